/*
 * Message list of notify type 4 built on MessageListActivity, whose rows' details button opens the
 * attendance screen through startAttendance.
 */
package com.telvinex.ui.activity;

import android.content.Context;
import android.text.TextUtils;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.telvinex.http.api.MessageListApi;

import app.ui.adapter.AttendanceMessageAdapter;

/**
 * Attendance messages (missed clock-ins and other exceptions): a row's action and its missed
 * clock-ins lead to clocking in.
 */
public final class MessageAttendanceActivity extends MessageListActivity {

    public static void start(Context context, String notifyIconUrl, String keyword) {
        start(context, MessageAttendanceActivity.class, notifyIconUrl, keyword);
    }

    @Override
    protected int getNotifyType() {
        return 4;
    }

    @Override
    protected AppAdapter<MessageListApi.RecordsBean> createAdapter(String keyword) {
        AttendanceMessageAdapter adapter = new AttendanceMessageAdapter(this, keyword);
        adapter.setOnChildClickListener(R.id.tv_message_attendance_item_details, (recyclerView, child, position) -> {
            MessageListApi.ExtraInfoMapBean extra = extraAt(position);
            // Without extra info the company id is null. A missing or empty staff name becomes an
            // empty string.
            startAttendance(extra == null ? null : extra.getCompanyId(),
                    extra == null || TextUtils.isEmpty(extra.getStaffName()) ? "" : extra.getStaffName());
        });
        return adapter;
    }

    /** Opens the attendance screen to clock in (for the main company, where the user clocks in) */
    public void startAttendance(String companyId, String staffName) {
        // Passes false to AttendanceActivity.launch and leaves this list open underneath.
        AttendanceActivity.launch(this, false);
    }
}
