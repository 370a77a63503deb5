/*
 * Binds filter result records to expandable cards in a RecyclerView. onBindViewHolder copies each
 * Listdate's text fields into the views cached by ViewHolder. When a fault or DOP document link is
 * present, it shows a download icon beside that label and opens the link on tap. It shows or hides
 * the cancel control from the cancel flag and wires a read-more toggle that expands the details.
 * Cancelling is handed to the PendingOrderClick given to the constructor, with the record and its
 * bound position; the adapter itself never changes listdateBeans.
 */
package com.fensatec.rma.rma_filter.adapters;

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
import com.fensatec.rma.rma_filter.filter_response_model.Listdate;

import java.util.List;

public class FilterResponseAdapter extends RecyclerView.Adapter<FilterResponseAdapter.ViewHolder> {
    /**
     * Rows are read from this list by reference, so whoever changes it must call a notify method
     * afterwards, as RecyclerView requires.
     */
    List<Listdate> listdateBeans;
    PendingOrderClick pendingOrderClick;
    /**
     * Used only to start the view intents for the document links.
     */
    Context context;

    public FilterResponseAdapter(List<Listdate> listdateBeans, PendingOrderClick pendingOrderClick, Context context) {
        this.listdateBeans = listdateBeans;
        this.pendingOrderClick = pendingOrderClick;
        this.context = context;
    }

    @Override
    public FilterResponseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the item itself while still
        // applying the parent's layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rma_filter_response_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FilterResponseAdapter.ViewHolder holder, final int position) {
        final Listdate dataItem = listdateBeans.get(position);
        // Every text field is set on each bind, so a recycled holder never shows values left over
        // from an earlier row.
        holder.tv_req_no.setText(dataItem.getTagNo());
        holder.filter_response_item_order_number.setText(dataItem.getOrderNo());
        holder.tv_pending_order_request_date.setText(dataItem.getOrderDate());
        holder.tv_pending_order_serial_no.setText(dataItem.getSerialNo());
        holder.tv_pending_order_warranty.setText(dataItem.getWarrantyStatus());
        holder.tv_pending_order_customer.setText(dataItem.getCustomerName());
        holder.tv_pending_order_contact_no.setText(dataItem.getContactNo());
        holder.tv_pending_order_product_name.setText(dataItem.getProductName());
        // The same warranty status value fills a second view, in the expanded details as well as
        // the summary.
        holder.tv_pending_order_warranty_status.setText(dataItem.getWarrantyStatus());
        holder.tv_pending_order_fault_desc.setText(dataItem.getFaultDescription());
        holder.tv_pending_order_product_addedd_by.setText(dataItem.getProductAddBy());
        holder.rma_product_repair_location.setText(dataItem.getRepairLocation());
        holder.rma_status_product_docket.setText(dataItem.getDocketRefNo());

