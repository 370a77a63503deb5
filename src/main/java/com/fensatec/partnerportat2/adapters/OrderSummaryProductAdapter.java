/*
 * Shows the products of a cart on an order summary: image, model, description, type, unit price,
 * quantity and amount. Products whose type is not Normal are labelled as promo/scheme. Tapping
 * that label passes the position, the item and MyApplication.ACTION_VIEW_SCHEME to the listener
 * set through setOnItemClickListener. Normal rows ignore taps on the label.
 */
package com.fensatec.partnerportat2.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.model.GlobalCartModel;

import java.util.List;

public class OrderSummaryProductAdapter extends RecyclerView.Adapter<OrderSummaryProductAdapter.MyViewHolder> {

    private List<GlobalCartModel> cartList;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView  model_name_cart, short_desc_cart, price_cart, totalQty,type_cart, gross_amt_cart,net_amt_cart;
        ImageButton image;

        public MyViewHolder(View view) {
            super(view);
            model_name_cart = view.findViewById(R.id.model_name_cart);
            short_desc_cart = view.findViewById(R.id.short_desc_cart);
            price_cart = view.findViewById(R.id.price_cart);
            totalQty = view.findViewById(R.id.totalQty);
            type_cart = view.findViewById(R.id.type_cart);
            gross_amt_cart = view.findViewById(R.id.gross_amt_cart);
            net_amt_cart = view.findViewById(R.id.net_amt_cart);
            image = view.findViewById(R.id.image);
        }
    }

    public OrderSummaryProductAdapter(List<GlobalCartModel> cartList) {
        this.cartList = cartList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_ordersummary_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_placeholder_img);
        requestOptions.error(R.drawable.ic_placeholder_img);

        final GlobalCartModel cartModel = cartList.get(position);
        Glide.with(holder.itemView.getContext()).setDefaultRequestOptions(requestOptions)
                .load(cartModel.get_shortimagepath()).into(holder.image);
        holder.model_name_cart.setText(cartModel.get_modelnumber());
        holder.short_desc_cart.setText(cartModel.get_shortdescription());
        // get_productType must not be null here, because equalsIgnoreCase is called on it
        // directly. The comparison ignores case, so "normal" also counts as Normal.
        if (!cartModel.get_productType().equalsIgnoreCase("Normal")) {
            holder.type_cart.setText("Promo/Scheme >");
            holder.type_cart.setTextColor(Color.parseColor("#FF9700"));
        } else {
            holder.type_cart.setText(cartModel.get_productType());
            holder.type_cart.setTextColor(Color.parseColor("#333333"));
        }
        holder.type_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!cartModel.get_productType().equalsIgnoreCase("Normal")) {
                    // The position is the one captured at bind time, not looked up again when the
                    // tap happens.
                    itemClickListener.onItemClick(position, cartModel, MyApplication.ACTION_VIEW_SCHEME);
                }

            }
        });
        holder.price_cart.setText("₹ "+ MyApplication.getFormatedAmount(cartModel.get_price()));
        holder.totalQty.setText(""+cartModel.get_productQuantity());
        // The amount is quantity times unit price, for example 3 × 250.0 = 750.0. The same value
        // fills both the gross and net labels.
        double netAmt=(cartModel.get_productQuantity()*cartModel.get_price());

        holder.gross_amt_cart.setText("₹ "+ MyApplication.getFormatedAmount(netAmt));
        holder.net_amt_cart.setText("₹ "+ MyApplication.getFormatedAmount(netAmt));
    }



    @Override
    public int getItemCount() {
        return cartList.size();
    }

    /**
     * Held per adapter instance. It must be set before a scheme label is tapped.
     */
    private ItemClickListener itemClickListener;

    /**
     * The third argument tells the listener which action was requested. This adapter only ever
     * passes ACTION_VIEW_SCHEME.
     */
    public interface  ItemClickListener{
        void onItemClick(int position, GlobalCartModel cartModel, int actionViewScheme);

    }

    /**
     * Replaces any listener set earlier.
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }
}
