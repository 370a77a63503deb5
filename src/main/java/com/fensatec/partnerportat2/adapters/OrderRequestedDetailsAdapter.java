/*
 * Shows the items of one purchase order with price, image and ordered, accepted, rejected and
 * pending quantities, plus a field for typing a reject quantity. Each typed quantity is written
 * back into its item through setLocalRejectQty, so the item list itself carries the user's entries
 * for later readers. An entry above the pending quantity shows an alert and stores 0 instead.
 * Tapping a scheme label stores the product type in MyApplication and calls goToSchemePage on the
 * static OrderRequestedDetailsActivity.requestedDetailsActivity instance. When orderStatus is 2,
 * the editing section is hidden in every row.
 */
package com.fensatec.partnerportat2.adapters;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.activity.OrderRequestedDetailsActivity;
import com.fensatec.partnerportat2.model.OrderRequestedDetailsModel;

import java.util.List;

public class OrderRequestedDetailsAdapter extends RecyclerView.Adapter<OrderRequestedDetailsAdapter.MyViewHolder>   {

    private List<OrderRequestedDetailsModel.ResponseBean.PurchaseorderitemsBean> itemList;
    /**
     * Fixed at construction. The value 2 hides the reject-quantity section and its border in all
     * rows.
     */
    int orderStatus;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_model_name,tv_short_desc,tv_price,tv_scheme_type,tv_orderd_qty,tv_accepted_qty,tv_reject_qty,tv_pending_qty,tv_alert;
        ImageButton img_product;
        EditText edtQty;
        /**
         * Kept in the holder so a rebind can detach the previous item's watcher before new text is
         * set. Without that, setText would run the old watcher and write this row's text into the
         * previous item.
         */
        TextWatcher qtyWatcher;
        LinearLayout liLayEditSec;
        View viewBorder;

