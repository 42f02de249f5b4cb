package com.example.registrytool.custom.view;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Makes a view blink (the Bluetooth icon while the barriers are being connected) and stops it.
 */
public final class AlphaAnimationUtil {

    private AlphaAnimationUtil() {
    }

    /**
     * Fades the view out and in again, without end, until stopFlick.
     */
    public static void startFlick(View view) {
        AlphaAnimation flick = new AlphaAnimation(1f, 0.2f);
        flick.setDuration(500);
        flick.setRepeatCount(Animation.INFINITE);
        flick.setRepeatMode(Animation.REVERSE);
        view.startAnimation(flick);
    }

    /**
     * Stops the blinking and shows the view fully again.
     */
    public static void stopFlick(View view) {
        view.clearAnimation();
    }
}
