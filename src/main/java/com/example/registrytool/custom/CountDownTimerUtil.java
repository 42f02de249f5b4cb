package com.example.registrytool.custom;

import android.os.CountDownTimer;

/**
 * A count-down that can be paused and resumed: pause(false) stops it keeping the time left,
 * pause(true) goes on from there. onTick and onFinish run on the main thread.
 */
public abstract class CountDownTimerUtil {

    private final long millisInFuture;
    private final long countDownInterval;
    private long millisLeft;
    private CountDownTimer timer;

    public CountDownTimerUtil(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
        this.millisLeft = millisInFuture;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /**
     * Starts again from the whole time.
     */
    public synchronized void start() {
        cancel();
        run(millisInFuture);
    }

    public synchronized void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * True goes on with the time left, false holds it.
     */
    public synchronized void pause(Boolean isResume) {
        if (isResume) {
            if (timer == null && millisLeft > 0) {
                run(millisLeft);
            }
        } else {
            cancel();
        }
    }

    private void run(long millis) {
        millisLeft = millis;
        timer = new CountDownTimer(millis, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                millisLeft = millisUntilFinished;
                CountDownTimerUtil.this.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                millisLeft = 0;
                timer = null;
                CountDownTimerUtil.this.onFinish();
            }
        }.start();
    }
}
