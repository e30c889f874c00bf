/*
 * Shows a full-screen dialog with a two-column, sectioned grid of countries and saves the one the
 * user taps. The countries live in the shared LiveUtils.feedGroups map, keyed by continent ISO
 * code. If that map is empty, the dialog requests the list and fills the map from action 996
 * replies; otherwise it reuses the map. Either way, SectionListBuilder then runs on the UI thread
 * to build the list. A tap stores the country, broadcasts it as action 4156 and closes the dialog.
 */
package com.lantazo.live.dialogs;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.app.manager.PacketRequests;
import com.lantazo.app.manager.PrefsHelper;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.R;
import com.lantazo.live.adapter.CountryListAdapter;
import com.lantazo.live.adapter.SectionedAdapter;
import com.lantazo.live.model.LiveStreamParser;
import com.lantazo.live.utils.LiveUtils;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.newsfeed.model.Country;
import com.lantazo.profile.PacketSequenceTracker;
import com.lantazo.ring.ui.CustomGridLayoutManager;
import com.lantazo.utils.RequestKeys;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountrySelectionDialog extends DialogFragment implements PacketListener {
    private Activity activity;
    private LinearLayout topLayout;
    private View rootView;

    private RecyclerView countryList;
    private CountryListAdapter adapter;
    private View noDataView;

    ProgressBar progressBar;
    private ImageView cancelButton;

    /**
     * Action codes registered in onViewCreated and unregistered in onDismiss with this same array.
     * Only 996 is handled in onReceivedMessage.
     */
    private int[] actionCodes = new int[]{996, 4156};
    ArrayList<Country> countries = new ArrayList<>();
    private HashSet<String> loadedKeys;
    private ArrayList<String> countryKeys;
    private boolean          loaded = false;
    protected PacketSequenceTracker                     sequenceHelper = new PacketSequenceTracker();
    SectionedAdapter sectionAdapter;
    List<SectionedAdapter.SectionItem> sectionItems = new ArrayList<>();

    /**
     * Sets the window to fill the screen each time the dialog resumes.
     */
    @Override
    public void onResume() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        super.onResume();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = getActivity();
    }

    /**
     * Needs onViewCreated to have created loadedKeys and setupViews to have bound progressBar, or
     * the clear and setVisibility calls throw.
     */
    private void loadCountries() {
        countries.clear();
        loadedKeys.clear();
        progressBar.setVisibility(View.VISIBLE);
        // An empty shared map means no earlier reply filled it, so a request is sent and its
        // packet id kept in the tracker. A filled map is reused without any request.
        if (LiveUtils.feedGroups.size() <= 0) {
            sequenceHelper.setPacketId(PacketRequests.getCountryList(0, 250));
        }
        else {
            refreshList();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionCodes, this);
        super.onDismiss(dialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (activity == null) {
            activity = getActivity();
        }
        // rootView is inflated once and reused, and the window is set up only on that first pass.
        // requestFeature must come before the dialog gets its content.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_country_selection_dialog, container, false);
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setGravity(Gravity.CENTER);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Window window = getDialog().getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().setCanceledOnTouchOutside(false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionCodes, this);
        // Fresh collections are made before setupViews hands countries to the adapter and before
        // loadCountries clears loadedKeys.
        countries = new ArrayList<>();
        countryKeys = new ArrayList<>();
        loadedKeys = new HashSet<>();

        setupViews();
        loadCountries();
    }

    private void setupViews() {
        noDataView = rootView.findViewById(R.id.noDataView);
        countryList = rootView.findViewById(R.id.most_viewed_rv);
        // SectionedAdapter wraps this adapter and replaces it as the RecyclerView's adapter.
        // CountryListAdapter still supplies the rows and the click callback.
        adapter = new CountryListAdapter(activity, countries);
        adapter.setItemCLickListener(this::selectCountry);
        countryList.setHasFixedSize(true);
        countryList.setLayoutManager(new CustomGridLayoutManager(activity, 2));
        countryList.setAdapter(adapter);
        sectionAdapter = new SectionedAdapter(getActivity(), R.layout.section, countryList, adapter);
        countryList.setAdapter(sectionAdapter);
        cancelButton = rootView.findViewById(R.id.cancelBtn);
        progressBar = rootView.findViewById(R.id.progressBar);
        cancelButton.setOnClickListener(this::onCancelClick);

        topLayout = rootView.findViewById(R.id.top_linear_layout);
        topLayout.setOnClickListener(this::onTopClick);
    }

    /**
     * Saves the country under pref_selected_country, then broadcasts it as action 4156 before
     * dismissing.
     */
    private void selectCountry(Country country) {
        PrefsHelper.putSelectedCountry(activity, "pref_selected_country", country);
        DataPacketQueueProcessor.getInstance().notifyDataReceiveListener(4156, country);
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onTopClick(View view) {

        try {
            dismiss();
        } catch (Exception e) {
            DebugLog.printStackTrace("ReceivedGoldCoinProductDialog", e);
        }
    }

    /**
     * runOnUiThread runs the builder at once when already on the main thread and posts it
     * otherwise, so this call works from both loadCountries and the reply handler.
     */
    private void refreshList() {
        activity.runOnUiThread(new SectionListBuilder(this));
    }

    @Override
    public void onLocalDataReceived(int actionId, Object value) {

    }

    /**
     * A reply is ignored if its success flag is false or it has no list key. A missing success key
     * makes getBoolean throw, and that error is caught and logged below.
     */
    @Override
    public void onReceivedMessage(HeaderAttributes headerAttributes) {
        try {
            JSONObject object = headerAttributes.getJsonObject();
            switch (headerAttributes.getAction()) {
                case 996:
                    if (object.getBoolean(RequestKeys.success)) {
                        if (object.has("list")) {
                            JSONArray list = object.optJSONArray("list");
                            if (list != null && list.length() > 0) {
                                for (int i = 0; i < list.length(); i++) {
                                    Country country = LiveStreamParser.getCountryDto(list.getJSONObject(i));
                                    // Appends the country to its continent's list, creating the
                                    // list on first use. For example, two countries with the same
                                    // continent ISO end up in one list, in reply order.
                                    ArrayList<Country> arrayList = LiveUtils.feedGroups.get(country.getContinentISO());
                                    if (arrayList == null) {
                                        arrayList = new ArrayList<>();
                                    }
                                    arrayList.add(country);
                                    LiveUtils.feedGroups.put(country.getContinentISO(), arrayList);
                                }
                            }
                            // A reply without a seq field is recorded as part 1 of 1.
                            String sequence = object.optString(RequestKeys.seq, "1/1");
                            sequenceHelper.processSequenceWithPacketId(headerAttributes.getClientPacketID(), sequence);
                            // The tracker is reset and the list rebuilt only once all parts for
                            // this packet id are in. With parts 1/2 and 2/2, the rebuild waits for
                            // the second.
                            if (sequenceHelper.checkIfAllSequenceAvailableWithPackedId()) {
                                sequenceHelper.resetSequencesWithPacketId();
                                refreshList();
                            }
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            DebugLog.printStackTrace("ReceivedGoldCoinProductDialog", e);
        }
    }
}
