/*
 * Lists serial numbers as single-choice rows and hands the tapped entry to an ItemClickListener.
 * Tapping the radio button or the row layout calls the listener with the item and true, then
 * stores the position and redraws every row. During binding the row is first checked by position,
 * then checked again by whether its serial number equals the shared RMAConstant.filterSerialNo.
 * That second check always overrides the first, so the shared filter value decides which row
 * appears selected.
 */
package com.fensatec.rma.rma_reports_filter.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.R;
import com.fensatec.rma.rma_reports_filter.model.FilterSerialNumberResponse;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;

import java.util.ArrayList;

public class FilterSerialNumberAdapter extends RecyclerView.Adapter<FilterSerialNumberAdapter.ViewHolder> {

    /**
     * Supplied once by the constructor; nothing in this adapter replaces it.
     */
    ArrayList<FilterSerialNumberResponse> recordList;
    ItemClickListener itemClickListener;
    /**
     * -1 is a position no row has, so nothing is checked by position until a tap.
     */
    private int lastSelectedPosition = -1;
    public FilterSerialNumberAdapter(ArrayList<FilterSerialNumberResponse> recordList, ItemClickListener itemClickListener) {
        this.recordList = recordList;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rma_serial_no_filter_row_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The position is used as a direct index and must stay below recordList.size().
        final FilterSerialNumberResponse dataItem = recordList.get(position);

        holder.tv_serialno.setText(dataItem.getSerialnumber());

        holder.radio_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs first, so a filterSerialNo it sets is already in place when
                // the rows are redrawn.
                itemClickListener.onClick(dataItem,true);
                lastSelectedPosition = position;
                // A full redraw is needed because the previously checked row is not tracked and
                // must be rebound to clear it.
                notifyDataSetChanged();
            }
        });

        holder.serial_no_main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onClick(dataItem, true);
                lastSelectedPosition = position;
                notifyDataSetChanged();

            }
        });

        // Each branch of the filter block below sets the checked state and tint again, so this
        // pass is always overwritten; for example, a tapped row whose serial number differs from
        // filterSerialNo still ends unchecked.
        if (position == lastSelectedPosition) {

            holder.radio_button.setChecked(true);
            // Red tint for the checked row and grey otherwise, the same pair used in the filter
            // block.
            holder.radio_button.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#ed2d39")));
        } else {

            holder.radio_button.setChecked(false);
            holder.radio_button.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#dddddd")));
        }

        // The currently applied filter decides the final checked state
        if (RMAConstant.filterSerialNo.equals(dataItem.getSerialnumber())){

            holder.radio_button.setChecked(true);
            holder.radio_button.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#ed2d39")));

        }    else {

            holder.radio_button.setChecked(false);
            holder.radio_button.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#dddddd")));

        }

    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    /**
     * Caches the serial text view, radio button and row layout, found once when the row is
     * inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_serialno;
        RadioButton radio_button;
        LinearLayout serial_no_main_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_serialno = (TextView) itemView.findViewById(R.id.tv_serialno);
            radio_button = (RadioButton) itemView.findViewById(R.id.radio_button);
            serial_no_main_layout = (LinearLayout) itemView.findViewById(R.id.serial_no_main_layout);
        }
    }

    public interface ItemClickListener {

        /**
         * Both callers in this adapter pass true for b.
         */
        void onClick(FilterSerialNumberResponse filterSerialNumberResponse, boolean b);
    }
}
