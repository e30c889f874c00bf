/*
 * Opens the edit/delete sheet for one schedule row, using the LiveScheduleAdapter's activity as
 * host and the schedule object captured when the row was bound.
 */
package com.lantazo.live.adapter;

import android.view.View;

import com.lantazo.live.dialogs.ScheduleEditDeleteSheet;
import com.lantazo.live.model.LiveScheduleDateDto;

class ScheduleItemClickListener implements View.OnClickListener {
    final LiveScheduleAdapter adapter;
    final LiveScheduleDateDto schedule;
    ScheduleItemClickListener(LiveScheduleAdapter adapter, LiveScheduleDateDto schedule) {
        this.adapter = adapter;
        this.schedule = schedule;
    }

    @Override
    public void onClick(View v) {
        ScheduleEditDeleteSheet.showScheduleEditDeleteFragment(adapter.activity, schedule);
    }
}
