/*
 * Date helpers built on SimpleDateFormat. They convert between "yyyy-MM-dd HH:mm:ss" or
 * "yyyy-MM-dd" strings, Date objects and milliseconds, and format a countdown to a deadline
 * string.
 */
package app.helper;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Returns 0 when the text does not match the pattern.
     */
    public static long parseToMillis(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return format.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String formatDate(Date date) {
        return formatDate(date, "yyyy-MM-dd");
    }

    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.CHINA);
        return formatter.format(date);
    }

    /**
     * On a parse failure this returns the current date rather than null.
     */
    public static Date parseDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new Date();
    }

    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis()));
    }

    /**
     * The deadline is a "yyyy-MM-dd HH:mm:ss" string. An unparseable deadline parses to 0 and so
     * falls into the already-passed case.
     */
    public static String formatCountdown(String time) {
        if (TextUtils.isEmpty(time)) return "";

        long currentTime = System.currentTimeMillis();
        long deadline = parseToMillis(time);
        long temp = deadline - currentTime;

        // A positive remainder below one second gives every unit 0, so the result is then the
        // empty string.
        if (temp <= 0) return "00:00:00";

        // Each unit removes the larger ones already counted. For example 90061000 ms gives 1 day,
        // 1 hour, 1 minute and 1 second.
        long day = temp / (24 * 60 * 60 * 1000);
        long hour = (temp / (60 * 60 * 1000) - day * 24);
        long min = ((temp / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s = (temp / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

        String retString = "";
        if (day > 0) {
            retString += String.format("%d天", day);
        }
        if (hour > 0) {
            retString += String.format("%d时", hour);
        }
        if (min > 0) {
            retString += String.format("%d分", min);
        }
        // Zero units are left out, so 3600000 ms shows only the hour part.
        if (s > 0) {
            retString += String.format("%d秒", s);
        }
        return retString;
    }

}
