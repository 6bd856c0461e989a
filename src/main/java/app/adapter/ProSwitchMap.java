/*
 * Maps each Pro constant's ordinal to a switch case number: WHITE_BALANCE to 1, SCREEN_MODE to 2
 * and FOCUS to 3, with every other slot left at 0. Each entry has its own try, so a constant
 * missing at run time leaves only its own slot at 0.
 */
package app.adapter;

import com.cylatro.hdcamera.util.enums.Pro;

public abstract class ProSwitchMap {
    public static final int[] $SwitchMap$com$cylatro$hdcamera$util$enums$Pro = new int[Pro.values().length];

    static {
        try {
            $SwitchMap$com$cylatro$hdcamera$util$enums$Pro[Pro.WHITE_BALANCE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$cylatro$hdcamera$util$enums$Pro[Pro.SCREEN_MODE.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$com$cylatro$hdcamera$util$enums$Pro[Pro.FOCUS.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
    }
}
