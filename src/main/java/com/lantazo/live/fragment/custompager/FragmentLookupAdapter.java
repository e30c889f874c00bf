/*
 * Finds a pager's fragments in a FragmentManager by a tag built from this adapter's hash code and
 * the item id. It only finds fragments that were added to the manager under exactly that tag.
 */
package com.lantazo.live.fragment.custompager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

public abstract class FragmentLookupAdapter extends PagerAdapter {
    
    private static final String TAG = "FragmentLookupAdapter";
    
    private FragmentManager fragmentManager;
    
    public FragmentLookupAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
    
    private static String buildFragmentTag(FragmentLookupAdapter adapter, long itemId) {
        // For example, position 2 with the default item id gives "android:super-switcher:" plus
        // the hash code, then ":2". An adapter instance with a different hash code builds
        // different tags and so finds none of these fragments.
        return "android:super-switcher:" + adapter.hashCode() + ":" + itemId;
    }
    
    /**
     * Uses the position as the item id by default. A subclass can override this to give ids that
     * stay stable when items move.
     */
    public long getItemId(int position) {
        return position;
    }
    
    public Fragment getFragment(int position) {
        final String fragmentTag = buildFragmentTag(this, this.getItemId(position));
        // Returns null when no fragment carries that tag.
        return this.fragmentManager.findFragmentByTag(fragmentTag);
    }
}
