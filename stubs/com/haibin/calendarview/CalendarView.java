// Stand-in for CalendarView's CalendarView, written for this project: a weekday bar over either a
// month grid (once setMonthView was called) or the one-week row of the selected day, drawn by the
// given renderer class. Weeks start on Sunday; no lunar dates, ranges or animations.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {

        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private final Map<String, Calendar> mSchemes = new HashMap<>();
    private Calendar mSelected = Calendar.of(java.util.Calendar.getInstance());
    private Class<?> mMonthViewClass;
    private Class<?> mWeekViewClass;
    private BaseView mView;
    private OnCalendarSelectListener mListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout weekBar = new LinearLayout(context);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (char name : "日一二三四五六".toCharArray()) {
            TextView nameView = new TextView(context);
            nameView.setText(String.valueOf(name));
            nameView.setTextSize(12);
            nameView.setTextColor(0xFF999999);
            nameView.setGravity(Gravity.CENTER);
            nameView.setPadding(0, padding, 0, padding);
            weekBar.addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekBar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mListener = listener;
    }

    /** Shows a month grid drawn by the given MonthView subclass, built through its (Context) constructor. */
    public void setMonthView(Class<?> cls) {
        mMonthViewClass = cls;
        update();
    }

    /** Sets the WeekView subclass; it draws this calendar unless a month view is set. */
    public void setWeekView(Class<?> cls) {
        mWeekViewClass = cls;
        update();
    }

    /** Marks the days keyed by Calendar.toString(); each value gives the scheme and its colour. */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes.clear();
        mSchemes.putAll(schemes);
        update();
    }

    public void clearSchemeDate() {
        mSchemes.clear();
        update();
    }

    public void scrollToCalendar(int year, int month, int day, boolean smoothScroll, boolean invokeListener) {
        // smoothScroll is ignored and no range is checked, so onCalendarOutOfRange is never called
        // here.
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        select(calendar, invokeListener, false);
    }

    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    boolean hasScheme(Calendar calendar) {
        return mSchemes.containsKey(calendar.toString());
    }

    void select(Calendar calendar, boolean invokeListener, boolean isClick) {
        mSelected = calendar;
        update();
        if (invokeListener && mListener != null) {
            mListener.onCalendarSelect(calendar, isClick);
        }
    }

    /** Moves the selection a month (month grid) or a week (week row) forward or back. */
    void movePage(int direction) {
        java.util.Calendar date = mSelected.toJavaCalendar();
        if (mMonthViewClass != null) {
            date.add(java.util.Calendar.MONTH, direction);
        } else {
            date.add(java.util.Calendar.DAY_OF_MONTH, 7 * direction);
        }
        select(Calendar.of(date), true, false);
    }

    private void update() {
        Class<?> cls = mMonthViewClass != null ? mMonthViewClass : mWeekViewClass;
        // Nothing is shown until a renderer class is set, whereas the library falls back to its
        // default month and week views.
        if (cls == null) {
            return;
        }
        if (mView == null || mView.getClass() != cls) {
            if (mView != null) {
                removeView(mView);
            }
            try {
                mView = (BaseView) cls.getConstructor(Context.class).newInstance(getContext());
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(cls + " needs a public (Context) constructor", e);
            }
            mView.mParent = this;
            addView(mView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        mView.mItems = buildItems();
        mView.requestLayout();
        mView.invalidate();
    }

    /** The days shown: whole weeks covering the selected month, or the selected day's week. */
    private List<Calendar> buildItems() {
        java.util.Calendar date = mSelected.toJavaCalendar();
        int count = 7;
        if (mMonthViewClass != null) {
            date.set(java.util.Calendar.DAY_OF_MONTH, 1);
            int lead = date.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY;
            count = (lead + date.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) + 6) / 7 * 7;
        }
        date.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - date.get(java.util.Calendar.DAY_OF_WEEK));
        Calendar today = Calendar.of(java.util.Calendar.getInstance());
        List<Calendar> items = new ArrayList<>();
        for (int i = 0; i < count; i++, date.add(java.util.Calendar.DAY_OF_MONTH, 1)) {
            Calendar item = Calendar.of(date);
            item.currentDay = item.equals(today);
            item.currentMonth = item.getYear() == mSelected.getYear() && item.getMonth() == mSelected.getMonth();
            Calendar scheme = mSchemes.get(item.toString());
            if (scheme != null) {
                item.setScheme(scheme.getScheme());
                item.setSchemeColor(scheme.getSchemeColor());
            }
            items.add(item);
        }
        return items;
    }
}
