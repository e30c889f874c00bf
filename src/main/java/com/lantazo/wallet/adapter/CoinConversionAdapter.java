/*
 * Spinner adapter that shows each item's string form in a TextView, with one fixed layout for the
 * closed spinner and another for the drop-down rows. The layout resource passed to the constructor
 * reaches only the superclass. Both views are inflated from fixed layouts that each hold the same
 * coin_convert_item_TV text view.
 */
package com.lantazo.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lantazo.live.R;

import java.util.ArrayList;

public class CoinConversionAdapter<T> extends ArrayAdapter<T> {
    private Context context;
    private ArrayList<T> items;
    public CoinConversionAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull ArrayList<T> objects) {
        super(context, resource, objects);
        this.context = context;
        this.items = objects;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Drop-down rows use the item layout and getView uses the view layout; both are inflated
        // anew each time and convertView is ignored.
        View view = layoutInflater.inflate(R.layout.coin_conversion_dropdown_item, parent, false);
        TextView textView = view.findViewById(R.id.coin_convert_item_TV);
        T item = items.get(position);
        // String concatenation turns a null item into the text null instead of throwing.
        String itemString = "" + item;
        textView.setText(itemString);
        return view;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.coin_conversion_dropdown_view, parent, false);
        TextView textView = view.findViewById(R.id.coin_convert_item_TV);
        T item = items.get(position);
        String itemString = "" + item;
        textView.setText(itemString);
        return view;
    }
}
