/*
 * Handles a tap on one share-target row in one of two ways, chosen by whether the adapter's
 * pickAction is set. With pickAction set, the hosting activity finishes with RESULT_OK and an
 * Intent naming the chosen package and activity class. Otherwise a plain-text send is aimed
 * straight at that component, with an invite built from the adapter's profile, its share message,
 * or a generic text. Any exception is logged under the adapter's tag, and the tap then has no
 * other effect.
 */
package com.lantazo.ring.ui.adapter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.profile.Profile;
import com.lantazo.ring.CommonUtils;

class ShareAppClickListener implements View.OnClickListener {

    /**
     * The adapter's fields are read at click time rather than at construction, so later changes to
     * them are seen.
     */
    final ShareAppAdapter adapter;
    final ResolveInfo resolveInfo;

    ShareAppClickListener(ShareAppAdapter adapter, ResolveInfo resolveInfo) {
        this.adapter = adapter;
        this.resolveInfo = resolveInfo;
    }

    @Override
    public void onClick(View view) {
        try {
            final ActivityInfo activity = resolveInfo.activityInfo;
            // Setting this component on the send intent targets the one tapped activity, so the
            // system shows no app chooser.
            ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
            Resources resources = adapter.context.getResources();
            if (adapter.pickAction != null) {
                try {
                    // If the context is not an Activity, the cast throws. The inner catch logs it,
                    // and no result is set.
                    Activity parent = (Activity) adapter.context;
                    Intent data = new Intent();
                    data.putExtra("appPackageName", activity.applicationInfo.packageName);
                    data.putExtra("appClassName", activity.name);
                    // The result is set before finish so that the caller receives the picked
                    // package and class.
                    parent.setResult(Activity.RESULT_OK, data);
                    parent.finish();
                } catch (Exception ex) {
                    DebugLog.printStackTrace(adapter.logTag, ex);
                }
            } else {
                String msgToInvite;
                // Only these profile types get an invite naming the profile and its formatted id.
                // A null profile or any other type gets the share message set on the adapter, or
                // the generic invite without one.
                if (adapter.profile != null && (adapter.profile.getProfileType() == 3 || adapter.profile.getProfileType() == 10
                        || adapter.profile.getProfileType() == 5 || adapter.profile.getProfileType() == 40 || adapter.profile.getProfileType() == 6)) {
                    // The format string receives the profile's full name first and then the
                    // formatted user identity.
                    msgToInvite = String.format(resources.getString(R.string.other_invite_message_for_own_page), adapter.profile.getFullName(), Profile.getNonProfileFormatedUid(adapter.profile.getUserIdentity()));
                } else if (!TextUtils.isEmpty(adapter.shareMessage)) {
                    msgToInvite = adapter.shareMessage;
                } else {
                    msgToInvite = CommonUtils.generateInviteMsg();
                }

                Intent intent = new Intent("android.intent.action.SEND");
                intent.setComponent(name);
                intent.putExtra("android.intent.extra.TEXT", msgToInvite);
                intent.setType("text/plain");
                // The send starts from the adapter's context. If no activity matches, the
                // exception is caught below and logged.
                adapter.context.startActivity(intent);
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(adapter.logTag, e);
        }
    }
}
