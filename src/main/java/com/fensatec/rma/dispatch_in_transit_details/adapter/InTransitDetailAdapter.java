/*
 * Binds in-transit RMA records to rows of a RecyclerView list. The constructor takes the record
 * list and a Context. RecyclerView calls onCreateViewHolder to inflate a row and cache its views
 * in a ViewHolder, then onBindViewHolder to copy one ListdateBean's strings into those views and
 * attach click handlers. Each row starts collapsed, and tapping the read-more label toggles the
 * extra details section. Tapping either document label opens that record's document link in
 * another app through an ACTION_VIEW intent, and getItemCount reports the list size, so rows map
 * one-to-one onto list positions.
 */
package com.fensatec.rma.dispatch_in_transit_details.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.R;
import com.fensatec.rma.dispatch_in_transit_details.model.InTransitDetailApiResponse;

import java.util.List;

public class InTransitDetailAdapter extends RecyclerView.Adapter<InTransitDetailAdapter.ViewHolder> {

    /**
     * Backing data, held by reference and not copied; position n in the list is row n, so the list
     * must not be null, and any change to it is seen on the next bind or count.
     */
    List<InTransitDetailApiResponse.ListdateBean> recordList;
    /**
     * Used only to start the viewer activities for document links; row inflation uses the parent's
     * context instead.
     */
    Context context;

    public InTransitDetailAdapter(List<InTransitDetailApiResponse.ListdateBean> recordList, Context context) {
        this.recordList = recordList;
        this.context = context;
    }

    /**
     * Inflates one row with attachToRoot false, since RecyclerView attaches the view itself; the
     * parent still supplies the layout params.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the item Layout
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rma_in_transit_detail_row_item, parent, false);
        ViewHolder vh = new ViewHolder(v); // pass the view to View Holder
        return vh;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Declared final so the click listeners created below capture the record for this
        // position; because the listeners are replaced on each bind, a reused holder never opens
        // the previous row's document.
        final InTransitDetailApiResponse.ListdateBean dataItem = recordList.get(position);

        holder.tv_request_no.setText(dataItem.getTagId());
        holder.tv_customer_name.setText(dataItem.getCustomerName());
        holder.tv_rma_date.setText(dataItem.getRmaDate());
        holder.tv_serielno.setText(dataItem.getSerialNo());
        // WarrantyStatus is shown twice, in the summary here and again in the expanded section.
        holder.tv_warranty.setText(dataItem.getWarrantyStatus());

        holder.tv_status.setText(dataItem.getStatus());
        // The fields from here down fill the expanded section, which stays hidden until the
        // read-more label is tapped.
        holder.tv_order_no_more.setText(dataItem.getOrderNo());
        holder.tv_order_date_more.setText(dataItem.getOrderDate());
        holder.tv_add_more.setText(dataItem.getRepairLocation());
        holder.tv_product_name_more.setText(dataItem.getProductName());
        holder.tv_warranty_status_more.setText(dataItem.getWarrantyStatus());
        holder.tv_fault_desc_more.setText(dataItem.getFaultDescription());
        holder.tv_product_addedd_by_more.setText(dataItem.getProductAddBy());
        holder.tv_order_created_by_more.setText(dataItem.getOrderCreatedBy());


        // An empty or missing FaultDocument means there is no document, so the download icon is
        // removed. Both branches set the icon because holders are reused, and a previous row's
        // icon would otherwise stay.
        if (!TextUtils.isEmpty(dataItem.getFaultDocument())){

            // The four arguments are drawable resource ids for the left, top, right and bottom
            // slots; only the right slot gets an icon, and 0 clears a slot.
            holder.tv_fault_desc_lbl.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_download_outline_rma,0);
        }else {
            holder.tv_fault_desc_lbl.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);

        }
        // Same rule for DopDocument: an empty or missing value means no icon.
        if (!TextUtils.isEmpty(dataItem.getDopDocument())){

            holder.tv_warranty_download_lbl.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_download_outline_rma,0);
        }else {
            holder.tv_warranty_download_lbl.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }

        // The expand state is read from the label text itself, so each bind resets it to
        // exactly "Read more". Any other text matches neither branch, and the click does nothing.
        holder.lilay_more_info.setVisibility(View.GONE);
        holder.tv_read_more.setText("Read more");
        holder.tv_read_more.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_arrow_right_red_rma,0);
        // A new listener is set on every bind, and it acts only on this holder's own views, so
        // toggling one row never affects another.
        holder.tv_read_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (holder.tv_read_more.getText().toString().equals("Read more")){
                    holder.lilay_more_info.setVisibility(View.VISIBLE);
                    holder.tv_read_more.setText("Read less");
                    holder.tv_read_more.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_arrow_up_red,0);
                }else if (holder.tv_read_more.getText().toString().equals("Read less")){

                    holder.lilay_more_info.setVisibility(View.GONE);
                    holder.tv_read_more.setText("Read more");

                    holder.tv_read_more.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.ic_arrow_right_red_rma,0);



                }



            }
        });
        // The empty check is repeated at click time, so a label without a download icon does
        // nothing when tapped; a non-empty value is parsed as a URI and handed to whichever app
        // handles ACTION_VIEW for it.
        holder.tv_fault_desc_lbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(dataItem.getFaultDocument())){

                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dataItem.getFaultDocument())));
                }

            }
        });
        // Same flow for DopDocument: nothing happens when it is empty or null, and otherwise its
        // URI opens in a viewing app.
        holder.tv_warranty_download_lbl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(dataItem.getDopDocument())){

                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dataItem.getDopDocument())));
                }

            }
        });

        holder.layoutDispatchInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Reads the list size on each call, so the row count follows the list's current length.
     */
    @Override
    public int getItemCount() {
        return recordList.size();

    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_request_no;
        public TextView tv_customer_name;
        public TextView tv_rma_date;
        public TextView tv_serielno;
        public TextView tv_warranty;
        public TextView tv_status;

        LinearLayout layout_read_less;
        LinearLayout lilay_more_info;


        public TextView tv_read_more;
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
        RelativeLayout layoutDispatchInfo;


        /**
         * Looks each view up once when the row is created, so binding only sets values; each cast
         * assumes the id in rma_in_transit_detail_row_item has the matching widget type, or a
         * ClassCastException is thrown here.
         */
        public ViewHolder(View v) {
            super(v);
            tv_request_no = (TextView) v.findViewById(R.id.tv_request_no);
            tv_customer_name = (TextView) v.findViewById(R.id.tv_customer_name);
            tv_rma_date = (TextView) v.findViewById(R.id.tv_rma_date);
            tv_serielno = (TextView) v.findViewById(R.id.tv_serielno);
            tv_warranty = (TextView) v.findViewById(R.id.tv_warranty);
            tv_status = (TextView) v.findViewById(R.id.tv_status);
            layout_read_less = (LinearLayout) v.findViewById(R.id.layout_read_less);

            lilay_more_info = (LinearLayout) v.findViewById(R.id.lilay_more_info);



            tv_read_more = (TextView) v.findViewById(R.id.tv_read_more);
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
            layoutDispatchInfo = (RelativeLayout) v.findViewById(R.id.layoutDispatchInfo);


        }
    }
}
