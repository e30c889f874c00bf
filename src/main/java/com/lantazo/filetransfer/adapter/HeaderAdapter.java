/*
 * Lets an adapter supply section headers: a header id for each item position, plus creating and
 * binding the header view holder.
 */
package com.lantazo.filetransfer.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface HeaderAdapter<T extends RecyclerView.ViewHolder> {
    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T viewholder, int position);
}
