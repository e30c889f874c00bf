/*
 * Shows the file-transfer history list and registers itself with the host activity as its
 * receive-item and transfer-item-click listener, in a way that depends on which activity hosts it.
 * On every resume it starts a thread running FileListLoadTask. groupByDate reorders rows so that
 * each run of equal dates starts with a header item and each friend's rows within a run sit
 * together. A SHOW_DELETE_DIALOG argument makes onCreateView ask whether to delete all history.
 */
package com.lantazo.filetransfer;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.filetransfer.adapter.TransferHistoryAdapter;
import com.lantazo.filetransfer.datamodel.FileMessage;
import com.lantazo.filetransfer.fragment.VisibilityAwareFragment;
import com.lantazo.filetransfer.browser.FileTransferDbHandler;
import com.lantazo.filetransfer.callback.FileListUpdateListener;
import com.lantazo.filetransfer.callback.ItemClickListener;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class TransferHistoryFragment extends VisibilityAwareFragment implements View.OnClickListener, ItemClickListener,FileListUpdateListener {
    String logTag = "TransferHistoryFragment";

    RecyclerView historyList;
    TransferHistoryAdapter historyAdapter;
    RelativeLayout loaderView;
    LinearLayout noDataLayer;

    private FileTransferDbHandler historyStore;
    List<FileMessage> historyItems;
    private List<FileMessage> sortedItems = new ArrayList<>();
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Registration happens here and again in onVisible; FileTransferHistoryActivity gets
        // nothing here and is only wired in onVisible.
        if(getActivity() instanceof FileTransferActivity) {
            ((FileTransferActivity) getActivity()).setViewReceiveItemListener(this);
            ((FileTransferActivity) getActivity()).setITransferItemClickListener(this);
        } else if(getActivity() instanceof FileTransferMenuActivity) {
            ((FileTransferMenuActivity) getActivity()).setViewReceiveItemListener(this);
            ((FileTransferMenuActivity) getActivity()).setITransferItemClickListener(this);
        } else if(getActivity() instanceof FileTransferHistoryActivity) {
        }

        // The inflated view is cached, so later onCreateView calls return the same views and
        // initViews runs only once.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.transfer_history_fragment_layout, container, false);

            if (historyStore == null)
                historyStore = new FileTransferDbHandler(getActivity());

            initViews();
        }

        // The dialog is shown on every onCreateView while the argument is true, including when the
        // cached view is reused.
        if (getArguments() != null && getArguments().getBoolean("SHOW_DELETE_DIALOG")) {
            showDeleteDialog();
        }
        return rootView;
    }

    private void initViews() {
        if((getActivity()) == null) return;

        loaderView = rootView.findViewById(R.id.loader_view);
        loaderView.setVisibility(View.VISIBLE);

        noDataLayer = rootView.findViewById(R.id.no_data_layer);
        noDataLayer.setVisibility(View.GONE);

        historyList = rootView.findViewById(R.id.rv_transfer_history);
        historyList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    private void showDeleteDialog() {
        if((getActivity()) == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.file_transfer_title))
                .setCancelable(true)
                .setMessage(getResources().getString(R.string.delete_history))
                .setPositiveButton(android.R.string.yes, new DeleteDialogConfirmListener(this))
                .setNegativeButton(android.R.string.no, new DeleteDialogCancelListener(this));
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new loader thread is started on every resume, not only the first one.
        loadHistory();
    }

    @Override
    protected void onVisible() {
        // Each time the fragment becomes visible it registers itself again. The menu activity also
        // gets the history toolbar title, and the history activity's setListener is cleared with
        // null.
        if(getActivity() != null) {
            if(getActivity() instanceof FileTransferActivity) {
                ((FileTransferActivity) getActivity()).setViewReceiveItemListener(this);
                ((FileTransferActivity) getActivity()).setITransferItemClickListener(this);
            } else if(getActivity() instanceof FileTransferMenuActivity) {
                ((FileTransferMenuActivity) getActivity()).setViewReceiveItemListener(this);
                ((FileTransferMenuActivity) getActivity()).setITransferItemClickListener(this);
                ((FileTransferMenuActivity) getActivity()).setToolBarTitle(getActivity().getString(R.string.history_toolbar_title));
            } else if(getActivity() instanceof FileTransferHistoryActivity) {
                ((FileTransferHistoryActivity)getActivity()).setListener(null);
                ((FileTransferHistoryActivity)getActivity()).setITransferItemClickListener(this);
            }
        }
    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Uses the given list when it has items, and otherwise reads every file from the database, so
     * null or an empty list triggers a database read. The result is the sortedItems field itself,
     * which is cleared and refilled on each call, so a list returned earlier changes too.
     */
    final List<FileMessage> groupByDate(List<FileMessage> list) {
        List<FileMessage> cList = null;

        if (list != null && list.size() > 0) {
            cList = list;
        } else {
            cList = historyStore.getAllFiles();
        }

        List<FileMessage> rList = cList;

        sortedItems.clear();

        List<FileMessage> colItems = new ArrayList<>();
        String prevDate = "";
        for (int index = 0; index < rList.size(); index++) {
            FileMessage msg = rList.get(index);
            String date = msg.getFileCreationDate();
            // Dates are compared ignoring case. The first item of each date run is marked as a
            // header (isContent false) and every later one as content.
            if (!date.equalsIgnoreCase(prevDate)) {
                msg.setIsContent(false);

                // A new date closes the previous run, which is regrouped by friend into
                // sortedItems before the new run begins; the last run is flushed after the loop.
                if (index != 0) {
                    collectByFriend(colItems);
                    colItems.clear();
                }
                colItems.add(msg);

                prevDate = date;
            } else {
                msg.setIsContent(true);
                colItems.add(msg);
            }
        }

        collectByFriend(colItems);
        colItems.clear();

        return sortedItems;
    }

    /**
     * Moves every item of colItems into sortedItems and leaves colItems empty. Each pass takes the
     * friend of the first remaining item and moves all of that friend's items in order, so friend
     * groups follow their first appearance. For example, friends 1, 2, 1, 3, 2 come out as 1, 1,
     * 2, 2, 3. The run's header item stays first because its friend is taken first.
     */
    private void collectByFriend(List<FileMessage> colItems) {

        while (colItems.size() > 0) {
            int innerIndex = 0;
            FileMessage msg = colItems.get(0);
            while (innerIndex < colItems.size()) {
                FileMessage colItem = colItems.get(innerIndex);
                if (msg.getFileFriendId() == colItem.getFileFriendId()) {
                    sortedItems.add(colItem);
                    colItems.remove(innerIndex);
                    // Skipping the increment after a remove keeps innerIndex on the item that
                    // shifted into the removed slot.
                    continue;
                }
                innerIndex++;
            }
        }

    }


    private void loadHistory() {
        new Thread(new FileListLoadTask(this)).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void filePosition(int position, ArrayList<FileMessage> items) {

    }

    @Override
    public void updateUI(int position,int fileCount,boolean isReceived) {
        // Only the menu activity reacts: it reloads its menu fragment, and this fragment stops
        // being its receive-item listener.
        if(getActivity() != null && getActivity() instanceof FileTransferMenuActivity) {
            ((FileTransferMenuActivity) getActivity()).loadMenuFragment();
            ((FileTransferMenuActivity) getActivity()).setViewReceiveItemListener(null);
        }
    }

    @Override
    public void onItemClick(int type, Object object) {
        // Type 2 is the history back action and finishes the host activity; other types are
        // ignored.
        if(type == 2) { //History
            if((getActivity()) == null) {
                DebugLog.debugLog(logTag, "history_toolbar_back_button NULL");
                return;
            }

            getActivity().finish();
        }
    }
}
