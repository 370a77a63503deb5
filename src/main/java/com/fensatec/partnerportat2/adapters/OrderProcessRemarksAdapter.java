/*
 * Shows the remarks of one order, one row each with the remark text and its creation time
 * converted to local time; the list given to the constructor is used as is, with no filtering or
 * appending here.
 */
package com.fensatec.partnerportat2.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.model.OrderProcessRemarksModel;

import java.util.List;

public class OrderProcessRemarksAdapter extends RecyclerView.Adapter<OrderProcessRemarksAdapter.MyViewHolder> {

    private List<OrderProcessRemarksModel> remarkList;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_order_process_remark,remark_date;

        public MyViewHolder(View view) {
            super(view);
            tv_order_process_remark = (TextView) view.findViewById(R.id.tv_order_process_remark);
            remark_date = (TextView) view.findViewById(R.id.remark_date);
        }
    }


    /**
     * Keeps the list by reference, so changes made to it elsewhere show once the adapter is
     * notified.
     */
    public OrderProcessRemarksAdapter(List<OrderProcessRemarksModel> remarkList) {
        this.remarkList = remarkList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_order_process_remarks, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The position indexes remarkList directly, the same list getItemCount counts.
        OrderProcessRemarksModel remark = remarkList.get(position);
        holder.tv_order_process_remark.setText(remark.getRemark());
        // The stored timestamp goes through the same UTC-to-local conversion used for order dates.
        holder.remark_date.setText(MyApplication.convertUTCToLocalTime(remark.getCreateddatetime()));
    }

    @Override
    public int getItemCount() {
        return remarkList.size();
    }




}
