/*
 * Click listener that holds the home activity but does nothing on click; attaching it makes a view
 * clickable with no effect.
 */
package com.lantazo.ringme;

import android.view.View;

class HomeNoopClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeNoopClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
