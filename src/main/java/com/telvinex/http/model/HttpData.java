/*
 * Generic response wrapper of code, data and msg. isSuccess is true only for code 200, and the
 * other two checks test the listed codes without interpreting them.
 */
package com.telvinex.http.model;

/**
 * 统一的网络请求结果类
 */
public class HttpData<T> {

    private int code;
    private T data;
    private String msg;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isCode809() {
        return code == 809;
    }

    public boolean isSuccess() {
        return code == 200;
    }

    public boolean isCode2101Or44() {
        return code == 2101 || code == 44;
    }
}
