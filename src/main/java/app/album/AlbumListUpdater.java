/*
 * Receives a loaded list of media items and stores a copy as the activity's mediaItems. It then
 * sorts the list, loads a banner ad when the list has at least one item and refreshes the
 * empty-state view. The case index picks the variant: 0 keeps only videos when the screen title is
 * Video, and any other value also closes the activity when the list comes back empty.
 */
package app.album;

import com.cylatro.hdcamera.activity.OpenAlbumActivity;

import java.util.ArrayList;
import java.util.List;

import media.MediaItem;
import kotlin.jvm.functions.Function1;

public final /* synthetic */ class AlbumListUpdater implements Function1 {
    public final /* synthetic */ int caseIndex;
    public final /* synthetic */ OpenAlbumActivity activity;

    public /* synthetic */ AlbumListUpdater(OpenAlbumActivity openAlbumActivity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = openAlbumActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Object unit = kotlin.Unit.INSTANCE;

        int i = this.caseIndex;
        if (i != 0) {
            List list = (List) obj;
            OpenAlbumActivity openAlbumActivity = this.activity;
            // A new ArrayList is stored, so later changes the activity makes to mediaItems do not
            // alter the list passed in.
            openAlbumActivity.mediaItems = new ArrayList(list);
            openAlbumActivity.applySort(false);
            if (openAlbumActivity.mediaItems.size() >= 1) {
                openAlbumActivity.loadBannerAd();
            }
            openAlbumActivity.updateEmptyState(openAlbumActivity.mediaItems);
            if (openAlbumActivity.mediaItems.size() == 0) {
                openAlbumActivity.finish();
            }
            return unit;
        }

        List list2 = (List) obj;
        OpenAlbumActivity openAlbumActivity2 = this.activity;
        // The title is compared ignoring case, and the suffix test below is also case-insensitive;
        // for example, title VIDEO with paths a.MP4 and b.jpg keeps only a.MP4.
        if (!kotlin.text.StringsKt.equals(openAlbumActivity2.getTitleView().getText().toString(), "Video", true)) {
            openAlbumActivity2.mediaItems = new ArrayList(list2);
        } else {
            kotlin.jvm.internal.Intrinsics.checkNotNull(list2);
            Iterable iterable = list2;
            ArrayList arrayList = new ArrayList();
            for (Object next : iterable) {
                if (kotlin.text.StringsKt.endsWith(((MediaItem) next).path, ".mp4", true)) {
                    arrayList.add(next);
                }
            }
            openAlbumActivity2.mediaItems = new ArrayList(arrayList);
        }
        if (openAlbumActivity2.mediaItems.size() >= 1) {
            openAlbumActivity2.loadBannerAd();
        }
        openAlbumActivity2.applySort(false);
        openAlbumActivity2.updateEmptyState(openAlbumActivity2.mediaItems);
        return unit;
    }
}
