/*
 * Stand-in for com.hudomju.swipe.adapter.RecyclerViewAdapter (swipe-to-dismiss library), which no
 * registry serves. It holds only the members the app and SwipeToDismissTouchListener call.
 */
package com.hudomju.swipe.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Lets SwipeToDismissTouchListener work on a RecyclerView.
 */
public class RecyclerViewAdapter implements ViewAdapter {

    private final RecyclerView recyclerView;

    public RecyclerViewAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public Context getContext() {
        return recyclerView.getContext();
    }

    @Override
    public View getChildUnder(float x, float y) {
        return recyclerView.findChildViewUnder(x, y);
    }

    @Override
    public int getChildPosition(View row) {
        return recyclerView.getChildAdapterPosition(row);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        recyclerView.requestDisallowInterceptTouchEvent(disallow);
    }

    /**
     * Returns a RecyclerView.OnScrollListener that runs onScrollStart when the list leaves the
     * idle state (a drag or a fling begins).
     */
    @Override
    public Object makeScrollListener(final Runnable onScrollStart) {
        return new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    onScrollStart.run();
                }
            }
        };
    }
}
