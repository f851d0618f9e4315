/*
 * Stand-in for com.hudomju.swipe.adapter.ViewAdapter (swipe-to-dismiss library), which no
 * registry serves. It holds only the members SwipeToDismissTouchListener calls.
 */
package com.hudomju.swipe.adapter;

import android.content.Context;
import android.view.View;

/**
 * The list view whose rows SwipeToDismissTouchListener swipes.
 */
public interface ViewAdapter {

    Context getContext();

    /** The row view under the point (in the list's coordinates), or null. */
    View getChildUnder(float x, float y);

    /** The row's position in the list's data. */
    int getChildPosition(View row);

    void requestDisallowInterceptTouchEvent(boolean disallow);

    /** A scroll listener of the list's own kind that runs onScrollStart when a scroll starts. */
    Object makeScrollListener(Runnable onScrollStart);
}
