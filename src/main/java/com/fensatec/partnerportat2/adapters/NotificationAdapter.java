/*
 * Shows each entry of MyApplication.notificationModelArrayList as a row with its title, message
 * and creation time converted from UTC to local time. The row count is read live from that shared
 * list, so whoever changes the list must notify the adapter.
 */
package com.fensatec.partnerportat2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.model.NotificationModel;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context context;

    public NotificationAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public NotificationAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_noti, viewGroup, false);
        return new NotificationAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationAdapter.MyViewHolder holder, int position) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.logo);
        options.error(R.drawable.logo);

            // The position indexes the shared list directly, with no offset or filtering.
            NotificationModel model = MyApplication.notificationModelArrayList.get(position);
            holder.title.setText(model.getTitle());
            holder.notificationmessage.setText(model.getNotificationmessage());
            holder.createddatetime.setText(MyApplication.convertUTCToLocalTime(model.getCreateddatetime()));

    }

    @Override
    public int getItemCount() {
        return MyApplication.notificationModelArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are reused only for the same row.
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title,notificationmessage,createddatetime;
        public MyViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            notificationmessage = itemView.findViewById(R.id.notificationmessage);
            createddatetime = itemView.findViewById(R.id.createddatetime);

        }
    }


}
