/*
 * Shows the file transfer history as a RecyclerView with sticky date headers. groupByDate orders
 * raw FileMessage rows so each creation date starts with a row flagged non-content, with that
 * date's files grouped by friend. buildHeaderItems then wraps each row in a MessageHeader carrying
 * the date tag and, as header id, the index of the row that opened its date. headerDTOs is the
 * list that counts, binds and header lookups read; swap replaces it from a background thread and
 * re-attaches the sticky decoration on the UI thread. Row buttons open dialogs whose choices go to
 * separate listener classes that are given this adapter.
 */
package com.lantazo.filetransfer.adapter;

import android.content.ContentResolver;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.filetransfer.FileTransferHelper;
import com.lantazo.filetransfer.browser.FileBrowser;
import com.lantazo.filetransfer.browser.FileTransferDbHandler;
import com.lantazo.filetransfer.callback.FileListUpdateListener;
import com.lantazo.filetransfer.datamodel.FileMessage;
import com.lantazo.filetransfer.datamodel.MessageHeader;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.ring.App;
import com.lantazo.widgets.SquareImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TransferHistoryAdapter extends RecyclerView.Adapter<TransferHistoryAdapter.HistoryViewHolder> implements HeaderAdapter<TransferHistoryAdapter.HeaderViewHolder> {

String logTag = "TransferHistoryAdapter";

androidx.fragment.app.Fragment fragment;
/**
 * Kept as given to the constructor; swap builds from its argument and leaves this field alone.
 */
List<FileMessage> fileDTOs;
/**
 * Output buffer of groupByDate: cleared and refilled on each call and returned itself, so a list a
 * caller got earlier changes when groupByDate runs again.
 */
private List<FileMessage> groupedFiles = new ArrayList<>();
/**
 * Rows actually displayed; every position-based method indexes into this list.
 */
List<MessageHeader> headerDTOs;
RecyclerView recyclerView;
private int columns;
android.app.Activity activity;
StickyHeaderDecoration stickyDecoration;
LinearLayout noDataLayout;
FileListUpdateListener historyListener;
FileTransferDbHandler fileLoader;
private ArrayList<String> selectedPaths;

private FileBrowser appIconProvider;


/**
 * Leaves every field except groupedFiles null, so methods reading headerDTOs or activity need the
 * other constructor.
 */
public TransferHistoryAdapter() {

}

public TransferHistoryAdapter(android.app.Activity act, List<FileMessage> fileDTOs, final RecyclerView recyclerView, int columnsize, FileListUpdateListener listener) {
	this.fileDTOs = fileDTOs;
	// Headers are built here on the calling thread, unlike in swap.
	this.headerDTOs = buildHeaderItems(fileDTOs);
	this.recyclerView = recyclerView;
	this.activity = act;
	this.fragment = null;
	this.columns = columnsize;
	selectedPaths = new ArrayList<>();
	historyListener = listener;
	fileLoader = new FileTransferDbHandler(activity);
	appIconProvider = new FileBrowser();

	DebugLog.debugLog(logTag, "fileDTOs.size()  === " + fileDTOs.size() + " mHeaderFileHistoryDTOs.size() == " + headerDTOs.size());

}

public void setFragment(androidx.fragment.app.Fragment fragment) {
	this.fragment = fragment;
}

/**
 * A non-content row opens a header: its creation date becomes the tag and its own index the id,
 * and the content rows after it carry both; content rows before any header get an empty tag and id
 * -1. Example: non-content rows at 0 and 3 in five rows give ids 0,0,0,3,3. Both branches also
 * mark isFirstItem when the friend id differs from the previous row's.
 */
private List<MessageHeader> buildHeaderItems(List<FileMessage> fillHeaderDTOs) {
	DebugLog.debugLog(logTag, "onPrepareItem items.size() === " + fillHeaderDTOs.size());
	List<MessageHeader> list = new ArrayList<>();
	String headerTag = "";
	int headerId = -1;
	// Starts at 0, so a first row whose friend id is 0 isn't marked first; friend ids 5,5,7 give
	// the flags true, false, true.
	long lastId = 0;

	for (int index = 0; index < fillHeaderDTOs.size(); index++) {
		if (fillHeaderDTOs.get(index).isContent()) {
			MessageHeader header = new MessageHeader();
			header.setMessageDTO(fillHeaderDTOs.get(index));
			header.setHeaderTag(headerTag);
			header.setHeaderId(headerId);
			if (header.getMessageDTO().getFileFriendId() != lastId) {
				header.getMessageDTO().setIsFirstItem(true);
			} else {
				header.getMessageDTO().setIsFirstItem(false);
			}
			lastId = header.getMessageDTO().getFileFriendId();
			list.add(header);
		} else {
			MessageHeader header = new MessageHeader();
			headerTag = fillHeaderDTOs.get(index).getFileCreationDate();
			header.setMessageDTO(fillHeaderDTOs.get(index));
			header.setHeaderTag(headerTag);
			headerId = index;
			header.setHeaderId(headerId);

			if (header.getMessageDTO().getFileFriendId() != lastId) {
				header.getMessageDTO().setIsFirstItem(true);
			} else {
				header.getMessageDTO().setIsFirstItem(false);
			}
			lastId = header.getMessageDTO().getFileFriendId();
			list.add(header);
		}
	}
	return list;
}


/**
 * Headers are rebuilt on a new thread. Decoration and refresh happen on the UI thread. The old
 * sticky decoration is removed before the new one is added, so only one stays attached. The
 * decoration is only replaced when the list is non-empty. Rebuilds run one at a time.
 */
public void swap(List<FileMessage> list) {
	new Thread(new Runnable() {
		@Override
		public void run() {
			final List<MessageHeader> rebuilt;
			synchronized (TransferHistoryAdapter.this) {
				rebuilt = buildHeaderItems(list);
			}

			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Assigned on the UI thread so getItemCount and binding only ever see a fully
					// built list.
					headerDTOs = rebuilt;
					if (list.size() > 0) {
						if (stickyDecoration != null) {
							recyclerView.removeItemDecoration(stickyDecoration);
						}
						stickyDecoration = new StickyHeaderDecoration(TransferHistoryAdapter.this);
						recyclerView.addItemDecoration(stickyDecoration, 0);
					}
					// The empty view follows the rebuilt rows and is skipped if setNoDataLayer was
					// never called.
					if (headerDTOs.size() == 0) {
						if (noDataLayout != null) {
							noDataLayout.setVisibility(View.VISIBLE);
						}
					} else {
						if (noDataLayout != null) {
							noDataLayout.setVisibility(View.GONE);
						}
					}

					notifyDataSetChanged();
				}
			});
		}
	}).start();

}

