/*
 * Lazily resolves one view of the volume-button action screen for use as a Function0 supplier.
 * Selectors 0 to 9 map to fixed ids for the title, the shutter and system-volume options with
 * their icons and text, and the back button. Any other value returns the background layout. Each
 * call repeats findViewById on the held activity, so a caller that wants a single lookup has to
 * keep the result itself.
 */
package app.settings;

import androidx.appcompat.app.AppCompatActivity;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.cam_setting_activity.VolumeButtonActionActivity;

import kotlin.jvm.functions.Function0;

public final class VolumeButtonViewProvider implements Function0 {

    /**
     * Set once at construction. For example, 4 yields volume_button_system_volume, 6 yields
     * volume_button_shutter, and 10 or more yields llVolumeButtonActionBg.
     */
    public final int selector;

    public final VolumeButtonActionActivity activity;

    public VolumeButtonViewProvider(VolumeButtonActionActivity volumeButtonActionActivity, int selector) {
        this.selector = selector;
        this.activity = volumeButtonActionActivity;
    }

    @Override
    public final Object invoke() {
        AppCompatActivity appCompatActivity = this.activity;
        switch (this.selector) {
            case 0:
                return appCompatActivity.findViewById(R.id.tvTitle);
            case 1:
                return appCompatActivity.findViewById(R.id.ivVolumeButtonShutterText);
            case 2:
                return appCompatActivity.findViewById(R.id.ivVolumeButtonSystemVolumeText);
            case 3:
                return appCompatActivity.findViewById(R.id.tvSub1);
            case 4:
                return appCompatActivity.findViewById(R.id.volume_button_system_volume);
            case 5:
                return appCompatActivity.findViewById(R.id.tvSub2);
            case 6:
                return appCompatActivity.findViewById(R.id.volume_button_shutter);
            case 7:
                return appCompatActivity.findViewById(R.id.volume_button_system_volume_text);
            case 8:
                return appCompatActivity.findViewById(R.id.volume_button_shutter_text);
            case 9:
                return appCompatActivity.findViewById(R.id.volume_quality_back);
            default:
                return appCompatActivity.findViewById(R.id.llVolumeButtonActionBg);
        }
    }
}
