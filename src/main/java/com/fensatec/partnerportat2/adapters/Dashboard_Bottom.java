/*
 * Feeds the dashboard's product strip from the static MyApplication.homeProductListArrayList,
 * showing each product's image via Glide with a placeholder, its model number and its short
 * description. Item count and every bind read that shared list, so it must be filled before the
 * RecyclerView lays out. A tap on a row asks the static Dashboard instance to open product details
 * and records the tapped product's id in MyApplication.productID.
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
import com.fensatec.partnerportat2.activity.Dashboard;
import com.fensatec.partnerportat2.model.HomeProductList;

public class Dashboard_Bottom extends RecyclerView.Adapter<Dashboard_Bottom.MyViewHolder> {

    private LayoutInflater inflater;
    private Context context;




    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView time,count;
        ImageView iv;
        LinearLayout trendLay;


        public MyViewHolder(View view) {
            super(view);
            trendLay = (LinearLayout) view.findViewById(R.id.trendLay);
            time = (TextView) view.findViewById(R.id.tv);
            count = (TextView) view.findViewById(R.id.count);
            iv = (ImageView) view.findViewById(R.id.iv);

        }
    }




    public Dashboard_Bottom(Context ctx) {

        inflater = LayoutInflater.from(ctx);
        this.context = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dash_bottom_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // The same placeholder drawable is used while loading and on a failed load, so a bad image
        // path shows the placeholder.
        RequestOptions requestOptions=new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_placeholder_img);
        requestOptions.error(R.drawable.ic_placeholder_img);
        HomeProductList current =MyApplication.homeProductListArrayList.get(position);

        Glide.with(context)
                .setDefaultRequestOptions(requestOptions)
                .load(current.getShortimagepath())
                .into(holder.iv);

        holder.count.setText(current.getModelnumber());
        holder.time.setText(current.getShortdescription());

        System.out.println("Image Url-->"+current.getShortimagepath());
        System.out.println("Model No-->"+current.getModelnumber());
        System.out.println("Short Desc-->"+current.getShortdescription());


        holder.trendLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than captured at bind. NO_POSITION,
                // meaning the row is being removed or not yet laid out, makes the tap do nothing.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // callProductDetails runs before productID is assigned, so the new id is in place
                // only after that call returns.
                Dashboard.dashboardC.callProductDetails();
                MyApplication.productID = MyApplication.homeProductListArrayList.get(pos).getProductid();
            }
        });
    }






    @Override
    public int getItemCount() {
        return MyApplication.homeProductListArrayList.size();
    }

    /**
     * Returning the position makes every row its own view type, so holders are recycled only for
     * the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
