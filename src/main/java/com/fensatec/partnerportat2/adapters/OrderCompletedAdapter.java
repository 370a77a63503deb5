/*
 * Shows completed orders in a RecyclerView list, one row per order, with a text filter over order
 * numbers. The adapter keeps two references: the full list and the list on screen. getFilter
 * builds a new on-screen list off the UI thread and publishResults swaps it in, while updateData
 * appends to the full list. Each row's buttons copy that order's fields into static fields of
 * MyApplication and then call a method on the static FragmentCompleted.fragmentCompleted instance,
 * so that instance must be set before any row is tapped.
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
import com.fensatec.partnerportat2.activity.FragmentCompleted;
import com.fensatec.partnerportat2.model.OrderCompletedModel;

import java.util.ArrayList;
import java.util.List;

public class OrderCompletedAdapter extends RecyclerView.Adapter<OrderCompletedAdapter.MyViewHolder>
        implements Filterable {

    /**
     * Static, so one listener is shared by every instance of this adapter and replaced by each
     * setOnItemClickListener call.
     */
    private static ItemClickListener itemClickListener;
    /**
     * Full list of orders, held by the reference passed in; updateData appends to it and filtering
     * reads from it.
     */
    private List<OrderCompletedModel> orderList;

    /**
     * These are the rows on screen. This is the same object as orderList until a non-empty query
     * replaces it with a new list.
     */
    private List<OrderCompletedModel> orderListFiltered;

    /**
     * Holds the three text views and three image buttons of one row, looked up once per inflated
     * view so binding does not search the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_request_no, tv_net_amount, tv_order_date;

        ImageButton accept_reject, add_to_catrt, order_remarks;

        public MyViewHolder(View view) {
            super(view);

            tv_request_no = (TextView) view.findViewById(R.id.tv_request_no);
            tv_net_amount = (TextView) view.findViewById(R.id.tv_net_amount);
            tv_order_date = (TextView) view.findViewById(R.id.tv_order_date);
            accept_reject = (ImageButton) view.findViewById(R.id.accept_reject);
            add_to_catrt = (ImageButton) view.findViewById(R.id.add_to_catrt);
            order_remarks = (ImageButton) view.findViewById(R.id.order_remarks);


        }
    }


    /**
     * Both fields start as the same list, so with no query every row of the given list is shown.
     */
    public OrderCompletedAdapter(List<OrderCompletedModel> orderList) {
        this.orderList = orderList;
        orderListFiltered = orderList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view itself; the parent is
        // still passed so the row's layout params are resolved against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_order_completed_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {


        // The position indexes the on-screen list, not orderList, so rows follow the current
        // filter.
        final OrderCompletedModel orderCompletedModel = orderListFiltered.get(position);

        holder.tv_request_no.setText(orderCompletedModel.getOrdernumber());
        // The net amount is formatted by MyApplication and shown after a fixed symbol and a space.
        holder.tv_net_amount.setText("\u20b9 " + MyApplication.getFormatedAmount(orderCompletedModel.getNetamount()));
        holder.tv_order_date.setText(MyApplication.convertUTCToLocalTime(orderCompletedModel.getOrderdate()));
        // The color and arrow icon are set on every bind, marking the order number as the tappable
        // link to the details.
        holder.tv_request_no.setTextColor( holder.tv_request_no.getContext().getColor(R.color.red));
        holder.tv_request_no.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);

        // Listeners are set anew on each bind because holders are recycled; each closes over the
        // model bound here, so a tap acts on the row currently shown.
        holder.accept_reject.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // All these static fields are written before viewDetails is called, so they hold
                // this row's values when it runs; a later tap on another row overwrites them.
                MyApplication.PurchaseOrderId = orderCompletedModel.getPurchaseorderId();

                MyApplication._customerName = orderCompletedModel.getCompanyname();
                MyApplication._reqNo = orderCompletedModel.getOrdernumber();
                MyApplication._custSapCode = orderCompletedModel.getCustomersapcode();
                MyApplication._orderStatusName = orderCompletedModel.getOrderstatusname();
                MyApplication._reqDate = MyApplication.convertUTCToLocalTime(orderCompletedModel.getOrderdate());
                MyApplication._statusCode = orderCompletedModel.getOrderstatus();
                MyApplication._custPoNumber = orderCompletedModel.getCustomerordernumber();

                MyApplication._billingAddName = orderCompletedModel.getBaddressname();
                MyApplication._billingAddress = orderCompletedModel.getBaddress();
                MyApplication._billingCity = orderCompletedModel.getBcity();
                MyApplication._billingState = orderCompletedModel.getBstate();
                MyApplication._billingPincode = orderCompletedModel.getBpincode();
                MyApplication._billingCountry = orderCompletedModel.getBcountry();
                MyApplication._billingContact = orderCompletedModel.getBaddresscontact();

                MyApplication._shippingAddName = orderCompletedModel.getSaddressname();
                MyApplication._shippingAddress = orderCompletedModel.getSaddress();
                MyApplication._shippingCity = orderCompletedModel.getScity();
                MyApplication._shippingState = orderCompletedModel.getSstate();
                MyApplication._shippingPincode = orderCompletedModel.getSpincode();
                MyApplication._shippingCountry = orderCompletedModel.getScountry();
                MyApplication._shippingContact = orderCompletedModel.getSaddresscontact();


                FragmentCompleted.fragmentCompleted.viewDetails();

            }
        });

        // Only the purchase order id is stored before addToCart, unlike the details button, which
        // stores the whole order.
        holder.add_to_catrt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                MyApplication.PurchaseOrderId = orderCompletedModel.getPurchaseorderId();
                FragmentCompleted.fragmentCompleted.addToCart();

            }
        });


        // Nothing is stored in MyApplication here; the values go to showRemarks as arguments, with
        // the total amount rather than the net amount shown in the row.
        holder.order_remarks.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                int pId = orderCompletedModel.getPurchaseorderId();
                String req_no = orderCompletedModel.getOrdernumber();
                int sCode = orderCompletedModel.getOrderstatus();
                String sName = orderCompletedModel.getOrderstatusname();
                String orderDate = MyApplication.convertUTCToLocalTime(orderCompletedModel.getOrderdate());

                String orderAmount = MyApplication.getFormatedAmount(orderCompletedModel.getTotalamount());
                FragmentCompleted.fragmentCompleted.showRemarks(pId, req_no, sCode, sName, orderDate, orderAmount);

            }
        });

        // Tapping the order number stores the id and the local order date, then passes the order
        // number to goToOrderDetails.
        holder.tv_request_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyApplication.PurchaseOrderId = orderCompletedModel.getPurchaseorderId();
                MyApplication._reqDate = MyApplication.convertUTCToLocalTime(orderCompletedModel.getOrderdate());
                FragmentCompleted.fragmentCompleted.goToOrderDetails(orderCompletedModel.getOrdernumber());
            }
        });

    }

    @Override
    public int getItemCount() {

        return orderListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        // performFiltering runs on a worker thread of the Filter and publishResults on the UI
        // thread, so the on-screen list is only replaced on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<OrderCompletedModel> result;
                // An empty query returns orderList itself, making both fields the same object
                // again.
                if (charString.isEmpty()) {
                    result = orderList;
                } else {
                    List<OrderCompletedModel> filteredList = new ArrayList<>();
                    // Example: the query "ab" keeps a row numbered "PO-AB12", since both strings
                    // are lowercased before contains; each order number must be non-null, as
                    // toLowerCase is called on it.
                    for (OrderCompletedModel row : orderList) {

                        // case-insensitive match on the order number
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
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swaps the on-screen list and redraws every row, since a filtered list can differ
                // anywhere from the previous one.
                orderListFiltered = (ArrayList<OrderCompletedModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Appends the given items to the full list and refreshes the view.
     */
    public void updateData(ArrayList<OrderCompletedModel> newData) {
        // Items go only into orderList; while a non-empty query is active the on-screen list is a
        // separate object, so new items appear only after the filter runs again, whereas with no
        // query they show right away.
        for (int i = 0; i < newData.size(); i++) {
            OrderCompletedModel dataModel = newData.get(i);
            orderList.add(dataModel);
        }
        notifyDataSetChanged();
    }


    /**
     * Writes the static field, so the listener given here also applies to any other instance of
     * this adapter.
     */
    public void setOnItemClickListener(ItemClickListener itemClickListener) {

        OrderCompletedAdapter.itemClickListener = itemClickListener;
    }

    /**
     * Callback carrying a row position, its model and an action code.
     */
    public interface ItemClickListener {

        void onItemClick(int pos, OrderCompletedModel model, int actionType);
    }


}
