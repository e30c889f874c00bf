/*
 * Holds direct references to the views of one account-summary row, looked up once when the holder
 * is created so later binding can fill them without searching the view tree again. The row layout
 * must contain all four IDs; findViewById returns null for an ID the layout lacks, and that field
 * then stays null.
 */
package com.lantazo.wallet.accountsummary;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;

public class AccountSummaryViewHolder extends RecyclerView.ViewHolder {
    public TextView dateView;
    public TextView fromView;
    public TextView amountView;
    public ImageView amountTypeView;
    public View rootView;

    public AccountSummaryViewHolder(View itemView) {
        super(itemView);
        dateView = itemView.findViewById(R.id.account_summary_date_tv);
        fromView = itemView.findViewById(R.id.account_summary_from_tv);
        amountView = itemView.findViewById(R.id.account_summary_amount_tv);
        amountTypeView = itemView.findViewById(R.id.account_summary_amount_type_iv);
        rootView = itemView;
    }
}
