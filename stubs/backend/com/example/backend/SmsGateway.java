package com.example.backend;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the SMS gateway behind the app's REST backend (which can't be had): nothing is
 * sent to a phone. A text message is printed on the server's console, and the last verification
 * code sent to each mobile is kept so that a tester (or a test) can read it.
 */
public class SmsGateway {

    private final Map<String, String> lastCodes = new HashMap<>();

    /** "Sends" a verification code to a mobile. */
    public synchronized void sendCode(String mobile, String code) {
        lastCodes.put(mobile, code);
        System.out.println("[SMS to " + mobile + "] 您的验证码是 " + code + "。");
    }

    /** The last code sent to that mobile, or null. */
    public synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    synchronized void reset() {
        lastCodes.clear();
    }
}
