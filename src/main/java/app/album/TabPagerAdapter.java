/*
 * FragmentStateAdapter for ViewPager2 pages on two screens: the gallery tabs and the purchase-plan
 * pager. The data field is typed Object, and both createFragment and getItemCount switch on mode
 * and cast data to what the matching constructor stored. Mode and data must therefore always
 * agree, or the cast throws ClassCastException.
 */
package app.album;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.cylatro.hdcamera.activity.GalleryActivity;
import com.cylatro.hdcamera.activity.PurchasePlanActivity;
import com.cylatro.hdcamera.fragments.AllAlbumFragment;
import com.cylatro.hdcamera.fragments.AllFavoriteFragment;
import com.cylatro.hdcamera.fragments.AllPhotosFragment;
import com.cylatro.hdcamera.fragments.PagerPlan1Fragment;
import com.cylatro.hdcamera.fragments.PagerPlan2Fragment;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * mode 0: gallery tabs, data is the GalleryActivity.
 * mode 1: purchase plan pages, data is the list of fragments.
 */
public final class TabPagerAdapter extends FragmentStateAdapter {
    public final int mode;
    public final Object data;

    /**
     * The caller supplies the fragment manager and lifecycle that own the gallery pages.
     */
    public TabPagerAdapter(GalleryActivity activity, FragmentManager frameManager, Lifecycle lifecycle) {
        super(frameManager, lifecycle);
        this.mode = 0;
        this.data = activity;
    }

    public TabPagerAdapter(PurchasePlanActivity activity) {
        super(activity.getSupportFragmentManager(), activity.getLifecycle());
        this.mode = 1;
        // The two plan fragments are created once here, and createFragment returns these same
        // instances by index.
        this.data = java.util.Arrays.asList(new Fragment[]{(Fragment) (new PagerPlan1Fragment()), (Fragment) (new PagerPlan2Fragment())});
    }

    @Override
    public Fragment createFragment(int position) {
        Fragment fragment;
        switch (this.mode) {
            case 0:
                Fragment f;
                switch (position) {
                    case 0:
                        GalleryActivity galleryActivity = (GalleryActivity) this.data;
                        // Only the first page is kept on the activity's allPhotosFragment field,
                        // so repeated requests for position 0 reuse it and the activity can reach
                        // it. The album and favourites pages are created fresh on each call.
                        if (galleryActivity.allPhotosFragment == null) {
                            galleryActivity.allPhotosFragment = new AllPhotosFragment();
                        }
                        f = galleryActivity.allPhotosFragment;
                        if (f == null) {
                            f = new AllPhotosFragment();
                        }
                        break;
                    case 1:
                        f = (Fragment) (new AllAlbumFragment());
                        break;
                    case 2:
                        f = (Fragment) (new AllFavoriteFragment());
                        break;
                    // getItemCount reports 3 in this mode, so the pager normally asks only for
                    // positions 0–2.
                    default:
                        f = (Fragment) (new AllPhotosFragment());
                }

                fragment = f;
                break;
            default:
                // In mode 1 the position indexes the stored list directly, and a position outside
                // 0–1 throws IndexOutOfBoundsException.
                fragment = (Fragment) ((List) this.data).get(position);
        }

        return fragment;
    }

    @Override
    public int getItemCount() {
        int count;
        switch (this.mode) {
            case 0:
                // Fixed at three, matching the three gallery cases and tabs.
                count = 3;
                break;
            default:
                count = ((List) data).size();
        }
        return count;
    }
}
