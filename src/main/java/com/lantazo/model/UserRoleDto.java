/*
 * Pairs a role value with a role id and can optionally hold the matching profile. The role and id
 * travel through Parcel via CREATOR; the profile is looked up on demand and is never parcelled.
 */
package com.lantazo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.profile.UserProfile;

public class UserRoleDto implements Parcelable {

    /**
     * The read order must match writeToParcel, int then long; swapping either side corrupts both
     * values.
     */
    protected UserRoleDto(Parcel in) {
        userCurrentRole = in.readInt();
        roleId = in.readLong();
    }

    public static final Creator<UserRoleDto> CREATOR = new UserRoleDtoCreator();

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userCurrentRole);
        dest.writeLong(roleId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    private int userCurrentRole;
    private long roleId;
    /**
     * This field is not written to the parcel, so it is null on any instance rebuilt from one
     * until setRoleProfile runs.
     */
    private UserProfile roleProfile = null;

    public void setRoleProfile(long tableID) {
        // Looks up the profile for the given table id and leaves roleId unchanged, so the two can
        // end up referring to different ids.
        roleProfile = UserHelper.getMyProfileOrPageProfile(tableID);
    }

    /**
     * Defaults to role 0 and the current user's table id from UserHelper.
     */
    public UserRoleDto() {
        this.userCurrentRole = 0;
        this.roleId = UserHelper.getUserTableId();
    }

    public UserRoleDto(int userCurrentRole, long roleId) {
        this.userCurrentRole = userCurrentRole;
        this.roleId = roleId;

    }

    public void setUserCurrentRole(int userCurrentRole) {
        this.userCurrentRole = userCurrentRole;
    }

    public long getRoleId() {
        return roleId;
    }

    public void setRoleId(long roleId) {
        this.roleId = roleId;
    }

    @Override
    public String toString() {
        return "UserRoleDto{" +
                "userCurrentRole=" + userCurrentRole +
                ", roleId=" + roleId +
                '}';
    }
}
