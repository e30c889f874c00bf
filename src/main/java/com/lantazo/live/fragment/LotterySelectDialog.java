/*
 * Shows a bottom sheet that lists DonationPageDTO items to pick from. The caller passes the item
 * list and a listener through setListener; the adapter reads that list directly on each bind, so
 * later changes show after notifyAdapter. Tapping a row sends its item to listener.message, and
 * closing the sheet calls listener.dismiss. The view is inflated and wired once and reused by
 * later onCreateView calls.
 */
package com.lantazo.live.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lantazo.live.R;
import com.lantazo.live.model.DonationPageDTO;
import com.lantazo.ring.ui.CustomLinearLayoutManager;

import java.util.ArrayList;

public class LotterySelectDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    private String tag = "LotterySelectFragment";
    private View rootView = null;
    private RecyclerView recyclerView;
    private LotteryAdapter adapter;
    private ArrayList<DonationPageDTO> lotteryItems;
    private ProgressBar progressBar;
    /**
     * Public so the row click listeners can reach it through the adapter's dialog field. It may be
     * null, which makes row taps and dismissal do nothing.
     */
    public LotteryListener listener;

    /**
     * Keeps the caller's list reference rather than a copy, so rows show whatever that list holds
     * when they are bound.
     */
    public void setListener(ArrayList<DonationPageDTO> lotteryItems, LotteryListener listener) {
        this.listener = listener;
        this.lotteryItems = lotteryItems;
    }

    /**
     * Does nothing until onCreateView has built the adapter, so calling it earlier has no effect.
     */
    public void notifyAdapter() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Lets the owner hide the spinner; it does nothing before the views are bound.
     */
    public void progressGone() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and setupViews run only once, so a recreated view reuses the same root,
        // adapter and layout manager.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.coin_dialog, container, false);
            setupViews();
        }
        return rootView;
    }

    private void setupViews() {
        progressBar = rootView.findViewById(R.id.live_data_loading);
        // The cancel row of the shared layout is hidden for this sheet.
        rootView.findViewById(R.id.report_cancel_holder).setVisibility(View.GONE);
        recyclerView = rootView.findViewById(R.id.coin_rv);
        adapter = new LotteryAdapter();
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        rootView.findViewById(R.id.report_cancel_holder).setOnClickListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Any exception from the listener's dismiss is caught and dropped, so it does not leave
        // the framework's dismiss callback; super.onDismiss has already run by then.
        try {
            if(listener!= null){
                listener.dismiss();
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Reads the enclosing dialog's lotteryItems on every bind and count, so it follows whatever
     * list reference the dialog holds at that moment.
     */
    class LotteryAdapter extends RecyclerView.Adapter<LotteryAdapter.LotteryViewHolder> {
        /**
         * Exposes the enclosing dialog so LotteryItemClickListener can reach its listener.
         */
        final LotterySelectDialog dialog = LotterySelectDialog.this;

        @NonNull
        @Override
        public LotteryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.donation_select_layout, parent, false);
            return new LotteryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull LotteryViewHolder holder, int position) {
            // getItemCount reports 0 for a null list, so no bind normally arrives then. The check
            // covers a list set to null through setListener before the adapter is notified.
            if (lotteryItems != null) {
                DonationPageDTO item = lotteryItems.get(position);
                holder.messageText.setText(item.getName());
                // The default item gets the highlight colour and every other row a transparent
                // background. Both branches set a colour because a recycled holder would otherwise
                // keep the previous row's background.
                if (item.isDefault()) {
                    holder.container.setBackgroundResource(R.color.about_box_color);
                } else {
                    holder.container.setBackgroundResource(R.color.transparent);
                }
                // A new listener is built on each bind to capture this row's item, so a recycled
                // holder never reports its old item.
                holder.container.setOnClickListener(new LotteryItemClickListener(this, item));
            }
        }

        @Override
        public int getItemCount() {
            return (lotteryItems == null) ? 0 : lotteryItems.size();
        }

        /**
         * container is the whole row view, so the entire row is the tap target.
         */
        public class LotteryViewHolder extends RecyclerView.ViewHolder {
            private View container;
            private TextView messageText;

            public LotteryViewHolder(@NonNull View itemView) {
                super(itemView);
                this.container = itemView;
                this.messageText = itemView.findViewById(R.id.donation_message);
            }
        }
    }

    /**
     * message receives the tapped item; dismiss is called from onDismiss whenever the sheet
     * closes.
     */
    public interface LotteryListener {
        void message(DonationPageDTO item);

        void dismiss();
    }

}
