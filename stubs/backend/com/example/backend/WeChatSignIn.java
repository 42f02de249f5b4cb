package com.example.backend;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for WeChat's sign-in service, which the app's REST backend would ask to turn the code
 * that the WeChat app hands back into a WeChat identity (openId). WeChat is not rebuilt: a tester
 * (or a test) issues a code for an openId here, and admin/Login exchanges it once.
 */
public class WeChatSignIn {

    private final Map<String, String> openIds = new HashMap<>();

    /** Issues a one-time code that signs in as that WeChat identity. */
    public synchronized String issueCode(String openId) {
        String code = UUID.randomUUID().toString().replace("-", "");
        openIds.put(code, openId);
        return code;
    }

    /** The identity a code stands for (the code is then used up), or null for an unknown code. */
    synchronized String exchange(String code) {
        return code == null ? null : openIds.remove(code);
    }

    synchronized void reset() {
        openIds.clear();
    }
}
