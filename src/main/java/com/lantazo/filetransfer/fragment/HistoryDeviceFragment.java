/*
 * Shows the recent transfer devices from the database and, when one is picked, that device's files
 * grouped under date headers. Loading runs on background threads: DeviceLoadTask fills historyList
 * and FileLoadTask fills fileDTOs, and each then updates these views through the package-private
 * fields on the UI thread. Two recycler views share the screen, one for the device list and one
 * for the file details. onItemClick switches between them, with action 2 going back from details
 * to devices or closing the activity.
 */
package com.lantazo.filetransfer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.filetransfer.FileTransferHistoryActivity;
import com.lantazo.filetransfer.adapter.TransferDeviceListAdapter;
import com.lantazo.filetransfer.adapter.TransferHistoryAdapter;
import com.lantazo.filetransfer.browser.FileTransferDbHandler;
import com.lantazo.filetransfer.datamodel.FileMessage;
import com.lantazo.filetransfer.callback.FileListUpdateListener;
import com.lantazo.filetransfer.callback.ItemClickListener;
import com.lantazo.live.R;

import java.util.ArrayList;
import java.util.List;

public class HistoryDeviceFragment extends VisibilityAwareFragment implements View.OnClickListener, ItemClickListener,
		FileListUpdateListener {

	private View rootView;
	public static String TAG = "HistoryDeviceFragment";
	/**
	 * Navigation panel shown above the device list.
	 */
	private LinearLayout folderNavigationPanel;
	/**
	 * Recent device count.
	 */
	TextView totalAppsText;
	/**
	 * Parent activity instance.
	 */
	FileTransferHistoryActivity activity;
	/**
	 * Recent devices are listed in this view.
	 */
	RecyclerView photoRecyclerView;
	/**
	 * Holds one device's files; it is shown in place of photoRecyclerView while a device is open.
	 */
	RecyclerView detailsRecyclerView;
	private LinearLayoutManager photoLayoutManager;
	private LinearLayoutManager detailsLayoutManager;
	/**
	 * Adapter for the recent device list.
	 */
	private TransferDeviceListAdapter historyAdapter;
	TransferHistoryAdapter deviceAdapter;
	/**
	 * Instance of {@link FileTransferDbHandler}. It retrieves the device list and the files of a device from database.
	 */
	FileTransferDbHandler dataManager;
	/**
	 * No data layer instance.
	 */
	LinearLayout noDataLayer;
	/**
	 * Loader view instance. It is shown when loading is being performed.
	 */
	RelativeLayout loaderView;
	/**
	 * List of File Message object for storing history list.
	 */
	List<FileMessage> historyList;

	/**
	 * Files of the open device, with header flags set by loadFilesById; FileLoadTask writes this
	 * field on its background thread.
	 */
	List<FileMessage> fileDTOs;

	/**
	 * Default Constructor
	 */
	public HistoryDeviceFragment() {
	}

	@Override
	public void updateUI(int nAddedFriendId, int nFileType, boolean isNew) {

	}

	@Override
	public void filePosition(int position, ArrayList<FileMessage> fileMessageList) {

	}

	@Override
	protected void onVisible() {
		if (activity != null) {
			activity.setITransferItemClickListener(this);
			activity.setListener(null);
		}
	}

	@Override
	protected void onInvisible() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (activity == null) {
			activity = (FileTransferHistoryActivity) getActivity();
		}
		// Built once; later onCreateView calls return the same view without reloading the device
		// list.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.photo_transfer_layout, null);
			historyList = new ArrayList<>();
			if (dataManager == null) {
				dataManager = new FileTransferDbHandler(getActivity());
			}
			initViews();
		}
		return rootView;
	}

	private void initViews() {
		folderNavigationPanel = rootView.findViewById(R.id.folder_navigation_panel);
		folderNavigationPanel.setVisibility(View.VISIBLE);

		totalAppsText = rootView.findViewById(R.id.total_apps);

		noDataLayer = rootView.findViewById(R.id.no_data_layer);
		noDataLayer.setVisibility(View.GONE);

		loaderView = rootView.findViewById(R.id.loader_view);
		// The loader stays visible until DeviceLoadUiTask hides it after the first load.
		loaderView.setVisibility(View.VISIBLE);

		photoRecyclerView = rootView.findViewById(R.id.photo_transfer_recycler_view);
		photoLayoutManager = new LinearLayoutManager(photoRecyclerView.getContext());
		photoRecyclerView.setLayoutManager(photoLayoutManager);

		detailsRecyclerView = rootView.findViewById(R.id.details_recycler);
		detailsLayoutManager = new LinearLayoutManager(detailsRecyclerView.getContext());
		detailsRecyclerView.setLayoutManager(detailsLayoutManager);

		// Called last, because the background load's UI step uses every view found above.
		loadDeviceList();
	}

	/**
	 * Loading recent history with device information.
	 */
	private void loadDeviceList() {
		Thread thread = new Thread(new DeviceLoadTask(this));
		thread.start();
	}

	/**
	 * The first call creates the adapter over the current historyList and attaches it; later calls
	 * only tell the existing adapter to redraw.
	 */
	void setupHistoryAdapter(RecyclerView recyclerView) {
		if (historyAdapter == null) {
			historyAdapter = new TransferDeviceListAdapter(activity, historyList);
			historyAdapter.setCallBack(this);
			recyclerView.setAdapter(historyAdapter);
		} else {
			historyAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
	}


	/**
	 * Here position is an action code rather than a list index: 1 opens the device carried in
	 * object, and 2 steps back.
	 */
	@Override
	public void onItemClick(int position, Object object)  {
		if (position == 1) {
			// Opening needs a FileMessage; its friend id selects the files, and its trimmed friend
			// name becomes the toolbar title.
			if (object != null && object instanceof FileMessage) {
				FileMessage friendMessage = (FileMessage) object;
				folderNavigationPanel.setVisibility(View.GONE);
				activity.setToolBarTitle(friendMessage.getFileFriendName().trim());
				loadFilesForDevice(String.valueOf(friendMessage.getFileFriendId()));
			}
		} else if (position == 2) {


			// Going back from the file details returns to the device list and its title; going
			// back from the device list finishes the activity.
			if (detailsRecyclerView.getVisibility() == View.VISIBLE) {
				photoRecyclerView.setVisibility(View.VISIBLE);
				activity.setToolBarTitle(activity.getString(R.string.history_toolbar_title));
				detailsRecyclerView.setVisibility(View.GONE);
				folderNavigationPanel.setVisibility(View.VISIBLE);
			} else {
				getActivity().finish();
			}
		}
	}

	/**
	 * Insertion logic for date header after retrieving all history file list for selected device.
	 */
	List<FileMessage> loadFilesById(String id) {
		// Runs on FileLoadTask's background thread. Files are marked in list order: a file whose
		// creation date differs, ignoring case, from the last header's date becomes a header
		// (isContent false), and the rest are content. Dates D1, D1, D2, D1 give header, content,
		// header, header, so only neighbouring files share a header.
		List<FileMessage> messageList = dataManager.getAllFilesById(id);
		String date = "";
		for (FileMessage fileDTO : messageList) {
			if (!fileDTO.getFileCreationDate().equalsIgnoreCase(date)) {
				fileDTO.setIsContent(false);
				date = fileDTO.getFileCreationDate();
			} else {
				fileDTO.setIsContent(true);
			}
		}
		return messageList;
	}

	private void loadFilesForDevice(String id) {
		// The views switch before the thread starts, so the loader covers the details list until
		// FileLoadTask's result arrives.
		loaderView.setVisibility(View.VISIBLE);
		photoRecyclerView.setVisibility(View.GONE);
		detailsRecyclerView.setVisibility(View.VISIBLE);
		Thread thread = new Thread(new FileLoadTask(this, id));
		thread.start();
	}
}
