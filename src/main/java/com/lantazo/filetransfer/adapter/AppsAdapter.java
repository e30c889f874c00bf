/*
 * Feeds a RecyclerView of apps and tracks which app paths are selected for sending. Each row draws
 * its check mark and overlay from either the allSelected flag or whether its path is in
 * selectedPaths. setSelectAll and setDeselectAll change that state, add or remove entries in the
 * FileTransferManager singleton, update the hosting activity's toolbar and selection listener,
 * then redraw every row. isAllSelect and deleteSingleLog arrive through the LogActionListener
 * interface this adapter implements, and syncSelection copies in a selection list from outside.
 */
package com.lantazo.filetransfer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.filetransfer.CustomPhotoGalleryActivity;
import com.lantazo.filetransfer.callback.LogActionListener;
import com.lantazo.filetransfer.datamodel.AppFileItem;
import com.lantazo.filetransfer.datamodel.AppInfo;
import com.lantazo.filetransfer.utils.FileTransferManager;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;

import java.util.ArrayList;

public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.AppsViewHolder> implements LogActionListener {

String logTag = "FileTransferAppsAdapter";
private ArrayList<AppInfo> appsList = new ArrayList<>();
CustomPhotoGalleryActivity activity;
/**
 * Type code put on every item this adapter hands to FileTransferManager, and used to fetch its
 * starting selection from there.
 */
int fileType = 6;
/**
 * App paths drawn as selected; binding only checks membership with contains, so a duplicate path
 * changes nothing on screen.
 */
ArrayList<String> selectedPaths;
LogActionListener listener;
/**
 * When true every row is drawn as selected regardless of selectedPaths; only setSelectAll sets it,
 * and the other selection changes clear it.
 */
boolean allSelected;

public AppsAdapter(CustomPhotoGalleryActivity context, ArrayList<AppInfo> appsList) {
	this.appsList = appsList;
	this.activity = context;
		selectedPaths = new ArrayList<>();
		// Starts from the selection FileTransferManager holds for this type, so apps chosen
		// earlier show as checked on first bind.
		selectedPaths = FileTransferManager.getInstance().getSelectedFileToSyncAdapterData(fileType);
	// The adapter itself is the LogActionListener handed to the activity in
	// enableDisableToolbarOption.
	listener = this;

		allSelected = false;
}

@Override
public AppsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_apps_item, parent, false);
	return new AppsViewHolder(view);
}

@Override
public void onBindViewHolder(final AppsViewHolder holder, int position) {
	// The check image must not take the tap, so touches fall through to the row's click listener.
	holder.checkImage.setClickable(false);

	final AppInfo appInfo = appsList.get(position);
		// Both visibility states are set on every path because a recycled holder keeps whatever
		// the previous row showed.
		if (allSelected) {
			holder.checkImage.setVisibility(View.VISIBLE);
			holder.selectedOverlay.setVisibility(View.VISIBLE);
		} else {
			if (selectedPaths.contains(appInfo.getAppsPath())) {
				holder.checkImage.setVisibility(View.VISIBLE);
				holder.selectedOverlay.setVisibility(View.VISIBLE);
			} else {
				holder.checkImage.setVisibility(View.GONE);
				holder.selectedOverlay.setVisibility(View.GONE);
			}
		}
	holder.appsName.setText(appInfo.getAppsName().toString().trim());
	holder.thumbImage.setImageDrawable(appInfo.getAppIcon());
	holder.thumbFakeImage.setImageDrawable(appInfo.getAppIcon());
	holder.appsSize.setText(appInfo.getAppSize().trim());

    // A fresh listener per bind captures this row's AppInfo and holder, so a recycled holder never
    // acts on the app it showed before.
    holder.rootView.setOnClickListener(new AppSelectClickListener(this, appInfo, holder));

}

