package com.brilalia.api;

import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

/**
 * Volley retry policy with a 30 s starting timeout that doubles on each retry; only GET requests
 * are retried, at most 3 times.
 */
public class RetryPolicyImpl implements RetryPolicy {
    /** The current timeout in milliseconds. */
    private int mCurrentTimeoutMs;

    /** The current retry count. */
    private int mCurrentRetryCount;

    /** The maximum number of retries. */
    private final int mMaxNumRetries;

    /** The backoff multiplier for the policy. */
    private final float mBackoffMultiplier;

    /** Request type */
    private int mHttpMethod;

    /**
     * Constructs a new retry policy using the default timeouts.
     */
    public RetryPolicyImpl(int httpMethod) {
        this.mMaxNumRetries = 3;
        this.mBackoffMultiplier = 1f;
        this.mHttpMethod = httpMethod;
        this.mCurrentTimeoutMs = 30*1000;
    }

    /**
     * Returns the current timeout.
     */
    @Override
    public int getCurrentTimeout() {
        return mCurrentTimeoutMs;
    }

    /**
     * Returns the current retry count.
     */
    @Override
    public int getCurrentRetryCount() {
        return mCurrentRetryCount;
    }

    /**
     * Prepares for the next retry by applying a backoff to the timeout.
     * @param error The error code of the last attempt.
     */
    @Override
    public void retry(VolleyError error) throws VolleyError {
        mCurrentRetryCount++;
        // With a multiplier of 1 the timeout goes 30 s, 60 s, 120 s, 240 s.
        mCurrentTimeoutMs += (mCurrentTimeoutMs * mBackoffMultiplier);
        if (noMoreRetries()) {
            throw error;
        }
    }

    /**
     * Returns true if no further retry is allowed; only GET requests are retried.
     */
    protected boolean noMoreRetries() {
        // The count is incremented first, so the fourth failure throws, after three retries.
        return (mHttpMethod != Request.Method.GET || mCurrentRetryCount > mMaxNumRetries);
    }
}
