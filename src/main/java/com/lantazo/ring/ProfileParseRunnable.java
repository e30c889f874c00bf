/*
 * Runs on the UI thread after a successful action-21 reply. ProfileAlbumParser reads the reply
 * into the fragment's userProfile. Any page list under "svc" is parsed and saved through
 * UserHelper, and then the fragment's profile views are redrawn. Any exception is logged under the
 * fragment's TAG, and one thrown before the redraw skips it.
 */
package com.lantazo.ring;

import com.lantazo.app.manager.UserHelper;
import com.lantazo.profile.UserProfile;
import com.lantazo.log.DebugLog;
import com.lantazo.log.ProfileAlbumParser;
import com.lantazo.utils.PageProfileParser;

import java.util.ArrayList;

import org.json.JSONObject;

class ProfileParseRunnable implements Runnable {

    private final ProfileTabFragment fragment;
    private final JSONObject profileObject;

    ProfileParseRunnable(ProfileTabFragment fragment, JSONObject profileObject) {
        this.fragment = fragment;
        this.profileObject = profileObject;
    }

    @Override
    public void run() {
        try {
            ProfileAlbumParser.parseMyProfile(fragment.getActivity(), profileObject, fragment.userProfile);
            if (profileObject.has("svc")) {
                ArrayList<UserProfile> pageProfileList = PageProfileParser.getPageProfileListFromJson(profileObject.getJSONObject("svc"));
                // A null list from the parser is not saved, and the redraw still runs.
                if (pageProfileList != null) {
                    UserHelper.savePageList(pageProfileList);
                }
            }
            fragment.updateProfileViews();
        } catch (Exception e) {
            DebugLog.printStackTrace(fragment.TAG, e);
        }
    }
}
