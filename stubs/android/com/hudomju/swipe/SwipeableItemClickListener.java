/*
 * Stand-in for com.hudomju.swipe.SwipeableItemClickListener (swipe-to-dismiss library), which no
 * registry serves. It holds only the members the app calls.
 */
package com.hudomju.swipe;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Reports taps on RecyclerView rows: the deepest visible view under the tap inside the row (for
 * example a button on the bar of a pending row, or a text inside a row's content) and the
 * row's adapter position.
 */
public class SwipeableItemClickListener implements RecyclerView.OnItemTouchListener {

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public SwipeableItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        View row = recyclerView.findChildViewUnder(event.getX(), event.getY());
        if (gestureDetector.onTouchEvent(event) && row != null) {
            int position = recyclerView.getChildAdapterPosition(row);
            if (position >= 0) {
                View tapped = viewUnder(row, event.getX() - row.getLeft() - row.getTranslationX(),
                        event.getY() - row.getTop() - row.getTranslationY());
                listener.onItemClick(tapped, position);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /** The deepest visible view at (x, y), given in view's own coordinates; the topmost child wins. */
    private static View viewUnder(View view, float x, float y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            Rect hit = new Rect();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (child.getVisibility() != View.VISIBLE) {
                    continue;
                }
                child.getHitRect(hit);
                if (hit.contains((int) x, (int) y)) {
                    return viewUnder(child, x - child.getLeft() - child.getTranslationX(),
                            y - child.getTop() - child.getTranslationY());
                }
            }
        }
        return view;
    }
}
