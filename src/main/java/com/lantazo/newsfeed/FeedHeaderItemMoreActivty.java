/*
 * Shows a list of FeedHeaderItem objects, passed in by the caller, in a three-column vertical grid
 * with a back button and a fixed title. startFeedHeaderItemMoreActivity puts the list into the
 * intent. onCreate reads it before building the RecyclerViewPager, so the adapter is filled in a
 * single addItems call. No data is fetched from the server here.
 */
package com.lantazo.newsfeed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lantazo.live.R;
import com.lantazo.newsfeed.adapter.HodgePodgeAdapter;
import com.lantazo.recycleviewPager.RecyclerViewPager;
import com.lantazo.ring.ui.CustomGridLayoutManager;
import com.lantazo.utils.ActivityNavUtils;
import com.lantazo.utils.CommonUtils;
import com.lantazo.utils.localization.BaseLocaleActivity;

import java.util.ArrayList;

public class FeedHeaderItemMoreActivty extends BaseLocaleActivity implements View.OnClickListener {
    public String logTag = "FeedHeaderItemMoreActivty";

    /**
     * Stays empty when the intent carries no list, and the grid then shows nothing.
     */
    private ArrayList<FeedHeaderItem> items = new ArrayList<FeedHeaderItem>();
    private int spanCount = 3;
    private RecyclerViewPager pager;
    private HodgePodgeAdapter adapter;
    private CustomGridLayoutManager layoutManager;
    private TextView titleView;
    private ImageView backButton;
    private ImageView moreButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_header_item_more_activty);
        loadIntentData();
        setupActionBar();
        setupRecyclerView();
    }

    private void loadIntentData() {
        Intent i = getIntent();
        if (i!=null && i.hasExtra("extra_feed_header_item_array")){
            // Unchecked cast: the extra must be an ArrayList of FeedHeaderItem, or this throws
            // ClassCastException.
            items  = (ArrayList<FeedHeaderItem>) i.getSerializableExtra("extra_feed_header_item_array");
        }
    }

    private void setupRecyclerView() {
        pager = findViewById(R.id.hodgePodgePagerRecycle);
        adapter = new HodgePodgeAdapter(FeedHeaderItemMoreActivty.this, spanCount);
        adapter.setIsGridList(true);
        // layoutManager is always null on first creation, so the 80 dp minimum height is applied
        // then. The layout manager and the adapter both use three columns.
        if (layoutManager == null) {
            layoutManager = new CustomGridLayoutManager(FeedHeaderItemMoreActivty.this, 3, GridLayoutManager.VERTICAL, false);
            pager.setMinimumHeight(CommonUtils.dpToPx(80));
        }
        layoutManager.setSmoothScrollbarEnabled(false);
        pager.setLayoutManager(layoutManager);
        pager.setAdapter(adapter);
        // addItems is skipped for an empty list.
        if (items.size() > 0) {
            adapter.addItems(items);
        }
    }

    private void setupActionBar() {
        backButton = findViewById(R.id.actionbar_back_selectionIV);
        backButton.setOnClickListener(this);
        titleView = findViewById(R.id.actionbar_title);
        titleView.setText(R.string.more_screen_title);
        moreButton = findViewById(R.id.walletMoreOptionIV);
        moreButton.setImageResource(R.drawable.more_options);
        // INVISIBLE keeps the button's space in the layout, so the title stays in place.
        moreButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Only the back arrow is handled; it closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_back_selectionIV:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * SINGLE_TOP reuses an instance already at the top of the task instead of stacking a new one.
     * The list travels as a Serializable extra, and the screen slides in from right to left.
     */
    public static void startFeedHeaderItemMoreActivity(Activity activity, ArrayList<FeedHeaderItem> items) {
        Intent i = new Intent(activity, FeedHeaderItemMoreActivty.class);
        i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.putExtra("extra_feed_header_item_array",items);
        ActivityNavUtils.startAnim(activity, i, 0, ActivityNavUtils.TransitionType.RIGHT_TO_LEFT);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
