/*
 * Renders received RMA items as rows of a RecyclerView, one row per element of the list it is
 * given. Each bind fills both the summary and the hidden more-info section from the item, resets
 * the row to collapsed, and attaches click listeners. The read-more label toggles the extra
 * section and swaps its text and arrow. The fault and warranty labels show a download icon, and
 * open their document link, only when that item's link is non-empty. The ViewHolder looks up every
 * view once when a row is inflated, so binding only sets values.
 */
package com.fensatec.rma.received_rma_item_details.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.R;
import com.fensatec.rma.received_rma_item_details.model.ReceivedRMAItemDetailsApiResponse;

import java.util.List;

public class ReceivedRMAItemDetailsAdapter extends RecyclerView.Adapter<ReceivedRMAItemDetailsAdapter.ViewHolder> {

        /**
         * Held by reference, not copied; getItemCount and onBindViewHolder read it directly.
         */
        List<ReceivedRMAItemDetailsApiResponse.ListdateBean> recordList;

        public  ReceivedRMAItemDetailsAdapter(List<ReceivedRMAItemDetailsApiResponse.ListdateBean> recordList) {
                this.recordList = recordList;
        }

    @Override
    public ReceivedRMAItemDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rma_received_rma_details_row_item, parent, false);
        return new ReceivedRMAItemDetailsAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ReceivedRMAItemDetailsAdapter.ViewHolder holder, final int position) {

        // position indexes recordList; dataItem is final so the click listeners below open this
        // item's links.
        final ReceivedRMAItemDetailsApiResponse.ListdateBean dataItem = recordList.get(position);
        // The request-number view shows the item's tag id, not the RMA number.
        holder.tv_request_no.setText(dataItem.getTagId());
        holder.tv_customer_name.setText(dataItem.getCustomerName());
        holder.tv_rma_date.setText(dataItem.getRmaDate());
        holder.tv_serielno.setText(dataItem.getSerialNo());
        holder.tv_warranty.setText(dataItem.getWarrantyStatus());

        holder.tv_order_no_more.setText(dataItem.getOrderNo());

        holder.tv_order_date_more.setText(dataItem.getOrderDate());
        // The contact number is always shown as N/A; no item field is read for it.
        holder.tv_contact_no_more.setText("N/A");

        holder.tv_add_more.setText(dataItem.getRepairLocation());

        holder.tv_product_name_more.setText(dataItem.getProductName());

        // The same warranty status as tv_warranty, repeated in the expanded section.
        holder.tv_warranty_status_more.setText(dataItem.getWarrantyStatus());
        holder.tv_order_created_by_more.setText(dataItem.getOrderCreatedBy());

        holder.tv_fault_desc_more.setText(dataItem.getFaultDescription());

        holder.tv_product_addedd_by_more.setText(dataItem.getProductAddBy());

        // Rows are recycled, so a holder may arrive expanded from an earlier item; resetting here
        // makes every bound row start collapsed with the read-more text and right arrow. Expansion
        // is therefore not remembered: a row scrolled off and back comes back collapsed.
        holder.lilay_more_info.setVisibility(View.GONE);
        holder.tv_read_more.setText(holder.tv_read_more.getResources().getString(R.string.read_more));
        holder.tv_read_more.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_red_rma, 0);

        //set listener
       holder.tv_read_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // State is read from the section's visibility, so each tap flips it: GONE becomes
                // VISIBLE with read-less and an up arrow, and VISIBLE goes back to GONE with
                // read-more and a right arrow.
                if (holder.lilay_more_info.getVisibility() == View.VISIBLE) {
                    //hide layout_more_info
                    holder.lilay_more_info.setVisibility(View.GONE);
                    holder.tv_read_more.setText(holder.tv_read_more.getResources().getString(R.string.read_more));
                    holder.tv_read_more.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_red_rma, 0);

                } else {
                    //view show
                    //visibe layout_more_info
                    holder.lilay_more_info.setVisibility(View.VISIBLE);
                    holder.tv_read_more.setText(holder.tv_read_more.getResources().getString(R.string.read_less));
                    holder.tv_read_more.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_red, 0);
                }
            }
        });


        //fault image download
        if (!dataItem.getFaultDocument().isEmpty()){
            // A non-empty fault link puts a download icon at the right of the label; the else
            // branch clears any icon a recycled row left behind.
            holder.tv_fault_desc_lbl.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_download_outline_rma,0);
        }else {
            holder.tv_fault_desc_lbl.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }

        if (!dataItem.getDopDocument().isEmpty()){
            // The same rule applies to the warranty document link and its label.
            holder.tv_warranty_download_lbl.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.ic_download_outline_rma,0);
        }else {
            holder.tv_warranty_download_lbl.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }

        // The link is checked again at tap time, so a label shown without an icon does nothing
        // when tapped.
        holder.tv_fault_desc_lbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dataItem.getFaultDocument().isEmpty()){
            // Opens the link with ACTION_VIEW, letting the system choose an app to show or
            // download the document.
            holder.tv_fault_desc_lbl.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dataItem.getFaultDocument())));
                }
            }
        });

        // Mirrors the fault-label listener for the warranty document.
        holder.tv_warranty_download_lbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dataItem.getDopDocument().isEmpty()){
                    holder.tv_warranty_download_lbl.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dataItem.getDopDocument())));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per list element; an empty list shows no rows.
        return recordList.size();
    }

    /**
     * Caches a row's views once per inflation, so onBindViewHolder can set values without repeated
     * lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_request_no;
        public TextView tv_customer_name;
        public TextView tv_rma_date;
        public TextView tv_serielno;
        public TextView tv_warranty;
        public TextView tv_status;
        public TextView tv_read_more;

        LinearLayout layout_read_less;

        LinearLayout lilay_more_info;

        TextView tv_order_no_more;

        TextView tv_order_date_more;

        TextView tv_contact_no_more;

        TextView tv_add_more;

        TextView tv_product_name_more;

        TextView tv_warranty_status_more;

        TextView tv_fault_desc_more;

        TextView tv_product_addedd_by_more;

        TextView tv_order_created_by_more;

        TextView tv_warranty_download_lbl;

        TextView tv_fault_desc_lbl;


        public ViewHolder(View v) {
            super(v);

            tv_request_no = (TextView) v.findViewById(R.id.tv_request_no);
            tv_customer_name = (TextView) v.findViewById(R.id.tv_customer_name);
            tv_rma_date = (TextView) v.findViewById(R.id.tv_rma_date);
            tv_serielno = (TextView) v.findViewById(R.id.tv_serielno);
            tv_warranty = (TextView) v.findViewById(R.id.tv_warranty);
            tv_status = (TextView) v.findViewById(R.id.tv_status);

            tv_read_more = (TextView) v.findViewById(R.id.tv_read_more);
            layout_read_less = (LinearLayout) v.findViewById(R.id.layout_read_less);

            lilay_more_info = (LinearLayout) v.findViewById(R.id.lilay_more_info);

            tv_order_no_more = (TextView) v.findViewById(R.id.tv_order_no_more);
            tv_order_date_more = (TextView) v.findViewById(R.id.tv_order_date_more);

            tv_contact_no_more = (TextView) v.findViewById(R.id.tv_contact_no_more);

            tv_add_more = (TextView) v.findViewById(R.id.tv_add_more);

            tv_product_name_more = (TextView) v.findViewById(R.id.tv_product_name_more);

            tv_warranty_status_more = (TextView) v.findViewById(R.id.tv_warranty_status_more);

            tv_fault_desc_more = (TextView) v.findViewById(R.id.tv_fault_desc_more);

            tv_product_addedd_by_more = (TextView) v.findViewById(R.id.tv_product_addedd_by_more);

            tv_order_created_by_more = (TextView) v.findViewById(R.id.tv_order_created_by_more);

            tv_warranty_download_lbl = (TextView) v.findViewById(R.id.tv_warranty_download_lbl);

            tv_fault_desc_lbl = (TextView) v.findViewById(R.id.tv_fault_desc_lbl);
        }
    }
}
