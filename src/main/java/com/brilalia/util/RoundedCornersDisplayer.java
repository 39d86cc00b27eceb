/*
 * Image-loader displayer that rounds bitmap corners with the given pixel radius, which is also
 * kept in a field.
 */
package com.brilalia.util;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

class RoundedCornersDisplayer extends RoundedBitmapDisplayer {
    private final int roundPixels;

    public RoundedCornersDisplayer(int roundPixels) {
        super(roundPixels);
        this.roundPixels = roundPixels;
    }
}
