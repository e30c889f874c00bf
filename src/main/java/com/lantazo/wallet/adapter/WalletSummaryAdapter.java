/*
 * RecyclerView adapter for a wallet account summary. Row 0 is a header, and each later row shows
 * one transaction, taken from items[position - 1]. The available flag is fixed at construction and
 * chooses both the header (cash total or coin totals) and how transaction rows are drawn. setCoin
 * and setCashAmount store header values and redraw only row 0, while addSummaryList merges new
 * transactions without duplicates and sorts the whole list again.
 */
package com.lantazo.wallet.adapter;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;
import com.lantazo.wallet.accountsummary.AccountSummaryViewHolder;
import com.lantazo.wallet.model.WalletTransaction;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class WalletSummaryAdapter extends RecyclerView.Adapter<AccountSummaryViewHolder> {

    /**
     * Kept by reference and appended to in place, so it must be mutable and non-null; getItemCount
     * reads its size.
     */
    private List<WalletTransaction> items;
    private long totalCoin;
    private long myCoin;
    private long giftCoin;
    private boolean available;
    private double cashAmount;
    private String cashCurrency;

    public WalletSummaryAdapter(List<WalletTransaction> items, boolean available) {
        this.items = items;
        this.available = available;
    }

    /**
     * Duplicates are found through contains, and so through WalletTransaction's equals; each check
     * scans the list. The sort uses WalletTransaction's natural order.
     */
    public void addSummaryList(List<WalletTransaction> list) {
        Iterator it = list.iterator();
        while (it.hasNext()) {
            addIfAbsent((WalletTransaction) it.next());
        }
        Collections.sort(items);
        notifyDataSetChanged();
    }

    private void addIfAbsent(WalletTransaction transaction) {
        if (!this.items.contains(transaction)) {
            this.items.add(transaction);
        }
    }

    public void setCoin(long totalCoin, long myCoin, long giftCoin) {
        this.totalCoin = totalCoin;
        this.myCoin = myCoin;
        this.giftCoin = giftCoin;
        notifyItemChanged(0);
    }

    public void setCashAmount(double cashAmount, String cashCurrency) {
        this.cashAmount = cashAmount;
        // A null currency is stored as an empty string, so after this call the header text does
        // not contain the word null.
        this.cashCurrency = cashCurrency == null ? "" : cashCurrency;
        notifyItemChanged(0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            // View type 0 is a transaction row; the header is type 1 when available (cash header)
            // and type 2 otherwise (coin header).
            return available ? 1 : 2;
        }
        return 0;
    }

    @Override
    public AccountSummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Stays null for an unknown view type; getItemViewType returns only 0, 1 or 2.
        View headerView = null;
        switch (viewType) {
            case 0:
                headerView = inflater.inflate(R.layout.wallet_account_summary_layout, parent, false);
                break;
            case 1:
                headerView = inflater.inflate(R.layout.wallet_account_summary_available_header_layout, parent, false);
                break;
            case 2:
                headerView = inflater.inflate(R.layout.wallet_account_summary_gift_header_layout, parent, false);
                break;
            default:
                break;
        }
        return new AccountSummaryViewHolder(headerView);
    }

    @Override
    public void onBindViewHolder(AccountSummaryViewHolder holder, int position) {
        if (position == 0) {
            View summaryView = holder.itemView;
            // Header rows bind only their totals and return before the transaction code below.
            switch (getItemViewType(position)) {
                case 1:
                    ((TextView) summaryView.findViewById(R.id.total_cash_tv)).setText(this.cashAmount + " " + this.cashCurrency);
                    return;
                case 2:
                    ((TextView) summaryView.findViewById(R.id.total_coin_tv)).setText(this.totalCoin + "");
                    ((TextView) summaryView.findViewById(R.id.my_coin_tv)).setText(this.myCoin + "");
                    ((TextView) summaryView.findViewById(R.id.gift_coin_tv)).setText(this.giftCoin + "");
                    return;
                default:
                    return;
            }
        }
        // Row n shows items[n - 1]; for example, row 1 is the first transaction after sorting.
        WalletTransaction item = this.items.get(position - 1);
        // A time of 0 clears dateView. Otherwise it is formatted as, for example, "Mar 05, 2021".
        if (item.getTransactionTime() != 0) {
            holder.dateView.setText(DateFormat.format("MMM dd, yyyy", new Date(item.getTransactionTime())).toString());
        } else {
            holder.dateView.setText("");
        }
        holder.fromView.setText(item.getName());
        // Cash mode. Direction 1 or 2 chooses a pin icon, and any other value keeps the icon the
        // recycled holder already had. The amount shows with the item's currency, or with the
        // header currency when the item has none.
        if (available) {
            if (item.getToOrFrom() == 1) {
                holder.amountTypeView.setImageResource(R.drawable.pin);
            } else if (item.getToOrFrom() == 2) {
                holder.amountTypeView.setImageResource(R.drawable.pin_add);
            }
            TextView textView = holder.amountView;
            StringBuilder sb = new StringBuilder();
            sb.append(String.valueOf(item.getAmount()));
            sb.append(" ");
            sb.append(item.getCurrency() == null ? this.cashCurrency : item.getCurrency());
            textView.setText(sb.toString());
            return;
        }
        // Coin mode. Gift transactions use the gift icons and other transactions use the coin
        // icons, each chosen by direction 1 or 2. The amount is shown cast to int.
        if (item.isGift()) {
            if (item.getToOrFrom() == 1) {
                holder.amountTypeView.setImageResource(R.drawable.name_gift);
            } else if (item.getToOrFrom() == 2) {
                holder.amountTypeView.setImageResource(R.drawable.name_gift_add);
            }
            holder.amountView.setText(String.valueOf((int) item.getAmount()));
            return;
        }
        if (item.getToOrFrom() == 1) {
            holder.amountTypeView.setImageResource(R.drawable.name_coin);
        } else if (item.getToOrFrom() == 2) {
            holder.amountTypeView.setImageResource(R.drawable.name_coin_add);
        }
        holder.amountView.setText(String.valueOf((int) item.getAmount()));
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so the header shows even when there are no transactions.
        return this.items.size() + 1;
    }
}
