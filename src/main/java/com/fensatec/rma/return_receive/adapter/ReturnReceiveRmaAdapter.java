/*
 * Binds a list of Listdate records to RecyclerView rows that show the tag id, return date, serial
 * number and product name, each with a selection checkbox and a tappable detail area. Each
 * checkbox is drawn from its record's is_order_selected flag, but the adapter never writes that
 * flag. Checkbox toggles and detail taps are both passed out through the PendingRmaItemClick given
 * to the constructor.
 */
package com.fensatec.rma.return_receive.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.R;
import com.fensatec.rma.return_receive.model.Listdate;

import java.util.ArrayList;

public class ReturnReceiveRmaAdapter extends   RecyclerView.Adapter<ReturnReceiveRmaAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so getItemCount and onBindViewHolder read the caller's list
     * directly.
     */
    ArrayList<Listdate> recordList ;
    PendingRmaItemClick pendingRmaItemClick;

    public ReturnReceiveRmaAdapter(
            ArrayList<Listdate> recordList, PendingRmaItemClick pendingRmaItemClick) {
        this.recordList = recordList;
        this.pendingRmaItemClick = pendingRmaItemClick;
    }

    @NonNull
    @Override
    public ReturnReceiveRmaAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.return_receive_rma_item_layout, parent, false);
        return new ReturnReceiveRmaAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReturnReceiveRmaAdapter.ViewHolder holder, int position) {
        // dataItem is final so the listeners below capture the record for this bind; a recycled
        // holder gets fresh listeners on its next bind, so callbacks report the record shown now.
        final Listdate dataItem = recordList.get(position);

        holder.rma_request_number.setText(dataItem.getTagId());
        holder.rma_return_receive_date.setText(dataItem.getReturnDate());
        holder.return_receive_serial_number.setText(dataItem.getSerialNumber());
        holder.return_receive_product_name.setText(dataItem.getProductName());

        // The old listener must be cleared before setChecked, because a recycled holder still
        // carries the previous row's listener and setChecked would fire it, reporting a false
        // toggle for the previous record.
        holder.return_receive_checkBox.setOnCheckedChangeListener(null);
        // State and tint are both set in each branch, so a recycled checkbox never keeps the
        // previous row's look.
        if (dataItem.isIs_order_selected()) {
            holder.return_receive_checkBox.setChecked(true);
            holder.return_receive_checkBox.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#ed2d39")));
        } else {
            holder.return_receive_checkBox.setChecked(false);
            holder.return_receive_checkBox.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#DDDDDD")));
        }

        holder.return_receive_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The callback runs before the tint update with the new state and the bound
                // record; it does not fire during binding, since state is set while no listener is
                // attached.
                pendingRmaItemClick.onCheckChangeListener(isChecked, dataItem);
                if (isChecked) {
                    holder.return_receive_checkBox.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#ed2d39")));
                } else {
                    holder.return_receive_checkBox.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#DDDDDD")));
                }
            }
        });

        holder.rma_return_receive_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingRmaItemClick.onClickOrderNo(dataItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView rma_request_number;
        public TextView rma_return_receive_date;
        public TextView return_receive_serial_number;
        public TextView return_receive_product_name;
        CheckBox return_receive_checkBox;
        LinearLayout rma_return_receive_detail;

        public ViewHolder(View v) {
            super(v);
            this.rma_request_number = v.findViewById(R.id.rma_request_number);
            this.rma_return_receive_date = v.findViewById(R.id.rma_return_receive_date);
            this.return_receive_serial_number = v.findViewById(R.id.return_receive_serial_number);
            this.return_receive_product_name = v.findViewById(R.id.return_receive_product_name);
            this.return_receive_checkBox = v.findViewById(R.id.return_receive_checkBox);
            this.rma_return_receive_detail = v.findViewById(R.id.rma_return_receive_detail);
        }
    }

    public interface PendingRmaItemClick{
        void onCheckChangeListener(boolean checkedFlag, Listdate listdate);
        void onClickOrderNo(Listdate listdate);
    }
}
