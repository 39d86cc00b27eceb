/*
 * Measures wall-clock time from onStart to onFinish and sends it as a request timing, tagged with
 * the request tag and the caller's class name.
 */
package com.brilalia.api.request.listener;

import com.brilalia.api.request.BaseRequest;
import com.brilalia.tracker.GATracker;
import com.brilalia.tracker.MainTracker;

public class RequestTimeTracker extends HollowRequestListener {

	private long startTime;

	public RequestTimeTracker(BaseRequest baseRequest) {
		super(baseRequest);
	}

	public void onStart(Object caller) {
		startTime = System.currentTimeMillis();
	}

	public void onFinish(Object caller) {
		long currentTime = System.currentTimeMillis();
		// Without a prior onStart, startTime is 0 and delta equals the current epoch milliseconds.
		long delta = currentTime - startTime;
        String tag = baseRequest.getTag();
        String name = caller.getClass().getSimpleName();
		MainTracker.getTracker().sendTiming(GATracker.TimingCategory.REQUEST_TIME, delta, tag, name);
	}

}
