/*
 * Shows a history of quantity approval entries, one row per model, with status, quantity, a
 * local-time date and a remark. The list is passed in through the constructor and kept by
 * reference, so changes to it appear only after the owner calls a notify method.
 */
package com.fensatec.partnerportat2.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.model.QuantityApprovalModel;

import java.util.List;

public class QuantityApprovalAdapter extends RecyclerView.Adapter<QuantityApprovalAdapter.MyViewHolder> {

    private List<QuantityApprovalModel> approvalList;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_status, tv_qty, tv_date, tv_remarks;

        public MyViewHolder(View view) {
            super(view);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            tv_qty = (TextView) view.findViewById(R.id.tv_qty);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_remarks = (TextView) view.findViewById(R.id.tv_remarks);
        }
    }


    public QuantityApprovalAdapter(List<QuantityApprovalModel> approvalList) {
        this.approvalList = approvalList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated from the parent's context, so this adapter needs no Context of
        // its own.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_qty_approval_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        QuantityApprovalModel quantityApprovalModel = approvalList.get(position);
        holder.tv_status.setText(quantityApprovalModel.getItemstatus());
        holder.tv_qty.setText(quantityApprovalModel.getQuantity());
        // The stored creation time is treated as UTC and converted to the device's local time by
        // MyApplication.convertUTCToLocalTime before it is shown.
        holder.tv_date.setText(MyApplication.convertUTCToLocalTime(quantityApprovalModel.getCreateddatetime()));
        holder.tv_remarks.setText(quantityApprovalModel.getRemark());
    }

    @Override
    public int getItemCount() {
        // approvalList must be non-null; the constructor does not check it.
        return approvalList.size();
    }
}
