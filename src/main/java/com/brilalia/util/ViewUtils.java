package com.brilalia.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.LinearLayout;

public class ViewUtils {

    /**
     * Adds one row per adapter item to the layout, for lists that must not scroll on their own.
     * The rows are appended after the layout's current children.
     */
    public static void addAllAdapterItemsToListLayout(LinearLayout layout, Adapter adapter) {
        // getView is given no row to reuse, so every item gets a new view. An empty adapter adds
        // nothing and leaves the layout as it was.
        for (int i = 0; i < adapter.getCount(); i++) {
            layout.addView(adapter.getView(i, null, layout));
        }
    }

    /**
     * Moves and scales the view "from" toward the place and size of the view "to": interpolation
     * 0 leaves "from" where its layout puts it, 1 lays it exactly over "to". Both views are
     * measured by their layout boxes, so their parents must share the same origin; translationY is
     * how far the container of "from" is shifted, and is undone so that "from" follows the path on
     * screen, not the container.
     */
    public static void interpolate(View from, View to, float interpolation, float translationY) {
        if (from.getWidth() == 0 || from.getHeight() == 0) {
            return; // not laid out yet
        }
        // Scale runs linearly from 1 to the size ratio. Example: "from" 200 wide, "to" 100 wide
        // and interpolation 0.5 give 1 + 0.5 × (0.5 − 1) = 0.75.
        float scaleX = 1 + interpolation * ((float) to.getWidth() / from.getWidth() - 1);
        float scaleY = 1 + interpolation * ((float) to.getHeight() / from.getHeight() - 1);

        float fromCenterX = (from.getLeft() + from.getRight()) / 2f;
        float fromCenterY = (from.getTop() + from.getBottom()) / 2f;
        float toCenterX = (to.getLeft() + to.getRight()) / 2f;
        float toCenterY = (to.getTop() + to.getBottom()) / 2f;

        // Scaling happens around the view's center (default pivot), so moving the center is enough.
        from.setTranslationX(interpolation * (toCenterX - fromCenterX));
        from.setTranslationY(interpolation * (toCenterY - fromCenterY) - translationY);
        from.setScaleX(scaleX);
        from.setScaleY(scaleY);
    }

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The view must already have layout params. Setting them back is what makes the new height
        // take effect in the next layout.
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }
}
