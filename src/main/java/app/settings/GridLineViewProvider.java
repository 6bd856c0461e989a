/*
 * Lazily resolves one view of the grid-line setup screen. Each instance is a Function0 whose
 * invoke looks up, in the held activity, the view id picked by its selector. Selectors 0 to 18 map
 * to fixed ids, and any other value falls back to the last image view. findViewById returns null
 * when the id is not in the activity's current layout, so invoke is only useful after the content
 * view is set.
 */
package app.settings;

import androidx.appcompat.app.AppCompatActivity;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.cam_setting_activity.GridLineSetupActivity;

import kotlin.jvm.functions.Function0;

public final class GridLineViewProvider implements Function0 {

    /**
     * Fixed at construction. Rows sit at 0, 2, 3 and 4, images at 5 to 8, labels at 10 to 13, and
     * icon views at 16 to 18 plus the default branch.
     */
    public final int selector;

    public final GridLineSetupActivity activity;

    public GridLineViewProvider(GridLineSetupActivity gridLineSetupActivity, int selector) {
        this.selector = selector;
        this.activity = gridLineSetupActivity;
    }

    @Override
    public final Object invoke() {
        // Only findViewById is needed, so the concrete activity is used through its
        // AppCompatActivity type.
        AppCompatActivity appCompatActivity = this.activity;
        switch (this.selector) {
            case 0:
                return appCompatActivity.findViewById(R.id.grid_setup_3x3_layout);
            case 1:
                return appCompatActivity.findViewById(R.id.tvSub1);
            case 2:
                return appCompatActivity.findViewById(R.id.grid_setup_4x4_layout);
            case 3:
                return appCompatActivity.findViewById(R.id.grid_setup_golden_layout);
            case 4:
                return appCompatActivity.findViewById(R.id.grid_setup_SuperDiag_layout);
            case 5:
                return appCompatActivity.findViewById(R.id.grid_setup_3x3_image);
            case 6:
                return appCompatActivity.findViewById(R.id.grid_setup_4x4_image);
            case 7:
                return appCompatActivity.findViewById(R.id.grid_setup_golden_image);
            case 8:
                return appCompatActivity.findViewById(R.id.grid_setup_SuperDiag_image);
            case 9:
                return appCompatActivity.findViewById(R.id.grid_setup_back);
            case 10:
                return appCompatActivity.findViewById(R.id.grid_setup_3x3_text);
            case 11:
                return appCompatActivity.findViewById(R.id.grid_setup_4x4_text);
            case 12:
                return appCompatActivity.findViewById(R.id.grid_setup_golden_text);
            case 13:
                return appCompatActivity.findViewById(R.id.grid_setup_SuperDiag_text);
            case 14:
                return appCompatActivity.findViewById(R.id.tvTitle);
            case 15:
                return appCompatActivity.findViewById(R.id.ll_gird_bg);
            case 16:
                return appCompatActivity.findViewById(R.id.ivGrid3);
            case 17:
                return appCompatActivity.findViewById(R.id.ivGrid4);
            case 18:
                return appCompatActivity.findViewById(R.id.ivGridGolden);
            // Reached by 19 and by every unmatched value. For example, a selector of 42 also
            // returns ivGridSuperDiag rather than throwing.
            default:
                return appCompatActivity.findViewById(R.id.ivGridSuperDiag);
        }
    }
}
