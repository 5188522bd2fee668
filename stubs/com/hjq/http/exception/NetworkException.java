package com.hjq.http.exception;

/**
 * Stand-in for EasyHttp's NetworkException, written for this project: the network cannot be reached.
 */
public class NetworkException extends HttpException {

    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
