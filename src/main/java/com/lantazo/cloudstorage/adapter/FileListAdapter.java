/*
 * Binds the entries of one cloud folder listing to rows and passes taps on to a
 * FileActionListener. setDataList replaces the held entries. For each row, onBindViewHolder works
 * out whether the entry is a folder and whether a local copy exists, then sets the icon, name,
 * size-and-date text and button visibility from those two facts. The click handlers use the same
 * facts to choose which listener method to call. getLocalFile is the single rule for where a
 * downloaded copy lives, and it is used both when binding and again at tap time.
 */
package com.lantazo.cloudstorage.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.cloudstorage.listener.FileActionListener;
import com.lantazo.live.R;
import com.owncloud.android.lib.resources.files.model.RemoteFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one cloud folder: folders open on a tap; files open (from the local copy when it was
 * downloaded, else through a link) and have a download and a send button.
 */
public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileViewHolder> {

    private final Context context;
    private final FileActionListener listener;
    /**
     * Holds plain objects, not only RemoteFile, and rows for any other type are left unbound.
     * setDataList copies into this list, so later changes to the caller's list do not show until
     * it is set again.
     */
    private final List<Object> dataList = new ArrayList<>();

    public FileListAdapter(Context context, FileActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setDataList(List<Object> list) {
        // A null list empties the adapter instead of failing, and the full refresh redraws every
        // row.
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * The local copy of a remote file: the external cache, the download folder, then the remote
     * path, as the screen downloads it.
     */
    public File getLocalFile(RemoteFile remoteFile) {
        // Joins the external cache dir, the download folder string and the remote path. For
        // example, a remote path "/Music/a.mp3" maps to <cache>/<download folder>/Music/a.mp3.
        File dir = new File(context.getExternalCacheDir(), context.getString(R.string.download_folder_path));
        return new File(dir.getAbsolutePath(), remoteFile.getRemotePath());
    }

    static boolean isFolder(RemoteFile remoteFile) {
        // Either marker is enough to count as a folder: the server's mime type "DIR" or a path
        // that ends with a slash.
        return "DIR".equals(remoteFile.getMimeType())
                || (remoteFile.getRemotePath() != null && remoteFile.getRemotePath().endsWith("/"));
    }

    static String displayName(RemoteFile remoteFile) {
        // Strips one trailing slash so a folder shows its last segment: "/Music/Rock/" gives
        // "Rock", "/a.mp3" gives "a.mp3", and a null path gives an empty name. With no slash at
        // all, lastIndexOf returns -1 and the whole path is kept.
        String path = remoteFile.getRemotePath() == null ? "" : remoteFile.getRemotePath();
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cloud_file_item, parent, false);
        return new FileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FileViewHolder holder, int position) {
        Object item = dataList.get(position);
        // Entries of other types are skipped, and their row views are left as they were.
        if (!(item instanceof RemoteFile)) {
            return;
        }
        final RemoteFile remoteFile = (RemoteFile) item;
        final boolean folder = isFolder(remoteFile);
        // Only files are checked on disk, so folders never count as downloaded. The same check
        // runs again on tap, so a download that finishes after binding still opens the local copy.
        final boolean downloaded = !folder && getLocalFile(remoteFile).exists();

        holder.nameText.setText(displayName(remoteFile));
        // A zero or negative timestamp drops the date, and the row shows only the size.
        String date = remoteFile.getModifiedTimestamp() > 0
                ? DateFormat.getDateFormat(context).format(new java.util.Date(remoteFile.getModifiedTimestamp())) : "";
        // Folders use getSize and files use getLength.
        String size = Formatter.formatShortFileSize(context, folder ? remoteFile.getSize() : remoteFile.getLength());
        holder.infoText.setText(date.length() > 0 ? size + ", " + date : size);
        holder.iconView.setImageResource(folder ? R.drawable.ic_cloud_folder : R.drawable.ic_cloud_file);
        // The download button appears only for files with no local copy; the send menu button
        // appears for every file and for no folder.
        holder.downloadButton.setVisibility(folder || downloaded ? View.GONE : View.VISIBLE);
        holder.moreButton.setVisibility(folder ? View.GONE : View.VISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler does nothing when the adapter was given no listener.
                if (listener == null) {
                    return;
                }
                if (folder) {
                    listener.onItemSelection(remoteFile, true);
                } else if (getLocalFile(remoteFile).exists()) {
                    listener.onDownloadedItemClick(remoteFile);
                } else {
                    listener.onNotDownloadedItemClick(remoteFile);
                }
            }
        });
        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDownloadButtonClick(remoteFile);
                }
            }
        });
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreMenuSelect(remoteFile);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    static class FileViewHolder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        final TextView nameText;
        final TextView infoText;
        final ImageView downloadButton;
        final ImageView moreButton;

        FileViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.cloud_file_icon);
            nameText = itemView.findViewById(R.id.cloud_file_name);
            infoText = itemView.findViewById(R.id.cloud_file_info);
            downloadButton = itemView.findViewById(R.id.cloud_file_download);
            moreButton = itemView.findViewById(R.id.cloud_file_more);
        }
    }
}