public void setNoDataLayer(LinearLayout noDataLayout) {
	this.noDataLayout = noDataLayout;
}

/**
 * Rows under the same date share the index of the row that opened it.
 */
@Override
public long getHeaderId(int pos) {
	return headerDTOs.get(pos).getHeaderId();
}

@Override
public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
	View view = LayoutInflater.from(parent.getContext())
			.inflate(R.layout.transfer_history_header_row, parent, false);
	return new HeaderViewHolder(view);
}

@Override
public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
	String langText = headerDTOs.get(position).getHeaderTag();
	holder.headerTitle.setText(langText);

	DebugLog.debugLog(logTag, "headerText == " + langText);
}

@Override
public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transfer_history_single_item, parent, false);
	return new HistoryViewHolder(view);
}

@Override
public void onBindViewHolder(final HistoryViewHolder holder, final int position) {
	// Rows are bound from headerDTOs, not fileDTOs.
	final FileMessage messageDTO = headerDTOs.get(position).getMessageDTO();

	// Type 6 rows swap the more button for an install-or-open button labelled by whether the
	// package is installed on this device.
	if (messageDTO.getFileType() == 6) {
		holder.installOrOpenButton.setVisibility(View.VISIBLE);
		holder.moreButton.setVisibility(View.GONE);

		DebugLog.debugLog(logTag, "Sending apps == " + messageDTO.getPackageName());

		if (FileTransferHelper.appInstalledOrNot(activity, messageDTO.getPackageName())) {
			holder.installOrOpenButton.setText(activity.getString(R.string.open));
		} else {
			holder.installOrOpenButton.setText(activity.getString(R.string.install));
		}
	} else {
		holder.installOrOpenButton.setVisibility(View.GONE);
		holder.moreButton.setVisibility(View.VISIBLE);
	}

	// Friend name, direction arrow and device icon appear only on the first row of a friend run,
	// as marked by buildHeaderItems.
	if (messageDTO.isFirstItem()) {
		holder.friendHeader.setVisibility(View.VISIBLE);
		holder.friendName.setText(messageDTO.getFileFriendName());

		if (messageDTO.getIsSender() == 1) {
			holder.sendReceiveImage.setImageResource(R.drawable.down);
		} else {
			holder.sendReceiveImage.setImageResource(R.drawable.up);
		}

		if (messageDTO.getFileSenderPlatform() == 2) {
			holder.deviceImage.setImageResource(R.drawable.device_android);
		} else if (messageDTO.getFileSenderPlatform() == 3) {
			holder.deviceImage.setImageResource(R.drawable.device_ios);
		} else if (messageDTO.getFileSenderPlatform() == 4) {
			holder.deviceImage.setImageResource(R.drawable.device_mac);
		} else if (messageDTO.getFileSenderPlatform() == 6) {
			holder.deviceImage.setImageResource(R.drawable.device_windows);
		} else if (messageDTO.getFileSenderPlatform() == 7) {
			holder.deviceImage.setImageResource(R.drawable.device_android);
		} else {
			holder.deviceImage.setImageDrawable(null);
		}
	} else {
		holder.friendHeader.setVisibility(View.GONE);
	}

	// Checkbox and cover are set in both branches because holders are reused across rows.
	if (selectedPaths.contains(messageDTO.getFilePath())) {
		holder.transparentCover.setVisibility(View.VISIBLE);
		holder.checkBox.setChecked(true);
		holder.checkBox.setVisibility(View.VISIBLE);
	} else {
		holder.checkBox.setChecked(false);
		holder.checkBox.setVisibility(View.GONE);
		holder.transparentCover.setVisibility(View.GONE);
	}

	holder.fileName.setText(messageDTO.getFileName());
	holder.fileSize.setText(messageDTO.getFileSize());

	String fileUrl = "file://" + messageDTO.getFilePath();

	DebugLog.debugLog(logTag, "url === " + fileUrl);

	// Directory rows skip the type switch.
	if (messageDTO.isDirectory()) {
		holder.fileImage.setImageResource(R.drawable.file_type_apk);
		holder.fileImage.setBackgroundColor(Color.TRANSPARENT);
	} else {
		switch (messageDTO.getFileType()) {
			case 3:

				FileTransferHelper.setFilePicture(fileUrl, holder.fileImage, R.drawable.file_type_video);
				break;

			case 4:

				FileTransferHelper.setFilePicture(fileUrl, holder.fileImage, R.drawable.file_type_image);
				break;

			case 5:

				FileTransferHelper.setFilePicture(fileUrl, holder.fileImage, R.drawable.file_type_audio);
				break;
			case 6:
				// Installed apps take their icon from the package; others read it from the file at
				// the stored path.
				if (FileTransferHelper.appInstalledOrNot(activity, messageDTO.getPackageName())) {
					holder.fileImage.setImageDrawable(appIconProvider.getAppIconFromPackage(messageDTO.getPackageName()));
				} else {
					holder.fileImage.setImageDrawable(appIconProvider.getAppIcon(messageDTO.getFilePath()));
				}

				break;

			case 1:
				holder.fileImage.setImageResource(R.drawable.file_type_other);
				holder.fileImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
				break;

			default:
				holder.fileImage.setImageResource(R.drawable.file_type_other);
				break;
		}
	}

	// Applied after the switch, so each row ends with FIT_XY, type 1 rows included.
	holder.fileImage.setScaleType(ImageView.ScaleType.FIT_XY);

	holder.crossImage.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			confirmDelete(messageDTO);
		}
	});

	holder.itemView.setOnClickListener(new FileItemClickListener(this, messageDTO));

	// The more button's listener gets the position as it was when this row was bound.
	holder.moreButton.setOnClickListener(new ItemActionClickListener(this, messageDTO, position));
}

