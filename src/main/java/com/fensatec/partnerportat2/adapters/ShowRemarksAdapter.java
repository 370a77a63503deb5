/*
 * Lists the purchase order history entries held in
 * MyApplication.purchaseOrderProcessHistoryModelArrayList, one row per entry. Each row shows the
 * order status name, the remark, and the creation time converted from UTC to local time. The
 * shared list is read on every count and bind, so it must be filled before the list is shown, and
 * the adapter must be refreshed after it changes.
 */
package com.fensatec.partnerportat2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.model.PurchaseOrderProcessHistoryModel;

public class ShowRemarksAdapter extends RecyclerView.Adapter<ShowRemarksAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context context;


    public ShowRemarksAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = inflater.inflate(R.layout.item_remark_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_placeholder_img);
        requestOptions.error(R.drawable.ic_placeholder_img);

        try {
            // Any exception is caught and logged, and the row keeps whatever text it already had.
            // This includes a position past the list end and a failed time conversion, which comes
            // after the status and remark are set.
            PurchaseOrderProcessHistoryModel purchaseOrderProcessHistoryModel = MyApplication.purchaseOrderProcessHistoryModelArrayList.get(position);
            holder.title.setText(purchaseOrderProcessHistoryModel.getOrderstatusname());
            holder.name.setText(purchaseOrderProcessHistoryModel.getRemark());
            holder.date_scheme.setText(MyApplication.convertUTCToLocalTime(purchaseOrderProcessHistoryModel.getCreateddatetime()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.trendLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
            }
        });

    }

    @Override
    public int getItemCount() {
        return MyApplication.purchaseOrderProcessHistoryModelArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never shared between positions.
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView date_scheme,title,name;
        FrameLayout trendLay;
        public MyViewHolder(View itemView) {
            super(itemView);
            // Here date_scheme shows the converted creation time, and schemaLayout is the row
            // container that receives the tap listener.
            date_scheme = (TextView)itemView.findViewById(R.id.date_scheme);
            trendLay = (FrameLayout) itemView.findViewById(R.id.schemaLayout);
            title = (TextView)itemView.findViewById(R.id.title);
            name = (TextView)itemView.findViewById(R.id.name);
        }
    }
}
