/*
 * Lists request numbers as single-choice rows and reports the chosen one to an ItemClickListener.
 * A tap on the radio button or on the row layout calls the listener with the item and true first,
 * then stores the row position and requests a full redraw. Each bind decides the checked state
 * twice: by position match, then by whether the row's request number equals the shared
 * RMAConstant.filterReqNo. The second decision always overrides the first, so the displayed
 * selection follows the shared filter value.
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
import com.fensatec.rma.rma_reports_filter.model.FilterRequestNumberResponse;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;

import java.util.ArrayList;

public class FilterRequestNumberAdapter extends RecyclerView.Adapter<FilterRequestNumberAdapter.ViewHolder> {

    /**
     * Set only by the constructor; no method here swaps or refreshes the list.
     */
    ArrayList<FilterRequestNumberResponse> recordList;
    ItemClickListener itemClickListener;
    /**
     * Starts at -1 so no position matches until a row is tapped.
     */
    private int lastSelectedPosition = -1;

    public FilterRequestNumberAdapter(ArrayList<FilterRequestNumberResponse> recordList, ItemClickListener itemClickListener) {
        this.recordList = recordList;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rma_request_no_filter_row_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The position indexes recordList directly and must be below the size that getItemCount
        // returns.
        final FilterRequestNumberResponse dataItem = recordList.get(position);

        holder.tv_requestno.setText(dataItem.getRequestNo());

        holder.radio_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called before the position is stored, so code that sets
                // filterReqNo there has run by the time the redraw rebinds the rows.
                itemClickListener.onClick(dataItem,true);
                lastSelectedPosition = position;
                // Asks for every row to be rebound, which clears the check on whichever row held
                // it before.
                notifyDataSetChanged();
            }
        });
        holder.req_no_main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onClick(dataItem, true);
                lastSelectedPosition = position;
                notifyDataSetChanged();

            }
        });

        // Every branch of the filter block below sets the checked state and tint again, so this
        // pass is always overwritten; for example, a tapped row 0 ends unchecked if its request
        // number differs from filterReqNo.
        if (position == lastSelectedPosition) {

            holder.radio_button.setChecked(true);
            // Red tint for the checked state and grey for unchecked, matching the filter block.
            holder.radio_button.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#ed2d39")));
        } else {

            holder.radio_button.setChecked(false);
            holder.radio_button.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#dddddd")));
        }

        // The currently applied filter decides the final checked state
        if (RMAConstant.filterReqNo.equals(dataItem.getRequestNo())){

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
     * Holds the row's text, radio button and layout, found once when the row is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_requestno;
        RadioButton radio_button;
        LinearLayout req_no_main_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_requestno = (TextView) itemView.findViewById(R.id.tv_requestno);
            radio_button = (RadioButton) itemView.findViewById(R.id.radio_button);
            req_no_main_layout = (LinearLayout) itemView.findViewById(R.id.req_no_main_layout);
        }
    }

    public interface ItemClickListener {

        /**
         * Every call from this adapter passes true for b.
         */
        void onClick(FilterRequestNumberResponse filterRequestNumberResponse, boolean b);
    }
}
