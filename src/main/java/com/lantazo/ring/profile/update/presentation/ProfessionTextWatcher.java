/*
 * Reacts to each edit of the profession input: text that trims to empty hides the save and cancel
 * row and passes null suggestions, while any other text shows the row and asks the presenter for
 * matching suggestions.
 */
package com.lantazo.ring.profile.update.presentation;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ProfessionTextWatcher implements TextWatcher {

    final AddProfessionFragment fragment;

    ProfessionTextWatcher(AddProfessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Reads the whole field, not just the changed range, so input of only spaces counts as
        // empty.
        String title = fragment.professionInput.getText().toString().trim();

        if (title.length() == 0) {
            fragment.actionHolder.setVisibility(View.GONE);
            fragment.showSuggestions(null);
        }
        // Hit the data service for matching suggestions
        else {
            fragment.actionHolder.setVisibility(View.VISIBLE);
            fragment.presenter.getProfessionSuggestionList(title);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
