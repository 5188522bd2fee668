/*
 * Shows a vertical list of plain strings, one per row, in the single time text view of
 * message_attendance_supplement_item. The strings are shown exactly as stored, so any formatting
 * has to be applied before they are added.
 */
package com.telvinex.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;

public final class MessageAttendanceSupplementAdapter extends AppAdapter<String> {

    public MessageAttendanceSupplementAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @NonNull
    @Override
    public MessageAttendanceSupplementHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MessageAttendanceSupplementHolder();
    }

    public final class MessageAttendanceSupplementHolder extends AppAdapter<?>.ViewHolder {

        private final TextView timeView;

        private MessageAttendanceSupplementHolder() {
            super(R.layout.message_attendance_supplement_item);
            // The time view is looked up once per holder and reused each time the holder is
            // recycled.
            timeView = findViewById(R.id.tv_message_attendance_supplement_item_time);
        }

        @Override
        public void onBindView(int position) {

            // There is no null check here, unlike the bean-based adapters; each bind overwrites
            // the text with the string at this position.
            timeView.setText(getItem(position));
        }
    }
}
