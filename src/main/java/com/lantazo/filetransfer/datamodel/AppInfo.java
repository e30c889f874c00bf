/*
 * Mutable holder for one app entry's name, package name, icon Drawable and path. Its size is kept
 * twice: as display text in appSize and as a number in fileSize. The two size fields are
 * independent, so setting one never updates the other and callers must keep them in step.
 */
package com.lantazo.filetransfer.datamodel;

import android.graphics.drawable.Drawable;

public class AppInfo {
    private String appsName;
    private String packageName;
    private Drawable appIcon;
    private String appSize;
    private String appsPath;
    private long fileSize;

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getAppsPath() {
        return appsPath;
    }

    public void setAppsPath(String appsPath) {
        this.appsPath = appsPath;
    }

    public String getAppSize() {
        return appSize;
    }

    public void setAppSize(String appSize) {
        this.appSize = appSize;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppsName() {
        return appsName;
    }

    public void setAppsName(String appsName) {
        this.appsName = appsName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }
}
