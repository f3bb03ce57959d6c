/*
 * Holds share-page content as eight String fields with plain getters and setters and no logic.
 * Money totals and the share count are Strings too, so any arithmetic on couponMoneyTotle,
 * shareNum or totalMoney needs parsing first. Unset fields read as null.
 */
package com.dorlera.sscd.common.model;

public class ShareModel {

    /**
     * The fields are independent of each other; totalMoney is not computed from couponMoneyTotle
     * or shareNum.
     */
    private String content;
    private String shareUrl;
    private String picUrl;
    private String title;
    private String rule;
    private String couponMoneyTotle;
    private String shareNum;
    private String totalMoney;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getCouponMoneyTotle() {
        return couponMoneyTotle;
    }

    public void setCouponMoneyTotle(String couponMoneyTotle) {
        this.couponMoneyTotle = couponMoneyTotle;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
