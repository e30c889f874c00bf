/*
 * Runs the tap action for one earn row, chosen by the item's type. It starts screens through the
 * adapter's activity.
 */
package com.lantazo.earn.ui;

import android.view.View;

import com.lantazo.earn.downloadapp.DownloadAppListActivity;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.live.R;
import com.lantazo.ring.App;
import com.lantazo.ring.LoadUrlNormalActivity;
import com.lantazo.utils.DialogHelper;

class ItemClickListener implements View.OnClickListener {
    final EarnAdapter adapter;
    final EarnItem item;

    ItemClickListener(EarnAdapter adapter, EarnItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Types 1 to 4 each have a fixed action. Type 2 opens the item's link with its title. Type
        // 3 sends a local event with the values 4155 and 2. Type 4 shows a dialog. Any other type
        // does nothing.
        switch (item.getType()) {
            case 1:
                DownloadAppListActivity.start(adapter.activity);
                break;
            case 2:
                LoadUrlNormalActivity.startActivity(adapter.activity, item.getTitle(), item.getLink());
                break;
            case 3:
                DataPacketQueueProcessor.getInstance().notifyDataReceiveListener(4155, 2);
                break;
            case 4:
                DialogHelper.showDialogWithSingleBtnNoTitle(adapter.activity, App.getContext().getString(R.string.coming_soon), adapter.activity.getResources().getString(R.string.ok), null, true);
                break;
        }
    }
}
