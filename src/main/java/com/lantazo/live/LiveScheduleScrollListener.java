package com.lantazo.live;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.request.LiveServerRequests;

/**
 * Asks for the next schedule page when the last row comes into view while scrolling down, more
 * pages remain and no page is loading. The cursor is the pvtid of the last reply.
 */
class LiveScheduleScrollListener extends RecyclerView.OnScrollListener{

    final LiveScheduleListActivity activity;

    LiveScheduleScrollListener(LiveScheduleListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);
        if(dy <= 0 || activity.loading || !activity.hasMore)
            return;
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if(manager != null && manager.findLastVisibleItemPosition() + 1 >= manager.getItemCount())
        {
            activity.loading = true;
            LiveServerRequests.sendUserLiveScheduleListRequest(activity.requestType, activity.pvtId, activity.pageLimit, activity.userTableId);
        }
    }
}
