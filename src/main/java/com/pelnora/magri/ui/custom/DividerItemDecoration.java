/*
 * ItemDecoration that reads the theme's android:listDivider drawable once, reserves room for it
 * beside every item in getItemOffsets, and paints it in onDraw. The orientation given to the
 * constructor chooses both the side of the offset and the drawing loop.
 */
package com.pelnora.magri.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's list divider between the items of a RecyclerView. The orientation is that of
 * the divider lines: HORIZONTAL puts a line under each row of a vertical list, VERTICAL a line
 * after each column of a horizontal list.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = LinearLayoutManager.HORIZONTAL;
    public static final int VERTICAL = LinearLayoutManager.VERTICAL;

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable divider;
    private int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        // obtainStyledAttributes reads from the context's theme. The TypedArray is recycled at
        // once because only the drawable is kept.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Any value other than HORIZONTAL draws vertical lines.
        if (orientation == HORIZONTAL) {
            drawHorizontalLines(c, parent);
        } else {
            drawVerticalLines(c, parent);
        }
    }

    private void drawHorizontalLines(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Only the children currently laid out are walked, so lines follow the visible rows, and
        // the last row gets a line too.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Trace: a child ending at 300 with a 4 px bottom margin and a 2 px divider gets a
            // line from 304 to 306, spanning the list's width inside its side padding.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    private void drawVerticalLines(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // This mirrors the horizontal case along x: the line starts right of the child's right
            // margin and spans the list's height inside its top and bottom padding.
            int left = child.getRight() + params.rightMargin;
            int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == HORIZONTAL) {
            // Every item, the last included, gets space equal to the divider's intrinsic size,
            // below it for HORIZONTAL. For example, a 2 px divider adds 2 px under each row.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            // For VERTICAL, the space goes to the right of each item instead, as wide as the
            // divider's intrinsic width.
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
