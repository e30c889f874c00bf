/*
 * Holds one feed entry: identifiers, text fields, the sending UserProfile and several display
 * flags. Only name, profile and the content flag have getters. The other private fields are
 * written only by the seven-argument constructor or by their initialisers, and isSelected is the
 * one public field.
 */
package com.lantazo.ringme;

import com.lantazo.profile.UserProfile;

public class FeedItem {
    private String identifier;
    private String name;
    private String category;
    private String description;
    private boolean isFeatured;
    private UserProfile profile;
    private FeedItemExtra extras;
    private boolean isDirty;
    private boolean isHidden = false;
    private boolean isPinned = false;
    private boolean isContent = true;
    private boolean isLoading = false;
    private boolean isMuted = false;
    public boolean isSelected = false;
    private int pageIndex = 1;
    private String label = "";

    /**
     * Leaves the strings and profile null and keeps the initialiser defaults, so isContent is true
     * and pageIndex is 1.
     */
    public FeedItem() {

    }


    /**
     * sender is stored as profile, extras starts null and isDirty starts false.
     */
    public FeedItem(String identifier, String name, String category, String description, boolean isFeatured, UserProfile sender, boolean isContent) {
        this.identifier = identifier;
        this.name = name;
        this.category = category;
        this.description = description;
        this.isFeatured = isFeatured;
        this.profile=sender;
        this.isContent=isContent;
        this.extras = null;
        this.isDirty = false;

    }

    /**
     * An empty nested type; FeedItem only keeps a reference to it in extras.
     */
    public static class FeedItemExtra {

    }
    public String getName(){return name;}
    public UserProfile getProfile(){return profile;}
    public boolean getIsContent(){return isContent;}
}
