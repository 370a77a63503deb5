/*
 * Binds a list of status choices to radio-button rows and hands each tap to a listener the owner
 * supplies. No row stores its own checked state. Each bind compares the row's id with the shared
 * RMAConstant.filterStatusCode. The owner must therefore update that value inside onClickItem,
 * because the full refresh that follows the callback redraws every row from it.
 */
package com.fensatec.rma.rma_reports_filter.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.R;
import com.fensatec.rma.rma_reports_filter.model.FilterStatusResponse;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;

import java.util.ArrayList;

/**
 * Single-choice status list for the reports filter. The row whose code is the applied
 * RMAConstant.filterStatusCode is shown checked.
 */
public class FilterStatusAdapter extends RecyclerView.Adapter<FilterStatusAdapter.ViewHolder> {

    /**
     * Kept by reference from the constructor, so changes made to the list elsewhere appear only
     * after a notify call.
     */
    ArrayList<FilterStatusResponse> recordList;
    ItemClikListener itemClikListener;

    public FilterStatusAdapter(ArrayList<FilterStatusResponse> recordList, ItemClikListener itemClikListener) {
        this.recordList = recordList;
        this.itemClikListener = itemClikListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rma_status_filter_row_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener built during this bind refers to this position's item, even
        // when the holder is later rebound to another row.
        final FilterStatusResponse dataItem = recordList.get(position);

        holder.tv_status_name.setText(dataItem.getStatusname());

        // One listener serves both the radio button and the whole row, so a tap anywhere acts the
        // same. It always passes true, then refreshes every row so that the previously checked one
        // is redrawn unchecked.
        View.OnClickListener selectListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClikListener.onClickItem(dataItem, true);
                notifyDataSetChanged();
            }
        };
        holder.radio_button.setOnClickListener(selectListener);
        holder.status_main_layout.setOnClickListener(selectListener);

        // Both branches set the checked state and the tint because a recycled holder keeps
        // whatever the last row left. Calling equals on the constant means a row whose id is null
        // is drawn unselected.
        if (RMAConstant.filterStatusCode.equals(dataItem.getStatusid())) {
            holder.radio_button.setChecked(true);
            holder.radio_button.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#ed2d39")));
        } else {
            holder.radio_button.setChecked(false);
            holder.radio_button.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#dddddd")));
        }
    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_status_name;
        RadioButton radio_button;
        LinearLayout status_main_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_status_name = (TextView) itemView.findViewById(R.id.tv_status_name);
            radio_button = (RadioButton) itemView.findViewById(R.id.radio_button);
            status_main_layout = (LinearLayout) itemView.findViewById(R.id.status_main_layout);
        }
    }

    /**
     * Receives the tapped item; isSelected is true on every call made by this adapter.
     */
    public interface ItemClikListener {

        void onClickItem(FilterStatusResponse filterStatusResponse, boolean isSelected);
    }
}
