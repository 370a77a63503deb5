/*
 * Shows the currently applied filters as removable chips, each with a category and a value.
 * Tapping anywhere on a chip passes its FilterItemModel to the RemoveFilterItem callback and then
 * redraws all rows from filterItemList.
 */
package com.fensatec.rma.rma_filter.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.R;
import com.fensatec.rma.rma_filter.filter_Item_selection_model.FilterItemModel;

import java.util.List;

public class FilterSelectionItemAdapter extends RecyclerView.Adapter<FilterSelectionItemAdapter.ViewHolder> {
    /**
     * Held by reference, so changes the owner makes to this list object are what the adapter shows
     * on the next redraw.
     */
    List<FilterItemModel> filterItemList;
    RemoveFilterItem removeFilterItem;
    Context context;

    public FilterSelectionItemAdapter(List<FilterItemModel> filterItemList, RemoveFilterItem removeFilterItem, Context context) {
        this.filterItemList = filterItemList;
        this.removeFilterItem = removeFilterItem;
        this.context = context;
    }

    @Override
    public FilterSelectionItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_item_selection_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FilterSelectionItemAdapter.ViewHolder holder, int position) {
        final FilterItemModel dataItem = filterItemList.get(position);
        holder.filter_category.setText(dataItem.getFilterCategory());
        holder.filter_name.setText(dataItem.getFilterName());

        // The redraw reads filterItemList again, so the chip only disappears if the callback
        // removed the item from the same list object this adapter holds.
        holder.customer_capsule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFilterItem.cancelFilterItem(dataItem);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return filterItemList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView filter_category;
        public TextView filter_name;
        public ImageView remove_filter;
        public LinearLayout customer_capsule;

        public ViewHolder(View view) {
            super(view);
            filter_category = (TextView) view.findViewById(R.id.filter_category);
            filter_name = (TextView) view.findViewById(R.id.filter_name);
            remove_filter = (ImageView) view.findViewById(R.id.remove_filter);
            customer_capsule = (LinearLayout) view.findViewById(R.id.customer_capsule);
        }
    }

    /**
     * Receives the tapped chip's model object rather than its position.
     */
    public interface RemoveFilterItem {
        void cancelFilterItem(FilterItemModel listdate);
    }
}
