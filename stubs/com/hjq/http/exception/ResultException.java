package com.hjq.http.exception;

/**
 * Stand-in for EasyHttp's ResultException, written for this project: the server answered but
 * reported a failure; the message is the server's, the data the parsed answer.
 */
public class ResultException extends HttpException {

    private final Object data;

    public ResultException(String message, Object data) {
        super(message);
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
