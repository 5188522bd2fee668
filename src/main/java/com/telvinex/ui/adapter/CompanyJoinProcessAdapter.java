/*
 * Lists company join invitations vertically, each row with a title and the invite time. The title
 * comes from the extraInfo JSON when it names both the inviter and the company. Otherwise the
 * title is a system-invitation text built from the bean's company name. The invite time is shown
 * as a date and a time. The holder caches its four text views, and binding only fills the title
 * and the time.
 */
package com.telvinex.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.telvinex.R;
import com.telvinex.app.AppAdapter;
import com.telvinex.http.api.CompanyJoinQueryApi;

import com.telvinex.util.DateUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Date;

/**
 * 公司的加入流程进度
 */
public final class CompanyJoinProcessAdapter extends AppAdapter<CompanyJoinQueryApi.Bean> {

    public CompanyJoinProcessAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @NonNull
    @Override
    public CompanyJoinProcessItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CompanyJoinProcessItemHolder();
    }

    public final class CompanyJoinProcessItemHolder extends AppAdapter<?>.ViewHolder {

        private final TextView titleView;
        private final TextView timeView;
        private final TextView agreeView;
        private final TextView refuseView;

        private CompanyJoinProcessItemHolder() {
            super(R.layout.company_join_item);
            titleView = findViewById(R.id.tv_company_join_item_title);
            timeView = findViewById(R.id.tv_company_join_item_time);
            agreeView = findViewById(R.id.tv_company_join_item_agree);
            refuseView = findViewById(R.id.tv_company_join_item_refuse);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(int position) {
            CompanyJoinQueryApi.Bean item = getItem(position);
            if (null == item) return;

            // 先判断有没有extraInfo去解析标题
            String strExtraInfo = item.getExtraInfo();
            // Null or empty extraInfo skips parsing entirely.
            if (!TextUtils.isEmpty(strExtraInfo)) {
                try {
                    // Gson's parseString throws on malformed text, and getAsJsonObject throws when
                    // the top-level value is not an object, for example an array. Both cases reach
                    // the catch below.
                    JsonObject jsonObject = JsonParser.parseString(strExtraInfo).getAsJsonObject();
                    // Both inviterName and companyName must be present, or the title falls back
                    // as without extraInfo; e.g. values A and B give the title "A邀请你加入B".
                    if (null != jsonObject
                            && jsonObject.has("inviterName")
                            && jsonObject.has("companyName")) {
                        // getAsString throws when a member is JSON null, an object or an array,
                        // which also sends control to the catch. Number and boolean values are
                        // turned into text.
                        String inviterName = jsonObject.get("inviterName").getAsString();
                        String companyName = jsonObject.get("companyName").getAsString();
                        titleView.setText(inviterName + "邀请你加入" + companyName);
                    } else {
                        titleView.setText("系统邀请你加入" + item.getCompanyName());
                    }
                } catch (Exception e) {
                    // Any parse or read failure is printed and swallowed so one malformed entry
                    // does not stop binding; the title falls back as without extraInfo, and the
                    // invite time below is still set.
                    e.printStackTrace();
                    titleView.setText("系统邀请你加入" + item.getCompanyName());
                }
            } else {
                titleView.setText("系统邀请你加入" + item.getCompanyName());
            }

            // inviteTime is read as epoch milliseconds. The formatted date and time are joined by
            // two spaces after the 邀请时间 label.
            Date date = new Date(item.getInviteTime());
            timeView.setText("邀请时间："
                    + DateUtils.formatDate(date) + "  " + DateUtils.formatTime(date));
        }
    }

}
