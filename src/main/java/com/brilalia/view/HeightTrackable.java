/*
 * Implementors expose a HeightTracker holding heights recorded per position.
 */
package com.brilalia.view;

public interface HeightTrackable {
    HeightTracker getHeightTracker();
}
