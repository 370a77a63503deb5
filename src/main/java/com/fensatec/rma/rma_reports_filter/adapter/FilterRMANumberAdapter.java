/*
 * Lists RMA numbers as single-choice rows and reports the tapped entry to an ItemClickListener.
 * Tapping the radio button or the row layout first calls the listener with the item and true, then
 * stores the position and asks for every row to be redrawn. On bind, the row is checked first by
 * comparing its position with the stored one, then checked again by comparing its RMA number with
 * the shared RMAConstant.filterRMANo. The second check always wins, so the shared filter value
 * decides the checked state.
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
import com.fensatec.rma.rma_reports_filter.model.FilterRMANumberResponse;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;

import java.util.ArrayList;

public class FilterRMANumberAdapter extends RecyclerView.Adapter<FilterRMANumberAdapter.ViewHolder> {


    /**
     * Backing list, fixed for the adapter's lifetime because no method here replaces it.
     */
    ArrayList<FilterRMANumberResponse> recordList;
    ItemClickListener itemClickListener;
    /**
     * -1 matches no position, so no row is checked by the position test before the first tap.
     */
    private int lastSelectedPosition = -1;
    public FilterRMANumberAdapter(ArrayList<FilterRMANumberResponse> recordList, ItemClickListener itemClickListener) {
        this.recordList = recordList;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rma_rma_no_filter_row_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Index lookup; the position must be below recordList.size(), which getItemCount reports.
        final FilterRMANumberResponse dataItem = recordList.get(position);

        holder.tv_rma_no.setText(dataItem.getRmaNo());

        holder.radio_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the customer adapter, the listener runs before the position is stored and
                // the redraw is requested, so it can update filterRMANo before rows are rebound.
                itemClickListener.onClick(dataItem, true);
                lastSelectedPosition = position;
                // Redraws every row so the previously checked row is cleared; the adapter does not
                // track which row that was.
                notifyDataSetChanged();
            }
        });
        holder.rma_no_main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onClick(dataItem, true);
                lastSelectedPosition = position;
                notifyDataSetChanged();

            }
        });


        // Every path through the filter block below sets the checked state and tint again, so this
        // pass is always overwritten; for example, tapping row 3 leaves it unchecked unless
        // filterRMANo then equals its RMA number.
        if (position == lastSelectedPosition) {

            holder.radio_button.setChecked(true);
            // Red marks the checked row and grey the others, the same pair used in the filter
            // block.
            holder.radio_button.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#ed2d39")));
        } else {

            holder.radio_button.setChecked(false);
            holder.radio_button.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#dddddd")));
        }

        // The currently applied filter decides the final checked state
        if (RMAConstant.filterRMANo.equals(dataItem.getRmaNo())){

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
     * Looks up the text, radio button and row layout once for each inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_rma_no;
        RadioButton radio_button;
        LinearLayout rma_no_main_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_rma_no = (TextView) itemView.findViewById(R.id.tv_rma_no);
            radio_button = (RadioButton) itemView.findViewById(R.id.radio_button);
            rma_no_main_layout = (LinearLayout) itemView.findViewById(R.id.rma_no_main_layout);
        }
    }

    public interface ItemClickListener {

        /**
         * Both callers in this adapter pass true for b.
         */
        void onClick(FilterRMANumberResponse filterRMANumberResponse, boolean b);
    }
}
