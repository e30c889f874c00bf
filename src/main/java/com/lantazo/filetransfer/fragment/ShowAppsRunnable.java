/*
 * UI-thread step after the app load: shows the header with the count, for example "Apps (12)" for
 * twelve apps, and replaces the placeholder adapter with an AppsAdapter over the loaded list.
 */
package com.lantazo.filetransfer.fragment;

import android.view.View;

import com.lantazo.filetransfer.adapter.AppsAdapter;

class ShowAppsRunnable implements Runnable {
    final LoadAppsRunnable task;

    ShowAppsRunnable(LoadAppsRunnable loadappsrunnable) {
        task = loadappsrunnable;
    }

    @Override
    public void run() {
        task.fragment.navigationPanel.setVisibility(View.VISIBLE);
        task.fragment.totalAppsText.setText("Apps (" + task.fragment.appList.size() + ")");
        // The fragment's adapter field now points at this adapter, which is the one onVisible
        // later uses.
        task.fragment.adapter = new AppsAdapter(task.fragment.activity, task.fragment.appList);
        task.fragment.recyclerView.setAdapter(task.fragment.adapter);
    }
}
