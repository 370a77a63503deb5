/*
 * Lists an order's process history. Each entry shows its status name as the title, its remark, and
 * its creation time converted to local time. The title is coloured by the entry's status code.
 */
package com.fensatec.partnerportat2.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.model.OrderRequestedDetailsModel;

import java.util.List;

public class OrderRequestedDetailsProcessHistoryAdapter extends RecyclerView.Adapter<OrderRequestedDetailsProcessHistoryAdapter.MyViewHolder> {

    private List<OrderRequestedDetailsModel.ResponseBean.PurchaseorderprocesshistoryBean> historyList;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * These initializers run right after the super constructor has set itemView, so the
         * lookups work even though the constructor body is empty.
         */
        TextView date_scheme = itemView.findViewById(R.id.date_scheme);
        TextView title = itemView.findViewById(R.id.title);
        TextView name = itemView.findViewById(R.id.name);

        public MyViewHolder(View view) {
            super(view);

        }
    }

    public OrderRequestedDetailsProcessHistoryAdapter(List<OrderRequestedDetailsModel.ResponseBean.PurchaseorderprocesshistoryBean> historyList) {
        this.historyList = historyList;
    }

    @Override
    public OrderRequestedDetailsProcessHistoryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_remark_view, parent, false);
        return new OrderRequestedDetailsProcessHistoryAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OrderRequestedDetailsProcessHistoryAdapter.MyViewHolder holder, final int position) {
          final OrderRequestedDetailsModel.ResponseBean.PurchaseorderprocesshistoryBean responseBean= historyList.get(position);
          holder.title.setText(responseBean.getOrderstatusname());
          holder.name.setText(responseBean.getRemark());
          holder.date_scheme.setText(MyApplication.convertUTCToLocalTime(responseBean.getCreateddatetime()));

        // Status codes 1 and 2 share the approved colour. A code outside 0 to 4 sets no colour, so
        // the title keeps whatever colour the view already had.
        if (responseBean.getOrderstatus() == 2) {
            holder.title.setTextColor(holder.title.getContext().getColor(R.color.approve_text));
        } else if (responseBean.getOrderstatus() == 1) {//Approved
            holder.title.setTextColor(holder.title.getContext().getColor(R.color.approve_text));
        } else if (responseBean.getOrderstatus() == 3) {//Rejected
            holder.title.setTextColor(holder.title.getContext().getColor(R.color.rejected_text));
        } else if (responseBean.getOrderstatus() == 4) {//Invoice Processed
            holder.title.setTextColor(holder.title.getContext().getColor(R.color.invoice_processed_text));
        } else if (responseBean.getOrderstatus() == 0) {//Pending
            holder.title.setTextColor(holder.title.getContext().getColor(R.color.pending_text));
        }
    }

    @Override
    public int getItemCount() {
        return historyList.size();
    }
}
