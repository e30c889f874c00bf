/*
 * Toggles one app row between selected and unselected when it is tapped. The selection is kept in
 * two places that must change together: the adapter's selectedPaths list, keyed by the app's path,
 * and the FileTransferManager singleton's items to send. Selecting builds an AppFileItem from the
 * AppInfo. Deselecting removes the path from both places and clears the adapter's allSelected
 * flag. After either branch the activity's toolbar is refreshed.
 */
package com.lantazo.filetransfer.adapter;

import android.view.View;

import com.lantazo.filetransfer.datamodel.AppFileItem;
import com.lantazo.filetransfer.datamodel.AppInfo;
import com.lantazo.filetransfer.utils.FileTransferManager;
import com.lantazo.log.DebugLog;

class AppSelectClickListener implements View.OnClickListener {

    final AppsAdapter holder;
    final AppInfo app;
    final AppsAdapter.AppsViewHolder viewHolder;

    AppSelectClickListener(AppsAdapter holder, AppInfo app, AppsAdapter.AppsViewHolder viewHolder) {
        this.holder = holder;
        this.app = app;
        this.viewHolder = viewHolder;
    }

    @Override
    public void onClick(View v) {

        if (holder.selectedPaths.contains(app.getAppsPath())) {
            holder.selectedPaths.remove(app.getAppsPath());
            // Deselecting any single app means the list can no longer count as all selected.
            holder.allSelected = false;
            FileTransferManager.getInstance().getSelectedItemToSend().remove(app.getAppsPath());
            viewHolder.checkImage.setVisibility(View.GONE);
            viewHolder.selectedOverlay.setVisibility(View.GONE);
        } else {
            holder.selectedPaths.add(app.getAppsPath());
            AppFileItem itemToSend = new AppFileItem();
            itemToSend.setFileType(holder.fileType);
            itemToSend.setFilePath(app.getAppsPath());

            // The name gets ".apk" appended only if ".apk" appears nowhere in it, so "Maps"
            // becomes "Maps.apk" and "Maps.apk" stays as it is.
            if (!app.getAppsName().contains(".apk")) {
                itemToSend.setFileName(app.getAppsName() + ".apk");
            } else {
                itemToSend.setFileName(app.getAppsName());
            }
            itemToSend.setPackageName(app.getPackageName());
            itemToSend.setDrawable(app.getAppIcon());
            itemToSend.setFileSize(app.getFileSize());

            DebugLog.debugLog(holder.logTag, "itemToSend.getFilePath() == "
                    + itemToSend.getFilePath() + " appInfo.getAppsName == " + itemToSend.getFileName());

            FileTransferManager.getInstance().setSelectedItemToSend(itemToSend);
            viewHolder.checkImage.setVisibility(View.VISIBLE);
            viewHolder.selectedOverlay.setVisibility(View.VISIBLE);
        }
        holder.activity.enableDisableToolbarOption(holder.listener);
        holder.activity.getListener().isSelect(true);
    }
}
