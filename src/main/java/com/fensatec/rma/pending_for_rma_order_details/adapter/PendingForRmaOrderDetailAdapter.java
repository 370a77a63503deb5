/*
 * Shows the rows of a pending-for-RMA order details list in a RecyclerView, where each row has a
 * collapsible "read more" section, links that open documents, and a cancel button.
 * onCreateViewHolder inflates a row layout, and ViewHolder finds its child views once.
 * onBindViewHolder then fills those views from one ListdateBean and resets every per-row state,
 * because holders are reused. Taps that open documents go to other apps through the stored
 * Context. A tap on cancel goes back to the caller through the OrderItemClick callback, and the
 * adapter does not change its own list.
 */
package com.fensatec.rma.pending_for_rma_order_details.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.R;
import com.fensatec.rma.pending_for_rma_order_details.model.PendingForRmaOrderDetailsResponse;

import java.util.List;

public class PendingForRmaOrderDetailAdapter extends RecyclerView.Adapter<PendingForRmaOrderDetailAdapter.ViewHolder> {
    /**
     * Used only to start ACTION_VIEW activities for the document links, so it must be able to call
     * startActivity.
     */
    Context context;
    /**
     * Held by reference, not copied, so the caller's later changes to this list show up in
     * getItemCount and binding. RecyclerView still has to be told of them through the notify
     * methods.
     */
    List<PendingForRmaOrderDetailsResponse.ListdateBean> recordList;

    /**
     * Called with no null check, so it must be non-null before a cancel button is tapped.
     */
    OrderItemClick orderItemClick;

