package com.hjq.http.exception;

/**
 * Stand-in for EasyHttp's ResponseException, written for this project: the server answered with
 * an HTTP error status.
 */
public class ResponseException extends HttpException {

    public ResponseException(String message) {
        super(message);
    }
}
