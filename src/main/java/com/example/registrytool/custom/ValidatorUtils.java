package com.example.registrytool.custom;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks of what staff type in: mainland mobile numbers and Chinese number plates.
 */
public final class ValidatorUtils {

    /**
     * 11 digits, starting 13-19.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * A province's abbreviation, the issuing letter, then five characters (letters and digits,
     * the last may be 挂/学/警/港/澳) or, on a new-energy plate, six.
     */
    private static final Pattern CAR_NUMBER = Pattern.compile(
            "^[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼使领][A-HJ-NP-Z]"
                    + "(?:[A-HJ-NP-Z0-9]{4}[A-HJ-NP-Z0-9挂学警港澳]|[DF][A-HJ-NP-Z0-9]{5}|[A-HJ-NP-Z0-9]{5}[DF])$");

    private ValidatorUtils() {
    }

    public static long getTimeMillis() {
        return System.currentTimeMillis();
    }

    public static boolean isMobile(String mobile) {
        return !TextUtils.isEmpty(mobile) && MOBILE.matcher(mobile).matches();
    }

    public static boolean isCarNumber(String carNumber) {
        return !TextUtils.isEmpty(carNumber) && CAR_NUMBER.matcher(carNumber).matches();
    }
}
