/*
 * Shows the earn items in a RecyclerView. The list is shared with EarnFragment, which appends and
 * sorts it on the UI thread and then notifies this adapter. Each item's viewType chooses its
 * holder; only type 1 is inflated, as an earn_item_row. Binding fills the title, description,
 * button and image of a row and attaches an ItemClickListener that acts on the item's type. The
 * holding activity is kept so that listener can start screens from it.
 */
package com.lantazo.earn.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantazo.live.R;
import com.lantazo.ring.App;
import com.lantazo.utils.AppPrefs;

import java.util.List;

public class EarnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the same list object that EarnFragment owns, not a copy, so changes the fragment
     * makes show up here after notifyDataSetChanged.
     */
    private List<EarnItem> items;

    Activity activity;

    public EarnAdapter(Activity activity, List<EarnItem> datumList) {
        this.activity = activity;
        this.items = datumList;
    }

    @Override
    public int getItemViewType(int position) {
        // EarnItem.parseItem always sets viewType 1, so every parsed item goes through the
        // earn_item_row case in onCreateViewHolder.
        return items.get(position).getViewType();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EarnItem item = items.get(position);

        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).titleView.setText(item.getTitle());
        } else if (holder instanceof ItemViewHolder) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;

            viewHolder.title.setText(item.getTitle());
            viewHolder.desc.setText(item.getDesc());
            viewHolder.btn.setText(item.getBtn());
            // A missing "img" key reaches here as an empty string, so the length check sends those
            // items to the default drawable. This branch also clears any image left over from a
            // recycled row.
            if (item.getImage() != null && item.getImage().length() > 0) {
                // The image field holds a path relative to the image server, so it is joined to
                // the base URL; with DiskCacheStrategy.SOURCE, Glide caches the downloaded
                // original data on disk.
                Glide.with(App.getContext()).load(AppPrefs.getImageServerBaseUrl() + item.getImage()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(viewHolder.image);
            } else {
                viewHolder.image.setImageResource(R.drawable.default_fancy_image_v4);
            }
            if (item.getBtnColor() != null && item.getBtnColor().length() > 0) {
                // mutate() gives this button its own drawable state, so setting its colour does
                // not change other buttons that share the same background resource. The cast needs
                // the layout's button background to be a shape (GradientDrawable).
                GradientDrawable bgShape = (GradientDrawable) viewHolder.btn.getBackground().mutate();
                // Color.parseColor takes forms like "#RRGGBB" or "#AARRGGBB" and throws
                // IllegalArgumentException for text it cannot parse.
                bgShape.setColor(Color.parseColor(item.getBtnColor()));
            }
            // A new listener is made on each bind, so a recycled row always acts on the item it
            // currently shows.
            viewHolder.rootView.setOnClickListener(new ItemClickListener(this, item));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        LayoutInflater vi = LayoutInflater.from(parent.getContext());
        // Only viewType 1 is inflated here; for any other value the method returns null.
        switch (viewType) {
            case 1:
                View v = vi.inflate(R.layout.earn_item_row, parent, false);
                holder = new ItemViewHolder(v);
                break;
        }
        return holder;
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        protected HeaderViewHolder() {
            super(null);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public TextView title, desc, btn;
        public ImageView image;

        ItemViewHolder(View view) {
            super(view);
            rootView = view;
            title = rootView.findViewById(R.id.earn_title);
            desc = rootView.findViewById(R.id.earn_desc);
            btn = rootView.findViewById(R.id.earn_btn);
            image = rootView.findViewById(R.id.earn_image);
        }
    }
}
