/*
 * Lazily resolves one view of the language screen. The selector fixed at construction picks the
 * list, background, title or back button for 0 to 3, and any other value returns the set-language
 * button. The lookup uses findViewById on the held activity, so it returns null until that
 * activity's layout holds the id.
 */
package app.settings;

import androidx.appcompat.app.AppCompatActivity;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.cam_setting_activity.LanguageActivity;

import kotlin.jvm.functions.Function0;

public final class LanguageViewProvider implements Function0 {

    public final int selector;

    public final LanguageActivity activity;

    public LanguageViewProvider(LanguageActivity languageActivity, int selector) {
        this.selector = selector;
        this.activity = languageActivity;
    }

    @Override
    public final Object invoke() {
        AppCompatActivity appCompatActivity = this.activity;
        switch (this.selector) {
            case 0:
                return appCompatActivity.findViewById(R.id.languageRV);
            case 1:
                return appCompatActivity.findViewById(R.id.llLanguageBg);
            case 2:
                return appCompatActivity.findViewById(R.id.tvTitle);
            case 3:
                return appCompatActivity.findViewById(R.id.backBtn);
            default:
                return appCompatActivity.findViewById(R.id.setLanguageBtn);
        }
    }
}
