/*
 * Binds a caller-owned list of ScanSerailNumberModel items to a RecyclerView, inflating one row
 * layout per holder and writing each item's serial number into the holder's text view.
 */
package com.fensatec.cp_connect.user_interface.scanner.scan_type;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.R;

import java.util.ArrayList;

/**
 * Shows the scanned serial numbers, one per row.
 */
public class ScanSerailNumberAdapter extends RecyclerView.Adapter<ScanSerailNumberAdapter.MyViewHolder> {
    /**
     * Holds the caller's list itself, not a copy, so after changing it the caller must call a
     * notify method for the rows to refresh.
     */
    private ArrayList<ScanSerailNumberModel> serialNumberList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView cp_tv_serial_number;

        public MyViewHolder(View view) {
            super(view);
            cp_tv_serial_number = view.findViewById(R.id.cp_tv_serial_number);
        }
    }

    public ScanSerailNumberAdapter(ArrayList<ScanSerailNumberModel> serialNumberList) {
        this.serialNumberList = serialNumberList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // lets the row's layout params resolve.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cp_row_scan_serial_number, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.cp_tv_serial_number.setText(serialNumberList.get(position).getSerialNumber());
    }

    @Override
    public int getItemCount() {
        return serialNumberList.size();
    }
}
