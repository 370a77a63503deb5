/*
 * Drives a fixed strip of three order-count tiles on the dashboard. getItemCount always reports
 * three rows, and onBindViewHolder chooses each tile's count, label, text colour and icon by its
 * position. Counts are read from the shared MyApplication.dashboardCount object at bind time, so
 * that object must be filled before the list is shown, and the adapter must be rebound for new
 * numbers to appear. Icons load through Glide with one placeholder and error drawable.
 */
package com.fensatec.partnerportat2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;

public class Dashboard_MyOrder extends RecyclerView.Adapter<Dashboard_MyOrder.MyViewHolder> {

    private LayoutInflater inflater;
    /**
     * Kept for colour lookups and for Glide.with during each bind, since the inflater alone cannot
     * supply either.
     */
    private Context context;

    public Dashboard_MyOrder(Context ctx) {
        inflater = LayoutInflater.from(ctx);
        this.context = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dash_myorder_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A fresh options object is built on every bind, and the in_review drawable serves as both
        // placeholder and error image, so a tile never shows an empty icon while loading or after
        // a failed load.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.in_review);
        requestOptions.error(R.drawable.in_review);

        // Each position maps to one tile: 0 is the in-review count labelled Pending, 1 the
        // partially delivered count labelled In-Process, 2 the rejected count labelled Completed.
        // The three ifs are independent, so any other position would keep the views as inflated,
        // but getItemCount never yields one.
        if (position==0){
            // Concatenating with an empty string turns the count into a String, so setText treats
            // it as text and never as a string resource id.
            holder.count.setText(MyApplication.dashboardCount.totalMyOrderinReview+"");
            holder.time.setText("Pending");
            holder.count.setTextColor(context.getColor(R.color.orange_color));
            Glide.with(context).setDefaultRequestOptions(requestOptions).load(R.drawable.ic_pending).into(holder.iv);
        }
        if (position==1){
            holder.count.setText(MyApplication.dashboardCount.totalMyOrderPartialDelivered+"");
            holder.time.setText("In-Process");
            holder.count.setTextColor(context.getColor(R.color.orange_color));
            Glide.with(context).setDefaultRequestOptions(requestOptions).load(R.drawable.in_review).into(holder.iv);

        }
        if (position==2){
            holder.count.setText(MyApplication.dashboardCount.totalMyOrderrejected+"");
            holder.count.setTextColor(context.getColor(R.color.green_color));
            holder.time.setText("Completed");
            Glide.with(context).setDefaultRequestOptions(requestOptions).load(R.drawable.approved).into(holder.iv);

        }

        // The position is read with getAdapterPosition when the click happens, not captured from
        // the bind, and it is only printed to standard output.
        holder.trendLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                System.out.println("Clicked position-->"+pos);
            }
        });


    }

    @Override
    public int getItemCount() {
        // Fixed at three to match the three position branches in onBindViewHolder, so adding a
        // tile means changing both.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every tile its own view type, so RecyclerView only reuses a
        // holder for the position it was created for, and tiles never share recycled views.
        return position;
    }

    /**
     * Looks up the count, label, icon and clickable container once per inflated row, so binding
     * avoids repeated findViewById calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView count,time;
        LinearLayout trendLay;
        ImageView iv;
        public MyViewHolder(View itemView) {
            super(itemView);
            count = itemView.findViewById(R.id.count);
            trendLay = itemView.findViewById(R.id.trendLay);
            time = itemView.findViewById(R.id.tv);
            iv = itemView.findViewById(R.id.iv);
        }
    }
}
