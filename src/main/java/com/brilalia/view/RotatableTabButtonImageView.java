/*
 * Tab button image that spins with the same vividness value that drives the base class's alpha
 * fade, so a tab turns while it fades in or out.
 */
package com.brilalia.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

public class RotatableTabButtonImageView extends TabButtonImageView {

    public RotatableTabButtonImageView(Context context) {
        super(context);
    }

    public RotatableTabButtonImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotatableTabButtonImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RotatableTabButtonImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setVividness(float vividness) {
        super.setVividness(vividness);
        // One full turn per unit of vividness: 0.25 gives 90 degrees and 1 gives 360, which looks
        // the same as 0.
        setRotation(vividness * 360);
    }
}
