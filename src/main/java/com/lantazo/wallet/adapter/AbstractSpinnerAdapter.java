/*
 * Spinner adapter base that inflates one layout for both the closed spinner and its drop-down
 * rows. Each freshly inflated view goes, with its item and a view-type flag, to a subclass's
 * bindSpinnerView. Subclasses supply only the binding; inflation and item lookup stay here.
 */
package com.lantazo.wallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

/* Abstract adapter to customize Spinner View */
public abstract class AbstractSpinnerAdapter<T> extends ArrayAdapter<T> {
    private Context context;
    private int layoutRes;
    /**
     * Same list given to the superclass; items are read from it by position, so its size must
     * cover every position the spinner asks for.
     */
    private ArrayList<T> items;


    public AbstractSpinnerAdapter(@NonNull Context context, @LayoutRes int resource, @NonNull ArrayList<T> items) {
        super(context, resource, items);
        this.context = context;
        this.layoutRes = resource;
        this.items = items;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A new view is inflated on every call and convertView is not reused, so bindSpinnerView
        // always gets an unbound view.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(layoutRes, parent, false);
        // 1 marks a drop-down row
        bindSpinnerView(1, position, items.get(position), view);
        return view;
    }

    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(layoutRes, parent, false);
        // 0 marks the selected-item view
        bindSpinnerView(0, position, items.get(position), view);
        return view;
    }

    /* you must implement this method to re-map elements with your custom spinner view */
    public abstract void bindSpinnerView(int ITEM_VIEW_TYPE, int position, T item, View view);
}
