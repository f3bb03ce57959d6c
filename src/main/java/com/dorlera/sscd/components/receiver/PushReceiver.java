/*
 * Turns two JPush broadcasts into EventBus events so screens can react without their own
 * receivers; every other action is ignored.
 */
package com.dorlera.sscd.components.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorlera.sscd.common.event.EventCode;
import com.dorlera.sscd.common.event.EventFactory;

import org.greenrobot.eventbus.EventBus;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送的回调：别名设置成功 → AliasEvent(117)，HomeFragment 去领取首次注册优惠券；
 * 收到推送消息 → MsgEvent(115)，MainActivity 显示未读红点并刷新消息列表。
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each comparison puts the constant first, so a broadcast with no action falls through
        // both branches without an exception.
        String action = intent.getAction();
        if (JPushInterface.ACTION_ALIAS_SET.equals(action)) {
            EventBus.getDefault().post(new EventFactory.AliasEvent(EventCode.ALIAS));
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            EventBus.getDefault().post(new EventFactory.MsgEvent(EventCode.MSG));
        }
    }
}
