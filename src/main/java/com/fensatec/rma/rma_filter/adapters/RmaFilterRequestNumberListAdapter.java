/*
 * Lists request numbers, taken from getTagNo, as single-choice radio rows for the RMA filter.
 * Tapping the radio button or the row stores the position, asks for all rows to be redrawn, and
 * then hands the record to CustomerFilterItemSelector. On bind, the radio state is set from
 * lastSelectedPosition and then overwritten by comparing the tag number with
 * RMAConstant.filterReqNo.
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

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.R;
import com.fensatec.rma.rma_filter.request_filter_model.Listdate;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;

import java.util.ArrayList;

public class RmaFilterRequestNumberListAdapter extends RecyclerView.Adapter<RmaFilterRequestNumberListAdapter.ViewHolder> {
    ArrayList<Listdate> recordList;
    CustomerFilterItemSelector customerFilterItemSelector;
    Context context;
    /**
     * A value of -1 until the first tap, so no row matches it at the start.
     */
    private int lastSelectedPosition = -1;

    public RmaFilterRequestNumberListAdapter(ArrayList<Listdate> recordList, CustomerFilterItemSelector customerFilterItemSelector, Context context) {
        this.recordList = recordList;
        this.customerFilterItemSelector = customerFilterItemSelector;
        this.context = context;
    }

    @Override
    public RmaFilterRequestNumberListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rma_request_number_filter_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RmaFilterRequestNumberListAdapter.ViewHolder holder, final int position) {
        final Listdate dataItem = recordList.get(position);
        holder.rma_filter_request_number.setText(dataItem.getTagNo());

        // Both click targets run identical steps. The redraw rebinds every row, so each radio
        // state is worked out again from the checks further down.
        holder.select_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastSelectedPosition = position;
                notifyDataSetChanged();
                customerFilterItemSelector.onItemSelect(dataItem);
            }
        });
        holder.layout_request_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastSelectedPosition = position;
                notifyDataSetChanged();
                customerFilterItemSelector.onItemSelect(dataItem);
            }
        });
        // For example, after tapping row 2, row 2 is checked here, but the next check still
        // overwrites it.
        if (position == lastSelectedPosition) {
            holder.select_item.setChecked(true);
            holder.select_item.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#ed2d39")));
        } else {
            holder.select_item.setChecked(false);
            holder.select_item.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#dddddd")));
        }

        // This check sets both branches and runs last, so the row shows selected only while
        // filterReqNo equals its tag number. filterReqNo must be non-null because equals is called
        // on it.
        if (RMAConstant.filterReqNo.equals(dataItem.getTagNo())) {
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
     * Caches the three child views once per inflated item.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView rma_filter_request_number;
        public RadioButton select_item;
        public RelativeLayout layout_request_item;

        public ViewHolder(View view) {
            super(view);
            rma_filter_request_number = (TextView) view.findViewById(R.id.rma_filter_request_number);
            select_item = (RadioButton) view.findViewById(R.id.select_item);
            layout_request_item = (RelativeLayout) view.findViewById(R.id.layout_request_item);
        }
    }

    /**
     * This is a distinct type from the same-named interfaces in the other filter adapters, because
     * it receives request_filter_model.Listdate.
     */
    public interface CustomerFilterItemSelector {
        void onItemSelect(Listdate listdate);
    }
}
