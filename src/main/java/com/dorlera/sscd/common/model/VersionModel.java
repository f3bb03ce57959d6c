/*
 * Carries the latest app version information returned by the version check. It is Serializable so
 * DownLoadService can receive it as an Intent extra and pass it on to UpdataActivity.
 */
package com.dorlera.sscd.common.model;

import java.io.Serializable;

public class VersionModel implements Serializable{
    private String iosVersionNew;
    private String androidVersionNew;
    private String changelog;
    /**
     * The update mode read by the services. 1 triggers a forced-update event and download progress
     * events; 2 triggers a normal update that is suppressed when today matches the stored update
     * day; any other value triggers nothing in the shown services.
     */
    private int force;
    private String androidUpdateUrl;

    public String getIosVersionNew() {
        return iosVersionNew;
    }

    public void setIosVersionNew(String iosVersionNew) {
        this.iosVersionNew = iosVersionNew;
    }

    public String getAndroidVersionNew() {
        return androidVersionNew;
    }

    public void setAndroidVersionNew(String androidVersionNew) {
        this.androidVersionNew = androidVersionNew;
    }

    public String getChangelog() {
        return changelog;
    }

    public void setChangelog(String changelog) {
        this.changelog = changelog;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public String getAndroidUpdateUrl() {
        return androidUpdateUrl;
    }

    public void setAndroidUpdateUrl(String androidUpdateUrl) {
        this.androidUpdateUrl = androidUpdateUrl;
    }
}
