/*
 * Shows received RMA records, which use a separate Listdate type from the received_rma_model
 * package, as RecyclerView rows with a summary and a collapsible section of further fields.
 * onCreateViewHolder inflates each row, and ViewHolder caches its views. onBindViewHolder copies
 * fourteen record fields into text views and then wires two taps: read_more expands or collapses
 * the section in place, and the detail area passes the record to the StatusShortItemClick
 * callback. The caller's list is kept by reference, and the adapter does no navigation itself.
 */
package com.fensatec.rma.rma_status.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.R;
import com.fensatec.rma.rma_status.received_rma_model.Listdate;

import java.util.ArrayList;

public class StatusReceivedRMAAdapter extends RecyclerView.Adapter<StatusReceivedRMAAdapter.ViewHolder>{

    ArrayList<Listdate> recordList;
    Context context;
    StatusShortItemClick statusShortItemClick;

    /**
     * The argument order differs from RmaStatusShortItemAdapter: the Context comes second and the
     * callback third.
     */
    public StatusReceivedRMAAdapter(ArrayList<Listdate> recordList, Context context, StatusShortItemClick statusShortItemClick){
        this.recordList = recordList;
        this.statusShortItemClick = statusShortItemClick;
        this.context = context;
    }

    @Override
    public StatusReceivedRMAAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.received_rma_status_item_layout,parent,false);
        return new StatusReceivedRMAAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(StatusReceivedRMAAdapter.ViewHolder holder, int position) {
        // The detail click handler captures this local; it is replaced on every bind, so it always
        // refers to the record currently shown in the row.
        Listdate dataItem = recordList.get(position);

        holder.rma_request_number.setText(dataItem.getRmaNo());
        holder.receive_rma_date.setText(dataItem.getRmaDate());
        holder.repair_location.setText(dataItem.getRepairLocation());
        holder.rma_received_courier.setText(dataItem.getCourierName());
        holder.rma_received_dispatch_mode.setText(dataItem.getDispatchMode());
        holder.rma_received_ref_docket.setText(dataItem.getDocketRefNo());
        holder.received_rma_request_created.setText(dataItem.getRMACreatedBy());
        holder.rma_received_remark.setText(dataItem.getRemarks());
        holder.received_rma_dispatched_by.setText(dataItem.getDispatchBy());
        holder.rma_received_ref_number.setText(dataItem.getPickupRefNo());
        // These values go straight into setText. An int passed here would be taken as a string
        // resource id rather than shown as a number.
        holder.received_rma_number_of_box.setText(dataItem.getNumOfBoxes());
        holder.received_rma_dc_number.setText(dataItem.getDCNo());
        holder.received_rma_dc_value.setText(dataItem.getDCValue());
        holder.received_rma_total_item_number.setText(dataItem.getTotalItems());
        // Each bind resets the row to its collapsed state, because a reused holder may still be
        // expanded from the record it showed before.
        holder.lilay_more_info.setVisibility(View.GONE);
        holder.read_more.setText(holder.read_more.getResources().getString(R.string.read_more));
        holder.read_more.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_right_red_rma, 0);


        holder.read_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The expanded state comes from the section's current visibility, not from stored
                // per-record state, so it is lost once the row is rebound.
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


        // The adapter opens nothing here; it hands the whole record to the callback, and the
        // caller decides what to show.
        holder.rma_receive_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                statusShortItemClick.onDetailsRequest(dataItem);

            }
        });

    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    /**
     * Holds the views of one received_rma_status_item_layout row, looked up once when the row is
     * inflated. Here both the collapsible section and the detail tap target are LinearLayouts.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView rma_request_number, receive_rma_date, repair_location, rma_received_ref_docket,
                rma_received_courier, rma_received_dispatch_mode, received_rma_request_created, rma_received_remark,
                 received_rma_dispatched_by,rma_received_ref_number,
                received_rma_number_of_box,received_rma_dc_number,received_rma_dc_value,received_rma_total_item_number;

        public LinearLayout lilay_more_info,rma_receive_detail;

        public TextView read_more;

        public ViewHolder(View view) {
            super(view);
            lilay_more_info = view.findViewById(R.id.lilay_more_info);
            rma_request_number = view.findViewById(R.id.rma_request_number);
            receive_rma_date = view.findViewById(R.id.receive_rma_date);
            repair_location = view.findViewById(R.id.repair_location);
            rma_received_courier = view.findViewById(R.id.rma_received_courier);
            rma_received_dispatch_mode = view.findViewById(R.id.rma_received_dispatch_mode);
            rma_received_ref_docket = view.findViewById(R.id.rma_received_ref_docket);
            received_rma_request_created = view.findViewById(R.id.received_rma_request_created);
            rma_received_remark = view.findViewById(R.id.rma_received_remark);
            received_rma_dispatched_by = view.findViewById(R.id.received_rma_dispatched_by);
            rma_received_ref_number = view.findViewById(R.id.rma_received_ref_number);
            received_rma_number_of_box = view.findViewById(R.id.received_rma_number_of_box);
            received_rma_dc_number = view.findViewById(R.id.received_rma_dc_number);
            received_rma_dc_value = view.findViewById(R.id.received_rma_dc_value);
            received_rma_total_item_number = view.findViewById(R.id.received_rma_total_item_number);

            read_more = view.findViewById(R.id.read_more);

            rma_receive_detail = view.findViewById(R.id.rma_receive_detail);


        }
    }

    /**
     * This interface has the same name as the one nested in RmaStatusShortItemAdapter, but a
     * different method and record type. Because each is nested, code outside must name it through
     * its adapter, for example StatusReceivedRMAAdapter.StatusShortItemClick.
     */
    public interface StatusShortItemClick {
        public void onDetailsRequest(Listdate dateItem);

    }
}
