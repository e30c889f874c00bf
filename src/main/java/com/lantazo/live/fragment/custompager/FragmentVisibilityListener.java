/*
 * Callback pair a fragment implements to react when it becomes visible or hidden.
 */
package com.lantazo.live.fragment.custompager;

public interface FragmentVisibilityListener {
    
    void onFragmentVisible();
    
    void onFragmentInvisible();
    
}
