// Stand-in for haibin CalendarView (not served): a week bar over one month grid (swipe for other months), day selection within a range, scheme marks and a month picker for a year.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class CalendarView extends FrameLayout {
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private final LinearLayout monthLayout;
    private final GridLayout yearLayout;
    private final Calendar today = new Calendar();
    private MonthView monthView;
    private Map<String, Calendar> schemes = new HashMap<>();
    private Calendar selected;
    private int year, month;
    private int yearShown;
    private int minKey = 19000101, maxKey = 20991231;
    private OnCalendarSelectListener selectListener;
    private OnCalendarInterceptListener interceptListener;
    private OnMonthChangeListener monthChangeListener;
    private OnYearChangeListener yearChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        today.setYear(now.get(java.util.Calendar.YEAR));
        today.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        today.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        year = today.getYear();
        month = today.getMonth();
        monthLayout = new LinearLayout(context);
        monthLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout weekBar = new LinearLayout(context);
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView label = new TextView(context);
            label.setText(name);
            label.setGravity(Gravity.CENTER);
            weekBar.addView(label, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        monthLayout.addView(weekBar);
        addView(monthLayout);
        yearLayout = new GridLayout(context);
        yearLayout.setColumnCount(3);
        yearLayout.setVisibility(GONE);
        addView(yearLayout);
    }

    public int getCurYear() {
        return today.getYear();
    }

    public int getCurMonth() {
        return today.getMonth();
    }

    public int getCurDay() {
        return today.getDay();
    }

    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        minKey = minYear * 10000 + minYearMonth * 100 + minYearDay;
        maxKey = maxYear * 10000 + maxYearMonth * 100 + maxYearDay;
    }

    /** Draws the month grid with an instance of this MonthView subclass. */
    public void setMonthView(Class<?> cls) {
        try {
            MonthView view = (MonthView) cls.getConstructor(Context.class).newInstance(getContext());
            if (monthView != null) {
                monthLayout.removeView(monthView);
            }
            monthView = view;
            monthView.host = this;
            monthLayout.addView(monthView);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? new HashMap<>() : schemeDates;
        redraw();
    }

    public void scrollToCurrent() {
        selected = today;
        showMonth(today.getYear(), today.getMonth());
    }

    /**
     * smoothScroll is ignored here, so the month is redrawn in place; the library animates the
     * scroll when smoothScroll is true.
     */
    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll, boolean invokeListener) {
        Calendar calendar = day(year, month, day);
        if (!inRange(calendar)) {
            return;
        }
        selected = calendar;
        showMonth(year, month);
        if (invokeListener && selectListener != null) {
            selectListener.onCalendarSelect(calendar, false);
        }
    }

    /** Shows the twelve months of this year; a tap opens that month. Swiping changes the year. */
    public void showYearSelectLayout(int year) {
        yearShown = year;
        yearLayout.removeAllViews();
        for (int m = 1; m <= 12; m++) {
            final int chosen = m;
            TextView cell = new TextView(getContext());
            cell.setText(m + "月");
            cell.setGravity(Gravity.CENTER);
            int pad = (int) (16 * getResources().getDisplayMetrics().density);
            cell.setPadding(pad, pad, pad, pad);
            cell.setEnabled(year * 100 + m >= minKey / 100 && year * 100 + m <= maxKey / 100);
            cell.setOnClickListener(v -> {
                yearLayout.setVisibility(GONE);
                monthLayout.setVisibility(VISIBLE);
                showMonth(yearShown, chosen);
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED, 1f), GridLayout.spec(GridLayout.UNDEFINED, 1f));
            yearLayout.addView(cell, lp);
        }
        monthLayout.setVisibility(GONE);
        yearLayout.setVisibility(VISIBLE);
        if (yearChangeListener != null) {
            yearChangeListener.onYearChange(year);
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    private void showMonth(int year, int month) {
        boolean changed = year != this.year || month != this.month;
        this.year = year;
        this.month = month;
        redraw();
        if (changed && monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
    }

    private void redraw() {
        if (monthView != null) {
            monthView.requestLayout();
            monthView.invalidate();
        }
    }

    /** Moves by whole months (or years while the year layout shows) within the range. */
    void flip(int step) {
        if (yearLayout.getVisibility() == VISIBLE) {
            int next = yearShown + step;
            if (next >= minKey / 10000 && next <= maxKey / 10000) {
                showYearSelectLayout(next);
            }
            return;
        }
        int index = year * 12 + month - 1 + step;
        int key = (index / 12) * 100 + index % 12 + 1;
        if (key >= minKey / 100 && key <= maxKey / 100) {
            showMonth(index / 12, index % 12 + 1);
        }
    }

    private int firstWeekday() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int monthDays() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    int rows() {
        return (firstWeekday() + monthDays() + 6) / 7;
    }

    /** The day in this cell of the shown month, Sunday first; cells outside it hold the neighbouring months' days. */
    Calendar dayAt(int cell) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, cell - firstWeekday());
        Calendar calendar = day(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
        calendar.setCurrentMonth(calendar.getYear() == year && calendar.getMonth() == month);
        return calendar;
    }

    private Calendar day(int year, int month, int day) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setCurrentDay(calendar.equals(today));
        return calendar;
    }

    private boolean inRange(Calendar calendar) {
        int key = Integer.parseInt(calendar.toString());
        return key >= minKey && key <= maxKey;
    }

    boolean hasScheme(Calendar calendar) {
        return schemes.containsKey(calendar.toString());
    }

    Calendar selected() {
        return selected;
    }

    void onDayClick(Calendar calendar) {
        if (!inRange(calendar)) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        if (interceptListener != null && interceptListener.onCalendarIntercept(calendar)) {
            interceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }
        selected = calendar;
        if (!calendar.isCurrentMonth()) {
            showMonth(calendar.getYear(), calendar.getMonth());
        } else {
            redraw();
        }
        if (selectListener != null) {
            selectListener.onCalendarSelect(calendar, true);
        }
    }
}
