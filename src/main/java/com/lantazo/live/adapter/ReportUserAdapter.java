/*
 * Lists the reasons a user can pick when reporting. setData merges one ReportInfo into the list,
 * updating an equal entry in place or inserting a new one by ascending id, and sends the matching
 * fine-grained notification. Rows show the trimmed reason, and a tap is handed to
 * ReportSpamClickListener with this adapter and the row's report. The progress bar, title,
 * timestamp and maxCount given to the constructor are kept in package-visible fields.
 */
package com.lantazo.live.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;
import com.lantazo.newsfeed.model.ReportInfo;

import java.util.ArrayList;

public class ReportUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private ArrayList<ReportInfo> reports;
    private String TAG = ReportRecyclerAdapter.class.getSimpleName();
    ProgressBar progressBar;
    String title = "";
    long timestamp;
    int maxCount;

    public ReportUserAdapter(ArrayList<ReportInfo> reports, Activity activity,
                             ProgressBar progressBar, String title, long timestamp, int maxCount) {
        this.activity = activity;
        this.reports = reports;
        this.progressBar = progressBar;
        this.title = title;
        this.timestamp = timestamp;
        this.maxCount = maxCount;
    }

    public void setData(ReportInfo data) {
        // indexOf finds an existing entry by equals, which decides between update and insert.
        int pos = reports.indexOf(data);
        if (pos < 0) {
            // Insert before the first entry with a larger id, else at the end
            int i;
            // For example, with ids [2, 5, 9], id 6 stops at index 2 and gives [2, 5, 6, 9]. An
            // equal id is not smaller, so it goes after its match. The list stays ordered only if
            // it was ordered before.
            for (i = 0; i < reports.size(); ++i) {
                ReportInfo reportInfo = reports.get(i);
                if (data.getId() < reportInfo.getId()) {
                    pos = i;
                    break;
                }
            }
            // No larger id was found, for example id 12 against [2, 5, 9], so the new entry is
            // appended at size 3.
            if (pos == -1) {
                pos = reports.size();
            }
            reports.add(pos, data);
            notifyItemInserted(pos);
        } else {
            ReportInfo reportInfo = reports.get(pos);
            // The data is copied into the object already held, so the list keeps the same instance
            // and only that row is redrawn.
            reportInfo.copy(data);
            notifyItemChanged(pos);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.item_report_user, parent, false);
        return new ReportViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                 final int position) {
        ReportViewHolder h = (ReportViewHolder) holder;
        ReportInfo reportInfo = reports.get(position);
        // The reason must be non-null; it is trimmed before display.
        h.reasonText.setText(reportInfo.getReason().trim());

        // A new listener per bind ties the tap to the report this row currently shows.
        h.root.setOnClickListener(new ReportSpamClickListener(this, reportInfo));


    }

    @Override
    public int getItemCount() {
        if (reports != null) {
            return reports.size();
        }
        return 0;
    }

    private static class ReportViewHolder extends RecyclerView.ViewHolder {
        private View root;
        private TextView reasonText;

        public ReportViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            reasonText = root.findViewById(R.id.item_report);
        }
    }
}
