/*
 * RecyclerView adapter for a list of suggested apps, each row with a download button. setAddItems
 * merges incoming apps into the held list, skipping any whose id is already present, because
 * SuggestedApp.equals compares ids. It then re-sorts by weight, highest first, and redraws the
 * whole list. On bind, each row fills in name, reward and image, and routes its button click to
 * the listener given at construction. Images load through the static loadRatioImage, which puts
 * RatioImageTarget behind a Glide request.
 */
package com.lantazo.earn.downloadapp.a;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lantazo.earn.downloadapp.b.SuggestedApp;
import com.lantazo.live.R;
import com.lantazo.ring.App;
import com.lantazo.utils.AppPrefs;

import java.util.ArrayList;
import java.util.Collections;

public class SuggestedAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<SuggestedApp> items;
    private Activity activity;
    OnItemClickListener listener;

    public SuggestedAppAdapter(Activity activity, OnItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        items = new ArrayList<>();
    }

    /**
     * The list must be non-null. contains relies on id equality, so a repeated id inside the
     * incoming list is also dropped after its first copy. Each contains call is a linear scan over
     * the held items.
     */
    public void setAddItems(ArrayList<SuggestedApp> list) {
        for (SuggestedApp app : list) {
            if (!this.items.contains(app)) {
                items.add(app);
            }
        }
        // Collections.sort is stable, so apps with equal weight keep their insertion order. For
        // example, weights 3, 10, 5 end up as 10, 5, 3.
        Collections.sort(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.suggested_app_list_layout, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever creates AppViewHolder, which is why this cast holds.
        AppViewHolder h = (AppViewHolder) holder;
        h.updateUI(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    class AppViewHolder extends RecyclerView.ViewHolder {
        private TextView appName, rewardAmount;
        private ImageView appImage;
        private Button downloadButton;
        private View itemView;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            appImage = itemView.findViewById(R.id.app_img);
            appName = itemView.findViewById(R.id.app_name);
            rewardAmount = itemView.findViewById(R.id.reward_amount);
            downloadButton = itemView.findViewById(R.id.download_btn);
        }


        public void updateUI(SuggestedApp app) {
            // Concatenating with "" turns a null name into the text "null" instead of throwing.
            this.appName.setText("" + app.getAppName());
            // Joins a double with the currency, so an amount of 5 with "USD" shows as "5.0 USD".
            this.rewardAmount.setText(app.getRewardAmount() + " " + app.getRewardCurrency());
            SuggestedAppAdapter.loadRatioImage(AppPrefs.getImageServerBaseUrl() + app.getAppImage(), appImage);

            // A fresh listener is set on every bind, so a recycled row reports the app it
            // currently shows, not the one it was built for.
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(app);
                }
            });

        }
    }


    /**
     * Uses the application context, so the request follows the application lifecycle rather than
     * any activity's. DiskCacheStrategy.SOURCE caches the downloaded source data, not resized
     * results.
     */
    public static void loadRatioImage(@NonNull String url, ImageView target) {
        RatioImageTarget t = new RatioImageTarget(target, target);
        Glide.with(App.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(t);
    }


    /**
     * Implemented by the screen that owns the adapter. It is called with the row's app when its
     * download button is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(SuggestedApp app);
    }
}
