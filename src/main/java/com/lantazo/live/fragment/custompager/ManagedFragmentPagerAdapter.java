/*
 * A ViewPager adapter that keeps one fragment per position in a list and builds missing ones
 * through instantiateFragment. Adds and removes between startUpdate and finishUpdate go into one
 * shared transaction, which finishUpdate commits and runs at once. When a page is destroyed, its
 * fragment's saved state is kept by position and applied to the fragment created for that position
 * later. saveState and restoreState carry both the saved states and the live fragments through a
 * Bundle.
 */
package com.lantazo.live.fragment.custompager;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ManagedFragmentPagerAdapter extends PagerAdapter {
    
    private static final String TAG = "ManagedFragmentPagerAdapter";
    
    /**
     * The pending transaction.
     */
    private FragmentTransaction transaction = null;
    
    /**
     * The saved states.
     */
    private ArrayList<Fragment.SavedState> savedStates = new ArrayList<>();
    
    /**
     * The fragment manager.
     */
    private final FragmentManager fragmentManager;
    
    /**
     * The fragments.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    
    /**
     * The current primary item.
     */
    private Fragment primaryFragment = null;
    
    /**
     * Constructor for the paging adapter.
     */
    public ManagedFragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }
    
    public Fragment getFragment(int position) {
        // Returns null both for positions past the list end and for slots that destroyItem
        // cleared.
        return this.fragments.size() > position ? this.fragments.get(position) : null;
    }
    
    /**
     * Creates the fragment to show at the given position.
     *
     * @param position The position
     * @return The Fragment.
     */
    public abstract Fragment instantiateFragment(int position);
    
    @Override
    public void startUpdate(ViewGroup container) {
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fragment already held for this position is reused, so no second copy is added to the
        // container.
        Fragment fragment = this.getFragment(position);
        if (fragment != null) {
            return fragment;
        }
        
        // The transaction is opened lazily, so calls within one update batch share it until
        // finishUpdate commits it.
        if (this.transaction == null) {
            this.transaction = this.fragmentManager.beginTransaction();
        }
        
        fragment = this.instantiateFragment(position);
        // Saved state is applied only if this position was destroyed earlier and its state was
        // kept, which must happen before the fragment is added.
        if (this.savedStates.size() > position) {
            Fragment.SavedState savedState = this.savedStates.get(position);
            if (savedState != null) {
                fragment.setInitialSavedState(savedState);
            }
        }
        // Pads the list with nulls so set does not throw. For example, size 1 and position 3 grows
        // the list to size 4.
        while (this.fragments.size() <= position) {
            this.fragments.add(null);
        }
        // New pages start hidden with no menu, and setPrimaryItem turns both on for the page the
        // pager selects.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        this.fragments.set(position, fragment);
        this.transaction.add(container.getId(), fragment);
        
        return fragment;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        
        if (this.transaction == null) {
            this.transaction = this.fragmentManager.beginTransaction();
        }
        // Pads savedStates the same way so the state for this position can be stored at its index.
        while (this.savedStates.size() <= position) {
            this.savedStates.add(null);
        }
        // The state is captured before the remove is queued, so restored pages come back as they
        // were left.
        this.savedStates.set(position, this.fragmentManager.saveFragmentInstanceState(fragment));
        this.fragments.set(position, null);
        
        this.transaction.remove(fragment);
    }
    
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Flags change only when the primary page changes. The old page loses menu and visible
        // hint, and the new page gains them.
        if (fragment != this.primaryFragment) {
            if (this.primaryFragment != null) {
                this.primaryFragment.setMenuVisibility(false);
                this.primaryFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            this.primaryFragment = fragment;
        }
    }
    
    @Override
    public void finishUpdate(ViewGroup container) {
        if (this.transaction != null) {
            // Allows the commit after the host has saved its state. Resetting transaction to null
            // makes the next update open a new one.
            this.transaction.commitAllowingStateLoss();
            this.transaction = null;
            // Runs the commit right away so added fragments have views when isViewFromObject
            // compares them.
            this.fragmentManager.executePendingTransactions();
        }
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
    
    @Override
    public Parcelable saveState() {
        // Stays null, meaning nothing to save, when there are no saved states and no added
        // fragments.
        Bundle stateBundle = null;
        if (this.savedStates.size() > 0) {
            stateBundle = new Bundle();
            Fragment.SavedState[] states = new Fragment.SavedState[this.savedStates.size()];
            this.savedStates.toArray(states);
            stateBundle.putParcelableArray("states", states);
        }
        for (int i = 0; i < this.fragments.size(); i++) {
            Fragment fragment = this.fragments.get(i);
            if (fragment != null && fragment.isAdded()) {
                if (stateBundle == null) {
                    stateBundle = new Bundle();
                }
                // The key is "f" plus the position, so the fragment at index 2 is stored under
                // "f2".
                String key = "f" + i;
                this.fragmentManager.putFragment(stateBundle, key, fragment);
            }
        }
        return stateBundle;
    }
    
    @Override
    public void restoreState(Parcelable state, ClassLoader classLoader) {
        if (state != null) {
            Bundle stateBundle = (Bundle) state;
            stateBundle.setClassLoader(classLoader);
            Parcelable[] states = stateBundle.getParcelableArray("states");
            // Both lists are rebuilt from the bundle, so entries from before the restore are
            // discarded.
            this.savedStates.clear();
            this.fragments.clear();
            if (states != null) {
                for (int i = 0; i < states.length; i++) {
                    this.savedStates.add((Fragment.SavedState) states[i]);
                }
            }
            Iterator<String> keys = stateBundle.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                // Only fragment keys are parsed here. The "states" key does not start with "f", so
                // it is skipped.
                if (key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    Fragment f = this.fragmentManager.getFragment(stateBundle, key);
                    if (f != null) {
                        while (this.fragments.size() <= index) {
                            this.fragments.add(null);
                        }
                        // Restored fragments start without a menu until setPrimaryItem selects one
                        // of them.
                        f.setMenuVisibility(false);
                        this.fragments.set(index, f);
                    }
                }
            }
        }
    }
    
}
