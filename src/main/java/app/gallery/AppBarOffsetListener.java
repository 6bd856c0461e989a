/*
 * Toggles between an expanded and a collapsed header view on one of three gallery fragments as an
 * AppBarLayout scrolls. The listener is built with a kind code and a fragment. On each offset
 * change it casts the fragment by that code and measures how far the bar is from fully collapsed.
 * It then shows one header view and hides the other. Views still null on the fragment are skipped,
 * and any exception while toggling is swallowed.
 */
package app.gallery;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.cylatro.hdcamera.fragments.AllAlbumFragment;
import com.cylatro.hdcamera.fragments.AllFavoriteFragment;
import com.cylatro.hdcamera.fragments.AllPhotosFragment;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Holds no state between calls: each callback works out visibility from the current offset alone,
 * so repeated or out-of-order offsets leave nothing stale behind.
 */
public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * 0 selects the album fragment, 1 the favorites fragment, and any other value the photos
     * fragment; it must match the runtime type of fragment.
     */
    public final int fragmentKind;
    public final Fragment fragment;

    public AppBarOffsetListener(int fragmentKind, Fragment fragment) {
        this.fragmentKind = fragmentKind;
        this.fragment = fragment;
    }

    // Swaps the expanded and collapsed title views once the app bar is nearly collapsed
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        Fragment fragment;
        switch (this.fragmentKind) {
            case 0:
                fragment = this.fragment;
                // The cast sits outside the try, so a fragment of the wrong type throws
                // ClassCastException to the caller instead of being swallowed.
                AllAlbumFragment allAlbumFragment = (AllAlbumFragment) fragment;
                // verticalOffset runs from 0 when the bar is fully expanded down to minus the
                // total scroll range when it is fully collapsed, so the sum below is the number of
                // pixels still left to scroll before full collapse.
                try {
                    // Example: a scroll range of 300 with an offset of -260 sums to 40, which is under 50,
                    // so the collapsed title shows. An offset of -200 sums to 100, and the expanded
                    // title returns.
                    if (appBarLayout.getTotalScrollRange() + verticalOffset < 50) {
                        View view = allAlbumFragment.bigAlbumsLayout;
                        if (view != null) {
                            view.setVisibility(View.INVISIBLE);
                        }
                        view = allAlbumFragment.collapsedAlbumsLayout;
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Otherwise the collapsed header is set GONE, which removes it from
                        // layout, while the big header is shown again; the big header is only ever
                        // made INVISIBLE, so it keeps its layout space. Each view is null-checked
                        // separately, so one missing view does not block the other.
                        View view = allAlbumFragment.bigAlbumsLayout;
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }
                        view = allAlbumFragment.collapsedAlbumsLayout;
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }
                    }
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 1:
                fragment = this.fragment;
                AllFavoriteFragment allFavoriteFragment = (AllFavoriteFragment) fragment;
                try {
                    // Same 50-pixel test as the album branch, applied to the favorites header
                    // views. Example: with a scroll range of 120 and an offset of -80, 40 pixels
                    // remain, so the collapsed favorites header shows.
                    if (appBarLayout.getTotalScrollRange() + verticalOffset < 50) {
                        View view2 = allFavoriteFragment.bigFavoritesLayout;
                        if (view2 != null) {
                            view2.setVisibility(View.INVISIBLE);
                        }
                        view2 = allFavoriteFragment.collapsedFavoriteLayout;
                        if (view2 != null) {
                            view2.setVisibility(View.VISIBLE);
                        }
                    } else {
                        View view2 = allFavoriteFragment.bigFavoritesLayout;
                        if (view2 != null) {
                            view2.setVisibility(View.VISIBLE);
                        }
                        view2 = allFavoriteFragment.collapsedFavoriteLayout;
                        if (view2 != null) {
                            view2.setVisibility(View.GONE);
                        }
                    }
                    return;
                } catch (Exception unused2) {
                    return;
                }
            default:
                fragment = this.fragment;
                // Reached for every kind other than 0 and 1, so any other code still casts to the
                // photos fragment.
                AllPhotosFragment allPhotosFragment = (AllPhotosFragment) fragment;
                try {
                    if (appBarLayout.getTotalScrollRange() + verticalOffset < 50) {
                        View view3 = allPhotosFragment.layoutBigAllPhotos;
                        if (view3 != null) {
                            view3.setVisibility(View.INVISIBLE);
                        }
                        view3 = allPhotosFragment.layoutCollapsedAllPhotos;
                        if (view3 != null) {
                            view3.setVisibility(View.VISIBLE);
                        }
                    } else {
                        View view3 = allPhotosFragment.layoutBigAllPhotos;
                        if (view3 != null) {
                            view3.setVisibility(View.VISIBLE);
                        }
                        view3 = allPhotosFragment.layoutCollapsedAllPhotos;
                        if (view3 != null) {
                            view3.setVisibility(View.GONE);
                        }
                    }
                    return;
                } catch (Exception unused3) {
                    return;
                }
        }
    }
}
