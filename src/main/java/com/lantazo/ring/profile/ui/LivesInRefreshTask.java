/*
 * Runnable that refreshes the about screen: it sets the "Lives in" line from the current city,
 * refreshes the about fields, then re-renders the stored professions list.
 */
package com.lantazo.ring.profile.ui;

class LivesInRefreshTask implements Runnable {
    final NewProfileAboutActivity profileActivity;

    LivesInRefreshTask(NewProfileAboutActivity profileActivity) {
        this.profileActivity = profileActivity;
    }

    public void run() {
        // A null or one-character city leaves the earlier text in the view unchanged.
        if (this.profileActivity.currentCity != null && this.profileActivity.currentCity.length() > 1) {
            this.profileActivity.aboutPageInfoView.setText("Lives in: " + this.profileActivity.currentCity);
        }

        this.profileActivity.refreshAboutFields();
        this.profileActivity.renderProfessions(this.profileActivity.professions);
    }
}
