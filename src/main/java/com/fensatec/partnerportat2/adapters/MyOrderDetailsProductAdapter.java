/*
 * Lists the line items of one purchase order, read from the shared
 * MyApplication.purchaseOrderItemsModelArrayList rather than from a list held by the adapter. Each
 * card shows price, quantity and discount, plus a gross amount (price times quantity) and that
 * amount less the discount. Items that are not Normal can open a scheme list screen. Status-2
 * items with split data can open a split-items view through the static MyOrderDetails.myOrder
 * instance. Both paths hand data over by writing MyApplication fields before the call.
 */
package com.fensatec.partnerportat2.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.activity.MyOrderDetails;
import com.fensatec.partnerportat2.activity.MyOrderOrderDetailsSchemeListActivity;
import com.fensatec.partnerportat2.model.PurchaseOrderItemsModel;

public class MyOrderDetailsProductAdapter extends RecyclerView.Adapter<MyOrderDetailsProductAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private Context context;

    public MyOrderDetailsProductAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_product_details, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_placeholder_img);
        requestOptions.error(R.drawable.ic_placeholder_img);

        // Any exception while binding is printed and swallowed, so a failing row keeps whatever
        // had already been set on the holder, and the list stays usable.
        try {
            final PurchaseOrderItemsModel data = MyApplication.purchaseOrderItemsModelArrayList.get(position);

            holder.model_name_cart.setText(data.getModelnumber().trim());
            holder.short_desc_cart.setText(data.getShortdescription().trim());
            holder.price_cart.setText("\u20B9" + " " + MyApplication.getFormatedAmount(data.getPrice()));

            System.out.println("Price-->" + data.getPrice());
            System.out.println("New Price-->" + data.getNewprice());

            holder.quantity.setText(data.getQuantity() + "");

            // Only "Normal", in any case, shows its own text, in black. Every other type shows the
            // fixed label "Scheme/Promo" in red with a right arrow.
            if (data.getProducttype().equalsIgnoreCase("Normal")) {
                holder.type_cart.setText(data.getProducttype());
                holder.type_cart.setTextColor(Color.parseColor("#000000"));
            } else {
                try {
                    holder.type_cart.setText("Scheme/Promo");
                    holder.type_cart.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);
                    holder.type_cart.setTextColor(Color.parseColor("#FF0000"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            System.out.println("Order Status---->"+data.get_orderStatus());
            // The split-details row appears only for status 2 with a non-empty split string. Every
            // other case sets it to GONE, so a reused holder does not keep the row.
            if (data.get_orderStatus() == 2) {
                final String isSplitItemsAvailable = data.getSplititems();
                if (isSplitItemsAvailable != null && !isSplitItemsAvailable.isEmpty()) {
                    holder.view_item_details.setVisibility(View.VISIBLE);
                    holder.tvViewItemsdetails.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // For example, price 250, quantity 4 and discount 100 give a gross
                            // amount of 1000 and 900 after discount.
                            double grossAmount = (data.getPrice()) * (data.getQuantity());
                            double discount = data.getDiscount();
                            double amountAfterDiscount = grossAmount - discount;

                            // A copy of the split string is stored in MyApplication.splitItems
                            // before callSplitItems, so it is already in place when that call
                            // runs.
                            MyApplication.splitItems = new String(isSplitItemsAvailable);
                            MyOrderDetails.myOrder.callSplitItems(data.getModelnumber(), data.getPrice(), data.getQuantity()
                                    , data.getDiscount(), grossAmount, amountAfterDiscount);

                            System.out.println(data.getModelnumber());
                            System.out.println(data.getPrice());
                            System.out.println(data.getQuantity());
                            System.out.println(data.getDiscount());
                            System.out.println(grossAmount);
                            System.out.println(amountAfterDiscount);
                        }
                    });

                } else {
                    holder.view_item_details.setVisibility(View.GONE);
                }
            } else {
                holder.view_item_details.setVisibility(View.GONE);
            }

            // The listener is set on every row, but Normal items do nothing when tapped. Other
            // items store their product type in MyApplication, then start the scheme list activity
            // from the adapter's context.
            holder.type_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("Product Type-->" + data.getProducttype());

                    if (!data.getProducttype().equalsIgnoreCase("Normal")) {
                        MyApplication._myOrderOrderDetailsScheme = data.getProducttype();
                        Intent intent = new Intent(context, MyOrderOrderDetailsSchemeListActivity.class);
                        context.startActivity(intent);
                    }
                }
            });


            // The discount goes through doubleRound, while the price and totals use
            // getFormatedAmount.
            holder.discount.setText("\u20B9" + " " + MyApplication.doubleRound(data.getDiscount()));
            // Gross and net are computed the same way as in the split-items click, so the card and
            // the split view show matching figures.
            double item_total = (data.getPrice()) * (data.getQuantity());
            holder.gross_amt_details.setText("\u20B9" + " " + MyApplication.getFormatedAmount(item_total));
            holder.amt_afterdiscount.setText("\u20B9" + " " + MyApplication.getFormatedAmount(item_total - data.getDiscount()));
            // Glide shows the placeholder drawable while the image loads and also if loading
            // fails.
            Glide.with(context).setDefaultRequestOptions(requestOptions).load(data.getShortimagepath()).into(holder.image);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count reads the same global list that onBindViewHolder indexes, so both change
        // together.
        return MyApplication.purchaseOrderItemsModelArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView model_name_cart, short_desc_cart, price_cart, quantity, type_cart, discount, gross_amt_details, amt_afterdiscount;
        ImageButton image;
        RelativeLayout view_item_details;
        TextView tvViewItemsdetails;

        public MyViewHolder(View itemView) {
            super(itemView);

            model_name_cart = itemView.findViewById(R.id.model_name_cart);
            short_desc_cart = itemView.findViewById(R.id.short_desc_cart);
            price_cart = itemView.findViewById(R.id.price_cart);
            quantity = itemView.findViewById(R.id.quantity);
            type_cart = itemView.findViewById(R.id.type_cart);
            discount = itemView.findViewById(R.id.discount);
            gross_amt_details = itemView.findViewById(R.id.gross_amt_details);
            amt_afterdiscount = itemView.findViewById(R.id.amt_afterdiscount);
            image = itemView.findViewById(R.id.image);

            view_item_details = itemView.findViewById(R.id.view_item_details);
            tvViewItemsdetails = itemView.findViewById(R.id.tvViewItemsdetails);
        }
    }

    /**
     * Each position gets its own view type, so a holder is only reused for a row at the same
     * position index.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


}
