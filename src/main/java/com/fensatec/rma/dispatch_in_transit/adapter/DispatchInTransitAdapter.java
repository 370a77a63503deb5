/*
 * Turns a list of in-transit dispatch records into rows of a RecyclerView. Each row shows six main
 * fields as given, plus optional fields that fall back to N/A. It also has a collapsed section
 * that the read-more text expands and folds back. A tap on the details layout passes the row's
 * record to the TransitItemClick supplied to the constructor. The list held from the constructor
 * is the only data source, read by both getItemCount and onBindViewHolder.
 */
package com.fensatec.rma.dispatch_in_transit.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.R;
import com.fensatec.rma.dispatch_in_transit.model.DispatchInTransitAPIResponse;

import java.util.List;

public class DispatchInTransitAdapter extends RecyclerView.Adapter<DispatchInTransitAdapter.ViewHolder> {
    /**
     * Held by reference, not copied, so the item count and the rows follow whatever list the
     * caller passed.
     */
    List<DispatchInTransitAPIResponse.ListdateBean> recordList;
    /**
     * Called without a null check when a row's details layout is tapped.
     */
    TransitItemClick transitItemClick;

    /**
     * Receives the exact record bound to the tapped row.
     */
    public interface TransitItemClick {

        void onClickInTransitItem(DispatchInTransitAPIResponse.ListdateBean model);
    }


    public DispatchInTransitAdapter(List<DispatchInTransitAPIResponse.ListdateBean> recordList, TransitItemClick transitItemClick) {
        this.recordList = recordList;
        this.transitItemClick = transitItemClick;
    }

    /**
     * Looks every view up once when the row is created, so binding only sets values; each id must
     * exist in the row layout, or binding that field throws.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_rma_no;
        public TextView tv_date;
        public TextView tv_repair_location;
        public TextView tv_courier;
        public TextView tv_dispatch_mode;
        public TextView tv_ref_docket;
        public TextView tv_read_more;
        LinearLayout lilay_more_info;
        TextView tv_req_created_by, tv_remarks, tv_dispatchby, tv_pickuprefno, tv_no_of_box, tv_dcno, tv_dcvalue, tv_total_item;
        LinearLayout layout_details;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_rma_no = itemView.findViewById(R.id.tv_rma_no);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_repair_location = itemView.findViewById(R.id.tv_repair_location);
            tv_courier = itemView.findViewById(R.id.tv_courier);
            tv_dispatch_mode = itemView.findViewById(R.id.tv_dispatch_mode);
            tv_ref_docket = itemView.findViewById(R.id.tv_ref_docket);
            tv_read_more = itemView.findViewById(R.id.tv_read_more);
            lilay_more_info = itemView.findViewById(R.id.lilay_more_info);
            tv_req_created_by = itemView.findViewById(R.id.tv_req_created_by);
            tv_remarks = itemView.findViewById(R.id.tv_remarks);
            tv_dispatchby = itemView.findViewById(R.id.tv_dispatchby);

            tv_pickuprefno = itemView.findViewById(R.id.tv_pickuprefno);
            tv_no_of_box = itemView.findViewById(R.id.tv_no_of_box);
            tv_dcno = itemView.findViewById(R.id.tv_dcno);

            tv_dcvalue = itemView.findViewById(R.id.tv_dcvalue);
            tv_total_item = itemView.findViewById(R.id.tv_total_item);

            layout_details = itemView.findViewById(R.id.layout_details);

        }

    }

    @Override
    public DispatchInTransitAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still gives the row its layout parameters.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rma_dispatch_in_transit_row_item, parent, false);
        return new DispatchInTransitAdapter.ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final DispatchInTransitAdapter.ViewHolder holder, int position) {
        final DispatchInTransitAPIResponse.ListdateBean model = recordList.get(position);

        // These six fields are set as they are, with no N/A fallback, so a null value shows as
        // empty text.
        holder.tv_rma_no.setText(model.getRmaNo());
        holder.tv_date.setText(model.getRmaDate());
        holder.tv_repair_location.setText(model.getRepairLocation());
        holder.tv_courier.setText(model.getCourierName());
        holder.tv_dispatch_mode.setText(model.getDispatchMode());
        holder.tv_ref_docket.setText(model.getDocketRefNo());

        // Optional fields show "N/A" when empty or missing.
        if (!TextUtils.isEmpty(model.getRMACreatedBy())) {
            holder.tv_req_created_by.setText(model.getRMACreatedBy());
        } else {
            holder.tv_req_created_by.setText("N/A");
        }

        if (!TextUtils.isEmpty(model.getRemarks())) {
            holder.tv_remarks.setText(model.getRemarks());
        } else {
            holder.tv_remarks.setText("N/A");
        }

        if (!TextUtils.isEmpty(model.getDispatchBy())) {
            holder.tv_dispatchby.setText(model.getDispatchBy());
        } else {
            holder.tv_dispatchby.setText("N/A");
        }

        if (!TextUtils.isEmpty(model.getPickupRefNo())) {
            holder.tv_pickuprefno.setText(model.getPickupRefNo());
        } else {
            holder.tv_pickuprefno.setText("N/A");
        }

        if (!TextUtils.isEmpty(model.getNumOfBoxes())) {
            holder.tv_no_of_box.setText(model.getNumOfBoxes());
        } else {
            holder.tv_no_of_box.setText("N/A");
        }

        if (!TextUtils.isEmpty(model.getDCNo())) {
            holder.tv_dcno.setText(model.getDCNo());
        } else {
            holder.tv_dcno.setText("N/A");
        }

        if (!TextUtils.isEmpty(model.getDCValue())) {
            holder.tv_dcvalue.setText(model.getDCValue());
        } else {
            holder.tv_dcvalue.setText("N/A");
        }

        if (!TextUtils.isEmpty(model.getTotalItems())) {
            holder.tv_total_item.setText(model.getTotalItems());
        } else {
            holder.tv_total_item.setText("N/A");
        }


        // Holders are reused, so the collapsed state, label and right arrow are reset on every
        // bind; otherwise a row recycled from an expanded one would open already expanded.
        holder.lilay_more_info.setVisibility(View.GONE);
        holder.tv_read_more.setText(holder.tv_read_more.getResources().getString(R.string.read_more));
        holder.tv_read_more.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_red_rma, 0);

        holder.tv_read_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle reads the current visibility: expanded rows collapse to read_more
                // with the right arrow, and collapsed rows expand to read_less with the up arrow.
                // The state lives only in the views, so a row that scrolls out and is rebound
                // starts collapsed again.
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


        // The listener captures the model from this bind, and each bind replaces it, so a recycled
        // row reports its current record.
        holder.layout_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                transitItemClick.onClickInTransitItem(model);
            }
        });


    }


    @Override
    public int getItemCount() {
        // The activity creates this adapter only for a non-empty list; a null list would throw
        // here.
        return recordList.size();
    }

}
