/*
 * Returns one view of the purchase plan screen each time invoke is called, picked by index from 0
 * to 22, with any other index giving the ad-free purchase button. Each call runs findViewById
 * again on the activity, so it must come after the content view is set, and it yields null if the
 * current layout lacks that id. Each local type follows from findViewById's generic return, so a
 * view of another class under that id throws ClassCastException.
 */
package app.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.PurchasePlanActivity;
import com.cylatro.hdcamera.util.MyTextView;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import kotlin.jvm.functions.Function0;

public final class PurchasePlanViewSupplier implements Function0 {
    public final int index;
    public final PurchasePlanActivity activity;

    public PurchasePlanViewSupplier(PurchasePlanActivity purchasePlanActivity, int index) {
        this.index = index;
        this.activity = purchasePlanActivity;
    }

    /**
     * Returned as Object, so callers cast to the type of the view at their index.
     */
    public final Object invoke() {
        switch (this.index) {
            // 0 to 5 give the close image, the monthly, yearly and lifetime plan rows, the no-ads
            // layout and the subscribe arrow.
            case 0:
                ImageView findViewById = this.activity.findViewById(R.id.imgClose);
                return findViewById;
            case 1:
                LinearLayout findViewById2 = this.activity.findViewById(R.id.layoutMonthly);
                return findViewById2;
            case 2:
                LinearLayout findViewById3 = this.activity.findViewById(R.id.layoutYearly);
                return findViewById3;
            case 3:
                LinearLayout findViewById4 = this.activity.findViewById(R.id.layoutLifetime);
                return findViewById4;
            case 4:
                ConstraintLayout findViewById5 = this.activity.findViewById(R.id.layoutNoAds);
                return findViewById5;
            case 5:
                ImageView findViewById6 = this.activity.findViewById(R.id.arrowSubscribe);
                return findViewById6;
            // 6 and 7 give the plan ViewPager2 and its dots indicator.
            case 6:
                ViewPager2 findViewById7 = this.activity.findViewById(R.id.viewPagerPlan);
                return findViewById7;
            case 7:
                DotsIndicator findViewById8 = this.activity.findViewById(R.id.dots_indicator);
                return findViewById8;
            // 8 to 12 give the title, yearly recommendation, privacy and best-value texts, then
            // the FAQ image.
            case 8:
                MyTextView findViewById9 = this.activity.findViewById(R.id.titleTextPremium);
                return findViewById9;
            case 9:
                MyTextView findViewById10 = this.activity.findViewById(R.id.txtyearRecoomend);
                return findViewById10;
            case 10:
                MyTextView findViewById11 = this.activity.findViewById(R.id.textPrivacy);
                return findViewById11;
            case 11:
                MyTextView findViewById12 = this.activity.findViewById(R.id.txtbestvalue);
                return findViewById12;
            case 12:
                ImageView findViewById13 = this.activity.findViewById(R.id.imgFaq);
                return findViewById13;
            // 13 and 14 give an extra no-ads view and its Lottie animation.
            case 13:
                View findViewById14 = this.activity.findViewById(R.id.viewextranoads);
                return findViewById14;
            case 14:
                LottieAnimationView findViewById15 = this.activity.findViewById(R.id.activeLottieNoAds);
                return findViewById15;
            // 15 to 21 give the no-ads, monthly, yearly and lifetime price texts, the yearly and
            // lifetime original prices, and the yearly discount percentage.
            case 15:
                TextView findViewById16 = this.activity.findViewById(R.id.txtPriceNoads);
                return findViewById16;
            case 16:
                TextView findViewById17 = this.activity.findViewById(R.id.txtPriceMonthlySub);
                return findViewById17;
            case 17:
                TextView findViewById18 = this.activity.findViewById(R.id.txtPriceYearlySub);
                return findViewById18;
            case 18:
                TextView findViewById19 = this.activity.findViewById(R.id.txtPriceLifetimeSub);
                return findViewById19;
            case 19:
                TextView findViewById20 = this.activity.findViewById(R.id.txtPriceYearlyOriginal);
                return findViewById20;
            case 20:
                TextView findViewById21 = this.activity.findViewById(R.id.txtPriceLifetimeOriginal);
                return findViewById21;
            case 21:
                TextView findViewById22 = this.activity.findViewById(R.id.txtDiscountYearlyPercentage);
                return findViewById22;
            // 22 gives the subscribe-now text.
            case 22:
                TextView findViewById23 = this.activity.findViewById(R.id.txtSubsribeNow);
                return findViewById23;
            // Default covers 23 and any other index, negative ones included.
            default:
                LinearLayout findViewById24 = this.activity.findViewById(R.id.btnPurchaseAdFreePlan);
                return findViewById24;
        }
    }
}
