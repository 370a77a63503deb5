/*
 * Shows the user's purchase orders as a searchable list of cards, read from the shared
 * MyApplication.myOrderModelArrayList. onBindViewHolder fills each card and colours it by numeric
 * order status. Its four buttons write the tapped row's purchase order id and status into
 * MyApplication statics, then call a method on the static MyOrder.myOrder instance. getFilter
 * narrows the displayed rows by case-insensitive substring match. my_order_TEMP holds what is
 * shown and my_order_list keeps the full set; both start as the same shared list.
 */
package com.fensatec.partnerportat2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.activity.MyOrder;
import com.fensatec.partnerportat2.model.MyOrderModel;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.MyViewHolder> implements Filterable {
    private Context context;
    /**
     * Status of the row last tapped through the cart or view button; it is overwritten on each
     * such tap and passed straight to MyOrder.
     */
    int orderStatus;
    /**
     * Rows currently displayed. getItemCount, binding and every click handler index into it, and
     * publishResults replaces it.
     */
    private List<MyOrderModel> my_order_TEMP;
    /**
     * Full set searched by the filter; an empty query makes it the displayed list again.
     */
    private List<MyOrderModel> my_order_list;
    private LayoutInflater inflater;

    public MyOrderAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        // Both fields are references to the same shared list object, not copies, so until a filter
        // runs, changes to MyApplication.myOrderModelArrayList appear here directly.
        my_order_TEMP = MyApplication.myOrderModelArrayList;
        my_order_list = MyApplication.myOrderModelArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_my_order_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.logo);
        requestOptions.error(R.drawable.logo);

        MyOrderModel myOrderModel = my_order_TEMP.get(position);

        holder.my_order_status.setText(myOrderModel.getOrderstatusname());
        holder.order_no.setText(myOrderModel.getOrdernumber() + " / " + myOrderModel.getRequestPurchaseOrder());

        // A SAP number counts as missing when it is null, empty or the literal text "null" in any
        // case, so "NULL" also shows N/A.
        if(myOrderModel.getSapordernumber() == null || myOrderModel.getSapordernumber().equalsIgnoreCase("null") || myOrderModel.getSapordernumber().isEmpty()) {
            holder.sap_order_no.setText("N/A");
        } else {
            holder.sap_order_no.setText(myOrderModel.getSapordernumber());
        }

        holder.amount.setText("\u20B9" + " " + MyApplication.getFormatedAmount(myOrderModel.getTotalamount()));

        // The stored order date is converted from UTC to local time before it is shown.
        holder.order_date.setText(MyApplication.convertUTCToLocalTime(myOrderModel.getOrderdate()));

        // Status 0 and 3 hide the cart button, while 1 and 2 set its icon: the cart for 2 and the
        // resubmit icon for 1.
        if (myOrderModel.getOrderstatus() == 2) {
            holder.lay_order_background.setBackground(context.getDrawable(R.drawable.view_backround_approve));
            holder.my_order_status.setTextColor(context.getColor(R.color.approve_text));
            holder.view.setBackgroundColor(context.getColor(R.color.approve_view));
            holder.img_status.setBackgroundResource(R.drawable.circle_bullet_approve);
            holder.my_order_cart.setImageResource(R.drawable.ic_order_cart);
        }
        if (myOrderModel.getOrderstatus() == 1) {
            holder.lay_order_background.setBackground(context.getDrawable(R.drawable.view_backround_rejected));
            holder.my_order_status.setTextColor(context.getColor(R.color.rejected_text));
            holder.view.setBackgroundColor(context.getColor(R.color.rejected_view));
            holder.img_status.setBackgroundResource(R.drawable.circle_bullet_rejected);
            holder.my_order_cart.setImageResource(R.drawable.ic_order_resubmit);
        }
        if (myOrderModel.getOrderstatus() == 0) {
            holder.lay_order_background.setBackground(context.getDrawable(R.drawable.view_backround_pending));
            holder.my_order_status.setTextColor(context.getColor(R.color.pending_text));
            holder.view.setBackgroundColor(context.getColor(R.color.pending_view));
            holder.img_status.setBackgroundResource(R.drawable.circle_bullet_pending);
            holder.my_order_cart.setVisibility(View.GONE);
        }
        if (myOrderModel.getOrderstatus() == 3) {
            holder.lay_order_background.setBackground(context.getDrawable(R.drawable.view_backround_invoice));
            holder.my_order_status.setTextColor(context.getColor(R.color.invoice_processed_text));
            holder.view.setBackgroundColor(context.getColor(R.color.invoice_processed_view));
            holder.img_status.setBackgroundResource(R.drawable.circle_bullet_invoice);
            holder.my_order_cart.setVisibility(View.GONE);
        }

        // Overrides the styling above: statuses 0 and 2 get the pending look, all others the approve look
        if (myOrderModel.getOrderstatus() == 0 || myOrderModel.getOrderstatus() == 2) {
            holder.lay_order_background.setBackground(context.getDrawable(R.drawable.view_backround_pending));
            holder.my_order_status.setTextColor(context.getColor(R.color.pending_text));
            holder.view.setBackgroundColor(context.getColor(R.color.pending_view));
            holder.img_status.setBackgroundResource(R.drawable.circle_bullet_pending);
            holder.my_order_cart.setVisibility(View.GONE);
        } else {
            holder.lay_order_background.setBackground(context.getDrawable(R.drawable.view_backround_approve));
            holder.my_order_status.setTextColor(context.getColor(R.color.approve_text));
            holder.view.setBackgroundColor(context.getColor(R.color.approve_view));
            holder.img_status.setBackgroundResource(R.drawable.circle_bullet_approve);
            holder.my_order_cart.setImageResource(R.drawable.ic_order_cart);
        }

        // Each tap re-reads the holder's current adapter position instead of capturing the bound
        // one, so after filtering it still picks the row now on screen. NO_POSITION, for a row
        // being removed or a pending layout, makes the tap a no-op.
        holder.my_order_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                // The statics are set before the call, so they already hold this row's id and
                // status when createOrderAgain runs; the id is also passed as a decimal string.
                MyApplication.PurchaseOrderId = my_order_TEMP.get(position).getPurchaseorderId();
                MyApplication.OrderStatus = my_order_TEMP.get(position).getOrderstatus();
                orderStatus = my_order_TEMP.get(position).getOrderstatus();
                String orderID = String.valueOf(my_order_TEMP.get(position).getPurchaseorderId());

                MyOrder.myOrder.createOrderAgain(orderID, orderStatus);
            }
        });

        // Sets up the globals the same way as the cart button, but passes only the status to
        // callShowOrderDetails.
        holder.my_order_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                MyApplication.PurchaseOrderId = my_order_TEMP.get(position).getPurchaseorderId();
                MyApplication.OrderStatus = my_order_TEMP.get(position).getOrderstatus();
                orderStatus = my_order_TEMP.get(position).getOrderstatus();
                MyOrder.myOrder.callShowOrderDetails(orderStatus);
            }
        });

        // Sets the same two statics and calls callShowRemarks with no arguments, so the row is
        // identified only through MyApplication.
        holder.my_order_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                MyApplication.PurchaseOrderId = my_order_TEMP.get(position).getPurchaseorderId();
                MyApplication.OrderStatus = my_order_TEMP.get(position).getOrderstatus();
                MyOrder.myOrder.callShowRemarks();
            }
        });

        // Unlike the other buttons, this one sets no statics and passes the row's fields directly.
        // The date and amount are formatted as on the card. ordernumber here is the request
        // purchase order value, the second half of the order_no text.
        holder.my_order_remarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int getPosition = holder.getAdapterPosition();
                if (getPosition == RecyclerView.NO_POSITION) return;
                int getPurchaseorderId = my_order_TEMP.get(getPosition).getPurchaseorderId();
                String ordernumber = my_order_TEMP.get(getPosition).getRequestPurchaseOrder();
                int getorderstatus = my_order_TEMP.get(getPosition).getOrderstatus();
                String orderstatusname = my_order_TEMP.get(getPosition).getOrderstatusname();
                String orderdate = MyApplication.convertUTCToLocalTime(my_order_TEMP.get(getPosition).getOrderdate());
                String totalamount = MyApplication.getFormatedAmount(my_order_TEMP.get(getPosition).getTotalamount());
                MyOrder.myOrder.callorderRemarks(getPurchaseorderId, ordernumber, getorderstatus, orderstatusname, orderdate, totalamount);
            }
        });

    }

    /**
     * Formats with the device locale's grouping and at most three fraction digits; for example,
     * 1234567.5 gives "1,234,567.5" in a US English locale.
     */
    private String getFormatedAmount(double amt) {
        return NumberFormat.getNumberInstance(Locale.getDefault()).format(amt);
    }


    @Override
    public int getItemCount() {
        // The count follows the filtered list, not the full one.
        return my_order_TEMP.size();
    }

    /**
     * Looks up each card view once per holder, so that binding reuses the references.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout lay_order_background;
        TextView my_order_status, order_no, sap_order_no, order_date, amount;
        ImageButton img_status, my_order_cart, my_order_view, my_order_info, my_order_remarks;
        View view;
        FrameLayout myOrderLayout;

        public MyViewHolder(View itemView) {
            super(itemView);

            lay_order_background = itemView.findViewById(R.id.lay_order_background);
            order_no = itemView.findViewById(R.id.order_no);
            sap_order_no = itemView.findViewById(R.id.sap_order_no);
            my_order_status = itemView.findViewById(R.id.my_order_status);
            order_date = itemView.findViewById(R.id.order_date);
            amount = itemView.findViewById(R.id.amount);
            img_status = itemView.findViewById(R.id.img_status);
            my_order_cart = itemView.findViewById(R.id.my_order_cart);
            my_order_view = itemView.findViewById(R.id.my_order_view);
            my_order_info = itemView.findViewById(R.id.my_order_info);
            my_order_remarks = itemView.findViewById(R.id.my_order_remarks);
            view = itemView.findViewById(R.id.view);
            myOrderLayout = itemView.findViewById(R.id.myOrderLayout);
        }
    }

    /**
     * Returns a new Filter on each call. As with android.widget.Filter, performFiltering runs on a
     * worker thread and publishResults on the main thread.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<MyOrderModel> result;
                // An empty query skips matching and shows the full list object itself.
                if (charString.isEmpty()) {
                    result = my_order_list;
                } else {
                    List<MyOrderModel> filteredList = new ArrayList<>();
                    // A row is kept if any of five fields contains the query, ignoring case. The
                    // else-if chain stops at the first match, so a row is never added twice; for
                    // example, "PEN" matches the status name "Pending". The SAP number is skipped
                    // when null.
                    for (MyOrderModel row : my_order_list) {
                        if (row.getOrderstatusname().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        } else if (row.getOrdernumber().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        } else if (row.getSapordernumber() != null && row.getSapordernumber().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        } else if (String.valueOf(row.getTotalamount()).toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        } else if (row.getRequestPurchaseOrder().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the displayed list and redraws every row; positions bound earlier may
                // no longer match, which is why the click handlers re-read getAdapterPosition.
                my_order_TEMP = (ArrayList<MyOrderModel>) filterResults.values;
                notifyDataSetChanged();
            }

        };
    }

    /**
     * Each position gets its own view type, so RecyclerView only reuses a holder for a row at the
     * same position index.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

}
