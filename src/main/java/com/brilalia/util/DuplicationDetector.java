/*
 * Reports a duplicate when text matches the previous call's text, ignoring case and with two nulls
 * counted equal, unless that call came timeOut ms or more ago.
 */
package com.brilalia.util;

public class DuplicationDetector {

	private final int timeOut;
	private String lastText;
	private long lastTime;

	public DuplicationDetector(int timeOut) {
		this.timeOut = timeOut;
	}

	public boolean isDuplicate(String text) {
		boolean result;

		long now = System.currentTimeMillis();
		if (lastTime != 0 &&
				lastTime <= (now - timeOut)) {
			result = false;
		} else {
			result = lastText == null
					? text == null
					: text != null && lastText.equalsIgnoreCase(text);
		}

		lastText = text;
		lastTime = now;

		return result;
	}
}
