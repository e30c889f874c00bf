/*
 * Click handler for one breadcrumb. It drops every crumb after the tapped one and relists the
 * folder the trail now ends on.
 */
package com.lantazo.filetransfer.fragment;

import android.view.View;

import com.lantazo.filetransfer.datamodel.TitledFile;

class BreadcrumbClickListener implements View.OnClickListener {
    final FileBrowserFragment fragment;
    final TitledFile folder;

    BreadcrumbClickListener(FileBrowserFragment browserFragment, TitledFile titledFile) {
        fragment = browserFragment;
        folder = titledFile;
    }

    @Override
    public void onClick(View v) {
        int breadcrumbIndex = fragment.breadcrumbs.indexOf(folder);
        // Tapping the last crumb does nothing. Example: with crumbs A,B,C,D and B tapped (index
        // 1), indices 3 then 2 are removed, leaving A,B, and B is relisted.
        if (fragment.breadcrumbs.size() > breadcrumbIndex && breadcrumbIndex != fragment.breadcrumbs.size() - 1) {
            for (int crumbIndex = fragment.breadcrumbs.size() - 1; crumbIndex >= breadcrumbIndex + 1; --crumbIndex) {
                fragment.breadcrumbs.remove(crumbIndex);
            }
            fragment.reloadCurrentFolder();
        }
    }
}
