/*
 * Turns an end time in "yyyy-MM-dd HH:mm:ss" form into the time left from now as HH:MM:SS, using
 * epoch milliseconds from parseDateTime.
 */
package com.alleno.txutils.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    public static String formatRemaining(String endTime) {

        long current = System.currentTimeMillis();
        long end = parseDateTime(endTime);
        long during = end - current;
        if (during < 0) {
            return "";
        }
        // For example, 3,725,000 ms left gives hour 1, min 62−60=2 and sec 3725−3600−120=5, which
        // formats as "01:02:05"; hours are not capped at 24.
        long hour = during / 1000 / 3600;
        long min = during / 1000 / 60 - hour * 60;
        long sec = during / 1000 - hour * 3600 - min * 60;
        return "" + String.format("%02d:%02d:%02d", hour, min, sec);
    }
    public static long parseDateTime(String timeStr) {
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date timeDate = dataFormat.parse(timeStr);

            return timeDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An unparsable string yields 0, which formatRemaining treats as a past time and so
        // returns "".
        return 0;
    }
}
