/*
 * Carries a file entry's eight fields through a Parcel, for example inside a Bundle. writeToParcel
 * and the Parcel constructor must handle the fields in the same order with matching types, so any
 * field that is added or moved must change in both places. Instances have getters only and no
 * setters.
 */
package com.lantazo.filetransfer.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A com.elmeTix.FileInfo that can be put in a fragment's arguments: the list of files a sender
 * offers, shown to the receiver before it accepts.
 */
public class FileInfoParcelable implements Parcelable {

    /**
     * Android looks up this public static field by the name CREATOR when unparcelling, so the name
     * must stay.
     */
    public static final Parcelable.Creator<FileInfoParcelable> CREATOR = new FileInfoParcelableCreator();

    private int fileType;
    private int fileIndex;
    private String fileName;
    private String filePath;
    private long fileSize;
    private String packageName;
    private boolean isDirectory;
    private int numberOfFilesInDirectory;

    public FileInfoParcelable(int fileType, int fileIndex, String fileName, String filePath, long fileSize,
                              String packageName, boolean isDirectory, int numberOfFilesInDirectory) {
        this.fileType = fileType;
        this.fileIndex = fileIndex;
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.packageName = packageName;
        this.isDirectory = isDirectory;
        this.numberOfFilesInDirectory = numberOfFilesInDirectory;
    }

    /**
     * Reads in exactly the order that writeToParcel writes. A mismatch would shift every later
     * field.
     */
    FileInfoParcelable(Parcel p) {
        fileType = p.readInt();
        fileIndex = p.readInt();
        // readString returns null when null was written, so the string fields may be null.
        fileName = p.readString();
        filePath = p.readString();
        fileSize = p.readLong();
        packageName = p.readString();
        // The flag travels as an int written as 1 or 0; any non-zero value reads back as true.
        isDirectory = p.readInt() != 0;
        numberOfFilesInDirectory = p.readInt();
    }

    public int getFileType() {
        return fileType;
    }

    public int getFileIndex() {
        return fileIndex;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isDirectory() {
        return isDirectory;
    }

    public int getNumberOfFilesInDirectory() {
        return numberOfFilesInDirectory;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fileType);
        dest.writeInt(fileIndex);
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeLong(fileSize);
        dest.writeString(packageName);
        dest.writeInt(isDirectory ? 1 : 0);
        dest.writeInt(numberOfFilesInDirectory);
    }
}
