/*
 * Lists the items picked for sending, each with its name, readable size, an icon and a remove
 * button. The list, total size label, dialog and listener are handed in by the caller;
 * RemoveSelectedItemListener changes them when a row is removed, then asks this adapter to redraw.
 */
package com.lantazo.filetransfer.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.filetransfer.FileTransferHelper;
import com.lantazo.filetransfer.callback.LogActionListener;
import com.lantazo.filetransfer.datamodel.AppFileItem;
import com.lantazo.live.R;

import java.util.List;

public class SelectedFilesAdapter extends RecyclerView.Adapter<SelectedFilesAdapter.SelectedFileViewHolder> {

    private String TAG = "TransferHistoryAdapter";
    /**
     * Shared with RemoveSelectedItemListener, which removes entries from it directly.
     */
    List<AppFileItem> items;
    /**
     * Updated with the new total from FileTransferManager after each removal.
     */
    TextView totalSizeText;
    /**
     * Dismissed by the remove listener once the list becomes empty.
     */
    AlertDialog dialog;
    /**
     * May be null; the remove listener checks it before telling it which path was dropped.
     */
    LogActionListener selectionListener;
    private Activity activity;

    public SelectedFilesAdapter(Activity activity, List<AppFileItem> items, AlertDialog dialog, TextView totalSizeText, LogActionListener selectionListener) {

        this.items = items;
        this.activity = activity;
        this.dialog = dialog;
        this.totalSizeText = totalSizeText;
        this.selectionListener = selectionListener;

    }

    @Override
    public SelectedFileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.selected_file_item, parent, false);
        return new SelectedFileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectedFileViewHolder holder, int position) {

        AppFileItem selectedFile = items.get(position);
        holder.fileNameText.setText(selectedFile.getFileName());
        // The byte count from getFileSize is turned into display text by
        // FileTransferHelper.readableFileSize.
        holder.fileSizeText.setText(FileTransferHelper.readableFileSize(selectedFile.getFileSize()));
        try {
            // The icon is picked by file type. Types with no case show no image, so a recycled
            // holder does not keep an earlier item's icon.
            switch (selectedFile.getFileType()) {
                // Type 1 covers both directories and generic files; the directory flag picks the
                // folder or generic-file icon.
                case 1:
                    if(selectedFile.isDirectory()) {
                        holder.fileImage.setImageResource(R.drawable.ic_folder);
                        holder.fileImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                    else {
                        holder.fileImage.setImageResource(R.drawable.file_type_other);
                        holder.fileImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                    break;
                case 3:
                    // Videos are loaded from the file path itself, while types 4 and 5 below load
                    // from the icon path.
                    FileTransferHelper.setSelectedFilePicture("file://" + selectedFile.getFilePath(), holder.fileImage, R.drawable.file_type_video);
                    break;
                case 4:
                    FileTransferHelper.setSelectedFilePicture("file://" + selectedFile.getIcon(), holder.fileImage, R.drawable.file_type_image);
                    break;
                case 5:
                    FileTransferHelper.setSelectedFilePicture("file://" + selectedFile.getIcon(), holder.fileImage, R.drawable.pdf_icon);
                    break;
                case 6:
                    // Type 6 items carry an already loaded drawable, which is set directly.
                    holder.fileImage.setImageDrawable(selectedFile.getDrawable());
                    break;
                default:
                    holder.fileImage.setImageDrawable(null);
                    break;
            }

            // This check after the switch makes every directory show a folder icon whatever its
            // file type.
            if(selectedFile.isDirectory()) {
                holder.fileImage.setImageResource(R.drawable.ic_folder);
                holder.fileImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
        } catch (OutOfMemoryError | Exception e) {
            // leave the image as it is when it cannot be loaded
        }

        // A new remove listener is attached on every bind so it refers to the item now shown in
        // this holder.
        holder.removeButton.setOnClickListener(new RemoveSelectedItemListener(this, selectedFile));
    }

    @Override
    public int getItemCount() {

        // A null or empty list counts as zero rows.
        if (items != null && items.size() > 0)
            return items.size();
        else
            return 0;
    }

    /**
     * Looks up the row's views once when the holder is created so binding only sets their
     * contents.
     */
    public class SelectedFileViewHolder extends RecyclerView.ViewHolder {
        private TextView fileSizeText, fileNameText;
        private ImageView fileImage;
        private ImageView removeButton;
        private View rootView;

        public SelectedFileViewHolder(View container) {
            super(container);
            rootView = container;
            fileImage = container.findViewById(R.id.file_image);
            removeButton = container.findViewById(R.id.cross_button);
            fileNameText = container.findViewById(R.id.file_name);
            fileSizeText = container.findViewById(R.id.file_size);
        }
    }
}
