/*
 * Puts text into a TextView and hides it (GONE) when that text is null or empty, otherwise shows
 * it.
 */
package com.brilalia.util.view;

import android.view.View;
import android.widget.TextView;

import com.google.common.base.Strings;

public class TextViewUtils {
    public static void setTextOrHide(TextView view, String text) {
        view.setText(text);
        view.setVisibility(Strings.isNullOrEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
