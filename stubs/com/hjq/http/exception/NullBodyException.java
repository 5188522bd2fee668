package com.hjq.http.exception;

/**
 * Stand-in for EasyHttp's NullBodyException, written for this project: the answer had no body.
 */
public class NullBodyException extends HttpException {

    public NullBodyException(String message) {
        super(message);
    }
}