@Override
public int getItemCount() {
		// A null list and an empty list both give zero rows.
		if (appsList != null && appsList.size() > 0) {
			return appsList.size();
		}
	return 0;
}

	@Override
	public void isAllSelect(boolean isSelectedAll) {
		// Behaves as a toggle when asked to select all: with 5 apps and 3 selected it selects all
		// 5, with all 5 selected it clears them; if selectedPaths is null, a true argument does
		// nothing.
		if (isSelectedAll) {
			if (selectedPaths != null && selectedPaths.size() != appsList.size()) {
				setSelectAll();
			} else if (selectedPaths != null && selectedPaths.size() == appsList.size()) {
				setDeselectAll();
			}
		} else {
			setDeselectAll();
		}
	}

	@Override
	public void deleteLog() {

	}

	@Override
	public void deleteSingleLog(String path) {
		if (path != null && path.length() > 0) {
			// Null or empty paths are ignored. Clearing allSelected makes rows fall back to the
			// per-path check. The activity is then told whether any selection remains.
			allSelected = false;
			selectedPaths.remove(path);
			activity.enableDisableToolbarOption(listener);
			if (selectedPaths.size() == 0) {
				activity.getListener().isSelect(false);
			} else {
				activity.getListener().isSelect(true);
			}
			notifyDataSetChanged();
		}
	}

	public void syncSelection(ArrayList<String> mSelectedList) {

		// A list as long as the app list counts as everything selected and goes through
		// setSelectAll, which also re-adds every app to FileTransferManager; any other non-empty
		// list replaces selectedPaths as is.
		if (mSelectedList != null && mSelectedList.size() > 0) {
			if (mSelectedList.size() == appsList.size()) {
				setSelectAll();
			} else {
				allSelected = false;
				selectedPaths.clear();
				selectedPaths.addAll(mSelectedList);
				notifyDataSetChanged();
			}
			DebugLog.debugLog(logTag, "mSelectedList.size() == " + mSelectedList.size() + " mSelectedThumbnail.size()===" + selectedPaths.size());
		} else {
			// Null or empty input clears the selection.
			allSelected = false;
			selectedPaths.clear();
			notifyDataSetChanged();
		}
	}

	public void setSelectAll() {
		// Replaced by a new list holding every app path, in list order.
		selectedPaths = new ArrayList<>();

		for (int index = 0; index < appsList.size(); index++) {
			selectedPaths.add(appsList.get(index).getAppsPath());
			AppFileItem item = new AppFileItem();
			item.setFileType(fileType);
			item.setFilePath(appsList.get(index).getAppsPath());
			// ".apk" is appended only if the name doesn't already contain it: "Notes" becomes
			// "Notes.apk", "Notes.apk" stays as is.
			item.setFileName(appsList.get(index).getAppsName().contains(".apk") ? appsList.get(index).getAppsName() : appsList.get(index).getAppsName() + ".apk");
			item.setDrawable(appsList.get(index).getAppIcon());
			item.setFileSize(appsList.get(index).getFileSize());
			item.setPackageName(appsList.get(index).getPackageName());
			// One AppFileItem per app is handed to FileTransferManager on every call.
			FileTransferManager.getInstance().setSelectedItemToSend(item);
		}
		allSelected = true;
		activity.enableDisableToolbarOption(listener);
		activity.getListener().isSelect(true);
		notifyDataSetChanged();
	}

	public void setDeselectAll() {
		for (int index = 0; index < appsList.size(); index++) {
			// Removal from the manager's send collection is keyed by app path.
			FileTransferManager.getInstance().getSelectedItemToSend().remove(appsList.get(index).getAppsPath());
		}
		selectedPaths.clear();
		allSelected = false;
		activity.enableDisableToolbarOption(listener);
		activity.getListener().isSelect(false);
		notifyDataSetChanged();
	}

	public LogActionListener getListener() {
		return this;
	}

public static class AppsViewHolder extends RecyclerView.ViewHolder {
	private final View rootView;
	private ImageView thumbImage;
	ImageView checkImage;
	private TextView appsName;
	private TextView appsSize;
	LinearLayout selectedOverlay;
    /**
     * Receives the same icon as thumbImage on every bind.
     */
    private ImageView thumbFakeImage;


public AppsViewHolder(View itemView) {
	super(itemView);
		this.rootView = itemView;
	thumbImage = itemView.findViewById(R.id.imgThumb);
	checkImage = itemView.findViewById(R.id.chkImage);
	appsName = itemView.findViewById(R.id.apps_name);
	appsSize = itemView.findViewById(R.id.apps_size);
	selectedOverlay = itemView.findViewById(R.id.selected_overlay_view);
        thumbFakeImage = itemView.findViewById(R.id.imgThumb_fake);
}

	@Override
	public String toString() {
		return super.toString();
	}
}
}
