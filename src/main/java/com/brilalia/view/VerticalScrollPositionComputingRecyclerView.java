/*
 * RecyclerView that estimates its vertical scroll offset in pixels from item heights recorded in
 * the adapter's HeightTracker. The adapter must implement HeightTrackable and the layout manager
 * must be a LinearLayoutManager, otherwise the casts throw ClassCastException.
 */
package com.brilalia.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class VerticalScrollPositionComputingRecyclerView extends RecyclerView {

    public VerticalScrollPositionComputingRecyclerView(Context context) {
        super(context);
    }

    public VerticalScrollPositionComputingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScrollPositionComputingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int computeVerticalScrollPosition() {
        Adapter adapter = getAdapter();
        HeightTracker tracker = ((HeightTrackable) adapter).getHeightTracker();
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        // When no item is fully visible, as in an empty list, the position is reported as 0.
        if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
            return 0;
        }
        trackViewHeight(tracker, layoutManager, firstVisibleItemPosition);
        // When item 1 is the first fully visible item, item 0's height is also recorded;
        // trackViewHeight skips any position whose view is not laid out.
        if (firstVisibleItemPosition == 1) {
            trackViewHeight(tracker, layoutManager, firstVisibleItemPosition - 1);
        }
        View firstVisibleItemView = layoutManager.findViewByPosition(firstVisibleItemPosition);
        int firstVisibleItemTop = layoutManager.getDecoratedTop(firstVisibleItemView);
        // Height above the item minus its top offset: if sumBefore(1) returns 300 and the item's
        // decorated top is 40, the result is 260.
        return tracker.sumBefore(firstVisibleItemPosition) - firstVisibleItemTop;
    }

    private void trackViewHeight(HeightTracker tracker, LinearLayoutManager layoutManager, int viewPositionInAdapter) {
        View view = layoutManager.findViewByPosition(viewPositionInAdapter);
        if (view != null) {
            tracker.track(viewPositionInAdapter, layoutManager.getDecoratedMeasuredHeight(view));
        }
    }

}
