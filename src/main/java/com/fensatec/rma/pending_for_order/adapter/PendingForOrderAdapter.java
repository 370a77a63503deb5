/*
 * Turns a list of pending-order entries into rows of the rma_pending_for_order_row layout for a
 * RecyclerView. Each bind copies the entry's text fields into the row and shows a download icon
 * next to each document label whose link string is not empty. Tapping such a label opens the link
 * with an ACTION_VIEW intent. The cancel button's visibility follows the entry's cancel flag, and
 * a click on it goes to the PendingOrderClick callback. A read-more toggle expands or collapses
 * the extra-details panel.
 */
package com.fensatec.rma.pending_for_order.adapter;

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
import com.fensatec.rma.pending_for_order.model.PendingForOrderResponse;

import java.util.List;

public class PendingForOrderAdapter extends RecyclerView.Adapter<PendingForOrderAdapter.ViewHolder> {

    /**
     * Gets each cancel click, with the entry and the adapter position that row had when it was
     * bound.
     */
    PendingOrderClick pendingOrderClick;
    /**
     * Kept by reference as passed in, with no copy. The row count and every bind read this same
     * list, so later changes to it show only when the adapter is notified.
     */
    List<PendingForOrderResponse.ListdateBean> listdateBeans;

    /**
     * Used only to start the viewer activity for document links.
     */
    Context context;

