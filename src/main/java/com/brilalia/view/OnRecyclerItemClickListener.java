package com.brilalia.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Reports single taps on RecyclerView rows as item clicks, with the tapped row view and its
 * adapter position.
 */
public class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Must not be null, because it is called for every tap on a row without a check.
     */
    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public OnRecyclerItemClickListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // Only a completed tap returns true, on its up event. A scroll or a long press never
            // reaches here.
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        // The detector sees every event, so it can tell a tap from a scroll or a long press.
        boolean tap = gestureDetector.onTouchEvent(e);
        // The row is found at the up event's position, and is null over empty space.
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (tap && child != null) {
            int position = recyclerView.getChildAdapterPosition(child);
            // A row that is being removed has no adapter position any more.
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(child, position);
            }
        }
        // Never consumes the event, so scrolling and the rows' own click listeners keep working.
        return false;
    }

    /**
     * Never called, since onInterceptTouchEvent never claims the gesture.
     */
    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
