package com.lantazo.live;

import androidx.appcompat.widget.SearchView;

import java.util.Locale;

/**
 * Filters the shown countries from allCountries by the typed text, ignoring case. An empty query
 * shows every country again. The adapter's list is refilled in place.
 */
class CountryRegionSearchListener implements SearchView.OnQueryTextListener{

    final CountryRegionActivity activity;

    CountryRegionSearchListener(CountryRegionActivity activity)
    {
        this.activity = activity;
    }

    private void filter(String query)
    {
        String text = query == null ? "" : query.trim().toLowerCase(Locale.getDefault());
        activity.countries.clear();
        for(String country : activity.allCountries)
        {
            if(text.length() == 0 || country.toLowerCase(Locale.getDefault()).contains(text))
            {
                activity.countries.add(country);
            }
        }
        activity.refreshList();
    }

    public boolean onQueryTextChange(String newText)
    {
        filter(newText);
        return true;
    }

    public boolean onQueryTextSubmit(String query)
    {
        filter(query);
        // false lets the SearchView carry out its default submit action.
        return false;
    }
}
