package com.brilalia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that tells a listener when it scrolls and when a scroll runs past its content edge.
 */
public class ObservableScrollView extends ScrollView {

    public interface Listener {
        void onScrollChanged();

        /**
         * deltaY is the requested scroll step that got clamped. scrollY is the position before
         * that step was applied.
         */
        void onOverscrolled(float deltaX, float deltaY, int scrollY);
    }

    private Listener listener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            // No positions are passed. The view's scroll values are already the new ones when this
            // runs.
            listener.onScrollChanged();
        }
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // The result is true when the scroll was clamped at an edge, that is, it ran past the
        // content.
        boolean clamped = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        if (clamped && listener != null) {
            listener.onOverscrolled(deltaX, deltaY, scrollY);
        }
        // The result is passed on unchanged, so the caller's edge handling still works as before.
        return clamped;
    }
}
