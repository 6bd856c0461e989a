/*
 * ViewPager adapter that inflates a new page view for each position, attaches it, and removes it
 * again in destroyItem. The returned view itself is the page key that isViewFromObject checks.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.cam_setting_activity.HowToUseActivity;
import com.cylatro.hdcamera.model.HowToUse;
import com.cylatro.hdcamera.util.BaseActivity;

import java.util.ArrayList;

/**
 * Pages of the how-to-use tour: one picture with its title and text per HowToUse entry.
 */
public final class HowToUsePagerAdapter extends PagerAdapter {
    public final HowToUseActivity activity;
    /**
     * The list holds HowToUse entries; a null list gives zero pages.
     */
    public final ArrayList pages;

    public HowToUsePagerAdapter(HowToUseActivity howToUseActivity, ArrayList arrayList) {
        this.activity = howToUseActivity;
        this.pages = arrayList;
    }

    @Override
    public final int getCount() {
        ArrayList arrayList = this.pages;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // The position must be within pages, or get throws.
        HowToUse page = (HowToUse) pages.get(position);
        View view = LayoutInflater.from(activity).inflate(R.layout.item_how_to_use, container, false);
        ((ImageView) view.findViewById(R.id.ivHowImage)).setImageResource(page.getImg());
        // Titles follow the language chosen in the app, like MyTextView.
        ((TextView) view.findViewById(R.id.tvHowTitle)).setText(BaseActivity.Companion.getRealStringFromOtherLanguage(activity, page.getTitle()));
        ((TextView) view.findViewById(R.id.tvHowSub)).setText(BaseActivity.Companion.getRealStringFromOtherLanguage(activity, page.getSubTitle()));
        // The view is attached before it is returned, because PagerAdapter leaves adding the page
        // to instantiateItem.
        container.addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        // A view matches only when it is the very object that instantiateItem returned.
        return view == object;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view that instantiateItem returned for this position.
        container.removeView((View) object);
    }
}
