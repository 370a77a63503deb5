/*
 * Shows pending handover items as RecyclerView rows with tag number, order number, RMA date and
 * return serial number, each with a checkbox and a details icon. onBindViewHolder fills a row from
 * a ListdateBean and restores its checkbox from the bean's checked flag. Checkbox changes and icon
 * taps go to OnItemChecked with the bound bean. The adapter never writes the flag back, so the
 * callback must store it on the bean, or a row scrolled away and back shows its old state.
 */
package com.fensatec.rma.handover_pending.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.R;
import com.fensatec.rma.handover_pending.model.HandoverPendingItemsAPIResponse;

import java.util.List;

public class HandoverPendingItemsAdapter extends RecyclerView.Adapter<HandoverPendingItemsAdapter.ViewHolder> {
    // Your data set
    List<HandoverPendingItemsAPIResponse.ListdateBean> recordList;
    OnItemChecked onItemChecked;

    /**
     * Holds the caller's list by reference and has no method to replace it, so changes to that
     * list need a notify call from outside.
     */
    public HandoverPendingItemsAdapter(List<HandoverPendingItemsAPIResponse.ListdateBean> data, OnItemChecked onItemChecked) {
        this.recordList = data;
        this.onItemChecked = onItemChecked;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rma_handover_pending_items_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HandoverPendingItemsAPIResponse.ListdateBean dataItem = recordList.get(position);

        // Values are set as received, with no fallback text for empty ones, unlike the customer
        // adapter.
        holder.req_number.setText(dataItem.getTagNo());
        holder.order_no.setText(dataItem.getOrderNo());
        holder.request_date.setText(dataItem.getRmaDate());
        holder.serial_no.setText(dataItem.getReturnSerialNo());

        // Detach the listener of a recycled row so setting the state does not report it for the previous item
        holder.checkBox.setOnCheckedChangeListener(null);
        // State and tint are set in both branches because a recycled row still holds the previous
        // item's look.
        if (dataItem.isChecked()) {
            holder.checkBox.setChecked(true);
            holder.checkBox.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#ed2d39")));
        } else {
            holder.checkBox.setChecked(false);
            holder.checkBox.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#DDDDDD")));
        }
        // Attached only after the state is restored, so the bind itself never reaches the
        // callback. The callback runs first, and the tint then mirrors the two bind branches.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                onItemChecked.onCheckBoxCheckListener(dataItem, isChecked);
                if (isChecked) {
                    holder.checkBox.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#ed2d39")));

                } else {
                    holder.checkBox.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#DDDDDD")));
                }
            }
        });
        // The adapter opens nothing itself and only hands the bound item to the callback.
        holder.ivDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemChecked.onDetailsItemClick(dataItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView req_number, order_no, request_date, serial_no, tv_warranty;
        CheckBox checkBox;
        ImageView ivDetails;

        public ViewHolder(View itemView) {
            super(itemView);
            req_number = itemView.findViewById(R.id.req_number);
            order_no = itemView.findViewById(R.id.order_no);
            request_date = itemView.findViewById(R.id.request_date);
            serial_no = itemView.findViewById(R.id.serial_no);
            tv_warranty = itemView.findViewById(R.id.tv_warranty);
            checkBox = itemView.findViewById(R.id.checkBox);
            ivDetails = itemView.findViewById(R.id.ivDetails);
        }
    }

    /**
     * The first method gets every checkbox change with its new state. The second gets a tap on the
     * details icon.
     */
    public interface OnItemChecked {
        void onCheckBoxCheckListener(HandoverPendingItemsAPIResponse.ListdateBean responseBean, boolean isChecked);

        void onDetailsItemClick(HandoverPendingItemsAPIResponse.ListdateBean responseBean);
    }
}
