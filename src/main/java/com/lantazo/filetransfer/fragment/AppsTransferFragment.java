/*
 * Shows the device's installed user apps in a four-column grid so they can be picked for transfer.
 * onCreateView inflates the layout once, builds the grid with an adapter over an empty list, then
 * starts a worker thread. The worker fills appList through getInstalledApps and posts back to the
 * UI thread, where a new adapter replaces the first one and the header shows the count. onVisible,
 * driven by the visibility base class, hands the current adapter's listener to the host activity
 * and resyncs its selection from the shared transfer manager.
 */
package com.lantazo.filetransfer.fragment;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.filetransfer.CustomPhotoGalleryActivity;
import com.lantazo.filetransfer.FileTransferHelper;
import com.lantazo.filetransfer.adapter.AppsAdapter;
import com.lantazo.filetransfer.datamodel.AppInfo;
import com.lantazo.filetransfer.utils.FileTransferManager;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppsTransferFragment extends VisibilityAwareFragment implements View.OnClickListener {

    CustomPhotoGalleryActivity activity;
    RecyclerView recyclerView;
    LinearLayout navigationPanel;
    TextView totalAppsText;
    private String TAG = "AppsTransferFragment";
    private View rootView;
    /**
     * Starts empty and is replaced, not filled, by the background load. The first adapter was
     * given the old empty list object, so ShowAppsRunnable builds a fresh adapter around the new
     * one.
     */
    ArrayList<AppInfo> appList = new ArrayList<>();
    AppsAdapter adapter;
    private GridLayoutManager layoutManager;
    private int spanCount = 4;

    public AppsTransferFragment() {
    }

    @Override
    protected void onVisible() {
        if (adapter != null && activity != null) {
            // The activity is given this adapter's listener before the selection is resynced from
            // the shared manager.
            activity.setListener(adapter.getListener());
            adapter.syncSelection(FileTransferManager.getInstance().getSelectedFileToSyncAdapterData(6));
        }

        // Clears any item-click listener left by the photo or video tab, which register themselves
        // there in their own onVisible.
        if (activity != null) activity.setITransferItemClickListener(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The activity is cached once. The runnables read it from this field, so it must be set
        // before loadApps starts.
        if (activity == null) {
            activity = (CustomPhotoGalleryActivity) getActivity();
        }

        // The view is kept across calls, so a recreated view reuses it and the app list loads only
        // once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.photo_transfer_layout, null);
            initViews();
            loadApps();
        }
        return rootView;
    }

    private void initViews() {
        navigationPanel = rootView.findViewById(R.id.folder_navigation_panel);
        totalAppsText = rootView.findViewById(R.id.total_apps);
        navigationPanel.setVisibility(View.GONE);
        recyclerView = rootView.findViewById(R.id.photo_transfer_recycler_view);
        layoutManager = new GridLayoutManager(recyclerView.getContext(), spanCount);
        recyclerView.setLayoutManager(layoutManager);
        // Placeholder adapter over the still-empty list, so the grid has an adapter until the load
        // finishes.
        adapter = new AppsAdapter(activity, appList);
        recyclerView.setAdapter(adapter);

    }

    private void loadApps() {
        // PackageManager queries and icon loading run off the UI thread, and LoadAppsRunnable
        // posts the result back.
        new Thread(new LoadAppsRunnable(this)).start();
    }


    /**
     * Runs on the worker thread through LoadAppsRunnable. Each kept app gets its label, package
     * name, icon and APK path, plus its byte size read from the file at publicSourceDir in both
     * raw and readable form.
     */
    final ArrayList<AppInfo> getInstalledApps(boolean getSysPackages) {
        ArrayList<AppInfo> res = new ArrayList<AppInfo>();
        PackageManager packageManager = activity.getPackageManager();
        List<ApplicationInfo> packs = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo appInfo : packs) {
            // only launchable apps that are neither system apps nor updated system apps
            if (packageManager.getLaunchIntentForPackage(appInfo.packageName) != null) {
                if (((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0)) {
                    if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                        AppInfo newApp = new AppInfo();
                        newApp.setAppsName(appInfo.loadLabel(activity.getPackageManager()).toString());
                        newApp.setPackageName(appInfo.packageName);
                        newApp.setAppIcon(appInfo.loadIcon(activity.getPackageManager()));
                        newApp.setAppsPath(appInfo.publicSourceDir);
                        DebugLog.debugLog(TAG, "appInfo.publicSourceDir == " + appInfo.publicSourceDir + " appInfo.getAppsName == " + newApp.getAppsName());
                        // File.length() returns 0 when the path can't be read, so such an app is
                        // listed with a size of zero instead of failing.
                        File file = new File(newApp.getAppsPath());
                        newApp.setFileSize(file.length());
                        newApp.setAppSize(FileTransferHelper.readableFileSize(file.length()));
                        res.add(newApp);
                    }
                }
            }
        }
        return res;
    }

    @Override
    public void onClick(View v) {


    }

    @Override
    protected void onInvisible() {

    }
}
