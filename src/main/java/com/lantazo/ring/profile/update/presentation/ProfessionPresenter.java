/*
 * Sits between AddProfessionFragment and a ProfileInfoRepository, passing search and save requests
 * down and the repository's callbacks back up to the view unchanged. It passes itself as the
 * callback on every repository call, so both suggestion and save replies return through this
 * object.
 */
package com.lantazo.ring.profile.update.presentation;

import com.lantazo.profile.Profile;
import com.lantazo.ring.profile.update.ProfileUpdateException;
import com.lantazo.ring.profile.update.repository.ProfileInfoRepository;

import java.util.ArrayList;

public class ProfessionPresenter implements ProfileInfoRepository.ProfileInfoCallback, ProfessionContract.Presenter {

    private ProfessionContract.View2 view;
    private ProfileInfoRepository repository;


    public ProfessionPresenter(ProfessionContract.View2 view, ProfileInfoRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void getProfessionSuggestionList(String searchKey) {
        if (repository != null) {
            repository.getProfessionSuggestionList(searchKey, this);
        }
    }

    @Override
    public void modifyProfessionList(ArrayList<String> addings, ArrayList<String> editings, long profileId) {
        if (repository != null) {
            if (view != null) {
                // The progress dialog opens before the request is sent; the error path or closing
                // the screen on success dismisses it.
                view.showProgress();
            }
            repository.modifyProfessions(addings, editings, profileId, this);
        }
    }

    @Override
    public void onDestroy() {
        if (repository != null) {
            repository.dispose();
        }
    }

    @Override
    public void onReceivedProfessionList(String requestID, ArrayList<String> professionList) {
        if (view != null) {
            view.showProfessionList(requestID, professionList);
        }
    }

    /**
     * The profile argument is ignored; the repository passes null here.
     */
    @Override
    public void onUpdateProfile(Profile profile) {
        if (view != null) {
            view.onModifyProfession();
        }
    }

    @Override
    public void onError(ProfileUpdateException exception) {
        if (view != null) {
            view.onError(exception);
        }
    }
}
