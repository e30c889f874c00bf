/*
 * Shows a flat list of NetworkUsageRow items either as date headers or as title and value rows.
 * getItemViewType turns each row's isRow flag into 1 for a row and 0 for a header, and
 * onCreateViewHolder inflates the layout for that type. onBindViewHolder casts the holder by the
 * same flag, so the flag and the created holder must agree at each position. The list passed to
 * the constructor is kept by reference.
 */
package com.lantazo.ring.settings.netusage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;

import java.util.List;

public class NetworkUsageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Must not be null, because getItemCount and the other methods use it directly.
     */
    private List<NetworkUsageRow> rows;


    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView headerDate;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerDate = itemView.findViewById(R.id.sticky_header_title_date);
        }

    }

    public class RowViewHolder extends RecyclerView.ViewHolder {

        private TextView rowTitle;
        private TextView rowValue;

        public RowViewHolder(View itemView) {
            super(itemView);
            rowTitle = itemView.findViewById(R.id.network_usage_row_title_txt);
            rowValue = itemView.findViewById(R.id.network_usage_row_value_txt);
        }

    }


    public NetworkUsageAdapter(List<NetworkUsageRow> rows) {
        this.rows = rows;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 inflates the header layout; any other type inflates a detail row.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transfer_history_header_row, parent, false);
            return new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.network_usage_details_row, parent, false);
            return new RowViewHolder(view);
        }
    }


    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        NetworkUsageRow row = rows.get(position);
        // This cast matches the holder that onCreateViewHolder made for type 1, which
        // getItemViewType returns when isRow is true.
        if (row.isRow()) {
            RowViewHolder rowViewHolder = (RowViewHolder) holder;
            rowViewHolder.rowTitle.setText(row.getRowTitle());
            rowViewHolder.rowValue.setText(row.getRowValue());
        } else {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            headerViewHolder.headerDate.setText(row.getHeaderTitle());
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        return rows.get(position).isRow() ? 1 : 0;
    }

}
