/*
 * Stand-in for com.hudomju.swipe.SwipeToDismissTouchListener (swipe-to-dismiss library), which no
 * registry serves. It holds only the members the app calls.
 */
package com.hudomju.swipe;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.hudomju.swipe.adapter.ViewAdapter;

/**
 * Set on the list with setOnTouchListener. Each row is a view group holding its content and a bar
 * with id "swipe_layout" (in the app's resources, e.g. undo and delete buttons), hidden while the
 * row is not swiped. Dragging a row sideways moves its content with the finger; let go past a third
 * of the row's width, or flung sideways, the row is held pending: its content is moved out by the
 * row's width and the bar is shown. One row is pending at a time; a new pending row first processes
 * the old one. Views change at once, without animation.
 */
public class SwipeToDismissTouchListener<SomeCollectionView extends ViewAdapter>
        implements View.OnTouchListener {

    public interface DismissCallbacks<SomeCollectionView extends ViewAdapter> {

        /** Whether the row at position may be swiped. */
        boolean canDismiss(int position);

        /** Called by processPendingDismisses for the pending row. */
        void onDismiss(SomeCollectionView view, int position);
    }

    private final SomeCollectionView collectionView;
    private final DismissCallbacks<SomeCollectionView> callbacks;
    private final int swipeLayoutId;
    private final int slop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;

    // The row being dragged and its bar, from ACTION_DOWN until the gesture ends.
    private ViewGroup downRow;
    private View downBar;
    private int downPosition;
    private float downX;
    private float downY;
    private boolean swiping;
    private VelocityTracker velocityTracker;

    // The pending row, its bar and position; null when none is pending.
    private ViewGroup pendingRow;
    private View pendingBar;
    private int pendingPosition;

    public SwipeToDismissTouchListener(SomeCollectionView collectionView,
                                       DismissCallbacks<SomeCollectionView> callbacks) {
        this.collectionView = collectionView;
        this.callbacks = callbacks;
        swipeLayoutId = collectionView.getContext().getResources()
                .getIdentifier("swipe_layout", "id", collectionView.getContext().getPackageName());
        ViewConfiguration vc = ViewConfiguration.get(collectionView.getContext());
        slop = vc.getScaledTouchSlop();
        // Well above the system minimum, so a slow drag that stops short is not taken for a fling.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    /**
     * A scroll listener for the list (a RecyclerView.OnScrollListener for RecyclerViewAdapter)
     * that processes the pending row when scrolling starts.
     */
    public Object makeScrollListener() {
        return collectionView.makeScrollListener(new Runnable() {
            @Override
            public void run() {
                processPendingDismisses();
            }
        });
    }

    /** Puts the pending row back (content in place, bar hidden) and calls onDismiss for it. */
    public void processPendingDismisses() {
        if (pendingRow == null) {
            return;
        }
        int position = pendingPosition;
        restorePending();
        callbacks.onDismiss(collectionView, position);
    }

    /** Puts the pending row back (content in place, bar hidden) without calling onDismiss. */
    public void undoPendingDismiss() {
        if (pendingRow == null) {
            return;
        }
        restorePending();
    }

    private void restorePending() {
        moveContent(pendingRow, pendingBar, 0);
        pendingBar.setVisibility(View.GONE);
        pendingRow = null;
        pendingBar = null;
    }

    /** Moves every child of the row but the bar sideways by x. */
    private static void moveContent(ViewGroup row, View bar, float x) {
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (child != bar) {
                child.setTranslationX(x);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                View row = collectionView.getChildUnder(event.getX(), event.getY());
                if (row == null) {
                    return false;
                }
                int position = collectionView.getChildPosition(row);
                // A pending row is not swiped again; its bar is tapped instead.
                if (row == pendingRow || position < 0 || !callbacks.canDismiss(position)) {
                    return false;
                }
                downRow = (ViewGroup) row;
                downBar = row.findViewById(swipeLayoutId);
                downPosition = position;
                downX = event.getX();
                downY = event.getY();
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(event);
                return false;
            }
            case MotionEvent.ACTION_MOVE: {
                if (downRow == null) {
                    return false;
                }
                velocityTracker.addMovement(event);
                float deltaX = event.getX() - downX;
                float deltaY = event.getY() - downY;
                if (!swiping && Math.abs(deltaX) > slop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    swiping = true;
                    collectionView.requestDisallowInterceptTouchEvent(true);
                    // The list stops its own handling of this gesture (scrolling, pressed rows).
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    view.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    moveContent(downRow, downBar, deltaX);
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_UP: {
                if (downRow == null) {
                    return false;
                }
                boolean wasSwiping = swiping;
                if (swiping) {
                    velocityTracker.addMovement(event);
                    velocityTracker.computeCurrentVelocity(1000);
                    float deltaX = event.getX() - downX;
                    float velocityX = velocityTracker.getXVelocity();
                    int width = downRow.getWidth();
                    boolean fling = Math.abs(velocityX) >= minFlingVelocity
                            && Math.abs(velocityX) <= maxFlingVelocity
                            && (velocityX < 0) == (deltaX < 0);
                    if (Math.abs(deltaX) > width / 3f || fling) {
                        processPendingDismisses();
                        moveContent(downRow, downBar, deltaX > 0 ? width : -width);
                        downBar.setVisibility(View.VISIBLE);
                        pendingRow = downRow;
                        pendingBar = downBar;
                        pendingPosition = downPosition;
                    } else {
                        moveContent(downRow, downBar, 0);
                    }
                }
                endGesture();
                return wasSwiping;
            }
            case MotionEvent.ACTION_CANCEL: {
                if (downRow != null && swiping) {
                    moveContent(downRow, downBar, 0);
                }
                endGesture();
                return false;
            }
        }
        return false;
    }

    private void endGesture() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        downRow = null;
        downBar = null;
        swiping = false;
    }
}
