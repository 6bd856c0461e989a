/*
 * The retriever is released in every case. A read failure or a missing frame returns null, and
 * only frames wider than a positive targetWidth are shrunk, keeping their aspect ratio.
 */
package v5;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.FileDescriptor;

/** A video's first frame, scaled down to about targetWidth, from a path or a file descriptor. */
public final class BitmapLoader {
    private BitmapLoader() {
    }

    public static Bitmap decode(String path, FileDescriptor fd, int targetWidth) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A descriptor wins over the path when both are given.
            if (fd != null) {
                retriever.setDataSource(fd);
            } else {
                retriever.setDataSource(path);
            }
            bitmap = retriever.getFrameAtTime(-1);
        } catch (RuntimeException ignored) {
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        if (targetWidth > 0 && width > targetWidth) {
            // Example: 1920x1080 scaled to width 480 gives a scale of 0.25 and a height of 270.
            float scale = (float) targetWidth / width;
            bitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, Math.round(scale * bitmap.getHeight()), true);
        }
        return bitmap;
    }
}
