/*
 * Lists invoice remarks, one row per InvoiceRemarksModel, showing the remark text and its creation
 * time converted by MyApplication.convertUTCToLocalTime. Rows have no click handling. The adapter
 * only reads the list reference it was given, so changes to that list appear after the caller
 * notifies the adapter.
 */
package com.fensatec.partnerportat2.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.model.InvoiceRemarksModel;

import java.util.List;

public class InvoiceRemarksAdapter extends RecyclerView.Adapter<InvoiceRemarksAdapter.MyViewHolder> {

    private List<InvoiceRemarksModel> remarkList;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_order_process_remark,remark_date;


        public MyViewHolder(View view) {
            super(view);

            // The remark text and date views are found once per inflated row and reused on every
            // rebind of that holder.
            tv_order_process_remark = (TextView) view.findViewById(R.id.tv_order_process_remark);
            remark_date = (TextView) view.findViewById(R.id.remark_date);

        }
    }


    /**
     * Kept by reference; the caller owns the list and must notify the adapter after changing it.
     */
    public InvoiceRemarksAdapter(List<InvoiceRemarksModel> remarkList) {
        this.remarkList = remarkList;
    }

    @NonNull
    @Override
    public InvoiceRemarksAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_order_process_remarks, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull InvoiceRemarksAdapter.MyViewHolder holder, int position) {

        InvoiceRemarksModel remark = remarkList.get(position);
        holder.tv_order_process_remark.setText(remark.getRemark());
        // The stored creation time is passed through MyApplication's UTC-to-local conversion
        // before display, not shown as raw text.
        holder.remark_date.setText(MyApplication.convertUTCToLocalTime(remark.getCreateddatetime()));




    }

    @Override
    public int getItemCount() {
        // An empty remark list yields no rows.
        return remarkList.size();
    }
}
