/*
 * Shows the session's card discounts in a plain list, one text line per discount. Offers passed in
 * with the intent appear at once, and loadOffers fetches them again with the session key,
 * replacing the list only on a successful reply. offers is the adapter's backing list, so
 * showOffers clears and refills it in place and then notifies the adapter. A receiver for the
 * session-end event is registered in viewRelatedTask and removed in onDestroy.
 */
package com.torriren.sslcommerzlibrary.view.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.torriren.sslcommerzlibrary.R;
import com.torriren.sslcommerzlibrary.api.OfferApi;
import com.torriren.sslcommerzlibrary.api.listener.OfferListener;
import com.torriren.sslcommerzlibrary.model.b.SSLCommerzInitialization;
import com.torriren.sslcommerzlibrary.model.response.DiscountResponse;
import com.torriren.sslcommerzlibrary.model.response.ResendOtpResponse;
import com.torriren.sslcommerzlibrary.model.response.SessionResponse;
import com.torriren.sslcommerzlibrary.model.util.Constants;
import com.torriren.sslcommerzlibrary.model.util.ShareInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The session's offers (card discounts): shown from the offers the payment screen had, and
 * reloaded on start and on pull to refresh. Closes when the payment session ends.
 */
public class SSLOffersActivity extends BaseActivity {
    SwipeRefreshLayout swipeRefreshLayout;
    ListView offerListView;
    TextView emptyText;
    SessionResponse mainResponse;
    SSLCommerzInitialization initialData;
    private ArrayAdapter<String> adapter;
    /**
     * Final because the adapter holds this exact list object; assigning a new list would leave the
     * adapter showing the old one.
     */
    private final List<String> offers = new ArrayList<>();
    private OffersFinishReceiver finishReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sslc_activity_offers);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        offerListView = findViewById(R.id.offerListView);
        emptyText = findViewById(R.id.emptyOffersText);
        mainResponse = SessionResponse.fromJSON(getIntent().getStringExtra("main_response"));
        initialData = (SSLCommerzInitialization) getIntent().getSerializableExtra("sslCommerzInitialerData");
    }

    @Override
    public void viewRelatedTask() {
        findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The adapter must exist before the first showOffers call below, because showOffers
        // notifies it.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, offers);
        offerListView.setAdapter(adapter);
        String offerModel = getIntent().getStringExtra("offer_model");
        // Without an "offer_model" extra, showOffers(null) still runs, so the empty text is shown
        // until a load succeeds.
        if (offerModel != null) {
            showOffers(new Gson().fromJson(offerModel, ResendOtpResponse.class));
        } else {
            showOffers(null);
        }
        swipeRefreshLayout.setOnRefreshListener(new OffersRefreshListener(this));
        finishReceiver = new OffersFinishReceiver(this);
        // The field stays null if this method never ran, and the null check in onDestroy relies on
        // that to skip unregistering.
        LocalBroadcastManager.getInstance(this).registerReceiver(finishReceiver, new IntentFilter(Constants.SESSION_END_EVENT));
        swipeRefreshLayout.post(new OffersReloadTask(this));
    }

    void loadOffers() {
        // Without a session there is no key to ask with, so the list keeps whatever it shows.
        if (mainResponse == null) {
            return;
        }
        new OfferApi(this).getOffers(mainResponse.getSessionkey(), new OfferListener() {
            @Override
            public void offerSuccess(ResendOtpResponse offerModel) {
                // Only an exact, case-insensitive match with the SUCCESS constant's name counts; a
                // null status or any other value keeps the current list and shows the server
                // message.
                if (offerModel.getStatus() != null
                        && offerModel.getStatus().equalsIgnoreCase(Constants.StatusCode.SUCCESS.name())) {
                    showOffers(offerModel);
                } else {
                    ShareInfo.getInstance().showToast(SSLOffersActivity.this, offerModel.getMessage());
                }
            }

            @Override
            public void offerFail(String message) {
                // On failure the list is left as it was and only the message is shown.
                ShareInfo.getInstance().showToast(SSLOffersActivity.this, message);
            }
        });
    }

    private void showOffers(DiscountResponse response) {
        // Clearing first means a reply without a discount list empties the screen rather than
        // keeping old entries.
        offers.clear();
        if (response != null && response.getData() != null && response.getData().getData() != null
                && response.getData().getData().getDiscountList() != null) {
            for (DiscountResponse.Discount discount : response.getData().getData().getDiscountList()) {
                String description = discount.getDiscountDescription();
                // A discount with a null or empty description shows its title alone; otherwise the
                // title and description go on two lines, for example title "10% off" and
                // description "Visa only" give "10% off\nVisa only".
                offers.add(description == null || description.isEmpty() ? discount.getDiscountTitle()
                        : discount.getDiscountTitle() + "\n" + description);
            }
        }
        adapter.notifyDataSetChanged();
        // The empty text shows exactly when no line was added, which includes a null response.
        emptyText.setVisibility(offers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        if (finishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver);
        }
        super.onDestroy();
    }
}
