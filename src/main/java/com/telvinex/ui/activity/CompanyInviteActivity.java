/*
 * Presents a company-invite screen with three tappable rows: scan, contacts and QR code. The scan
 * row opens ScanActivity with the argument 3, the QR row opens CompanyQRActivity, and the contacts
 * row does nothing when tapped. A contact-result helper takes the picked contact's URI, looks up
 * its name and first phone number through the contacts provider, and toasts them.
 */
package com.telvinex.ui.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.telvinex.R;

import com.telvinex.aop.SingleClick;
import com.telvinex.app.AppBaseActivity;

public final class CompanyInviteActivity extends AppBaseActivity {

    private final static int REQUEST_CODE = 10;

    private RelativeLayout scanLayout;
    private RelativeLayout contactLayout;
    private RelativeLayout qrLayout;

    @Override
    public int getLayoutId() {
        return R.layout.company_invite_activity;
    }

    @Override
    public void initView() {
        scanLayout = findViewById(R.id.rl_company_invite_scan);
        contactLayout = findViewById(R.id.rl_company_invite_contact);
        qrLayout = findViewById(R.id.rl_company_invite_qr);

        // All three rows share this activity's onClick, which tells them apart by reference, so
        // the fields must be assigned before this call.
        setOnClickListener(scanLayout, contactLayout, qrLayout);
    }

    @Override
    public void initData() {

    }

    @Override
    @SingleClick
    public void onClick(View view) {
        if (view == scanLayout) {
            ScanActivity.start(getContext(), 3);
        } else if (view == contactLayout) {

        } else if (view == qrLayout) {
            startActivity(CompanyQRActivity.class);
        }
    }

    /**
     * 处理联系人返回的结果
     */
    private void handleContactResult(Intent data) {
        if (data == null) {
            return;
        }

        Uri uri = data.getData();
        // 用来存储姓名跟电话
        String[] result = new String[2];
        ContentResolver resolver = getContentResolver();
        Cursor cursor = resolver.query(uri, null, null,
                null, null);
        if (cursor != null) {
            // The return of moveToFirst is not checked, so reads assume the picked contact's row
            // exists.
            cursor.moveToFirst();

            // 获取联系人ID
            String contactIdIndex = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

            // The contact id is concatenated into the selection text, and only the first phone row
            // of that contact is read below.
            Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contactIdIndex, null, null);
            if (phoneCursor != null) {
                phoneCursor.moveToFirst();

                // 取出姓名
                result[0] = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

                // 取出电话
                result[1] = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll(
                        "-", " ").replaceAll(" ", "");

                phoneCursor.close();
            }
            cursor.close();
        }

        String name = result[0];
        String phone = result[1];
        // If either cursor is null the array slots stay null, so nothing is toasted; both name and
        // number must be non-empty.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)) {
            toast(name + "  " + phone);
        }
    }
}
