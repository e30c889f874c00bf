/*
 * Binds a list of payment options to a grid, one inflated item per entry showing its name and a
 * logo. A non-empty logo address is loaded with Glide; otherwise a bundled icon is picked from the
 * option's type. A tap reaches the listener set by setClickListener with the item's adapter
 * position, which indexes the list the caller passed in.
 */
package com.torriren.sslcommerzlibrary.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.model.response.SessionResponse;

import java.util.List;

/**
 * Grid of payment options (banks, card brands, mobile and internet banking): logo and name.
 */
public class BankListAdapter extends RecyclerView.Adapter<BankListAdapter.ViewHolder> {

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    private final Context context;
    private final List<SessionResponse.Desc> items;
    /**
     * Null until setClickListener is called, and taps before then are ignored.
     */
    private ItemClickListener clickListener;

    public BankListAdapter(Context context, List<SessionResponse.Desc> items) {
        this.context = context;
        this.items = items;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.sslc_item_bank, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SessionResponse.Desc item = items.get(position);
        holder.nameText.setText(item.getName());
        if (item.getLogo() != null && !item.getLogo().isEmpty()) {
            Glide.with(context).load(item.getLogo()).into(holder.logoImage);
        } else {
            holder.logoImage.setImageResource(iconOf(item.getType()));
        }
    }

    private static int iconOf(String type) {
        // A case-insensitive substring match, checked in order: "VISA Debit" gives the Visa icon
        // and "MasterCard" the Mastercard icon, while a null type or one such as "internet
        // banking" falls through to the generic bank icon.
        String t = type == null ? "" : type.toLowerCase();
        if (t.contains("visa")) {
            return R.drawable.ic_visa_new;
        } else if (t.contains("master")) {
            return R.drawable.ic_mastercard_new;
        } else if (t.contains("amex")) {
            return R.drawable.ic_amex_new;
        }
        return R.drawable.sslc_ic_bank;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView logoImage;
        final TextView nameText;

        ViewHolder(View itemView) {
            super(itemView);
            logoImage = itemView.findViewById(R.id.bankLogoImage);
            nameText = itemView.findViewById(R.id.bankNameText);
            // The click listener is set once per holder rather than on each bind, so the position
            // is read at tap time.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // getAdapterPosition returns NO_POSITION while the item is being removed or the data
            // is being laid out again, and such taps are dropped.
            if (clickListener != null && position != RecyclerView.NO_POSITION) {
                clickListener.onItemClick(view, position);
            }
        }
    }
}
