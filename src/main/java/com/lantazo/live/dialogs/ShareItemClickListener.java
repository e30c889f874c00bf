/*
 * Turns a tapped row into an explicit plain-text ACTION_SEND aimed at that row's activity. The
 * intent carries the sheet's share URL as text and, when positive, its role id.
 */
package com.lantazo.live.dialogs;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.lantazo.live.adapter.AppListAdapter;

class ShareItemClickListener implements AppListAdapter.OnItemClickListener {

    final ShareSheet sheet;

    ShareItemClickListener(ShareSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onItemClick(ResolveInfo resolveInfo) {
        ActivityInfo activityInfo = resolveInfo.activityInfo;
        ComponentName name = new ComponentName(activityInfo.applicationInfo.packageName,
                activityInfo.name);
        final Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setComponent(name);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        intent.putExtra(Intent.EXTRA_SUBJECT, "Live Share");
        intent.putExtra(Intent.EXTRA_TEXT, sheet.shareUrl);
        // roleId defaults to 0 when absent from the arguments, so extRoleID is only added for a
        // positive id.
        if (sheet.roleId > 0) {
            intent.putExtra("extRoleID", sheet.roleId);
        }
        sheet.startActivity  (Intent.createChooser(intent, "Share"));
    }
}
