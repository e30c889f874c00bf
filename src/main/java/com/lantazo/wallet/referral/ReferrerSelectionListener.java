/*
 * Callback that hands back the profile of the user picked as referrer.
 */
package com.lantazo.wallet.referral;

import com.lantazo.profile.UserProfile;

public interface ReferrerSelectionListener {
    void onReferrerSelected(UserProfile userProfile);
}
