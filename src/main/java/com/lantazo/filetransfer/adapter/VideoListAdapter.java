/*
 * Shows video tiles in a RecyclerView and keeps their selection in step with the shared
 * FileTransferManager selection for file type 5. selectedUrls holds the main URLs of selected
 * items and starts from what the manager reports for this type; selectAll overrides it while
 * binding. VideoClickListener toggles single tiles, while isAllSelect, setSelectAll,
 * setDeselectAll, syncSelection and deleteSingleLog change many at once. Changes refresh the
 * activity toolbar through enableDisableToolbarOption, passing this adapter as its
 * LogActionListener.
 */
package com.lantazo.filetransfer.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.filetransfer.CustomPhotoGalleryActivity;
import com.lantazo.filetransfer.callback.LogActionListener;
import com.lantazo.filetransfer.datamodel.AppFileItem;
import com.lantazo.filetransfer.datamodel.VideoItem;
import com.lantazo.filetransfer.utils.DateTimeUtil;
import com.lantazo.filetransfer.utils.FileTransferManager;
import com.lantazo.filetransfer.utils.MediaUtils;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("InflateParams")
public class VideoListAdapter extends RecyclerView.Adapter
        <VideoListAdapter.VideoViewHolder> implements LogActionListener {
    public List<VideoItem> items;
    String TAG = "FileTransferVideoAdapter";
    CustomPhotoGalleryActivity activity;
    boolean selectAll;
    ArrayList<String> selectedUrls;
    LogActionListener selfListener;
    /**
     * Type code used both to read the initial selection from FileTransferManager and on every
     * AppFileItem this adapter or its click listener builds.
     */
    int fileType = 5;



    public VideoListAdapter(CustomPhotoGalleryActivity activity, List<VideoItem> items) {
        this.activity = activity;
        // The synchronized wrapper is backed by the caller's list, so later changes to that list
        // show here; only single calls are synchronized.
        this.items = Collections.synchronizedList(items);
        selectedUrls = new ArrayList<>();
        // Replaces the empty list made above with the manager's list for type 5, so tiles it
        // already lists bind as checked.
        selectedUrls = FileTransferManager.getInstance().getSelectedFileToSyncAdapterData(fileType);
        selfListener = getListener();
        this.selectAll = false;
        DebugLog.debugLog(TAG, "uploadVideoItemDatas.size() ====" + items.size());

    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.file_video_item_layout, parent, false);
        return new VideoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder holder, int position) {
        holder.durationView.setVisibility(View.VISIBLE);
        holder.frameView.setVisibility(View.VISIBLE);
        holder.durationView.setText("" + DateTimeUtil.getShowableDurationString(items.get(position).getDuration()));

        String imgUrl = "file://" + items.get(position).getThumbImageUrl();

        if (imgUrl != null) {
            MediaUtils.setImage(holder.thumbView, imgUrl);
        }
        // Three cases: select-all checks every tile and marks its item selected, membership in
        // selectedUrls checks just this tile, and otherwise checkbox and overlay are hidden so a
        // recycled view does not keep an earlier tile's state.
        if (selectAll) {
            holder.checkBox.setChecked(true);
            holder.overlayView.setVisibility(View.VISIBLE);
            items.get(position).setSelected(true);
            holder.checkBox.setVisibility(View.VISIBLE);
        } else if (selectedUrls.contains(items.get(position).getMainUrl())) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.overlayView.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(true);
            holder.checkBox.setSelected(true);
        } else {
            holder.checkBox.setChecked(false);
            holder.checkBox.setSelected(false);
            holder.checkBox.setVisibility(View.GONE);
            holder.overlayView.setVisibility(View.GONE);
        }

        // The listener keeps this bind-time position; each rebind after notifyDataSetChanged
        // installs a fresh one.
        holder.thumbView.setOnClickListener(new VideoClickListener(this, position, holder));

    }



    @Override
    public int getItemCount() {
        return items.size();
    }



    @Override
    public void isAllSelect(boolean isAllSelect) {
        // Acts as a toggle when asked to select all: a selected count different from the item
        // count selects everything, an equal count deselects everything, and false always
        // deselects. Example: 3 of 5 selected selects all 5; a second call with 5 of 5 clears
        // them.
        if (isAllSelect) {
            if (selectedUrls != null && selectedUrls.size() != items.size())
                setSelectAll();
            else if (selectedUrls != null && selectedUrls.size() == items.size())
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
        // Null or empty ids are ignored. Only selectedUrls changes here, not the
        // FileTransferManager selection, and the listener is told whether any URL remains.
        if (logId != null && logId.length() > 0) {
            selectAll = false;
            selectedUrls.remove(logId);
            activity.enableDisableToolbarOption(selfListener);
            if (selectedUrls.size() == 0) {
                activity.getListener().isSelect(false);
            } else {
                activity.getListener().isSelect(true);
            }

            notifyDataSetChanged();
        }
    }

    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumbView;
        private ImageView frameView;
        CheckBox checkBox;
        ImageView overlayView;
        private TextView durationView;

        public VideoViewHolder(View view) {
            super(view);
            thumbView = view.findViewById(R.id.item_icon);
            frameView = view.findViewById(R.id.videoFrameIcon);
            checkBox = view.findViewById(R.id.videoSelectedIcon);
            checkBox.setClickable(false);
            checkBox.setVisibility(View.GONE);
            overlayView = view.findViewById(R.id.transparentView);
            durationView = view.findViewById(R.id.txt_video_duration);
            thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frameView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    /**
     * Compares counts, not contents: a list as long as items goes through setSelectAll, which also
     * registers every item with FileTransferManager; a shorter non-empty list is copied in, and
     * null or empty clears the selection.
     */
    public void syncSelection(ArrayList<String> mSelectedList) {
        if (mSelectedList != null && mSelectedList.size() > 0) {
            if (mSelectedList.size() == items.size())
                setSelectAll();
            else {
                this.selectAll = false;
                this.selectedUrls.clear();
                this.selectedUrls.addAll(mSelectedList);
                notifyDataSetChanged();
            }
        } else {
            this.selectAll = false;
            this.selectedUrls.clear();
            notifyDataSetChanged();
        }
    }

    public void setSelectAll() {
        // A fresh list replaces selectedUrls instead of clearing it, so from here on it is no
        // longer the list obtained from FileTransferManager in the constructor.
        selectedUrls = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            VideoItem videoModel = items.get(i);
            AppFileItem object = new AppFileItem();
            object.setFileType(fileType);
            object.setFilePath(videoModel.getMainUrl());
            object.setFileName(videoModel.getTitle());
            object.setIcon(videoModel.getThumbImageUrl());
            object.setFileSize(videoModel.getFileSize());
            FileTransferManager.getInstance().setSelectedItemToSend(object);
            selectedUrls.add(items.get(i).getMainUrl());
        }
        this.selectAll = true;

        activity.enableDisableToolbarOption(selfListener);
        activity.getListener().isSelect(true);

        notifyDataSetChanged();

    }

    public void setDeselectAll() {
        // Removes each item's main URL from the shared FileTransferManager selection, then empties
        // the local list and tells the listener nothing is selected.
        for (int i = 0; i < items.size(); i++) {
            FileTransferManager.getInstance().getSelectedItemToSend().remove(items.get(i).getMainUrl());
        }
        selectedUrls.clear();
        this.selectAll = false;
        activity.enableDisableToolbarOption(selfListener);
        activity.getListener().isSelect(false);

        notifyDataSetChanged();

    }

    public LogActionListener getListener() {
        return this;
    }
}
