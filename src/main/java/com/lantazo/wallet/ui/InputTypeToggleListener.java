/*
 * Click handler that switches the referrer search field between text and number input; the label
 * names the mode the next click switches to.
 */
package com.lantazo.wallet.ui;

import android.text.InputType;
import android.view.View;

class InputTypeToggleListener implements View.OnClickListener {
    private final ReferrerSearchFragment owner;

    InputTypeToggleListener(ReferrerSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A label of "abc" means numeric entry is active, so a click switches to text and relabels
        // to "123".
        if (owner.inputText.getText().equals("abc")) {
            owner.searchEditText.setInputType(InputType.TYPE_CLASS_TEXT);
            owner.inputText.setText("123");
        } else {
            owner.searchEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            owner.inputText.setText("abc");
        }
    }
}
