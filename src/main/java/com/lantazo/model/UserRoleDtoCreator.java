/*
 * A package-private Parcelable.Creator, reached through UserRoleDto.CREATOR, that rebuilds
 * instances from a Parcel and allocates typed arrays.
 */
package com.lantazo.model;

import android.os.Parcel;
import android.os.Parcelable;

final class UserRoleDtoCreator implements Parcelable.Creator<UserRoleDto> {
    @Override
    public UserRoleDto createFromParcel(Parcel in) {
        return new UserRoleDto(in);
    }

    @Override
    public UserRoleDto[] newArray(int size) {
        return new UserRoleDto[size];
    }
}
