/*
 * RecyclerView adapter for a single-choice list of payment methods, one check box per row. The
 * adapter keeps the chosen method and the check box currently showing it. Rows rebind from that
 * state, and the check and click listeners in this package update it and report each change to the
 * dialog's MethodSelectListener. Items are only appended, never removed.
 */
package com.lantazo.wallet.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;
import com.lantazo.utils.ImageUtils;
import com.lantazo.wallet.PaymentMethodDialog.MethodSelectListener;
import com.lantazo.wallet.model.PaymentMethod;

import java.util.ArrayList;

public class PaymentMethodAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private ArrayList<PaymentMethod> items;
    MethodSelectListener listener;
    /**
     * Written by PaymentMethodCheckListener; holds the method whose box is checked, or null.
     */
    PaymentMethod selectedItem;
    /**
     * Check box currently showing selectedItem, kept so that a new choice can uncheck it; null
     * when no bound row shows the selection.
     */
    CheckBox selectedCheckBox;

    public PaymentMethodAdapter(Activity activity, MethodSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
        items = new ArrayList<>();
    }

    /**
     * Appends after the existing rows and notifies only that range; for example, 3 existing plus 2
     * new notifies positions 3 and 4.
     */
    public void addItems(ArrayList<PaymentMethod> appendItems) {
        int preOccupiedSize = items.size();
        items.addAll(appendItems);
        notifyItemRangeInserted(preOccupiedSize, appendItems.size());
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.payment_method_select_single_item, parent, false);
        return new PaymentMethodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PaymentMethodViewHolder ph = (PaymentMethodViewHolder) holder;
        ph.updateUI(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();

    }

    class PaymentMethodViewHolder extends RecyclerView.ViewHolder {
        // enclosing adapter, reached from the listeners of this holder
        final PaymentMethodAdapter adapter = PaymentMethodAdapter.this;
        private ImageView methodImage;
        private TextView methodName;
        CheckBox selector;
        View rootView;

        public PaymentMethodViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            methodImage = itemView.findViewById(R.id.method_img);
            methodName = itemView.findViewById(R.id.method_name);
            selector = itemView.findViewById(R.id.method_selector);

        }

        public void updateUI(PaymentMethod paymentMethod) {
            ImageUtils.setImage(activity, methodImage, paymentMethod.getImgUrl(), R.drawable.default_cover_image);
            methodName.setText(paymentMethod.getName());
            // The listener is removed before setChecked so that restoring a recycled row's state
            // does not fire the check listener and change the selection.
            selector.setOnCheckedChangeListener(null);
            // Selection is matched by identity, so the bound method must be the same object that
            // was selected.
            selector.setChecked(paymentMethod == selectedItem);
            if (paymentMethod == selectedItem) {
                selectedCheckBox = selector;
            } else if (selector == selectedCheckBox) {
                // this box no longer shows the checked method
                selectedCheckBox = null;
            }
            selector.setOnCheckedChangeListener(new PaymentMethodCheckListener(this, paymentMethod));
            // A row click toggles the check box, which in turn runs the check listener set above.
            itemView.setOnClickListener(new PaymentMethodClickListener(this));
        }
    }
}
