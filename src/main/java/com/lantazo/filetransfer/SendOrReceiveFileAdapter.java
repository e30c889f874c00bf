/*
 * Binds the rows of a file-transfer screen into a RecyclerView, with received items in the receive
 * layout and sent items in the send layout. Each bind fills a holder from one FileTransferItem. It
 * shows a header with the friend's name on first items, a thumbnail chosen by file type and load
 * state, progress and size text, and the friend's profile image. It then attaches a fresh
 * FileItemClickListener and CancelClickListener. Both listeners read back this adapter's activity,
 * fragment, items, clickAnimation, logTag and getMimeType.
 */
package com.lantazo.filetransfer;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.lantazo.filetransfer.browser.FileBrowser;
import com.lantazo.filetransfer.callback.FileListUpdateListener;
import com.lantazo.filetransfer.utils.AppConstants;
import com.lantazo.live.R;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.log.DebugLog;
import com.lantazo.ring.App;
import com.lantazo.widgets.ProfileImageView;

import java.util.ArrayList;

public class SendOrReceiveFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are intent extra keys that FileItemClickListener puts when it opens a folder in
     * CustomPhotoGalleryActivity.
     */
    public static String BROWSE_FILE_EXTRA = "browse_file";
    public static String BROWSE_FILE_DIRECTORY_EXTRA = "browse_file_directory";
    public static String FILE_PATH_EXTRA = "file_path";
    String logTag = "SendOrReceiveFileInfoRecyclerView";
    /**
     * The constructor replaces this with the caller's list. FileInfoShowFragment passes a copy of
     * its rows and swaps in a fresh copy, on the UI thread, before each notify call.
     */
    ArrayList<FileTransferItem> items = new ArrayList<FileTransferItem>();
    /**
     * Loaded once in the constructor and shared by every CancelClickListener, which starts it on
     * the tapped cancel area.
     */
    Animation clickAnimation;
    Activity activity;
    /**
     * Null until setFragment is called; FileItemClickListener opens the photo pager only when it
     * is set.
     */
    Fragment fragment;
    private FileListUpdateListener transferListener;
    private long friendId;
    /**
     * getItemViewType maps received items to 0 and sent items to 1, and onCreateViewHolder
     * inflates the send layout for any value other than 0.
     */
    int VIEW_TYPE_RECEIVE = 0;
    int VIEW_TYPE_SEND = 1;

    SendOrReceiveFileAdapter(ArrayList<FileTransferItem> list, Activity activity, boolean isReceived, long uId, FileListUpdateListener transferListener) {
        this.items = list;
        this.activity = activity;
        this.friendId = uId;
        this.transferListener = transferListener;
        // onBindViewHolder appends per-type folders to this root, for example storageRoot +
        // "/Photos/" for type 3.
        storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + AppConstants.folderName;
        appIconLoader = new FileBrowser();
        clickAnimation = AnimationUtils.loadAnimation(activity, R.anim.click_animation);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_RECEIVE) {
            view = inflater.inflate(R.layout.receive_item_layout, parent, false);
        } else {
            view = inflater.inflate(R.layout.send_item_layout, parent, false);
        }
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position).isReceived()) {
            return VIEW_TYPE_RECEIVE;
        } else {
            return VIEW_TYPE_SEND;
        }
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Both are set in the constructor; appIconLoader supplies the icons for app-package rows.
     */
    private String storageRoot;
    private FileBrowser appIconLoader;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder pvh, int position) {
        pvh.getItemViewType();
        // The cast holds because onCreateViewHolder only creates ItemViewHolder instances.
        ItemViewHolder viewHolder = (ItemViewHolder) pvh;

        String typeTxt = "";
        String newFilePath = "";

        final FileTransferItem packetDto = items.get(position);

        // Every branch sets the header visibility explicitly, because a recycled holder may still
        // show the header from an earlier row. The name falls back to friendId when the item has
        // no friend name.
        if (packetDto.isFirstItem()) {
            String from = "";
            if (packetDto.getFriendName() != null && packetDto.getFriendName().length() > 0) {
                from = packetDto.getFriendName();
            } else {
                from = String.valueOf(friendId);
            }
            viewHolder.headerLayout.setVisibility(View.VISIBLE);
            viewHolder.onlineText.setText(from + " is Online");
            if (packetDto.isReceived()) {
                viewHolder.fromText.setText("From : " + from);
            } else {
                viewHolder.fromText.setText("To : " + from);
            }
        } else {
            viewHolder.headerLayout.setVisibility(View.GONE);
        }


        int fileType = packetDto.getFileType();

        // Chooses the label and download folder per type: 1 file or folder, 3 photo, 4 audio, 5
        // video, 6 apps. For any other type both stay empty, so the label reads " 40%" at 40 and
        // the click listener gets an empty basePath.
        switch (fileType) {
            case 1:
                typeTxt = (packetDto.isDirectory()) ? "folder" : "file";
                newFilePath = storageRoot + "/Files/";
                break;
            case 4:
                typeTxt = "audio";
                newFilePath = storageRoot + "/Audio/";
                break;
            case 3:
                typeTxt = "photo";
                newFilePath = storageRoot + "/Photos/";
                break;
            case 5:
                typeTxt = "video";
                newFilePath = storageRoot + "/Video/";
                break;
            case 6:
                typeTxt = "apps";
                newFilePath = storageRoot + "/Apps/";
                break;
        }

        // Folders always get the folder icon, whatever their type code.
        if (packetDto.isDirectory()) {
            viewHolder.thumbnail.setImageResource(R.drawable.ft_folder);
            viewHolder.thumbnail.setBackgroundColor(Color.TRANSPARENT);
        } else {

            // Type 2 only clears the image, while unknown types get the placeholder colour and no
            // image.
            switch (packetDto.getFileType()) {
                case 2:
                    viewHolder.thumbnail.setImageDrawable(null);
                    break;
                case 1:
                    viewHolder.thumbnail.setBackgroundColor(Color.TRANSPARENT);
                    viewHolder.thumbnail.setImageResource(R.drawable.ic_document);
                    break;
                case 5:
                    // Media rows show a preview only once loaded, taken from the stored path or
                    // else from the per-type folder plus name; until then the thumbnail is a plain
                    // placeholder colour.
                    if (packetDto.isLoadComplete()) {
                        if (packetDto.getFilePath() != null && packetDto.getFilePath().length() != 0) {
                            viewHolder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
                            FileTransferHelper.setSelectedFilePicture(packetDto.getFilePath(), viewHolder.thumbnail, R.drawable.ic_video_default);
                        } else {
                            viewHolder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
                            FileTransferHelper.setSelectedFilePicture(newFilePath + packetDto.getFileName(), viewHolder.thumbnail, R.drawable.ic_video_default);
                        }
                    } else {
                        viewHolder.thumbnail.setBackgroundColor(activity.getResources().getColor(R.color.default_sender_image_color));
                        viewHolder.thumbnail.setImageDrawable(null);
                    }
                    break;
                case 3:
                    if (packetDto.isLoadComplete()) {
                        if (packetDto.getFilePath() != null && packetDto.getFilePath().length() != 0) {
                            viewHolder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
                            FileTransferHelper.setSelectedFilePicture(packetDto.getFilePath(), viewHolder.thumbnail, R.drawable.ic_photo_default);
                        } else {
                            viewHolder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
                            FileTransferHelper.setSelectedFilePicture(newFilePath + packetDto.getFileName(), viewHolder.thumbnail, R.drawable.ic_photo_default);
                        }
                    } else {
                        viewHolder.thumbnail.setBackgroundColor(activity.getResources().getColor(R.color.default_sender_image_color));
                        viewHolder.thumbnail.setImageDrawable(null);
                    }
                    break;
                case 6:
                    // An installed package shows its installed icon even before the transfer
                    // finishes. Otherwise the icon is read from the downloaded package file, and
                    // only once the item is loaded.
                    if (FileTransferHelper.appInstalledOrNot(activity, packetDto.getPackageName())) {
                        viewHolder.thumbnail.setBackgroundColor(Color.TRANSPARENT);
                        viewHolder.thumbnail.setImageDrawable(appIconLoader.getAppIconFromPackage(packetDto.getPackageName()));
                    } else {
                        if (packetDto.isLoadComplete()) {
                            viewHolder.thumbnail.setBackgroundColor(Color.TRANSPARENT);
                            viewHolder.thumbnail.setImageDrawable(appIconLoader.getAppIcon(newFilePath + packetDto
                                    .getFileName()));
                        } else {
                            viewHolder.thumbnail.setBackgroundColor(activity.getResources().getColor(R.color.default_sender_image_color));
                            viewHolder.thumbnail.setImageDrawable(null);
                        }
                    }
                    break;
                case 4:
                    if (packetDto.isLoadComplete()) {
                        if (packetDto.getFilePath() != null && packetDto.getFilePath().length() != 0) {
                            viewHolder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
                            FileTransferHelper.setSelectedFilePicture(packetDto.getFilePath(), viewHolder.thumbnail, R.drawable.ic_music_default);
                        } else {
                            viewHolder.thumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
                            FileTransferHelper.setSelectedFilePicture(newFilePath + packetDto.getFileName(), viewHolder.thumbnail, R.drawable.ic_music_default);
                        }
                    } else {
                        viewHolder.thumbnail.setBackgroundColor(activity.getResources().getColor(R.color.default_sender_image_color));
                        viewHolder.thumbnail.setImageDrawable(null);
                    }
                    break;
                default:
                    viewHolder.thumbnail.setBackgroundColor(activity.getResources().getColor(R.color.default_sender_image_color));
                    viewHolder.thumbnail.setImageDrawable(null);
            }
        }

        // The _h backgrounds are used for loaded items and the plain ones for items still loading,
        // in both directions.
        if (packetDto.isLoadComplete()) {
            if (packetDto.isReceived()) {
                viewHolder.infoPanel.setBackgroundResource(R.drawable.it_receive_h);
            } else {
                viewHolder.infoPanel.setBackgroundResource(R.drawable.it_send_h);
            }
        } else {
            if (packetDto.isReceived()) {
                viewHolder.infoPanel.setBackgroundResource(R.drawable.it_receive);
            } else {
                viewHolder.infoPanel.setBackgroundResource(R.drawable.it_send);
            }
        }

        // Progress is turned into text once and parsed back for the threshold and the bar, so the
        // label, the bar and the cancel visibility all use the same value.
        String txtPrg = String.valueOf(packetDto.getProgressParcentage());
        String txtName = packetDto.getFileName();
        // A cancelled row replaces its name with "Cancelled " and makes the cancel area invisible,
        // so it no longer takes taps.
        if (packetDto.isCancel()) {
            if (packetDto.isReceived())
                viewHolder.fileNameText.setText("Cancelled ");
            else
                viewHolder.fileNameText.setText("Cancelled ");
            viewHolder.cancelLayout.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.fileNameText.setText(txtName);
            // The cancel area disappears once progress exceeds 99: at 100 it is hidden, and at 99
            // it is still shown.
            if (Integer.parseInt(txtPrg) > 99) {
                viewHolder.cancelLayout.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.cancelLayout.setVisibility(View.VISIBLE);
            }
        }

        // For example, a photo at 45 shows "photo 45%" with the bar at 45.
        viewHolder.percentageText.setText(typeTxt + " " + txtPrg + "%");
        viewHolder.progressBar.setProgress(Integer.parseInt(txtPrg));

        viewHolder.fileSizeText.setVisibility(View.VISIBLE);

        // The size text is only updated when the item has a size.
        if (packetDto.getFileSize() != null) {
            viewHolder.fileSizeText.setText(FileTransferHelper.readableFileSize(packetDto.getFileSize().longValue()));
        }
        DebugLog.debugLog(logTag, " " + packetDto.getFriendProfileUrl() + " " + packetDto.getFriendName());
        LiveUtils.loadProfileImage(packetDto.getFriendProfileUrl(), viewHolder.userImage, Priority.IMMEDIATE, R.drawable.a_dummy1);

        // New listeners are made on every bind so each one captures this row's item, its per-type
        // folder as basePath and its bind-time position.
        viewHolder.infoPanel.setOnClickListener(new FileItemClickListener(this,packetDto,newFilePath));

        viewHolder.cancelLayout.setOnClickListener(new CancelClickListener(this,viewHolder,packetDto,position));
    }

    @Override
    public int getItemCount() {
        // Returns 0 rather than throwing when the list is null.
        return items != null ? items.size() : 0;
    }

    /**
     * Looks up each row view once, when the holder is created. Its fields are private yet read
     * directly by the enclosing adapter, which Java allows for nested classes. cancelLayout is
     * package-visible because CancelClickListener animates it.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private View rootView;

        private TextView fileNameText;
        private TextView fileSizeText;
        private TextView percentageText;

        private RelativeLayout infoPanel;
        private ProfileImageView userImage;
        private ProgressBar progressBar;
        private ImageView thumbnail;
        RelativeLayout cancelLayout;
        private TextView fileCountText;

        private RelativeLayout headerLayout;
        private TextView onlineText;
        private TextView fromText;

        public ItemViewHolder(View view) {
            super(view);
            this.rootView = view;
            fileNameText = view.findViewById(R.id.file_name);
            fileSizeText = view.findViewById(R.id.filesize);
            percentageText = view.findViewById(R.id.parcentagesize);
            userImage = view.findViewById(R.id.file_user_image);
            thumbnail = view.findViewById(R.id.default_sender_image);
            progressBar = view.findViewById(R.id.progressbar);
            infoPanel = view.findViewById(R.id.send_receive_info_panel);
            cancelLayout = view.findViewById(R.id.cancel_layout);
            headerLayout = view.findViewById(R.id.item_header);
            onlineText = view.findViewById(R.id.tv_item_header_online);
            fromText = view.findViewById(R.id.tv_item_header_from);
            fileCountText = view.findViewById(R.id.file_count);
        }
    }

    /**
     * Content URIs are resolved through the ContentResolver. Any other scheme uses the extension
     * from the URI text, lowercased and looked up in MimeTypeMap. For example, a file URI ending
     * in "Report.PDF" gives "pdf" and so "application/pdf", while an unknown extension gives null.
     */
    public String getMimeType(Uri uri) {
        String mimeType;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            mimeType = App.getContext().getContentResolver().getType(uri);
        } else {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri
                    .toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    extension.toLowerCase());
        }
        return mimeType;
    }
}
