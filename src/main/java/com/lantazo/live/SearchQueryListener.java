/*
 * Drives the discover screen's search box. A non-empty query that differs from the current one,
 * ignoring case, starts a search once sequenceTracker is reset; an empty box returns to the
 * discovery view and drops old results. Typing and submitting run the same two checks and differ
 * only in their return value.
 */
package com.lantazo.live;

import androidx.appcompat.widget.SearchView;

class SearchQueryListener implements SearchView.OnQueryTextListener{

    final LiveDiscoverActivity activity;

    SearchQueryListener(LiveDiscoverActivity activity)
    {
        this.activity = activity;
    }

    public boolean onQueryTextChange(String newText)
    {
        // A query entered while a sequence is open is dropped, not queued. For example, typing
        // "anna" while the current query is "Anna" sends nothing.
        if(newText.length() > 0 && !activity.broadcasterAdapter.getCurrentQuery().equalsIgnoreCase(newText) && activity.sequenceTracker.isPackedIdReseted())
        {
            activity.broadcasterAdapter.setCurrentQuery(newText);
            activity.querySubmitForSearch();
            activity.refreshCategoryFeed();
            activity.broadcasterAdapter.notifyDataSetChanged();
        }
        // An empty box clears the stored query, restores discovery through
        // queryTextChangedForSearch (which also resets the tracker) and empties the results.
        if(newText.length() == 0)
        {
            activity.broadcasterAdapter.setCurrentQuery("");
            activity.queryTextChangedForSearch();
            activity.broadcasterStreams.clear();
            activity.broadcasterAdapter.notifyDataSetChanged();
        }
        // Returning true marks the text change as handled.
        return true;
    }

    public boolean onQueryTextSubmit(String query)
    {
        if(query.length() > 0 && !activity.broadcasterAdapter.getCurrentQuery().equalsIgnoreCase(query) && activity.sequenceTracker.isPackedIdReseted())
        {
            activity.broadcasterAdapter.setCurrentQuery(query);
            activity.querySubmitForSearch();
            activity.refreshCategoryFeed();
            activity.broadcasterAdapter.notifyDataSetChanged();
        }
        if(query.length() == 0)
        {
            activity.broadcasterAdapter.setCurrentQuery("");
            activity.queryTextChangedForSearch();
            activity.broadcasterStreams.clear();
            activity.broadcasterAdapter.notifyDataSetChanged();
        }
        // Returning false lets the SearchView also run its default submit action.
        return false;
    }
}
