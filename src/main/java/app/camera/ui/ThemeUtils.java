/*
 * Static helper that rebases a theme with Resources.Theme.rebase.
 */
package app.camera.ui;

import android.content.res.Resources;

public abstract class ThemeUtils {

    public static void rebaseTheme(Resources.Theme theme) {
        theme.rebase();
    }

}
