/*
 * Shows a bottom sheet listing donation pages, with one tappable row per item and the current
 * donation page highlighted. A caller hands in the list and a listener through setListener before
 * the sheet's view is built. The fragment keeps that list reference, so a caller that changes the
 * list later calls notifyAdapter to redraw it. Tapping a row passes that row's DonationPageDto to
 * the listener's message callback, and closing the sheet calls the listener's dismiss callback.
 */
package com.lantazo.live.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lantazo.live.R;
import com.lantazo.live.model.DonationPageDto;
import com.lantazo.live.model.LiveStreamingHelper;
import com.lantazo.ring.ui.CustomLinearLayoutManager;

import java.util.ArrayList;

public class DonationSelectFragment extends BottomSheetDialogFragment implements View.OnClickListener {
	
    private String logTag = "DonationSelectFragment";
    private View rootView = null;
    private DonationAdapter adapter;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    public DonationSelectListener listener;
    private ArrayList<DonationPageDto> items;
    
    /**
     * Stores both values by reference. If items is still null when the view binds, getItemCount
     * returns 0 and the sheet shows no rows.
     */
    public void setListener(ArrayList<DonationPageDto> items, DonationSelectListener listener) {
        this.listener = listener;
        this.items = items;
    }
    
    /**
     * Does nothing until onCreateView has run initViews, because before that the adapter is null.
     */
    public void notifyAdapter() {
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Hides the loading spinner once the caller has data. The null check makes a call before the
     * view exists a no-op.
     */
    public void progressGone() {
        if(progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and wires the views only once, so a later onCreateView call returns the same
        // view and keeps the adapter that was already set.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.coin_dialog, container, false);
            initViews();
        }
        return rootView;
    }
    
    private void initViews() {
        progressBar = rootView.findViewById(R.id.live_data_loading);
        // The cancel row in the shared coin_dialog layout is hidden here. Its click listener is
        // still set below.
        rootView.findViewById(R.id.report_cancel_holder).setVisibility(View.GONE);
        recyclerView = rootView.findViewById(R.id.coin_rv);
        adapter = new DonationAdapter();
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        rootView.findViewById(R.id.report_cancel_holder).setOnClickListener(this);
    }
    
    @Override
    public void onClick(View view) {
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener is notified only after the framework has finished its own dismiss handling.
        super.onDismiss(dialog);
        if(listener != null) {
            listener.dismiss();
        }
    }
    
    class DonationAdapter extends RecyclerView.Adapter<DonationAdapter.DonationViewHolder> {
        
        @Override
        public DonationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.donation_select_layout, parent, false);
            return new DonationViewHolder(view);
        }
        
        @Override
        public void onBindViewHolder(DonationViewHolder holder, int position) {
            if(items != null) {
                final DonationPageDto donationPageDto = items.get(position);
                holder.messageView.setText(donationPageDto.getName());
                // Each row is highlighted when its id equals the donation page id held by
                // LiveStreamingHelper.
                if(donationPageDto.getUtId() == LiveStreamingHelper.getInstance().getDonationPageId()) {
                    holder.root.setBackgroundResource(R.color.about_box_color);
                }else {
                    // Both branches set a background, because a recycled holder still carries the
                    // background from the row it showed before.
                    holder.root.setBackgroundResource(R.color.transparent);
                }
                // The listener captures the DTO at bind time, so a tap reports the item that was
                // bound to this holder, not one looked up again by position.
                holder.root.setOnClickListener(new View.OnClickListener() {
    
                    @Override
                    public void onClick(View view) {
                        if(listener != null) {
                            listener.message(donationPageDto);
                        }
                    }
                });
            }
        }
        
        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
        
        
        /**
         * Keeps the whole row view as root so the highlight and the tap cover the full row, not
         * just the text.
         */
        public class DonationViewHolder extends RecyclerView.ViewHolder {
            private TextView messageView;
            private View root;
            
            public DonationViewHolder(View itemView) {
                super(itemView);
                root = itemView;
                messageView = itemView.findViewById(R.id.donation_message);
            }
        }
    }
    
    /**
     * dismiss is called after the sheet closes, and message is called with the item the user
     * tapped.
     */
    public interface DonationSelectListener {
        void dismiss();
        void message(DonationPageDto donationPageDto);
    }
    
}