    public PendingForOrderAdapter(Context context, List<PendingForOrderResponse.ListdateBean> listdateBeans, PendingOrderClick pendingOrderClick) {
        this.listdateBeans = listdateBeans;
        this.pendingOrderClick = pendingOrderClick;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the layout params from the XML apply.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rma_pending_for_order_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // position is expected to lie in [0, size); the row count comes from the same list.
        final PendingForOrderResponse.ListdateBean dataItem = listdateBeans.get(position);

        // The warranty status fills both tv_pending_order_warranty and
        // tv_pending_order_warranty_status.
        holder.tv_req_no.setText(dataItem.getTagId());
        holder.tv_pending_order_request_date.setText(dataItem.getProductAddDate());
        holder.tv_pending_order_serial_no.setText(dataItem.getSerial());
        holder.tv_pending_order_warranty.setText(dataItem.getWarrantyStatus());

        holder.tv_pending_order_customer.setText(dataItem.getCustomerName());
        holder.tv_pending_order_contact_no.setText(dataItem.getContactNo());
        holder.tv_pending_order_product_name.setText(dataItem.getProductName());
        holder.tv_pending_order_warranty_status.setText(dataItem.getWarrantyStatus());
        holder.tv_pending_order_fault_desc.setText(dataItem.getFaultDescription());
        holder.tv_pending_order_product_addedd_by.setText(dataItem.getProductAddBy());

        // Both branches set the drawable, so a reused holder never keeps the icon from an earlier
        // entry. getFaultDocument() must be non-null here, because isEmpty() is called on it
        // directly.
        if (!dataItem.getFaultDocument().isEmpty())
            holder.tv_fault_desc_lbl.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_download_outline_rma, 0);
        else
            holder.tv_fault_desc_lbl.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        // Same rule for the DOP document: icon for a non-empty string, no icon otherwise, and the
        // string must not be null.
        if (!dataItem.getDopDocument().isEmpty())
            holder.tv_warranty_download_lbl.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_download_outline_rma, 0);
        else
            holder.tv_warranty_download_lbl.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        holder.tv_fault_desc_lbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The emptiness check is repeated at click time, so a label with no icon does
                // nothing when tapped. Otherwise the string is parsed as a URI, and the system
                // picks the app that handles ACTION_VIEW for it.
                if (!dataItem.getFaultDocument().isEmpty())
                    context.startActivity(new Intent(
                            Intent.ACTION_VIEW, Uri
                            .parse(dataItem.getFaultDocument())));
            }
        });
        holder.tv_warranty_download_lbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Mirrors the fault-document handler, using the DOP document string.
                if (!dataItem.getDopDocument().isEmpty())
                    context.startActivity(new Intent(
                            Intent.ACTION_VIEW, Uri
                            .parse(dataItem.getDopDocument())));
            }
        });


        // Only 1 and 0 are handled. Any other value leaves the visibility the reused holder
        // already had. INVISIBLE keeps the button's space in the layout, so rows line up.
        if (dataItem.getCancelFlag() == 1)
            holder.layout_cancel_request.setVisibility(View.VISIBLE);
        else if (dataItem.getCancelFlag() == 0)
            holder.layout_cancel_request.setVisibility(View.INVISIBLE);

        // The listener is replaced on each bind, so it always points at the current entry.
        // position is the value from this bind and is not looked up again when the click happens.
        holder.layout_cancel_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pendingOrderClick.cancelRequest(dataItem, position);
            }
        });
        // Each bind resets the panel to collapsed. Holders are reused, so without this reset a row
        // expanded for one entry would appear expanded for another.
        holder.lilay_more_info.setVisibility(View.GONE);
        holder.tv_read_more.setText(holder.tv_read_more.getResources().getString(R.string.read_more));
        holder.tv_read_more.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_red_rma, 0);
        holder.tv_read_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Current visibility is the only toggle state. VISIBLE collapses to GONE with the
                // read_more text and right arrow, and any other state expands with read_less and
                // an up arrow.
                if (holder.lilay_more_info.getVisibility() == View.VISIBLE) {
                    holder.lilay_more_info.setVisibility(View.GONE);
                    holder.tv_read_more.setText(holder.tv_read_more.getResources().getString(R.string.read_more));
                    holder.tv_read_more.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_red_rma, 0);

                } else {

                    holder.lilay_more_info.setVisibility(View.VISIBLE);
                    holder.tv_read_more.setText(holder.tv_read_more.getResources().getString(R.string.read_less));
                    holder.tv_read_more.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_red, 0);


                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Fails if the list given to the constructor was null.
        return listdateBeans.size();
    }


    /**
     * Looks up all row views once when the holder is created, so binding does no findViewById
     * calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_req_no, tv_pending_order_request_date, tv_pending_order_serial_no, tv_pending_order_warranty, tv_read_more;
        TextView tv_pending_order_customer, tv_pending_order_contact_no, tv_pending_order_product_name, tv_pending_order_warranty_status, tv_pending_order_fault_desc, tv_pending_order_product_addedd_by;
        TextView tv_warranty_download_lbl, tv_fault_desc_lbl;
        RelativeLayout layout_cancel_request;
        LinearLayout lilay_more_info;

        public ViewHolder(View view) {

            super(view);
            tv_req_no = view.findViewById(R.id.tv_req_no);
            tv_pending_order_request_date = view.findViewById(R.id.tv_pending_order_request_date);
            tv_pending_order_serial_no = view.findViewById(R.id.tv_pending_order_serial_no);
            tv_pending_order_warranty = view.findViewById(R.id.tv_pending_order_warranty);
            lilay_more_info = view.findViewById(R.id.lilay_more_info);
            tv_read_more = view.findViewById(R.id.tv_read_more);

            tv_pending_order_customer = view.findViewById(R.id.tv_pending_order_customer);
            tv_pending_order_contact_no = view.findViewById(R.id.tv_pending_order_contact_no);
            tv_pending_order_product_name = view.findViewById(R.id.tv_pending_order_product_name);
            tv_pending_order_warranty_status = view.findViewById(R.id.tv_pending_order_warranty_status);
            tv_pending_order_fault_desc = view.findViewById(R.id.tv_pending_order_fault_desc);
            tv_pending_order_product_addedd_by = view.findViewById(R.id.tv_pending_order_product_addedd_by);
            layout_cancel_request = view.findViewById(R.id.layout_cancel_request);
            tv_warranty_download_lbl = view.findViewById(R.id.tv_warranty_download_lbl);
            tv_fault_desc_lbl = view.findViewById(R.id.tv_fault_desc_lbl);

        }
    }

    /**
     * Put into effect by the screen that owns the list. It decides what cancelling means and
     * whether to update the list.
     */
    public interface PendingOrderClick {
        void cancelRequest(PendingForOrderResponse.ListdateBean dataItem, int position);
    }
}
