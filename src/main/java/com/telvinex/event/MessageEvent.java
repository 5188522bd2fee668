package com.telvinex.event;

/**
 * An EventBus message between screens: an action name and its data.
 */
public final class MessageEvent {

    private final String action;
    private final String data;

    public MessageEvent(String action, String data) {
        this.action = action;
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public String getData() {
        return data;
    }
}
