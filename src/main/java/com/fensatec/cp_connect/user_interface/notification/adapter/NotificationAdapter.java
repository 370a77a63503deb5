/*
 * Feeds notification rows, each a message and a date, to a RecyclerView in the reverse of the
 * order the caller supplied. The constructor flips the list in place, so row 0 shows the server's
 * last item. Each row gets its date converted from UTC, with "N/A" when the date is missing.
 */
package com.fensatec.cp_connect.user_interface.notification.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.user_interface.notification.model.NotificationResponse;
import com.fensatec.partnerportat2.R;

import java.util.Collections;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

    /**
     * Holds the caller's list object itself, not a copy, so the reversal below also changes the
     * caller's list.
     */
    private List<NotificationResponse.ResponseBean> notificationList;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_notification_massage, tv_notification_date;

        public MyViewHolder(View view) {
            super(view);
            tv_notification_massage = view.findViewById(R.id.tv_notification_massage);
            tv_notification_date = view.findViewById(R.id.tv_notification_date);
        }
    }


    public NotificationAdapter(List<NotificationResponse.ResponseBean> notificationList, Context context) {
        this.notificationList = notificationList;
        this.context = context;
        // For example, [a, b, c] becomes [c, b, a], and position 0 then binds c.
        Collections.reverse(this.notificationList);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_notification_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        NotificationResponse.ResponseBean responseBean = notificationList.get(position);
        holder.tv_notification_massage.setText(responseBean.getMessage());

        // A null timestamp skips conversion and shows the literal "N/A" instead.
        if (responseBean.getCreateddatetime() != null) {
            holder.tv_notification_date.setText(Utility.convertUTCToLocalTime(responseBean.getCreateddatetime()));
        } else {
            holder.tv_notification_date.setText("N/A");
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the same reversed list, so an empty list draws no rows.
        return notificationList.size();
    }

}
