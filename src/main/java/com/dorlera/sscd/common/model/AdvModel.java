/*
 * Mutable data holder for one advertisement: its number, name, image and link text, timing values,
 * status codes and ranking, with plain getters and setters and no logic. Nothing here checks that
 * the timing values are in order or that any status value is in range.
 */
package com.dorlera.sscd.common.model;

public class AdvModel {

    /**
     * advertisNo : 202005151404435944
     * advertisName : apk2
     * createTime : 1589524983000
     * startTime : 1589526362000
     * overTime : 1589702400000
     * advertisStatus : 1
     * advertisSite : 1
     * remarks : null
     * isDeleted : 30
     * censorStatus : 30
     * ranking : 89
     * isShare : 30
     */

    private String advertisNo;
    private String advertisName;
    /**
     * createTime, startTime and overTime are longs because the sample's 13-digit values exceed the
     * int range; an unset one reads as 0.
     */
    private long createTime;
    private long startTime;
    private long overTime;
    private int advertisStatus;
    /**
     * The image address and the link are plain Strings with no format check; they stay null until
     * set.
     */
    private String advertisImgUrl;
    private String advertisLink;
    private int advertisSite;
    /**
     * Typed Object, so any value the setter receives is kept; it is null in the sample.
     */
    private Object remarks;
    /**
     * isDeleted, censorStatus and isShare are int codes rather than booleans, so callers compare
     * them against specific numbers; the class defines no constants for those numbers.
     */
    private int isDeleted;
    private int censorStatus;
    /**
     * ranking is a plain int; the class sorts nothing by it.
     */
    private int ranking;
    private int isShare;

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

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

    public int getAdvertisSite() {
        return advertisSite;
    }

    public void setAdvertisSite(int advertisSite) {
        this.advertisSite = advertisSite;
    }

    public Object getRemarks() {
        return remarks;
    }

    public void setRemarks(Object remarks) {
        this.remarks = remarks;
    }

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

    public int getRanking() {
        return ranking;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }
}
