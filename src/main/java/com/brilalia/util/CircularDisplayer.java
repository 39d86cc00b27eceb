/*
 * Rounded-corners displayer given the largest int as its corner radius.
 */
package com.brilalia.util;

class CircularDisplayer extends RoundedCornersDisplayer {

	public CircularDisplayer() {
		super(Integer.MAX_VALUE);
	}
}
