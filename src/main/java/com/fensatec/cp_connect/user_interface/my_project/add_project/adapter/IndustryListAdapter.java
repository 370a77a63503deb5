/*
 * Shows each industry from a list as a tappable row and reports the tapped industry's value and
 * text back to an open project form. onCreateViewHolder inflates the shared row layout, and
 * onBindViewHolder sets the item's text and attaches a click listener. The listener picks the
 * receiving screen from bindFrom and reaches it through that screen's public static instance
 * field, so the matching screen must be alive when a row is tapped.
 */
package com.fensatec.cp_connect.user_interface.my_project.add_project.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.user_interface.my_project.add_project.AddProjectActivity;
import com.fensatec.cp_connect.user_interface.my_project.add_project.model.IndustryListResponse;
import com.fensatec.cp_connect.user_interface.my_project.edit_project.EditProjectActivity;
import com.fensatec.partnerportat2.R;

import java.util.List;

public class IndustryListAdapter extends RecyclerView.Adapter<IndustryListAdapter.MyViewHolder> {

    private List<IndustryListResponse.ResponseBean> industryList;
    /**
     * Selects where taps go: exactly "Add Project" routes to the add screen and any other value to
     * the edit screen. It must not be null, since onClick calls equals on it.
     */
    String bindFrom;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_partner_name;
        RelativeLayout rel_lay_main;

        public MyViewHolder(View view) {
            super(view);
            tv_partner_name = (TextView) view.findViewById(R.id.tv_partner_name);
            rel_lay_main = (RelativeLayout) view.findViewById(R.id.rel_lay_main);
        }
    }


    public IndustryListAdapter(List<IndustryListResponse.ResponseBean> industryList,String bindFrom) {
        this.industryList = industryList;
        this.bindFrom = bindFrom;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_project_partner_list_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Held final so the anonymous listener can capture it; each rebind replaces the listener,
        // so a recycled holder reports its current item.
        final IndustryListResponse.ResponseBean industry = industryList.get(position);

        holder.tv_partner_name.setText(industry.getText());
        holder.rel_lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bindFrom.equals("Add Project")){
                    AddProjectActivity.addProjectActivity.getSelectedIdIndustryId(industry.getValue(),industry.getText());
                }else {
                    EditProjectActivity.editProjectActivity.getSelectedIdIndustryId(industry.getValue(),industry.getText());
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // The adapter keeps the caller's list by reference, so changes to that list show after a
        // notify call.
        return industryList.size();
    }
}
