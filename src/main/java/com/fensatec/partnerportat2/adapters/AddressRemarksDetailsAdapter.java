/*
 * Shows the remark history of an address in a RecyclerView. Each row gives a status name, remark
 * text and creation time taken as-is from the model, and colours the status by its numeric code.
 * Colours are read through the static MyAddress.myAddress activity, so that instance must be set
 * before rows bind.
 */
package com.fensatec.partnerportat2.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.activity.MyAddress;
import com.fensatec.partnerportat2.model.AddressRemarksDetailsModel;

import java.util.List;

public class AddressRemarksDetailsAdapter extends RecyclerView.Adapter<AddressRemarksDetailsAdapter.MyViewHolder> {

    private List<AddressRemarksDetailsModel> remarkList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_status_name,tv_remarks_date,tv_remarks;

        public MyViewHolder(View view) {
            super(view);
            tv_status_name = (TextView) view.findViewById(R.id.tv_status_name);
            tv_remarks_date = (TextView) view.findViewById(R.id.tv_remarks_date);
            tv_remarks = (TextView) view.findViewById(R.id.tv_remarks);

        }
    }


    /**
     * The list is kept as given; row count and binding read it directly.
     */
    public AddressRemarksDetailsAdapter(List<AddressRemarksDetailsModel> remarkList) {
        this.remarkList = remarkList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_address_remarks_details_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final AddressRemarksDetailsModel addressRemarksDetailsModel = remarkList.get(position);
        holder.tv_status_name.setText(addressRemarksDetailsModel.getStatusname());
        holder.tv_remarks.setText(addressRemarksDetailsModel.getRemark());
        // The created time is shown exactly as stored, with no date conversion.
        holder.tv_remarks_date.setText(addressRemarksDetailsModel.getCreateddatetime());

        // Code 0 shows orange and 1 shows green. Any other value, including negatives or codes
        // above 1, falls to red, so a code of 2 renders red.
        if(addressRemarksDetailsModel.getStatusCode() == 0) {
            holder.tv_status_name.setTextColor(MyAddress.myAddress.getColor(R.color.orange_color));
        } else if(addressRemarksDetailsModel.getStatusCode() == 1) {
            holder.tv_status_name.setTextColor(MyAddress.myAddress.getColor(R.color.green_color));
        } else {
            holder.tv_status_name.setTextColor(MyAddress.myAddress.getColor(R.color.red));
        }

    }

    @Override
    public int getItemCount() {
        return remarkList.size();
    }
}
