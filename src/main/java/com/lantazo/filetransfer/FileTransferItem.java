/*
 * Carries the state of one file-transfer entry as a Serializable bean. It holds the peer (id,
 * name, profile URL, state), the file or batch (name, path, size, type, count, FileInfo array,
 * directory flag) and progress (percentage, current file, completed counts, cancel index). Each
 * method only reads or writes one field, with no checks and no derived values. Whoever fills an
 * item must keep its fields consistent with one another.
 */
package com.lantazo.filetransfer;

import android.net.wifi.ScanResult;

import com.lantazo.filetransfer.datamodel.FileMessage;
import com.elmeTix.FileInfo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and adding or
 * removing fields makes older serialized copies unreadable. Writing an instance also needs the
 * ScanResult, FileInfo and FileMessage values it holds to be serializable.
 */
public class FileTransferItem implements Serializable{
    /**
     * Defaults to false, so an item reads as not received until setIsReceived(true) is called.
     */
    private boolean received;

    private String fileName, friendProfileUrl, friendName, packageName;
    /**
     * Boxed, so it stays null until setFileSize is called; unboxing an unset value to long throws
     * NullPointerException.
     */
    private Long fileSize;
    private boolean loadComplete;

    private ScanResult scanResult;
    /**
     * Both are boxed and stay null until set, so unboxing an unset value throws
     * NullPointerException in the same way as fileSize.
     */
    private Long friendId, elapseTime;
    private boolean accepted=false, cancel=false;
    /**
     * progressPercentage starts at 0 and is stored exactly as given, with no clamping to 0..100;
     * friendState has no initializer and reads 0 until set.
     */
    private int progressPercentage=0,friendState;
    private FileInfo[] fileInfos;
    private boolean responseAutomaticGenerated;
    private String filePath;
    private FileMessage fileHistoryDTO;
    private boolean firstItem;
    private int fileType;
    /**
     * Reads 0 until set, and that cannot be told apart from a real index of 0.
     */
    private int cancelFileIndexNumber;
    private int platformType;
    /**
     * Primitive long, so it reads 0 rather than null before setUserTableId is called.
     */
    private long userTableId;
    private int numberOfFiles;
    /**
     * directory defaults to false. numberOfFiles and compltdNumOfFiles are plain ints, and nothing
     * checks that the completed count stays within the total.
     */
    private boolean directory;
    private String curSendingFileName;
    private int curSendingFileNo;
    private int compltdNumOfFiles;
    private long completedFileSize;

    public void setCompltdNumOfFiles(int compltdNumOfFiles) {
        this.compltdNumOfFiles = compltdNumOfFiles;
    }

    public void setUserTableId(long userTableId) {
        this.userTableId = userTableId;
    }

    public int getNumberOfFiles() {
        return numberOfFiles;
    }

    public void setNumberOfFiles(int num) {
        this.numberOfFiles = num;
    }

    public boolean isDirectory() {
        return directory;
    }

    public void setIsDirectory(boolean isDirectory) {
        this.directory = isDirectory;
    }

    public void setCurSendingFileName(String curFile) {
        this.curSendingFileName = curFile;
    }

    public void setCurSendingFileNo(int curFileNum) {
        this.curSendingFileNo = curFileNum;
    }

    public void setFriendState(int friendState) {
        this.friendState = friendState;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public FileMessage getFileHistoryDTO() {
        return fileHistoryDTO;
    }

    public void setFileHistoryDTO(FileMessage fileHistoryDTO) {
        this.fileHistoryDTO = fileHistoryDTO;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getFriendProfileUrl() {
        return friendProfileUrl;
    }

    public void setFriendProfileUrl(String friendProfileUrl) {
        this.friendProfileUrl = friendProfileUrl;
    }

    public String getFriendName() {
        return friendName;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public boolean isReceived() {
        return received;
    }

    public void setIsReceived(boolean isReceived){
        this.received = isReceived;
    }

    public boolean isFirstItem() {
        return firstItem;
    }

    public void setIsFirstItem(boolean isFirstItem)
       {this.firstItem=isFirstItem;}

    public boolean isCancel() {
        return cancel;
    }

    public void setIsCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public FileInfo[] getFileInfos() {
        // Returns the stored array itself, not a copy, so element changes made by a caller show up
        // in this item; it returns null if the array was never set.
        return fileInfos;
    }

    public void setFileInfos(FileInfo[] fileInfos) {
        // Keeps the caller's array reference, so later changes to that array also change this
        // item.
        this.fileInfos = fileInfos;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getCancelFileIndexNumber() {
        return cancelFileIndexNumber;
    }

    public void setCancelFileIndexNumber(int cancelFileIndexNumber) {
        this.cancelFileIndexNumber = cancelFileIndexNumber;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public boolean isLoadComplete() {
        return loadComplete;
    }

    public void setIsLoadComplete(boolean isLoadComplete) {
        this.loadComplete = isLoadComplete;
    }

    /**
     * @param scanResult the scanResult to set
     */
    public void setScanResult(ScanResult scanResult) {
        this.scanResult = scanResult;
    }

    /**
     * @return the scanResult
     */
    public ScanResult getScanResult() {
        return scanResult;
    }

    /**
     * @return the accepted
     */
    public boolean isAccepted() {
        return accepted;
    }

    /**
     * @param accepted the accepted to set
     */
    public void setIsAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    /**
     * @param fileName the fileName to set
     */

    public void setFileName(String fileName) {this.fileName = fileName;}

    /**
     * @param progressPercentage the progressPercentage to set
     */
    public void setProgressParcentage(int progressPercentage) {this.progressPercentage = progressPercentage;}

    /**
     * @param fileSize the fileSize to set
     */
    public void setFileSize(Long fileSize) {this.fileSize = fileSize;}

    /**
     * @param friendId the friendId to set
     */
    public void setFriendId(Long friendId) {
        this.friendId = friendId;
    }

    /**
     * @param elapseTime the elapseTime to set
     */
    public void setElapseTime(Long elapseTime) {
        this.elapseTime = elapseTime;
    }

    /**
     * @return the fileName
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * @return the progressPercentage
     */
    public int getProgressParcentage() {
        // Paired with setProgressParcentage; both keep this spelling, and callers must match it.
        return progressPercentage;
    }

    /**
     * @return the fileSize
     */
    public Long getFileSize() {
        return fileSize;
    }

    /**
     * @return the friendId
     */
    public Long getFriendId() {
        return friendId;
    }

    public boolean isResponseAutomaticGenerated() {
        return responseAutomaticGenerated;
    }

    public void setIsResponseAutomaticGenerated(boolean responseAutomaticGenerated) {
        this.responseAutomaticGenerated = responseAutomaticGenerated;
    }

    public void setCompletedFileSize(long completedFileSize) {
        this.completedFileSize = completedFileSize;
    }
}
