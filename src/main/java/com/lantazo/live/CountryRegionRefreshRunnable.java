package com.lantazo.live;

import java.util.ArrayList;

/**
 * Adds the received countries (null for a failed reply) to the list, then redraws the country
 * list and the no-data view on the UI thread.
 */
class CountryRegionRefreshRunnable implements Runnable{

    final CountryRegionActivity activity;
    final ArrayList<String> recievedCountries;

    CountryRegionRefreshRunnable(CountryRegionActivity activity, ArrayList<String> recievedCountries)
    {
        this.activity = activity;
        this.recievedCountries = recievedCountries;
    }

    public void run()
    {
        if(recievedCountries != null && recievedCountries.size() > 0)
        {
            activity.countries.addAll(recievedCountries);
            // The same entries go to both lists. reloadCountries clears countries but not
            // allCountries.
            activity.allCountries.addAll(recievedCountries);
        }
        activity.refreshList();
    }
}
