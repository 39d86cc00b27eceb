/*
 * Tracks whether a group of TextViews differs from the text each held before its first edit, and
 * reports that combined state to one optional listener. Each watched view gets a Monitor whose
 * watcher records the text before the first change and compares the current text with it after
 * every change. A monitor reports only when its own flag flips. A flip to true is passed straight
 * on. A flip to false rechecks all monitors, so the listener hears false only when none is still
 * changed.
 */
package com.brilalia.util.view;

import android.text.Editable;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class TextsChangedMonitoring {
    private TextChangedListener textChangedListener;

    /**
     * Aggregates text changed information of the given text views.
     */
    public TextsChangedMonitoring(TextView... textViews) {
        for (TextView textView : textViews) {
            watch(textView);
        }
    }

    public void watch(TextView tv){
        monitors.add(new Monitor(tv));
    }

    private List<Monitor> monitors = new ArrayList<>();

    private class Monitor {
        boolean changed;

        public Monitor(TextView tv){
            WeakReference<TextView> tvw = new WeakReference<>(tv);
            tv.addTextChangedListener(new HollowTextWatcher() {
                String initialValue;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // The value is captured only once, so every later edit is compared with the
                    // text before the very first change, and typing the text back makes the view
                    // unchanged again.
                    if (initialValue == null) {
                        initialValue = s.toString();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    boolean alreadyChanged = changed;
                    // Example: initial "abc", typing gives "abcd", so the flag goes true and is
                    // reported; deleting the "d" gives "abc", so it goes false and the group is
                    // rechecked.
                    changed = !initialValue.equals(s.toString());
                    if (alreadyChanged != changed)
                        TextsChangedMonitoring.this.changed(changed);
                }
            });
        }
        public boolean isChanged(){
            return changed;
        }
    }

    private void changed(boolean changed){
        if (changed)
            notifyChanged(changed);
        else
            notifyChanged(checkForChanges());
    }

    private void notifyChanged(boolean changed){
        if (textChangedListener != null)
            textChangedListener.changed(changed);
    }

    private boolean checkForChanges(){
        for (Monitor monitor : monitors)
            if (monitor.isChanged())
                return true;
        return false;
    }

    public void setTextChangedListener(TextChangedListener textChangedListener) {
        this.textChangedListener = textChangedListener;
    }

    public interface TextChangedListener {
        public void changed(boolean changed);
    }
}
