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

    private static String sAlias;

    /**
     * Keeps alias as this device's alias and tells the app it is set.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        sAlias = alias;
        send(context, new Intent(ACTION_ALIAS_SET));
    }

    public static void deleteAlias(Context context, int sequence) {
        // Sends no broadcast and ignores sequence, unlike the real client, which reports the
        // result of an alias operation to the app later, tagged with that sequence.
        sAlias = null;
    }

    /**
     * The alias this device is known by, null when none is set.
     */
    public static String getAlias() {
        return sAlias;
    }

    /**
     * Delivers a message pushed to this device to the app's receiver (ACTION_MESSAGE_RECEIVED; the
     * receiver reads neither title nor message, so they are not carried).
     */
    public static void pushMessage(Context context, String title, String message) {
        send(context, new Intent(ACTION_MESSAGE_RECEIVED));
    }

    private static void send(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
