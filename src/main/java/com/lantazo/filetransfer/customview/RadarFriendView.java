/*
 * RelativeLayout that inflates a radar receiver layout and exposes setters for one person's
 * avatar, name and online-status icon. It also keeps state fields for a user id, a platform type,
 * a friend state int and an add-friend-disabled flag. The constructor calls initialize, which
 * inflates the layout and looks up the three child views. Every view setter relies on that lookup,
 * since those fields stay null until it runs. The state fields are only stored and returned for
 * callers and do not change what the view shows.
 */
package com.lantazo.filetransfer.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.lantazo.filetransfer.FileTransferItem;
import com.lantazo.log.DebugLog;
import com.lantazo.live.R;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.widgets.ProfileImageView;

public class RadarFriendView extends RelativeLayout {

    private String userId;
    private ProfileImageView profileImage;
    private ImageView onlineStatusView;
    private TextView nameView;
    /**
     * Tag passed to DebugLog for every log line this view writes.
     */
    private String logTag = "RadarSystemView";
    private Context context;
    /**
     * Stays 0 until setPlatformType is called.
     */
    private int platformType = 0;
    private int friendState;
    private boolean addFriendDisabled;

    public RadarFriendView(Context context) {
        super(context);
        initialize(context);
    }

    public void setIsAddFriendDisabled(boolean addFriendDisabled) {
        this.addFriendDisabled = addFriendDisabled;
    }

    public int getRadarFriendState() {
        return friendState;
    }

    public void setRadarFriendState(int state) {
        this.friendState = state;
    }

    /**
     * Called once from the constructor. inflate attaches the layout's children to this view as
     * root, so a second call would add another set of children.
     */
    public void initialize(Context context) {
        inflate(context, R.layout.radar_view_receiver_layout, this);
        profileImage = findViewById(R.id.radar_view_profile_image);
        onlineStatusView = findViewById(R.id.radar_view_online_status);
        nameView = findViewById(R.id.radar_view_receiver_name);
        this.context = context;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public int getPlatformType() {
        return platformType;
    }

    /**
     * A null id is ignored and the previous id is kept.
     */
    public void setUserId(String userId) {
        if (userId != null) {
            this.userId = userId;
        }
    }

    public String getUserId() {
        return userId;
    }

    public ProfileImageView getProfileImageView() {
        return profileImage;
    }

    /**
     * A null name is ignored and the current text stays; a non-null name is logged before it is
     * shown.
     */
    public void setProfileName(String name) {
        if (name != null) {
            DebugLog.debugLog(logTag, "RadarSystemView == name " + name);
            nameView.setText(name);
        }
    }

    public String getProfileName() {
        if (nameView.getText().toString() != null) {
            return nameView.getText().toString();
        } else {
            return "";
        }
    }

    /**
     * Passes the item's profile URL, the avatar view, immediate priority and the a_dummy1 drawable
     * id to LiveUtils.loadProfileImage. fileTransferItem must not be null, because its getters are
     * called for the log line first.
     */
    public void setProfileImage(FileTransferItem fileTransferItem) {
        DebugLog.debugLog(logTag, "setProfileImage " + fileTransferItem.getFriendName() + "  ==  " + fileTransferItem.getFriendProfileUrl());
        LiveUtils.loadProfileImage(fileTransferItem.getFriendProfileUrl(), profileImage, Priority.IMMEDIATE, R.drawable.a_dummy1);
    }

    /**
     * Sets the avatar straight from a Drawable instead of loading it from a URL.
     */
    public void setProfileImage(Drawable imageDrawable) {
        DebugLog.debugLog(logTag, "RadarSystemView == setProfileImage");
        profileImage.setImage(imageDrawable);
    }

    /**
     * resId is an Android drawable resource id, shown as the status icon.
     */
    public void setProfileOnlineStatus(int resId) {
        onlineStatusView.setImageResource(resId);
    }
}