    public PendingForRmaOrderDetailAdapter(List<PendingForRmaOrderDetailsResponse.ListdateBean> recordList, Context context,OrderItemClick orderItemClick) {
        this.recordList = recordList;
        this.context = context;
        this.orderItemClick = orderItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so that the row's layout params are made for it.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rma_pending_for_rma_orderdetails_row, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int listPosition) {
        final PendingForRmaOrderDetailsResponse.ListdateBean dataItem = recordList.get(listPosition);

        holder.tv_req_no.setText(dataItem.getTagId());
        holder.tv_order_no.setText(dataItem.getOrderNo());
        holder.tv_request_date.setText(dataItem.getOrderDate());
        holder.tv_warranty.setText(dataItem.getWarrantyStatus());

        holder.tv_serial_no.setText(dataItem.getSerialNo());
        holder.tv_customer_name.setText(dataItem.getCustomerName());
        holder.tv_product_name.setText(dataItem.getProductName());
        holder.tv_warranty_status.setText(dataItem.getWarrantyStatus());
        holder.tv_fault_desc.setText(dataItem.getFaultDescription());

        // getProductAddBy, getOrderCreatedBy and getRepairLocation must not return null, because
        // isEmpty is called on each. An empty value shows "N/A"; for example, ProductAddBy ""
        // shows "N/A", while "abc" shows "abc".
        if(!dataItem.getProductAddBy().isEmpty()) {
            holder.tv_product_addedd_by.setText(dataItem.getProductAddBy());
        } else{
            holder.tv_product_addedd_by.setText("N/A");
        }
        if(!dataItem.getOrderCreatedBy().isEmpty()) {
            holder.tv_order_created_by.setText(dataItem.getOrderCreatedBy());
        } else{
            holder.tv_order_created_by.setText("N/A");
        }
        if(!dataItem.getRepairLocation().isEmpty()) {
            holder.tv_repair_loc.setText(dataItem.getRepairLocation());
        } else{
            holder.tv_repair_loc.setText("N/A");
        }

        // Both branches are needed. A reused holder keeps the drawable from its last row, so an
        // item with no document must clear it explicitly.
        if(!dataItem.getFaultDocument().isEmpty())
        holder.tv_fault_desc_lbl.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_download_outline_rma,0);
        else
            holder.tv_fault_desc_lbl.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        if(!dataItem.getDopDocument().isEmpty())
        holder.tv_warranty_download_lbl.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_download_outline_rma,0);
        else
            holder.tv_warranty_download_lbl.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);

        // The expand state is not stored per item, so each bind starts the row collapsed.
        // Scrolling a row away and back collapses it, and an expanded holder reused for another
        // item starts collapsed.
        holder.lilay_more_info.setVisibility(View.GONE);
        holder.tv_read_more.setText(holder.tv_read_more.getResources().getString(R.string.read_more));
        holder.tv_read_more.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_arrow_right_red_rma,0);

        holder.tv_read_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The section's current visibility decides the next state. The label text and the
                // right-side arrow switch together, so label and section always match.
                if (holder.lilay_more_info.getVisibility() == View.VISIBLE) {
                    holder.lilay_more_info.setVisibility(View.GONE);
                    holder.tv_read_more.setText(holder.tv_read_more.getResources().getString(R.string.read_more));
                    holder.tv_read_more.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_arrow_right_red_rma,0);
                } else {
                    holder.lilay_more_info.setVisibility(View.VISIBLE);
                    holder.tv_read_more.setText(holder.tv_read_more.getResources().getString(R.string.read_less));
                    holder.tv_read_more.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_arrow_up_red,0);
                }
            }
        });

        // The listener is set even when there is no document, which is why the click checks
        // emptiness again; an empty value makes the tap do nothing. The string is parsed as a URI
        // as it stands. startActivity throws ActivityNotFoundException when no installed app
        // handles it.
        holder.tv_fault_desc_lbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!dataItem.getFaultDocument().isEmpty()) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dataItem.getFaultDocument())));
                }
            }
        });

        // Works the same way as the fault document link, but uses getDopDocument.
        holder.tv_warranty_download_lbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!dataItem.getDopDocument().isEmpty()) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dataItem.getDopDocument())));
                }
            }
        });

        // Each bind replaces the listener, so a tap always reports the item bound last. Removing
        // the row, if the caller wants to, is the caller's job.
        holder.layout_cancel_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderItemClick.onCancelClickItem(dataItem);
            }
        });

    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    /**
     * Finds every child view once per inflated row, so binding does not search the view tree
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_req_no, tv_order_no, tv_request_date, tv_warranty, tv_serial_no,
                tv_read_more;
        TextView tv_customer_name, tv_contact_no, tv_product_name, tv_warranty_status, tv_fault_desc,
                tv_product_addedd_by, tv_order_created_by, tv_repair_loc,tv_fault_desc_lbl,
                tv_warranty_download_lbl;
        LinearLayout lilay_more_info;
        RelativeLayout layout_cancel_request;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tv_req_no = (TextView) itemView.findViewById(R.id.tv_req_no);
            this.tv_order_no = (TextView) itemView.findViewById(R.id.tv_order_no);
            this.tv_request_date = (TextView) itemView.findViewById(R.id.tv_request_date);
            this.tv_serial_no = (TextView) itemView.findViewById(R.id.tv_serial_no);
            this.tv_warranty = (TextView) itemView.findViewById(R.id.tv_warranty);
            this.tv_customer_name = (TextView) itemView.findViewById(R.id.tv_customer_name);
            this.tv_contact_no = (TextView) itemView.findViewById(R.id.tv_contact_no);
            this.tv_product_name = (TextView) itemView.findViewById(R.id.tv_product_name);
            this.tv_warranty_status = (TextView) itemView.findViewById(R.id.tv_warranty_status);
            this.tv_fault_desc = (TextView) itemView.findViewById(R.id.tv_fault_desc);
            this.tv_product_addedd_by = (TextView) itemView.findViewById(R.id.tv_product_addedd_by);
            this.tv_order_created_by = (TextView) itemView.findViewById(R.id.tv_order_created_by);
            this.lilay_more_info = (LinearLayout) itemView.findViewById(R.id.lilay_more_info);
            this.tv_read_more = (TextView) itemView.findViewById(R.id.tv_read_more);
            this.tv_repair_loc = (TextView) itemView.findViewById(R.id.tv_repair_loc);
            this.tv_fault_desc_lbl = (TextView) itemView.findViewById(R.id.tv_fault_desc_lbl);
            this.tv_warranty_download_lbl = (TextView) itemView.findViewById(R.id.tv_warranty_download_lbl);
            this.layout_cancel_request = (RelativeLayout) itemView.findViewById(R.id.layout_cancel_request);

        }
    }
    /**
     * Implemented by the screen that owns the adapter to act on a cancel tap for the given row
     * item.
     */
    public interface  OrderItemClick{
        void onCancelClickItem(PendingForRmaOrderDetailsResponse.ListdateBean dataItem);
    }
}
