/*
 * Shows a bottom sheet listing help desk categories, with the category marked as default
 * highlighted. A caller passes the category list and a listener through setListener, then calls
 * notifyAdapter after changing that same list and progressGone once loading ends. Tapping a row
 * sends that Category to the listener's message callback. Closing the sheet calls the listener's
 * dismiss callback.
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
import com.lantazo.model.Category;
import com.lantazo.ring.ui.CustomLinearLayoutManager;

import java.util.ArrayList;

public class HelpDeskSelectFragment extends BottomSheetDialogFragment implements View.OnClickListener {
	
    private String logTag = "HelpDeskSelectFragment";
    private View rootView = null;
    private HelpDeskAdapter adapter;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    public HelpDeskSelectListener listener;
    private ArrayList<Category> items;
    
    /**
     * Keeps references to both arguments. A null list yields zero rows, because getItemCount
     * checks for it.
     */
    public void setListener(ArrayList<Category> items, HelpDeskSelectListener listener) {
        this.listener = listener;
        this.items = items;
    }

    /**
     * Has no effect until initViews has created the adapter.
     */
    public void notifyAdapter() {
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    
    public void progressGone() {
        if(progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is inflated once and reused on later calls, so initViews and its adapter
        // setup run a single time.
        if (rootView == null) {
            // Reuses the coin_dialog layout, whose cancel row is hidden below.
            rootView = inflater.inflate(R.layout.coin_dialog, container, false);
            initViews();
        }
        return rootView;
    }
    
    private void initViews() {
        progressBar = rootView.findViewById(R.id.live_data_loading);
        rootView.findViewById(R.id.report_cancel_holder).setVisibility(View.GONE);
        recyclerView = rootView.findViewById(R.id.coin_rv);
        adapter = new HelpDeskAdapter();
        recyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        rootView.findViewById(R.id.report_cancel_holder).setOnClickListener(this);
    }
    
    @Override
    public void onClick(View view) {
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Any exception thrown by the listener's dismiss is caught and dropped, so it does not
        // leave onDismiss.
        try {
            if(listener != null) {
                listener.dismiss();
            }
        }catch (Exception e) {
            
        }
    }
    
    class HelpDeskAdapter extends RecyclerView.Adapter<HelpDeskAdapter.HelpDeskViewHolder> {
        final HelpDeskSelectFragment fragment = HelpDeskSelectFragment.this;
        
        @Override
        public HelpDeskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Rows reuse the donation row layout and its donation_message text view.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.donation_select_layout, parent, false);
            return new HelpDeskViewHolder(view);
        }
        
        @Override
        public void onBindViewHolder(@NonNull HelpDeskViewHolder holder, int position) {
            if(items != null) {
                final Category category = items.get(position);
                holder.messageView.setText(category.getName());
                // The highlight comes from the category's own default flag rather than from any
                // outside selection state.
                if(category.isDefault()) {
                    holder.root.setBackgroundResource(R.color.about_box_color);
                }else {
                    // Resetting to transparent clears a highlight left on a recycled holder.
                    holder.root.setBackgroundResource(R.color.transparent);
                }
                // The lambda captures the category bound at this position, and the listener is
                // checked again when the tap happens.
                holder.root.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.message(category);
                    }
                });
            }
        }
        
        @Override
        public int getItemCount() {
            // Returns 0 for a null list, which keeps onBindViewHolder from being asked for
            // positions of a list that was never set.
            return items == null ? 0 : items.size();
        }
        
        
        public class HelpDeskViewHolder extends RecyclerView.ViewHolder {
            private TextView messageView;
            private View root;
            
            public HelpDeskViewHolder(View itemView) {
                super(itemView);
                root = itemView;
                messageView = itemView.findViewById(R.id.donation_message);
            }
        }
    }
    
    public interface HelpDeskSelectListener {
        void dismiss();
        void message(Category category);
    }
    
}
