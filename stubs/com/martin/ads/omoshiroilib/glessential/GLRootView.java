// Stand-in for com.martin.ads.omoshiroilib.glessential.GLRootView (Omoshiroi filter library, not
// served by any registry here): the GLSurfaceView the camera preview renders into.
package com.martin.ads.omoshiroilib.glessential;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class GLRootView extends GLSurfaceView {
    public GLRootView(Context context) {
        super(context);
    }

    public GLRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
