/*
 * Declares the two sides of the profession screen: View2, implemented by AddProfessionFragment,
 * receives progress, suggestion, success and error events, while Presenter, implemented by
 * ProfessionPresenter, takes search and save requests and teardown.
 */
package com.lantazo.ring.profile.update.presentation;

import com.lantazo.ring.profile.update.ProfileUpdateException;

import java.util.ArrayList;

public interface ProfessionContract {

    interface View2 {

        void showProgress();

        void showProfessionList(String requestID, ArrayList<String> professionList);

        void onModifyProfession();

        void modifyProfessionList(ArrayList<String> addings, ArrayList<String> deletings);

        void onError(ProfileUpdateException exception);
    }

    interface Presenter {

        void getProfessionSuggestionList(String searchKey);

        void modifyProfessionList(ArrayList<String> addings, ArrayList<String> editings, long profileId);

        void onDestroy();
    }
}
