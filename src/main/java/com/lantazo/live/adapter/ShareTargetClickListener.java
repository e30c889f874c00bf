/*
 * Forwards a tap on a share target to the AppListAdapter's item listener with the row's
 * ResolveInfo, the platform's description of a resolved activity; taps are ignored when no
 * listener is set.
 */
package com.lantazo.live.adapter;

import android.content.pm.ResolveInfo;
import android.view.View;

class ShareTargetClickListener  implements View.OnClickListener {
    final AppListAdapter adapter;
    final ResolveInfo resolveInfo;
    ShareTargetClickListener
            (AppListAdapter adapter, ResolveInfo resolveInfo) {
        this.adapter = adapter;
        this.resolveInfo = resolveInfo;
    }

    @Override
    public void onClick(View v) {
        if (adapter.onItemClickListener != null) {
            adapter.onItemClickListener.onItemClick(resolveInfo);
        }
    }
}
