/*
 * Shows coin bundles as rows, each with a quantity, an optional free-coin bonus, an offer label,
 * an optional previous price and the current price. addCoinPurchaseList replaces the whole list
 * and removeAll empties it. The goldCoin and flag switches change the icon and the price button
 * style on the next bind. A tap on a row goes to CoinPurchaseItemClickListener, which logs it and
 * hands off to CoinPurchaseClickListener. That class passes the bundle at the bound position to
 * the CoinPurchaseListener given to the constructor.
 */
package com.lantazo.wallet.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;
import com.lantazo.live.listener.CoinPurchaseListener;
import com.lantazo.wallet.model.CoinBundle;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class CoinPurchaseAdapter extends RecyclerView.Adapter<CoinPurchaseAdapter.CoinPurchaseViewHolder> {
    /**
     * Log tag that CoinPurchaseItemClickListener reads when a row is tapped.
     */
    String TAG = "WalletCoinPurchaseAdapter";
    /**
     * Package-visible so that CoinPurchaseClickListener can look up the tapped bundle by position;
     * it starts empty in the constructor.
     */
    ArrayList<CoinBundle> coinBundles;
    CoinPurchaseListener coinPurchaseListener;
    private Activity activity;
    private int paymentType;
    private boolean firstPurchase;
    private boolean flag;
    private boolean goldCoin;

    public CoinPurchaseAdapter(Activity activity, CoinPurchaseListener coinPurchaseListener, int payment_type, boolean first_purchase) {
        this.activity             = activity;
        this.coinPurchaseListener = coinPurchaseListener;
        this.paymentType          = payment_type;
        this.firstPurchase        = first_purchase;
        this.coinBundles          = new ArrayList<>();
    }

    /**
     * Clears and then copies the entries into this adapter's own list, so later changes to the
     * caller's list do not reach the rows until this is called again; every row is then rebound.
     */
    public void addCoinPurchaseList(ArrayList<CoinBundle> coinPurchasePOJOList) {
        this.coinBundles.clear();
        this.coinBundles.addAll(coinPurchasePOJOList);
        notifyDataSetChanged();
    }

    public void removeAll() {
        coinBundles.clear();
        notifyDataSetChanged();
    }

    /**
     * Read only in onBindViewHolder, so rows already on screen keep their look until they are
     * bound again.
     */
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Read only in onBindViewHolder, so it picks the icon for rows bound after the call.
     */
    public void setGoldCoin(boolean goldCoin) {
        this.goldCoin = goldCoin;
    }

    @Override
    public CoinPurchaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coin_purchase_item, parent, false);
        return new CoinPurchaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CoinPurchaseViewHolder holder, int position) {
        // Two decimal places with at least one integer digit: 4.5 becomes "4.50" and 0.99 stays
        // "0.99".
        NumberFormat numberFormat = new DecimalFormat("#0.00");

        CoinBundle coinPurchasePOJO = coinBundles.get(position);
        holder.coinQuantityTv.setText("" + coinPurchasePOJO.getQuantity());

        if (goldCoin) {
            holder.coinIcon.setImageResource(R.drawable.coin_uexstar_icon_bl);
        } else {
            holder.coinIcon.setImageResource(R.drawable.ic_wallet_coin_icon);
        }

        // A positive amount shows as, for example, "+ 50 " followed by the localized free-coin
        // label; zero or below hides the line.
        int freeCoin = coinPurchasePOJO.getFreeCoinQuantity();
        if (freeCoin > 0) {
            holder.freeCoinQuantityTv.setVisibility(View.VISIBLE);
            holder.freeCoinQuantityTv.setText("+ " + freeCoin + " " + activity.getString(R.string.wallet_free_coin));
        } else {
            holder.freeCoinQuantityTv.setVisibility(View.GONE);
        }

        // The offer label needs both the bundle's first-time flag and a positive free-coin amount,
        // so a first-time bundle with no free coins shows no label.
        if (coinPurchasePOJO.isApplicableForFirstTime() && freeCoin > 0) {
            holder.purchaseOfferTv.setVisibility(View.VISIBLE);
        } else {
            holder.purchaseOfferTv.setVisibility(View.GONE);
        }

        // When flag is true the price button gets a green background and white text; when it is
        // false the button is left as it is.
        if (flag) {
            holder.bundlePriceBtn.setBackgroundResource(R.drawable.green_following_btn);
            holder.bundlePriceBtn.setTextColor(activity.getResources().getColor(R.color.white));
        }

        // A previous price above zero shows in the original-price row, for example 9.5 with code
        // USD gives "9.50 USD"; otherwise the row is hidden.
        if (coinPurchasePOJO.getPreviousPrice() > 0.0) {
            holder.originalPriceLayout.setVisibility(View.VISIBLE);
            holder.originalPriceTv.setText(numberFormat.format(coinPurchasePOJO.getPreviousPrice()) + " " + coinPurchasePOJO.getCurrencyISOCode());
        } else {
            holder.originalPriceLayout.setVisibility(View.GONE);
        }

        holder.bundlePriceBtn.setText(numberFormat.format(coinPurchasePOJO.getCoinBundlePrice()) + " " + coinPurchasePOJO.getCurrencyISOCode());

        // The position is fixed at bind time and read back on tap to pick the bundle from
        // coinBundles.
        holder.itemView.setOnClickListener(new CoinPurchaseItemClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return (coinBundles != null ? coinBundles.size() : 0);
    }


    /**
     * Looks up the row's child views once, when the row is inflated, so that binding does not
     * search the view tree again.
     */
    public class CoinPurchaseViewHolder extends RecyclerView.ViewHolder {
        private TextView coinQuantityTv, originalPriceTv, freeCoinQuantityTv, purchaseOfferTv;
        private Button bundlePriceBtn;
        private RelativeLayout originalPriceLayout;
        private ImageView coinIcon;


        public CoinPurchaseViewHolder(View view) {
            super(view);
            purchaseOfferTv     = view.findViewById(R.id.gift_purchase_offer_tv);
            freeCoinQuantityTv  = view.findViewById(R.id.free_coin_quantity_tv);
            bundlePriceBtn      = view.findViewById(R.id.coin_bundle_price_btn);
            coinQuantityTv      = view.findViewById(R.id.coin_quantity_tv);
            originalPriceLayout = view.findViewById(R.id.relative_original_price);
            originalPriceTv     = view.findViewById(R.id.txt_original_price);
            coinIcon            = view.findViewById(R.id.gift_item);
        }
    }

}
