/*
 * Binds a list of Listdate records to RecyclerView rows, where each row shows a short summary and
 * a collapsible block of further fields. onCreateViewHolder inflates the row layout, and
 * ViewHolder looks up every view once. onBindViewHolder then fills those views from the record at
 * the given position and replaces the click handlers. A cancel tap is passed to the
 * StatusShortItemClick callback, and a document tap opens the record's document string as a URI
 * through the stored Context. The list is kept by reference, so the rows only refresh after a
 * change to it if the adapter is notified.
 */
package com.fensatec.rma.rma_status.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.R;
import com.fensatec.rma.rma_status.model.Listdate;

import java.util.ArrayList;

public class RmaStatusShortItemAdapter extends RecyclerView.Adapter<RmaStatusShortItemAdapter.ViewHolder> {
    /**
     * Shared with the caller rather than copied; each position given to onBindViewHolder indexes
     * straight into it, and getItemCount reads its current size.
     */
    ArrayList<Listdate> recordList;
    StatusShortItemClick statusShortItemClick;
    /**
     * Read only when a document label is tapped, to start the viewing activity.
     */
    Context context;

    public RmaStatusShortItemAdapter(ArrayList<Listdate> recordList, StatusShortItemClick statusShortItemClick, Context context) {
        this.recordList = recordList;
        this.statusShortItemClick = statusShortItemClick;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params be resolved against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rma_status_item_layout, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The click handlers below capture this local, and they are replaced on every bind, so a
        // recycled holder never acts on the record it showed before.
        Listdate dataItem = recordList.get(position);

        // The order number, serial and warranty are written both in this summary and again in the
        // detail block below, so a change to one of these fields must update both views.
        holder.rma_request_number.setText(dataItem.getTagNo());
        holder.rma_request_date.setText(dataItem.getOrderDate());
        holder.rma_status_serial_number.setText(dataItem.getSerialNo());
        holder.rma_status_product_warranty.setText(dataItem.getWarrantyStatus());
        holder.rma_status_order_number.setText(dataItem.getOrderNo());

        holder.rma_status_detail_order_no.setText(dataItem.getOrderNo());
        holder.rma_status_no.setText(dataItem.getRmaNo());
        holder.rma_date.setText(dataItem.getRmaDate());
        holder.rma_receive_date.setText(dataItem.getReceiveDate());
        holder.rma_customer_name.setText(dataItem.getCustomerName());
        // The contact number is fixed text and is not read from the record.
        holder.rma_customer_contact_no.setText("NA");
        holder.rma_status_serial_no.setText(dataItem.getSerialNo());
        holder.rma_received_serial_no.setText(dataItem.getAilReceivedSerial());
        holder.rma_status_product_name.setText(dataItem.getProductName());
        holder.rma_status_received_product.setText(dataItem.getAilReceivedProduct());
        holder.rma_product_warranty.setText(dataItem.getWarrantyStatus());
        holder.rma_product_fault_description.setText(dataItem.getFaultDescription());
        holder.rma_product_repair_location.setText(dataItem.getRepairLocation());
        holder.rma_product_courier_name.setText(dataItem.getCourierName());
        holder.rma_status_product_dispatcher_name.setText(dataItem.getDispatchBy());
        holder.rma_status_product_docket.setText(dataItem.getDocketRefNo());
        holder.rma_product_pickup_ref_number.setText(dataItem.getPickupRefNo());
        holder.rma_product_remarks.setText(dataItem.getRemarks());
        holder.rma_product_added_by.setText(dataItem.getProductAddBy());
        holder.rma_product_order_created_by.setText(dataItem.getOrderCreatedBy());
        holder.rma_created_by.setText(dataItem.getRMACreatedBy());


        // Show a download icon only when a document link is available
        if(!dataItem.getFaultDocument().isEmpty()){
            holder.tv_fault_desc_lbl.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_download_outline_rma, 0);
        }else{
            // The icon must be cleared explicitly because holders are reused: without this branch,
            // a row whose record has no document would keep the icon set for an earlier record.
            holder.tv_fault_desc_lbl.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        if(!dataItem.getDopDocument().isEmpty()){
            holder.tv_warranty_download_lbl.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_download_outline_rma, 0);
        }else{
            holder.tv_warranty_download_lbl.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // The emptiness check runs again at tap time, so the label stays clickable but does
        // nothing when the record has no document. Otherwise the string is parsed as given, and
        // Android picks an app that can view it.
        holder.tv_fault_desc_lbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!dataItem.getFaultDocument().isEmpty()){
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dataItem.getFaultDocument())));
                }
            }
        });

        holder.tv_warranty_download_lbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!dataItem.getDopDocument().isEmpty()){
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dataItem.getDopDocument())));
                }
            }
        });



        // Only the exact string "0" hides the cancel action. For example, "1" or any other text
        // shows it. Visibility is set on every bind, so a reused row never keeps the state of its
        // previous record.
        if(dataItem.getCancelFlag().equals("0")){
            holder.rma_cancel_request.setVisibility(View.GONE);
        }else{
            holder.rma_cancel_request.setVisibility(View.VISIBLE);
        }
        // The adapter does not change the list here; it only hands the tapped record to the
        // callback, and the caller decides what happens next.
        holder.rma_cancel_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                statusShortItemClick.onCancelRequest(dataItem);
            }
        });

        // Every bind starts the row collapsed, in the same state as the collapse branch below, so
        // an expanded section does not carry over when the holder is reused for another record.
        holder.lilay_more_info.setVisibility(View.GONE);
        holder.read_more.setText(holder.read_more.getResources().getString(R.string.read_more));
        holder.read_more.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_red_rma, 0);
        holder.read_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle reads the view's own visibility instead of any per-record flag, so a
                // row that scrolls away and back returns collapsed.
                if (holder.lilay_more_info.getVisibility() == View.VISIBLE) {
                    holder.lilay_more_info.setVisibility(View.GONE);
                    holder.read_more.setText(holder.read_more.getResources().getString(R.string.read_more));
                    holder.read_more.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_red_rma, 0);
                } else {
                    holder.lilay_more_info.setVisibility(View.VISIBLE);
                    holder.read_more.setText(holder.read_more.getResources().getString(R.string.read_less));
                    holder.read_more.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_red, 0);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    /**
     * Caches the views of one inflated rma_status_item_layout row, so binding does not repeat
     * findViewById; each field is matched to the view with the same id.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView rma_request_number, rma_request_date, rma_status_serial_number, rma_status_product_warranty,
                rma_status_order_number, rma_status_detail_order_no, rma_order_date, rma_order_date_top, rma_status_no, rma_status_no_top,rma_date,rma_status_date_top ;

        public TextView rma_receive_date, rma_status_receive_date, rma_customer_name, rma_customer_contact_no, rma_status_serial_no,rma_received_serial_no,
                rma_status_product_name, rma_status_received_product, rma_product_warranty, rma_product_fault_description;

        public TextView rma_product_repair_location, rma_product_courier_name, rma_status_product_dispatcher_name,
                rma_status_product_docket, rma_product_pickup_ref_number, rma_product_remarks;

        public TextView rma_product_added_by, rma_product_order_created_by, rma_created_by;

        public TextView rma_cancel_request, read_more,tv_warranty_download_lbl,tv_fault_desc_lbl;
        public LinearLayout lilay_more_info;

        public ViewHolder(View view) {
            super(view);

            lilay_more_info = view.findViewById(R.id.lilay_more_info);

            rma_request_number = view.findViewById(R.id.rma_request_number);
            rma_request_date = view.findViewById(R.id.rma_request_date);
            rma_status_order_number = view.findViewById(R.id.rma_status_order_number);
            rma_status_serial_number = view.findViewById(R.id.rma_status_serial_number);
            rma_status_product_warranty = view.findViewById(R.id.rma_status_product_warranty);
            rma_status_detail_order_no = view.findViewById(R.id.rma_status_detail_order_no);

            rma_order_date = view.findViewById(R.id.rma_order_date);

            rma_status_no = view.findViewById(R.id.rma_status_no);

            rma_date = view.findViewById(R.id.rma_date);
            rma_receive_date = view.findViewById(R.id.rma_receive_date);
            rma_customer_name = view.findViewById(R.id.rma_customer_name);
            rma_customer_contact_no = view.findViewById(R.id.rma_customer_contact_no);
            rma_status_serial_no = view.findViewById(R.id.rma_status_serial_no);
            rma_received_serial_no = view.findViewById(R.id.rma_received_serial_no);
            rma_status_product_name = view.findViewById(R.id.rma_status_product_name);
            rma_status_received_product = view.findViewById(R.id.rma_status_received_product);
            rma_product_warranty = view.findViewById(R.id.rma_product_warranty);
            rma_product_fault_description = view.findViewById(R.id.rma_product_fault_description);
            rma_product_repair_location = view.findViewById(R.id.rma_product_repair_location);
            rma_product_courier_name = view.findViewById(R.id.rma_product_courier_name);
            rma_status_product_dispatcher_name = view.findViewById(R.id.rma_status_product_dispatcher_name);
            rma_status_product_docket = view.findViewById(R.id.rma_status_product_docket);
            rma_product_pickup_ref_number = view.findViewById(R.id.rma_product_pickup_ref_number);
            rma_product_remarks = view.findViewById(R.id.rma_product_remarks);
            rma_product_added_by = view.findViewById(R.id.rma_product_added_by);
            rma_product_order_created_by = view.findViewById(R.id.rma_product_order_created_by);
            rma_created_by = view.findViewById(R.id.rma_created_by);
            read_more = view.findViewById(R.id.read_more);
            rma_cancel_request = view.findViewById(R.id.rma_cancel_request);
            tv_warranty_download_lbl = view.findViewById(R.id.tv_warranty_download_lbl);
            tv_fault_desc_lbl = view.findViewById(R.id.tv_fault_desc_lbl);
        }
    }

    /**
     * Implemented by whoever creates the adapter. onCancelRequest is called from the click handler
     * on the UI thread with the record of the tapped row.
     */
    public interface StatusShortItemClick {
        void onCancelRequest(Listdate dateItem);
    }
}
