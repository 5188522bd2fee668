/*
 * Closes PersonalModifyActivity once a sex update request succeeds. Only when the server's Boolean
 * data is true does it return the activity's current value with RESULT_OK; otherwise the screen
 * stays open.
 */
package com.telvinex.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.telvinex.http.model.HttpData;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

public class FemaleSexCallback extends HttpCallback<HttpData<Boolean>> {

    public final PersonalModifyActivity activity;

    public FemaleSexCallback(final PersonalModifyActivity activity, OnHttpListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<Boolean> result) {

        if (result.getData()){
            Intent intent = new Intent();
            // The "value" key matches KEY_VALUE, which PersonalModifyActivity.start reads back for
            // its ResultListener.
            intent.putExtra("value", PersonalModifyActivity.getValue(activity));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }

    }
}
