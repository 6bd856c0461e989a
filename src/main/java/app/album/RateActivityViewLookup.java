/*
 * Looks up one view of the rating screen each time it is invoked, chosen by the index passed at
 * construction. Indices 0 to 11 map to named layout ids, and any other value returns the
 * remind-later button. Each call repeats findViewById, returning null when the layout lacks that
 * id and throwing ClassCastException if the view found is not of the cast type.
 */
package app.album;

import kotlin.jvm.functions.Function0;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.RateActivity;
import com.cylatro.hdcamera.util.MyTextView;
import com.willy.ratingbar.ScaleRatingBar;


public final class RateActivityViewLookup implements Function0 {
    public final int viewIndex;
    public final RateActivity activity;

    public RateActivityViewLookup(RateActivity rateActivity, int viewIndex) {
        this.viewIndex = viewIndex;
        this.activity = rateActivity;
    }

    @Override
    public final Object invoke() {
        // Only findViewById is called on the activity here, so the base AppCompatActivity type is
        // all that is needed.
        AppCompatActivity appCompatActivity = this.activity;
        switch (this.viewIndex) {
            case 0:
                int code = RateActivity.requestCode;
                // The MyTextView casts, used for indices 0 to 2, 8, 9, 11 and the default, require
                // those ids to be MyTextView instances in the layout.
                return (MyTextView) appCompatActivity.findViewById(R.id.textViewTitle);
            case 1:
                int code2 = RateActivity.requestCode;
                return (MyTextView) appCompatActivity.findViewById(R.id.textSubTitle);
            case 2:
                int code3 = RateActivity.requestCode;
                return (MyTextView) appCompatActivity.findViewById(R.id.tvBestCanGo);
            case 3:
                int code4 = RateActivity.requestCode;
                return (RelativeLayout) appCompatActivity.findViewById(R.id.relBestGet);
            case 4:
                int code5 = RateActivity.requestCode;
                return (LinearLayout) appCompatActivity.findViewById(R.id.layoutCustomRate);
            case 5:
                int code6 = RateActivity.requestCode;
                return (LinearLayout) appCompatActivity.findViewById(R.id.layoutInappRate);
            case 6:
                int code7 = RateActivity.requestCode;
                return (ConstraintLayout) appCompatActivity.findViewById(R.id.layout_main_ratescreen);
            case 7:
                int code8 = RateActivity.requestCode;
                return (ScaleRatingBar) appCompatActivity.findViewById(R.id.ratingBar);
            case 8:
                int code9 = RateActivity.requestCode;
                return (MyTextView) appCompatActivity.findViewById(R.id.txtTitleOld);
            case 9:
                int code10 = RateActivity.requestCode;
                return (MyTextView) appCompatActivity.findViewById(R.id.tvDescriptionOld);
            case 10:
                int code11 = RateActivity.requestCode;
                return (ImageView) appCompatActivity.findViewById(R.id.imgArrow);
            case 11:
                int code12 = RateActivity.requestCode;
                return (MyTextView) appCompatActivity.findViewById(R.id.rateUsBtn);
            // Default branch: index 12 and any value outside 0 to 11, such as -1, return
            // btnRemindMeLater.
            default:
                int code13 = RateActivity.requestCode;
                return (MyTextView) appCompatActivity.findViewById(R.id.btnRemindMeLater);
        }
    }
}
