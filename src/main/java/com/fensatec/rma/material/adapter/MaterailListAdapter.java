/*
 * Draws each product as a row with its description and a radio button, and passes row taps to a
 * MaterailClick callback. The adapter keeps no selection of its own. onBindViewHolder compares
 * each row's code with the static RMAConstant.materialCode, then checks and tints red the row that
 * matches and greys the rest. updateList swaps in a new backing list, such as a filtered one, and
 * redraws every row.
 */
package com.fensatec.rma.material.adapter;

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
import com.fensatec.rma.material.model.MaterailListResponse;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;

import java.util.List;

public class MaterailListAdapter extends RecyclerView.Adapter<MaterailListAdapter.ViewHolder> {

    /**
     * Holds the list reference as passed; this class makes no copy, and updateList only swaps the
     * reference.
     */
    List<MaterailListResponse.ListdateBean> listdateBeans;
    MaterailClick materailClick;

    public MaterailListAdapter(List<MaterailListResponse.ListdateBean> listdateBeans, MaterailClick materailClick) {
        this.listdateBeans = listdateBeans;
        this.materailClick = materailClick;
    }

    @Override
    public MaterailListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //Inflating recycle view item layout
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rma_select_materail_row, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MaterailListAdapter.ViewHolder holder, int position) {
        final MaterailListResponse.ListdateBean dataItem = listdateBeans.get(position);

        holder.tv_material_name.setText(dataItem.getMaterialdescription());

        // The listener is set again on every bind, so a recycled holder reports the item it
        // currently shows, not the one it showed before.
        holder.layout_main_materail_row.setOnClickListener(view -> {
            materailClick.onClickMaterailItem(dataItem);
        });

        // Both branches set the checked state and the tint, because a recycled holder would
        // otherwise keep the previous row's state. The call throws if an item's code is null.
        if (dataItem.getMaterialcode().equals(RMAConstant.materialCode)) {
            holder.radio_button.setChecked(true);
            holder.radio_button.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#ed2d39")));
        } else {
            holder.radio_button.setChecked(false);
            holder.radio_button.setButtonTintList(ColorStateList.valueOf(Color.parseColor("#dddddd")));
        }
    }

    @Override
    public int getItemCount() {
        return listdateBeans.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_material_name;
        LinearLayout layout_main_materail_row;
        RadioButton radio_button;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_material_name = (TextView) itemView.findViewById(R.id.tv_material_name);
            layout_main_materail_row = itemView.findViewById(R.id.layout_main_materail_row);
            radio_button = itemView.findViewById(R.id.radio_button);
        }
    }

    public interface MaterailClick {
        void onClickMaterailItem(MaterailListResponse.ListdateBean listdateBean);
    }

    public void updateList(List<MaterailListResponse.ListdateBean> list) {
        listdateBeans = list;
        // No diff is computed, so every visible row is rebound against the new list.
        notifyDataSetChanged();
    }
}