public String getMimeType(Uri uri) {
	String mimeType;

	if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
		mimeType = App.getContext().getContentResolver().getType(uri);
	} else {
		String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
		mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
	}

	return mimeType;
}


/**
 * DialogInterface passes the tapped index to DeleteDialogListener, which also holds this row's
 * message and position.
 */
final void showOptionsMenu(FileMessage messageDTO, int position) {
	AlertDialog.Builder builder = new AlertDialog.Builder(activity);

	builder.setItems(activity.getResources().getStringArray(R.array.itransfer_history_menu_options), new DeleteDialogListener(this, position, messageDTO));

	AlertDialog dialog = builder.create();
	dialog.show();
}

/**
 * OK hands the message to DeleteAllDialogListener; Cancel closes the dialog, as do back and an
 * outside tap because the dialog is cancelable.
 */
private void confirmDelete(FileMessage messageDTO) {
	android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
	builder.setCancelable(true).setMessage("Are you sure you want to delete the source file?")
			.setPositiveButton(android.R.string.ok, new DeleteAllDialogListener(this, messageDTO))
			.setNegativeButton(android.R.string.cancel, new NoOpDialogListener(this));

	android.app.AlertDialog dialog = builder.create();
	dialog.setCanceledOnTouchOutside(true);
	dialog.show();
}


