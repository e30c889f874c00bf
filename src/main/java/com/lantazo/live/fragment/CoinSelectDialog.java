/*
 * Bottom-sheet dialog that lists coin amounts to pick from, for either a subscription fee or a
 * call tariff. The caller passes the list, the mode and a listener through setListener before the
 * view is created. The view is built once and shows a progress bar until the list has items. The
 * listener is handed to the adapter, which reports the choice, and the caller calls notifyAdapter
 * or progressGone as data arrives.
 */
package com.lantazo.live.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lantazo.live.R;
import com.lantazo.live.adapter.CoinSelectAdapter;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.ring.ui.CustomLinearLayoutManager;

import java.util.ArrayList;

public class CoinSelectDialog extends BottomSheetDialogFragment implements View.OnClickListener {

	public interface Listener {
		void coin(float coin);
		void dismiss();
	}
	
	RecyclerView recyclerView;
	CoinSelectAdapter adapter;

	private String tag = "CoinSelectFragment";
	public Listener listener;
	private ArrayList<Float> coinList;
	private boolean subscription = false;
	private ProgressBar progressBar;

	/**
	 * Must be called before onCreateView, because initViews reads these fields. The list is held
	 * by reference, so items added later appear after notifyAdapter.
	 */
	public void setListener(ArrayList<Float> coinList, boolean isSubscribtion, Listener listener) {
		this.listener = listener;
		this.coinList = coinList;
		this.subscription = isSubscribtion;
	}

	public void notifyAdapter() {
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}

	public void progressGone(){
		if(progressBar != null){
			progressBar.setVisibility(View.GONE);
		}
	}

	public CoinSelectDialog() {
	}

	View rootView = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is cached, so a later onCreateView returns the same views and initViews
		// runs only once.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.coin_dialog, container, false);
			initViews();
		}
		return rootView;
	}

	private void initViews() {

		progressBar = rootView.findViewById(R.id.live_data_loading);
		// A null or empty list keeps the spinner visible until progressGone is called.
		if(coinList != null && coinList.size()>0){
			progressBar.setVisibility(View.GONE);
		}else{
			progressBar.setVisibility(View.VISIBLE);
		}

		recyclerView = rootView.findViewById(R.id.coin_rv);

		// The subscription flag picks the currency the adapter shows: the subscription currency
		// when true, the tariff currency otherwise.
		adapter = new CoinSelectAdapter(coinList,getActivity(),subscription,subscription? LiveStreamingHelper.getInstance().getSubscriptionCurrency()
		: LiveStreamingHelper.getInstance().getTarrifCurrency(), listener);
		CustomLinearLayoutManager mLayoutManager = new CustomLinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setAdapter(adapter);

		rootView.findViewById(R.id.report_cancel_holder).setOnClickListener(this);
	}




	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.report_cancel_holder) {
			if (listener != null) {
				listener.dismiss();
			}
			dismiss();
		}

	}



	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if(listener!=null){
			listener.dismiss();
		}
	}
}
