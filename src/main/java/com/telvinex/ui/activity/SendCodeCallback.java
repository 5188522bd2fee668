/*
 * Callback for the SMS code request. On success it shows the sent-hint string and starts the
 * activity's countdown view. All other events go to the base HttpCallback with the given listener.
 */
package com.telvinex.ui.activity;

import com.telvinex.R;
import com.telvinex.http.model.HttpData;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

public class SendCodeCallback extends HttpCallback<HttpData<Void>> {
    private final PasswordForgetActivity activity;

    public SendCodeCallback(final PasswordForgetActivity activity, OnHttpListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<Void> data) {
        activity.toast(R.string.common_code_send_hint);
        activity.getSmsCountdownView().start();
    }
}
