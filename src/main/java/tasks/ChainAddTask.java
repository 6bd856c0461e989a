/*
 * Each instance makes one edit and is meant to run on the GL thread, where init and destroy are
 * valid. After any edit the new filter is set up and the whole group is resized to its current
 * width and height.
 */
package tasks;

import gl.filter.FilterGroup;
import gl.filter.GLFilter;

import java.util.ArrayList;

/**
 * Changes a FilterGroup's filters on the GL thread (queued with runOnDraw): mode 1 puts filter in
 * place of the entry at index, mode 2 appends it, mode 3 replaces the last entry. A filter that
 * leaves the group is destroyed; a filter that joins it is set up and sized.
 */
public final class ChainAddTask implements Runnable {
    public final FilterGroup group;
    public final int mode;
    public final GLFilter filter;
    public final int index;

    public ChainAddTask(FilterGroup group, int mode, GLFilter filter) {
        this(group, mode, filter, 0);
    }

    public ChainAddTask(FilterGroup group, int mode, GLFilter filter, int index) {
        this.group = group;
        this.mode = mode;
        this.filter = filter;
        this.index = index;
    }

    @Override
    public void run() {
        ArrayList filters = group.filters;
        switch (mode) {
            // set returns the entry it replaced, and that entry is destroyed; an index outside the
            // list throws before anything changes.
            case 1:
                ((GLFilter) filters.set(index, filter)).destroy();
                break;
            case 3:
                // An empty list simply gets the filter appended.
                if (filters.size() > 0) {
                    ((GLFilter) filters.remove(filters.size() - 1)).destroy();
                }
                filters.add(filter);
                break;
            // Mode 2 and any unknown mode append the filter.
            default:
                filters.add(filter);
        }
        filter.init();
        group.setSize(group.width, group.height);
    }
}
