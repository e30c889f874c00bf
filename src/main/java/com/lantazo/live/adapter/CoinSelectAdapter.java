/*
 * Lists per-unit coin prices for selection, one row per value in the given list. Each bind reads
 * the current amount from LiveStreamingHelper: the per-minute tariff when not live, or the live
 * subscription amount when live. It then highlights the row whose value equals that amount, labels
 * the row by coin type and mode, and attaches a CoinClickListener that reports the tapped value to
 * the listener.
 */
package com.lantazo.live.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;
import com.lantazo.live.fragment.CoinSelectDialog;
import com.lantazo.live.model.LiveStreamingHelper;

import java.util.ArrayList;

public class CoinSelectAdapter extends RecyclerView.Adapter<CoinSelectAdapter.CoinViewHolder> {
    private boolean live = false;
    private ArrayList<Float> coinValues;
    /**
     * Package-private so CoinClickListener can read it at click time; it may be null, in which
     * case taps are ignored.
     */
    CoinSelectDialog.Listener listener;
    /**
     * Current amount, refreshed from LiveStreamingHelper on every bind so the highlight follows
     * changes without rebuilding the adapter.
     */
    private double price;
    /**
     * Only 1 and 2 produce labels in formatLabel; 2 also switches the row icon to the gold coin
     * drawable.
     */
    private int coinType;

    public class CoinViewHolder extends RecyclerView.ViewHolder {
        private TextView coinNumberView;
        private ImageView coinImageView;
        private View rootView;

        public CoinViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            coinNumberView = rootView.findViewById(R.id.coin_number);
            coinImageView = rootView.findViewById(R.id.coin_image);
        }
    }

    public CoinSelectAdapter(ArrayList<Float> coinValues, Activity activity, boolean liveStream, int coinType, CoinSelectDialog.Listener listener) {
        this.coinValues = coinValues;
        this.listener = listener;
        this.live = liveStream;
        this.coinType = coinType;
    }

    @Override
    public CoinSelectAdapter.CoinViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coin_select_layout, parent, false);
        return new CoinSelectAdapter.CoinViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CoinSelectAdapter.CoinViewHolder holder, int position) {
        if(coinValues != null) {
            final Float coin = coinValues.get(position);
            if (!live) {
                price = LiveStreamingHelper.getInstance().getTarrifAmount();
            } else {
                price = LiveStreamingHelper.getInstance().getLiveSubAmount();
            }

            holder.coinNumberView.setText(formatLabel(coin));
            // Only type 2 sets the icon; for other types the image from the inflated layout is
            // left as is.
            if (coinType == 2) {
                holder.coinImageView.setImageResource(R.drawable.live_gold_coin);
            }
            // The Float is unboxed and widened for the comparison, so a row value of 2.0 matches a
            // price of 2.0 and gets the highlight colour. Every other row is set transparent so
            // that a recycled view drops an old highlight.
            if (coin == price) {
                holder.rootView.setBackgroundResource(R.color.about_box_color);
            } else {
                holder.rootView.setBackgroundResource(R.color.transparent);
            }
            holder.rootView.setOnClickListener(new CoinClickListener(this, coin));
        }
    }

    @Override
    public int getItemCount() {
        return coinValues == null ? 0 : coinValues.size();
    }

    /**
     * Builds labels such as "0.0 Coin (Free) / min", "1.0 Coin / min" or "2.5 Coins / min" when
     * not live, with "/ LIVE" in live mode and "Gold" added for type 2. Only values above 1 take
     * the plural, and any other coin type gives an empty string.
     */
    private String formatLabel(float coinValue) {
        String label = "";
        if (!live) {
            if (coinType == 1) {
                if (coinValue == 0.0f) {
                    label = coinValue + " Coin (Free) / min";
                } else if (coinValue > 1.0f) {
                    label = coinValue + " Coins / min";
                } else {
                    label = coinValue + " Coin / min";
                }
            } else if (coinType == 2) {
                if (coinValue == 0.0f) {
                    label = coinValue + " Gold Coin (Free) / min";
                } else if (coinValue > 1.0f) {
                    label = coinValue + " Gold Coins / min";
                } else {
                    label = coinValue + " Gold Coin / min";
                }
            }
        } else {
            price = LiveStreamingHelper.getInstance().getLiveSubAmount();
            if (coinType == 1) {
                if (coinValue == 0.0f) {
                    label = coinValue + " Coin (Free) / LIVE";
                } else if (coinValue > 1.0f) {
                    label = coinValue + " Coins / LIVE";
                } else {
                    label = coinValue + " Coin / LIVE";
                }
            } else if (coinType == 2) {
                if (coinValue == 0.0f) {
                    label = coinValue + " Gold Coin (Free) / LIVE";
                } else if (coinValue > 1.0f) {
                    label = coinValue + " Gold Coins / LIVE";
                } else {
                    label = coinValue + " Gold Coin / LIVE";
                }
            }
        }
        return label;
    }
}
