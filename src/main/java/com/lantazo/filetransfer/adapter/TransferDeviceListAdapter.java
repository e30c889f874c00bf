/*
 * Lists FileMessage entries as friend or device rows in a RecyclerView, showing each entry's
 * friend name and last time. Each bound row gets a DeviceClickListener, which reads the listener
 * field at click time, so the callback given to setCallBack can be set or replaced after rows are
 * bound. The view holder reuses a file-row layout, hiding its file image, mask, selection and more
 * controls and showing the profile image instead.
 */
package com.lantazo.filetransfer.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.filetransfer.callback.ItemClickListener;
import com.lantazo.filetransfer.datamodel.FileMessage;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.widgets.ProfileImageView;

import java.util.List;

public class TransferDeviceListAdapter extends RecyclerView.Adapter<TransferDeviceListAdapter.DeviceViewHolder> {
    private String TAG = "ITransferDeviceListAdapter";
    private Activity activity;
    private List<FileMessage> items;
    /**
     * Package-visible so DeviceClickListener can read it; stays null until setCallBack is called,
     * and clicks are ignored while it is null.
     */
    ItemClickListener listener;
    public static String FRIEND_ID_KEY = "it_friend_id";

    public TransferDeviceListAdapter(Activity activity, List<FileMessage> items) {
        this.activity = activity;
        this.items = items;
    }

    public void setCallBack(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public DeviceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.transfer_folder_single_item, parent, false);
        return new DeviceViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DeviceViewHolder holder, int position) {
        FileMessage file = items.get(position);
        // Logs the profile URL, but nothing in binding loads it into profileImage.
        DebugLog.debugLog(TAG, "onBindViewHolder url = " + file.getProfileUrl());
        holder.nameView.setText(file.getFileFriendName().toString().trim());
        holder.sizeView.setText("Last Time: " + file.getFileCreationDate());
        holder.itemView.setOnClickListener(new DeviceClickListener(this, file));
    }

    @Override
    public int getItemCount() {
        // A null list gives a count of 0 instead of throwing, so the adapter can exist before its
        // data does.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }


    /**
     * Looks up every child view once per inflated row and fixes the visibilities for this list;
     * binding only changes the name and time texts.
     */
    public static class DeviceViewHolder extends RecyclerView.ViewHolder {
        private final View itemView;
        private ProfileImageView profileImage;
        private TextView nameView;
        private TextView sizeView;
        private ImageView imageView;
        private ImageView moreButton;
        private ImageView maskView;
        private ImageView selectView;

        public DeviceViewHolder(View view) {
            super(view);
            itemView = view;
            moreButton = view.findViewById(R.id.moreBtn);
            moreButton.setVisibility(View.GONE);
            sizeView = view.findViewById(R.id.file_size);
            imageView = view.findViewById(R.id.file_image);
            imageView.setVisibility(View.GONE);
            profileImage = view.findViewById(R.id.user_profile_img);
            profileImage.setVisibility(View.VISIBLE);
            nameView = view.findViewById(R.id.file_name);
            maskView = view.findViewById(R.id.file_image_mask);
            maskView.setVisibility(View.GONE);
            selectView = itemView.findViewById(R.id.select_folder);
            selectView.setVisibility(View.GONE);
        }

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
