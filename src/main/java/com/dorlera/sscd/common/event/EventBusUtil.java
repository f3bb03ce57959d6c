/*
 * Wraps the default EventBus so register and unregister can be called repeatedly without error.
 */
package com.dorlera.sscd.common.event;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {

    /**
     * 已注册过的订阅者不再重复注册
     */
    public static void register(Object subscriber) {
        // EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        // Unregistering an unknown subscriber is skipped instead of being passed on to EventBus.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
