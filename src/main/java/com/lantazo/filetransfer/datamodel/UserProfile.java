/*
 * Holds a user id and a name; getFirstName returns the name field exactly as it was passed to
 * setName.
 */
package com.lantazo.filetransfer.datamodel;

public class UserProfile {

    private String userId;
    private String name;

    public void setUserId(String id) {
        userId = id;

    }

    public String getFirstName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;

    }

}
