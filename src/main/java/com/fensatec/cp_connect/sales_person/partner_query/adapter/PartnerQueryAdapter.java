/*
 * Shows partner query records in a RecyclerView, one row_support_query_item row per record.
 * onCreateViewHolder builds a MyViewHolder, which looks up the row's views once and keeps the
 * layout's original label texts. onBindViewHolder fills those views according to the record's type
 * (1, 2 or 3), relabelling or hiding fields, and colours the status. Tapping a row hands its
 * record to the activity held in PartnerQueryActivity.partnerQueryActivity, so that field must be
 * set while the list is on screen. updateData appends records to the same list the adapter was
 * built with and redraws.
 */
package com.fensatec.cp_connect.sales_person.partner_query.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.sales_person.partner_query.PartnerQueryActivity;
import com.fensatec.cp_connect.sales_person.partner_query.model.PartnerQueryListResponse;
import com.fensatec.partnerportat2.R;

import java.util.List;

public class PartnerQueryAdapter extends RecyclerView.Adapter<PartnerQueryAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied, so updateData appends into the very list object passed to the
     * constructor and the caller's list grows too.
     */
    private List<PartnerQueryListResponse.ResponseBean> queryList;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_app_version, tv_model_number, tv_mobile_number, tv_description, tv_created_date, tv_status_name;
        TextView tv_lbl_device_model;
        public TextView tv_lbl_app_vesrion, tv_mobile_label;
        LinearLayout lilay_main_layout, lilay_app_version;
        RelativeLayout lilay_dev_model, rellay_app_ver_section;
        /**
         * Label texts as inflated from the layout, read once in the constructor; type 2 and 3 rows
         * overwrite labels, so type 1 rows put these back when a recycled holder is rebound.
         */
        CharSequence default_lbl_app_vesrion, default_mobile_label, default_lbl_device_model;


        public MyViewHolder(View view) {
            super(view);
            tv_app_version = (TextView) view.findViewById(R.id.tv_app_version);
            tv_model_number = (TextView) view.findViewById(R.id.tv_model_number);
            tv_mobile_number = (TextView) view.findViewById(R.id.tv_mobile_number);

            tv_description = (TextView) view.findViewById(R.id.tv_description);
            tv_created_date = (TextView) view.findViewById(R.id.tv_created_date);

            tv_status_name = (TextView) view.findViewById(R.id.tv_status_name);

            tv_lbl_device_model = (TextView) view.findViewById(R.id.tv_lbl_device_model);

            tv_lbl_app_vesrion = (TextView) view.findViewById(R.id.tv_lbl_app_vesrion);
            tv_mobile_label = (TextView) view.findViewById(R.id.tv_mobile_label);
            default_lbl_app_vesrion = tv_lbl_app_vesrion.getText();
            default_mobile_label = tv_mobile_label.getText();
            default_lbl_device_model = tv_lbl_device_model.getText();


            lilay_main_layout = (LinearLayout) view.findViewById(R.id.lilay_main_layout);
            lilay_app_version = (LinearLayout) view.findViewById(R.id.lilay_app_version);
            lilay_dev_model = (RelativeLayout) view.findViewById(R.id.lilay_dev_model);
            rellay_app_ver_section = (RelativeLayout) view.findViewById(R.id.rellay_app_ver_section);
        }
    }


    public PartnerQueryAdapter(List<PartnerQueryListResponse.ResponseBean> queryList) {
        this.queryList = queryList;
    }

    @Override
    public PartnerQueryAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_support_query_item, parent, false);

        return new PartnerQueryAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PartnerQueryAdapter.MyViewHolder holder, final int position) {

        final PartnerQueryListResponse.ResponseBean query = queryList.get(position);
        // The type decides which record fields go into the shared views: 1 shows app version,
        // device model and mobile; 2 hides the device-model block and shows the description under
        // a Scenario label with the project requirement below; 3 shows serial number, model and
        // firmware build date.
        if (query.getType() == 1) {
            // for software
            holder.lilay_dev_model.setVisibility(View.VISIBLE);
            // All three labels are restored because this holder may last have shown a type 3 row
            // labelled Device S. No, Device Model and Firmware Build Date.
            holder.tv_lbl_app_vesrion.setText(holder.default_lbl_app_vesrion);
            holder.tv_mobile_label.setText(holder.default_mobile_label);
            holder.tv_lbl_device_model.setText(holder.default_lbl_device_model);
            holder.tv_description.setText(query.getDescription());
            // The date is written only when present; on null, the date view is cleared.
            if (query.getCreateddatetime() != null) {
                holder.tv_created_date.setText(Utility.convertUTCToLocalTime(query.getCreateddatetime()));
            } else {
                holder.tv_created_date.setText("");
            }
            holder.tv_model_number.setText(query.getDevicemodel());
            holder.tv_mobile_number.setText(query.getMobile());
            holder.tv_app_version.setText(query.getAppversion());

            // Status 1 means closed; every other value, including 0 or any unknown code, is shown
            // as Open.
            if (query.getStatus() == 1) {
                holder.tv_status_name.setText("Close");
                holder.tv_status_name.setTextColor(holder.tv_status_name.getResources().getColor(R.color.closed_color));

            } else {
                holder.tv_status_name.setText("Open");
                holder.tv_status_name.setTextColor(holder.tv_status_name.getResources().getColor(R.color.open_color));
            }
        } else if (query.getType() == 2) {
            // With the device-model block hidden, its label and value views keep whatever they
            // held before, but they are not visible for this type.
            holder.lilay_dev_model.setVisibility(View.GONE);
            holder.tv_lbl_app_vesrion.setText("Scenario");
            // Only the mobile label is restored here; the app-version label is reused for the
            // scenario text.
            holder.tv_mobile_label.setText(holder.default_mobile_label);
            holder.tv_app_version.setText(query.getDescription());
            holder.tv_created_date.setText(Utility.convertUTCToLocalTime(query.getCreateddatetime()));
            holder.tv_description.setText(query.getProjectrequirment());
            holder.tv_mobile_number.setText(query.getMobile());


            if (query.getStatus() == 1) {
                holder.tv_status_name.setText("Close");
                holder.tv_status_name.setTextColor(holder.tv_status_name.getResources().getColor(R.color.closed_color));

            } else {
                holder.tv_status_name.setText("Open");
                holder.tv_status_name.setTextColor(holder.tv_status_name.getResources().getColor(R.color.open_color));
            }


        } else if (query.getType() == 3) {
            // firmware
            holder.lilay_dev_model.setVisibility(View.VISIBLE);

            holder.tv_description.setText(query.getDescription());
            // Type 3 reuses the app-version and mobile slots, so the serial number appears under
            // Device S. No and the firmware value under Firmware Build Date.
            holder.tv_lbl_app_vesrion.setText("Device S. No");
            holder.tv_app_version.setText(query.getDeviceserialno());
            holder.tv_lbl_device_model.setText("Device Model");
            holder.tv_model_number.setText(query.getDevicemodel());
            holder.tv_mobile_label.setText("Firmware Build Date");
            holder.tv_mobile_number.setText(query.getFirmware());
            holder.tv_created_date.setText(Utility.convertUTCToLocalTime(query.getCreateddatetime()));

            if (query.getStatus() == 1) {
                holder.tv_status_name.setText("Close");
                holder.tv_status_name.setTextColor(holder.tv_status_name.getResources().getColor(R.color.closed_color));

            } else {
                holder.tv_status_name.setText("Open");
                holder.tv_status_name.setTextColor(holder.tv_status_name.getResources().getColor(R.color.open_color));
            }

        }

        // A new listener is set on every bind so a click uses the record for the holder's current
        // position; query is final so the anonymous class can capture it.
        holder.lilay_main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PartnerQueryActivity.partnerQueryActivity.goToQueryDetailsPage(query);
            }
        });
    }

    @Override
    public int getItemCount() {
        return queryList.size();
    }


    /**
     * Each element of list is appended in order, then notifyDataSetChanged redraws every row; with
     * 10 rows shown and 5 passed in, getItemCount becomes 15.
     */
    public void updateData(List<PartnerQueryListResponse.ResponseBean> list) {
        System.out.println("Size-->" + list.size());
        for (int i = 0; i < list.size(); i++) {
            PartnerQueryListResponse.ResponseBean bean = list.get(i);
            queryList.add(bean);
        }
        notifyDataSetChanged();
    }
}
