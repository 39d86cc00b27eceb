/*
 * Stores one height per position; tracking a position again replaces its earlier value.
 */
package com.brilalia.view;

import java.util.HashMap;

public class HeightTracker {
    HashMap<Integer, Integer> heights = new HashMap<>();

    public void track(int position, int height) {
        heights.put(position, height);
    }

    /**
     * Positions never tracked count as 0. With heights 0→100 and 2→50, sumBefore(3) is 150, and a
     * position of 0 or less gives 0.
     */
    public int sumBefore(int position) {
        int sum = 0;
        for(int i = 0; i<position; i++) {
            Integer height = heights.get(i);
            sum += height != null ? height : 0;
        }
        return sum;
    }
}
