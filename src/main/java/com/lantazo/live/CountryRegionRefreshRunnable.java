package com.lantazo.live;

/**
 * Redraws the country list and the no-data view on the UI thread.
 */
class CountryRegionRefreshRunnable implements Runnable{

    final CountryRegionActivity activity;

    CountryRegionRefreshRunnable(CountryRegionActivity activity)
    {
        this.activity = activity;
    }

    public void run()
    {
        activity.refreshList();
    }
}
