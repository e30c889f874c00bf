/*
 * Mutable holder that pairs a file entry's name, path, long size and int type with display data: a
 * string icon and a Drawable. It also keeps a package name and a directory flag. Every field is
 * read and written only through plain accessors with no checks. Unset object fields are therefore
 * null, size and type are 0, and the flag is false.
 */
package com.lantazo.filetransfer.datamodel;

import android.graphics.drawable.Drawable;

public class AppFileItem {
    private long fileSize;
    private String fileName;
    private String filePath;
    /**
     * icon is a string kept apart from the Drawable in drawable; each is set on its own.
     */
    private String icon;
    private Drawable drawable;
    private String packageName;
    private int fileType;
    private boolean isDirectory;


    public boolean isDirectory() {
        return isDirectory;
    }

    public void setIsDirectory(boolean isDirectory) {
        this.isDirectory = isDirectory;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
}
