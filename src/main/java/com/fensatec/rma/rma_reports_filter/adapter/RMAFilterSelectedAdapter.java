/*
 * Draws each chosen filter as a category and value pair and sends a tap back to the filter
 * activity through its static reference. The tap is keyed by category alone. The adapter never
 * edits its own list, so a tag disappears only once the activity's deleteSelectedFilterTag removes
 * the entry and the adapter is notified.
 */
package com.fensatec.rma.rma_reports_filter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.R;
import com.fensatec.rma.rma_reports_filter.RMAReportsFilterActivity;
import com.fensatec.rma.rma_reports_filter.model.RMAFilterSelectedModel;

import java.util.ArrayList;

/**
 * Chosen report filters as tags (category and value). Tapping a tag removes that category's filter
 * through the open filter screen.
 */
public class RMAFilterSelectedAdapter extends RecyclerView.Adapter<RMAFilterSelectedAdapter.ViewHolder> {

    /**
     * Shared by reference with the caller, so removals made by the activity show here after a
     * notify call.
     */
    ArrayList<RMAFilterSelectedModel> selectedList;

    public RMAFilterSelectedAdapter(ArrayList<RMAFilterSelectedModel> selectedList) {
        this.selectedList = selectedList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rma_filter_selected_row_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final RMAFilterSelectedModel dataItem = selectedList.get(position);

        holder.tv_filter_category.setText(dataItem.getCategory());
        holder.tv_filter_value.setText(dataItem.getValue());

        // Only the category is passed, not the position or the value, so the activity has to
        // locate the filter by category.
        holder.layout_selected_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no activity instance is held, the tap does nothing instead of throwing.
                if (RMAReportsFilterActivity.reportsFilterActivity != null) {
                    RMAReportsFilterActivity.reportsFilterActivity.deleteSelectedFilterTag(dataItem.getCategory());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return selectedList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_filter_category;
        TextView tv_filter_value;
        LinearLayout layout_selected_filter;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_filter_category = (TextView) itemView.findViewById(R.id.tv_filter_category);
            tv_filter_value = (TextView) itemView.findViewById(R.id.tv_filter_value);
            layout_selected_filter = (LinearLayout) itemView.findViewById(R.id.layout_selected_filter);
        }
    }
}
