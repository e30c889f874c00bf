/*
 * Fragment pager adapter built from fragments and titles added in pairs, with a custom tab view
 * for each title. Pages come back by position from the fragment list. Tab views are inflated from
 * the title at the same position.
 */
package com.lantazo.wallet.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lantazo.live.R;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * Kept parallel to fragments: addFragment appends to both, so index i names page i.
     */
    private final List<String> titles = new ArrayList<>();
    private Activity activity;

    public TabPagerAdapter(Activity context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = context;
    }

    @Override
    public Fragment getItem(final int position) {

        return fragments.get(position);
    }

    @Override
    public int getCount() {

        return fragments.size();
    }

    /**
     * Sends no change notification of its own.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public View getTabView(int position) {

        // Inflated with no parent, so the tab layout's root layout params are not applied here.
        View v = LayoutInflater.from(activity).inflate(R.layout.customtab_add_frnd, null);
        TextView tv = v.findViewById(R.id.tab_text_view);
        tv.setText(titles.get(position));
        TextView notifcationCounterTextview = v.findViewById(R.id.notification_counter);
        // Every tab but the last shows a divider; with three titles, positions 0 and 1 show it and
        // position 2 hides it.
        if (position < titles.size() - 1) {
            v.findViewById(R.id.searchTabDivider).setVisibility(View.VISIBLE);
        } else {
            v.findViewById(R.id.searchTabDivider).setVisibility(View.GONE);
        }
        notifcationCounterTextview.setVisibility(View.GONE);
        return v;
    }

}
