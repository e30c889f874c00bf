/*
 * Hosts three list fragments in a ViewPager linked to a TabLayout, with a back arrow that closes
 * the screen. The order in which fragments are added to the adapter sets both the page order and
 * the tab titles. Each tab then gets a custom view that the adapter builds for the same index.
 */
package com.lantazo.earn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lantazo.earn.referearn.RecentPaymentFragment;
import com.lantazo.earn.referearn.RecentPurchasedFragment;
import com.lantazo.earn.referearn.ReferEarnTabAdapter;
import com.lantazo.earn.referearn.TopEarnerFragment;
import com.lantazo.live.R;
import com.lantazo.utils.localization.BaseLocaleActivity;

/**
 * Community earnings: tabs for the top earners, the recent payments and the recent purchases,
 * each a list fragment that asks the server for its own data.
 */
public class CommunityTopEarnersListActivity extends BaseLocaleActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_top_earners);
        ImageView backButton = findViewById(R.id.actionbar_back_selectionIV);
        backButton.setOnClickListener(this);
        TextView titleText = findViewById(R.id.actionbar_title);
        titleText.setText(R.string.community_top_earners);

        ViewPager viewPager = findViewById(R.id.top_earners_vp);
        ReferEarnTabAdapter adapter = new ReferEarnTabAdapter(this, getSupportFragmentManager());
        adapter.addFragment(TopEarnerFragment.newInstance(), getString(R.string.top_earners));
        adapter.addFragment(RecentPaymentFragment.newInstance(), getString(R.string.recent_payments));
        adapter.addFragment(RecentPurchasedFragment.newInstance(), getString(R.string.recent_purchases));
        viewPager.setAdapter(adapter);
        // A limit of 2 keeps both other pages alive from any page, so all three fragments stay
        // created while swiping.
        viewPager.setOffscreenPageLimit(2);

        TabLayout tabLayout = findViewById(R.id.top_earners_tl);
        tabLayout.setupWithViewPager(viewPager);
        // Custom tab views go in after setupWithViewPager, which rebuilds the tabs.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // getTabAt cannot return null here, because i stays below getTabCount; views are
            // requested in the same order the fragments were added.
            tabLayout.getTabAt(i).setCustomView(adapter.getTabView(i));
        }
    }

    @Override
    public void onClick(View v) {
        // The back arrow closes the screen; any other view routed here is ignored.
        if (v.getId() == R.id.actionbar_back_selectionIV) {
            finish();
        }
    }

    public static void startActivity(Activity activity) {
        // A null caller does nothing instead of throwing.
        if (activity == null) return;
        activity.startActivity(new Intent(activity, CommunityTopEarnersListActivity.class));
    }
}
