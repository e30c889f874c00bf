/*
 * Supplies fragments and their tab titles to a ViewPager. Pages are registered with addFragment
 * before the pager uses them; fragments and titles are parallel lists that only addFragment
 * appends to, one entry each, so index n of one belongs to index n of the other. getItem,
 * getPageTitle and getTabView all read by that shared position.
 */
package com.lantazo.filetransfer.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lantazo.live.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public GalleryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void addFragment(Fragment fee, String name) {
        fragments.add(fee);
        titles.add(name);
    }

    /**
     * Builds a custom tab showing the title at position with its divider hidden; it is inflated
     * without a parent, so the caller must attach it.
     */
    public View getTabView(int position, Activity mActivity) {
        View tabView = LayoutInflater.from(mActivity).inflate(R.layout.tab_bar_custom_tab, null);
        tabView.findViewById(R.id.searchTabDivider).setVisibility(View.GONE);
        TextView customText = tabView.findViewById(R.id.custom_text);
        customText.setText(titles.get(position));
        return tabView;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
