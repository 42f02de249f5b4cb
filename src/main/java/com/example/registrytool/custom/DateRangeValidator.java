package com.example.registrytool.custom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Whether a server time falls in a range of days picked on screen ("yyyy-MM-dd", both days
 * included). A bound that is not a date (the field still shows its prompt) leaves that side open.
 */
public final class DateRangeValidator {

    private DateRangeValidator() {
    }

    private static Date parse(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public static boolean isTimeInRange(String start, String end, String time) {
        Date moment = parse(time, "yyyy-MM-dd HH:mm:ss");
        if (moment == null) {
            moment = parse(time, "yyyy-MM-dd");
        }
        if (moment == null) {
            return false;
        }
        Date from = parse(start, "yyyy-MM-dd");
        if (from != null && moment.before(from)) {
            return false;
        }
        Date to = parse(end, "yyyy-MM-dd");
        if (to != null) {
            Calendar nextDay = Calendar.getInstance();
            nextDay.setTime(to);
            nextDay.add(Calendar.DAY_OF_MONTH, 1);
            return moment.before(nextDay.getTime());
        }
        return true;
    }
}
