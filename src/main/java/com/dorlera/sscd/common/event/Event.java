/*
 * Carries an int code and an optional payload through EventBus; with the one-argument constructor,
 * data stays null.
 */
package com.dorlera.sscd.common.event;

/**
 * EventBus 事件的基类：code 区分用途，data 为可选的附带数据
 */
public class Event {
    private int code;
    private Object data;

    public Event(int code) {
        this.code = code;
    }

    public Event(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
