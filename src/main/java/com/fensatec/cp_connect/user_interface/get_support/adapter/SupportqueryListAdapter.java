/*
 * Shows support queries in a RecyclerView, one row per SupportqueryListApiResponse.ResponseBean,
 * and lays each row out by the bean's type. onCreateViewHolder inflates row_support_query_item,
 * and MyViewHolder looks up the row's views once and saves the label texts the layout starts with.
 * onBindViewHolder then fills the row for type 1, 2 or 3 and makes a row click open the detail
 * page. The adapter keeps the list it was given, so updateData appends into that same list and
 * redraws every row.
 */
package com.fensatec.cp_connect.user_interface.get_support.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.user_interface.get_support.GetSupportDetailsActivity;
import com.fensatec.cp_connect.user_interface.get_support.model.SupportqueryListApiResponse;
import com.fensatec.partnerportat2.R;

import java.util.List;

public class SupportqueryListAdapter extends RecyclerView.Adapter<SupportqueryListAdapter.MyViewHolder> {

    /**
     * Kept by reference from the constructor, so updateData's additions also appear in the
     * caller's list. getItemCount and binding read this list directly.
     */
    private List<SupportqueryListApiResponse.ResponseBean> queryList;

    /**
     * Types 2 and 3 rewrite some label texts on reused views, so the layout's original labels are
     * kept here to put back when a recycled row is bound as type 1.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView  tv_app_version,tv_model_number,tv_mobile_number,
                tv_description,tv_created_date,tv_status_name;
        TextView tv_lbl_device_model;
        public TextView tv_lbl_app_vesrion,tv_mobile_label;
        CharSequence lbl_app_version_text,lbl_device_model_text,mobile_label_text;

        LinearLayout lilay_main_layout,lilay_app_version;
        RelativeLayout lilay_dev_model,rellay_app_ver_section;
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
            lilay_main_layout = (LinearLayout) view.findViewById(R.id.lilay_main_layout);
            lilay_app_version = (LinearLayout) view.findViewById(R.id.lilay_app_version);
            lilay_dev_model = (RelativeLayout) view.findViewById(R.id.lilay_dev_model);
            rellay_app_ver_section = (RelativeLayout) view.findViewById(R.id.rellay_app_ver_section);
            // The labels are read in the constructor because the holder is new at this point and
            // still shows the layout's own text.
            lbl_app_version_text = tv_lbl_app_vesrion.getText();
            lbl_device_model_text = tv_lbl_device_model.getText();
            mobile_label_text = tv_mobile_label.getText();

        }
    }


    public SupportqueryListAdapter(List<SupportqueryListApiResponse.ResponseBean> queryList) {
        this.queryList = queryList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_support_query_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // position comes from the RecyclerView and indexes queryList directly, so it lies within 0
        // to getItemCount minus 1.
        final SupportqueryListApiResponse.ResponseBean query = queryList.get(position);


        // Type 1 restores the default labels because this view may have been bound earlier as type
        // 2 or 3 with other labels.
        if (query.getType()==1)
        {
            holder.lilay_dev_model.setVisibility(View.VISIBLE);
            holder.tv_lbl_app_vesrion.setText(holder.lbl_app_version_text);
            holder.tv_lbl_device_model.setText(holder.lbl_device_model_text);
            holder.tv_mobile_label.setText(holder.mobile_label_text);
            holder.tv_description.setText(query.getDescription());

            // A null creation time sets an empty date rather than leaving the date a recycled row
            // showed before.
            if (query.getCreateddatetime()!=null) {
                String dateData = Utility.convertUTCToLocalTime(query.getCreateddatetime());
                holder.tv_created_date.setText(dateData);
            }
            else {
                holder.tv_created_date.setText("");
            }
            holder.tv_model_number.setText(query.getDevicemodel());
            holder.tv_mobile_number.setText(query.getMobile());
            holder.tv_app_version.setText(query.getAppversion());

            // Status 1 reads Close in closed_color; every other value, 0 included, reads Open in
            // open_color.
            if (query.getStatus()==1)
            {
                holder.tv_status_name.setText("Close");
                holder.tv_status_name.setTextColor(holder.tv_status_name.getResources().getColor(R.color.closed_color));
            }
            else {
                holder.tv_status_name.setText("Open");
                holder.tv_status_name.setTextColor(holder.tv_status_name.getResources().getColor(R.color.open_color));
            }
        }
        else if (query.getType()==2) {
            holder.lilay_dev_model.setVisibility(View.GONE);
            holder.tv_lbl_app_vesrion.setText("Scenario");
            holder.tv_app_version.setText(query.getDescription());

            if (query.getCreateddatetime() != null) {
                String dateData = Utility.convertUTCToLocalTime(query.getCreateddatetime());
                holder.tv_created_date.setText(dateData);
            } else {
                holder.tv_created_date.setText("");
            }

            holder.tv_description.setText(query.getProjectrequirment());
            // The mobile label is reset because type 3 renames it. The device model label is left
            // alone because its section is hidden.
            holder.tv_mobile_label.setText(holder.mobile_label_text);
            holder.tv_mobile_number.setText(query.getMobile());

            if (query.getStatus() == 1) {
                holder.tv_status_name.setText("Close");
                holder.tv_status_name.setTextColor(holder.tv_status_name.getResources().getColor(R.color.closed_color));
            } else {
                holder.tv_status_name.setText("Open");
                holder.tv_status_name.setTextColor(holder.tv_status_name.getResources().getColor(R.color.open_color));
            }
        }else if (query.getType()==3){
            holder.lilay_dev_model.setVisibility(View.VISIBLE);
            holder.tv_description.setText(query.getDescription());
            holder.tv_lbl_app_vesrion.setText("Device S. No");
            holder.tv_app_version.setText(query.getDeviceserialno());

            holder.tv_lbl_device_model.setText("Model");
            holder.tv_model_number.setText(query.getDevicemodel());

            holder.tv_mobile_label.setText("Firmware Build Date");
            holder.tv_mobile_number.setText(query.getFirmware());

            String dateData = Utility.convertUTCToLocalTime(query.getCreateddatetime());
            holder.tv_created_date.setText(dateData);

            if (query.getStatus()==1)
            {
                holder.tv_status_name.setText("Close");
                holder.tv_status_name.setTextColor(holder.tv_status_name.getResources().getColor(R.color.closed_color));
            }
            else {
                holder.tv_status_name.setText("Open");
                holder.tv_status_name.setTextColor(holder.tv_status_name.getResources().getColor(R.color.open_color));
            }

        }

        // The listener captures this bind's bean, so a click on a recycled row opens the query
        // that the row currently shows.
        holder.lilay_main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetSupportDetailsActivity.supportDetailsActivity.goToDetailPage(query);
            }
        });



    }

    @Override
    public int getItemCount() {
        return queryList.size();
    }


    /**
     * Appends each bean of list to the end of queryList in order, keeping existing rows, then
     * redraws everything. An empty list adds nothing but still redraws; for example, 10 rows plus
     * a page of 5 gives getItemCount 15.
     */
    public void updateData(List<SupportqueryListApiResponse.ResponseBean> list) {
        System.out.println("Size-->" + list.size());
        for (int i = 0; i < list.size(); i++) {
            SupportqueryListApiResponse.ResponseBean responseBean = list.get(i);
            queryList.add(responseBean);
        }
        notifyDataSetChanged();
    }

}
