/*
 * Shows the file transfer menu inside FileTransferMenuActivity: a two-column grid of menu items
 * plus the user's id and name. The view is built once in onCreateView and reused afterwards. The
 * fragment registers itself as the activity's item click listener both on creation and each time
 * it becomes visible, so clicks from the activity reach onItemClick. Selecting position 2 closes
 * the activity.
 */
package com.lantazo.filetransfer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.filetransfer.FileTransferMenuActivity;
import com.lantazo.filetransfer.adapter.FileTransferMenuAdapter;
import com.lantazo.filetransfer.callback.ItemClickListener;
import com.lantazo.filetransfer.callback.TransferMarker;
import com.lantazo.live.R;
import com.lantazo.widgets.CircleImageView;

public class FileTransferMenuFragment extends VisibilityAwareFragment implements ItemClickListener, TransferMarker {

    private RecyclerView recyclerView;
    private View rootView;
    private FileTransferMenuAdapter adapter;
    private CircleImageView profileImage;
    private TextView userIdText;
    private TextView userNameText;
    private FileTransferMenuActivity activity;
    private String TAG = "FileTransferMenuFragment";
    ScrollView scrollView;

    public FileTransferMenuFragment(){

    }
    @Override
    protected void onVisible() {
        // Skipped until onCreateView has stored the activity; when it runs, it also resets the
        // toolbar title.
        if (activity != null) {
            activity.setITransferItemClickListener(this);
            activity.setToolBarTitle(getString(R.string.file_transfer));
        }
    }

    @Override
    protected void onInvisible() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The host must be a FileTransferMenuActivity; the cast throws a ClassCastException
        // otherwise.
        if (activity == null) {
            activity = (FileTransferMenuActivity) getActivity();
            activity.setITransferItemClickListener(this);
        }
        // rootView is kept across calls, so a recreated view hierarchy reuses the same views and
        // adapter instead of inflating again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.user_settings_layout, null);
            scrollView = rootView.findViewById(R.id.scrollview);
            // Posted with a 100 ms delay so the scroll to top runs on the UI thread after this
            // method has returned the view.
            scrollView.postDelayed(new ScrollToTopTask(this),100);

            recyclerView = rootView.findViewById(R.id.user_settings_grid_recycleView);
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(activity, 2);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new FileTransferMenuAdapter(activity, this);
            recyclerView.setAdapter(adapter);
            profileImage = rootView.findViewById(R.id.iTransfer_user_profile_image);
            userIdText = rootView.findViewById(R.id.iTransfer_user_id);
            userIdText.setText(" : "+activity.getUserFormattedId());
            userNameText = rootView.findViewById(R.id.iTransfer_user_name);
            String name = "Alex";
            userNameText.setText(name);
        }
        return rootView;
    }

    @Override
    public void onItemClick(int position, Object object) {
        // Position 2 is the only item that acts here; it finishes the host activity.
        if (position == 2) {
            if(activity!=null){
                activity.finish();
            }
        }
    }
}
