/*
 * On click, marks the fragment as resumed from pause and fades the user container from 0.1 alpha
 * back to full over 300 ms.
 */
package com.lantazo.live.fragment;

import android.view.View;

class FadeClickListener implements View.OnClickListener {
    final LiveBeginFragment fragment;

    FadeClickListener(LiveBeginFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.resumedFromPause = true;
        fragment.userContainer.setAlpha(0.1f);
        fragment.userContainer.animate().setDuration(300).alpha(1.0f).alphaBy(1.0f);
    }
}
