/*
 * Lists customers as single-choice radio rows for the RMA filter. Tapping the radio button or the
 * row stores that position, asks for all rows to be redrawn, and then hands the chosen customer to
 * CustomerFilterItemSelector. On each bind the checked state and tint are set first from
 * lastSelectedPosition and then again from whether the row's id equals
 * RMAConstant.filterCustomerId. updateList swaps the backing list and redraws.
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
import com.fensatec.rma.rma_filter.customer_filter_model.Listdate;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;

import java.util.ArrayList;
import java.util.List;

public class RmaFilterCustomerListAdapter extends RecyclerView.Adapter<RmaFilterCustomerListAdapter.ViewHolder> {
    ArrayList<Listdate> recordList;
    CustomerFilterItemSelector customerFilterItemSelector;
    Context context;
    /**
     * A value of -1 means no row has been tapped yet; it matches no position because positions
     * start at 0.
     */
    private int lastSelectedPosition = -1;

    public RmaFilterCustomerListAdapter(ArrayList<Listdate> recordList, CustomerFilterItemSelector customerFilterItemSelector, Context context) {
        this.recordList = recordList;
        this.customerFilterItemSelector = customerFilterItemSelector;
        this.context = context;
    }

    @Override
    public RmaFilterCustomerListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_filter_rma_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RmaFilterCustomerListAdapter.ViewHolder holder, final int position) {
        final Listdate dataItem = recordList.get(position);
        holder.customer_name.setText(dataItem.getName());
        holder.customer_email_id.setText(dataItem.getEmailId());
        holder.customer_mobile_no.setText(dataItem.getContactNo());

        // Both the radio button and the whole row run the same three steps, so either one selects
        // the customer. notifyDataSetChanged rebinds every row so each radio state is recomputed.
        holder.select_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastSelectedPosition = position;
                notifyDataSetChanged();
                customerFilterItemSelector.onItemSelect(dataItem);
            }
        });
        holder.layout_customer_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastSelectedPosition = position;
                notifyDataSetChanged();
                customerFilterItemSelector.onItemSelect(dataItem);
            }
        });
        if (position == lastSelectedPosition) {
            holder.select_item.setChecked(true);
            holder.select_item.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#ed2d39")));
        } else {
            holder.select_item.setChecked(false);
            holder.select_item.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#dddddd")));
        }
        // This runs after the position check and sets the checked state and tint in both branches,
        // so it decides what is shown. A row appears selected only while filterCustomerId equals
        // its id. equals is called on the constant, so filterCustomerId must be non-null; a null
        // id just compares unequal.
        if (RMAConstant.filterCustomerId.equals(dataItem.getId())) {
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
     * The argument must be an ArrayList at runtime, or the cast throws ClassCastException. The
     * adapter then holds that list object itself, and lastSelectedPosition keeps its old value.
     */
    public void updateList(List<Listdate> list) {
        recordList = (ArrayList<Listdate>) list;
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RadioButton select_item;
        public TextView customer_name;
        public TextView customer_email_id;
        public TextView customer_mobile_no;
        public RelativeLayout layout_customer_item;

        public ViewHolder(View view) {
            super(view);
            customer_name = (TextView) view.findViewById(R.id.customer_name);
            customer_email_id = (TextView) view.findViewById(R.id.customer_email_id);
            customer_mobile_no = (TextView) view.findViewById(R.id.customer_mobile_no);
            select_item = (RadioButton) view.findViewById(R.id.select_item);
            layout_customer_item = (RelativeLayout) view.findViewById(R.id.layout_customer_item);
        }
    }

    /**
     * Receives the tapped customer record; its position is not passed on.
     */
    public interface CustomerFilterItemSelector {
        void onItemSelect(Listdate listdate);
    }
}
