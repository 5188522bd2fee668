/*
 * Request that sends the user's feedback; the content field is posted to the path getApi returns.
 */
package com.telvinex.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * Sends the user's feedback text.
 */
public final class FeedbackApi implements IRequestApi {

    private String content;

    public FeedbackApi setContent(String content) {
        this.content = content;
        return this;
    }

    @Override
    public String getApi() {
        return "mine/feedback";
    }
}
