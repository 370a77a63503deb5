/*
 * Shows pending RMA orders, one row each with order number, date, quantity, status and a checkbox.
 * Checkbox changes and taps on the order details area are passed to the PendingRmaItemClick
 * callback. The adapter does not update is_order_selected itself, so the checked state restored on
 * bind is whatever the callback has stored in the item.
 */
package com.fensatec.rma.pending_for_rma.adapter;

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
import com.fensatec.rma.pending_for_rma.model.PendingForRmaResponse;

import java.util.ArrayList;

public class PendingForRmaAdapter extends RecyclerView.Adapter<PendingForRmaAdapter.ViewHolder> {
    /**
     * Kept as the caller's list; rows read is_order_selected from these items on every bind.
     */
    ArrayList<PendingForRmaResponse> recordList;
    PendingRmaItemClick pendingRmaItemClick;
    public PendingForRmaAdapter(ArrayList<PendingForRmaResponse> recordList,PendingRmaItemClick pendingRmaItemClick) {
        this.recordList = recordList;
        this.pendingRmaItemClick=pendingRmaItemClick;
    }

    @NonNull
    @Override
    public PendingForRmaAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rma_row_pending_for_rma, parent, false);
        return new PendingForRmaAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull com.fensatec.rma.pending_for_rma.adapter.PendingForRmaAdapter.ViewHolder holder, int position) {
        final PendingForRmaResponse dataItem = recordList.get(position);
        holder.rma_order_number.setText(dataItem.getOrder_no());
        holder.rma_date.setText(dataItem.getOrder_date());
        holder.rma_quantity.setText(dataItem.getOrder_qty());
        holder.rma_status.setText(dataItem.getOrder_status());
        // The listener is detached before setChecked; otherwise restoring the state on a recycled
        // row would fire the previous listener and report a change for the earlier item.
        holder.checkBox.setOnCheckedChangeListener(null);
        if(dataItem.isIs_order_selected()){
            holder.checkBox.setChecked(true);
            // The tint is set here as well as in the listener, because setChecked runs with no
            // listener attached and would not update it.
            holder.checkBox.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#ed2d39")));
        }else{
            holder.checkBox.setChecked(false);
            holder.checkBox.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#DDDDDD")));


        }
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // The callback runs first, then the tint is switched to the checked or unchecked
                // colour to match the new state b.
                pendingRmaItemClick.onCheckChangeListener(b,dataItem);
                if(b){
                    holder.checkBox.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#ed2d39")));
                }else{
                    holder.checkBox.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#DDDDDD")));
                }
            }
        });

        holder.rma_order_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap anywhere in the details area passes this row's item, separately from
                // checkbox changes.
                pendingRmaItemClick.onClickOrderNo(dataItem);
            }
        });

    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView rma_order_number, rma_date, rma_quantity,rma_status;
        CheckBox checkBox;
        LinearLayout rma_order_details;
        public ViewHolder(View itemView) {
            super(itemView);
            rma_order_number = itemView.findViewById(R.id.rma_order_number);
            rma_date = itemView.findViewById(R.id.rma_date);
            rma_quantity = itemView.findViewById(R.id.rma_quantity);
            rma_status = itemView.findViewById(R.id.rma_status);
            checkBox = itemView.findViewById(R.id.checkBox);
            rma_order_details = itemView.findViewById(R.id.rma_order_details);
        }
    }

    /**
     * onCheckChangeListener receives the new checked state and the row's item; onClickOrderNo
     * receives the item whose details area was tapped.
     */
    public interface PendingRmaItemClick{
        void onCheckChangeListener(boolean isCheck, PendingForRmaResponse dataItem);
        void onClickOrderNo(PendingForRmaResponse dataItem);
    }

}
