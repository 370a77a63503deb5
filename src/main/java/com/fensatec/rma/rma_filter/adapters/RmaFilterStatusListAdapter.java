/*
 * Shows status records as radio-button rows so the user can pick one status filter, and passes the
 * picked record to a callback supplied by the caller. Each row displays the status description,
 * but the checked state is decided by comparing the status code with the shared
 * RMAConstant.filterStatusCode. A click on the radio button or anywhere on the row stores the
 * position, rebinds every row with notifyDataSetChanged and then calls
 * CustomerFilterItemSelector.onItemSelect.
 */
package com.fensatec.rma.rma_filter.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.R;
import com.fensatec.rma.rma_filter.status_filter_model.Listdate;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;

import java.util.ArrayList;

public class RmaFilterStatusListAdapter extends RecyclerView.Adapter<RmaFilterStatusListAdapter.ViewHolder> {

    ArrayList<Listdate> recordList;
    CustomerFilterItemSelector customerFilterItemSelector;
    Context context;

    /**
     * -1 means no click yet; valid positions start at 0, so no row matches it before the first
     * click.
     */
    int lastSelectedPosition = -1;

    public RmaFilterStatusListAdapter(ArrayList<Listdate> recordList, CustomerFilterItemSelector customerFilterItemSelector, Context context) {
        this.recordList = recordList;


        this.customerFilterItemSelector = customerFilterItemSelector;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params and leaves
        // attaching the view to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_status_rma_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RmaFilterStatusListAdapter.ViewHolder holder, final int position) {
        // position is always in 0..getItemCount()-1 for the list currently bound, so this get
        // stays in range.
        final Listdate dataItem = recordList.get(position);
        holder.status_description.setText(dataItem.getStatusDescription());

        // The captured position is the one from this bind; after a click, every row is rebound, so
        // each handler is replaced with one holding the current position.
        holder.select_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lastSelectedPosition = position;
                notifyDataSetChanged();

                customerFilterItemSelector.onItemSelect(dataItem);
            }
        });

        // Tapping the row layout behaves exactly like tapping the radio button.
        holder.layout_status_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lastSelectedPosition = position;
                notifyDataSetChanged();

                customerFilterItemSelector.onItemSelect(dataItem);
            }
        });


        // Setting both the checked state and the tint in each branch is needed, because recycled
        // holders keep whatever state their previous row had.
        if (position == lastSelectedPosition) {
            holder.select_item.setChecked(true);
            holder.select_item.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#ed2d39")));
        } else {
            holder.select_item.setChecked(false);
            holder.select_item.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#dddddd")));
        }


        // Runs after the position check and overrides it; the match uses the code, not the
        // displayed description. equals is called on filterStatusCode, so it must be non-null,
        // while a null code in the item just compares false. Example: with filterStatusCode "2",
        // only the row whose code is "2" ends checked.
        if (RMAConstant.filterStatusCode.equals(dataItem.getStatusCode())) {
            holder.select_item.setChecked(true);
            holder.select_item.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#ed2d39")));
        } else {
            holder.select_item.setChecked(false);
            holder.select_item.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#dddddd")));
        }
    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    /**
     * Caches the description text, radio button and row layout once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView status_description;
        public RadioButton select_item;
        public RelativeLayout layout_status_item;
        public ViewHolder(View view) {
            super(view);
            status_description= view.findViewById(R.id.status_description);
            select_item=view.findViewById(R.id.select_item);
            layout_status_item=view.findViewById(R.id.layout_status_item);
        }
    }

    /**
     * Implemented by the caller to receive the chosen status record after the click has requested
     * the rebind.
     */
    public interface CustomerFilterItemSelector {
        void onItemSelect(Listdate dataItem);
    }

}
