package com.hjq.http.exception;

/**
 * Stand-in for EasyHttp's HttpException, written for this project: base of the request errors;
 * its message is meant for the user.
 */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
