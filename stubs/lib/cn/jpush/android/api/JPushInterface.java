/*
 * Stand-in for the JPush client (cn.jpush.android.api.JPushInterface, not served): a plain push
 * service with only the members this app calls. setAlias / deleteAlias keep this device's alias.
 * Like the real service it reports back by broadcast to the app's own receiver (package-local):
 * ACTION_ALIAS_SET after an alias is set, ACTION_MESSAGE_RECEIVED when a message is pushed to this
 * device. Nothing reaches this device from outside: pushMessage is the hook a test (or the server
 * stand-in's caller) uses to push a message.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

public class JPushInterface {

    public static final String ACTION_ALIAS_SET = "cn.jpush.android.intent.ALIAS_SET";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";

    public static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";
    public static final String EXTRA_ALIAS = "cn.jpush.android.ALIAS";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    private static String sAlias;

    /**
     * Keeps alias as this device's alias and reports it (sequence and alias) to the app.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
        Intent intent = new Intent(ACTION_ALIAS_SET);
        intent.putExtra(EXTRA_SEQUENCE, sequence);
        intent.putExtra(EXTRA_ALIAS, alias);
        send(context, intent);
    }

    public static void deleteAlias(Context context, int sequence) {
        sAlias = null;
    }

    /**
     * The alias this device is known by, null when none is set.
     */
    public static String getAlias() {
        return sAlias;
    }

    /**
     * Delivers a message pushed to this device to the app's receiver (ACTION_MESSAGE_RECEIVED with
     * EXTRA_TITLE and EXTRA_MESSAGE).
     */
    public static void pushMessage(Context context, String title, String message) {
        Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_MESSAGE, message);
        send(context, intent);
    }

    private static void send(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
