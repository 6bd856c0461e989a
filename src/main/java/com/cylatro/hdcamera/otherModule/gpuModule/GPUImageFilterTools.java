/*
 * Supplies the catalogue of image filters offered to the user. getFilterList builds a fresh
 * FilterList on each call, pairing a display name with a FilterType constant. The two lists inside
 * FilterList are kept in step, so index i of names labels index i of filters.
 */
package com.cylatro.hdcamera.otherModule.gpuModule;

import java.util.LinkedList;
import java.util.List;

public class GPUImageFilterTools {

    /**
     * names and filters are parallel lists; addFilter appends to both together, and writing to
     * either public list directly would break the index pairing.
     */
    public static class FilterList {
        public List<String> names = new LinkedList<String>();
        public List<FilterType> filters = new LinkedList<FilterType>();

        /**
         * Duplicates are not checked, so adding the same name twice gives two entries at different
         * indexes.
         */
        public void addFilter(final String name, final FilterType filter) {
            names.add(name);
            filters.add(filter);
        }
    }

    /**
     * The order of the addFilter calls is the display order: index 0 is "Normal" with NORMAL,
     * index 1 is "Haze" with CUSTOM_FILTER13, and 30 entries in all. A new list is built on each
     * call, so one caller's changes never reach another.
     */
    public static FilterList getFilterList() {
        final FilterList list = new FilterList();
        list.addFilter("Normal", FilterType.NORMAL);
        list.addFilter("Haze", FilterType.CUSTOM_FILTER13);
        list.addFilter("Lomo", FilterType.CUSTOM_FILTER);
        list.addFilter("Hefeweizen", FilterType.CUSTOM_FILTER1);
        list.addFilter("Coral", FilterType.CUSTOM_FILTER3);
        list.addFilter("Black ice", FilterType.CUSTOM_FILTER4);
        list.addFilter("Warming", FilterType.CUSTOM_FILTER5);
        list.addFilter("Fire", FilterType.CUSTOM_FILTER6);
        list.addFilter("Marble", FilterType.CUSTOM_FILTER7);
        list.addFilter("Warm", FilterType.CUSTOM_FILTER8);
        list.addFilter("Sunset", FilterType.CUSTOM_FILTER11);
        list.addFilter("Cyberpunk", FilterType.CUSTOM_FILTER12);
        list.addFilter("Invert", FilterType.INVERT);
        list.addFilter("Pixelation", FilterType.PIXELATION);
        list.addFilter("Hue", FilterType.HUE);
        list.addFilter("Sepia", FilterType.SEPIA);
        list.addFilter("Grayscale", FilterType.GRAYSCALE);
        list.addFilter("Sharpness", FilterType.SHARPEN);
        list.addFilter("Sobel Edge Detection", FilterType.SOBEL_EDGE_DETECTION);
        list.addFilter("Emboss", FilterType.EMBOSS);
        list.addFilter("Posterize", FilterType.POSTERIZE);
        list.addFilter("Saturation", FilterType.SATURATION);
        list.addFilter("Crosshatch", FilterType.CROSSHATCH);
        list.addFilter("Gaussian Blur", FilterType.GAUSSIAN_BLUR);
        list.addFilter("Sketch", FilterType.SKETCH);
        list.addFilter("Bulge Distortion", FilterType.BULGE_DISTORTION);
        list.addFilter("Glass Sphere", FilterType.GLASS_SPHERE);
        list.addFilter("Swirl", FilterType.SWIRL);
        list.addFilter("False Color", FilterType.FALSE_COLOR);
        list.addFilter("Color Balance", FilterType.COLOR_BALANCE);
        return list;
    }

    /**
     * Declaration order here is unrelated to the list order above: list position 1 holds
     * CUSTOM_FILTER13 while FilterType.values()[1] is GRAYSCALE, so a picker position has to be
     * looked up in FilterList.filters.
     */
    public enum FilterType {
        NORMAL,
        GRAYSCALE,
        SHARPEN,
        SEPIA,
        SOBEL_EDGE_DETECTION,
        EMBOSS,
        POSTERIZE,
        GAMMA,
        INVERT,
        HUE,
        SATURATION,
        PIXELATION,
        CROSSHATCH,
        GAUSSIAN_BLUR,
        SKETCH,
        BULGE_DISTORTION,
        GLASS_SPHERE,
        SPHERE_REFRACTION,
        SWIRL,
        FALSE_COLOR,
        COLOR_BALANCE,
        CUSTOM_FILTER,
        CUSTOM_FILTER1,
        CUSTOM_FILTER2,
        CUSTOM_FILTER3,
        CUSTOM_FILTER4,
        CUSTOM_FILTER5,
        CUSTOM_FILTER6,
        CUSTOM_FILTER7,
        CUSTOM_FILTER8,
        CUSTOM_FILTER9,
        CUSTOM_FILTER10,
        CUSTOM_FILTER11,
        CUSTOM_FILTER12,
        CUSTOM_FILTER13,
        CUSTOM_FILTER14
    }

}
