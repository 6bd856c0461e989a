/*
 * Wraps an Android CountDownTimer so that subclasses supply onTick and onFinish, and the timer
 * forwards each of its callbacks to them. Nothing runs until create() is called, and create()
 * returns this so it can be chained after construction.
 */
package com.cylatro.hdcamera.otherModule.photoview;

import android.os.CountDownTimer;

/**
 * A countdown of millisInFuture with a tick every countDownInterval, started by create() when
 * runAtStart is set. pause() and cancel() both stop it; neither calls onFinish.
 */
public abstract class CountDownRunnable {
    private final long millisInFuture;
    private final long countDownInterval;
    private final boolean runAtStart;
    private CountDownTimer timer;

    public CountDownRunnable(long millisInFuture, long countDownInterval, boolean runAtStart) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.runAtStart = runAtStart;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final CountDownRunnable create() {
        // With runAtStart false, create() builds no timer, so pause and cancel then do nothing.
        if (runAtStart) {
            timer = new CountDownTimer(millisInFuture, countDownInterval) {
                @Override
                public void onTick(long millisUntilFinished) {
                    CountDownRunnable.this.onTick(millisUntilFinished);
                }

                @Override
                public void onFinish() {
                    CountDownRunnable.this.onFinish();
                }
            };
            timer.start();
        }
        return this;
    }

    public void pause() {
        // pause keeps the cancelled timer object while cancel drops it; there is no resume, and a
        // later create() starts a fresh timer from the full duration.
        if (timer != null) timer.cancel();
    }

    public void cancel() {
        if (timer != null) timer.cancel();
        timer = null;
    }
}
