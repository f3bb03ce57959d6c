/*
 * Data holder for one message: id, type, title, description, optional link and creation time, all
 * strings except the int type.
 */
package com.dorlera.sscd.common.model;

/**
 * 一条消息：msgType 1 系统消息（可删除），2 带链接（点击打开 url）
 */
public class MsgModel {
    private String msgId;
    /**
     * An int; compare it with the type numbers directly.
     */
    private int msgType;
    private String msgTitle;
    private String msgDesc;
    private String url;
    /**
     * Kept as the text received; nothing here parses it into a date.
     */
    private String createTime;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgDesc() {
        return msgDesc;
    }

    public void setMsgDesc(String msgDesc) {
        this.msgDesc = msgDesc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
