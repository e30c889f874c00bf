/*
 * Holds one image's data for the album and full-image screens. It is Serializable, so it can be
 * put in an Intent, as ImageSelectClickListener does. Image paths are stored relative to the
 * server, and getters prepend AppPrefs.getImageServerBaseUrl(). Setting the path, time or id also
 * refreshes derived fields: the thumbnail and small paths, a GMT time string, and a parsed UUID.
 */
package com.lantazo.newsfeed;

import android.text.TextUtils;

import com.lantazo.utils.AppPrefs;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

public class ImageInfo implements Serializable {

    //    -------------------------: IMAGE PART :-------------------------
    private UUID imageUuid;
    private String imageId = "";
    private String imageUrl = "";
    private int imageWidth = 300;
    private int imageHeight = 300;
    private String albumId = null;
    private String albumName = null;
    private String caption = "";
    private long timeMillis = 0;
    private int liked = 0;
    private int likeCount = 0;
    private int commentCount = 0;
    private int commentTotal = 0;
    private String timeText = "";
    private int imageType = 0;
    private boolean localImage = true;
    private String thumbUrl = null;
    private String smallUrl = null;
    private int privacy;
    private long ownerUtId;

    public UUID getImageUUID() {
        return imageUuid;
    }

    public void setImageUUID(UUID imageUuid) {
        this.imageUuid = imageUuid;
    }

    public int getPrivacy() {
        return privacy;
    }

    @Override
    public String toString() {
        return "ImageDTO [\\tiThumbUrlConst=p600,\\niSmallUrlConst=p300,\\n" +
                "imageId=" + imageId + ",\\niurl=" + imageUrl + ",\\niw=" + imageWidth + ",\\nih=" + imageHeight +
                ",\\nalbId=" + albumId + ",\\nalbn=" + albumName + ",\\ncptn=" + caption + ",\\ntm=" + timeMillis + ",\\niLike=" + liked +
                ",\\nnl=" + likeCount + ",\\niComment=" + commentCount + ",\\nnc=" + commentTotal + ",\\ntime=" + timeText +
                ",\\nimageType=" + imageType + ",\\niThumbUrl=" + thumbUrl + ",\\niSmallUrl=" + smallUrl + "]";
    }

    public String getImageId() {
        return imageId;
    }

    public String getImageUrl() {
        // A 'p' is inserted just after the last slash before the base URL is added. Example:
        // "a/b.jpg" gives base + "a/pb.jpg". With no slash, lastIndexOf returns -1, so the 'p'
        // goes to index 0.
        int index = imageUrl.lastIndexOf("/");
        StringBuffer stringBuffer = new StringBuffer(imageUrl);
        stringBuffer.insert(index + 1, 'p');
        String urlStr = stringBuffer.toString();
        return AppPrefs.getImageServerBaseUrl() + urlStr;
    }

    /**
     * Resets the same defaults the field initializers set. imageId keeps its empty default and
     * localImage stays true.
     */
    public ImageInfo() {
        imageUrl = "";
        imageWidth = 300;
        imageHeight = 300;
        albumId = null;
        albumName = null;
        caption = "";
        timeMillis = 0;
        liked = 0;
        likeCount = 0;
        commentCount = 0;
        commentTotal = 0;
        timeText = "";
        imageType = 0;
        thumbUrl = null;
        smallUrl = null;
    }

    public String getAlbumId() {
        return albumId;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageType() {
        return imageType;
    }

    public String getImageThumbUrl() {
        // thumbUrl stays null until setIurl runs, so before that the concatenation ends in the
        // text "null".
        return AppPrefs.getImageServerBaseUrl() + thumbUrl;
    }

    /**
     * Example: "x/y.jpg" gives thumbUrl "x/p600y.jpg" and smallUrl "x/p300y.jpg". With no slash
     * the index becomes 0, so the prefix leads the path.
     */
    private void buildThumbUrls() {
        StringBuilder sbImageThumb = new StringBuilder(imageUrl);
        StringBuilder sbImageSmall = new StringBuilder(imageUrl);
        int index = sbImageThumb.lastIndexOf("/");
        index++;
        sbImageThumb.insert(index, "p600");
        sbImageSmall.insert(index, "p300");
        thumbUrl = sbImageThumb.toString();
        smallUrl = sbImageSmall.toString();
    }

    public void setIsLocalImage(boolean localImage) {
        this.localImage = localImage;
    }

    public boolean isLocalImage() {
        return localImage;
    }

    private void formatTimeText() {
        // Formats timeMillis as GMT date text with Date.toGMTString. A value of 0 gives the epoch.
        timeText = new Date(timeMillis).toGMTString();
    }

    public void setiLike(boolean iLike) {
        // Sets liked to 1 or 0 and moves likeCount one step in the same direction. For example,
        // true with 5 likes gives 6.
        liked = (iLike) ? 1 : 0;
        likeCount = (!iLike) ? likeCount - 1 : likeCount + 1;
    }

    public void setIurl(String iurl) {
        imageUrl = iurl;
        // Changing the path also rebuilds thumbUrl and smallUrl. A null path would throw in the
        // StringBuilder constructor.
        buildThumbUrls();
    }

    public void setIw(int iw) {
        imageWidth = iw;
    }

    public void setIh(int ih) {
        imageHeight = ih;
    }

    public void setAlbId(String albId) {
        albumId = albId;
    }

    public void setAlbn(String albn) {
        albumName = albn;
    }

    public void setCptn(String cptn) {
        caption = cptn;
    }

    public void setImageType(int it) {
        imageType = it;
    }

    public void setImageId(String iId) {
        // A null or empty id is stored as is, without parsing. A malformed id makes
        // UUID.fromString throw, and then both the id and the UUID are cleared.
        imageId = iId;
        try {
            if (!TextUtils.isEmpty(imageId)) {
                setImageUUID(UUID.fromString(imageId));
            }
        } catch (Exception e) {
            imageId = "";
            imageUuid = null;
        }
    }

    public void setTm(long tm) {
        timeMillis = tm;
        // Keeps timeText in step with each time value set here.
        formatTimeText();
    }

    public void incrementLike() {
        likeCount = likeCount + 1;
    }

    public void decrementLike() {
        // With likeCount already at 0, the call leaves it unchanged.
        if (likeCount > 0)
            likeCount = likeCount - 1;
    }

    public void incrementComment() {
        commentTotal = commentTotal + 1;
    }

    public void decrementComment() {
        // Like decrementLike, this stops at zero.
        if (commentTotal > 0)
            commentTotal = commentTotal - 1;
    }

    public void setNl(int nl) {
        likeCount = nl;
    }

    public void setiLike(int iLike) {
        liked = iLike;
    }

    public void setNc(int nc) {
        commentTotal = nc;
    }

    public void setiComment(int iComment) {
        commentCount = iComment;
    }

    public String getImageUrlWithoutPrefix() {
        // Returns the stored relative path without the base URL or the inserted 'p'.
        return imageUrl;
    }

    public long getOwnerUtID() {
        return ownerUtId;
    }

    public void setOwnerUtID(long pUtId) {
        ownerUtId = pUtId;
    }

}
