/*
 * Backs the picture grid of CustomPhotoGalleryActivity and tracks which pictures are chosen for
 * sending. The selection is a list of file paths plus a selectAll flag. Each chosen picture is
 * also passed to the FileTransferManager singleton as an AppFileItem, and deselecting removes its
 * path there. A row whose path equals CAMERA_ROLL_DRAWABLE is a camera placeholder and is never
 * selected. The adapter also serves as the LogActionListener through which the toolbar sends
 * select-all and single-removal commands.
 */
package com.lantazo.filetransfer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.filetransfer.CustomPhotoGalleryActivity;
import com.lantazo.filetransfer.FileTransferHelper;
import com.lantazo.filetransfer.datamodel.AppFileItem;
import com.lantazo.filetransfer.datamodel.FileMessage;
import com.lantazo.filetransfer.callback.LogActionListener;
import com.lantazo.filetransfer.utils.FileTransferManager;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.widgets.SquareImageView;

import java.util.ArrayList;

public class PhotoGalleryAdapter extends RecyclerView.Adapter<PhotoGalleryAdapter.PhotoViewHolder> implements LogActionListener {

    private String tag = "FileTransferPhotoAdapter";
    private ArrayList<FileMessage> items = new ArrayList<FileMessage>();
    CustomPhotoGalleryActivity activity;
    ArrayList<String> selectedPaths;
    /**
     * Type code for pictures, matching the code 3 used for pictures in the history list; it tags
     * every AppFileItem made here.
     */
    int fileType = 3;
    /**
     * When true, onBindViewHolder draws every row except the placeholder as checked, whatever
     * selectedPaths holds.
     */
    boolean selectAll;
    LogActionListener toolbarListener;
    /**
     * Sentinel file path that marks the camera placeholder item; rows and clicks compare against
     * it instead of a real file.
     */
    public static String CAMERA_ROLL_DRAWABLE= "camera_roll_drawable";

    public PhotoGalleryAdapter(CustomPhotoGalleryActivity activity, ArrayList<FileMessage> list) {
        this.items = list;
        this.activity = activity;
        selectedPaths = new ArrayList<String>();
        // The selection starts from the path list the manager returns for this file type.
        selectedPaths = FileTransferManager.getInstance().getSelectedFileToSyncAdapterData(fileType);
        toolbarListener = this;
        selectAll = false;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_custom_gallery_item, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, int position) {
        // The checkbox only shows state; taps are handled by the row's PhotoSelectClickListener.
        holder.checkBox.setClickable(false);

        FileMessage item = items.get(position);

        String uri = "file://" + item.getFilePath();

        if (uri.equalsIgnoreCase("file://" + CAMERA_ROLL_DRAWABLE)) {
            holder.thumb.setImageResource(com.lantazo.live.R.drawable.camera);
            holder.cover.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.GONE);
            holder.cover.setVisibility(View.GONE);
        } else {
            if (selectAll) {
                holder.cover.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(true);
                holder.checkBox.setVisibility(View.VISIBLE);
            } else if (selectedPaths.contains(item.getFilePath())) {
                holder.cover.setVisibility(View.VISIBLE);
                holder.checkBox.setChecked(true);
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setChecked(false);
                holder.checkBox.setVisibility(View.GONE);
                holder.cover.setVisibility(View.GONE);
            }

            FileTransferHelper.setFilePicture(uri, holder.thumb, com.lantazo.live.R.drawable.picture_loading_avater_img);
        }

        // A new listener on every bind captures this row's item, URI and holder, so a recycled
        // holder does not act on an earlier item.
        holder.root.setOnClickListener(new PhotoSelectClickListener(this, uri, item, holder));
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private final View root;
        private SquareImageView thumb;
        CheckBox checkBox;
        RelativeLayout cover;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            cover = itemView.findViewById(R.id.transparent_cover);
            thumb = itemView.findViewById(R.id.imgThumb);
            checkBox = itemView.findViewById(R.id.chkImage);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

    @Override
    public int getItemCount() {
        return (items != null && items.size() > 0) ? items.size() : 0;
    }

