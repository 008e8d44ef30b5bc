/*
 * Turns epoch-millisecond times into display text: relative labels such as minutes or hours ago,
 * yesterday and dates in several formats. It also converts "yyyy-MM-dd" text back to a timestamp
 * and works out ages from birthdays. The String overloads convert their input with toStamp first
 * and then use the long versions. Every format goes through a new SimpleDateFormat with the
 * device's default time zone. The shared instance therefore holds no state.
 */
package com.caltavio.ark.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts shown in lists and details. Times are ms since the epoch; the String
 * overloads take the same value as text, or a "yyyy-MM-dd HH:mm:ss" date.
 */
public class DataTimeUtil {
    /**
     * MINUTE is 60,000 ms, HOUR is 3,600,000 ms and DAY is 86,400,000 ms; all the relative labels
     * divide by these.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Created eagerly; since no instance fields exist, concurrent callers share nothing.
     */
    private static final DataTimeUtil dataTimeUtil = new DataTimeUtil();

    private DataTimeUtil() {
    }

    public static DataTimeUtil getInstance() {
        return dataTimeUtil;
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * "刚刚", "N分钟前", "N小时前", "N天前" within a week, then the date "yyyy-MM-dd".
     */
    public String timeDifference(long time) {
        // A time in the future makes diff negative, which is below MINUTE, so it shows "刚刚". The
        // division truncates: 150,000 ms gives 2分钟前.
        long diff = getCurrentTime() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        return format("yyyy-MM-dd", time);
    }

    public String timeDifference(String time) {
        return timeDifference(toStamp(time));
    }

    /**
     * Feed style: "刚刚", "N分钟前", "N小时前" today, "昨天 HH:mm", "MM-dd HH:mm" this year, else
     * "yyyy-MM-dd HH:mm".
     */
    public String timeDifferenceDetail(long time) {
        long diff = getCurrentTime() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < HOUR * 24 && isSameDay(time, getCurrentTime())) {
            return diff / HOUR + "小时前";
        } else if (isSameDay(time, getCurrentTime() - DAY)) {
            return "昨天 " + format("HH:mm", time);
        } else if (isSameYear(time, getCurrentTime())) {
            return format("MM-dd HH:mm", time);
        }
        return format("yyyy-MM-dd HH:mm", time);
    }

    /**
     * Like timeDifferenceDetail with Chinese dates: "M月d日 HH:mm" this year, else "yyyy年M月d日".
     */
    public String timeDifferenceDetail2(long time) {
        long diff = getCurrentTime() - time;
        if (diff < MINUTE) {
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < HOUR * 24 && isSameDay(time, getCurrentTime())) {
            return diff / HOUR + "小时前";
        } else if (isSameDay(time, getCurrentTime() - DAY)) {
            return "昨天 " + format("HH:mm", time);
        } else if (isSameYear(time, getCurrentTime())) {
            return format("M月d日 HH:mm", time);
        }
        return format("yyyy年M月d日", time);
    }

    /**
     * "yyyy-MM-dd", the form birthdays are kept in.
     */
    public String stampToTime(long time) {
        return format("yyyy-MM-dd", time);
    }

    /**
     * Parses a "yyyy-MM-dd" date (as stampToTime writes it); 0 when it cannot be read.
     */
    public long timeToStamp(String date) {
        try {
            // parse(String) reads only as much of the text as it needs, so a string such as
            // "yyyy-MM-dd HH:mm" also gives the start of that day.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public String stampToTimeAll(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    public String stampToTimeAll(String time) {
        return stampToTimeAll(toStamp(time));
    }

    /**
     * True when the two times lie less than an hour apart.
     */
    public boolean inHourTime(long nowTime, long lastTime) {
        // abs makes the argument order irrelevant.
        return Math.abs(nowTime - lastTime) < HOUR;
    }

    /**
     * Age in whole years from a "yyyy-MM-dd" birthday: this year minus the birth year, one less
     * while this year's birthday is still to come; 0 when the birthday cannot be read.
     */
    public int yearSubtractAge(String birth) {
        Date date;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birth);
        } catch (ParseException e) {
            return 0;
        }
        Calendar born = Calendar.getInstance();
        born.setTime(date);
        Calendar now = Calendar.getInstance();
        // Example: a birthday in August and a current date in May, 24 calendar years later. The
        // years give 24; the current month is earlier, so the result is 23.
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        // A birthday in the future would give a negative age, so it is clamped to 0.
        return Math.max(age, 0);
    }

    private static String format(String pattern, long time) {
        // A new formatter on each call, because a shared SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private static boolean isSameDay(long a, long b) {
        // Both times are formatted in the device's time zone, so "same day" means the same local
        // calendar date.
        return format("yyyyMMdd", a).equals(format("yyyyMMdd", b));
    }

    private static boolean isSameYear(long a, long b) {
        return format("yyyy", a).equals(format("yyyy", b));
    }

    /**
     * A time given as text: digits are ms since the epoch, anything else a "yyyy-MM-dd HH:mm:ss"
     * date; 0 when it is neither.
     */
    private static long toStamp(String time) {
        if (time == null) {
            return 0;
        }
        // Only plain digits count as a stamp; "-5" goes on to the date parser. A digit string too
        // long for a long makes parseLong throw NumberFormatException, which is not caught here.
        if (time.matches("\\d+")) {
            return Long.parseLong(time);
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
