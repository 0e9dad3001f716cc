package com.prinevel.uikit.helper;

import android.util.Log;

/**
 * StellarCountdown
 *
 * class for countdown with a final callback
 *
 */
public class StellarCountdown {
    private static final String TAG = "StellarCountdown";

    public interface FinishListener {
        void onCountdownFinished();
    }

    private FinishListener   mFinishListener;
    private AbortListener    mAbortListener;
    private int              mCount;


    public interface AbortListener {
        void onCountdownAborted(int count);
    }

    /**
     * Construct a StellarCountdown with a FinishListener. The listener
     * will fire only when countDown() is called "count" times.
     * <p/>
     * Note: This constructor does NOT allow you to abort a countdown
     *
     * @param count          Integer number of times to call countDown() before the
     *                       finishListener fires
     * @param finishListener Listener to fire when countDown() is called "count"
     *                       times
     */
    public StellarCountdown(int count, FinishListener finishListener) {
        mCount = count;
        mFinishListener = finishListener;
    }

    /**
     * Construct a StellarCountdown with a FinishListener and an AbortListener.
     * The listener will fire only when countDown() is called "count" times.
     * <p/>
     * Unlike the other constructor for StellarCountdown, this one allows you to
     * abort a countdown.
     *
     * @param count          Integer number of times to call countDown() before the
     *                       finishListener fires
     * @param finishListener Listener to fire when countDown() is called "count"
     *                       times
     * @param abortListener  Listener to fire when countdown is aborted
     */
    public StellarCountdown(int count, FinishListener finishListener,
                            AbortListener abortListener) {
        mCount = count;
        mFinishListener = finishListener;
        mAbortListener = abortListener;
    }

    /**
     * Call this every time you want to advance the count down
     */
    public void countDown() {
        // The count is decremented before the check, so the listener fires on exactly the count-th
        // call. A start of 0 or less never reaches zero and never fires, and later calls after
        // zero do not fire again.
        if (--mCount == 0) {
            // With a null FinishListener this throws NullPointerException when the count reaches
            // zero.
            mFinishListener.onCountdownFinished();
        }
    }

    /**
     * This function aborts the countdown, which causes the AbortListener to be
     * called, and the countdown's internal count number provided.
     */
    public void abort() {
        if (mAbortListener != null) {
            // The remaining count is reported, but the countdown is not stopped; later countDown
            // calls can still reach zero and fire.
            mAbortListener.onCountdownAborted(mCount);
        } else {
            Log.e(TAG,
                    "StellarCountdown aborted without AbortListener! Don't forget "
                            + "to use the proper constructor!");
        }
    }
}
