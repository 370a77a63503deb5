/*
 * Shows credit process history in a RecyclerView, reusing the row_qty_approval_item layout. Each
 * row gives a status, a date converted from UTC to local time, and remarks. The quantity label and
 * value in that layout are hidden and never filled.
 */
package com.fensatec.partnerportat2.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.model.CreditProcessHistoryModel;

import java.util.List;

public class CreditProcessHistoryAdapter extends RecyclerView.Adapter<CreditProcessHistoryAdapter.MyViewHolder> {

    private List<CreditProcessHistoryModel> historyList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_status,tv_qty,tv_date,tv_remarks,qty_lbl;

        public MyViewHolder(View view) {
            super(view);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            tv_qty = (TextView) view.findViewById(R.id.tv_qty);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_remarks = (TextView) view.findViewById(R.id.tv_remarks);
            qty_lbl = view.findViewById(R.id.qty_lbl);
            // GONE removes both views from layout space, so rows collapse around them. This is
            // done once per holder and no bind undoes it.
            qty_lbl.setVisibility(View.GONE);
            tv_qty.setVisibility(View.GONE);
        }
    }


    public CreditProcessHistoryAdapter(List<CreditProcessHistoryModel> historyList) {
        this.historyList = historyList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_qty_approval_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final CreditProcessHistoryModel creditProcessHistoryModel = historyList.get(position);
        holder.tv_status.setText(creditProcessHistoryModel.get_status());
        // The stored date is passed through convertUTCToLocalTime, so rows show device-local time
        // rather than the raw UTC value.
        holder.tv_date.setText(MyApplication.convertUTCToLocalTime(creditProcessHistoryModel.get_date()));
        holder.tv_remarks.setText(creditProcessHistoryModel.get_remarks());


    }

    @Override
    public int getItemCount() {
        return historyList.size();
    }
}
