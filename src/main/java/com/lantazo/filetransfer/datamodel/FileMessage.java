/*
 * Mutable record for one file entry tied to a friend and a connection. It holds a file id, name,
 * path and type; the size as text and as a long; the creation date as text and as a long; and the
 * friend's id and name. It also keeps a sender platform, an int sender marker, a connection id, a
 * package name, a profile URL and several display flags. All access goes through plain accessors
 * with no checks. The text and long forms of size and date are stored separately and never derived
 * from each other.
 */
package com.lantazo.filetransfer.datamodel;

public class FileMessage {

    private long fileId;
    private String fileName;
    private int fileType;
    /**
     * Size as display text; the numeric size lives in fileSizeLong, and setting one leaves the
     * other unchanged.
     */
    private String fileSize;
    /**
     * Date as text, with fileCreationDateLong holding the numeric form; the two are not kept in
     * step here.
     */
    private String fileCreationDate;
    private long fileCreationDateLong;
    private String filePath;
    private long fileFriendId;
    private int senderPlatform;
    private String fileFriendName;
    /**
     * isSender is an int rather than a boolean, and this class gives no meaning to its values.
     */
    private int isSender;
    private long fileConnectionId;
    private boolean isContent;
    /**
     * Plain flag set by callers; nothing here works it out from a list position.
     */
    private boolean isFirstItem;
    private long fileSizeLong;
    private int count;
    private String bucketDisplayName;
    private String packageName;
    private String profileUrl;
    /**
     * Starts false explicitly, matching the default for the other boolean fields.
     */
    private boolean isChecked = false;
    private boolean isDirectory;

    public String getProfileUrl() {
        return profileUrl;
    }

    public void setProfileUrl(String profileUrl) {
        this.profileUrl = profileUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isDirectory() {
        return isDirectory;
    }

    public void setIsDirectory(boolean isDirectory) {
        this.isDirectory = isDirectory;
    }


    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setBucketDisplayName(String bucketDisplayName) {
        this.bucketDisplayName = bucketDisplayName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getFileSizeLong() {
        return fileSizeLong;
    }

    public void setFileSizeLong(long fileSizeLong) {
        this.fileSizeLong = fileSizeLong;
    }

    public boolean isFirstItem() {
        return isFirstItem;
    }

    public void setIsFirstItem(boolean isFirstItem) {
        this.isFirstItem = isFirstItem;
    }

    /**
     * Writes fileId; the setter is named setId, not setFileId.
     */
    public void setId(long id) {
        this.fileId = id;
    }

    public boolean isContent() {
        return isContent;
    }

    public void setIsContent(boolean isContent) {
        this.isContent = isContent;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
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

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileCreationDate() {
        return fileCreationDate;
    }

    public void setFileCreationDate(String fileCreationDate) {
        this.fileCreationDate = fileCreationDate;
    }

    /**
     * These accessors are named FileSenderPlatform but read and write the senderPlatform field.
     */
    public int getFileSenderPlatform() {
        return senderPlatform;
    }

    public void setFileSenderPlatform(int senderPlatform) {
        this.senderPlatform = senderPlatform;
    }

    public long getFileFriendId() {
        return fileFriendId;
    }

    public void setFileFriendId(long fileFriendId) {
        this.fileFriendId = fileFriendId;
    }

    public long getFileCreationDateLong() {
        return fileCreationDateLong;
    }

    public void setFileCreationDateLong(long fileCreationDateLong) {
        this.fileCreationDateLong = fileCreationDateLong;
    }

    public String getFileFriendName() {
        return fileFriendName;
    }

    public void setFileFriendName(String fileFriendName) {
        this.fileFriendName = fileFriendName;
    }

    public int getIsSender() {
        return isSender;
    }

    public void setIsSender(int isSender) {
        this.isSender = isSender;
    }

    public long getFileConnectionId() {
        return fileConnectionId;
    }

    public void setFileConnectionId(long fileConnectionId) {
        this.fileConnectionId = fileConnectionId;
    }
}
