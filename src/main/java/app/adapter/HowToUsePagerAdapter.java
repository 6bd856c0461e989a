package app.adapter;

import androidx.viewpager.widget.a_2;

import com.cylatro.hdcamera.activity.cam_setting_activity.HowToUseActivity;

import java.util.ArrayList;

/**
 * a() returns the number of pages, or 0 when the list is null.
 */
public final class HowToUsePagerAdapter extends a_2 {
    public final HowToUseActivity activity;
    public final ArrayList pages;

    public HowToUsePagerAdapter(HowToUseActivity howToUseActivity, ArrayList arrayList) {
        this.activity = howToUseActivity;
        this.pages = arrayList;
    }

    @Override
    public final int a() {
        ArrayList arrayList = this.pages;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }
}
