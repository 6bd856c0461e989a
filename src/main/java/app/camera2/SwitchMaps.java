/*
 * Maps Flash and Pro enum ordinals to case numbers 1–4 and 1–5 in two static arrays. Each array is
 * sized to its enum's value count, so any ordinal not listed reads 0. The NoSuchFieldError catches
 * let the static initializer finish if a listed constant is absent at run time, leaving that slot
 * 0.
 */
package app.camera2;

import com.cylatro.hdcamera.util.enums.Flash;
import com.cylatro.hdcamera.util.enums.Pro;

public abstract class SwitchMaps {
    public static final int[] $SwitchMap$com$cylatro$hdcamera$util$enums$Flash = new int[Flash.values().length];
    public static final int[] $SwitchMap$com$cylatro$hdcamera$util$enums$Pro;

    static {
        try {
            $SwitchMap$com$cylatro$hdcamera$util$enums$Flash[Flash.OFF.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$cylatro$hdcamera$util$enums$Flash[Flash.ON.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$cylatro$hdcamera$util$enums$Flash[Flash.AUTO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$cylatro$hdcamera$util$enums$Flash[Flash.ALWAYS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // The Pro table is allocated inside the static block, after the Flash entries are filled.
        $SwitchMap$com$cylatro$hdcamera$util$enums$Pro = new int[Pro.values().length];
        try {
            $SwitchMap$com$cylatro$hdcamera$util$enums$Pro[Pro.WHITE_BALANCE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$cylatro$hdcamera$util$enums$Pro[Pro.EXPOSURE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$cylatro$hdcamera$util$enums$Pro[Pro.SCREEN_MODE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$cylatro$hdcamera$util$enums$Pro[Pro.FOCUS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$cylatro$hdcamera$util$enums$Pro[Pro.RESET.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
