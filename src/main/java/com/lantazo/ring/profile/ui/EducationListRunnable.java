/*
 * Decides whether the about screen fetches education entries again or just renders an empty list.
 */
package com.lantazo.ring.profile.ui;

import com.lantazo.model.ViewProfileDto;

import java.util.ArrayList;

class EducationListRunnable implements Runnable {
    final NewProfileAboutActivity activity;

    EducationListRunnable(NewProfileAboutActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        // A null list or one with more than one entry triggers a request; with zero or one entry
        // an empty list is rendered instead.
        if (this.activity.educationItems == null || this.activity.educationItems.size() > 1) {
            this.activity.requestEducationList();
        } else {
            this.activity.renderEducation(new ArrayList<ViewProfileDto>());
        }
    }
}
