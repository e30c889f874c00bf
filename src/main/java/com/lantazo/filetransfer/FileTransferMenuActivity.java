/*
 * Shows the file-transfer menu screen: a two-column grid of menu entries, a header with a user id
 * and profile image, and a back control that finishes the activity. onCreate inflates the layout
 * and wires the views in initViews, and a ScrollToTopTask posted there later scrolls the page to
 * the top. Other code can install the item-click and receive-view listeners, set the toolbar
 * title, or swap a FileTransferMenuFragment into the menu container.
 */
package com.lantazo.filetransfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantazo.filetransfer.adapter.FileTransferMenuAdapter;
import com.lantazo.filetransfer.callback.FileListUpdateListener;
import com.lantazo.filetransfer.callback.ItemClickListener;
import com.lantazo.filetransfer.fragment.FileTransferMenuFragment;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.ring.App;
import com.lantazo.widgets.CircleImageView;

public class FileTransferMenuActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * Parallel to iconResIds: entry i of each gives the title and icon of the same menu item, so
     * both arrays must keep the same length (six) and the same order.
     */
    public static int[] titleResIds = new int[]{R.string.file_transfer_settings, R.string.file_transfer_history,
            R.string.file_transfer_connect_pc, R.string.file_transfer_web_share, R.string.file_transfer_my_files,
            R.string.file_transfer_vault};
    public static int[] iconResIds = new int[]{R.drawable.ic_settings, R.drawable.ic_history,
            R.drawable.ic_connect_pc, R.drawable.ic_web_share_new, R.drawable.ic_my_files, R.drawable.ic_icon_vault};
    private RecyclerView settingsGrid;
    private ItemClickListener iTransferItemClickListener;
    private FileTransferMenuAdapter menuAdapter;
    private TextView toolBarTitle, userIdText, userNameText;
    private CircleImageView profileImage;

    private FileListUpdateListener viewReceiveItemListener;
    private LinearLayout backLayout;
    private String logTag = "FileTransferMenuActivity";

    ScrollView scrollView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_transfer_menu_layout);
        initViews();
        initExtras();
    }

    private void initViews(){
        scrollView=findViewById(R.id.scrollview);
        // Runs ScrollToTopTask on the UI thread 100 ms later, after onCreate has returned, rather
        // than during view setup.
        scrollView.postDelayed(new ScrollToTopTask(this), 100L);


        settingsGrid = findViewById(R.id.user_settings_grid_recycleView);
        settingsGrid.setLayoutManager(new GridLayoutManager(this, 2));

        menuAdapter = new FileTransferMenuAdapter(this, null);
    	settingsGrid.setAdapter(menuAdapter);

        profileImage = findViewById(R.id.iTransfer_user_profile_image);
        userIdText = findViewById(R.id.iTransfer_user_id);
        // Shows the fixed id from getUserFormattedId after a " : " separator, giving " :
        // 20000001".
        userIdText.setText(" : "+getUserFormattedId());
        userNameText = findViewById(R.id.iTransfer_user_name);
        backLayout = findViewById(R.id.file_transfer_menu_back_ll);
        backLayout.setOnClickListener(this);

        userNameText.setText("");
        Glide.with(App.getContext()).load("")
                .thumbnail(0.5f)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(profileImage);
    }

    /**
     * Returns the same fixed id on every call and reads no user state.
     */
    public String getUserFormattedId(){
        return  "20000001";
    }
    private void initExtras(){

    }

    public void setViewReceiveItemListener(FileListUpdateListener receiveViewListener){
        this.viewReceiveItemListener = receiveViewListener;
    }

    /**
     * Each call builds a new FileTransferMenuFragment and replaces whatever is in
     * file_transfer_menu_container, tagged MENU_FRAGMENT so it can be looked up later. commit()
     * applies the change asynchronously and throws IllegalStateException if it is called after the
     * activity's state has been saved.
     */
    public void loadMenuFragment() {
        DebugLog.debugLog(logTag, "loadMenuFragment called ++++++ ");
        FileTransferMenuFragment fragment = new FileTransferMenuFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.file_transfer_menu_container, fragment, "MENU_FRAGMENT");
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View v) {
        // Only the back layout is handled; clicks from any other view fall through and do nothing.
        switch (v.getId()) {
            case R.id.file_transfer_menu_back_ll:
                finish();
                break;
        }
    }

    public void setITransferItemClickListener(ItemClickListener listener){
        this.iTransferItemClickListener = listener;
    }

    public void setToolBarTitle(String title){
        // Guarded so the call does nothing while toolBarTitle is null.
        if (toolBarTitle != null) {
            toolBarTitle.setText(title);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
