/*
 * Shows requested orders in a list that can be searched by order number, and sends each row's
 * button taps to the screen that owns the list. Rows are bound from orderListFiltered, and the
 * Filter replaces that reference before redrawing. Each of the three row buttons either copies the
 * order's fields into static fields of MyApplication or passes them as arguments. It then calls a
 * method on the static FragmentOrderRequested.fragmentOrderRequested instance, which must be set
 * before any button is tapped. updateData appends new orders to orderList.
 */
package com.fensatec.partnerportat2.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.activity.FragmentOrderRequested;
import com.fensatec.partnerportat2.model.OrderRequestedModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for requested orders. Rows come from orderListFiltered, a filtered view of orderList,
 * and can be searched by order number.
 */
public class OrderRequestedAdapter extends RecyclerView.Adapter<OrderRequestedAdapter.MyViewHolder> implements Filterable {

    /**
     * The full set of rows. The adapter keeps the caller's list object itself, so rows added by
     * updateData also land in the caller's list.
     */
    private ArrayList<OrderRequestedModel> orderList;
    /**
     * Points at orderList until a search with text is run, then at a new list of matches. An empty
     * search points it back at orderList.
     */
    private List<OrderRequestedModel> orderListFiltered;


    /**
     * Caches the row's views once per holder. The ids come from row_order_requested_item, so each
     * one must exist in that layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_request_no,tv_net_amount,tv_order_date;
        ImageButton accept_reject,add_to_catrt,order_remarks;

        public MyViewHolder(View view) {
            super(view);
            tv_request_no = view.findViewById(R.id.tv_request_no);
            tv_net_amount = view.findViewById(R.id.tv_net_amount);
            tv_order_date = view.findViewById(R.id.tv_order_date);
            accept_reject = view.findViewById(R.id.accept_reject);
            add_to_catrt = view.findViewById(R.id.add_to_catrt);
            order_remarks = view.findViewById(R.id.order_remarks);
        }
    }

    public OrderRequestedAdapter(ArrayList<OrderRequestedModel> orderList) {
        this.orderList = orderList;
        // Both fields start as the same list, so every row shows before any search has run.
        orderListFiltered=orderList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_order_requested_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Position indexes the filtered list, not orderList, which matches what getItemCount
        // reports.
        final OrderRequestedModel orderRequestedModel = orderListFiltered.get(position);
        holder.tv_request_no.setText(orderRequestedModel.getOrdernumber());
        // The net amount is shown with a rupee sign in front of the text from
        // MyApplication.getFormatedAmount.
        holder.tv_net_amount.setText("₹ "+ MyApplication.getFormatedAmount(orderRequestedModel.getNetamount()));
        holder.tv_order_date.setText(MyApplication.convertUTCToLocalTime(orderRequestedModel.getOrderdate()));

        holder.accept_reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order's id, customer, status, dates and both addresses go into static
                // MyApplication fields before acceptReject runs. They stay there, holding the last
                // tapped order, until another tap overwrites them. The date is stored already
                // converted to local time.
                MyApplication.PurchaseOrderId=orderRequestedModel.getPurchaseorderId();
                MyApplication._customerName=orderRequestedModel.getCompanyname();
                MyApplication._reqNo=orderRequestedModel.getOrdernumber();
                MyApplication._custSapCode=orderRequestedModel.getCustomersapcode();
                MyApplication._orderStatusName=orderRequestedModel.getOrderstatusname();
                MyApplication._reqDate=MyApplication.convertUTCToLocalTime(orderRequestedModel.getOrderdate());
                MyApplication._statusCode=orderRequestedModel.getOrderstatus();
                MyApplication._custPoNumber=orderRequestedModel.getCustomerordernumber();
                MyApplication._billingAddName=orderRequestedModel.getBaddressname();
                MyApplication._billingAddress=orderRequestedModel.getBaddress();
                MyApplication._billingCity=orderRequestedModel.getBcity();
                MyApplication._billingState=orderRequestedModel.getBstate();
                MyApplication._billingPincode=orderRequestedModel.getBpincode();
                MyApplication._billingCountry=orderRequestedModel.getBcountry();
                MyApplication._billingContact=orderRequestedModel.getBaddresscontact();
                MyApplication._shippingAddName=orderRequestedModel.getSaddressname();
                MyApplication._shippingAddress=orderRequestedModel.getSaddress();
                MyApplication._shippingCity=orderRequestedModel.getScity();
                MyApplication._shippingState=orderRequestedModel.getSstate();
                MyApplication._shippingPincode=orderRequestedModel.getSpincode();
                MyApplication._shippingCountry=orderRequestedModel.getScountry();
                MyApplication._shippingContact=orderRequestedModel.getSaddresscontact();
                FragmentOrderRequested.fragmentOrderRequested.acceptReject();
            }
        });

        holder.add_to_catrt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only PurchaseOrderId is set here. The other static fields keep whatever an
                // earlier accept/reject tap left in them.
                MyApplication.PurchaseOrderId=orderRequestedModel.getPurchaseorderId();
                FragmentOrderRequested.fragmentOrderRequested.addToCart();
            }

        });

        holder.order_remarks.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Unlike the other buttons, this one passes the order's values as arguments and
                // uses the total amount rather than the net amount.
                int purchaseorderID=orderRequestedModel.getPurchaseorderId();
                String ordernumber=orderRequestedModel.getOrdernumber();
                int orderstatus=orderRequestedModel.getOrderstatus();
                String orderstatusname=orderRequestedModel.getOrderstatusname();
                String orderDate=MyApplication.convertUTCToLocalTime(orderRequestedModel.getOrderdate());
                String totalAmnt=MyApplication.getFormatedAmount(orderRequestedModel.getTotalamount());
                FragmentOrderRequested.fragmentOrderRequested.showRemarks(purchaseorderID
                        ,ordernumber,orderstatus,orderstatusname,orderDate,totalAmnt);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderListFiltered.size();
    }
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                // An empty constraint restores the full list. Otherwise a new list collects the
                // matching rows, so filtering never changes orderList.
                String charString = constraint.toString();
                List<OrderRequestedModel> result;
                if (charString.isEmpty()) {
                    // The full list is reused as is, so orderListFiltered becomes the same object
                    // as orderList again.
                    result = orderList;
                } else {
                    List<OrderRequestedModel> filteredList = new ArrayList<>();
                    for (OrderRequestedModel row : orderList) {

                        // match on order number, case-insensitive
                        if (row.getOrdernumber().toLowerCase().contains(charString.toLowerCase())) {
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
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The cast holds because values is always either orderList or filteredList, and
                // both are ArrayLists.
                orderListFiltered = (ArrayList<OrderRequestedModel>) results.values;
                // The whole list reference was replaced, so every row is redrawn rather than
                // individual changes being reported.
                notifyDataSetChanged();
            }
        };


    }

    /**
     * Appends each item to orderList in order, without checking for duplicates. For example, 10
     * rows plus 5 new ones gives 15. While a non-empty search is active, orderListFiltered is a
     * separate list, so getItemCount stays the same until the filter runs again.
     */
    public void updateData(ArrayList<OrderRequestedModel> producutlist){
        for(int i=0;i<producutlist.size();i++){
            OrderRequestedModel OrderDetailsModel = producutlist.get(i);
            orderList.add(OrderDetailsModel);
        }
        notifyDataSetChanged();
    }

}
