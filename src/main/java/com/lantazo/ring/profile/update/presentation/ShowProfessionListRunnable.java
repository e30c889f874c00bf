/*
 * Delivers a suggestion list to the fragment on the main thread, where showSuggestions creates the
 * adapter or adds the items to it.
 */
package com.lantazo.ring.profile.update.presentation;

import java.util.ArrayList;

class ShowProfessionListRunnable implements Runnable {

    final AddProfessionFragment fragment;
    final ArrayList list;

    ShowProfessionListRunnable(AddProfessionFragment fragment, ArrayList professionList) {
        this.fragment = fragment;
        this.list = professionList;
    }

    @Override
    public void run() {
        fragment.showSuggestions(list);
    }
}
