// Stand-in for CalendarView's CalendarLayout, written for this project: a plain vertical
// LinearLayout around a calendar (no expand or shrink gestures).
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
