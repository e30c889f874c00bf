/*
 * Mutable holder for one entry in a file listing, which may be a file or a directory. It keeps the
 * path, the File object, a directory name and path, the type and extension, and the size both as a
 * long and as a preformatted string. It also holds an icon, either as a loaded Drawable or as an
 * int drawable value, plus a count and a bucket id. There is no logic, and the two size forms are
 * never derived from each other.
 */
package com.lantazo.filetransfer.datamodel;

import android.graphics.drawable.Drawable;

import java.io.File;

public class FileBucket {

    private int filePosition;
    private String directoryName;
    private int fileType;
    private String fileExtension;
    private String filePath;
    private long fileSize;
    private File file;
    private String directoryPath;
    private boolean isDirectory;
    private long itemId;

    /**
     * Two icon forms: loadedIcon holds a ready Drawable, while drawable below holds an int.
     */
    private Drawable loadedIcon;
    private int drawable;
    private int count;
    /**
     * Long id that stays 0 until setBucketId is called.
     */
    private long bucketId;
    /**
     * Text form of the size, set separately from fileSize.
     */
    private String strFileSize;

    public void setFilePosition(int filePosition) {
        this.filePosition = filePosition;
    }

    public String getDirectoryPath() {
        return directoryPath;
    }

    public void setDirectoryPath(String directoryPath) {
        this.directoryPath = directoryPath;
    }

    public Drawable getLoadedIcon() {
        return loadedIcon;
    }

    public void setLoadedIcon(Drawable loadedIcon) {
        this.loadedIcon = loadedIcon;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public String getStrFileSize() {
        return strFileSize;
    }

    public void setStrFileSize(String strFileSize) {
        this.strFileSize = strFileSize;
    }

    public boolean isDirectory() {
        return isDirectory;
    }

    public void setIsDirectory(boolean isDirectory) {
        this.isDirectory = isDirectory;
    }

    public long getBucketId() {
        return bucketId;
    }

    public void setBucketId(long bucketId) {
        this.bucketId = bucketId;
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

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public String getDirectoryName() {
        return directoryName;
    }

    public void setDirectoryName(String directoryName) {
        this.directoryName = directoryName;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getItemId() {
        return itemId;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }
}
