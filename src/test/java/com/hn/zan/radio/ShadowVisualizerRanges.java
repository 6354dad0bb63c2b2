package com.hn.zan.radio;

import android.media.audiofx.Visualizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVisualizer;

/**
 * Robolectric's Visualizer with the device's capture ranges, which its own shadow leaves out (the static natives
 * answer null and 0): captures of 128 to 1024 bytes at up to 20 Hz, as most devices report.
 */
@Implements(Visualizer.class)
public class ShadowVisualizerRanges extends ShadowVisualizer {

    @Implementation
    protected static int[] getCaptureSizeRange() {
        return new int[]{128, 1024};
    }

    @Implementation
    protected static int getMaxCaptureRate() {
        return 20000;
    }
}
