package com.hjq.http.exception;

/**
 * Stand-in for EasyHttp's TimeoutException, written for this project: the server did not answer in time.
 */
public class TimeoutException extends HttpException {

    public TimeoutException(String message, Throwable cause) {
        super(message, cause);
    }
}
