/*
 * Callback that receives a vertical scroll position y from scrolling content.
 */
package com.brilalia.view;

public interface OnContentScrollListener {
    void onContentScrolled(int y);
}
