/*
 * Shows a live list of the files being sent to or received from one peer, updates each row as
 * transfer events arrive, and saves finished transfers to a history database. onCreateView
 * registers the fragment with the host activity, the packet queue (action 204), the transfer
 * manager and its event handler. It then either schedules a FilePathArrayBuilder to start a send
 * or, for a receive that needed permission, fills the list from parcelled FileInfo records.
 * onFileInforReceived is the main entry point: each numeric action code finds rows in
 * fileInfoItems by file name or cancel index, changes their progress, completion or cancel flags,
 * and calls refreshList, which posts an AdapterNotifyRunnable to the UI thread.
 * onStartedFileSending turns the manager's selected items into FilePath objects for sendFiles, and
 * onDestroyView unregisters from the event handler and the packet queue.
 */
package com.lantazo.filetransfer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elmeTix.FileInfo;
import com.elmeTix.FilePath;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.filetransfer.browser.FileTransferDbHandler;
import com.lantazo.filetransfer.callback.FileListUpdateListener;
import com.lantazo.filetransfer.callback.FileSendingListener;
import com.lantazo.filetransfer.datamodel.AppFileItem;
import com.lantazo.filetransfer.datamodel.FileInfoParcelable;
import com.lantazo.filetransfer.datamodel.FileMessage;
import com.lantazo.filetransfer.datamodel.UserProfile;
import com.lantazo.filetransfer.utils.FilePathSeriealize;
import com.lantazo.filetransfer.utils.FileSizeCalculator;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.ring.App;
import com.lantazo.utils.RequestKeys;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class FileInfoShowFragment extends Fragment implements View.OnClickListener, PacketListener, FileSendingListener, FileListUpdateListener, FileInfoReceivedListener {
    /**
     * Rows behind the list; new rows are appended in addFileInfos and in the event cases that find
     * no row with a matching name, and positions returned by the find methods index into it.
     */
    ArrayList<FileTransferItem> fileInfoItems;
    RecyclerView fileInfoList;
    /**
     * History store that finished transfers are written to; the event cases recreate it if it is
     * null.
     */
    FileTransferDbHandler historyDb;
    UserProfile friend;
    TextView titleTextView;
    String logTag = FileInfoShowFragment.class.getSimpleName();
    private TextView disconnectTextView;
    private ImageButton backButton;
    private Button resendButton;
    private FileTransferActivity activity;
    private String actionTypeTag = "FileInfoActionType";
    /**
     * Packet action codes this fragment subscribes to. The same array is passed when unsubscribing
     * so both calls name the same codes, and onReceivedMessage only acts on 204.
     */
    private int[] actionCodes = {204};
    /**
     * Peer id read from the "receivername" argument; it is used as the send target and as the id
     * and name of the friend profile.
     */
    long receiverId;
    /**
     * Transfer direction, first taken from the "isreceive" argument; cases 10 and 11 of
     * onFileInforReceived overwrite it.
     */
    boolean isReceiving;
    private String sendLogTag = "SendFileInfoShowFragment";
    SendOrReceiveFileAdapter adapter = null;
    /**
     * Set to "To : " or "From : " in onCreateView to match the direction shown in the title.
     */
    private String directionPrefix = "";
    private String friendProfileUrl;
    /**
     * Filled from a successful 204 response in onReceivedMessage; if a key is missing, optString
     * stores an empty string.
     */
    private String lastName, uId, primaryImageAlt;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The activity is cached only once, so reloadData can tell from a null field that
        // onCreateView has not run yet.
        if (activity == null) {
            activity = (FileTransferActivity) getActivity();
        }
        activity.setViewReceiveItemListener(this);
        // Created with the application context, not the activity, so it does not depend on the
        // activity reference.
        historyDb = new FileTransferDbHandler(App.getContext());
        View rootView = inflater.inflate(R.layout.fileinfo_fragment_layout, container, false);
        // Subscribes to packet action 204; onDestroyView removes the same subscription.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionCodes, this);

        titleTextView = rootView.findViewById(R.id.titletxtview);
        backButton = rootView.findViewById(R.id.fileinfo_back_button);
        backButton.setOnClickListener(this);
        disconnectTextView = rootView.findViewById(R.id.disconnect_txtview);

        resendButton = rootView.findViewById(R.id.resend_button_);
        fileInfoList = rootView.findViewById(R.id.fileinfolist_recyclerview);
        fileInfoList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list must exist before the receive branch below calls addFileInfos and before any
        // transfer event can index into it.
        fileInfoItems = new ArrayList<>(); // init file info item arraylist
        receiverId = getArguments().getLong("receivername");
        // Builds the friend profile from the id before the title lines below read it.
        initFriend(receiverId);
        friendProfileUrl = getArguments().getString("frnd_pro_url");
        DebugLog.debugLog(logTag, "mFriendProfileUrl === " + friendProfileUrl);

        // Registering as the sending listener makes the manager call onStartedFileSending, which
        // starts the actual send.
        com.lantazo.filetransfer.utils.FileTransferManager.getInstance().setFileSendingListener(this);

        FileTransferEventHandler filetransferEventListener = FileTransferManager.getInstance().getFiletransferEventListener();
        // When the manager has no event handler, this fragment receives no transfer events through
        // it.
        if(filetransferEventListener!=null){
            DebugLog.debugLog("addNewData","FileInfoShowFragment   filetransferEventListener :");
            filetransferEventListener.addActionReceiveListener(this);
        }

        // checking file send or receive
        isReceiving = getArguments().getBoolean("isreceive");
        if (!isReceiving) {
            titleTextView.setText("To : " + friend.getFirstName().trim()); // showing file send/ receiver friend name
            directionPrefix = "To : ";
            // The send path does not start here; a FilePathArrayBuilder is posted to run 200 ms
            // later on the looper of the calling thread.
            new Handler().postDelayed(new FilePathArrayBuilder(this), 200);
        } else {
            directionPrefix = "From : ";
            titleTextView.setText("From : " + friend.getFirstName().trim()); // showing file send/ receiver friend name
            // The list is filled from arguments only when "isaskpermission" is true; otherwise
            // receive rows arrive later through events such as 11.
            if (getArguments().getBoolean("isaskpermission")) {
                Parcelable[] parcelables = getArguments().getParcelableArray("ArrayList");
                // Arrays.copyOf with a target array class turns the generic Parcelable[] into a
                // typed array, and throws ArrayStoreException if any element is not a
                // FileInfoParcelable.
                FileInfoParcelable[] fileInfoParcelable = Arrays.copyOf(parcelables, parcelables.length, FileInfoParcelable[].class);
                FileInfo[] fileInfos = new FileInfo[fileInfoParcelable.length];
                for (int i = 0; i < fileInfoParcelable.length; i++) {
                    // Each parcel is copied field by field into a FileInfo, so addFileInfos gets
                    // the same input here as it does from transfer events.
                    fileInfos[i] = new FileInfo(fileInfoParcelable[i].getFileType(), fileInfoParcelable[i].getFileIndex(), fileInfoParcelable[i].isDirectory(), fileInfoParcelable[i].getFileName(), fileInfoParcelable[i].getFilePath(), fileInfoParcelable[i].getFileSize(), fileInfoParcelable[i].getPackageName(), 0);
                }

                addFileInfos(isReceiving, fileInfos);
            }
        }
        // The resend button gets its listener last; onClick tells it apart from the back button by
        // view id.
        resendButton.setOnClickListener(this);
        return rootView;

    }

    // sending files with file pathes
    void sendFiles(FilePath[] filePaths) {
        DebugLog.debugLog(logTag, "sendFile called ++++++++");
        // Returns without sending when the fragment is detached, since both the broadcast and the
        // toast need the activity.
        if (getActivity() == null) {
            return;
        }
        for (int i = 0; i < filePaths.length; i++) {
            DebugLog.debugLog(sendLogTag, "isDirectory === " + filePaths[i].getTheFileIsDirectory() + "filePaths[i].getFilePath()" + filePaths[i].getFilePath());
        }
        // send the file
        boolean isSuccess = FileTransferManager.getInstance().sendFile(receiverId, filePaths);
        // checking send file work is successful
        if (isSuccess) {
            DebugLog.debugLog(logTag, "sendFile success ...");
            // On success a broadcast with action "file.sending.success" is sent, so other
            // receivers can react; on failure only a short toast is shown.
            Intent intent = new Intent();
            intent.setAction("file.sending.success");
            getActivity().sendBroadcast(intent);
        } else {
            Toast.makeText(getActivity(), "Fail to send", Toast.LENGTH_SHORT).show();
        }
    }

    // initialize the friend (means file receive/ send)
    private void initFriend(long senderOrReceiverId) {
        // Each call replaces the profile with a new one whose id and name are both the decimal
        // text of the id, for example 42 becomes "42".
        friend = new UserProfile();
        friend.setUserId(senderOrReceiverId + "");
        friend.setName(senderOrReceiverId + "");
    }

    // add file info with isreviceing, single file info, directory and file path
    private synchronized void addFileInfos(boolean isRecevingFile, FileInfo[] fileInfosArray) {
        // Counts the items appended in this call, so after the loop it equals the array length.
        int firstItemIndex = 0;
        for (int i = 0; i < fileInfosArray.length; i++) {
            FileTransferItem item = new FileTransferItem();
            firstItemIndex++;
            // Every row from one call gets the same direction, taken from the caller.
            item.setIsReceived(isRecevingFile);
            item.setFileName(fileInfosArray[i].getFileName());
            item.setCancelFileIndexNumber(fileInfosArray[i].getFileIndex());
            item.setFileSize(fileInfosArray[i].getFileSize());
            item.setFilePath(fileInfosArray[i].getFilePath());
            DebugLog.debugLog(sendLogTag, "path === " + fileInfosArray[i].getFilePath());
            // New rows start at zero progress; progress events later update them by file name.
            item.setProgressParcentage(0);
            item.setFileType(fileInfosArray[i].getFileType());
            item.setIsDirectory(fileInfosArray[i].getTheFileIsDirectory());
            item.setFriendProfileUrl(friendProfileUrl);
            // A file count is kept only for directories; plain files get 0.
            if (item.isDirectory()) {
                item.setNumberOfFiles(fileInfosArray[i].getNumberOfFilesInDirectory());
            } else {
                item.setNumberOfFiles(0);
            }
            // file type 6 is an app
            if (fileInfosArray[i].getFileType() == 6) {
                item.setPackageName(fileInfosArray[i].getPackageName());
            }
            fileInfoItems.add(item);
        }
        // Size minus the appended count is the index of the first row added by this call, for
        // example 3 existing rows plus 2 new gives 5 - 2 = 3, and that row is flagged as the first
        // of its batch.
        fileInfoItems.get(fileInfoItems.size() - firstItemIndex).setIsFirstItem(true);
        // Every change to the list ends with a refresh so the adapter redraws.
        refreshList();
    }

    @Override
    public synchronized void onFileInforReceived(int actionCode, FileTransferItem fileTransferItem) {
        // actionName only turns the code into a label for the log; it does not affect the dispatch
        // below.
        DebugLog.debugLog(logTag, "onFileInforReceived :" + actionCode + " : " + actionName(actionCode));
        long totalFile;
        long totalSpaceLong;
        FileInfo[] updateFileInfos;
        switch (actionCode) {
            // file receiving finished
            case 2:

                // Matches every row with the same file name, not only the first, and writes one
                // history record for each match.
                for (int i = 0; i < fileInfoItems.size(); i++) {
                    if (fileInfoItems.get(i).getFileName().equals(fileTransferItem.getFileName())) {

                        fileInfoItems.get(i).setIsLoadComplete(true); // progress setting complete
                        fileInfoItems.get(i).setFileSize(fileTransferItem.getFileSize());
                        fileInfoItems.get(i).setProgressParcentage(100);
                        if (historyDb == null) {
                            historyDb = new FileTransferDbHandler(App.getContext());
                        }
                        // The history record comes from the incoming event; this method only adds
                        // the profile url, plus the package name when the row has one.
                        FileMessage historyDTO = fileTransferItem.getFileHistoryDTO();
                        historyDTO.setProfileUrl(friendProfileUrl);

                        // The package name is copied only when it is non-empty, so plain files
                        // keep whatever the event supplied.
                        if (fileInfoItems.get(i).getPackageName() != null && fileInfoItems.get(i).getPackageName().length() != 0) {
                            historyDTO.setPackageName(fileInfoItems.get(i).getPackageName());
                        }

                        historyDb.addFileHistory(historyDTO); //file history save in the data base

                    }
                }
                refreshList();
                break;

            // file sending finished
            case 3:

                // Same as case 2, except that the row's stored local path is also copied into the
                // history record.
                for (int i = 0; i < fileInfoItems.size(); i++) {
                    if (fileInfoItems.get(i).getFileName().equals(fileTransferItem.getFileName())) {

                        fileInfoItems.get(i).setIsLoadComplete(true); // progress setting complete
                        fileInfoItems.get(i).setFileSize(fileTransferItem.getFileSize());
                        fileInfoItems.get(i).setProgressParcentage(100);
                        if (historyDb == null) {
                            historyDb = new FileTransferDbHandler(App.getContext());
                        }
                        FileMessage historyDTO = fileTransferItem.getFileHistoryDTO();

                        historyDTO.setProfileUrl(friendProfileUrl);
                        // Sent files record the path they were read from, which the incoming
                        // record may not carry.
                        historyDTO.setFilePath(fileInfoItems.get(i).getFilePath());
                        DebugLog.debugLog(sendLogTag, "historyDTO.getFileFriendId() == " + historyDTO.getFileFriendId());
                        if (fileInfoItems.get(i).getPackageName() != null && fileInfoItems.get(i).getPackageName().length() != 0) {
                            historyDTO.setPackageName(fileInfoItems.get(i).getPackageName());
                        }
                        historyDb.addFileHistory(historyDTO); //file history save in the data base

                    }
                }


                refreshList();
                break;

            // receiving file info status
            case 4:
                boolean isListContainsFileInfo = false;
                // Progress is copied from the event onto each row with the same name.
                for (int i = 0; i < fileInfoItems.size(); i++) {
                    if (fileInfoItems.get(i).getFileName().equals(fileTransferItem.getFileName())) {
                        fileInfoItems.get(i).setProgressParcentage(fileTransferItem.getProgressParcentage()); // show the progress of receiving
                        isListContainsFileInfo = true;
                    }
                }
                // if list does not contain fileinfo just add in the list
                if (!isListContainsFileInfo) {
                    // When no row has this name yet, the event object itself becomes a new row, so
                    // progress can appear before any batch is announced.
                    fileInfoItems.add(fileTransferItem);
                }
                refreshList();
                break;

            // sending file status
            case 5:

                isListContainsFileInfo = false;
                for (int i = 0; i < fileInfoItems.size(); i++) {
                    if (fileInfoItems.get(i).getFileName().equals(fileTransferItem.getFileName())) {
                        fileInfoItems.get(i).setProgressParcentage(fileTransferItem.getProgressParcentage()); // show the progress of sending
                        isListContainsFileInfo = true;
                    }
                }
                // if list does not contain fileinfo just add in the list
                if (!isListContainsFileInfo) {
                    fileInfoItems.add(fileTransferItem);
                }
                refreshList();
                break;

            // file sending upcoming
            case 10:
                DebugLog.debugLog(logTag, "FileInfoShowFragment   UPCOMING_SENDINGFILEINFO :" + fileTransferItem.getFileInfos().length);
                updateFileInfos = fileTransferItem.getFileInfos();
                // Announced outgoing batch; the direction switches to sending before the rows are
                // added.
                isReceiving = false;
                addFileInfos(isReceiving, updateFileInfos);
                break;

            // receving file upcoming
            case 11:

                updateFileInfos = fileTransferItem.getFileInfos();
                totalFile = 0;
                // All announced sizes are added up and compared with the free space, for example
                // 400 + 300 + 500 = 1200 against 1000 free fails the check.
                totalSpaceLong = FileSizeCalculator.getTotalFreeSpaceLong();
                for (int i = 0; i < updateFileInfos.length; i++) {
                    totalFile += updateFileInfos[i].getFileSize();
                    DebugLog.debugLog(logTag, "isDirectory == in loop " + updateFileInfos[i].getTheFileIsDirectory());
                }
                // not enough free space for the incoming files
                if (totalFile > (totalSpaceLong)) {
                    // When there is not enough space, no rows are added and only the warning
                    // runnable is posted to the UI thread.
                    getActivity().runOnUiThread(new InsufficientSpaceRunnable(this));
                } else {
                    // With enough space the direction switches to receiving and the batch is added
                    // as rows.
                    isReceiving = true;
                    addFileInfos(isReceiving, updateFileInfos);
                }
                break;

            // cancel means file receiving or sending information
            case 12:
                // A cancel for a single transfer is found by the index set in addFileInfos, not by
                // name.
                int cancelIndex = fileTransferItem.getCancelFileIndexNumber();
                // get the position on the adapter by the unique index
                int positionOnAdapter = findPositionByIndex(cancelIndex);
                DebugLog.debugLog(actionTypeTag, "CANCEL_FILE_RECEIVING_OR_SENDING_INFO :" + fileTransferItem.getCancelFileIndexNumber() + " position on adapter == " + positionOnAdapter);
                // A missing index returns -1 and is skipped, though the list is still refreshed.
                if (positionOnAdapter >= 0) fileInfoItems.get(positionOnAdapter).setIsCancel(true);
                refreshList();
                break;

            // file sending cancelled
            case 17:
                DebugLog.debugLog(actionTypeTag, "FILE_SENDING_CANCELLED :" + fileTransferItem.getCancelFileIndexNumber());
                // Cancelled sends are found by name; the backward scan marks the most recently
                // added row with that name.
                int position = findPositionByName(fileTransferItem.getFileName());
                if (position >= 0) fileInfoItems.get(position).setIsCancel(true);
                refreshList();
                break;

            // file receiving cancelled
            case 18:
                int receivedFilePosition = findPositionByName(fileTransferItem.getFileName());
                DebugLog.debugLog(actionTypeTag, "FILE_RECEIVING_CANCELLED :" + fileTransferItem.getCancelFileIndexNumber() + " pos == " + receivedFilePosition);
                if (receivedFilePosition >= 0) fileInfoItems.get(receivedFilePosition).setIsCancel(true);
                refreshList();
                break;

            // session closed
            case 8:

                DebugLog.debugLog(logTag, "FileTransferConstant.SESSION_CLOSE");
                // A closed session only posts a DisconnectNotifier and leaves the rows as they
                // are.
                getActivity().runOnUiThread(new DisconnectNotifier(this));

                break;


            // directory sending status
            case 20:

                isListContainsFileInfo = false;
                for (int i = 0; i < fileInfoItems.size(); i++) {
                    // Directory progress is handled like file progress, matching each row with the
                    // same name.
                    if (fileInfoItems.get(i).getFileName().equals(fileTransferItem.getFileName())) {
                        DebugLog.debugLog(logTag, "DIRECTORY_SENDING_INFO = " + fileInfoItems.get(i).getFileName() + " dto = " + fileTransferItem.getFileName() + " prog = " + fileTransferItem.getProgressParcentage());
                        fileInfoItems.get(i).setProgressParcentage(fileTransferItem.getProgressParcentage()); // show the progress of sending
                        isListContainsFileInfo = true;
                    }
                }
                // if list does not contain fileinfo just add in the list
                if (!isListContainsFileInfo) {
                    DebugLog.debugLog(logTag, "DIRECTORY_SENDING_INFO NOt Found = " + fileTransferItem.getFileName() + " prog = " + fileTransferItem.getProgressParcentage());
                    // An unknown directory name is appended as a new row built from the event.
                    fileInfoItems.add(fileTransferItem);
                }
                refreshList();
                break;

            case 21:
                //receive directory info
                isListContainsFileInfo = false;
                for (int i = 0; i < fileInfoItems.size(); i++) {
                    // Receiving-directory progress follows the same match-or-append rule as case
                    // 20.
                    if (fileInfoItems.get(i).getFileName().equals(fileTransferItem.getFileName())) {
                        fileInfoItems.get(i).setProgressParcentage(fileTransferItem.getProgressParcentage());
                        isListContainsFileInfo = true;
                    }
                }
                if (!isListContainsFileInfo) {
                    fileInfoItems.add(fileTransferItem);
                }
                refreshList();
                break;

            case 22:
                //finish sending directory info
                for (int i = 0; i < fileInfoItems.size(); i++) {
                    if (fileInfoItems.get(i).getFileName().equals(fileTransferItem.getFileName())) {
                        fileInfoItems.get(i).setIsLoadComplete(true);
                        fileInfoItems.get(i).setFileSize(fileTransferItem.getFileSize());
                        fileInfoItems.get(i).setProgressParcentage(100);
                        if (historyDb == null) {
                            historyDb = new FileTransferDbHandler(App.getContext());
                        }
                        // Like case 3, the finished directory's history record takes its path from
                        // the stored row before it is saved.
                        fileTransferItem.getFileHistoryDTO().setFilePath(fileInfoItems.get(i).getFilePath());
                        fileTransferItem.getFileHistoryDTO().setProfileUrl(friendProfileUrl);
                        historyDb.addFileHistory(fileTransferItem.getFileHistoryDTO());
                    }
                }
                refreshList();
                break;

            case 23:

                //finish receiving directory info
                for (int i = 0; i < fileInfoItems.size(); i++) {
                    if (fileInfoItems.get(i).getFileName().equals(fileTransferItem.getFileName())) {
                        fileInfoItems.get(i).setIsLoadComplete(true);
                        fileInfoItems.get(i).setFileSize(fileTransferItem.getFileSize());
                        fileInfoItems.get(i).setProgressParcentage(100);
                        if (historyDb == null) {
                            historyDb = new FileTransferDbHandler(App.getContext());
                        }
                        // The receiving side saves the record with the profile url only, keeping
                        // whatever path the event carried.
                        fileTransferItem.getFileHistoryDTO().setProfileUrl(friendProfileUrl);
                        historyDb.addFileHistory(fileTransferItem.getFileHistoryDTO());
                    }
                }
                refreshList();
                break;

            // directory sending cancelled
            case 24:

                DebugLog.debugLog(actionTypeTag,
                        "DIRECTORY_SENDING_CANCELLED : idx = " + fileTransferItem.getCancelFileIndexNumber() + " name = " + fileTransferItem.getFileName());
                // Directory cancels use the same name lookup as file cancels, so the latest row
                // with that name is marked.
                int sentDirectoryPosition = findPositionByName(fileTransferItem.getFileName());
                if (sentDirectoryPosition >= 0) fileInfoItems.get(sentDirectoryPosition).setIsCancel(true);
                refreshList();
                break;

            // directory receiving cancelled
            case 25:
                // The position is looked up before logging so the log shows whether a row was
                // found.
                int receivedDirectoryPosition = findPositionByName(fileTransferItem.getFileName());
                DebugLog.debugLog(actionTypeTag, "FILE_RECEIVING_CANCELLED :" + fileTransferItem.getCancelFileIndexNumber() + " poss == " + receivedDirectoryPosition);
                DebugLog.debugLog(logTag,
                        "DIRECTORY_RECEIVING_CANCELLED : idx = " + fileTransferItem.getCancelFileIndexNumber() + " name = " + fileTransferItem.getFileName());
                if (receivedDirectoryPosition >= 0) fileInfoItems.get(receivedDirectoryPosition).setIsCancel(true);
                refreshList();
                break;

            case 26:
                //start receiving directory info
                isListContainsFileInfo = false;
                // A directory start sets the file count on each matching row, or appends the event
                // as a new row when none matches.
                for (int i = 0; i < fileInfoItems.size(); i++) {
                    if (fileInfoItems.get(i).getFileName().equals(fileTransferItem.getFileName())) {
                        DebugLog.debugLog(logTag, "STARTED_DIRECTORY_INFO = " + fileInfoItems.get(i).getFileName() + " dto = " + fileTransferItem.getFileName() + " number of files = " + fileTransferItem.getNumberOfFiles());
                        fileInfoItems.get(i).setNumberOfFiles(fileTransferItem.getNumberOfFiles());
                        isListContainsFileInfo = true;
                    }
                }
                if (!isListContainsFileInfo) {
                    DebugLog.debugLog(logTag, "STARTED_DIRECTORY_INFO NOt Found = " + fileTransferItem.getFileName());
                    fileInfoItems.add(fileTransferItem);
                }
                refreshList();
                break;
            // Codes not handled above are ignored and cause no refresh.
            default:
                break;
        }
    }

    @Override
    public void onLocalDataReceived(int actionId, Object object) {

    }

    // refresh the list
    private synchronized void refreshList() {
        // Changes to the adapter are always posted through runOnUiThread, which runs the runnable
        // at once when called on the UI thread and otherwise queues it there.
        getActivity().runOnUiThread(new AdapterNotifyRunnable(this));
    }

    // get the position on the list by file name 
    private int findPositionByName(String filename) {
        // Scans from the end so that when several rows share a file name, the most recently added
        // one is returned; returns -1 when nothing matches.
        for (int i = fileInfoItems.size() - 1; i >= 0; i--) {
            if (fileInfoItems.get(i).getFileName().equals(filename)) {
                return i;
            }
        }
        // Reached only when no row matches; callers treat -1 as "do nothing".
        DebugLog.debugLog(sendLogTag, "getPositionOnAdapter == 0 fileName == " + filename);
        return -1;
    }

    // get the position on the adapter by unique index
    private int findPositionByIndex(int cancelIndex) {
        // Same backwards scan as findPositionByName, but keyed on the cancel index stored by
        // addFileInfos; returns -1 when no row carries that index.
        for (int i = fileInfoItems.size() - 1; i >= 0; i--) {
            if (fileInfoItems.get(i).getCancelFileIndexNumber() == cancelIndex) {
                return i;
            }
        }
        // Reached only when no row carries the index; case 12 then skips the cancel flag.
        DebugLog.debugLog(sendLogTag, "getPositionOnAdapter == 0 fileName == " + cancelIndex);
        return -1;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DebugLog.debugLog(logTag, " fileinfo onDestroyView  ");

        // Unregisters from the event handler, if one exists, so events stop reaching the list
        // after the view is gone.
        FileTransferEventHandler filetransferEventListener = FileTransferManager.getInstance().getFiletransferEventListener();
        if(filetransferEventListener!=null){
            filetransferEventListener.removeActionReceiveListener(this);
        }

        // Passes the same code array used in onCreateView so the 204 subscription is removed.
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionCodes, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Resend hands control to the activity's gallery chooser instead of resending anything
            // in this fragment.
            case R.id.resend_button_:
                FileTransferActivity fileTransferActivity = (FileTransferActivity) getActivity();
                fileTransferActivity.chooseImageFromGallery();
                break;
            // The back button goes through the same reloadData path as updateUI.
            case R.id.fileinfo_back_button: // back button
                reloadData();
                break;
            default:

                break;
        }
    }


    @Override
    public void onReceivedMessage(HeaderAttributes headerAttributes) {
        // Any exception, including a missing key or a non-JSON body, is caught and dropped, so
        // fields read before the failure keep their new values.
        try {
            JSONObject responseJson = headerAttributes.getJsonObject();
            DebugLog.debugLog(logTag, "onReceivedMessage ==" + responseJson.toString() + "Time===" + System.currentTimeMillis());

            // Acts only on a 204 response whose success flag is true; other actions and failed
            // responses are ignored.
            if (headerAttributes.getAction() == 204 && responseJson.getBoolean(RequestKeys.SUCCESS)) {
                JSONObject messageJsonObject = responseJson.getJSONObject(RequestKeys.MESSAGE_DTO);
                lastName = messageJsonObject.optString(RequestKeys.LAST_NAME);
                uId = messageJsonObject.optString(RequestKeys.USER_ID);
                primaryImageAlt = messageJsonObject.optString(RequestKeys.PRIMARY_IMAGE_ALT);
                // The fields are stored even when the fragment is detached; only the UI post is
                // skipped.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new NoOpRunnable(this));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onStartedFileSending() {
        // Takes a snapshot of the values in the manager's current selection, in the map's own
        // iteration order.
        ArrayList<AppFileItem> itemList = new ArrayList<>(com.lantazo.filetransfer.utils.FileTransferManager.getInstance().getSelectedItemToSend().values());
        String packagename;
        String appName;
        ArrayList<FilePathSeriealize> filePaths;
        filePaths = new ArrayList<>();
        DebugLog.debugLog("addNewData", "onFileSending    size :" + itemList.size());
        for (int i = 0; i < itemList.size(); i++) {
            // Only type, path and directory flag are copied into a fresh item; name and package
            // are chosen separately below.
            AppFileItem fileItem = new AppFileItem();

            fileItem.setFileType(itemList.get(i).getFileType());
            fileItem.setFilePath(itemList.get(i).getFilePath());
            fileItem.setIsDirectory(itemList.get(i).isDirectory());

            // only apps (file type 6) carry a name and package
            if (itemList.get(i).getFileType() == 6) {
                appName = itemList.get(i).getFileName();
                packagename = itemList.get(i).getPackageName();
            } else {
                // Items other than apps send empty strings for name and package.
                appName = "";
                packagename = "";
            }

            FilePathSeriealize filePath = new FilePathSeriealize(fileItem.getFileType(), fileItem.getFilePath(), appName, packagename, fileItem.isDirectory());
            DebugLog.debugLog(logTag, "filePath.isDirectory() == " + filePath.isDirectory() + " filePath.getFilePath() === " + filePath.getFilePath());
            filePaths.add(filePath);
        }
        // The serializable list is turned into a FilePath array in the same order, which is the
        // form sendFiles and the manager accept.
        FilePath[] files = new FilePath[filePaths.size()];
        for (int i = 0; i < filePaths.size(); i++) {
            DebugLog.debugLog("addNewData", " :" + filePaths.get(i).getFileType() + "   " + filePaths.get(i).getFilePath() + "   " + filePaths.size());
            files[i] = new FilePath(filePaths.get(i).getFileType(), filePaths.get(i).getFilePath(), filePaths.get(i).isDirectory(), filePaths.get(i).getFileName(), filePaths.get(i).getPackageName());
        }
        // sendFiles does the send itself and reports success or failure.
        sendFiles(files);
    }

    @Override
    public void filePosition(int pos, ArrayList<FileMessage> list) {
        // The callback only checks for detachment and changes no state.
        if (getActivity() == null) {
            return;
        }
    }

    @Override
    public void updateUI(int position, int sessionStatus, boolean isOpponentFree) {
        // The position, status and busy flag are ignored; every update goes through reloadData.
        reloadData();
    }

    private void reloadData() {
        // A null activity means onCreateView has not run, so there is nothing to rebuild.
        if (activity == null) {
            return;
        }
        initFriend(receiverId);
        // Rebuilds the friend profile from the stored id and then posts a DisconnectDialogRunnable
        // to the UI thread.
        getActivity().runOnUiThread(new DisconnectDialogRunnable(this));
    }

    /**
     * Gives a log label for an action code; codes 8, 12, 17, 24 and 26 are handled above but are
     * not listed here, so they log as DEFAULT_ACTION.
     */
    private String actionName(int code) {
        String name = "DEFAULT_ACTION";
        switch (code) {
            case 2:
                name = "FileTransferConstant.FILE_RECEIVING_FINISHED";
                break;
            case 4:
                name = "FileTransferConstant.FILE_RECEIVING_INFO";
                break;
            case 3:
                name = "FileTransferConstant.FILE_SENDING_FINISHED";
                break;
            case 5:
                name = "FileTransferConstant.FILE_SENDING_INFO";
                break;
            case 10:
                name = "FileTransferConstant.UPCOMING_SENDINGFILEINFO";
                break;
            case 11:
                name = "FileTransferConstant.UPCOMING_RECEVEINGFILEINFO";
                break;
            case 20:
                name = "FileTransferConstant.DIRECTORY_SENDING_INFO";
                break;
            case 21:
                name = "FileTransferConstant.DIRECTORY_RECEIVING_INFO";
                break;
            case 22:
                name = "FileTransferConstant.DIRECTORY_SENDING_FINISHED";
                break;
            case 23:
                name = "FileTransferConstant.DIRECTORY_RECEIVING_FINISHED";
                break;
            case 18:
                name = "FileTransferConstant.FILE_RECEIVING_CANCELLED";
                break;
            case 25:
                name = "FileTransferConstant.DIRECTORY_RECEIVING_CANCELLED";
                break;
        }
        return name;
    }

}
