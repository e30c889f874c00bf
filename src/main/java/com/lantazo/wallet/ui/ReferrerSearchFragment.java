/*
 * Fragment for finding a referrer by name, number or id, then either adding that referrer or
 * passing the chosen profile to a listener. Typed text is first filtered against the locally held
 * contacts. After a one-second delay it is sent as a server search, whose paged replies arrive
 * through onReceivedMessage and are appended to the adapter. Helper classes in this package read
 * and reset its package-private fields (query, id sets, result map, list positions), so those
 * fields are shared state. The packet listener registered in onCreate is removed in onDestroy.
 */
package com.lantazo.wallet.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lantazo.app.manager.PacketRequests;
import com.lantazo.events.DataPacketQueueProcessor;
import com.lantazo.events.PacketListener;
import com.lantazo.live.R;
import com.lantazo.log.DebugLog;
import com.lantazo.message.HeaderAttributes;
import com.lantazo.profile.PacketSequenceTracker;
import com.lantazo.profile.UserProfile;
import com.lantazo.ring.App;
import com.lantazo.ringme.FeedItem;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.NetworkUtils;
import com.lantazo.utils.ProfileImageLoader;
import com.lantazo.utils.RequestKeys;
import com.lantazo.wallet.adapter.SearchFriendAdapter;
import com.lantazo.wallet.referral.ReferrerSelectionListener;
import com.lantazo.wallet.request.WalletRequests;
import com.lantazo.widgets.ProfileImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReferrerSearchFragment extends Fragment implements View.OnClickListener, PacketListener, ReferrerSelectionListener {
    /**
     * Log tag, also used by ReferrerScrollListener.
     */
    static String TAG = "ReferrerSearchFragment";
    Activity activity;
    SearchFriendAdapter adapter;
    /**
     * Ids of contacts matched by the local filter; server results with these ids are skipped, so
     * no one is listed twice.
     */
    Set<Long> addedUserIds;
    private TextView addedRefName, addedRefUid;
    private ProfileImageView addedRefImage;
    private Button addButton;
    private RelativeLayout addedRefLayout;
    private LinearLayout addReferrerLayout;
    private LinearLayout searchLayout;
    private ArrayList<FeedItem> contacts;
    private ArrayList<FeedItem> allContacts;
    View clearButton;
    /**
     * firstVisiblePosition, totalItemCount and visibleItemCount are written by
     * ReferrerScrollListener on each scroll state change and read there for the load-more test.
     */
    int firstVisiblePosition;
    private final Handler pendingHandler;
    View emptyView;
    TextView inputText;
    LinearLayoutManager layoutManager;
    /**
     * Minimum gap in milliseconds that packetSequencer must allow between page requests.
     */
    long loadMoreDelayMs;
    /**
     * How close to the end of the list, in rows, scrolling must come before another page is
     * requested.
     */
    int loadMoreThreshold;
    /**
     * Tracks the packet id and reply sequence of the current server search; it is created in
     * initViews, before any search can be sent.
     */
    PacketSequenceTracker packetSequencer;
    private int pageIndex;
    /**
     * Prefilled search text from the MY_REFERRER_UTID_SEARCH argument; empty means no prefill.
     */
    private String myReferrerUtid;
    /**
     * When true, a picked profile goes to referrerListener instead of opening the add-referrer
     * panel.
     */
    private boolean userSearchOnly;
    private RecyclerView recyclerView;
    EditText searchEditText;
    private int[] searchActions;
    /**
     * Handler on the thread that creates the fragment, used to delay server searches; its pending
     * ReloadTask is cancelled on each new text, on clear and in onDestroy.
     */
    final Handler searchHandler;
    /**
     * Shown results keyed by user id, in insertion order, used to find the adapter item when a
     * server update or removal names a utId. onCreate wraps it in a synchronized map;
     * onReceivedMessage posts its UI work with runOnUiThread, so it may run off the UI thread.
     */
    Map<Long, FeedItem> searchResultsById;
    /**
     * Client packet id of the latest search request; search replies with any other id are ignored.
     */
    private String searchPacketId;
    String searchQuery;
    /**
     * Ids of server results already appended. Its size is the offset of the next page, and repeats
     * from later pages are dropped.
     */
    Set<Long> seenUserIds;
    int totalItemCount;
    int visibleItemCount;
    private ReferrerSelectionListener referrerListener;

    /**
     * Only used when userSearchOnly is set; if none is set, a selection in that mode is dropped.
     */
    public void setReferrerReturnListener(ReferrerSelectionListener listener) {
        this.referrerListener = listener;
    }

    {
        // Server actions this fragment listens for
        searchActions = new int[]{129, 4, 128, 34, 33, 127, 244, 444, 445, 245, 3, 373, 327, 329, 328, 1036};
        searchHandler = new Handler();
        pendingHandler = new Handler();
        searchQuery = "";
        pageIndex = 0;
        myReferrerUtid = "";
        userSearchOnly = false;
        loadMoreDelayMs = 5000L;
        loadMoreThreshold = 5;
        searchPacketId = "";
    }

    /**
     * Registers for every action in searchActions so replies reach onReceivedMessage, reads the
     * optional arguments (missing ones leave an empty prefill and false), and creates the id sets
     * as concurrent sorted sets.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataPacketQueueProcessor.getInstance().addActionReceiveListener(this.searchActions, this);
        if (getArguments() != null) {
            this.myReferrerUtid = getArguments().getString("MY_REFERRER_UTID_SEARCH", "");
            this.userSearchOnly = getArguments().getBoolean("USER_SEARCH_ONLY", false);
        }
        this.activity = getActivity();
        this.seenUserIds = new ConcurrentSkipListSet<>();
        this.addedUserIds = new ConcurrentSkipListSet<>();
        this.searchResultsById = Collections.synchronizedMap(new LinkedHashMap());
        this.contacts = new ArrayList<>();
        this.allContacts = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        DebugLog.debugLog(TAG, " onCreateView ");
        View inflate = layoutInflater.inflate(R.layout.referrer_search_fragment_layout, viewGroup, false);
        initViews(inflate);
        return inflate;
    }

    /**
     * Handles the two views that use this fragment as their click listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the chosen referrer card discards the choice and returns to the search
            // panel.
            case R.id.added_ref_rl:
                this.addedRefName.setText("");
                this.addedRefUid.setText("");
                this.addReferrerLayout.setVisibility(View.GONE);
                this.searchLayout.setVisibility(View.VISIBLE);
                return;
            case R.id.btn_refer_add:
                // Sends the add-referral request with the shown id text and closes the activity at
                // once, without waiting for the 1036 reply; when offline, only a network toast
                // appears.
                if (NetworkUtils.isConnectedToInternet(getActivity())) {
                    DebugLog.debugLog(TAG, "Hello " + this.addedRefUid.getText().toString());
                    WalletRequests.sendAddReferralRequest(this.addedRefUid.getText().toString());
                    getActivity().finish();
                    return;
                }
                CommonUtils.checkNetworkToast(getActivity());
                return;
            default:
                return;
        }
    }

    /**
     * Wires the views to their helpers; the clear button, text watcher, adapter callback and
     * scroll listener all hold this fragment. The text watcher is attached before the prefilled
     * referrer id is set, so the prefill starts a search just as typing would.
     */
    private void initViews(View view) {
        this.packetSequencer = new PacketSequenceTracker();
        this.searchLayout = view.findViewById(R.id.referrer_search_ll);
        this.addReferrerLayout = view.findViewById(R.id.referrer_add_ll);
        this.searchLayout.setVisibility(View.VISIBLE);
        this.addReferrerLayout.setVisibility(View.GONE);
        this.addedRefLayout = view.findViewById(R.id.added_ref_rl);
        this.addedRefLayout.setOnClickListener(this);
        this.addButton = view.findViewById(R.id.btn_refer_add);
        this.addButton.setOnClickListener(this);
        this.addedRefName = view.findViewById(R.id.added_ref_name);
        this.addedRefUid = view.findViewById(R.id.added_ref_uid);
        this.addedRefImage = view.findViewById(R.id.added_ref_pro_img);
        this.searchEditText = view.findViewById(R.id.searchEt);
        this.clearButton = view.findViewById(R.id.crossBtn);
        this.emptyView = view.findViewById(R.id.empty_pending_TV);
        this.clearButton.setOnClickListener(new ClearSearchClickListener(this));
        this.searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        this.recyclerView = view.findViewById(R.id.add_contact_recyclerview);
        // Orientation 1 is vertical, and the list is not reversed.
        this.layoutManager = new LinearLayoutManager(this.activity, 1, false);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.adapter = new SearchFriendAdapter(this.activity, this.contacts, new ReferrerAdapterCallback(this), true);
        // The fragment itself receives onReferrerSelected when a result is picked.
        this.adapter.setReferrerSearchListener(this);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(new ReferrerScrollListener(this));
        this.inputText = view.findViewById(R.id.inputTv);
        view.findViewById(R.id.inputBtn).setOnClickListener(new InputTypeToggleListener(this));
        if (!this.myReferrerUtid.isEmpty()) {
            DebugLog.debugLog("WALLET_CHANGE", "friendIdForAddRef:" + this.myReferrerUtid);
            this.searchEditText.setText(this.myReferrerUtid);
        }
    }

    // True if any word of the name starts with the input
    private boolean matchesWordPrefix(String input, String name) {
        boolean wordMatches = false;
        // Splits on whitespace, dots and hyphens. Example: input "jo" matches "anna-joy.smith"
        // through "joy", while "oy" matches no word. The caller lowercases both arguments, and an
        // empty input matches any name.
        final String[] words = name.split("\\s|\\.|-");

        for (int i = 0; i < words.length; ++i) {
            String word = words[i];
            if (word.startsWith(input)) {
                wordMatches = true;
                break;
            }
        }

        return wordMatches;
    }

    /**
     * Rebuilds the local match list from allContacts and replaces the adapter's contents with it.
     * A contact matches if a word of its name starts with the text, or its city, mobile number,
     * ring id or email contains the text, ignoring case. Each match is recorded in addedUserIds,
     * so server pages skip it, and in searchResultsById, so server updates can find it.
     */
    private void filterContacts(String searchString) {
        ArrayList<FeedItem> result = new ArrayList();
        // Resetting addedUserIds means matches from the previous text no longer block server
        // results.
        this.addedUserIds.clear();

        for (int i = 0; i < this.allContacts.size(); ++i) {
            if (this.allContacts.get(i).getIsContent()) {
                UserProfile profile = this.allContacts.get(i).getProfile();
                // Only the name uses word-prefix matching; the other fields match anywhere.
                // Example: "55" matches any mobile number or ring id containing 55. Each profile's
                // name, city, mobile number and email must be non-null.
                if (this.matchesWordPrefix(searchString.toLowerCase(), profile.getFullName().toLowerCase()) || profile.getCurrentCity().toLowerCase().indexOf(searchString.toLowerCase()) >= 0 || profile.getMobileNumber().toLowerCase().indexOf(searchString.toLowerCase()) >= 0 || String.valueOf(profile.getRingID()).toLowerCase().indexOf(searchString.toLowerCase()) >= 0 || profile.getEmail().toLowerCase().indexOf(searchString.toLowerCase()) >= 0) {
                    result.add(this.allContacts.get(i));
                    this.addedUserIds.add(profile.getUserID());
                    this.searchResultsById.put(profile.getUserID(), this.allContacts.get(i));
                }
            }
        }

        this.adapter.notifyList(result, true);
    }

    /**
     * Requests the next page of results for searchQuery and does nothing when the query is empty.
     * The sequencer is reset and given the new packet id, so only replies to this request are
     * accepted.
     */
    final void sendSearchRequest() {
        if (!TextUtils.isEmpty(this.searchQuery)) {
            this.packetSequencer.resetSequencesWithPacketId();
            // The offset is seenUserIds.size(), so after 20 results the next page starts at 20.
            this.searchPacketId = PacketRequests.generalSearchRequest(this.searchQuery, this.seenUserIds.size(), 1, 0, 0L);
            this.packetSequencer.setPacketId(this.searchPacketId);
        }
    }

    /**
     * Called by SearchTextWatcher for non-empty text. It clears the result map, restarts the
     * one-second delay before the server search and filters local contacts at once. Example:
     * typing "a", "ab", "abc" within a second leaves only the "abc" ReloadTask pending.
     */
    final void onSearchTextChanged(String searchString) {
        this.searchQuery = searchString;
        this.searchResultsById.clear();
        if (!TextUtils.isEmpty(searchString)) {
            this.searchHandler.removeCallbacksAndMessages(null);
            this.searchHandler.postDelayed(new ReloadTask(this, searchString), 1000L);
            this.filterContacts(searchString);
        }
    }

    /**
     * Searches for one given id from offset 0 and replaces the current packet id, so earlier
     * replies are ignored. It neither checks for empty input nor changes searchQuery. Its results
     * appear only if the reply's search param equals searchQuery, ignoring case.
     */
    final void sendReferrerSearch(String uId) {
        this.packetSequencer.resetSequencesWithPacketId();
        this.searchPacketId = PacketRequests.generalSearchRequest(uId, 0, 1, 0, 0L);
        this.packetSequencer.setPacketId(this.searchPacketId);
    }

    /**
     * Handles server replies by action. The profile-change actions update or remove a shown item
     * found by utId, action 34 carries search results, and action 1036 reports the add-referral
     * outcome. Any parse error is logged and the message dropped.
     */
    @Override
    public void onReceivedMessage(HeaderAttributes header) {
        DebugLog.debugLog(TAG, "jsonObject " + header.getJsonObject().toString());
        JSONObject jsonObject = header.getJsonObject();
        int action = header.getAction();
        try {
            switch (action) {
                case 3:
                case 4:
                case 33:
                case 127:
                case 128:
                case 129:
                case 244:
                case 245:
                case 327:
                case 328:
                case 329:
                case 373:
                case 444:
                case 445:
                    // Failed replies and replies without utId are ignored, and only items already
                    // in searchResultsById are touched.
                    if (jsonObject.getBoolean(RequestKeys.SUCCESS)) {
                        if (jsonObject.has("utId")) {
                            long friendUti = jsonObject.getLong("utId");
                            FeedItem profilePublic;
                            // Action 33 removes the person from both the map and the list; the
                            // other actions refresh the item in place.
                            if (action == 33) {
                                profilePublic = this.searchResultsById.get(friendUti);
                                this.searchResultsById.remove(friendUti);
                                if (profilePublic != null) {
                                    final FeedItem removedItem = profilePublic;
                                    this.activity.runOnUiThread(() -> this.adapter.removeItem(removedItem));
                                }
                                return;
                            }

                            profilePublic = this.searchResultsById.get(friendUti);
                            if (profilePublic != null) {
                                final FeedItem updatedItem = profilePublic;
                                this.activity.runOnUiThread(() -> this.adapter.updateItem(updatedItem));
                            }
                        }
                        return;
                    }
                    return;
                case 34:
                    // Replies to older search packets are dropped, and so are replies whose search
                    // param no longer matches the current query, ignoring case, so stale pages
                    // never reach the list.
                    if (header.getClientPacketID().equals(this.searchPacketId)) {
                        if (jsonObject.getBoolean(RequestKeys.SUCCESS)) {
                            String st = jsonObject.getString(RequestKeys.SEARCH_PARAM);
                            if (st.equalsIgnoreCase(this.searchQuery)) {
                                // A reply without a sequence is treated as "1/1".
                                this.packetSequencer.processSequenceWithPacketId(header.getClientPacketID(), jsonObject.optString(RequestKeys.SEQUENCE, "1/1"));
                                this.parseSearchResults(jsonObject, jsonObject.getString(RequestKeys.SEARCH_PARAM));
                                this.activity.runOnUiThread(new EmptyStateUpdater(this));
                            }
                        } else {
                            // A failed search for the current packet shows the empty view.
                            this.activity.runOnUiThread(new EmptyStateShower(this));
                        }
                        return;
                    }
                    return;
                case 1036:

                    String adInChriclePkt1;
                    DebugLog.debugLog(TAG, "ServerConstants.ACTION_ADD_REFERRER " + jsonObject.optBoolean(RequestKeys.SUCCESS));
                    // On failure the toast shows the server's "mg" text.
                    if (jsonObject.getBoolean(RequestKeys.SUCCESS))
                        adInChriclePkt1 = "Referral Added Successfully.";
                    else
                        adInChriclePkt1 = jsonObject.optString("mg");
                    final String toastText = adInChriclePkt1;
                    this.activity.runOnUiThread(() -> Toast.makeText(this.activity, toastText, Toast.LENGTH_SHORT).show());
                    // Closes the host activity whether or not the add succeeded; the null check
                    // covers a fragment that is no longer attached.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    return;
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }
    }

    /**
     * Turns each entry of searchedcontaclist into a UserProfile and appends it to the list. An
     * entry is skipped if the query has changed, the local filter already matched it
     * (addedUserIds) or an earlier page added it (seenUserIds). An exception part-way stops the
     * remaining entries, and those already added stay.
     */
    private void parseSearchResults(JSONObject response, String query) {
        try {
            JSONArray contactArray = response.getJSONArray("searchedcontaclist");
            for (int i = 0; i < contactArray.length(); i++) {
                JSONObject contactJson = contactArray.getJSONObject(i);
                UserProfile userProfile = new UserProfile();
                long ringId = contactJson.getLong(RequestKeys.RING_ID);
                String fullName = contactJson.getString(RequestKeys.FULL_NAME);
                String country = contactJson.getString(RequestKeys.COUNTRY);
                long userId = contactJson.getLong("utId");
                userProfile.setProfileImage(contactJson.optString(RequestKeys.PROFILE_IMAGE, ""));
                userProfile.setRingID(ringId);
                userProfile.setUserID(userId);
                userProfile.setFullName(fullName);
                userProfile.setCountry(country);
                // Exact comparison: a reply whose search param differs from searchQuery only in
                // letter case passes the check in onReceivedMessage but adds no items here.
                if (query.equals(this.searchQuery)) {
                    if (!this.addedUserIds.contains(userProfile.getUserID())) {
                        if (!this.seenUserIds.contains(userProfile.getUserID())) {
                            FeedItem feedItem = new FeedItem(null, userProfile.getFullName(), userProfile.getMobileNumber(), userProfile.getProfileImage(), false, userProfile, true);
                            // The id is recorded before the UI post, so a repeat in the same or a
                            // later reply is skipped even before the adapter holds the item.
                            this.seenUserIds.add(userProfile.getUserID());
                            this.searchResultsById.put(userProfile.getUserID(), feedItem);
                            this.activity.runOnUiThread(() -> this.adapter.addItem(feedItem));
                        }
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.printStackTrace(TAG, e);
        }
    }

    /**
     * Cancels pending delayed searches and undoes the onCreate registration, so later replies no
     * longer reach this fragment.
     */
    @Override
    public void onDestroy() {
        this.searchHandler.removeCallbacksAndMessages(null);
        DataPacketQueueProcessor.getInstance().removeActionReceiveListener(this.searchActions, this);
        super.onDestroy();
    }

    @Override
    public void onLocalDataReceived(int action, Object data) {
    }

    /**
     * Called by the adapter when a result is picked, and a null profile is ignored. In
     * userSearchOnly mode the profile goes to referrerListener. Otherwise the add panel replaces
     * the search panel and shows the name, image and shortened ring id.
     */
    @Override
    public void onReferrerSelected(UserProfile userProfile) {
        if (userProfile != null) {
            if (this.userSearchOnly) {
                if (this.referrerListener != null) {
                    this.referrerListener.onReferrerSelected(userProfile);
                    return;
                }
                return;
            }
            this.addReferrerLayout.setVisibility(View.VISIBLE);
            this.searchLayout.setVisibility(View.GONE);
            DebugLog.debugLog(TAG, "referrerProfile == " + userProfile.getUserID() + " " + userProfile.getProfileImage());
            this.addedRefName.setText(userProfile.getFullName());
            // Drops the first two characters of the ring id, and the rest is what btn_refer_add
            // sends. Example: ring id 2110012345 is shown and sent as 10012345. An id with fewer
            // than two digits throws here.
            this.addedRefUid.setText(String.valueOf(userProfile.getRingID()).substring(2));
            ProfileImageLoader.setImageFromProfile(Glide.with(App.getContext()), this.addedRefImage, userProfile.getProfileImage(), userProfile.getFullName(), userProfile.getProfileColor(), userProfile.getUpdateTime());
            this.emptyView.setVisibility(View.GONE);
        }
    }
}
