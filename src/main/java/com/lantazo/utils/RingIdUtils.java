package com.lantazo.utils;

import android.app.Activity;

import com.lantazo.model.RingProviderDataDto;
import com.lantazo.profile.Profile;

/**
 * Ring id helpers for the companion app's account.
 */
public class RingIdUtils {

    /**
     * The account that the companion app shares through its login data provider.
     */
    public static RingProviderDataDto getRingIDProviderData(Activity activity) {
        return CommonUtils.getRingIDProviderData(activity);
    }

    /**
     * The ring id as shown to users: its displayable digits in two halves.
     */
    public static String getFormatedRingID(String ringId) {
        return Profile.getNonProfileFormatedUid(ringId);
    }
}
