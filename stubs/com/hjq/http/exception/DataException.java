package com.hjq.http.exception;

/**
 * Stand-in for EasyHttp's DataException, written for this project: the answer could not be parsed.
 */
public class DataException extends HttpException {

    public DataException(String message, Throwable cause) {
        super(message, cause);
    }
}
