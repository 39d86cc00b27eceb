package com.brilalia.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for the library tab strip, so layouts and fragments can refer to it in this
 * package.
 */
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {

    public PagerSlidingTabStrip(Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this two-argument constructor, so it must stay for the tag in XML to
     * work.
     */
    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
