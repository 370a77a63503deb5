/*
 * Shows sales representatives from the contact-us response in the shared
 * row_sales_representative_item layout. Email, number and name are always visible, and the address
 * row is always hidden. Unlike the other contact adapters, it makes no null or empty checks: each
 * value is concatenated with an empty string, so a null field appears as the text "null".
 */
package com.fensatec.cp_connect.user_interface.t2_dashboard.support_fragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.user_interface.t2_dashboard.support_fragment.model.ContactUsAPIResponse;
import com.fensatec.partnerportat2.R;

import java.util.List;

public class SalesRepresentativeAdapter extends RecyclerView.Adapter<SalesRepresentativeAdapter.MyViewHolder> {

    /**
     * Caller's list, bound in order. Its size is the row count, so it must not be null.
     */
    private List<ContactUsAPIResponse.ResponseBean.SalesrepresentativeresponseBean> salesRepresentativeList;

    int contactType;
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_email,tv_contact, tv_address,tv_name;

        public MyViewHolder(View view) {
            super(view);
            tv_email = (TextView) view.findViewById(R.id.tv_email);
            tv_contact = (TextView) view.findViewById(R.id.tv_contact);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
        }
    }


    public SalesRepresentativeAdapter(List<ContactUsAPIResponse.ResponseBean.SalesrepresentativeresponseBean> salesRepresentativeList) {
        this.salesRepresentativeList = salesRepresentativeList;
        this.contactType = contactType;
    }

    @Override
    public SalesRepresentativeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_sales_representative_item, parent, false);
        return new SalesRepresentativeAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SalesRepresentativeAdapter.MyViewHolder holder, int position) {
        ContactUsAPIResponse.ResponseBean.SalesrepresentativeresponseBean salesRepresentative = salesRepresentativeList.get(position);
        // Visibility is forced on every bind so recycled rows always share one layout: email shown
        // and address hidden, whatever the previous row held.
        holder.tv_email.setVisibility(View.VISIBLE);
        holder.tv_email.setText(""+salesRepresentative.getEmail());
        // The phone value comes from getNumber here, where the other contact adapters use
        // getContact.
        holder.tv_contact.setText(""+salesRepresentative.getNumber());
        holder.tv_name.setText(""+salesRepresentative.getName());
        holder.tv_address.setVisibility(View.GONE);
        holder.tv_address.setText("N/A");
    }

    @Override
    public int getItemCount() {
        return salesRepresentativeList.size();
    }
}
