/*
 * Shows in-process orders in a RecyclerView list with a filter over order numbers. It keeps the
 * full list and the on-screen list, which share one object until a non-empty query runs. Filtering
 * and updateData both lock the full list, so a worker-thread scan and an append do not overlap.
 * Row buttons store the tapped order's fields in static MyApplication fields and then call the
 * static FragmentInProcess.fragmentInProcess instance, which must be set before a tap.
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
import com.fensatec.partnerportat2.activity.FragmentInProcess;
import com.fensatec.partnerportat2.model.OrderInProcessModel;

import java.util.ArrayList;
import java.util.List;

public class OrderInProcessAdapter extends RecyclerView.Adapter<OrderInProcessAdapter.MyViewHolder>
        implements Filterable {

    /**
     * Full list of orders, held by the reference passed in; it is also the lock object for
     * filtering and appending.
     */
    private List<OrderInProcessModel> orderList;

    /**
     * These are the rows on screen. This is the same object as orderList until a non-empty query
     * swaps in a new list.
     */
    private List<OrderInProcessModel> orderListFiltered;

    /**
     * Caches one row's views at inflation time so each bind only sets values on them.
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
     * Both fields start as the same list, so with no query every order given here is shown.
     */
    public OrderInProcessAdapter(List<OrderInProcessModel> orderList) {
        this.orderList = orderList;
        orderListFiltered = orderList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against the parent for layout params but not attached, since the
        // RecyclerView adds it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_order_process_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {


        // Reads from the on-screen list, so positions follow the active filter.
        final OrderInProcessModel orderInProcessModel = orderListFiltered.get(position);

        holder.tv_request_no.setText(orderInProcessModel.getOrdernumber());
        holder.tv_net_amount.setText("\u20b9 " + MyApplication.getFormatedAmount(orderInProcessModel.getNetamount()));
        holder.tv_order_date.setText(MyApplication.convertUTCToLocalTime(orderInProcessModel.getOrderdate()));
        // The color and arrow are reapplied on each bind so a recycled holder always shows the
        // order number as a link.
        holder.tv_request_no.setTextColor( holder.tv_request_no.getContext().getColor(R.color.red));
        holder.tv_request_no.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_right, 0);

        // Each listener captures the model bound at this position; rebinding a recycled holder
        // replaces the listeners, so a tap never acts on a row shown earlier.
        holder.accept_reject.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The id, customer, status and both addresses are written before acceptReject so
                // they describe this row when it runs; the next tap on any row overwrites them.
                MyApplication.PurchaseOrderId = orderInProcessModel.getPurchaseorderId();

                MyApplication._customerName = orderInProcessModel.getCompanyname();
                MyApplication._reqNo = orderInProcessModel.getOrdernumber();
                MyApplication._custSapCode = orderInProcessModel.getCustomersapcode();
                MyApplication._orderStatusName = orderInProcessModel.getOrderstatusname();
                MyApplication._reqDate = MyApplication.convertUTCToLocalTime(orderInProcessModel.getOrderdate());
                MyApplication._statusCode = orderInProcessModel.getOrderstatus();
                MyApplication._custPoNumber = orderInProcessModel.getCustomerordernumber();

                MyApplication._billingAddName = orderInProcessModel.getBaddressname();
                MyApplication._billingAddress = orderInProcessModel.getBaddress();
                MyApplication._billingCity = orderInProcessModel.getBcity();
                MyApplication._billingState = orderInProcessModel.getBstate();
                MyApplication._billingPincode = orderInProcessModel.getBpincode();
                MyApplication._billingCountry = orderInProcessModel.getBcountry();
                MyApplication._billingContact = orderInProcessModel.getBaddresscontact();

                MyApplication._shippingAddName = orderInProcessModel.getSaddressname();
                MyApplication._shippingAddress = orderInProcessModel.getSaddress();
                MyApplication._shippingCity = orderInProcessModel.getScity();
                MyApplication._shippingState = orderInProcessModel.getSstate();
                MyApplication._shippingPincode = orderInProcessModel.getSpincode();
                MyApplication._shippingCountry = orderInProcessModel.getScountry();
                MyApplication._shippingContact = orderInProcessModel.getSaddresscontact();


                FragmentInProcess.fragmentInProcess.acceptReject();

            }
        });

        // Only the purchase order id is stored before addToCart.
        holder.add_to_catrt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                MyApplication.PurchaseOrderId = orderInProcessModel.getPurchaseorderId();
                FragmentInProcess.fragmentInProcess.addToCart();

            }
        });


        // Values are passed straight to showRemarks instead of through MyApplication; the amount
        // here is the total amount, while the row shows the net amount.
        holder.order_remarks.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                int pId = orderInProcessModel.getPurchaseorderId();
                String req_no = orderInProcessModel.getOrdernumber();
                int sCode = orderInProcessModel.getOrderstatus();
                String sName = orderInProcessModel.getOrderstatusname();
                String orderDate = MyApplication.convertUTCToLocalTime(orderInProcessModel.getOrderdate());

                String orderAmount = MyApplication.getFormatedAmount(orderInProcessModel.getTotalamount());

                FragmentInProcess.fragmentInProcess.showRemarks(pId, req_no, sCode, sName,orderDate,orderAmount);

            }
        });

        // Stores the id and local order date, then opens the details with the order number.
        holder.tv_request_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyApplication.PurchaseOrderId = orderInProcessModel.getPurchaseorderId();
                MyApplication._reqDate = MyApplication.convertUTCToLocalTime(orderInProcessModel.getOrderdate());
                FragmentInProcess.fragmentInProcess.goToOrderDetails(orderInProcessModel.getOrdernumber());
            }
        });

    }

    @Override
    public int getItemCount() {

        return orderListFiltered.size();
    }


    @Override
    public Filter getFilter() {
        // Android runs performFiltering on a worker thread and publishResults on the UI thread, so
        // the on-screen list is replaced only on the UI thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<OrderInProcessModel> result;
                // An empty query hands back orderList itself, so both fields refer to the same
                // object again.
                if (charString.isEmpty()) {
                    result = orderList;
                } else {
                    List<OrderInProcessModel> filteredList = new ArrayList<>();
                    // Takes the same monitor as updateData, so no append changes orderList while
                    // this loop iterates it.
                    synchronized (orderList) {
                    // Example: "x9" matches "ORD-X90" because both sides are lowercased; a null
                    // order number would fail at toLowerCase.
                    for (OrderInProcessModel row : orderList) {

                        // case-insensitive match on the order number
                        if (row.getOrdernumber().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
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
                // Installs the result and redraws all rows, since any position may have changed.
                orderListFiltered = (ArrayList<OrderInProcessModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Appends the given items to the full list and refreshes the view.
     */
    public void updateData(ArrayList<OrderInProcessModel> newData) {
        // Holds the lock on orderList while appending so a filter pass running at the same time
        // does not see the list change mid-loop.
        synchronized (orderList) {
        for (int i = 0; i < newData.size(); i++) {
            OrderInProcessModel dataModel = newData.get(i);
            orderList.add(dataModel);
        }
        }
        // New items reach the screen at once only when no query is active; otherwise the on-screen
        // list is a separate object and shows them after the next filter pass.
        notifyDataSetChanged();
    }


}
