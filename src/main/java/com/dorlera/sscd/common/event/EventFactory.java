/*
 * Collects the app's event types as static nested subclasses of Event; each one only forwards an
 * int code, and in some cases an Object payload or a boolean, to an Event constructor. The classes
 * add no fields or methods, so a receiver can tell them apart only by their class and by the code
 * they carry.
 */
package com.dorlera.sscd.common.event;

public class EventFactory {
    public static class AliasEvent extends Event {
        public AliasEvent(int code) {
            super(code);
        }
    }

    public static class MsgRefreshEvent extends Event {
        public MsgRefreshEvent(int code) {
            super(code);
        }
    }

    public static class MsgEvent extends Event {

        public MsgEvent(int code) {
            super(code);
        }
    }

    public static class OrderShowEvent extends Event {

        public OrderShowEvent(int code) {
            super(code);
        }
    }

    /**
     * This is the only event type here with a constructor that also takes a boolean, which it
     * passes to Event unchanged.
     */
    public static class GroupEvent extends Event {

        public GroupEvent(int code) {
            super(code);
        }

        public GroupEvent(int code, boolean isGroup) {
            super(code, isGroup);
        }


    }

    public static class OrderListEvent extends Event {



        public OrderListEvent(int code) {
            super(code);
        }
    }


    /**
     * The payload goes to Event as a plain Object, so a receiver that expects a particular type
     * must cast it.
     */
    public static class OrderTotal<T> extends Event {

        public OrderTotal(int code) {
            super(code);
        }

        public OrderTotal(int code, Object data) {
            super(code, data);
        }
    }

    public static class UserMsgEvent<T> extends Event {

        public UserMsgEvent(int code) {
            super(code);
        }

        public UserMsgEvent(int code, Object data) {
            super(code, data);
        }
    }


    public static class RechargeEvent extends Event {

        public RechargeEvent(int code) {
            super(code);
        }
    }

    public static class ExitEvent extends Event {
        public ExitEvent(int code) {
            super(code);
        }


    }

    public static class LoginOrOutEvent extends Event {

        public LoginOrOutEvent(int code) {
            super(code);
        }
    }

    /**
     * It has no code-only constructor, so every instance is built with a payload argument, though
     * that argument may still be null.
     */
    public static class UpdataEvent<T> extends Event {

        public UpdataEvent(int code, Object data) {
            super(code, data);
        }
    }
}
