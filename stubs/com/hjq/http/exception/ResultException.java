package com.hjq.http.exception;

/**
 * Stand-in for EasyHttp's ResultException, written for this project: the server answered but
 * reported a failure; the message is the server's.
 */
public class ResultException extends HttpException {

    public ResultException(String message) {
        super(message);
    }
}
