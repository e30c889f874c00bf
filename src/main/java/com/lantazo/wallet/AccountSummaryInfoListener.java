/*
 * Shows an info dialog when its view is clicked, picking the layout by the activity's current tab
 * index, and wires the dialog's tv_got_it text to an InfoDialogDismissListener that closes it.
 */
package com.lantazo.wallet;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lantazo.live.R;

class AccountSummaryInfoListener implements View.OnClickListener {
    final WalletAccountSummaryActivity activity;

    AccountSummaryInfoListener(WalletAccountSummaryActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        final int layoutId;
        // Tab index 1 uses the gold-coin info layout; every other index, such as 0 or 2, uses the
        // general one.
        if(activity.selectedTab == 1) layoutId = R.layout.dialog_golcoin_account_summary_icon_info;
        else layoutId = R.layout.dialog_account_summary_icon_info;

        View view = LayoutInflater.from(activity).inflate(layoutId, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setCancelable(true);
        builder.setView(view);
        Dialog dialog = builder.create();
        // A transparent window background means only the inflated layout's own background is
        // drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        // The lookup follows show() because an AlertDialog installs its view when first shown;
        // before that it could return null.
        TextView gotItText = dialog.findViewById(R.id.tv_got_it);
        gotItText.setOnClickListener(new InfoDialogDismissListener(AccountSummaryInfoListener.this, dialog));
    }
}
