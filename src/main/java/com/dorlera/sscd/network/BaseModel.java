/*
 * Generic envelope that typed API responses are read into; data holds the payload and is
 * meaningful only when isSuccess is true.
 */
package com.dorlera.sscd.network;

/**
 * 服务器统一返回：{"code": int, "msg": String, "data": T}。code 1 为成功，-500 为账号在别处登录
 */
public class BaseModel<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        // Every other code, including -500, counts as failure.
        return code == 1;
    }
}
