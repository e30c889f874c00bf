/*
 * Asynchronous access to profession suggestions and profession saves: each request method takes a
 * ProfileInfoCallback that later receives the list, the update result or an error, and dispose
 * ends delivery.
 */
package com.lantazo.ring.profile.update.repository;

import com.lantazo.profile.Profile;
import com.lantazo.ring.profile.update.ProfileUpdateException;

import java.util.ArrayList;

public interface ProfileInfoRepository {

    void getProfessionSuggestionList(String professionTitle, ProfileInfoCallback callback);

    void modifyProfessions(ArrayList<String> addings, ArrayList<String> editings, long profileId, ProfileInfoCallback callback);

    void dispose();

    interface ProfileInfoCallback {

        void onReceivedProfessionList(String requestID,ArrayList<String> professionList);

        void onUpdateProfile(Profile profile);

        void onError(ProfileUpdateException exception);
    }
}
