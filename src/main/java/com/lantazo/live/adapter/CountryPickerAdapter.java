/*
 * Shows country names as rows, optionally capped at maxItems, with a circular flag looked up by
 * name. The constructor builds a map from each ISO country's display name to its lowercase code.
 * Binding looks a name up there and resolves a drawable named after the code plus "_circle". Taps
 * go to CountryItemClickListener, which reads itemClickListener, navigable, activity and countries
 * from this adapter.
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
import com.lantazo.ring.App;
import com.lantazo.widgets.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CountryPickerAdapter extends RecyclerView.Adapter<CountryPickerAdapter.CountryViewHolder> {

    public interface CountryClickListener {
        void onItemClick(String countryName);
    }

    private ColorPalette config;

    /**
     * Keyed by display name in the device's default locale, so a lookup succeeds only when the
     * list uses exactly that wording.
     */
    Map<String, String> countryCodes = new HashMap<>();

    CountryClickListener itemClickListener;

    ArrayList<String> countries;
    Activity activity;
    boolean navigable;

    private boolean pickerLayout;

    /**
     * Zero means no cap; a positive value limits the rows shown to that many from the front of the
     * list.
     */
    private final int maxItems;


    public CountryPickerAdapter(Activity activity, ArrayList<String> countries, int maxItems, boolean navigable) {
        this.activity = activity;
        this.countries = countries;

        this.maxItems = maxItems;
        this.navigable = navigable;

        config = ColorPalette.paletteB;


        // In an English locale, code "FR" yields the key "France" mapped to "fr"; if two codes
        // share a display name, the later one overwrites the earlier.
        for (String code : Locale.getISOCountries()) {
            Locale locale = new Locale("", code);
            countryCodes.put(locale.getDisplayCountry(), code.toLowerCase());
        }
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private CircleImageView flagView;
        private CardView cardView;
        private View rootView;

        public CountryViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            cardView = rootView.findViewById(R.id.card_view);
            nameView = rootView.findViewById(R.id.catOrCountBtn);
            flagView = rootView.findViewById(R.id.img_flag);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                cardView.setPreventCornerOverlap(false);
            }
        }
    }


    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Inflates the picker item layout when pickerLayout is set, otherwise the channel country
        // item layout.
        if (pickerLayout) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_country_picker_item, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_channel_country_item, parent, false);
        }
        return new CountryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CountryViewHolder holder, int position) {
        if (countries != null) {
            String name = countries.get(position);
            holder.nameView.setText(name);
            // Names with no ISO match show no flag.
            String countryCode = countryCodes.get(name);
            if (countryCode != null) {
                // getIdentifier resolves the resource by name at run time, so code "fr" looks up
                // drawable "fr_circle" in this app's package; it returns 0 when no such drawable
                // exists.
                int imageResource = App.getContext().getResources().getIdentifier(countryCode.toLowerCase() + "_circle", "drawable", App.getContext().getPackageName());
                holder.flagView.setImageResource(imageResource);
            } else {
                // Clearing the drawable stops a recycled row from keeping the previous country's
                // flag.
                holder.flagView.setImageDrawable(null);
            }
            holder.rootView.setOnClickListener(new CountryItemClickListener(this, name));
        }
    }


    @Override
    public int getItemCount() {
        if (countries != null) {
            // With 12 countries and maxItems 5, 5 rows show; with maxItems 0 or 20, all 12 show.
            if (maxItems != 0 && countries.size() > maxItems) {
                return maxItems;
            } else {
                return countries.size();
            }
        } else {
            return 0;
        }
    }
}
