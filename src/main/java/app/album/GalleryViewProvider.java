/*
 * Kotlin Function0 that looks up one GalleryActivity view, chosen by a fixed index, each time
 * invoke is called, and returns it as Object. Indices 0–2 are the tab icons, 3–5 the tab labels, 6
 * the view pager, 7 the bottom bar and 8–9 the photo and album tabs. Any other index returns the
 * favourites tab.
 */
package app.album;

import com.cylatro.hdcamera.R;
import com.cylatro.hdcamera.activity.GalleryActivity;

import kotlin.jvm.functions.Function0;

public final class GalleryViewProvider implements Function0 {
    public final int viewIndex;
    public final GalleryActivity activity;

    public GalleryViewProvider(GalleryActivity activity, int index) {
        this.viewIndex = index;
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        // No result is cached, so each invoke repeats findViewById, which returns null if the
        // activity's current layout has no view with that id.
        switch (viewIndex) {
            case 0:
                return activity.findViewById(R.id.ivAllPhotos);
            case 1:
                return activity.findViewById(R.id.ivAllAlbums);
            case 2:
                return activity.findViewById(R.id.ivAllFavorites);
            case 3:
                return activity.findViewById(R.id.tvAllPhotos);
            case 4:
                return activity.findViewById(R.id.tvAllAlbums);
            case 5:
                return activity.findViewById(R.id.tvAllFavorites);
            case 6:
                return activity.findViewById(R.id.viewPagerGallery);
            case 7:
                return activity.findViewById(R.id.llBottom);
            case 8:
                return activity.findViewById(R.id.allPhotosTab);
            case 9:
                return activity.findViewById(R.id.allAlbumsTab);
            default:
                return activity.findViewById(R.id.allFavoriteTab);
        }
    }
}
