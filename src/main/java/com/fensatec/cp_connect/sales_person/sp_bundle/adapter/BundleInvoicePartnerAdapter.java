/*
 * Shows a list of partners, one row each with the partner's text as its label. Tapping a row hands
 * that partner's value and text to the bundle screen through the static
 * SalesPersonBundleActivity.salesPersonBundleActivity reference, so the activity must have set
 * that field before a row is tapped.
 */
package com.fensatec.cp_connect.sales_person.sp_bundle.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.sales_person.partner_project.model.PartnerListResponse;
import com.fensatec.cp_connect.sales_person.sp_bundle.SalesPersonBundleActivity;
import com.fensatec.partnerportat2.R;

import java.util.List;

public class BundleInvoicePartnerAdapter extends RecyclerView.Adapter<BundleInvoicePartnerAdapter.MyViewHolder> {
    /**
     * The list passed to the constructor is kept as given; getItemCount reads its size, so it must
     * not be null.
     */
    private List<PartnerListResponse.ResponseBean> partnerList;


    /**
     * Looks up the name label and the clickable row container once per row view, so binding does
     * not search the view tree again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_partner_name;

        RelativeLayout rel_lay_main;


        public MyViewHolder(View view) {
            super(view);
            tv_partner_name = view.findViewById(R.id.tv_partner_name);

            rel_lay_main = view.findViewById(R.id.rel_lay_main);

        }
    }


    public BundleInvoicePartnerAdapter(List<PartnerListResponse.ResponseBean> partnerList) {
        this.partnerList = partnerList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params come from it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_project_partner_list_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final PartnerListResponse.ResponseBean partner = partnerList.get(position);
        holder.tv_partner_name.setText(partner.getText());

        // A fresh listener is set on every bind, replacing the one left by the row's previous
        // item, so a tap always refers to the partner now shown.
        holder.rel_lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SalesPersonBundleActivity.salesPersonBundleActivity.getPartnerId(partner.getValue(),partner.getText());
            }
        });

    }

    @Override
    public int getItemCount() {
        return partnerList.size();
    }
}
