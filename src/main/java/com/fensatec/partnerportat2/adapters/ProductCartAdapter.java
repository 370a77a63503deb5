/*
 * Shows each product in the shared MyApplication.productGridArrayList as a cart row. It reads that
 * list by position on every bind and sizes itself from the same list, so the list and the adapter
 * must be notified together. Each bind loads the short image through Glide and fills in the model
 * number, the short description and the price, which is shown twice. Tapping the image or the
 * model name stores that row's position in row_index and redraws every row.
 */
package com.fensatec.partnerportat2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.model.ProductGridModel;

public class ProductCartAdapter extends RecyclerView.Adapter<ProductCartAdapter.MyViewHolder> {
    /**
     * Built once from the constructor's Context and used for every row inflation.
     */
    private LayoutInflater inflater;
    private Context context;

    /**
     * Constructor for this ProductCartAdapter
     **/
    public ProductCartAdapter(Context ctx) {
        inflater = LayoutInflater.from(ctx);
        context = ctx;
    }

    /**
     * Position of the last tapped row. It starts at 0 and is written only by the two click
     * listeners below.
     */
    int row_index = 0;

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_cart, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder,  int position) {
        // Options are built fresh on each bind. The same placeholder shows while the image loads
        // and again if the load fails.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_placeholder_img);
        options.error(R.drawable.ic_placeholder_img);

        // Reads the shared list directly at bind time rather than a copy, so the row shows
        // whatever that entry holds at that moment.
        final ProductGridModel data = MyApplication.productGridArrayList.get(position);

        Glide.with(context)
                .setDefaultRequestOptions(options)
                .load(data.getShortimagepath())
                .into(holder.image);
        holder.model_name_cart.setText(data.getModelnumber());
        holder.short_desc_cart.setText(data.getShortdescription());

        // Price and gross amount both show the raw price text as is, so a price of "1500" appears
        // as ₹ 1500 in both views.
        holder.price_cart.setText("₹ " + data.getPrice());
        holder.gross_amt_cart.setText("₹ " + data.getPrice());

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the holder's position at tap time instead of the bind-time position, so the
                // value stays correct after rows shift.
                int currentpos = holder.getAdapterPosition();
                row_index = currentpos;
                // notifyDataSetChanged rebinds every visible row, not only the tapped one.
                notifyDataSetChanged();
            }
        });
        holder.model_name_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentpos = holder.getAdapterPosition();
                row_index = currentpos;
                notifyDataSetChanged();
            }
        });
    }

    //this method return the size of items
    @Override
    public int getItemCount() {
        // A null shared list counts as empty, so RecyclerView binds no rows and never reaches the
        // list lookup in onBindViewHolder.
        if (MyApplication.productGridArrayList != null) {
            return MyApplication.productGridArrayList.size();
        } else {
            return 0;
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each row its own view type, so a holder is reused only at
        // the same position. onCreateViewHolder ignores the type and inflates one layout for all
        // of them.
        return (position);
    }

    /**
     * Holds the views of one cart row
     **/
    class MyViewHolder extends RecyclerView.ViewHolder {

        FrameLayout productCartLayout;
        TextView model_name_cart, short_desc_cart,type_cart, gross_amt_cart, price_cart;
        ImageButton image,delete_image;

        /**
         * Looks up each row view once per holder so that binding does not have to search the view
         * tree again.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            productCartLayout = (FrameLayout) itemView.findViewById(R.id.productCartLayout);
            model_name_cart = (TextView) itemView.findViewById(R.id.model_name_cart);
            short_desc_cart = (TextView) itemView.findViewById(R.id.short_desc_cart);
            image = (ImageButton) itemView.findViewById(R.id.image);
            delete_image = (ImageButton) itemView.findViewById(R.id.delete_image);
            price_cart = (TextView) itemView.findViewById(R.id.price_cart);
            type_cart = (TextView) itemView.findViewById(R.id.type_cart);
            gross_amt_cart = (TextView) itemView.findViewById(R.id.gross_amt_cart);
        }
    }

}
