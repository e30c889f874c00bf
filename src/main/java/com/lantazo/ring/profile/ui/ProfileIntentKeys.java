/*
 * Names of intent extras, plus one request code, used to pass profile, page, friend, event and
 * package identifiers between profile screens.
 */
package com.lantazo.ring.profile.ui;

public class ProfileIntentKeys {
    public static String pageFutIdKey = "page_fut_id";
    public static String friendIdKey = "friendId";
    public static String fndNameKey = "fndName";
    public static String pageIdKey = "pageId";
    public static String utIdKey = "utId";
    public static String profileTypeKey = "profileType";
    public static String pageProfileKey = "page_profile";
	public static String pageProfileForChatKey = "page_profile_for_chat";

    public static String profileSlideAnimKey = "profile_slide_anim";
    public static String ltrIdKey = "ltrId";
	public static String eventTypeKey = "eventType";
    public static String pckgIdKey = "pckgId";
    public static int profileRequestCode = 1111;
    /**
     * The EXTRA_ keys are final constants, while the keys above them are plain static fields that
     * can be reassigned.
     */
    public static final String EXTRA_USER_ID = "ext_user_id";
    public static final String EXTRA_PROFILE_ID = "ext_profile_id";
    public static final String EXTRA_NAME = "ext_name";
    public static final String EXTRA_PAGE_ID = "ext_page_id";
}