/**
 * The close label gets its listener only after create, because DismissDialogListener needs the
 * dialog instance.
 */
void showDetails(FileMessage messageDTO) {
	DebugLog.debugLog(logTag, " name = " + messageDTO.getFileName() + " size = " + messageDTO.getFileSize());
	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	View view = LayoutInflater.from(activity).inflate(R.layout.view_details_dialog_layout, null);
	builder.setView(view);

	TextView file_details_name = view.findViewById(R.id.file_details_name);
	TextView file_details_size = view.findViewById(R.id.file_details_size);
	TextView file_details_path = view.findViewById(R.id.file_details_path);
	TextView file_modified = view.findViewById(R.id.file_modified);
	TextView cancel_file_properties = view.findViewById(R.id.cancel_file_properties);

	file_details_name.setText(messageDTO.getFileName());
	file_details_size.setText(messageDTO.getFileSize());
	file_details_path.setText(messageDTO.getFilePath());
	file_modified.setText(messageDTO.getFileCreationDate());
	AlertDialog mDialog = builder.create();
	mDialog.show();

	cancel_file_properties.setOnClickListener(new DismissDialogListener(this, mDialog));
}

@Override
public int getItemCount() {
	DebugLog.debugLog(logTag, "mHeaderFileHistoryDTOs.size()  === " + headerDTOs.size());

	// A null list and an empty list both give zero rows.
	if ((headerDTOs != null) && (headerDTOs.size() > 0)) {
		return headerDTOs.size();
	} else {
		return 0;
	}
}


public class HeaderViewHolder extends RecyclerView.ViewHolder {
	private TextView headerTitle;

	public HeaderViewHolder(View itemView) {
		super(itemView);
		this.headerTitle = itemView.findViewById(R.id.sticky_header_title_date);
	}
}

public class HistoryViewHolder extends RecyclerView.ViewHolder {
	private View itemView;

