/*
 * Binds a list of customer records to RecyclerView rows showing name, email and phone, with a
 * radio button checked only on the record whose id equals the shared RMAConstant.rma_customer_id.
 * onCreateViewHolder inflates a row and the ViewHolder caches its views. onBindViewHolder fills
 * them and sends taps on the row or its radio button to RowItemClick with the bound record. The
 * adapter never changes the selection itself, so the check mark follows the shared id only when
 * rows are bound again, for example through updateList.
 */
package com.fensatec.rma.handover_pending.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.R;
import com.fensatec.rma.handover_pending.model.HandOverCustomerAPIResponse;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;

import java.util.List;

public class HandOverPendingCustomerAdapter extends RecyclerView.Adapter<HandOverPendingCustomerAdapter.ViewHolder> {
    // Your data set
    List<HandOverCustomerAPIResponse.ListdateBean> recordList;
    /**
     * Receives taps on a row. The adapter passes the bound record and keeps no selection of its
     * own.
     */
    RowItemClick rowItemClick;
    int selectedPosition = -1;

    /**
     * Keeps the caller's list by reference, so changes to it appear only after a notify call such
     * as the one in updateList.
     */
    public HandOverPendingCustomerAdapter(List<HandOverCustomerAPIResponse.ListdateBean> data, RowItemClick rowItemClick){
        this.recordList = data;
        this.rowItemClick = rowItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout parameters resolve against it.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rma_handover_pending_customer_row_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HandOverCustomerAPIResponse.ListdateBean dataItem = recordList.get(position);

        // An empty or missing value shows "N/A" so the row never shows a blank field. The same
        // rule applies to email and phone.
        if (!TextUtils.isEmpty(dataItem.getName())) {
            holder.tv_cust_name.setText(dataItem.getName());
        } else {
            holder.tv_cust_name.setText("N/A");
        }
        if (!TextUtils.isEmpty(dataItem.getEmailId())) {
            holder.cust_email.setText(dataItem.getEmailId());
        } else {
            holder.cust_email.setText("N/A");
        }
        if (!TextUtils.isEmpty(dataItem.getContactNo())) {
            holder.cust_phone.setText(dataItem.getContactNo());
        } else {
            holder.cust_phone.setText("N/A");
        }

        // The listener is replaced on every bind, so a recycled row always reports the record it
        // currently shows.
        holder.customer_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rowItemClick.onClickItem(dataItem);
            }
        });

        holder.radio_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rowItemClick.onClickItem(dataItem);
            }
        });


        // Selection is decided by comparing ids rather than positions, so it survives a reordered
        // or replaced list. Both branches set the state and tint because a recycled row may still
        // carry the previous record's look.
        if (dataItem.getId().equals(RMAConstant.rma_customer_id)) {
            holder.radio_button.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#ed2d39")));
            holder.radio_button.setChecked(true);
        } else {
            holder.radio_button.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#dddddd")));
            holder.radio_button.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    /**
     * Finds each child view once per inflated row, so binding does not search the hierarchy again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_cust_name, cust_email, cust_phone;
        RadioButton radio_button;
        LinearLayout customer_row;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_cust_name = itemView.findViewById(R.id.tv_cust_name);
            cust_email = itemView.findViewById(R.id.cust_email);
            cust_phone = itemView.findViewById(R.id.cust_phone);
            radio_button = itemView.findViewById(R.id.radio_button);
            customer_row = itemView.findViewById(R.id.customer_row);
        }
    }
    public interface RowItemClick {
        void onClickItem(HandOverCustomerAPIResponse.ListdateBean responseBean);
    }

    /**
     * Swaps in a new list and rebinds every row, which also redraws each radio button against the
     * current shared customer id.
     */
    public void updateList(List<HandOverCustomerAPIResponse.ListdateBean> data) {
        this.recordList = data;
        notifyDataSetChanged();
    }
}
