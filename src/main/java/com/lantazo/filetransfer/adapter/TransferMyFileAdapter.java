/*
 * Shows folders and files in a RecyclerView and tracks which of them the user picked for sending.
 * Picked paths are kept in selectedPaths, while the matching AppFileItem objects go into
 * FileTransferManager's send selection, and the toggle methods change both together.
 * onBindViewHolder fills each row and attaches fresh click listeners that call back into
 * toggleSelectItem, toggleFileItem, onItemSelected and showDeleteDialog. The activity given to the
 * constructor sets the mode: history or browse mode shows a more button for deletion, otherwise
 * rows show a select button. The adapter is its own LogActionListener, so toolbar callbacks return
 * to deleteSingleLog and isAllSelect.
 */
package com.lantazo.filetransfer.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantazo.filetransfer.CustomPhotoGalleryActivity;
import com.lantazo.filetransfer.FileTransferHelper;
import com.lantazo.filetransfer.FileTransferHistoryActivity;
import com.lantazo.filetransfer.browser.FileBrowser;
import com.lantazo.filetransfer.browser.FileTransferDbHandler;
import com.lantazo.filetransfer.callback.ItemClickListener;
import com.lantazo.filetransfer.callback.LogActionListener;
import com.lantazo.filetransfer.datamodel.AppFileItem;
import com.lantazo.filetransfer.datamodel.FileBucket;
import com.lantazo.filetransfer.utils.FileTransferManager;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.ring.App;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class TransferMyFileAdapter extends RecyclerView.Adapter<TransferMyFileAdapter.MyFileViewHolder> implements LogActionListener {

    /**
     * Receives directory opens (action code 1) and history or browse file taps (code 3); null
     * until setITransferItemClickListener, and each caller checks it first.
     */
    ItemClickListener itemClickListener;
    public static String KEY_FOLDER_NAME = "folder_name";
    public static String KEY_FILE_TYPE = "f_type";
    public static String KEY_AUDIO_DATA = "d_audio_a";
    public static String KEY_FILE_NAME = "file_name";

    private String TAG = "ITransferMyFileAdapter";
    /**
     * DeleteFileTask removes entries from this list directly after deleting a file.
     */
    ArrayList<FileBucket> items;
    /**
     * Key passed to FileTransferManager when the constructor loads the starting selection.
     */
    private int syncType = 1;
    private Context context;
    /**
     * Used by toggleFileItem to look up the package name of type 6 items.
     */
    private FileBrowser packageResolver;
    FileTransferDbHandler historyStore;
    /**
     * Set through setCustomPhotoGalleryActivity; deleteSingleLog and setDeselectAll call it
     * without a null check, so it must be set before they run.
     */
    CustomPhotoGalleryActivity toolbarGallery;
    LogActionListener selectionListener;
    /**
     * Holds both directory paths and file paths; a row shows as selected when either of its paths
     * is here.
     */
    ArrayList<String> selectedPaths;
    /**
     * At most one of these two is set, by the constructor's type check; getThumb and
     * showDeleteDialog use whichever is not null.
     */
    private CustomPhotoGalleryActivity photoGallery;
    private FileTransferHistoryActivity historyActivity;
    /**
     * Becomes true in toggleSelectItem when the number of selected paths equals the number of
     * rows.
     */
    private boolean allItemsSelected;
    /**
     * When true, binding keeps the image's scale type and hides the folder mask on every row.
     */
    private boolean isBrowsingStorage;
    /**
     * selectAllMode routes row taps to toggleSelectItem; history and browse modes show the more
     * button and hide the select button.
     */
    boolean selectAllMode,isHistoryMode,browseFile;
    private boolean isFromDeviceStorage;
    private boolean hideSelectIcon;

    /**
     * An activity of neither known type leaves history and browse mode off and both activity
     * references null.
     */
    public TransferMyFileAdapter(Activity activity, ArrayList<FileBucket> items, boolean isFromHistory) {
        this.context = activity;
        if (activity instanceof CustomPhotoGalleryActivity) {
            photoGallery = (CustomPhotoGalleryActivity) activity;
            isHistoryMode = isFromHistory;
            browseFile = photoGallery.isBrowseFile();
            isBrowsingStorage = false;
        } else if (activity instanceof FileTransferHistoryActivity) {
            historyActivity = (FileTransferHistoryActivity) activity;
            isHistoryMode = true;
            browseFile = false;
            isBrowsingStorage = false;
        }
        this.items = items;
        selectAllMode = false;
        allItemsSelected = false;
        selectionListener = this;
        selectedPaths = new ArrayList<>();
        selectedPaths = FileTransferManager.getInstance().getSelectedFileToSyncAdapterData(syncType);

        DebugLog.debugLog(TAG, "mSelectedThumbnail.size() == " + selectedPaths.size());

        packageResolver = new FileBrowser();
        isFromDeviceStorage=false;
        hideSelectIcon=false;
    }

    /**
     * Read on every bind, so rows already shown keep their look until they are bound again.
     */
    public void setIsBrowsingStorage(boolean isBrowsingStorage) {

        this.isBrowsingStorage = isBrowsingStorage;
    }

    /**
     * Both flags are read while binding and clicking; the second hides the select button outside
     * history and browse mode.
     */
    public void setIsFromDeviceStorage(boolean isFromDeviceStorage,boolean hideSelectIcon) {
        this.isFromDeviceStorage = isFromDeviceStorage;
        this.hideSelectIcon = hideSelectIcon;
    }


    public void setITransferItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Select and item clicks only update the toolbar after this has been set.
     */
    public void setCustomPhotoGalleryActivity(CustomPhotoGalleryActivity customPhotoGalleryActivity) {
        this.toolbarGallery = customPhotoGalleryActivity;
    }

    @Override
    public MyFileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transfer_folder_single_item, parent, false);
        return new MyFileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyFileViewHolder holder, int position) {
        // Holders are recycled, so most views are set again here for the row at this position.
        final FileBucket myFileDTO = items.get(position);
        holder.fileNameText.setText(myFileDTO.getDirectoryName());
        if (isHistoryMode || browseFile) {
            holder.moreButton.setVisibility(View.VISIBLE);
            if(myFileDTO.isDirectory() ){
                holder.moreButton.setImageResource(R.drawable.ic_select_folder);
                holder.moreButton.setImageResource(R.drawable.ic_select_folder);
            }else{
                holder.moreButton.setImageResource(R.drawable.album_cross_bg);
            }

            // The listener keeps this bind's position for the delete dialog.
            holder.moreButton.setOnClickListener(new MoreButtonClickListener(this, myFileDTO, position, holder));
        } else {
            holder.moreButton.setVisibility(View.GONE);
        }

        // Directories match on their directory path and files on their file path, the same keys
        // the select listener adds.
        if (selectedPaths.contains(myFileDTO.getDirectoryPath())) {
            holder.selectButton.setImageResource(R.drawable.ic_selected);
        } else if(myFileDTO.getFile()!=null && selectedPaths.contains(myFileDTO.getFile().getPath())){
            holder.selectButton.setImageResource(R.drawable.ic_selected);
        }
        else {
            holder.selectButton.setImageResource(R.drawable.ic_select_bg);
        }

        if (isHistoryMode || browseFile) {
            holder.selectButton.setVisibility(View.GONE);
        } else {
            if(hideSelectIcon){
                holder.selectButton.setVisibility(View.GONE);
            }
            else if(myFileDTO.isDirectory() && myFileDTO.getDirectoryPath() ==null){
                holder.selectButton.setVisibility(View.GONE);
            }
            else {
                holder.selectButton.setVisibility(View.VISIBLE);
            }
        }

        // Made visible first because a recycled holder may have hidden it for a folder row.
        holder.fileSizeText.setVisibility(View.VISIBLE);
        // A ready size string wins; the value "folder", in any letter case, hides the size
        // instead.
        if (myFileDTO.getStrFileSize() != null && myFileDTO.getStrFileSize().length() > 0) {
            if(myFileDTO.getStrFileSize().equalsIgnoreCase("folder")){
                holder.fileSizeText.setVisibility(View.GONE);
            }else{
                holder.fileSizeText.setText(myFileDTO.getStrFileSize());
            }

        } else if (myFileDTO.isDirectory()) {
            // Directory rows show their item count, singular for a count of 1 or less: 3 gives "3
            // items", 1 gives "1 item", 0 gives "0 item".
            String countInBucket = "";
            if (myFileDTO.getCount() > 1)
                countInBucket = myFileDTO.getCount() + " items";
            else
                countInBucket = myFileDTO.getCount() + " item";
            holder.fileSizeText.setText(countInBucket);
        } else {
            holder.fileSizeText.setText("Size " + FileTransferHelper.readableFileSize(myFileDTO.getFileSize()));
        }

        // The folder mask is hidden for file rows and for every row while browsing storage.
        if (!myFileDTO.isDirectory() || isBrowsingStorage)
            holder.fileImageMask.setVisibility(View.GONE);

        if (isBrowsingStorage == false)
            holder.fileImage.setScaleType(ImageView.ScaleType.FIT_XY);

        // Type 7 rows always use their drawable resource, centred.
        if (myFileDTO.getFileType() == 7) {
            holder.fileImage.setImageResource(myFileDTO.getDrawable());
            holder.fileImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else if (myFileDTO.getFilePath() != null && myFileDTO.getFilePath().length() != 0) {
            try {
                // Glide shows a half-size thumbnail first, skips the disk cache, and on failure
                // ThumbnailLoadListener puts the entry's icon resource in instead.
                Glide.with(App.getContext()).load("file://" + myFileDTO.getFilePath()).thumbnail(0.5f)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .listener(new ThumbnailLoadListener(this, holder, myFileDTO))
                        .into(holder.fileImage);
                holder.fileImage.setScaleType(ImageView.ScaleType.FIT_XY);
            } catch (OutOfMemoryError | Exception oe) {
                // keep whatever image the holder already shows
            }
        } else {
            // With no file path, a MediaStore thumbnail by item id comes first, then an icon
            // loaded earlier, then the drawable resource.
            if (myFileDTO.getItemId() != 0 && getThumb(myFileDTO.getItemId()) != null) {

                holder.fileImage.setImageBitmap(getThumb(myFileDTO.getItemId()));
            } else if (myFileDTO.getLoadedIcon() != null) {
                holder.fileImage.setImageDrawable(myFileDTO.getLoadedIcon());
            } else
                holder.fileImage.setImageResource(myFileDTO.getDrawable());
        }

        // New listeners are attached on each bind so they point at this row's entry and holder.
        holder.selectButton.setOnClickListener(new SelectButtonClickListener(this, myFileDTO, holder));

        holder.rootView.setOnClickListener(new ItemClickHandler(this, holder, myFileDTO, position));

    }

    /**
     * Tints the row with the selection colour, or resets it to white.
     */
    private void setItemSelectedBackground(View view, boolean selected) {
        if (selected)
            view.setBackgroundColor(context.getResources().getColor(R.color.itransfer_selection_color));
        else
            view.setBackgroundColor(context.getResources().getColor(R.color.white));
    }

    /** Toggles the local selection of the item. */
    void toggleSelectItem(MyFileViewHolder holder, FileBucket fileBucket) {
        // Keyed by the file path, so getFile must not be null; this touches only selectedPaths and
        // the background, not the shared send selection.
        if (selectedPaths.contains(fileBucket.getFile().getPath())) {
            selectedPaths.remove(fileBucket.getFile().getPath());
            setItemSelectedBackground(holder.itemContainer, false);
            allItemsSelected = false;
        } else {
            selectedPaths.add(fileBucket.getFile().getPath());
            setItemSelectedBackground(holder.itemContainer, true);

            // For example, with 3 rows, adding the third path sets allItemsSelected.
            if (selectedPaths.size() == items.size())
                allItemsSelected = true;
        }
        // Removing the last path also ends select-all mode.
        if (selectedPaths.size() == 0) {
            selectAllMode = false;
            allItemsSelected = false;
            setItemSelectedBackground(holder.itemContainer, false);
        }
    }

    /** Deselects a directory already picked from device storage, otherwise reports the click to the listener. */
    void onItemSelected(FileBucket fileBucket, MyFileViewHolder holder) {
        if(isFromDeviceStorage){
            if (selectedPaths.contains(fileBucket.getDirectoryPath())) {
                selectedPaths.remove(fileBucket.getDirectoryPath());
                FileTransferManager.getInstance().getSelectedItemToSend().remove(fileBucket.getDirectoryPath());
                holder.selectButton.setImageResource(R.drawable.ic_select_bg);

                if (toolbarGallery != null) {
                    toolbarGallery.enableDisableToolbarOption(selectionListener);
                    // The toolbar learns whether any path is still selected.
                    toolbarGallery.getListener().isSelect(selectedPaths.size() > 0);
                }
            }
            else{
                // An unpicked directory is opened through action code 1, as are all directories
                // outside device storage mode.
                if (itemClickListener !=null){

                    itemClickListener.onItemClick(1, fileBucket);
                }
            }
        }
        else if (itemClickListener !=null){

            itemClickListener.onItemClick(1, fileBucket);
        }
    }

    /**
     * Adds or removes one file in both selectedPaths and the shared send selection, keyed by
     * getFile's path; the AppFileItem built on add keeps the entry's thumbnail path as its icon.
     */
    final void toggleFileItem(MyFileViewHolder holder, FileBucket myFileDTO) {

        DebugLog.debugLog(TAG, "myFileDTO.getFileType() == " + myFileDTO.getFileType());
        if (selectedPaths.contains(myFileDTO.getFile().getPath())) {
            selectedPaths.remove(myFileDTO.getFile().getPath());
            FileTransferManager.getInstance().getSelectedItemToSend().remove(myFileDTO.getFile().getPath());
            holder.selectButton.setImageResource(R.drawable.ic_select_bg);

        } else {
            selectedPaths.add(myFileDTO.getFile().getPath());
            AppFileItem appFileItem = new AppFileItem();
            appFileItem.setFileType(myFileDTO.getFileType());
            appFileItem.setFilePath(myFileDTO.getFile().getPath());
            appFileItem.setFileName(myFileDTO.getDirectoryName());
            appFileItem.setIcon(myFileDTO.getFilePath());
            // Type 6 items also keep their loaded icon and the package name resolved from the file
            // path.
            if (myFileDTO.getFileType() == 6) {
                appFileItem.setDrawable(myFileDTO.getLoadedIcon());
                appFileItem.setPackageName(packageResolver.getAppPackageName(myFileDTO.getFile().getPath()));
            }
            appFileItem.setFileSize(myFileDTO.getFileSize());
            FileTransferManager.getInstance().setSelectedItemToSend(appFileItem);
            holder.selectButton.setImageResource(R.drawable.ic_selected);
        }
    }

    @Override
    public int getItemCount() {

        if (items != null && items.size() > 0)
            return items.size();
        else
            return 0;
    }

    /**
     * Looks up each row's views once; the adapter and its listeners read them on every bind and
     * click.
     */
    public static class MyFileViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private TextView fileSizeText, fileNameText;
        ImageView fileImage, selectButton;
        private ImageView moreButton;
        private ImageView fileImageMask;
        private RelativeLayout itemContainer;

        public MyFileViewHolder(View container) {
            super(container);
            rootView = container;
            moreButton = container.findViewById(R.id.moreBtn);
            fileSizeText = container.findViewById(R.id.file_size);
            fileImage = container.findViewById(R.id.file_image);
            fileNameText = container.findViewById(R.id.file_name);
            fileImageMask = container.findViewById(R.id.file_image_mask);
            selectButton = rootView.findViewById(R.id.select_folder);
            itemContainer = rootView.findViewById(R.id.item_container);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }

    @Override
    public void deleteLog() {

    }

    @Override
    public void isAllSelect(boolean flag) {

        if (!flag)
            setDeselectAll();
    }

    @Override
    public void deleteSingleLog(String path) {
        if (path != null && path.length() > 0) {
            selectedPaths.remove(path);
            toolbarGallery.enableDisableToolbarOption(selectionListener);
            if (selectedPaths.size() == 0)
                toolbarGallery.getListener().isSelect(false);
            else
                toolbarGallery.getListener().isSelect(true);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the whole selection with the given paths; a null or empty list clears it. Either
     * way every row is redrawn.
     */
    public void syncSelection(ArrayList<String> paths) {
        if (paths != null && paths.size() > 0) {
            selectedPaths.clear();
            selectedPaths.addAll(paths);
            notifyDataSetChanged();
        } else {
            selectedPaths.clear();
            notifyDataSetChanged();
        }
    }

    public LogActionListener getListener() {
        return this;
    }

    /**
     * Removes each row's file path from the shared send selection, skipping rows without a file,
     * then empties selectedPaths and resets the toolbar.
     */
    public void setDeselectAll() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getFile() != null)
                FileTransferManager.getInstance().getSelectedItemToSend().remove(items.get(i).getFile().getPath());
        }
        selectedPaths.clear();
        toolbarGallery.enableDisableToolbarOption(selectionListener);
        toolbarGallery.getListener().isSelect(false);
        notifyDataSetChanged();
    }

    /**
     * Asks MediaStore for the micro thumbnail of an image id; any exception, including both
     * activity references being null, gives null.
     */
    public Bitmap getThumb(long id) {
        Activity activityRef = photoGallery != null ? photoGallery : historyActivity;
        try {
            return MediaStore.Images.Thumbnails.getThumbnail(activityRef.getContentResolver(), id, MediaStore.Images.Thumbnails.MICRO_KIND, null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns 0 for a null or missing file, a plain file's length, or for a directory the sum of
     * lengths of every entry beneath it found breadth first, with unreadable folders skipped. For
     * example, a folder holding a 10-byte file and a subfolder with a 5-byte file gives 15 plus
     * the subfolder entry's own length.
     */
    public long getFileSize(File file) {
        if (file == null || !file.exists())
            return 0;
        if (!file.isDirectory())
            return file.length();
        List<File> dirs = new LinkedList<File>();
        dirs.add(file);
        long result = 0;
        while (!dirs.isEmpty()) {
            File dir = dirs.remove(0);
            if (!dir.exists())
                continue;
            File[] listFiles = dir.listFiles();
            if (listFiles == null || listFiles.length == 0)
                continue;
            for (File child : listFiles) {
                result += child.length();
                if (child.isDirectory())
                    dirs.add(child);
            }
        }
        return result;
    }

    /**
     * Asks for confirmation before deleting the row's source file; OK hands the entry and position
     * to DeleteConfirmListener, which deletes on a background thread.
     */
    void showDeleteDialog(final FileBucket fileBucket, final int position) {

        Activity activity = photoGallery != null ? photoGallery : historyActivity;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true)
                .setMessage("Are you sure you want to delete the source file?")
                .setPositiveButton(android.R.string.ok,
                        new DeleteConfirmListener(this, fileBucket, position, activity))
                .setNegativeButton(android.R.string.cancel,
                        new DeleteCancelListener(this));

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
