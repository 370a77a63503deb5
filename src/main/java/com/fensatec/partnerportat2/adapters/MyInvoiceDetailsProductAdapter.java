/*
 * Lists the invoice's line items from MyApplication.customerInvoiceItemModels, reading that shared
 * list directly for the count and for each row. Each row shows the item code, model, description,
 * price, quantity, discount, gross amount, amount after discount and a Glide-loaded image. Items
 * whose type is not Normal are labelled Scheme/Promo. Tapping that label stores the item's type in
 * MyApplication._myOrderOrderDetailsScheme and opens the scheme details through
 * MyInvoiceDetails.myOrder.
 */
package com.fensatec.partnerportat2.adapters;

import android.content.Context;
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
import com.fensatec.partnerportat2.activity.MyInvoice;
import com.fensatec.partnerportat2.activity.MyInvoiceDetails;
import com.fensatec.partnerportat2.model.CustomerInvoiceItemModel;

public class MyInvoiceDetailsProductAdapter extends RecyclerView.Adapter<MyInvoiceDetailsProductAdapter.MyViewHolder> {

    private LayoutInflater inflater;
    private Context context;

    public MyInvoiceDetailsProductAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView model_name_cart, short_desc_cart, price_cart, type_cart, item_code, quantity,discount,gross_amt_details,amt_afterdiscount;
        ImageButton image;

        public MyViewHolder(View itemView) {
            super(itemView);
            item_code = (TextView) itemView.findViewById(R.id.item_code);
            model_name_cart = (TextView) itemView.findViewById(R.id.model_name_cart);
            short_desc_cart = (TextView) itemView.findViewById(R.id.short_desc_cart);
            price_cart = (TextView) itemView.findViewById(R.id.price_cart);
            type_cart = (TextView) itemView.findViewById(R.id.type_cart);
            quantity = (TextView) itemView.findViewById(R.id.quantity);
            discount = (TextView) itemView.findViewById(R.id.discount);
            gross_amt_details = (TextView) itemView.findViewById(R.id.gross_amt_details);
            amt_afterdiscount = (TextView) itemView.findViewById(R.id.amt_afterdiscount);

            image = (ImageButton) itemView.findViewById(R.id.image);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_product_invoice_details, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Glide shows this placeholder while the image at 563 loads, and again if loading fails.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_placeholder_img);
        options.error(R.drawable.ic_placeholder_img);

        // Any exception during binding, such as calling trim on a null field, is printed and stops
        // filling the rest of the row.
        try {
            final CustomerInvoiceItemModel data = MyApplication.customerInvoiceItemModels.get(position);
            holder.model_name_cart.setText(data.getModelnumber().trim());
            holder.short_desc_cart.setText(data.getShortdescription().trim());
            holder.item_code.setText(data.getItemcode().trim());
            holder.price_cart.setText("₹ " + MyApplication.getFormatedAmount(data.getPrice()));
            holder.quantity.setText(data.getQuantity() + "");
            holder.discount.setText("₹ "+MyApplication.getFormatedAmount(data.getDiscountamount()));


             holder.gross_amt_details.setText("₹ " +MyApplication.getFormatedAmount(data.getGrossamount()));

             // The amount after discount is gross minus discount. For example, a gross of 1000 and
             // a discount of 150 shows 850.
             double disountAmt=data.getGrossamount()-data.getDiscountamount();

            holder.amt_afterdiscount.setText("₹ "+MyApplication.getFormatedAmount(disountAmt));

            Glide.with(context).setDefaultRequestOptions(options).load(data.getShortimagepath()).into(holder.image);

            // The type is compared without regard to case. Normal rows use the text colour from
            // MyInvoice.myOrder, so that must be set when such a row binds. Every other type is
            // shown in red with an arrow icon.
            if (data.getType().equalsIgnoreCase("Normal")) {
                holder.type_cart.setText(data.getType());
                holder.type_cart.setTextColor(MyInvoice.myOrder.getColor(R.color.textcolor));
            } else {
                holder.type_cart.setText("Scheme/Promo");
                holder.type_cart.setTextColor(holder.type_cart.getContext().getColor(R.color.red));
                holder.type_cart.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.arrow_right,0);
            }

            holder.type_cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on Normal rows do nothing. Otherwise the type is stored before
                    // callschemeDetails runs.
                    if (!data.getType().equalsIgnoreCase("Normal")) {
                        MyApplication._myOrderOrderDetailsScheme = data.getType();
                        MyInvoiceDetails.myOrder.callschemeDetails();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return MyApplication.customerInvoiceItemModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is reused only at the same position
        // index.
        return position;
    }

}
