package app.settings;

import androidx.appcompat.app.AppCompatActivity;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.cam_setting_activity.GridLineSetupActivity;

import kotlin.jvm.functions.Function0;

/**
 * Supplies one view of the grid line setup screen, picked by the selector given at construction.
 * Every invoke() runs the lookup again instead of keeping the result.
 */
public final class GridLineViewProvider implements Function0 {

    /**
     * Fixed per instance. Values 0 to 18 pick a specific id. Any other value, including a negative
     * one, returns the super diagonal grid icon.
     */
    public final int selector;

    public final GridLineSetupActivity activity;

    public GridLineViewProvider(GridLineSetupActivity gridLineSetupActivity, int i) {
        this.selector = i;
        this.activity = gridLineSetupActivity;
    }

    @Override
    public final Object invoke() {
        AppCompatActivity appCompatActivity = this.activity;
        // findViewById returns null when the id is not in the activity's current content view, so
        // a caller must handle null, for example before setContentView has run.
        switch (this.selector) {
            // Selectors 0 and 2 to 4 are the layout ids, 5 to 8 the images, 10 to 13 the texts and
            // 16 onward the icons. Selector 1 is the subtitle, 9 the back control and 14 and 15
            // the title and background. Keep these numbers in step with whatever constructs the
            // providers.
            case 0:
                int i = GridLineSetupActivity.DEFAULT_GRID_LINES;
                return appCompatActivity.findViewById(R.id.grid_setup_3x3_layout);
            case 1:
                int i2 = GridLineSetupActivity.DEFAULT_GRID_LINES;
                return appCompatActivity.findViewById(R.id.tvSub1);
            case 2:
                int i3 = GridLineSetupActivity.DEFAULT_GRID_LINES;
                return appCompatActivity.findViewById(R.id.grid_setup_4x4_layout);
            case 3:
                int i4 = GridLineSetupActivity.DEFAULT_GRID_LINES;
                return appCompatActivity.findViewById(R.id.grid_setup_golden_layout);
            case 4:
                int i5 = GridLineSetupActivity.DEFAULT_GRID_LINES;
                return appCompatActivity.findViewById(R.id.grid_setup_SuperDiag_layout);
            case 5:
                int i6 = GridLineSetupActivity.DEFAULT_GRID_LINES;
                return appCompatActivity.findViewById(R.id.grid_setup_3x3_image);
            case 6:
                int i7 = GridLineSetupActivity.DEFAULT_GRID_LINES;
                return appCompatActivity.findViewById(R.id.grid_setup_4x4_image);
            case 7:
                int i8 = GridLineSetupActivity.DEFAULT_GRID_LINES;
                return appCompatActivity.findViewById(R.id.grid_setup_golden_image);
            case 8:
                int i9 = GridLineSetupActivity.DEFAULT_GRID_LINES;
                return appCompatActivity.findViewById(R.id.grid_setup_SuperDiag_image);
            case 9:
                int i10 = GridLineSetupActivity.DEFAULT_GRID_LINES;
                return appCompatActivity.findViewById(R.id.grid_setup_back);
            case 10:
                int i11 = GridLineSetupActivity.DEFAULT_GRID_LINES;
                return appCompatActivity.findViewById(R.id.grid_setup_3x3_text);
            case 11:
                int i12 = GridLineSetupActivity.DEFAULT_GRID_LINES;
                return appCompatActivity.findViewById(R.id.grid_setup_4x4_text);
            case 12:
                int i13 = GridLineSetupActivity.DEFAULT_GRID_LINES;
                return appCompatActivity.findViewById(R.id.grid_setup_golden_text);
            case 13:
                int i14 = GridLineSetupActivity.DEFAULT_GRID_LINES;
                return appCompatActivity.findViewById(R.id.grid_setup_SuperDiag_text);
            case 14:
                int i15 = GridLineSetupActivity.DEFAULT_GRID_LINES;
                return appCompatActivity.findViewById(R.id.tvTitle);
            case 15:
                int i16 = GridLineSetupActivity.DEFAULT_GRID_LINES;
                return appCompatActivity.findViewById(R.id.ll_gird_bg);
            case 16:
                int i17 = GridLineSetupActivity.DEFAULT_GRID_LINES;
                return appCompatActivity.findViewById(R.id.ivGrid3);
            case 17:
                int i18 = GridLineSetupActivity.DEFAULT_GRID_LINES;
                return appCompatActivity.findViewById(R.id.ivGrid4);
            case 18:
                int i19 = GridLineSetupActivity.DEFAULT_GRID_LINES;
                return appCompatActivity.findViewById(R.id.ivGridGolden);
            default:
                int i20 = GridLineSetupActivity.DEFAULT_GRID_LINES;
                return appCompatActivity.findViewById(R.id.ivGridSuperDiag);
        }
    }
}
