/*
 * Describes one advertisement record as a mutable bean, with times held as long values, states and
 * flags as ints, and text and links as Strings. Its accessors store and return values unchanged,
 * and toString renders every field on one line.
 */
package com.dorlera.sscd.common.model;

public class SplashModel {
    //广告序号
    private String advertisNo;
    //广告名称
    private String advertisName;
    //创建时间
    private long createTime;
    //开始时间
    private long startTime;
    //截止时间
    private long overTime;
    //广告状态
    private int advertisStatus;
    //广告图片
    private String advertisImgUrl;
    //点击图片跳转链接
    private String advertisLink;
    //备注
    private String remarks;
    //是否已删除
    private int isDeleted;
    //审核状态
    private int censorStatus;

    public String getAdvertisNo() {
        return advertisNo;
    }

    public void setAdvertisNo(String advertisNo) {
        this.advertisNo = advertisNo;
    }

    public String getAdvertisName() {
        return advertisName;
    }

    public void setAdvertisName(String advertisName) {
        this.advertisName = advertisName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * startTime and overTime come back exactly as set; nothing here checks that startTime comes
     * before overTime or compares either one with the current time.
     */
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getOverTime() {
        return overTime;
    }

    public void setOverTime(long overTime) {
        this.overTime = overTime;
    }

    public int getAdvertisStatus() {
        return advertisStatus;
    }

    public void setAdvertisStatus(int advertisStatus) {
        this.advertisStatus = advertisStatus;
    }

    public String getAdvertisImgUrl() {
        return advertisImgUrl;
    }

    public void setAdvertisImgUrl(String advertisImgUrl) {
        this.advertisImgUrl = advertisImgUrl;
    }

    public String getAdvertisLink() {
        return advertisLink;
    }

    public void setAdvertisLink(String advertisLink) {
        this.advertisLink = advertisLink;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * isDeleted and censorStatus are plain ints that read 0 until set; this class has no constants
     * or range checks that limit them.
     */
    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getCensorStatus() {
        return censorStatus;
    }

    public void setCensorStatus(int censorStatus) {
        this.censorStatus = censorStatus;
    }

    @Override
    public String toString() {
        // Builds one line holding all eleven fields. String fields are wrapped in single quotes
        // except remarks, so a null advertisNo prints as advertisNo='null' while a null remarks
        // prints as remarks=null. For example, advertisNo "7" and createTime 5 with the rest unset
        // gives SplashModel{advertisNo='7', advertisName='null', createTime=5, startTime=0, and so
        // on.
        return "SplashModel{" +
                "advertisNo='" + advertisNo + '\'' +
                ", advertisName='" + advertisName + '\'' +
                ", createTime=" + createTime +
                ", startTime=" + startTime +
                ", overTime=" + overTime +
                ", advertisStatus=" + advertisStatus +
                ", advertisImgUrl='" + advertisImgUrl + '\'' +
                ", advertisLink='" + advertisLink + '\'' +
                ", remarks=" + remarks +
                ", isDeleted=" + isDeleted +
                ", censorStatus=" + censorStatus +
                '}';
    }
}
