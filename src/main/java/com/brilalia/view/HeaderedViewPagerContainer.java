/*
 * Moves a header, tab strip and pager together as the user drags vertically over this container.
 * Every touch is intercepted and handed to a SwipeInterceptor, which turns move events into a
 * per-event vertical delta. The subclass created in init shifts the three views' tops by that
 * delta, passes a new pager height to ViewUtils.setHeight, and pins the optional toolbar to the
 * top. The header, tab strip and pager must be supplied through their setters before the first
 * drag.
 */
package com.brilalia.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.brilalia.util.ViewUtils;

public class HeaderedViewPagerContainer extends LinearLayout {
    private View header;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager pager;
    private Toolbar toolbar;
    private SwipeInterceptor swipeInterceptor;

    public HeaderedViewPagerContainer(Context context) {
        super(context);
        init();
    }

    private void init() {
        swipeInterceptor = new SwipeInterceptor() {
            @Override
            protected void movedY(float deltaY) {
                // deltaY is positive when the finger moves up. For example, a move from y 500 to
                // 480 gives 20, so a header at top 100 moves to 80. setTop moves views directly
                // without a layout pass, so a later layout may reset these positions.
                header.setTop((int)(header.getTop()-deltaY));
                tabStrip.setTop((int)(tabStrip.getTop()-deltaY));
                pager.setTop((int)(pager.getTop()-deltaY));
                ViewUtils.setHeight(pager, (int)(pager.getHeight()-deltaY));
                //always show toolbar on top
                if(toolbar != null) {
                    toolbar.setTop(0);
                }
            }
        };
    }

    public HeaderedViewPagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HeaderedViewPagerContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HeaderedViewPagerContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true for every event makes this container take each gesture from its first
        // ACTION_DOWN, so child views receive no touch events.
        return swipeInterceptor.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeInterceptor.onTouchEvent(event);
    }

    public void setHeader(View header) {
        this.header = header;
    }

    public void setTabStrip(PagerSlidingTabStrip tabStrip) {
        this.tabStrip = tabStrip;
    }

    public void setPager(ViewPager pager) {
        this.pager = pager;
    }

    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    public static class SwipeInterceptor {
        boolean isScrolling = false;
        float lastY = 0;

        public boolean onInterceptTouchEvent(MotionEvent event) {
            return true;
        }

        public boolean onTouchEvent(MotionEvent event) {
            boolean handled = true;
            // DOWN must return true for the later moves to arrive here. lastY is updated after
            // each move, so each delta runs from the previous event, not from the touch start. Any
            // other action, including multi-pointer ones, is reported as unhandled.
            switch(event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isScrolling = true;
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    isScrolling = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float y = event.getY();
                    float deltaY = lastY - y;
                    movedY(deltaY);
                    lastY = y;
                    break;
                default:
                    handled = false;
            }
            return handled;
        }

        /**
         * No-op hook; subclasses override it to react to each vertical move.
         */
        protected void movedY(float deltaY) {

        }

    }

}
