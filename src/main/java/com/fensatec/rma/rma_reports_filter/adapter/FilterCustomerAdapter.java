/*
 * Shows customers (name, email, phone) as single-choice rows in a RecyclerView and reports the
 * tapped customer to an ItemClickListener. A tap on either the radio button or the whole row
 * stores that row's position, asks for every row to be redrawn and calls the listener with the
 * item and true. On each bind the checked state and tint are set first from the stored position,
 * then set again from whether the shared RMAConstant.filterCustomerId equals the row's id, so the
 * shared filter value always decides what shows. updateList swaps in a new list, for example
 * search results.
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
import com.fensatec.rma.rma_reports_filter.model.FilterCustomerRsponse;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;

import java.util.ArrayList;

public class FilterCustomerAdapter extends RecyclerView.Adapter<FilterCustomerAdapter.ViewHolder> {

    /**
     * Backing list read by onBindViewHolder and getItemCount; updateList replaces this reference
     * rather than copying items into it.
     */
    ArrayList<FilterCustomerRsponse> recordList;
    ItemClickListener itemClickListener;
    /**
     * -1 matches no row, so until a tap no row is checked by the first pass in onBindViewHolder.
     */
    private int lastSelectedPosition = -1;
    public FilterCustomerAdapter(ArrayList<FilterCustomerRsponse> recordList, ItemClickListener itemClickListener) {
        this.recordList = recordList;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rma_customer_list_filter_row_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The position is used directly as an index, so it must be below recordList.size(), which
        // getItemCount keeps true for as long as the list is unchanged.
        final FilterCustomerRsponse dataItem = recordList.get(position);

        holder.tv_cust_name.setText(dataItem.getName());
        holder.cust_email.setText(dataItem.getEmailId());
        holder.cust_phone.setText(dataItem.getContactNo());

        holder.radio_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position here is the one captured when this row was bound; a full redraw
                // rebinds every row, so each listener is replaced with one holding a fresh
                // position.
                lastSelectedPosition = position;
                // A full redraw is requested so the row that was checked before is rebound and
                // unchecked; only the tapped row is known here, not the previous one.
                notifyDataSetChanged();
                itemClickListener.onClick(dataItem,true);
            }
        });
        holder.customer_main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                lastSelectedPosition = position;
                notifyDataSetChanged();
                itemClickListener.onClick(dataItem,true);

            }
        });

        // Both branches of the filter block below always set the checked state and tint again, so
        // this result is always overwritten; a tapped row shows checked only if filterCustomerId
        // equals its id when the row is rebound.
        if (position == lastSelectedPosition) {

            holder.radio_button.setChecked(true);
            // Checked rows get a red tint and unchecked rows grey; the same pair of colours is
            // used again in the filter block.
            holder.radio_button.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#ed2d39")));
        } else {

            holder.radio_button.setChecked(false);
               holder.radio_button.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#dddddd")));
        }

        // The currently applied filter decides the final checked state
        if (RMAConstant.filterCustomerId.equals(dataItem.getId())){

            holder.radio_button.setChecked(true);
            holder.radio_button.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#ed2d39")));

        }    else {

            holder.radio_button.setChecked(false);
            holder.radio_button.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#dddddd")));

        }

    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    /**
     * Finds each child view once, when a row is inflated, so binding does not repeat findViewById
     * calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_cust_name;
        public TextView cust_email;
        public TextView cust_phone;
        RadioButton radio_button;
        LinearLayout customer_main_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_cust_name = (TextView) itemView.findViewById(R.id.tv_cust_name);
            cust_email = (TextView) itemView.findViewById(R.id.cust_email);
           cust_phone = (TextView) itemView.findViewById(R.id.cust_phone);
            radio_button = (RadioButton) itemView.findViewById(R.id.radio_button);
            customer_main_layout = (LinearLayout) itemView.findViewById(R.id.customer_main_layout);
        }
    }

    public interface ItemClickListener {

        /**
         * Every call made in this adapter passes true for b.
         */
        void onClick(FilterCustomerRsponse filterCustomerRsponse, boolean b);
    }

    /**
     * Keeps the given list itself and redraws all rows; lastSelectedPosition is not reset, so it
     * then indexes the new list, e.g. position 2 now refers to the third search result.
     */
    public void updateList(ArrayList<FilterCustomerRsponse> searchCustomer) {

        recordList = searchCustomer;
        notifyDataSetChanged();

    }
}
