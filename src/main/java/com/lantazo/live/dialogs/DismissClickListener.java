/*
 * Closes the whole dialog when its top layout is tapped. bindViews attaches it.
 */
package com.lantazo.live.dialogs;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final TopViewersAndContributorDialog owner;

    DismissClickListener(TopViewersAndContributorDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}
