package com.brilalia.fragment;

import com.brilalia.view.OnContentScrollListener;

/**
 * Content that scrolls under a collapsible header, whose height ranges between the min and max set
 * here.
 */
public interface Scrollable {

    /**
     * Set a callback to be called when content is scrolled.
     *
     * @param callback the callback
     */
    void setOnContentScrollListener(OnContentScrollListener callback);

    /**
     * Set the maximum header height pixel count.
     *
     * @param pixelCount The pixel count
     */
    void setMaxHeaderHeight(int pixelCount);

    /**
     * Set the minimum header height pixel count.
     *
     * @param pixelCount The pixel count
     */
    void setMinHeaderHeight(int pixelCount);

    /**
     * Adjusts the scroll position of this content.
     *
     * @param visibleHeaderHeight The height of the header that shows now, in pixels.
     * @param maxHeaderHeight     The height of the whole header, in pixels.
     */
    void adjustScroll(int visibleHeaderHeight, int maxHeaderHeight);
}
