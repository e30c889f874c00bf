/*
 * Posted by the purchase-history fragment to merge a fetched list into its adapter and then switch
 * between the list and the empty-state text. The visibility switch runs even when no list was
 * given, so it always reflects the adapter's current count.
 */
package com.lantazo.earn.referearn;

import android.view.View;

import java.util.ArrayList;

class AdapterUpdateRunnable implements Runnable{
    final RecentPurchasedFragment owner;
    final ArrayList list;

    AdapterUpdateRunnable(RecentPurchasedFragment owner, ArrayList list){
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        if(list != null){
            owner.adapter.setAddItems(list);


        } //do not break in else if condition here
        // An adapter that already had items stays visible when list is null.
        if( owner.adapter.getItemCount() == 0){
            owner.recyclerView.setVisibility(View.GONE);
            owner.noDataText.setVisibility(View.VISIBLE);
        }else{
            owner.recyclerView.setVisibility(View.VISIBLE);
            owner.noDataText.setVisibility(View.GONE);
        }
    }
}
