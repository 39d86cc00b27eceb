package com.brilalia.util.view;

import android.widget.SeekBar;

/**
 * SeekBar listener that does nothing, so subclasses override only the callbacks they need.
 */
public class HollowOnSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * Every callback is empty, so an override need not call super.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
