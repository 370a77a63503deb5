/*
 * Binds the cart entries in the list given to the constructor to rows showing image, model,
 * description, type, unit price, quantity and line total. Every button press goes to the single
 * ItemClickListener set through setOnItemClickListener. The adapter changes no cart data itself.
 * Each tap passes the bind-time index, the GlobalCartModel, an action code from MyApplication and
 * the row's quantity TextView, so the listener can change the data and update the shown quantity.
 * Rows whose product type is anything other than Normal, ignoring case, are shown as Scheme/Promo
 * in red with an arrow.
 */
package com.fensatec.partnerportat2.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.model.GlobalCartModel;

import java.util.List;

public class ProductListCartAdapter extends RecyclerView.Adapter<ProductListCartAdapter.MyViewHolder> {

    private List<GlobalCartModel> globalCartModelList;

    /**
     * Held per instance, so it lives no longer than the adapter. It must be set before
     * the first tap, or the click throws NullPointerException.
     */
    private ItemClickListener itemClickListener;


    /**
     * Receives every row action. action is one of the MyApplication ACTION_ codes, and
     * tvItemQuantity is the row's own quantity view, so the receiver can show a new count without
     * a rebind.
     */
    public interface ItemClickListener {
        void onItemClick(int index, GlobalCartModel cartModel, int action, TextView tvItemQty);
    }

    /**
     * Keeps the given list reference, so changes to it show once the adapter is notified. A null
     * list throws in getItemCount.
     */
    public ProductListCartAdapter(List<GlobalCartModel> globalCartModelList) {
        this.globalCartModelList = globalCartModelList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        FrameLayout productCartLayout;
        TextView tvItemQuantity, short_desc_cart, type_cart, gross_amt_cart, price_cart, model_name_cart;
        ImageButton image, delete_image;
        RelativeLayout btnPlus, btnMinus, btnAddMore;


        public MyViewHolder(View view) {
            super(view);


            productCartLayout = (FrameLayout) view.findViewById(R.id.productCartLayout);
            model_name_cart = (TextView) view.findViewById(R.id.model_name_cart);
            short_desc_cart = (TextView) view.findViewById(R.id.short_desc_cart);
            image = (ImageButton) view.findViewById(R.id.image);
            delete_image = (ImageButton) view.findViewById(R.id.delete_image);
            price_cart = (TextView) view.findViewById(R.id.price_cart);
            type_cart = (TextView) view.findViewById(R.id.type_cart);
            gross_amt_cart = (TextView) view.findViewById(R.id.gross_amt_cart);
            tvItemQuantity = (TextView) view.findViewById(R.id.tvItemQuantity);
            btnPlus = (RelativeLayout) view.findViewById(R.id.btnPlus);
            btnMinus = (RelativeLayout) view.findViewById(R.id.btnMinus);
            btnAddMore = (RelativeLayout) view.findViewById(R.id.btnAddMore);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the parent's context, so the adapter needs no Context of its own.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_productlist_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_placeholder_img);
        options.error(R.drawable.ic_placeholder_img);

        // Reads the entry at the bind position. The listeners below capture this same model
        // object.
        final GlobalCartModel cartModel = globalCartModelList.get(position);

        Glide.with(holder.itemView.getContext())
                .setDefaultRequestOptions(options)
                .load(cartModel.get_shortimagepath())
                .into(holder.image);
        holder.model_name_cart.setText(cartModel.get_modelnumber());
        holder.short_desc_cart.setText(cartModel.get_shortdescription());
        // get_productType must not be null, or equalsIgnoreCase throws. Any other value, such as
        // "Scheme", gets the promo text, the arrow and the red colour.
        if (!cartModel.get_productType().equalsIgnoreCase("Normal")) {
            holder.type_cart.setText("Scheme/Promo");
            holder.type_cart.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
            holder.type_cart.setTextColor(Color.parseColor("#FF0000"));
        } else {
            // Normal rows show their own type text and reset the drawable and colour. This also
            // clears any promo look left on a recycled holder.
            holder.type_cart.setText(cartModel.get_productType());
            holder.type_cart.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.type_cart.setTextColor(Color.parseColor("#333333"));
        }
        holder.price_cart.setText("₹ " + MyApplication.getFormatedAmount(cartModel.get_price()));
        // Concatenating with an empty string turns the numeric quantity into text, for example 3
        // becomes "3".
        holder.tvItemQuantity.setText("" + cartModel.get_productQuantity());

        // The line total is unit price times quantity, computed at bind time; for example 250.0 ×
        // 3 = 750.0. It changes only when this row is bound again.
        double total_amount = (cartModel.get_price() * cartModel.get_productQuantity());
        holder.gross_amt_cart.setText("₹ " + MyApplication.getFormatedAmount(total_amount));

        holder.btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index passed is the position captured when the row was bound, not the
                // holder's current adapter position.
                itemClickListener.onItemClick(position, cartModel, MyApplication.ACTION_PLUS, holder.tvItemQuantity);
            }
        });

        holder.btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(position, cartModel, MyApplication.ACTION_MINUS, holder.tvItemQuantity);
            }
        });

        holder.btnAddMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(position, cartModel, MyApplication.ACTION_MORE, holder.tvItemQuantity);
            }
        });

        holder.delete_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(position, cartModel, MyApplication.ACTION_DELETE_ITEM, holder.tvItemQuantity);
            }
        });

        // Repeats the type test so the receiver gets ACTION_VIEW_SCHEME for promo rows and
        // ACTION_VIEW_SCHEME_NORMAL for Normal rows.
        holder.type_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cartModel.get_productType().equalsIgnoreCase("Normal")) {
                    itemClickListener.onItemClick(position, cartModel, MyApplication.ACTION_VIEW_SCHEME, holder.tvItemQuantity);
                } else {
                    itemClickListener.onItemClick(position, cartModel, MyApplication.ACTION_VIEW_SCHEME_NORMAL, holder.tvItemQuantity);
                }
            }
        });

    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {

        // Assigns this instance's listener, replacing any earlier one.
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // Row count comes straight from the list given to the constructor.
        return globalCartModelList.size();
    }
}
