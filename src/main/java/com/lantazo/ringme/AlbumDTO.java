/*
 * Holds one album's metadata as a Parcelable so it can be passed between Android components, and
 * orders albums by their id string. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, including pageIndex written a second time at the end. Any field added
 * to one side must therefore be added at the same position on the other. Cover image paths are
 * stored relative and get the image server base URL prepended when read through the URL getters.
 * albUuid is neither written nor read, so it is lost when the object is parcelled.
 */
package com.lantazo.ringme;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lantazo.log.DebugLog;
import com.lantazo.utils.AppPrefs;

import java.util.UUID;

public class AlbumDTO implements Parcelable, Comparable<AlbumDTO> {
    public static final Parcelable.Creator<AlbumDTO> CREATOR = new AlbumDTOCreator();
    private long timeStamp;
    private String albId;
    private String albName;
    private String coverImage;
    private int imageHeight;
    private int imageWidth;
    private long updateTime;
    private int mediaType;
    private int ownerType;
    private int extraFlags;
    private int status;
    private int totalImageCount;

    private int pageIndex;
    private int albumType;
    /**
     * Set only through setAlbUUID or setAlbId. A copy rebuilt from a Parcel has this as null.
     */
    private UUID albUuid;

    public AlbumDTO() {
    }

    public int getAlbumType() {
        return albumType;
    }

    public void setAlbumType(int albumType) {
        this.albumType = albumType;
    }

    /**
     * The fields are read back in writeToParcel order; a mismatch would shift every later value.
     */
    AlbumDTO(Parcel in) {
        albId = in.readString();
        timeStamp = in.readLong();
        albName = in.readString();
        coverImage = in.readString();
        imageHeight = in.readInt();
        imageWidth = in.readInt();
        updateTime = in.readLong();
        totalImageCount = in.readInt();
        mediaType = in.readInt();
        extraFlags = in.readInt();
        ownerType = in.readInt();
        status = in.readInt();
        pageIndex = in.readInt();
        albumType = in.readInt();

        // pageIndex is stored twice; this mirrors writeToParcel
        pageIndex = in.readInt();
    }

    public void setAlbUUID(UUID albUUID) {
        albUuid = albUUID;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getTotalImageCount() {
        return totalImageCount;
    }

    public void setTotalImageCount(int totalImageCount) {
        this.totalImageCount = totalImageCount;
    }

    public String getAlbId() {
        return albId;
    }

    public void setAlbId(String albId) {
        this.albId = albId;
        // A null or empty id skips the parse and keeps any earlier UUID. A string that is not in
        // UUID form makes UUID.fromString throw IllegalArgumentException after albId has already
        // been assigned.
        if(!TextUtils.isEmpty(albId)){
            setAlbUUID(UUID.fromString(albId));
        }
    }

    public String getAlbn() {
        return albName;
    }

    public void setAlbn(String alb_n) {
        this.albName = alb_n;
    }

    public String getCvImg() {
        // A null path returns null and an empty path returns the empty string unchanged; only a
        // non-empty path gets the base URL prefix.
        if (coverImage != null && coverImage.length() > 0) {
            return AppPrefs.getImageServerBaseUrl() + coverImage;
        }
        return coverImage;
    }

    public String get300CVImageUrl() {
        if (coverImage != null && coverImage.length() > 0) {
            // The size tag goes in front of the file name. For "a/b/c.jpg", lastIndexOf gives 3,
            // so insertion at 4 yields "a/b/p300c.jpg". With no slash, indx is -1 and the tag goes
            // at position 0.
            int indx = coverImage.lastIndexOf("/");
            StringBuffer s = new StringBuffer(coverImage);
            s.insert(indx + 1, "p300");
            DebugLog.errorLog("AlbumDTO", AppPrefs.getImageServerBaseUrl() + s.toString());
            return AppPrefs.getImageServerBaseUrl() + s.toString();
        }
        return null;
    }

    public String getCvImgWithoutPrefix() {
        if (!TextUtils.isEmpty(coverImage)) {
            return coverImage;
        }
        // The result is never null, so callers can concatenate it without a check.
        return "";
    }

    public void setCvImg(String cv_image) {
        this.coverImage = cv_image;
    }

    public int getImgHight() {
        return imageHeight;
    }

    public void setImgHight(int imgHight) {
        this.imageHeight = imgHight;
    }

    public int getImgWidth() {
        return imageWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imageWidth = imgWidth;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public String toString() {
        return "AlbumDTO [albId=" + albId + ", albn=" + albName + ", cvImg=" + coverImage + "]";
    }

    @Override
    public int describeContents() {
        // No file descriptors are parcelled, so no special content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(albId);
        dest.writeLong(timeStamp);
        dest.writeString(albName);
        dest.writeString(coverImage);
        dest.writeInt(imageHeight);
        dest.writeInt(imageWidth);
        dest.writeLong(updateTime);
        dest.writeInt(totalImageCount);
        dest.writeInt(mediaType);
        dest.writeInt(extraFlags);
        dest.writeInt(ownerType);
        dest.writeInt(status);
        dest.writeInt(pageIndex);
        dest.writeInt(albumType);

        // This second write matches the final read in the Parcel constructor.
        dest.writeInt(pageIndex);
    }

    @Override
    public int compareTo(@NonNull AlbumDTO o) {
        // The arguments are reversed, so albums sort in descending albId order: "b" comes before
        // "a". A null albId on the other album throws NullPointerException.
        return o.getAlbId().compareTo(albId);
    }
}
