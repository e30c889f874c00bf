/*
 * Hosts ReceiverListFragment and passes it the receive flag and the file list from the launching
 * intent. It holds a Wi-Fi multicast lock from onCreate to onDestroy so multicast packets reach
 * the app while the screen is open. It resets the static selectedItems list on each creation and
 * sends back presses to a registered FileListUpdateListener when one is set. On destroy it
 * releases the transfer manager and discards its instance.
 */
package com.lantazo.filetransfer;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import com.lantazo.filetransfer.datamodel.AppFileItem;
import com.lantazo.filetransfer.callback.FileListUpdateListener;
import com.lantazo.filetransfer.callback.ItemClickListener;
import com.lantazo.filetransfer.utils.FilePathSeriealize;
import com.lantazo.filetransfer.utils.FileTransferManager;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class FileTransferActivity extends AppCompatActivity {

    private String TAG = "FileTransferActivity";
    ReceiverListFragment receiverListFragment;
    private boolean isReceive;
    private FileListUpdateListener viewReceiveItemListener;
    /**
     * Acquired once in onCreate and released once in onDestroy. Without such a lock, Wi-Fi
     * normally filters out multicast packets not addressed to the device.
     */
    private WifiManager.MulticastLock multicastLock = null;
    /**
     * Static, so it is shared by every instance and replaced with an empty list each time onCreate
     * runs.
     */
    public static ArrayList<FileTransferItem> selectedItems;
    private ItemClickListener itemClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filetransfer);
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        multicastLock = wm.createMulticastLock("MulticastLock_LOG");
        multicastLock.acquire();
        if(getIntent().hasExtra("isreceive")) {
            isReceive = getIntent().getBooleanExtra("isreceive", false);
        }

        selectedItems = new ArrayList<>();
        receiverListFragment = new ReceiverListFragment();
        Bundle args = new Bundle();
        args.putBoolean("isreceive", isReceive);
        // Passed through as it is; a missing extra gives the fragment a null list.
        args.putParcelableArrayList("filearray", getIntent().getParcelableArrayListExtra("filearray"));
        receiverListFragment.setArguments(args);
        // commitAllowingStateLoss lets the fragment be added even after state has been saved, at
        // the cost of losing the transaction if the activity is restored.
        getSupportFragmentManager().beginTransaction().add(R.id.transfer_activity_container, receiverListFragment, "receiverlist").commitAllowingStateLoss();
    }

    public void chooseImageFromGallery() {
        // Posting to the UI thread lets this method be called from any thread.
        runOnUiThread(new OpenGalleryRunnable(this));
    }

    public void setViewReceiveItemListener(FileListUpdateListener viewItemListener) {
        this.viewReceiveItemListener = viewItemListener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;

        // Request code 1 rebuilds the shared selection as FilePathSeriealize entries, each
        // carrying type, path, name, package and directory flag.
        if (requestCode == 1) {
            List<AppFileItem> imageList = new ArrayList<>(FileTransferManager.getInstance().getSelectedItemToSend().values());
            ArrayList<FilePathSeriealize> imagesPath = new ArrayList<FilePathSeriealize>();
            DebugLog.debugLog(TAG, " imagesPath size = " + imageList.size() + " " + imageList);
            for (int i = 0; i < imageList.size(); i++) {
                AppFileItem imageFileDTO = new AppFileItem();
                imageFileDTO.setFileType(imageList.get(i).getFileType());
                imageFileDTO.setFilePath(imageList.get(i).getFilePath());
                imageFileDTO.setIsDirectory(imageList.get(i).isDirectory());
                // Name and package stay empty strings for every type except 6.
                String fileName = "", packageName = "";
                // File type 6 carries an app's name and package
                if (imageList.get(i).getFileType() == 6) {
                    fileName = imageList.get(i).getFileName();
                    packageName = imageList.get(i).getPackageName();
                    imageFileDTO.setFileName(imageList.get(i).getFilePath());
                    imageFileDTO.setPackageName(imageList.get(i).getFilePath());
                }

                imagesPath.add(new FilePathSeriealize(imageFileDTO.getFileType(), imageFileDTO.getFilePath(), fileName, packageName, imageFileDTO.isDirectory()));
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Written fully qualified because this FileTransferManager is a different class from the
        // imported utils one. Its transfer is released before the instance is dropped.
        com.lantazo.filetransfer.FileTransferManager.getInstance().releaseiTransfer();
        com.lantazo.filetransfer.FileTransferManager.getInstance().destroyInstance();
        if (multicastLock != null)
            multicastLock.release();
        DebugLog.debugLog("delayTime", "FileTransferActivity onDestroy == ");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Lets the listener handle back through updateUI(0, 0, true). The method then
                // returns false without calling super.
                if (viewReceiveItemListener != null) {
                    viewReceiveItemListener.updateUI(0, 0, true);
                } else finish();
                return false;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    public void setITransferItemClickListener(ItemClickListener clickListener) {
        itemClickListener = clickListener;
    }
}
