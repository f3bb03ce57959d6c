/*
 * Data holder for the user returned after login or sign-up, with identity, profile, session
 * identifier, group membership and login type.
 */
package com.dorlera.sscd.common.model;

/**
 * 登录/注册返回的用户信息。groupId 为 -1 表示不属于集团
 */
public class UserModel {
    private String userId;
    private String phone;
    /**
     * Keep this field name as it is; a name-based JSON mapper looks for exactly this key.
     */
    private String neckName;
    private String pictureUrl;
    private String sessionId;
    /**
     * An int, so a value that is never set stays at Java's default 0 rather than -1.
     */
    private int groupId;
    private String logginType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNeckName() {
        return neckName;
    }

    public void setNeckName(String neckName) {
        this.neckName = neckName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getLogginType() {
        return logginType;
    }

    public void setLogginType(String logginType) {
        this.logginType = logginType;
    }
}
