/*
 * Indicator bar that slides and resizes between two tab views as a pager is swiped. onPageSwiped
 * blends the two tabs' left edges into a horizontal translation and their widths into the layout
 * width, each weighted by how much of each page is showing.
 */
package com.brilalia.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class TabsIndicatorView extends View {

    public TabsIndicatorView(Context context) {
        super(context);
    }

    public TabsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabsIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TabsIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void onPageSwiped(View leftTab, float leftPageAmount, View rightTab, float rightPageAmount) {
        setLeft(leftTab, leftPageAmount, rightTab, rightPageAmount);
        setWidth(leftTab, leftPageAmount, rightTab, rightPageAmount);
    }

    private void setLeft(View leftTab, float leftPageAmount, View rightTab, float rightPageAmount) {
        int leftLeft = leftTab.getLeft();
        int rightLeft = rightTab.getLeft();
        // Weighted blend of the two left edges, truncated to whole pixels: lefts 0 and 200 at
        // weights 0.75 and 0.25 give 50.
        float left = (int) (leftLeft * leftPageAmount + rightLeft * rightPageAmount);
        setTranslationX(left);
    }

    private void setWidth(View leftTab, float leftPageAmount, View rightTab, float rightPageAmount) {
        int leftWidth = leftTab.getWidth();
        int rightWidth = rightTab.getWidth();
        float width = leftWidth * leftPageAmount + rightWidth * rightPageAmount;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // The width goes through the layout params, so each swipe step requests a new layout;
        // widths 100 and 140 at weights 0.5 each give 120.
        layoutParams.width = (int)width;
        setLayoutParams(layoutParams);
    }

}
