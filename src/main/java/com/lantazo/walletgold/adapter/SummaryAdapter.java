/*
 * Shows a gold coin account summary as a list whose first row is a header with the coin balance
 * and whose remaining rows are transactions. Row positions are shifted by one against the
 * transaction list, and the view type follows the position: 1 for the header, 0 for a transaction
 * row. New transactions are merged in without duplicates and the list is re-sorted before the
 * whole list is refreshed, while setCoin refreshes only the header.
 */
package com.lantazo.walletgold.adapter;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;
import com.lantazo.wallet.accountsummary.AccountSummaryViewHolder;
import com.lantazo.walletgold.helpers.CoinAmountFormatter;
import com.lantazo.walletgold.models.WalletTransaction;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * SummaryAdapter is used for Holding GoldCoin Summary
 */
public class SummaryAdapter extends RecyclerView.Adapter<AccountSummaryViewHolder>
{
	/**
	 * The list given to the constructor is kept as is, so addSummaryList grows and sorts the
	 * caller's list.
	 */
	private List<WalletTransaction> transactions;
	private double coinBalance;

	public SummaryAdapter(List<WalletTransaction> transactionList)
	{
		this.transactions = transactionList;
	}

	public void addSummaryList(List<WalletTransaction> list)
	{
		for (WalletTransaction t : list)
		{
			addIfAbsent(t);
		}
		// Sorting after the whole merge uses WalletTransaction's natural order.
		Collections.sort(transactions);
		notifyDataSetChanged();
	}

	private void addIfAbsent(WalletTransaction t)
	{
		// contains compares with equals, so an equal transaction already held is skipped; each
		// check scans the whole list.
		if (!transactions.contains(t))
		{
			transactions.add(t);
		}
	}

	public void setCoin(double mCoin)
	{
		this.coinBalance = mCoin;
		// Position 0 is the header row, the only one that shows the balance.
		notifyItemChanged(0);
	}

	@NonNull
	@Override
	public AccountSummaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		View viewGroup = null;

		LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
		switch (viewType)
		{
			case 1:
				viewGroup = layoutInflater.inflate(R.layout.wallet_goldcoin_account_summary_header_layout, parent, false);
				break;
			case 0:
				viewGroup = layoutInflater.inflate(R.layout.wallet_goldcoin_account_summary_layout, parent, false);
				break;

		}

		return new AccountSummaryViewHolder(viewGroup);
	}

	@Override
	public void onBindViewHolder(@NonNull AccountSummaryViewHolder holder, int position)
	{
		if (position == 0)
		{
			View view = holder.itemView;
			int viewType = getItemViewType(position);
			switch (viewType)
			{
				case 1:
					TextView coinTextView = view.findViewById(R.id.total_coin_tv);
					coinTextView.setText(CoinAmountFormatter.getFormattedAmount(coinBalance));
					break;
			}
		}
		else
		{
			// Subtracting one skips the header, so position 3 binds transactions.get(2).
			WalletTransaction transaction = transactions.get(position - 1);

			// A time of 0 means no date, and the date view is cleared.
			if (transaction.getTransactionTime() != 0)
			{
				String format = "MMM dd, yyyy";
				String finalString = DateFormat.format(format, new Date(transaction.getTransactionTime())).toString();
				holder.dateView.setText(finalString);
			}
			else
			{
				holder.dateView.setText("");
			}

			holder.fromView.setText(transaction.getName());

			// A value of 1 shows the incoming icon and 2 the outgoing icon.
			if (transaction.getToOrFrom() == 1)
			{
				holder.amountTypeView.setImageResource(R.drawable.summary_amount_in);
			}
			else if (transaction.getToOrFrom() == 2)
			{
				holder.amountTypeView.setImageResource(R.drawable.summary_amount_out);
			}
			holder.amountView.setText(CoinAmountFormatter.getFormattedAmount(transaction.getAmount()));
		}
	}

	@Override
	public int getItemCount()
	{
		// The extra row is the header, so an empty transaction list still shows one row.
		return transactions.size() + 1;
	}

	@Override
	public int getItemViewType(int position)
	{
		return position == 0 ? 1 : 0;
	}
}
