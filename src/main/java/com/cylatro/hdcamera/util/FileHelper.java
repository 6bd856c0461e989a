/*
 * Turns a content, document or file Uri into a filesystem path string, or null when none can be
 * found. The static getPath forwards to the Companion singleton, which branches on the Uri.
 * Document Uris are handled by provider authority, other content Uris by reading their _data
 * column, and file Uris by taking their path. Every provider query goes through getDataColumn,
 * which closes the cursor and turns any failure into null.
 */
package com.cylatro.hdcamera.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import kotlin.text.StringsKt;

import java.io.File;
import java.util.Collection;

public final class FileHelper {
    public static final Companion Companion = new Companion();

    public static final String getPath(Context context, Uri uri) {
        return Companion.getPath(context, uri);
    }

    public static final class Companion {

        private Companion() {
        }

        public final String getPath(Context context, Uri uri) {
            Uri contentUri;
            if (DocumentsContract.isDocumentUri(context, uri)) {
                if (isExternalStorageDocument(uri)) {
                    // The document id is split on ":". Example: "primary:DCIM/a.jpg" gives
                    // ["primary", "DCIM/a.jpg"], which maps to the external storage directory plus
                    // "/DCIM/a.jpg".
                    String[] split = (String[]) ((Collection) StringsKt.split(DocumentsContract.getDocumentId(uri), new String[]{":"}, false, 0)).toArray(new String[0]);
                    if ("primary".equalsIgnoreCase(split[0])) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                    // For a secondary volume, the app's media directory on that volume is found by
                    // its volume id. Everything before "Android" in that path is used as the
                    // volume root. Example: "/storage/1A2B-3C4D/Android/media/pkg" gives
                    // "/storage/1A2B-3C4D/" followed by the relative part. With no matching
                    // directory the result is null.
                    String volumeId = split[0];
                    String path = null;
                    // Map the volume to the storage root of the matching app media directory
                    for (File file : context.getExternalMediaDirs()) {
                        String mediaDir = file.getAbsolutePath();
                        if (StringsKt.contains(mediaDir, volumeId, false)) {
                            String substring = mediaDir.substring(0, StringsKt.indexOf(mediaDir, "Android", 0, false));
                            path = substring + split[1];
                            break;
                        }
                    }
                    return path;
                } else if (isDownloadsDocument(uri)) {
                    // The document id is parsed as a numeric row id. A non-numeric id gives null.
                    try {
                        return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(Long.parseLong(DocumentsContract.getDocumentId(uri))).longValue()), null, null);
                    } catch (NumberFormatException e) {
                        return null;
                    }
                } else {
                    if (isMediaDocument(uri)) {
                        // A media id like "image:42" selects the image collection and queries the
                        // row with _id = 42.
                        String[] mediaSplit = (String[]) ((Collection) StringsKt.split(DocumentsContract.getDocumentId(uri), new String[]{":"}, false, 0)).toArray(new String[0]);
                        String type = mediaSplit[0];
                        if ("image".equals(type)) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else if ("video".equals(type)) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else {
                            // Any type other than image, video or audio leaves the Uri null.
                            // getDataColumn's catch then turns the failed query into null.
                            contentUri = "audio".equals(type) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : null;
                        }
                        return getDataColumn(context, contentUri, "_id=?", new String[]{mediaSplit[1]});
                    }
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                // A plain content Uri that is not a document is queried directly for its _data
                // column.
                return getDataColumn(context, uri, null, null);
            } else {
                if ("file".equalsIgnoreCase(uri.getScheme())) {
                    // A file Uri already carries the path.
                    return uri.getPath();
                }
            }
            return null;
        }

        /**
         * Queries only the _data column and returns it from the first row. It returns null when
         * there is no cursor, no row or any exception. The cursor is closed in finally on every
         * path.
         */
        private final String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
            Cursor cursor = null;
            String[] projection = {"_data"};
            try {
                cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                }
                return null;
            } catch (Exception e) {
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        /**
         * The three authority checks compare exactly against the system providers for downloads,
         * external storage and media documents.
         */
        private final boolean isDownloadsDocument(Uri uri) {
            return "com.android.providers.downloads.documents".equals(uri.getAuthority());
        }

        private final boolean isExternalStorageDocument(Uri uri) {
            return "com.android.externalstorage.documents".equals(uri.getAuthority());
        }

        private final boolean isMediaDocument(Uri uri) {
            return "com.android.providers.media.documents".equals(uri.getAuthority());
        }
    }
}