	private RelativeLayout itemContainer;
	private SquareImageView fileImage;
	private ImageView moreButton;
	private TextView fileName, fileSize;
	private LinearLayout friendHeader;
	private TextView friendName;
	private RelativeLayout transparentCover;
	private CheckBox checkBox;
	private ImageView crossImage, deviceImage, sendReceiveImage;
	private TextView installOrOpenButton;

	public HistoryViewHolder(View rootView) {
		super(rootView);
		itemView = rootView;
		itemContainer = rootView.findViewById(R.id.item_container);
		fileImage = rootView.findViewById(R.id.file_image);
		moreButton = rootView.findViewById(R.id.moreBtn);
		fileName = rootView.findViewById(R.id.file_name);
		fileSize = rootView.findViewById(R.id.file_size);
		friendHeader = rootView.findViewById(R.id.friend_header);
		// Clickable so taps on the friend header are consumed there instead of reaching the row's
		// click listener.
		friendHeader.setClickable(true);
		friendName = rootView.findViewById(R.id.friend_name);
		checkBox = rootView.findViewById(R.id.chkImage);
		// Not clickable, so a tap on the checkbox falls through to the row.
		checkBox.setClickable(false);
		transparentCover = rootView.findViewById(R.id.transparent_cover);
		crossImage = rootView.findViewById(R.id.img_cross);
		installOrOpenButton = rootView.findViewById(R.id.btn_install_or_open);
		deviceImage = rootView.findViewById(R.id.img_device);
		sendReceiveImage = rootView.findViewById(R.id.img_send_or_receive);
	}
}

// Moves the items of the given list into groupedFiles, keeping files of the same friend together; empties the list.
private void groupByFriend(List<FileMessage> groupedFinal) {
	// Each pass takes the first remaining file as lead and moves every file with the same friend
	// id, in order; a match is removed without advancing count because the next file shifts into
	// that slot. Example, letters for friends: a1,b2,a3 gives a1,a3,b2. The list's first file
	// always comes out first.
	while (groupedFinal.size() > 0) {
		int count = 0;
		FileMessage messageDTO = groupedFinal.get(0);

		while (count < groupedFinal.size()) {
			FileMessage messageExisting = groupedFinal.get(count);
			if (messageDTO.getFileFriendId() == messageExisting.getFileFriendId()) {
				groupedFiles.add(messageExisting);
				groupedFinal.remove(count);
			} else {
				count++;
			}
		}
	}
}

// Marks the first file of each creation date as header and groups each date's files by friend.
final List<FileMessage> groupByDate(List<FileMessage> historyDtos) {

	// Null or empty input falls back to loading every file through the database handler.
	if ((historyDtos == null) || (historyDtos.size() <= 0)) {
		historyDtos = fileLoader.getAllFiles();
	}

	// Emptied first so files from an earlier call don't carry over.
	groupedFiles.clear();
	List<FileMessage> list = new ArrayList<>();
	String headerDate = "";
	int countItem = 0;

	Iterator<FileMessage> fileIterator = historyDtos.iterator();

	while (fileIterator.hasNext()) {
		FileMessage fileDTO = fileIterator.next();
		String dateKey = fileDTO.getFileCreationDate();

		// Dates are compared, ignoring case, only with the previous date, so dates A, B, A open
		// three date groups, not two.
		if (!dateKey.equalsIgnoreCase(headerDate)) {
			fileDTO.setIsContent(false);

			// Before the first file there is no finished group to flush.
			if (countItem != 0) {
				// Moves the finished date's files, keeping its non-content first file at the
				// front.
				groupByFriend(list);
				list.clear();
			}
			list.add(fileDTO);
			headerDate = dateKey;
		} else {
			fileDTO.setIsContent(true);
			list.add(fileDTO);
		}
		countItem++;
	}

	// The loop leaves the last date's files pending, so they are flushed here.
	groupByFriend(list);
	list.clear();

	return groupedFiles;
}
}
