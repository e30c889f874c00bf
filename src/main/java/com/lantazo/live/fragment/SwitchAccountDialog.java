/*
 * Shows a bottom sheet that lists UserProfile accounts and highlights the one given to the
 * constructor. The caller passes the list and a listener through setListener before showing the
 * sheet. The tapped account arrives through listener.message, and closing the sheet calls
 * listener.dismiss. The adapter reads the dialog's list and current account on every bind, and the
 * view is inflated and wired only once per instance.
 */
package com.lantazo.live.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lantazo.live.R;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.profile.UserProfile;
import com.lantazo.ring.ui.CustomLinearLayoutManager;
import com.lantazo.widgets.CircleImageView;

import java.util.ArrayList;

/**
 * The constructor that takes a UserProfile is flagged by lint; hence the suppression. The framework
 * recreates the sheet through the no-arg one, and such a sheet closes itself in onCreate.
 */
@SuppressLint("ValidFragment")
public class SwitchAccountDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    private String tag = "SwitchAccountFragment";
    private View rootView = null;
    private RecyclerView recyclerView;
    private SwitchAccountAdapter adapter;
    private ArrayList<UserProfile> accounts;
    private ProgressBar progressBar;
    /**
     * Public so row click listeners can reach it through the adapter's dialog field. onDismiss
     * calls it without checking for null, so it must be set before the sheet can close.
     */
    public SwitchAccountListener listener;
    /**
     * Compared with each row's user id during binding, so it has to be set whenever a list is
     * shown; only the one-argument constructor sets it.
     */
    private UserProfile currentAccount;

    public SwitchAccountDialog() {
    }

    public SwitchAccountDialog(UserProfile currentAccount) {
        this.currentAccount = currentAccount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A sheet restored after rotation or process death has lost its accounts and listener.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    /**
     * Keeps the caller's list reference. Changes to that list show only when rows are rebound,
     * because this sheet has no method to notify its adapter.
     */
    public void setListener(ArrayList<UserProfile> accounts, SwitchAccountListener listener) {
        this.listener = listener;
        this.accounts = accounts;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and wiring run once; later calls return the same root view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.coin_dialog, container, false);
            setupViews();
        }
        return rootView;
    }

    private void setupViews() {
        progressBar = rootView.findViewById(R.id.live_data_loading);
        // The cancel row of the shared coin_dialog layout is hidden here, as in the lottery sheet.
        rootView.findViewById(R.id.report_cancel_holder).setVisibility(View.GONE);
        recyclerView = rootView.findViewById(R.id.coin_rv);
        adapter = new SwitchAccountAdapter();
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        rootView.findViewById(R.id.report_cancel_holder).setOnClickListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        listener.dismiss();
    }

    @Override
    public void onClick(View view) {
    }

    public interface SwitchAccountListener {
        void message(UserProfile account);

        void dismiss();
    }

    class SwitchAccountAdapter extends RecyclerView.Adapter<SwitchAccountAdapter.SwitchAccountViewHolder> {
        /**
         * Lets SwitchAccountClickListener reach the sheet's listener from a row.
         */
        final SwitchAccountDialog dialog = SwitchAccountDialog.this;

        @NonNull
        @Override
        public SwitchAccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.switch_acc_item, parent, false);
            return new SwitchAccountViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SwitchAccountViewHolder holder, int position) {
            if (accounts != null) {
                UserProfile item = accounts.get(position);
                holder.nameText.setText(item.getFullName());
                // The row whose user id matches the current account's is highlighted. Both
                // branches set a background so that a recycled row does not keep an old highlight.
                if (item.getUserID() == currentAccount.getUserID()) {
                    holder.itemView.setBackgroundResource(R.color.about_box_color);
                } else {
                    holder.itemView.setBackgroundResource(R.color.transparent);
                }
                // Each bind asks LiveUtils to load this row's avatar at Glide's high priority.
                LiveUtils.loadCircleThumpImage(item.getProfileImage(), holder.avatar, Priority.HIGH);
                // A fresh listener on each bind ties the tap to this row's account, even when the
                // holder is recycled.
                holder.itemView.setOnClickListener(new SwitchAccountClickListener(this, item));
            }
        }

        @Override
        public int getItemCount() {
            // A null list shows an empty sheet.
            return (accounts == null) ? 0 : accounts.size();
        }

        public class SwitchAccountViewHolder extends RecyclerView.ViewHolder {
            private TextView nameText;
            CircleImageView avatar;

            public SwitchAccountViewHolder(@NonNull View itemView) {
                super(itemView);
                avatar = itemView.findViewById(R.id.page_img);
                nameText = itemView.findViewById(R.id.page_name_TV);
            }
        }
    }
}
