/*
 * Shows each partner's text in a RecyclerView row and, on tap, hands that partner's value and text
 * to PartnerProjectActivity's static instance through getId. The list is only read here, never
 * changed, so the row count follows the list passed to the constructor.
 */
package com.fensatec.cp_connect.sales_person.partner_project.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.sales_person.partner_project.PartnerProjectActivity;
import com.fensatec.cp_connect.sales_person.partner_project.model.PartnerListResponse;
import com.fensatec.partnerportat2.R;

import java.util.List;

public class ProjectPartnerListAdapter extends RecyclerView.Adapter<ProjectPartnerListAdapter.MyViewHolder> {

    private List<PartnerListResponse.ResponseBean> partnerList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_partner_name;
        RelativeLayout rel_lay_main;


        public MyViewHolder(View view) {
            super(view);
            tv_partner_name = (TextView) view.findViewById(R.id.tv_partner_name);
            rel_lay_main = (RelativeLayout) view.findViewById(R.id.rel_lay_main);
        }
    }


    public ProjectPartnerListAdapter(List<PartnerListResponse.ResponseBean> partnerList) {
        this.partnerList = partnerList;
    }


    /**
     * attachToRoot is false because RecyclerView adds the row view to the parent on its own.
     */
    @Override
    public ProjectPartnerListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_project_partner_list_adapter, parent, false);


        return new ProjectPartnerListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Declared final so the click listener below captures this position's partner rather than
        // the position.
        final PartnerListResponse.ResponseBean partner = partnerList.get(position);
        holder.tv_partner_name.setText(partner.getText());

        holder.rel_lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes value first and display text second; each tap makes its own call, so
                // tapping the same row twice calls getId twice with the same arguments.
                PartnerProjectActivity.partnerProjectActivity.getId(partner.getValue(),partner.getText());
            }
        });

    }

    @Override
    public int getItemCount() {
        // Follows the constructor's list directly, so the caller must notify the adapter after
        // changing that list.
        return partnerList.size();
    }
}
