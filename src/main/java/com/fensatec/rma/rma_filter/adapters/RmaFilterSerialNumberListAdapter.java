/*
 * Shows serial-number records as radio-button rows so the user can pick one serial-number filter,
 * and passes the picked record to a callback supplied by the caller. onCreateViewHolder inflates a
 * row, ViewHolder caches the row's views, and onBindViewHolder fills in the text, attaches the
 * click handlers and sets the radio state. A click stores the row's position, rebinds every row
 * with notifyDataSetChanged and then calls CustomerFilterItemSelector.onItemSelect. The checked
 * state left on each row comes from comparing its serial number with the shared
 * RMAConstant.filterSerialNo.
 */
package com.fensatec.rma.rma_filter.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.R;
import com.fensatec.rma.rma_filter.serial_number_filter_model.Listdate;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;

import java.util.ArrayList;

public class RmaFilterSerialNumberListAdapter extends RecyclerView.Adapter<RmaFilterSerialNumberListAdapter.ViewHolder> {

    /**
     * The adapter holds this list reference and reads it directly in binding and getItemCount, so
     * changes to the list appear only after a notify call.
     */
    ArrayList<Listdate> recordList;
    CustomerFilterItemSelector customerFilterItemSelector;
    Context context;

    /**
     * -1 means no row has been clicked; adapter positions start at 0, so no row matches until a
     * click stores a real position.
     */
    private int lastSelectedPosition = -1;

    public RmaFilterSerialNumberListAdapter(ArrayList<Listdate> recordList, CustomerFilterItemSelector customerFilterItemSelector, Context context) {
        this.recordList = recordList;

        this.customerFilterItemSelector = customerFilterItemSelector;
        this.context = context;
    }

    @NonNull
    @Override
    public RmaFilterSerialNumberListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.serial_filter_rma_item_layout, parent, false);
        return new RmaFilterSerialNumberListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RmaFilterSerialNumberListAdapter.ViewHolder holder, final int position) {
        final Listdate dataItem = recordList.get(position);
        holder.serial_number.setText(dataItem.getSerialno());

        // The handler captures the position from this bind; the full rebind that follows a click
        // replaces every handler with one holding the current position.
        holder.select_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lastSelectedPosition = position;
                // Rebinding all rows recomputes every radio state, which is what unchecks the row
                // that was checked before.
                notifyDataSetChanged();

                customerFilterItemSelector.onItemSelect(dataItem);
            }
        });

        // Tapping anywhere on the row does the same as tapping the radio button itself.
        holder.layout_serial_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lastSelectedPosition = position;
                notifyDataSetChanged();

                customerFilterItemSelector.onItemSelect(dataItem);
            }
        });


        // Both branches set the checked state and the tint, because a recycled holder still
        // carries the state of the row it showed before.
        if (position == lastSelectedPosition) {
            holder.select_item.setChecked(true);
            holder.select_item.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#ed2d39")));
        } else {
            holder.select_item.setChecked(false);
            holder.select_item.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#dddddd")));
        }


        // This runs last and overwrites the result above, so the displayed state follows
        // RMAConstant.filterSerialNo; equals is called on that value, so it must be non-null.
        // Example: with filterSerialNo "B" and rows "A","B", only the second row ends checked and
        // tinted.
        if (RMAConstant.filterSerialNo.equals(dataItem.getSerialno())) {
            holder.select_item.setChecked(true);
            holder.select_item.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#ed2d39")));
        } else {
            holder.select_item.setChecked(false);
            holder.select_item.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#dddddd")));
        }
    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    /**
     * Looks up the three views once per inflated row, so binding does not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView serial_number;
        public RadioButton select_item;
        public RelativeLayout layout_serial_item;
        public ViewHolder(View view) {
            super(view);
            serial_number= view.findViewById(R.id.serial_number);
            select_item=view.findViewById(R.id.select_item);
            layout_serial_item=view.findViewById(R.id.layout_serial_item);
        }
    }

    /**
     * The caller implements this to receive the record the user picked; it is invoked from the
     * click handler after the rebind is requested.
     */
    public interface CustomerFilterItemSelector {
        void onItemSelect(Listdate dataItem);
    }

}
