/*
 * Click listener that TopEarnerAdapter sets on each top earner row; it keeps a reference to that
 * adapter.
 */
package com.lantazo.earn.referearn.topearner;

import android.view.View;

class TopEarnerClickListener implements View.OnClickListener {
    final TopEarnerAdapter adapter;

    TopEarnerClickListener(TopEarnerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }
}
