/*
 * Shows profession suggestion strings in a RecyclerView, one inflated row per string. Each bind
 * sets the row text and attaches a fresh ProfessionClickListener holding that row's holder and
 * title. That listener reaches back through the holder to this adapter's selectedItems and
 * viewCallback. Until a callback is set through setViewCallback, taps change nothing.
 */
package com.lantazo.ring.profile.update.presentation.profession;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;
import com.lantazo.ring.profile.update.presentation.ProfessionContract;

import java.util.ArrayList;

public class ProfessionSuggestionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = ProfessionSuggestionsAdapter.class.getSimpleName();
    private Activity activity;
    private ArrayList<String> items;
    ProfessionContract.View2 viewCallback;
    ArrayList<String> selectedItems;

    public ProfessionSuggestionsAdapter(Activity activity, ArrayList<String> items) {
        this.items = items;
        this.activity = activity;
        this.selectedItems = new ArrayList<>();
    }

    public void setViewCallback(ProfessionContract.View2 viewCallback) {
        this.viewCallback = viewCallback;
    }

    /**
     * A null argument empties the current list, creating one first if there is none, instead of
     * dropping it. A non-null argument replaces the reference, so the adapter then reads the
     * caller's own list object. In both cases the whole list is redrawn.
     */
    public void addItems(ArrayList<String> newItems) {
        if (newItems == null) {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            this.items.clear();
        } else this.items = newItems;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ProfessionViewHolder) holder).updateUI(items.get(position));
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.item_professions_suggestions, parent, false);
        return new ProfessionViewHolder(view);
    }

    class ProfessionViewHolder extends RecyclerView.ViewHolder {
        // Outer adapter, reached by the click listener
        final ProfessionSuggestionsAdapter adapter = ProfessionSuggestionsAdapter.this;
        private View rowView;
        private TextView titleText;

        public ProfessionViewHolder(View rowView) {
            super(rowView);
            this.rowView = rowView;
            titleText = rowView.findViewById(R.id.item_suggestions_title);
        }

        /**
         * A listener is attached on every bind, so a recycled row clicks the title it currently
         * shows rather than one from an earlier position.
         */
        public void updateUI(String title) {
            titleText.setText("" + title);
            rowView.setOnClickListener(new ProfessionClickListener(this, title));
        }
    }

}
