/*
 * Shows a list of Country objects, each as its name and the circular flag drawable taken straight
 * from the model. Taps go through CountryListItemClickListener to the listener set with
 * setItemCLickListener; with none set, taps do nothing.
 */
package com.lantazo.live.adapter;

import android.app.Activity;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;
import com.lantazo.log.ColorPalette;
import com.lantazo.newsfeed.model.Country;
import com.lantazo.widgets.CircleImageView;

import java.util.ArrayList;

public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.CountryListViewHolder> {

    public interface CountryListClickListener {
        void onItemClick(Country countryObj);
    }

    private Activity activity;
    private ArrayList<Country> countries;
    private ColorPalette config;

    /**
     * Package-private so CountryListItemClickListener reads it when the tap happens, which means a
     * listener set after binding still receives clicks.
     */
    CountryListClickListener itemClickListener;

    public void setItemCLickListener(CountryListClickListener listener) {
        this.itemClickListener = listener;
    }

    public CountryListAdapter(Activity activity, ArrayList<Country> countries) {
        this.activity = activity;
        this.countries = countries;
        config = ColorPalette.paletteB;
    }

    public class CountryListViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private CircleImageView flagView;
        private CardView cardView;
        private View rootView;

        public CountryListViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            cardView = rootView.findViewById(R.id.card_view);
            nameView = rootView.findViewById(R.id.catOrCountBtn);
            flagView = rootView.findViewById(R.id.img_flag);
            // Before Lollipop, turning off corner-overlap prevention keeps CardView from adding
            // extra inner padding for its rounded corners.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                cardView.setPreventCornerOverlap(false);
            }
        }
    }


    @Override
    public CountryListAdapter.CountryListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_country_picker_item, parent, false);
        return new CountryListAdapter.CountryListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CountryListAdapter.CountryListViewHolder holder, int position) {
        if (countries != null) {

            Country countryObj = countries.get(position);
            holder.nameView.setText(countryObj.getCountryName());
            holder.flagView.setImageResource(countryObj.getCircularFlag());
            // A new listener on each bind ties the click to the Country now at this position, so a
            // recycled row never reports the item it showed before.
            holder.rootView.setOnClickListener(new CountryListItemClickListener(this, countryObj));

        }
    }


    @Override
    public int getItemCount() {
        // A null list gives an empty view rather than failing.
        return countries != null ? countries.size() : 0;
    }

}
