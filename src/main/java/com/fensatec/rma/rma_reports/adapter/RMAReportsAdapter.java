/*
 * Shows report records in a RecyclerView, each record filling five text views in one inflated row.
 * The adapter keeps the list it was given by reference, and both the count and the bindings read
 * that list directly. A later change to the list shows only after the adapter is notified or
 * replaced.
 */
package com.fensatec.rma.rma_reports.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.R;
import com.fensatec.rma.rma_reports.model.RMAReportsApiResponse;

import java.util.List;

public class RMAReportsAdapter extends RecyclerView.Adapter<RMAReportsAdapter.ViewHolder> {

    List<RMAReportsApiResponse.ListdateBean> listRecord;

    public RMAReportsAdapter(List<RMAReportsApiResponse.ListdateBean> listRecord) {
        this.listRecord = listRecord;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself. The parent
        // is still passed so the row's layout params resolve against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rma_reports_filter_row_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        RMAReportsApiResponse.ListdateBean rmaReportModel = listRecord.get(i);
        // The request-number view shows the record's tag number.
        holder.tv_req_no.setText(rmaReportModel.getTagNo());
        holder.tv_order_no.setText(rmaReportModel.getOrderNo());
        holder.tv_request_date.setText(rmaReportModel.getOrderDate());
        holder.tv_serial_no.setText(rmaReportModel.getSerialNo());
        holder.tv_warranty.setText(rmaReportModel.getWarrantyStatus());
    }


    /**
     * Looks up the five views once per row, so binding, which runs again each time a row is reused
     * while scrolling, does no lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_req_no, tv_order_no, tv_request_date, tv_serial_no, tv_warranty;

        public ViewHolder(View v) {
            super(v);

            tv_req_no = (TextView) v.findViewById(R.id.tv_req_no);
            tv_order_no = (TextView) v.findViewById(R.id.tv_order_no);
            tv_request_date = (TextView) v.findViewById(R.id.tv_request_date);
            tv_serial_no = (TextView) v.findViewById(R.id.tv_serial_no);
            tv_warranty = (TextView) v.findViewById(R.id.tv_warranty);

        }
    }

    @Override
    public int getItemCount() {
        // Matches the positions given to onBindViewHolder. For example, three records give
        // positions 0 to 2.
        return listRecord.size();
    }
}
