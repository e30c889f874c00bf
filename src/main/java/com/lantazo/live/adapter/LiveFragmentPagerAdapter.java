package com.lantazo.live.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lantazo.live.fragment.LiveViewerFragment;
import com.lantazo.live.fragment.custompager.ManagedFragmentPagerAdapter;
import com.lantazo.live.model.LiveStreamingUserDTO;
import com.lantazo.live.model2.StartMode;
import com.lantazo.live.utils.LiveUtils;

import java.util.List;

/**
 * Pages over the shared LiveUtils.viewerList. The page count and each page read that list
 * directly, so the pager must be notified whenever it changes.
 */
public class LiveFragmentPagerAdapter extends ManagedFragmentPagerAdapter {
    private StartMode listType;

    public LiveFragmentPagerAdapter(FragmentManager fm, StartMode listType) {
        super(fm);
        this.listType = listType;

    }

    @Override
    public Fragment instantiateFragment(int position) {
        // position indexes LiveUtils.viewerList, so it must be below the list's current size.
        LiveViewerFragment fragment = LiveViewerFragment.newInstance(LiveUtils.viewerList.get(position), listType);
        // Only the first created fragment gets the initial start mode
        listType = StartMode.UNDEFINED;
        return fragment;
    }

    @Override
    public int getCount() {
        return LiveUtils.viewerList.size();
    }
    /** The pages read LiveUtils.viewerList directly; called after that list grew, this redraws the pager. */
    public void setData(List<LiveStreamingUserDTO> list) { notifyDataSetChanged(); }
}
