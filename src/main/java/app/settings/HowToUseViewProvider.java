/*
 * Lazily looks up one view of the how-to-use screen by selector, for use as a Function0 view
 * supplier. Selectors 0 to 4 pick fixed ids, and every other value returns the indicator image, so
 * 5 and above all resolve to ivIndicate. The lookup returns null until the activity's layout
 * contains the id.
 */
package app.settings;

import androidx.appcompat.app.AppCompatActivity;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.cam_setting_activity.HowToUseActivity;

import kotlin.jvm.functions.Function0;

public final class HowToUseViewProvider implements Function0 {

    public final int selector;

    public final HowToUseActivity activity;

    public HowToUseViewProvider(HowToUseActivity howToUseActivity, int selector) {
        this.selector = selector;
        this.activity = howToUseActivity;
    }

    @Override
    public final Object invoke() {
        AppCompatActivity appCompatActivity = this.activity;
        switch (this.selector) {
            case 0:
                return appCompatActivity.findViewById(R.id.llBg);
            case 1:
                return appCompatActivity.findViewById(R.id.rlBtn);
            case 2:
                return appCompatActivity.findViewById(R.id.tvBtn);
            case 3:
                return appCompatActivity.findViewById(R.id.how_back);
            case 4:
                return appCompatActivity.findViewById(R.id.tvSkip);
            default:
                return appCompatActivity.findViewById(R.id.ivIndicate);
        }
    }
}
