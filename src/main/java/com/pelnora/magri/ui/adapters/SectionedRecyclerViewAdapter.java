/*
 * Base adapter that turns sections into one flat list of rows. getItemCount sums the sections,
 * findRow walks them to place an absolute position, and both the view type and the bind call go
 * through findRow. Subclasses supply counts and the two bind methods, and receive a header flag
 * instead of a view type when creating holders. Section counts are re-read on every lookup, so
 * each lookup walks the sections from the start.
 */
package com.pelnora.magri.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Base of the sectioned crop lists. Every section shows one header row followed by its item rows,
 * so with sections of 2 and 3 items the rows are: header 0, item 0/0, item 0/1, header 1, item
 * 1/0, item 1/1, item 1/2. Subclasses work in sections and relative positions only; this class
 * maps the adapter's absolute positions onto them.
 */
public abstract class SectionedRecyclerViewAdapter<VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    public abstract int getSectionCount();

    public abstract int getItemCount(int section);

    /**
     * Called with header true for a section header row, false for an item row.
     */
    public abstract VH onCreateViewHolder(ViewGroup parent, boolean header);

    public abstract void onBindHeaderViewHolder(VH holder, int section);

    public abstract void onBindViewHolder(VH holder, int section, int relativePosition, int absolutePosition);

    /**
     * One header row per section plus the rows of every section.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            // The +1 is the section's header, so an empty section still yields one header row.
            count += getItemCount(section) + 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // There are only two view types, 0 for headers and 1 for items.
        return findRow(position)[1] < 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(parent, viewType == VIEW_TYPE_HEADER);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        int[] row = findRow(position);
        if (row[1] < 0) {
            onBindHeaderViewHolder(holder, row[0]);
        } else {
            // The absolute position is passed as well, so a subclass can use it without mapping
            // back.
            onBindViewHolder(holder, row[0], row[1], position);
        }
    }

    /**
     * Returns {section, relative position} for an absolute position, with -1 as the relative
     * position of a header row.
     */
    private int[] findRow(int position) {
        int first = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int items = getItemCount(section);
            // Trace with section sizes 2 and 3: position 4 fails 4 <= 0+2, first becomes 3, then 4
            // <= 3+3 gives {1, 0}. Position 3 gives {1, -1}, the header of section 1.
            if (position <= first + items) {
                return new int[]{section, position - first - 1};
            }
            first += items + 1;
        }
        // This is reached for a position at or past the total row count.
        throw new IndexOutOfBoundsException("No row at position " + position);
    }
}
