/*
 * Binds a list of invoice status entries to RecyclerView rows, each row showing the status text
 * and its creation time converted from UTC to local time by Utility. The constructor stores the
 * list it is given, without copying it, and later reads it for each bind and count. Because of
 * that, changes to the list appear only after the adapter is notified of them.
 */
package com.fensatec.cp_connect.user_interface.bundle_invoice.invoice_status;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.common.Utility;
import com.fensatec.partnerportat2.R;

import java.util.ArrayList;

public class InvoiceStatusAdapter extends RecyclerView.Adapter<InvoiceStatusAdapter.ViewHolder> {

    ArrayList<InvoiceStatusModel> arrayListStatus;

    /**
     * Holds the two text views of one row, so that binding a recycled row does not search the
     * layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView statusName;
        public TextView tvhistoryDate;

        public ViewHolder(View itemView) {
            super(itemView);

            statusName = (TextView) itemView.findViewById(R.id.invoiceStatus);
            tvhistoryDate = (TextView) itemView.findViewById(R.id.date_status);
        }
    }

    public InvoiceStatusAdapter(ArrayList<InvoiceStatusModel> arrayListStatus) {
        this.arrayListStatus = arrayListStatus;
    }

    @Override
    public InvoiceStatusAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Passing false for attachToRoot leaves attaching the row to the RecyclerView itself,
        // while the parent still supplies layout params.
        View listView = inflater.inflate(R.layout.row_invoice_status, parent, false);

        return new InvoiceStatusAdapter.ViewHolder(listView);
    }


    @Override
    public void onBindViewHolder(InvoiceStatusAdapter.ViewHolder viewHolder, int position) {

        InvoiceStatusModel bundleModel = arrayListStatus.get(position);

        viewHolder.statusName.setText(bundleModel.getStatus());

        // The model's timestamp is taken as UTC, and Utility turns it into the text shown for
        // local time.
        String time = Utility.convertUTCToLocalTime(bundleModel.getCreatedDateTime());
        viewHolder.tvhistoryDate.setText(time);
    }

    @Override
    public int getItemCount() {
        // The row count follows the stored list at the time of the call, so an empty list shows no
        // rows.
        return arrayListStatus.size();
    }

}
