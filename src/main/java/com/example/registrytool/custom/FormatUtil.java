package com.example.registrytool.custom;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time and text formats. The server's time text is "yyyy-MM-dd HH:mm:ss" (a parking space's
 * expiry "yyyy-MM-dd"); the screens show shorter forms of it.
 */
public final class FormatUtil {

    private static final String SERVER_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DATE = "yyyy-MM-dd";
    private static final long MINUTE = 60 * 1000L;

    private FormatUtil() {
    }

    private static String formatMillis(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * Reads a server time text; a date alone counts from its midnight. Null when unreadable.
     */
    private static Date parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        for (String pattern : new String[]{SERVER_TIME, "yyyy-MM-dd HH:mm", DATE}) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim());
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return null;
    }

    private static String reformat(String time, String pattern) {
        Date date = parse(time);
        return date == null ? (time == null ? "" : time) : formatMillis(date.getTime(), pattern);
    }

    /**
     * Length of a span of minutes as "X天Y小时Z分钟", leaving out the leading zero parts.
     */
    private static String duration(long minutes) {
        long days = minutes / (24 * 60);
        long hours = minutes % (24 * 60) / 60;
        long rest = minutes % 60;
        StringBuilder text = new StringBuilder();
        if (days > 0) {
            text.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            text.append(hours).append("小时");
        }
        return text.append(rest).append("分钟").toString();
    }

    /**
     * "未超时" while a vehicle that entered at releaseTime is within carRestTime minutes (or no
     * limit is set), else how long it has overstayed.
     */
    public static String calculateOvertime(String releaseTime, int carRestTime) {
        Date release = parse(releaseTime);
        if (release == null || carRestTime <= 0) {
            return "未超时";
        }
        long over = (System.currentTimeMillis() - release.getTime()) / MINUTE - carRestTime;
        return over > 0 ? "已超时" + duration(over) : "未超时";
    }

    /**
     * "过时" when the start date lies after the end date, else "正常".
     */
    public static String compareDates(String start, String end) {
        Date from = parse(start);
        Date to = parse(end);
        return from != null && to != null && from.after(to) ? "过时" : "正常";
    }

    public static String currentTime() {
        return formatMillis(System.currentTimeMillis(), SERVER_TIME);
    }

    public static long currentTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * Now as a file-name stamp.
     */
    public static String currentFileTime() {
        return formatMillis(System.currentTimeMillis(), "yyyyMMddHHmmss");
    }

    /**
     * The stay between entry and exit as text; "" when either time is missing or unreadable.
     */
    public static String dateDiff(String from, String to) {
        Date start = parse(from);
        Date end = parse(to);
        if (start == null || end == null || end.before(start)) {
            return "";
        }
        return duration((end.getTime() - start.getTime()) / MINUTE);
    }

    /**
     * The stay between entry and exit for a detail row; "未知" when it can't be told.
     */
    public static String dateDiffOrUnknown(String from, String to) {
        String diff = dateDiff(from, to);
        return diff.isEmpty() ? "未知" : diff;
    }

    public static long dateNextYear(int years) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, years);
        return calendar.getTimeInMillis();
    }

    public static long datePreviousYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        return calendar.getTimeInMillis();
    }

    /**
     * A server time text as milliseconds, in text.
     */
    public static String dateToStamp(String time) throws ParseException {
        return String.valueOf(new SimpleDateFormat(SERVER_TIME, Locale.CHINA).parse(time).getTime());
    }

    /**
     * A list's time label: "刚刚", "N分钟前", "N小时前" within a day, "昨天 HH:mm", else "MM-dd HH:mm"
     * this year and the full date before.
     */
    public static String format(long millis) {
        long ago = System.currentTimeMillis() - millis;
        if (ago >= 0 && ago < MINUTE) {
            return "刚刚";
        }
        if (ago >= 0 && ago < 60 * MINUTE) {
            return ago / MINUTE + "分钟前";
        }
        if (ago >= 0 && ago < 24 * 60 * MINUTE) {
            return ago / (60 * MINUTE) + "小时前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (then.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + formatMillis(millis, "HH:mm");
        }
        if (then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)) {
            return formatMillis(millis, "MM-dd HH:mm");
        }
        return formatMillis(millis, "yyyy-MM-dd HH:mm");
    }

    /**
     * A server time as "MM-dd HH:mm".
     */
    public static String formatMonthDayTime(String time) {
        return reformat(time, "MM-dd HH:mm");
    }

    /**
     * A server time as a file-name date, "yyyyMMdd".
     */
    public static String formatFileDate(String time) {
        return reformat(time, "yyyyMMdd");
    }

    public static String formatDate(long millis) {
        return formatMillis(millis, DATE);
    }

    /**
     * A server time as its date, "yyyy-MM-dd".
     */
    public static String formatDate(String time) {
        return reformat(time, DATE);
    }

    /**
     * The day a trade belongs to, "yyyy年MM月dd日": the balance statement groups by it and the day
     * picker matches its year and month parts.
     */
    public static String formatTimeBalance(String time) {
        return reformat(time, "yyyy年MM月dd日");
    }

    public static String getChineseWeek(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return "星期" + "日一二三四五六".charAt(calendar.get(Calendar.DAY_OF_WEEK) - 1);
    }

    public static String getDatePickerTime(long millis) {
        return formatMillis(millis, "yyyy年MM月dd日");
    }

    /**
     * The first pinyin letter of each character, lower case ("张三" gives "zs").
     */
    public static String getInitials(String text) {
        StringBuilder initials = new StringBuilder();
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                String letter = PinyinUtils.getFirstLetter(text.substring(i, i + 1));
                if (!letter.trim().isEmpty()) {
                    initials.append(letter.charAt(0));
                }
            }
        }
        return initials.toString().toLowerCase(Locale.ROOT);
    }

    /**
     * The whole pinyin, without tones or spaces, lower case ("张三" gives "zhangsan").
     */
    public static String getPinyin(String text) {
        return text == null ? "" : PinyinUtils.toPinyin(text).replace(" ", "").toLowerCase(Locale.ROOT);
    }

    /**
     * True when a date (the expiry of a parking space) lies after now.
     */
    public static boolean isDateAfterCurrent(String time) {
        Date date = parse(time);
        return date != null && date.after(new Date());
    }

    public static String removeLastCharacter(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return text.substring(0, text.length() - 1);
    }

    /**
     * The digits of a text, in order.
     */
    public static String retainedDigitString(String text) {
        return text == null ? "" : text.replaceAll("[^0-9]", "");
    }
}
