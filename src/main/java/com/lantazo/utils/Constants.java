package com.lantazo.utils;

/**
 * JSON keys shared by the profile screens (the same names as in RequestKeys).
 */
public class Constants {
    public static final String REQUEST_STATUS = "sucs";
    public static final String USER_FULL_NAME = "fn";
    public static final String GENDER = "gr";
    public static final String BIRTHDAY_PRIVACY = "bdPr";
}
