/*
 * Lists the per-serial results of a manual scan response. Each row shows an entry's error message
 * and serial number, in the order of the list the caller provides. There is no filtering, and the
 * list is kept by reference.
 */
package com.fensatec.cp_connect.user_interface.scanner.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.user_interface.scanner.model.ManualScanModelAPIResponse;
import com.fensatec.partnerportat2.R;

import java.util.List;

public class ScannedSuccessAdapter extends RecyclerView.Adapter<ScannedSuccessAdapter.MyViewHolder> {

    private List<ManualScanModelAPIResponse.ResponseBean.ResultBean> resultList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView genre,reson;
        public TextView serial_number;

        public MyViewHolder(View view) {
            super(view);
            reson = (TextView) view.findViewById(R.id.reson);
            serial_number = (TextView) view.findViewById(R.id.serial_number);
        }
    }


    public ScannedSuccessAdapter(List<ManualScanModelAPIResponse.ResponseBean.ResultBean> resultList) {
        this.resultList = resultList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_scanned_success_serial_number_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position maps straight to resultList. The count follows its current size, so later
        // changes to the caller's list appear only after the adapter is notified.
        ManualScanModelAPIResponse.ResponseBean.ResultBean result = resultList.get(position);
        holder.reson.setText(result.getErrormsg());
        holder.serial_number.setText(result.getSerial());

    }

    @Override
    public int getItemCount() {
        return resultList.size();
    }


}
