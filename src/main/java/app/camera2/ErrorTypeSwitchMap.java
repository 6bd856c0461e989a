/*
 * Holds a table from ErrorType position to a case number, filled once in the static initializer:
 * position 0 holds 1 and each next position holds one more, up to position 16 holding 17. The
 * table has one slot per ErrorType value, and any slot not assigned keeps 0.
 */
package app.camera2;

import com.cylatro.hdcamera.iabgooglelibs.enums.ErrorType;

// Ordinal lookup table used by switch statements over ErrorType
public abstract class ErrorTypeSwitchMap {
    public static final int[] $SwitchMap$com$cylatro$hdcamera$iabgooglelibs$enums$ErrorType;

    static {
        int[] table = new int[ErrorType.values().length];
        try {
            // Each assignment has its own catch, so one failing leaves the others in place.
            table[0] = 1;
        } catch (NoSuchFieldError e) {
        }

        try {
            table[1] = 2;
        } catch (NoSuchFieldError e) {
        }

        try {
            table[2] = 3;
        } catch (NoSuchFieldError e) {
        }

        try {
            table[3] = 4;
        } catch (NoSuchFieldError e) {
        }

        try {
            table[4] = 5;
        } catch (NoSuchFieldError e) {
        }

        try {
            table[5] = 6;
        } catch (NoSuchFieldError e) {
        }

        try {
            table[6] = 7;
        } catch (NoSuchFieldError e) {
        }

        try {
            table[7] = 8;
        } catch (NoSuchFieldError e) {
        }

        try {
            table[8] = 9;
        } catch (NoSuchFieldError e) {
        }

        try {
            table[9] = 10;
        } catch (NoSuchFieldError e) {
        }

        try {
            table[10] = 11;
        } catch (NoSuchFieldError e) {
        }

        try {
            table[11] = 12;
        } catch (NoSuchFieldError e) {
        }

        try {
            table[12] = 13;
        } catch (NoSuchFieldError e) {
        }

        try {
            table[13] = 14;
        } catch (NoSuchFieldError e) {
        }

        try {
            table[14] = 15;
        } catch (NoSuchFieldError e) {
        }

        try {
            table[15] = 16;
        } catch (NoSuchFieldError e) {
        }

        try {
            table[16] = 17;
        } catch (NoSuchFieldError e) {
        }
        // The field is set only after every slot is filled, so any code reading it sees the
        // complete table.
        $SwitchMap$com$cylatro$hdcamera$iabgooglelibs$enums$ErrorType = table;
    }
}
