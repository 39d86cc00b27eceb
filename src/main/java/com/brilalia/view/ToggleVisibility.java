/*
 * Click listener that flips another view between VISIBLE and GONE.
 */
package com.brilalia.view;

import android.view.View;

public class ToggleVisibility implements View.OnClickListener {
    private final View view;

    public ToggleVisibility(View view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // INVISIBLE counts as not visible, so a click turns it VISIBLE.
        boolean wasVisible = view.getVisibility() == View.VISIBLE;
        view.setVisibility(wasVisible ? View.GONE : View.VISIBLE);
    }
}
