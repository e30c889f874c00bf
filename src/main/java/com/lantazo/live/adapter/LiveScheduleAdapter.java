/*
 * Lists scheduled live sessions, each showing a date and a formatted start time taken from its UTC
 * time, with an action icon that opens an edit/delete sheet for that schedule. Entries are found
 * by their UTC time, which serves as the key when updateUI and updateUIAfterDeleteSchedule change
 * or remove a row in place. When more than six entries exist, the last row gets extra bottom
 * margin.
 */
package com.lantazo.live.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;
import com.lantazo.live.model.LiveScheduleDateDto;
import com.lantazo.ring.DateUtils;

import java.util.ArrayList;

public class LiveScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String tag = "ReportRecyclerAdapter";

    private Resources resources;
    Activity activity;
    /**
     * Threshold for the extra bottom margin: only lists longer than this adjust margins at all.
     */
    private final int  maxVisibleItems = 6;

    private ArrayList<LiveScheduleDateDto> schedules;

    public LiveScheduleAdapter(ArrayList<LiveScheduleDateDto> schedules,  Activity activity) {
        this.activity = activity;
        this.schedules = schedules;
        resources = this.activity.getResources();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_llive_schedule, parent, false);
        return new ScheduleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ScheduleViewHolder scheduleHolder = (ScheduleViewHolder) holder;

        // The margin is set in both directions because holders are recycled, so a view that was
        // last before must lose its extra margin when it is bound elsewhere.
        if(getItemCount() > maxVisibleItems) {
            if ((position + 1) == getItemCount()) {
                applyBottomMargin(scheduleHolder.itemView, true);
            } else {
                applyBottomMargin(scheduleHolder.itemView, false);
            }
        }
        LiveScheduleDateDto schedule = schedules.get(position);
        scheduleHolder.dateView.setText(DateUtils.getDate(schedule.getUtcTime(), "dd MMM yyyy"));
        // The time string is placed into a resource template and parsed as HTML, so the template
        // can carry markup around the time.
        String liveStartTime = resources.getString(R.string.live_time_text, DateUtils.getDate(schedule.getUtcTime(), "hh:mm a"));
        scheduleHolder.timeView.setText(Html.fromHtml(liveStartTime));
        scheduleHolder.actionView.setOnClickListener(new ScheduleItemClickListener(this, schedule));
    }

    @Override
    public int getItemCount() {
        return schedules != null ? schedules.size() : 0;
    }

    /**
     * Moves a schedule to a new time: the entry matched by oldUtcTime gets utcTime and its row is
     * redrawn; if no entry matches, nothing changes.
     */
    public void updateUI(long oldUtcTime, long utcTime) {
        int position = findPosition(oldUtcTime);
        if (position != -1) {
            schedules.get(position).setUtcTime(utcTime);
            notifyItemChanged(position);
        }
    }

    /**
     * Removes the first entry whose time equals utcTime. If that entry was last, for example index
     * 7 of 8 entries, position then equals the new size of 7, so the row at 6 is rebound to become
     * the last row and pick up the bottom margin.
     */
    public void updateUIAfterDeleteSchedule(long utcTime) {
        int position = findPosition(utcTime);
        if (position != -1) {
            schedules.remove(position);
            notifyItemRemoved(position);
            if (position > 0 && position == schedules.size()) {
                notifyItemChanged(position - 1);
            }
        }
    }

    /**
     * Linear scan that returns the first index with an exact time match, or -1 if there is none.
     */
    private int findPosition(long utcTime) {
        for (int i= 0; i<schedules.size(); i++) {
            if (utcTime == schedules.get(i).getUtcTime()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Does nothing when the item's layout params carry no margins. Otherwise only the bottom
     * margin changes: the last row gets 72dp converted to pixels with the system display density
     * (144px at density 2.0), and other rows get 0.
     */
    private static void applyBottomMargin(View itemView, boolean isLastItem) {
        if (!(itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }

        ViewGroup.MarginLayoutParams marginLayoutParams =
                (ViewGroup.MarginLayoutParams)itemView.getLayoutParams();
        if (isLastItem) {
            marginLayoutParams.setMargins(
                    marginLayoutParams.leftMargin,
                    marginLayoutParams.topMargin,
                    marginLayoutParams.rightMargin,
                    (int) (72 * Resources.getSystem().getDisplayMetrics().density)
            );
        } else {
            marginLayoutParams.setMargins(
                    marginLayoutParams.leftMargin,
                    marginLayoutParams.topMargin,
                    marginLayoutParams.rightMargin,
                    0
            );
        }
        // Needed so the new margin takes effect on a view that may already be laid out.
        itemView.requestLayout();
    }

    private static class ScheduleViewHolder extends RecyclerView.ViewHolder {

        private TextView dateView, timeView;
        private ImageView actionView;
        private View rootView;

        public ScheduleViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            dateView = rootView.findViewById(R.id.item_schedule_date);
            timeView = rootView.findViewById(R.id.item_schedule_time);
            actionView = rootView.findViewById(R.id.schedule_action_img);
        }
    }
}
