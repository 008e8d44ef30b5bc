/*
 * Formats a message time by comparing its calendar year and day of year with the current ones.
 */
package com.caltavio.ark.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Message-list time stamps.
 */
public class MyDateUtils {

    /**
     * "HH:mm" today, "昨天 HH:mm" yesterday, "M月d日 HH:mm" earlier this year, else
     * "yyyy年M月d日 HH:mm".
     */
    public static String getTimestampString(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String pattern;
        // The year is compared first, so the day difference below is only used within one year.
        // Dec 31 seen on Jan 1 gets the full-year pattern, not "昨天".
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy年M月d日 HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR) == 1) {
            pattern = "昨天 HH:mm";
        } else {
            // Any other day in the current year, including a future one, gets month, day and time.
            pattern = "M月d日 HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
