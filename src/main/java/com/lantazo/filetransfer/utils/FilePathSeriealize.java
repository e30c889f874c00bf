/*
 * Carries one picked file's type, path, name, package name and directory flag across a Parcel.
 * writeToParcel writes the five fields in a fixed order and the Parcel constructor reads them back
 * in that same order, with the boolean sent as an int. The platform rebuilds instances through
 * CREATOR, and the getters only expose the stored fields.
 */
package com.lantazo.filetransfer.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One file picked to send, in a form that can travel in an intent or a fragment's arguments. The
 * receiving side turns it back into a com.elmeTix.FilePath.
 */
public class FilePathSeriealize implements Parcelable {

    public static final Parcelable.Creator<FilePathSeriealize> CREATOR = new FilePathSerializeCreator();

    private int fileType;
    private String filePath;
    private String fileName;
    private String packageName;
    private boolean isDirectory;

    public FilePathSeriealize(int fileType, String filePath, String fileName, String packageName, boolean isDirectory) {
        this.fileType = fileType;
        this.filePath = filePath;
        this.fileName = fileName;
        this.packageName = packageName;
        this.isDirectory = isDirectory;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other would shift every later field into the wrong slot.
     */
    FilePathSeriealize(Parcel source) {
        fileType = source.readInt();
        filePath = source.readString();
        fileName = source.readString();
        packageName = source.readString();
        isDirectory = source.readInt() != 0;
    }

    public int getFileType() {
        return fileType;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isDirectory() {
        return isDirectory;
    }

    @Override
    public int describeContents() {
        // 0 says the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fileType);
        dest.writeString(filePath);
        dest.writeString(fileName);
        dest.writeString(packageName);
        // Parcel has no boolean slot here, so true goes as 1 and false as 0, matching the read
        // side's != 0 test.
        dest.writeInt(isDirectory ? 1 : 0);
    }
}
