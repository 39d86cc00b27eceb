/*
 * Image view for a tab button whose opacity follows a vividness level, used to dim tabs that are
 * not fully selected.
 */
package com.brilalia.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TabButtonImageView extends ImageView {

    public TabButtonImageView(Context context) {
        super(context);
    }

    public TabButtonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabButtonImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TabButtonImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setVividness(float vividness) {
        // Maps vividness 0..1 linearly onto alpha 0.3..1, so an inactive tab never fully
        // disappears; 0.5 gives 0.65. Values outside 0..1 are not clamped here.
        setAlpha((0.3f + 0.7f * vividness));
    }

}
