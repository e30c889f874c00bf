/*
 * Sets the follow button of a LiveEndView from a JSON response.
 */
package com.lantazo.live.utils;

import com.lantazo.live.R;

import org.json.JSONObject;

class FollowButtonUpdater implements Runnable {
    final JSONObject json;
    final LiveEndView card;

    FollowButtonUpdater(LiveEndView card, JSONObject json) {
        this.card = card;
        this.json = json;
    }

    @Override
    public void run() {
        // optBoolean treats a missing "follow" field as false. The card's following flag always
        // ends up as the opposite of the JSON value.
        if (json.optBoolean("follow")) {
            card.followPublisherButton.setText("Following");
            card.followPublisherButton.setBackgroundResource(R.drawable.round_button_green);
            card.following = false;
        } else {
            card.followPublisherButton.setText("+Follow");
            card.followPublisherButton.setBackgroundResource(R.drawable.coin_buy_btn_bg);
            card.following = true;
        }
    }
}
