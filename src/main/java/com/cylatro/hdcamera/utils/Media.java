/*
 * Immutable record of one media file's display path, MIME type, size, orientation and modification
 * time; the public final fields and the getters expose the same values.
 */
package com.cylatro.hdcamera.utils;

/** One media file as the details screen shows it. */
public final class Media {
    public final String displayPath;
    public final String mimeType;
    public final long size;
    public final int orientation;
    public final long dateModified;

    /**
     * Every value is kept exactly as passed: null strings stay null, and numbers are not
     * range-checked.
     */
    public Media(String displayPath, String mimeType, long size, int orientation, long dateModified) {
        this.displayPath = displayPath;
        this.mimeType = mimeType;
        this.size = size;
        this.orientation = orientation;
        this.dateModified = dateModified;
    }

    public String getDisplayPath() { return displayPath; }

    public String getMimeType() { return mimeType; }

    public long getSize() { return size; }

    public int getOrientation() { return orientation; }

    public long getDateModified() { return dateModified; }
}
