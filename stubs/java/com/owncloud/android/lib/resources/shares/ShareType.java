// Stand-in for the ownCloud Android library (com.owncloud.android.lib, served by no registry).
package com.owncloud.android.lib.resources.shares;

public enum ShareType {
    NO_SHARED(-1),
    USER(0),
    GROUP(1),
    PUBLIC_LINK(3),
    EMAIL(4),
    CONTACT(5),
    FEDERATED(6);

    private final int value;

    ShareType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ShareType fromValue(int value) {
        for (ShareType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
