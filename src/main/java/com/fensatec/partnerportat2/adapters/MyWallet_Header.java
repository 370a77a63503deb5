/*
 * Builds a fixed strip of three wallet summary cards showing total rewards, total adjustment and
 * total balance. All three amounts are read from the first entry of
 * MyApplication.myWalletModelArrayList, so that list must hold at least one entry before binding.
 * The position alone picks each card's label, amount and background colour.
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

import com.bumptech.glide.request.RequestOptions;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;

import java.text.NumberFormat;
import java.util.Locale;

public class MyWallet_Header extends RecyclerView.Adapter<MyWallet_Header.MyViewHolder> {
    private LayoutInflater inflater;
    private Context context;

    public MyWallet_Header(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public MyWallet_Header.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.dash_header_item, viewGroup, false);
        return new MyWallet_Header.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyWallet_Header.MyViewHolder holder, int position) {


        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.logo);
        options.error(R.drawable.logo);


        // The totals are shared figures stored on element 0 of the wallet list, not values for one
        // transaction.
        if(position==0)
        {
            holder.trendLay.setBackgroundColor(context.getColor(R.color.green_color));

            holder.count.setText("\u20B9 "+MyApplication.getFormatedAmount(MyApplication.myWalletModelArrayList.get(0).getTotalreward()));
            holder.name.setText("Total Rewards");
            holder.ason.setVisibility(View.GONE);


        }

        if(position==1)
        {
            holder.trendLay.setBackgroundColor(context.getColor(R.color.blue_color));

            holder.count.setText("\u20B9 "+MyApplication.getFormatedAmount(MyApplication.myWalletModelArrayList.get(0).getTotaladjustment()));
            holder.name.setText("Total Adjustment");
            holder.ason.setVisibility(View.GONE);
            // The as-on date from the dashboard counts is written into the label, but the label
            // stays hidden.
            holder.ason.setText("As On "+MyApplication.dashboardCount.getCustomeroutstandingdate());
        }
        if(position==2)
        {
            holder.trendLay.setBackgroundColor(context.getColor(R.color.green_color));

            holder.count.setText("\u20B9 "+MyApplication.getFormatedAmount(MyApplication.myWalletModelArrayList.get(0).getTotalbalance()));
            holder.name.setText("Total Balance");
            holder.ason.setVisibility(View.GONE);
        }


    }

    /**
     * Formats with the device locale's grouping separators.
     */
    private String getFormatedAmount(double amount) {
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.getDefault());
        return formatter.format(amount);
    }

    @Override
    public int getItemCount() {
        // Always three cards, matching the three position branches in onBindViewHolder.
        return 3;
    }


    @Override
    public int getItemViewType(int position) {
        // Each card position has its own view type, so a holder is reused only for the same card.
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout trendLay;
        ImageView iv;
        TextView name,count,ason;
        public MyViewHolder(View itemView) {
            super(itemView);

            trendLay = itemView.findViewById(R.id.trendLay);
            name = itemView.findViewById(R.id.name);
            count = itemView.findViewById(R.id.count);
            ason = itemView.findViewById(R.id.ason);

        }
    }


}
