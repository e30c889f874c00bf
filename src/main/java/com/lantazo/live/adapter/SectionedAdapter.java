/*
 * Wraps another adapter and inserts header rows into its list at chosen item positions, in a grid
 * whose layout manager gets a span lookup that makes headers full width. Headers are kept in a
 * SparseArray keyed by their position in the combined list. Every position, view type and id is
 * translated between combined and wrapped positions before the call is delegated. A data observer
 * on the wrapped adapter forwards its change events and hides everything when it becomes empty.
 */
package com.lantazo.live.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantazo.live.R;

import java.util.Arrays;

public class SectionedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private LayoutInflater inflater;
    private int headerLayoutRes;
    private RecyclerView recyclerView;

    private SparseArray<SectionItem> sections = new SparseArray<>();

    /**
     * Package-private so AdapterChangeObserver can read its item count.
     */
    RecyclerView.Adapter wrappedAdapter;
    /**
     * Cleared by AdapterChangeObserver when the wrapped adapter is empty, which makes getItemCount
     * return 0 so headers never show on their own.
     */
    boolean enabled = true;

    public SectionedAdapter(Context context, int headerLayoutRes, RecyclerView recyclerView, RecyclerView.Adapter wrappedAdapter) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.headerLayoutRes = headerLayoutRes;
        this.wrappedAdapter = wrappedAdapter;
        this.context = context;
        this.recyclerView = recyclerView;
        wrappedAdapter.registerAdapterDataObserver(new AdapterChangeObserver(this));
        // The recycler view must already have a GridLayoutManager, or this cast throws; the lookup
        // installed here makes headers span the full width.
        GridLayoutManager gridLayoutManager = ((GridLayoutManager) this.recyclerView.getLayoutManager());
        gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(this, gridLayoutManager));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 is reserved for headers. Wrapped types are shifted up by one in
        // getItemViewType and shifted back here, so wrapped type 0 arrives as 1.
        if(viewType == 0) {
            View view = LayoutInflater.from(context).inflate(headerLayoutRes, parent , false);
            return new SectionHeaderViewHolder(view);
        }
        return wrappedAdapter.onCreateViewHolder(parent, viewType - 1);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(isSectionHeaderPosition(position)) {
            SectionHeaderViewHolder sectionHeaderHolder = (SectionHeaderViewHolder)holder;
            sectionHeaderHolder.titleView.setText(sections.get(position).title);
            sectionHeaderHolder.iconView.setImageResource(sections.get(position).iconRes);
        }else {
            wrappedAdapter.onBindViewHolder(holder, sectionedPositionToPosition(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeaderPosition(position) ? 0 : wrappedAdapter.getItemViewType(sectionedPositionToPosition(position)) + 1;
    }

    /**
     * Sorts the caller's array in place, then gives each item a combined position equal to its
     * first wrapped position plus the number of headers before it. With first positions 0 and 3,
     * headers land at 0 and 4, wrapped items 0-2 at 1-3, and items from 3 on at 5 onward.
     */
    public void setSections(SectionItem[] sectionList) {
        sections.clear();
        Arrays.sort(sectionList, new SectionComparator(this));
        int offset = 0;

        for(SectionItem section : sectionList) {
            section.sectionPosition = section.firstPosition + offset;
            // append expects increasing keys for its fast path, which the preceding sort provides.
            sections.append(section.sectionPosition, section);
            ++offset;
        }

        notifyDataSetChanged();
    }

    /**
     * Subtracts one for every header at or before the position. With headers at 0 and 4, position
     * 5 passes both and maps to 3, while position 3 stops at the header at 4 and maps to 2; a
     * header position returns -1.
     */
    public int sectionedPositionToPosition(int sectionedPosition) {
        if(isSectionHeaderPosition(sectionedPosition)) {
            return -1;
        } else {
            int offset = 0;
            for (int i = 0; i < sections.size(); i++) {
                if(sections.valueAt(i).sectionPosition > sectionedPosition) {
                    break;
                }
                --offset;
            }
            return sectionedPosition + offset;
        }
    }

    public boolean isSectionHeaderPosition(int position) {
        return sections.get(position) != null ;
    }

    @Override
    public long getItemId(int position) {
        // Header ids count down from Integer.MAX_VALUE by header index, so the second header gets
        // Integer.MAX_VALUE - 1.
        return isSectionHeaderPosition(position) ? Integer.MAX_VALUE - sections.indexOfKey(position) : wrappedAdapter.getItemId(sectionedPositionToPosition(position));
    }

    @Override
    public int getItemCount() {
        // Headers add to the wrapped count, so 10 items and 2 sections give 12.
        return (enabled ? wrappedAdapter.getItemCount() + sections.size() : 0);
    }

    public static class SectionHeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView iconView;

        public SectionHeaderViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.section_text);
            iconView = view.findViewById(R.id.continentIcon);
        }
    }

    public static class SectionItem {
        int firstPosition;
        int sectionPosition;
        int iconRes;
        CharSequence title;

        public SectionItem(int firstPosition, CharSequence title, int iconRes) {
            this.firstPosition = firstPosition;
            this.title = title;
            this.iconRes = iconRes;
        }
    }

}
