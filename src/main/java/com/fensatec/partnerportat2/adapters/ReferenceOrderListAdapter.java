/*
 * Binds order summaries into rows: order number, SAP order number, amount, status text, local
 * order date and a coloured status bullet, and hands a tap on the view button back to the caller's
 * listener. getFilter builds a new list of matching orders from the full list, swaps it in as the
 * displayed list and redraws. setOnItemClickListener must be called before any view button can be
 * tapped, because the click handler calls the listener without checking it.
 */
package com.fensatec.partnerportat2.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.model.ReferenceOrderListesponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Order list searchable by order number. orderList keeps every order, and orderListFiltered is
 * what the rows show.
 */
public class ReferenceOrderListAdapter extends RecyclerView.Adapter<ReferenceOrderListAdapter.MyViewHolder> implements Filterable {
    private List<ReferenceOrderListesponse.ResponseBean> orderList;
    /**
     * Held per adapter instance.
     */
    private ItemClickListener itemClickListener;
    private List<ReferenceOrderListesponse.ResponseBean> orderListFiltered;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_order_no, tv_sap_order_no, tv_amount, tv_order_status, tv_order_date;
        ImageButton img_status, reference_list_view;
        LinearLayout lay_order_background;

        public MyViewHolder(View view) {
            super(view);
            tv_order_no = view.findViewById(R.id.tv_order_no);
            tv_sap_order_no = view.findViewById(R.id.tv_sap_order_no);
            tv_amount = view.findViewById(R.id.tv_amount);
            tv_order_status = view.findViewById(R.id.tv_order_status);
            tv_order_date = view.findViewById(R.id.tv_order_date);
            img_status = view.findViewById(R.id.img_status);
            reference_list_view = view.findViewById(R.id.reference_list_view);
            lay_order_background = view.findViewById(R.id.lay_order_background);

        }
    }


    public ReferenceOrderListAdapter(List<ReferenceOrderListesponse.ResponseBean> orderList) {
        this.orderList = orderList;
        // Both start as the same list. Filtering only replaces orderListFiltered and never changes
        // orderList.
        this.orderListFiltered = orderList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_reference_order_list, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ReferenceOrderListesponse.ResponseBean order = orderListFiltered.get(position);
        holder.tv_order_no.setText(order.getOrdernumber());


        // A null or empty SAP number shows "N/A", so the column is never blank.
        if (order.getSapordernumber() != null && !order.getSapordernumber().isEmpty()) {

            holder.tv_sap_order_no.setText(order.getSapordernumber());
        } else {
            holder.tv_sap_order_no.setText("N/A");
        }

        // The amount is formatted by MyApplication.getFormatedAmount and prefixed with the rupee
        // sign.
        holder.tv_amount.setText("₹ " + MyApplication.getFormatedAmount(order.getNetamount()));
        holder.tv_order_status.setText(order.getOrderstatusname());
        // The order date goes through MyApplication.convertUTCToLocalTime, so rows show the
        // converted time rather than the raw value.
        holder.tv_order_date.setText(MyApplication.convertUTCToLocalTime(order.getOrderdate()));

        System.out.println("Status code----->" + order.getOrderstatus());


        // Status codes pick the bullet and text colour: 0 pending, 1 and 2 both approve, 3 invoice
        // processed. Any other code sets neither, so the row keeps the bullet and colour its view
        // already had.
        if (order.getOrderstatus() == 0) {
            holder.img_status.setBackgroundResource(R.drawable.circle_bullet_pending);
            holder.tv_order_status.setTextColor(holder.tv_order_status.getContext().getColor(R.color.pending_text));

        } else if (order.getOrderstatus() == 1) {
            holder.img_status.setBackgroundResource(R.drawable.circle_bullet_approve);
            holder.tv_order_status.setTextColor(holder.tv_order_status.getContext().getColor(R.color.approve_text));

        } else if (order.getOrderstatus() == 2) {
            holder.img_status.setBackgroundResource(R.drawable.circle_bullet_approve);
            holder.tv_order_status.setTextColor(holder.tv_order_status.getContext().getColor(R.color.approve_text));

        } else if (order.getOrderstatus() == 3) {
            holder.img_status.setBackgroundResource(R.drawable.circle_bullet_invoice);
            holder.tv_order_status.setTextColor(holder.tv_order_status.getContext().getColor(R.color.invoice_processed_text));

        }



        holder.reference_list_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the index in orderListFiltered at bind time, so it points into the
                // search results while a query is active.
                itemClickListener.onItemClick(position, order, MyApplication.ACTION_VIEW_ORDER);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the displayed list, so during a search the count is the number of matches.
        return orderListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString();
                List<ReferenceOrderListesponse.ResponseBean> result;
                // An empty query restores the full list object itself, not a copy.
                if (charString.isEmpty()) {
                    result = orderList;
                } else {
                    List<ReferenceOrderListesponse.ResponseBean> filteredList = new ArrayList<>();
                    for (ReferenceOrderListesponse.ResponseBean row : orderList) {
                        // Case-insensitive substring test on the order number; for example, query
                        // "ab" matches "XAB-102" because both sides are lower-cased to "ab" and
                        // "xab-102". Every row needs a non-null order number here.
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

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the displayed list and redraws all rows; the cast requires an
                // ArrayList, which search results always are and the full list is only if the
                // caller passed one.
                orderListFiltered = (ArrayList<ReferenceOrderListesponse.ResponseBean>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Callback for row actions; from this adapter the action is always
     * MyApplication.ACTION_VIEW_ORDER.
     */
    public interface ItemClickListener {
        void onItemClick(int position, ReferenceOrderListesponse.ResponseBean model, int action);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        // Replaces this instance's listener.
        this.itemClickListener = itemClickListener;
    }
}