    /**
     * Toggles between all and none. With 10 items including the camera placeholder,
     * selectableCount is 9, so 9 selected paths deselects everything and any other count selects
     * everything. A false argument always deselects, and a null selectedPaths makes a true
     * argument do nothing.
     */
    @Override
    public void isAllSelect(boolean isSelect) {
        if (isSelect) {
            if (selectedPaths != null && selectedPaths.size() != selectableCount()) {
                setSelectAll();
            } else if (selectedPaths != null && selectedPaths.size() == selectableCount()) {
                setDeselectAll();
            }
        } else {
            setDeselectAll();
        }
    }

    @Override
    public void deleteLog() {
    }

    /**
     * Drops one path from the selection, clears selectAll and tells the activity whether anything
     * is still selected. The FileTransferManager entry for that path is left unchanged here.
     */
    @Override
    public void deleteSingleLog(String path) {
        // Null or empty paths are ignored.
        if (path != null && path.length() > 0) {
            selectAll = false;
            selectedPaths.remove(path);
            activity.enableDisableToolbarOption(toolbarListener);
            if (selectedPaths.size() == 0) {
                activity.getListener().isSelect(false);
            } else
                activity.getListener().isSelect(true);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the selection with the given paths. If their count equals items.size(), which
     * includes any camera placeholder, setSelectAll runs instead and also passes every picture to
     * the manager. A null or empty list clears the selection.
     */
    public void syncSelection(ArrayList<String> mSelectedList) {
        if (mSelectedList != null && mSelectedList.size() > 0) {
            if (mSelectedList.size() == items.size()) {
                setSelectAll();
            } else {
                selectAll = false;
                selectedPaths.clear();
                selectedPaths.addAll(mSelectedList);
                notifyDataSetChanged();
            }

            DebugLog.debugLog(tag, "mSelectedList.size() == " + mSelectedList.size() + " mSelectedThumbnail.size()===" + selectedPaths.size());
        } else {
            selectAll = false;
            selectedPaths.clear();
            notifyDataSetChanged();
        }
    }

    public LogActionListener getListener() {
        return this;
    }

    /**
     * Counts the rows that can be selected, skipping the camera placeholder; 10 items with one
     * placeholder gives 9.
     */
    private int selectableCount() {
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            if (!CAMERA_ROLL_DRAWABLE.equals(items.get(i).getFilePath())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Rebuilds selectedPaths as a new list of every non-placeholder path and passes each picture
     * to the manager as an AppFileItem. It then sets selectAll and refreshes the toolbar, the
     * listener and the grid.
     */
    public void setSelectAll() {
        AppFileItem itemToSend;
        selectedPaths = new ArrayList<String>();
        for (int i = 0; i < items.size(); i++) {
            if (CAMERA_ROLL_DRAWABLE.equals(items.get(i).getFilePath())) {
                continue;
            }
            selectedPaths.add(items.get(i).getFilePath());

            itemToSend = new AppFileItem();
            itemToSend.setFileType(fileType);
            itemToSend.setFilePath(items.get(i).getFilePath());
            itemToSend.setFileName(items.get(i).getFileName());
            itemToSend.setFileSize(items.get(i).getFileSizeLong());
            itemToSend.setIcon(items.get(i).getFilePath());
            FileTransferManager.getInstance().setSelectedItemToSend(itemToSend);
        }
        selectAll = true;
        activity.enableDisableToolbarOption(toolbarListener);
        activity.getListener().isSelect(true);
        notifyDataSetChanged();
    }

    /**
     * Removes every listed item's path from the manager's items to send and empties selectedPaths,
     * so both selection stores are empty for these pictures before the toolbar and grid refresh.
     */
    public void setDeselectAll() {
        for (int i = 0; i < items.size(); i++) {
            FileTransferManager.getInstance().getSelectedItemToSend().remove(items.get(i).getFilePath());
        }
        selectedPaths.clear();
        selectAll = false;
        activity.enableDisableToolbarOption(toolbarListener);
        activity.getListener().isSelect(false);
        notifyDataSetChanged();
    }

}