        public MyViewHolder(View view) {
            super(view);
            tv_model_name = view.findViewById(R.id.tv_model_name);
            tv_short_desc = view.findViewById(R.id.tv_short_desc);
            tv_price = view.findViewById(R.id.tv_price);
            tv_scheme_type = view.findViewById(R.id.tv_scheme_type);
            tv_orderd_qty=view.findViewById(R.id.tv_orderd_qty);
            tv_accepted_qty=view.findViewById(R.id.tv_accepted_qty);
            tv_reject_qty=view.findViewById(R.id.tv_reject_qty);
            tv_pending_qty=view.findViewById(R.id.tv_pending_qty);
            img_product = view.findViewById(R.id.img_product);
            edtQty = view.findViewById(R.id.edtQty);
            tv_alert = view.findViewById(R.id.tv_alert);
            liLayEditSec = view.findViewById(R.id.liLayEditSec);
            viewBorder = view.findViewById(R.id.viewBorder);
        }
    }

    public OrderRequestedDetailsAdapter(List<OrderRequestedDetailsModel.ResponseBean.PurchaseorderitemsBean> itemList,int orderStatus) {
        this.itemList = itemList;
        this.orderStatus = orderStatus;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_order_requested_details_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final OrderRequestedDetailsModel.ResponseBean.PurchaseorderitemsBean item = itemList.get(position);

        // The same placeholder image shows while the picture loads and when loading fails.
        final RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_placeholder_img);
        requestOptions.error(R.drawable.ic_placeholder_img);

        System.out.println("New Price-->"+item.getNewprice());
        System.out.println("Price--->"+item.getPrice());

        holder.tv_model_name.setText(item.getModelnumber());
        holder.tv_short_desc.setText(item.getShortdescription());
        holder.tv_price.setText("₹ "+ MyApplication.getFormatedAmount(item.getPrice()));
        holder.tv_orderd_qty.setText(""+item.getQuantity());
        holder.tv_accepted_qty.setText(""+item.getAcceptedqty());
        holder.tv_reject_qty.setText(""+item.getRejectedqty());
        holder.tv_pending_qty.setText(""+item.getPendingQty());
        Glide.with(holder.img_product.getContext()).setDefaultRequestOptions(requestOptions).load(item.getShortimagepath()).into(holder.img_product);

        String productType=item.getProducttype();
        // A null, empty or "Normal" (any case) product type shows as Normal. Any other type shows
        // as a red Scheme/Promo label with an arrow.
        if(productType!=null && !productType.isEmpty() &&
                !productType.equalsIgnoreCase("Normal")){
            holder.tv_scheme_type.setText("Scheme/Promo");
            holder.tv_scheme_type.setTextColor(holder.tv_scheme_type.getContext().getColor(R.color.red));
            holder.tv_scheme_type.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.arrow_right,0);
        }else{
            holder.tv_scheme_type.setText("Normal");
            holder.tv_scheme_type.setTextColor(Color.parseColor("#333333"));
            holder.tv_scheme_type.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }

        // When the new price differs from the price, an info icon appears and tapping the price
        // shows the new price in a toast. Otherwise both the icon and the listener are cleared,
        // because a recycled holder may still carry them from an earlier row.
        if(item.getNewprice()!=item.getPrice()){
            holder.tv_price.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_baseline_info_24,0);

           holder.tv_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyApplication.showToast("Price changed for material. New price is  : "+
                            item.getNewprice() );
                }
            });
        }else{
            holder.tv_price.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            holder.tv_price.setOnClickListener(null);
        }

        // Must run before setText below, for the reason given on qtyWatcher.
        if (holder.qtyWatcher != null) {
            holder.edtQty.removeTextChangedListener(holder.qtyWatcher);
        }
        // Restores the quantity saved on the item, showing an empty field for 0. A saved value
        // never exceeds the pending quantity, because over-limit entries store 0, so the alert can
        // start hidden.
        holder.edtQty.setText(item.getLocalRejectQty() > 0 ? ""+item.getLocalRejectQty() : "");
        holder.tv_alert.setVisibility(View.GONE);
        holder.qtyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // With pending quantity 5, typing "7" shows the alert and stores 0, typing "3"
                // hides it and stores 3, and clearing the field hides it and stores 0. Text that
                // is only spaces stores 0 but leaves the alert as it was.
                if (editable.toString() != null && !editable.toString().isEmpty()) {
                    if (editable.toString().trim().length() > 0) {
                        int rejectQty = Integer.parseInt(editable.toString());
                            if (rejectQty > item.getPendingQty()) {
                                holder.tv_alert.setVisibility(View.VISIBLE);
                                item.setLocalRejectQty(0);
                            } else {
                                item.setLocalRejectQty(rejectQty);
                                holder.tv_alert.setVisibility(View.GONE);
                            }
                    } else {
                        item.setLocalRejectQty(0);
                    }
                } else {
                    holder.tv_alert.setVisibility(View.GONE);
                    item.setLocalRejectQty(0);
                }
            }
        };
        holder.edtQty.addTextChangedListener(holder.qtyWatcher);
        holder.tv_scheme_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("Product Type-->"+item.getProducttype());
                String productType=item.getProducttype();
                // The decision uses the label's text, not the item's type. The label reads
                // "Normal" only for null, empty or Normal types, so only Scheme/Promo rows open
                // the scheme page.
                if(!holder.tv_scheme_type.getText().toString().equalsIgnoreCase("Normal")){
                    MyApplication._myOrderOrderDetailsScheme=item.getProducttype();
                    int  prductId=item.getProductid();
                    OrderRequestedDetailsActivity.requestedDetailsActivity.goToSchemePage(prductId);
                }
            }
        });

        // Visibility is set in both branches so recycled holders never keep a state left over from
        // another order status.
        if(orderStatus==2){
            holder.liLayEditSec.setVisibility(View.GONE);
            holder.viewBorder.setVisibility(View.GONE);
        }else{
            holder.liLayEditSec.setVisibility(View.VISIBLE);
            holder.viewBorder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
