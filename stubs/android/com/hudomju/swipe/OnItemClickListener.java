/*
 * Stand-in for com.hudomju.swipe.OnItemClickListener (swipe-to-dismiss library), which no
 * registry serves. It holds only the members the app calls.
 */
package com.hudomju.swipe;

import android.view.View;

/**
 * Told by SwipeableItemClickListener about a tap: view is the view tapped inside the row, and
 * position is the row's adapter position.
 */
public interface OnItemClickListener {

    void onItemClick(View view, int position);
}
