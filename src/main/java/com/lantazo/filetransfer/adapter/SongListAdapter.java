/*
 * Shows songs in a RecyclerView and keeps their selection in step with the shared
 * FileTransferManager selection for file type 4. selectedPaths holds the stream URLs of selected
 * songs and starts from what the manager reports for this type; selectAll makes binding show every
 * row checked. Each bound row gets a SongClickListener and a SongLongClickListener, which call
 * back into toggleSelection and read pickMode and selectMode. Bulk changes arrive through
 * isAllSelect, syncSelection and deleteSingleLog, and changes refresh the activity toolbar with
 * this adapter as its LogActionListener.
 */
package com.lantazo.filetransfer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.filetransfer.CustomPhotoGalleryActivity;
import com.lantazo.filetransfer.callback.LogActionListener;
import com.lantazo.filetransfer.callback.SelectionListener;
import com.lantazo.filetransfer.datamodel.AppFileItem;
import com.lantazo.filetransfer.datamodel.MediaItem;
import com.lantazo.filetransfer.utils.DateTimeUtil;
import com.lantazo.filetransfer.utils.FileTransferManager;
import com.lantazo.filetransfer.utils.MediaUtils;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SongListAdapter extends RecyclerView.Adapter<SongListAdapter.SongViewHolder>
        implements LogActionListener {
    private List<MediaItem> songList;
    private boolean selectAll;
    private ArrayList<String> selectedPaths;
    private SongViewHolder lastHolder;
    private SelectionListener callback;
    /**
     * Package-visible so the click listeners can read and set it; turned on by a long press or
     * setSelectAll, and off by setDeselectAll or when the shared selection becomes empty.
     */
    boolean selectMode;
    private String TAG = "FileTransferSongListAdapter";
    CustomPhotoGalleryActivity activity;
    private LogActionListener selfListener;
    /**
     * Type code used to read this list's initial selection from FileTransferManager and stamped on
     * every AppFileItem built here.
     */
    private int fileType = 4;
    /**
     * Fixed at construction; when true, a plain tap opens the song unless selectMode is on.
     */
    boolean pickMode;

    public SongListAdapter(CustomPhotoGalleryActivity activity, List<MediaItem> songList, SelectionListener callback, boolean pickMode) {
        this.activity = activity;
        // The synchronized wrapper is backed by the caller's list, so later changes to that list
        // are seen here; only single calls are synchronized.
        this.songList = Collections.synchronizedList(songList);
        selectedPaths = new ArrayList<>();
        selectedPaths = FileTransferManager.getInstance().getSelectedFileToSyncAdapterData(fileType);
        this.callback = callback;
        this.selectAll = false;
        this.selectMode = false;
        LogActionListener selfListener = getLogSelectionCallBack();
        this.selfListener = selfListener;
        this.pickMode = pickMode;
        DebugLog.debugLog(TAG, "mSongDetailsList.size() == " + songList.size());
    }

    /**
     * Rebuilds selectedPaths from scratch and registers an AppFileItem with FileTransferManager
     * for every song, its size read from the file on disk (File.length gives 0 for a missing
     * file). Both selectAll and selectMode are then turned on.
     */
    public void setSelectAll() {
        selectedPaths = new ArrayList<>();
        for (int i = 0; i < songList.size(); i++) {
            MediaItem data = songList.get(i);
            selectedPaths.add(data.getStreamUrl());
            AppFileItem object = new AppFileItem();
            object.setFileType(fileType);
            object.setFilePath(data.getStreamUrl());
            object.setFileName(data.getTitle());
            object.setIcon(data.getThumbImageUrl());
            object.setFileSize(new File(data.getStreamUrl()).length());
            FileTransferManager.getInstance().setSelectedItemToSend(object);
        }
        this.selectAll = true;
        this.selectMode = true;
        activity.enableDisableToolbarOption(selfListener);
        activity.getListener().isSelect(true);
        notifyDataSetChanged();
    }

    /**
     * Removes every song's stream URL from the shared FileTransferManager selection before
     * clearing the local list and both mode flags.
     */
    public void setDeselectAll() {
        for (int i = 0; i < songList.size(); i++) {
            FileTransferManager.getInstance().getSelectedItemToSend().remove(songList.get(i).getStreamUrl());
        }
        selectedPaths.clear();
        this.selectAll = false;
        this.selectMode = false;
        activity.enableDisableToolbarOption(selfListener);
        activity.getListener().isSelect(true);
        notifyDataSetChanged();
    }

    @Override
    public void isAllSelect(boolean isAllSelect) {
        // Toggle rule: when asked to select all, a selected count different from the list size
        // selects everything and an equal count deselects everything; false always deselects.
        // Example: with 2 of 6 selected it selects all 6, and a second call with 6 of 6 clears
        // them.
        if (isAllSelect) {
            if (selectedPaths != null && selectedPaths.size() != songList.size())
                setSelectAll();
            else if (selectedPaths != null && selectedPaths.size() == songList.size())
                setDeselectAll();
        } else {
            setDeselectAll();
        }
    }

    @Override
    public void deleteLog() {

    }

    @Override
    public void deleteSingleLog(String logId) {
        // Null or empty ids are ignored; otherwise the path leaves only the local selection, the
        // FileTransferManager entry is left as it is, and all rows rebind.
        if (logId != null && logId.length() > 0) {
            selectAll = false;
            selectedPaths.remove(logId);
            activity.enableDisableToolbarOption(selfListener);
            activity.getListener().isSelect(true);
            notifyDataSetChanged();
        }
    }

    public LogActionListener getLogSelectionCallBack() {
        return this;
    }

    /**
     * Compares counts, not contents: a list as long as songList goes through setSelectAll, a
     * shorter non-empty one replaces selectedPaths, and null or empty clears it. Only the
     * setSelectAll path changes selectMode.
     */
    public void syncSelection(ArrayList<String> mSelectedList) {
        if (mSelectedList != null && mSelectedList.size() > 0) {
            if (mSelectedList.size() == songList.size())
                setSelectAll();
            else {
                selectAll = false;
                selectedPaths.clear();
                selectedPaths.addAll(mSelectedList);
                notifyDataSetChanged();
            }
            DebugLog.debugLog(TAG, "mSelectedList.size() == " + mSelectedList.size() + " mSelectedThumbnail.size()===" + selectedPaths.size());
        } else {
            selectAll = false;
            selectedPaths.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return songList.size();
    }

    @Override
    public void onBindViewHolder(final SongViewHolder holder, int position) {
        final MediaItem currentObject = songList.get(position);
        holder.titleView.setText(currentObject.getTitle());
        String testText = "";
        if (testText.contains("/drawable/music_default"))
            holder.iconView.setImageResource(R.drawable.music_btn);
        else {
            MediaUtils.loadImage("file://" + currentObject.getThumbImageUrl(), holder.iconView, "audio");
            holder.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // selectAll wins over selectedPaths; otherwise each row checks its own stream URL. The
        // last branch hides checkbox and cover so a recycled row does not keep an earlier song's
        // checked look.
        if (selectAll) {
            holder.coverView.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(true);
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            if (selectedPaths.contains(currentObject.getStreamUrl())) {
                holder.coverView.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(true);
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setChecked(false);
                holder.checkBox.setVisibility(View.GONE);
                holder.coverView.setVisibility(View.GONE);
            }
        }

        holder.durationView.setVisibility(View.VISIBLE);
        holder.durationView.setText("" + DateTimeUtil.getShowableDurationString(currentObject.getDuration()));
        holder.itemView.setOnClickListener(new SongClickListener(this, currentObject, holder));
        holder.itemView.setOnLongClickListener(new SongLongClickListener(this, currentObject, holder));
    }

    /**
     * Flips one song by selectedPaths membership: removal also clears selectAll and drops the path
     * from the shared selection, addition registers a new AppFileItem. The given row is updated
     * directly rather than through notifyDataSetChanged. If the shared selection ends up null or
     * empty, selectMode turns off and both the callback and the activity listener are told nothing
     * is selected.
     */
    final void toggleSelection(MediaItem data, SongViewHolder holder) {
        if (selectedPaths.contains(data.getStreamUrl())) {
            holder.checkBox.setChecked(false);
            holder.checkBox.setVisibility(View.GONE);
            holder.coverView.setVisibility(View.GONE);
            selectedPaths.remove(data.getStreamUrl());
            selectAll = false;
            FileTransferManager.getInstance().getSelectedItemToSend().remove(data.getStreamUrl());
        } else {
            holder.checkBox.setChecked(true);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.coverView.setVisibility(View.VISIBLE);
            selectedPaths.add(data.getStreamUrl());
            AppFileItem object = new AppFileItem();
            object.setFileType(fileType);
            object.setFilePath(data.getStreamUrl());
            object.setFileName(data.getTitle());
            object.setIcon(data.getThumbImageUrl());
            object.setFileSize(new File(data.getStreamUrl()).length());
            FileTransferManager.getInstance().setSelectedItemToSend(object);
        }
        // Tests the FileTransferManager selection, which VideoListAdapter also adds to, rather
        // than selectedPaths.
        if (FileTransferManager.getInstance().getSelectedItemToSend() == null || FileTransferManager.getInstance().getSelectedItemToSend().size() == 0) {
            callback.isSelect(false);
            selectMode = false;
            activity.enableDisableToolbarOption(selfListener);
            activity.getListener().isSelect(false);
        } else {
            activity.enableDisableToolbarOption(selfListener);
            activity.getListener().isSelect(true);
        }
    }

    @Override
    public SongViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_song_list, parent, false);
        lastHolder = new SongViewHolder(v);
        return lastHolder;
    }

    /**
     * Inner holder; its checkbox is made non-clickable so taps reach the row's listeners and
     * checked state is set only by the adapter.
     */
    public class SongViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private TextView titleView;
        private CheckBox checkBox;
        private ImageView iconView;
        private TextView durationView;
        private RelativeLayout coverView;

        public SongViewHolder(View view) {
            super(view);
            itemView = view;
            titleView = view.findViewById(R.id.songTitle);
            checkBox = view.findViewById(R.id.song_picker_select_cb);
            checkBox.setClickable(false);
            iconView = view.findViewById(R.id.music_icon);
            durationView = view.findViewById(R.id.txt_view_duration);
            coverView = view.findViewById(R.id.transparent_cover);

        }
    }
}
