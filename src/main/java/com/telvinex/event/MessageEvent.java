/*
 * Immutable EventBus message that carries only its action string. The constructor's second
 * argument is accepted but not stored.
 */
package com.telvinex.event;

/**
 * An EventBus message between screens, named by its action (the data its sender passes is not
 * kept: no receiver reads it).
 */
public final class MessageEvent {

    private final String action;

    public MessageEvent(String action, String data) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
