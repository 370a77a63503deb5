/*
 * Shows the rows of the state picker, one per ListdateBean, each with the state name and a radio
 * button. A row's radio is checked only when its code equals the shared RMAConstant.stateCode. A
 * tap hands that row's bean to the StateListClickInterface supplied by the activity. updateList
 * swaps in a filtered list and redraws every row.
 */
package com.fensatec.rma.rma_state.adapter;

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
import com.fensatec.rma.rma_state.model.RMAStateListResponse;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;

import java.util.List;

public class RMAStateListAdapter extends RecyclerView.Adapter<RMAStateListAdapter.ViewHolder> {
    List<RMAStateListResponse.ListdateBean> listdateBeanList;
    RMAStateListAdapter.StateListClickInterface stateListClickInterface;

    public RMAStateListAdapter(List<RMAStateListResponse.ListdateBean> listdateBeanList, RMAStateListAdapter.StateListClickInterface stateListClickInterface) {
        this.listdateBeanList = listdateBeanList;
        this.stateListClickInterface = stateListClickInterface;
    }

    @Override
    public RMAStateListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rma_select_state_row, parent, false);
        return new RMAStateListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RMAStateListAdapter.ViewHolder holder, int position) {
        // position indexes the current list, which updateList may have replaced with a filtered
        // subset of the full reply.
        RMAStateListResponse.ListdateBean dataItem = listdateBeanList.get(position);
        holder.tv_state_name.setText(dataItem.getState());
        // A new listener is set on each bind, replacing the one from the view's previous item, so
        // a recycled row reports the bean it shows now.
        holder.layout_main_state_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stateListClickInterface.onStateClickItem(dataItem);
            }
        });


// set Radio Button Value
        if (dataItem.getStatecode().equals(RMAConstant.stateCode)) {
            holder.radio_button.setChecked(true);
            holder.radio_button.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#ed2d39")));
        } else {
            holder.radio_button.setChecked(false);
            holder.radio_button.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#dddddd")));
        }

    }

    @Override
    public int getItemCount() {
        return listdateBeanList.size();
    }

    // View Holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_state_name;
        LinearLayout layout_main_state_row;
        RadioButton radio_button;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tv_state_name = (TextView) itemView.findViewById(R.id.tv_state_name);
            this.layout_main_state_row = itemView.findViewById(R.id.layout_main_state_row);
            this.radio_button = itemView.findViewById(R.id.radio_button);
        }
    }

    // State list Click Interface
    public interface StateListClickInterface {
        void onStateClickItem(RMAStateListResponse.ListdateBean listdateBean);
    }

    // Update the State List View
    public void updateList(List<RMAStateListResponse.ListdateBean> list) {
        // Keeps the caller's list by reference; notifyDataSetChanged then rebinds all rows, and
        // getItemCount follows the new size.
        listdateBeanList = list;
        notifyDataSetChanged();
    }
}
