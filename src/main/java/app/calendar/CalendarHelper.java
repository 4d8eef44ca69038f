package app.calendar;

import com.haibin.calendarview.Calendar;

import java.time.YearMonth;

/** Small date helpers for the calendar of days with messages. */
public class CalendarHelper {

    /** Number of days in the month (1-12) of the year. */
    public static int getMonthDays(int year, int month) {
        return YearMonth.of(year, month).lengthOfMonth();
    }

    /** One calendar day; inMonth tells whether it belongs to the month shown. */
    public static Calendar buildCalendar(int year, int month, int day, boolean inMonth) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setCurrentMonth(inMonth);
        return calendar;
    }
}
