/*
 * Handles the notice dialog's action button by opening the notice URL with an ACTION_VIEW intent.
 * A null or empty URL does nothing. A failure, such as no app being able to handle the link, is
 * logged instead of thrown.
 */
package com.lantazo.live.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.lantazo.log.DebugLog;

class OpenNoticeUrlListener implements View.OnClickListener {

    final ShowNoticeDialogTask task;

    OpenNoticeUrlListener(ShowNoticeDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        try {
            if (task.fragment.notice.getUrl() != null && !TextUtils.isEmpty(task.fragment.notice.getUrl())) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(task.fragment.notice.getUrl()));
                task.fragment.activity.startActivity(intent);
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(CelebrityDiscoveryFragment.TAG, e);
        }
    }
}
