/*
 * Looks up one view of the settings screen on demand, with the index given at construction
 * choosing which of five ids to find. Indices 0 to 3 map to their own ids, and any other value
 * returns txtActivetitle2.
 */
package app.album;

import kotlin.jvm.functions.Function0;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.SettingActivity;
import com.cylatro.hdcamera.util.MyTextView;


public final /* synthetic */ class SettingViewLookup implements Function0 {
    public final /* synthetic */ int caseIndex;
    public final /* synthetic */ SettingActivity activity;

    public /* synthetic */ SettingViewLookup(SettingActivity settingActivity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = settingActivity;
    }

    @Override
    public final Object invoke() {

        // Each call searches the view tree again. The result is cast to the stated widget type, so
        // a view of another type throws ClassCastException, while a missing id yields null.
        switch (this.caseIndex) {
            case 0: {
                return (MyTextView) this.activity.findViewById(R.id.imgPremiArrow_notpurchase);
            }

            case 1: {
                return (LinearLayout) this.activity.findViewById(R.id.layoutActivePlan);
            }

            case 2: {
                return (TextView) this.activity.findViewById(R.id.txtActivePlan);
            }

            case 3: {
                return (MyTextView) this.activity.findViewById(R.id.txtActivetitle);
            }

            default: {
                return (TextView) this.activity.findViewById(R.id.txtActivetitle2);
            }
        }
    }
}
