/*
 * Holds one resolution string fixed at construction, readable through the public final field or
 * its getter.
 */
package com.cylatro.hdcamera.metadata;

/** A media file's metadata as the details screen shows it. */
public final class MetaDataItem {
    public final String resolution;

    public MetaDataItem(String resolution) {
        this.resolution = resolution;
    }

    public String getResolution() { return resolution; }
}
