/*
 * Shows a searchable three-column grid of countries and, when opened in live mode, fills it from
 * the server's country-list reply. onCreate registers for action 2056 and sends the request.
 * onReceivedMessage parses the reply with LiveStreamParser and hands the result to a runnable on
 * the UI thread, and refreshList then redraws the grid and toggles the no-data view. The countries
 * list is shared by reference with the adapter, so it has to be changed in place rather than
 * replaced.
 */
package com.lantazo.live;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.adapter.CountryPickerAdapter;
import com.lantazo.live.model.LiveStreamParser;
import com.lantazo.live.request.LiveServerRequests;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.ring.ui.CustomGridLayoutManager;
import com.lantazo.utils.ActivityNavUtils;
import com.lantazo.utils.RequestKeys;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONObject;

public class CountryRegionActivity extends AppCompatActivity implements PacketListener {

    public static String TAG = "CountryRegionActivity";
    private RecyclerView recyclerView;
    private CountryPickerAdapter adapter;
    /**
     * Backing list of the grid; the same instance is handed to the adapter in initViews and
     * emptied by reloadCountries.
     */
    ArrayList<String> countries;
    ArrayList<String> allCountries;
    /**
     * Passed with every reply to parseCountryList and cleared together with countries on reload,
     * so it covers only the current load.
     */
    private HashSet<String> seenCountries;
    private View noDataView;
    // country list action
    private int[] actionCodes = new int[]{2056};
    /**
     * Set from the mere presence of the isLive extra; a country request is sent only in live mode.
     */
    private boolean isLive = false;

    /**
     * Opens this screen with a right-to-left transition; the isLive extra is added only for live
     * mode, and only its presence is checked, never its string value.
     */
    public static void startActivityForCountry(Activity activity, boolean isLiveCountry, ArrayList<String> countries) {
        Intent intent = new Intent(activity, CountryRegionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if(isLiveCountry) intent.putExtra("isLive", "VAR_IS_LIVE");
        intent.putExtra("cnty",countries);
        ActivityNavUtils.startAnim(activity, intent, 0, ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
    }


    /**
     * Empties the grid data and, in live mode, requests the country list with the argument 200;
     * outside live mode the grid stays empty.
     */
    private void reloadCountries() {
        countries.clear();
        seenCountries.clear();
        if(isLive) LiveServerRequests.sendCountryRequest(200);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.country_region_activity);
        getSupportActionBar().setTitle(getString(R.string.country_region));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Registered here and removed in onDestroy with the same actionCodes array, so replies for
        // 2056 reach this activity only while it exists.
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(actionCodes, this);
        countries = new ArrayList<>();
        allCountries = new ArrayList<>();
        seenCountries = new HashSet<>();
        isLive = getIntent().hasExtra("isLive");
        // initViews must run after the lists are created, because the adapter keeps the countries
        // reference it receives here.
        initViews();
        reloadCountries();
        // Runs before any reply can arrive, so the no-data view shows first; refreshList checks it
        // again once countries come in.
        checkNoData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView)searchItem.getActionView();
        searchView.setQueryHint(getString(R.string.country_search_hint));
        // Expands the search field at once instead of showing only its icon.
        searchView.setIconified(false);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        CountryRegionSearchListener listener=new CountryRegionSearchListener(this);
        searchView.setOnQueryTextListener(listener);
        return super.onCreateOptionsMenu(menu);
    }

    private void initViews() {
        this.noDataView = this.findViewById(R.id.noDataView);
        this.recyclerView = this.findViewById(R.id.most_viewed_rv);
        this.adapter = new CountryPickerAdapter(this, countries, 0,isLive);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new CustomGridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
    }

    /**
     * A missing adapter counts as empty, so the no-data view is shown.
     */
    public void checkNoData() {
        if(adapter != null && adapter.getItemCount() > 0) this.noDataView.setVisibility(View.GONE);
        else this.noDataView.setVisibility(View.VISIBLE);

    }

    /**
     * Tells the adapter the whole data set changed, then re-evaluates the no-data view from the
     * new item count.
     */
    final void refreshList() {
        if(adapter != null) adapter.notifyDataSetChanged();
        this.checkNoData();
    }

    @Override
    public void onReceivedMessage(HeaderAttributes headerAttributes) {
        try {
            JSONObject responseJSON = headerAttributes.getJsonObject();
            int action = headerAttributes.getAction();
            switch (action) {
                case 2056: {
                    ArrayList<String> recievedCountries = null;
                    // getBoolean throws when the success key is absent; the catch below then logs
                    // it and no refresh is posted. A false success or a missing cntrs key leaves
                    // recievedCountries null.
                    if (responseJSON.getBoolean(RequestKeys.success)) {
                        if(responseJSON.has("cntrs")){
                            recievedCountries = LiveStreamParser.parseCountryList(responseJSON,seenCountries);
                        }
                    }
                    // Posted even on failure, so the no-data view reflects the current list. The
                    // received countries are added there, on the UI thread that shows the list.
                    runOnUiThread(new CountryRegionRefreshRunnable(this, recievedCountries));

                    break;
                }

            }
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(actionCodes, this);
    }

    @Override
    public void onLocalDataReceived(int taskID, Object object) {

    }
}
