/*
 * Plain holder of a context and a Class reference, both set once at construction and read through
 * public final fields.
 */
package app.colorwheel;

import android.content.Context;

/**
 * Base of the context-bound helpers: keeps the context and the class it serves.
 */
public class ColorWheelRenderer {
    public final Context context;
    public final Class cls;

    public ColorWheelRenderer(Context context, Class cls) {
        this.context = context;
        this.cls = cls;
    }
}
