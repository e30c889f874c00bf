/*
 * Pager adapter for the refer-and-earn tabs. It keeps fragments and titles in two lists that
 * addFragment fills together, so one index gives both a page's fragment and its title. getTabView
 * inflates a custom tab showing that title with a divider.
 */
package com.lantazo.earn.referearn;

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

public class ReferEarnTabAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private Activity activity;

    /**
     * The single-argument FragmentStatePagerAdapter constructor is deprecated in AndroidX, hence
     * the suppression.
     */
    @SuppressWarnings("deprecation")
    public ReferEarnTabAdapter(Activity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Call order sets page and tab order; both lists must stay the same length or getPageTitle and
     * getTabView can index past titles.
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
        // Inflated with a null parent, so the layout root's own layout parameters are not applied
        // until the caller adds the view.
        View v = LayoutInflater.from(activity).inflate(R.layout.refer_earn_tab_layout, null);
        TextView titleTV = v.findViewById(R.id.tab_text_view);
        titleTV.setText(titles.get(position));
        // Divider after every tab except the last
        if (position < titles.size() - 1) {
            v.findViewById(R.id.tabDivider).setVisibility(View.VISIBLE);
        } else {
            v.findViewById(R.id.tabDivider).setVisibility(View.GONE);
        }
        return v;
    }
}
