package com.telvinex.ui.activity;

import com.telvinex.R;
import com.telvinex.http.model.HttpData;

import e.l.e.l.a_2;
import e.l.e.l.e_2;

public class SendCodeCallback extends a_2<HttpData<Void>> {
    private final PasswordForgetActivity activity;

    public SendCodeCallback(final PasswordForgetActivity activity, e_2 listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void F(HttpData<Void> data) {
        activity.toast(R.string.common_code_send_hint);
        activity.getSmsCountdownView().x();
    }
}
