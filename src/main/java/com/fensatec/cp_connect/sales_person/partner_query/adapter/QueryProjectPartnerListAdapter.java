/*
 * Lists partners by name in a RecyclerView, one row_project_partner_list_adapter row per entry,
 * and lets the user pick one. Tapping a row sends that entry's value and display text to the
 * activity held in PartnerQueryActivity.partnerQueryActivity through getPrtnerId, so that static
 * field must point at a live activity while the list is shown.
 */
package com.fensatec.cp_connect.sales_person.partner_query.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.sales_person.partner_project.model.PartnerListResponse;
import com.fensatec.cp_connect.sales_person.partner_query.PartnerQueryActivity;
import com.fensatec.partnerportat2.R;

import java.util.List;

public class QueryProjectPartnerListAdapter extends RecyclerView.Adapter<QueryProjectPartnerListAdapter.MyViewHolder> {

    /**
     * Held by reference; the adapter never modifies it, and getItemCount reads its size directly.
     */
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


    public QueryProjectPartnerListAdapter(List<PartnerListResponse.ResponseBean> partnerList) {
        this.partnerList = partnerList;
    }

    @Override
    public QueryProjectPartnerListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_project_partner_list_adapter, parent, false);

        return new QueryProjectPartnerListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final QueryProjectPartnerListAdapter.MyViewHolder holder, final int position) {

        final PartnerListResponse.ResponseBean partner = partnerList.get(position);

        holder.tv_partner_name.setText(partner.getText());

        // Value and text are both taken from the bound entry, so the activity receives the id
        // together with the name shown in the row.
        holder.rel_lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PartnerQueryActivity.partnerQueryActivity.getPrtnerId(partner.getValue(), partner.getText());
            }
        });

    }

    @Override
    public int getItemCount() {
        return partnerList.size();
    }


}
