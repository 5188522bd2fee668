// Replacement of the app's backend, written for this project: a handler throws this to answer {code, msg} instead of data.
package server;

public final class Refusal extends RuntimeException {
    /** 809 = log-in expired (the app goes back to the log-in screen), 404 = unknown path, 400/500 = refused. */
    public final int code;

    public Refusal(int code, String msg) {
        super(msg, null, false, false);
        this.code = code;
    }

    public Refusal(String msg) {
        this(500, msg);
    }
}
