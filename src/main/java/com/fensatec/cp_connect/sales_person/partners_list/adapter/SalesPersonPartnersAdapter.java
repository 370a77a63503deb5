/*
 * The adapter keeps the list it is given rather than a copy, so getItemCount follows that list's
 * current size. onCreateViewHolder inflates a row, and MyViewHolder looks up its views once.
 * onBindViewHolder fills them from the partner at that position and sends taps to the static
 * PartnerListActivity.partnerListActivity, which must hold an instance whenever a row can be
 * tapped.
 */
package com.fensatec.cp_connect.sales_person.partners_list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.sales_person.partners_list.PartnerListActivity;
import com.fensatec.cp_connect.sales_person.partners_list.model.SalesPersonPartnersModel;
import com.fensatec.partnerportat2.R;

import java.util.List;

/**
 * One row per partner of the sales person; tapping a row opens that partner's profile.
 */
public class SalesPersonPartnersAdapter extends RecyclerView.Adapter<SalesPersonPartnersAdapter.MyViewHolder> {
    /**
     * A null list makes getItemCount throw, so the constructor must receive a list.
     */
    private List<SalesPersonPartnersModel.ResponseBean> partnerList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView cp_tv_partner_company, cp_tv_partner_contact, cp_tv_partner_mobile;
        LinearLayout cp_lilay_partner_row;

        /**
         * View lookups happen once per holder, not on every bind.
         */
        public MyViewHolder(View view) {
            super(view);
            cp_tv_partner_company = view.findViewById(R.id.cp_tv_partner_company);
            cp_tv_partner_contact = view.findViewById(R.id.cp_tv_partner_contact);
            cp_tv_partner_mobile = view.findViewById(R.id.cp_tv_partner_mobile);
            cp_lilay_partner_row = view.findViewById(R.id.cp_lilay_partner_row);
        }
    }

    public SalesPersonPartnersAdapter(List<SalesPersonPartnersModel.ResponseBean> partnerList) {
        this.partnerList = partnerList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cp_row_sales_person_partner, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final SalesPersonPartnersModel.ResponseBean partner = partnerList.get(position);
        holder.cp_tv_partner_company.setText(partner.getCompanyname());
        holder.cp_tv_partner_contact.setText(partner.getContactperson());
        holder.cp_tv_partner_mobile.setText(partner.getContactnumber());
        // A new listener is set on each bind, capturing that position's partner, so a recycled row
        // opens the partner it now shows rather than the one it showed before.
        holder.cp_lilay_partner_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PartnerListActivity.partnerListActivity.goToProfileActivity(partner);
            }
        });
    }

    @Override
    public int getItemCount() {
        return partnerList.size();
    }
}
