/*
 * Bottom sheet listing apps that accept plain-text shares, so the user can send a URL to one of
 * them. newInstance stores the URL, role id and hide flag as arguments. onActivityCreated reads
 * them and starts one LoadTask, whose listener queries targets, sorts them off the main thread and
 * fills the RecyclerView. A tap hands off to ShareItemClickListener, which builds the intent from
 * shareUrl and roleId.
 */
package com.lantazo.live.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lantazo.live.R;
import com.lantazo.live.adapter.AppListAdapter;
import com.lantazo.live.utils.LiveUtils;

import java.util.Collections;
import java.util.List;

public class ShareSheet extends BottomSheetDialogFragment {
    public static String EXTRA_SHARE_URL = "extra_share_url_live";
    public static String ROLE_ID = "role_id_live";
    public static String EXTRA_HIDE_RING_ID = "extra_hide_ringID";
    private LoadTask loadTask;
    private boolean hideRingId;
    private Context context;

    private TextView titleView;
    /**
     * Package-visible fields here are read or filled directly by ShareLoadListener,
     * ShareAppComparator and ShareItemClickListener.
     */
    ProgressBar loadingBar;
    private RecyclerView recyclerView;

    PackageManager packageManager;
    /**
     * Filled in onPreExecute on the main thread, then sorted in place by filterApps on the worker
     * thread before showApps reads it.
     */
    List<ResolveInfo> resolvedApps;

    String shareUrl;
    long roleId;

    private BottomSheetBehavior.BottomSheetCallback behaviorCallback = new ShareSheetStateCallback(this);
    private View contentView = null;
    private AppListAdapter.OnItemClickListener itemClickListener = new ShareItemClickListener(this);

    public static ShareSheet newInstance(String shareUrl, long roleId, boolean hideRingId) {
        ShareSheet dialogFragment = new ShareSheet();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SHARE_URL, shareUrl);
        bundle.putLong(ROLE_ID, roleId);
        bundle.putBoolean(EXTRA_HIDE_RING_ID, hideRingId);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * Works only after setupDialog has inflated contentView.
     */
    private View findView(int resId) {
        return contentView.findViewById(resId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Taken here, before onActivityCreated starts the load that queries it.
        packageManager = context.getPackageManager();
        this.context = context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        shareUrl = getArguments().getString(EXTRA_SHARE_URL);
        roleId = getArguments().getLong(ROLE_ID, 0);
        hideRingId = getArguments().getBoolean(EXTRA_HIDE_RING_ID, false);
        bindViews();
        // The null check stops a repeated onActivityCreated from starting a second load.
        // executeOnExecutor uses the shared thread pool, while plain execute uses AsyncTask's
        // default serial executor.
        if (loadTask == null) {
            loadTask = new LoadTask(new ShareLoadListener(this));
            if (LiveUtils.executeAsysTaskWithPool()) {
                loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                loadTask.execute();
            }
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Inflated once per instance and attached to each new dialog; bindViews later looks up its
        // views in this same contentView.
        if (contentView == null) {
            contentView = View.inflate(getContext(), R.layout.live_bottom_sheet_dialog_layout, null);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.windowAnimations = R.style.DialogAnimation;
        }
        dialog.setContentView(contentView);
    }

    /**
     * Runs from onPostExecute on the main thread after filterApps has sorted resolvedApps. Each
     * call builds a new adapter over that list.
     */
    final void showApps() {
        AppListAdapter adapter = new AppListAdapter(context, packageManager, resolvedApps);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(itemClickListener);
    }

    final void filterApps() {
        // sort preferred apps first, then by label; optionally drop this app from the front
        Collections.sort(resolvedApps, new ShareAppComparator(this));
        if (hideRingId) {
            // Relies on the comparator always sorting com.lantazo.live to index 0. resolvedApps
            // must be non-empty here, or get(0) throws.
            if (resolvedApps.get(0).activityInfo.packageName.equals("com.lantazo.live")) {
                resolvedApps.remove(0);
            }
        }
    }

    private void bindViews() {
        titleView = (TextView) findView(R.id.dialog_title);
        loadingBar = (ProgressBar) findView(R.id.progess_bar);
        recyclerView = (RecyclerView) findView(R.id.dialog_recycle_view);
    }

    /**
     * Static, so the task holds no implicit reference to the sheet. Each stage forwards to the
     * listener, and doInBackground returns null because no result is passed on.
     */
    private static class LoadTask extends AsyncTask {
        LoadListener listener;

        public LoadTask(LoadListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            listener.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object[] params) {
            listener.doInBackground();
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            listener.onPostExecute();
        }
    }

    /**
     * Hooks in AsyncTask order: onPreExecute and onPostExecute run on the main thread,
     * doInBackground on a worker thread.
     */
    interface LoadListener {
        void onPreExecute();

        void doInBackground();

        void onPostExecute();
    }
}