        // getFaultDocument must be non-null here because isEmpty is called on it directly. The
        // drawable is set in both branches so a recycled row without a document loses an icon an
        // earlier row left behind.
        if (!dataItem.getFaultDocument().isEmpty()) {
            holder.tv_fault_desc_lbl.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_download_outline_rma, 0);
        } else {
            holder.tv_fault_desc_lbl.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        if (!dataItem.getDopDocument().isEmpty()) {
            holder.tv_warranty_download_lbl.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_download_outline_rma, 0);
        } else {
            holder.tv_warranty_download_lbl.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // The link is checked again at tap time, so an empty value makes the tap do nothing,
        // matching the missing icon. A non-empty value is parsed into an ACTION_VIEW intent, and
        // the system chooses which app opens it.
        holder.tv_fault_desc_lbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dataItem.getFaultDocument().isEmpty()) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dataItem.getFaultDocument())));
                }
            }
        });
        // Works like the fault label listener but uses getDopDocument, which must also be
        // non-null.
        holder.tv_warranty_download_lbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dataItem.getDopDocument().isEmpty()) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dataItem.getDopDocument())));
                }
            }
        });

        // Only flags 1 and 0 are handled; any other value leaves the visibility from whatever row
        // this holder showed before. INVISIBLE, unlike GONE, keeps the control's space, so rows
        // keep the same layout.
        if (dataItem.getCancelFlag() == 1) {
            holder.layout_cancel_request.setVisibility(View.VISIBLE);
        } else if (dataItem.getCancelFlag() == 0) {
            holder.layout_cancel_request.setVisibility(View.INVISIBLE);
        }
        holder.layout_cancel_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound, passed along with the
                // record it was bound to.
                pendingOrderClick.cancelRequest(dataItem, position);
            }
        });

        // These three steps match the collapsed branch of the toggle below, so visibility, label
        // text and arrow start out in step.
        holder.lilay_more_info.setVisibility(View.GONE);
        holder.tv_read_more.setText(holder.tv_read_more.getResources().getString(R.string.read_more));
        holder.tv_read_more.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_red_rma, 0);
        holder.tv_read_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The expanded state lives only in the details layout's visibility. Binding resets
                // it to collapsed, so a reused holder does not keep the state of an earlier row.
                if (holder.lilay_more_info.getVisibility()==View.VISIBLE){
                    holder.lilay_more_info.setVisibility(View.GONE);
                    holder.tv_read_more.setText(holder.tv_read_more.getResources().getString(R.string.read_more));
                    holder.tv_read_more.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_red_rma, 0);
                }else {
                    holder.lilay_more_info.setVisibility(View.VISIBLE);
                    holder.tv_read_more.setText(holder.tv_read_more.getResources().getString(R.string.read_less));
                    holder.tv_read_more.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_red, 0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listdateBeans.size();
    }

    /**
     * Looks up each child view once per inflated item so that binding avoids repeated findViewById
     * calls.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_req_no;
        public TextView filter_response_item_order_number;
        public TextView tv_pending_order_request_date;
        public TextView tv_pending_order_serial_no;
        public TextView tv_pending_order_warranty;
        LinearLayout lilay_more_info;
        public TextView tv_read_more;
        TextView tv_pending_order_customer;
        TextView tv_pending_order_contact_no;
        TextView tv_pending_order_product_name;
        TextView tv_pending_order_warranty_status;
        TextView tv_pending_order_fault_desc;
        TextView rma_product_repair_location;
        TextView rma_status_product_docket;
        TextView tv_pending_order_product_addedd_by;
        RelativeLayout layout_cancel_request;
        TextView tv_warranty_download_lbl;
        TextView tv_fault_desc_lbl;

        public ViewHolder(View view) {
            super(view);
            tv_req_no = (TextView) view.findViewById(R.id.tv_req_no);
            filter_response_item_order_number = (TextView) view.findViewById(R.id.filter_response_item_order_number);
            tv_pending_order_request_date = (TextView) view.findViewById(R.id.tv_pending_order_request_date);
            tv_pending_order_serial_no = (TextView) view.findViewById(R.id.tv_pending_order_serial_no);
            tv_pending_order_warranty = (TextView) view.findViewById(R.id.tv_pending_order_warranty);
            lilay_more_info = (LinearLayout) view.findViewById(R.id.lilay_more_info);
            tv_read_more = (TextView) view.findViewById(R.id.tv_read_more);
            tv_pending_order_customer = (TextView) view.findViewById(R.id.tv_pending_order_customer);
            tv_pending_order_contact_no = (TextView) view.findViewById(R.id.tv_pending_order_contact_no);
            tv_pending_order_product_name = (TextView) view.findViewById(R.id.tv_pending_order_product_name);
            tv_pending_order_warranty_status = (TextView) view.findViewById(R.id.tv_pending_order_warranty_status);
            tv_pending_order_fault_desc = (TextView) view.findViewById(R.id.tv_pending_order_fault_desc);
            rma_product_repair_location = (TextView) view.findViewById(R.id.rma_product_repair_location);
            rma_status_product_docket = (TextView) view.findViewById(R.id.rma_status_product_docket);
            tv_pending_order_product_addedd_by = (TextView) view.findViewById(R.id.tv_pending_order_product_addedd_by);
            layout_cancel_request = (RelativeLayout) view.findViewById(R.id.layout_cancel_request);
            tv_warranty_download_lbl = (TextView) view.findViewById(R.id.tv_warranty_download_lbl);
            tv_fault_desc_lbl = (TextView) view.findViewById(R.id.tv_fault_desc_lbl);
        }
    }

    /**
     * Lets the owner act on a cancel tap; the adapter only reports it and does not change its
     * list.
     */
    public interface PendingOrderClick {
        void cancelRequest(Listdate listdate, int position);
    }
}
