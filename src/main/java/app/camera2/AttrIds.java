/*
 * Holds the attribute index arrays that two custom views pass when they obtain their styled
 * attributes.
 */
package app.camera2;

import com.cylatro.hdcamera.R;

/**
 * Attribute sets read by the app's custom views: ColorSeekBar's (paddingAttrs, read by index in
 * this order) and MyTextView's text resource (iconAttrs).
 */
public final class AttrIds {
    /**
     * Order matters: a view reading by index gets the attribute at that slot, so inserting or
     * reordering entries shifts every index after it.
     */
    public static final int[] paddingAttrs = new int[]{R.attr.csb_thumbSize, R.attr.csb_borderColor, R.attr.csb_borderWidth, R.attr.csb_colorSeeds, R.attr.csb_maxProgress, R.attr.csb_progress, R.attr.csb_cornerRadius, R.attr.csb_showThumb, R.attr.csb_vertical};
    public static final int[] iconAttrs = new int[]{android.R.attr.text};
}
