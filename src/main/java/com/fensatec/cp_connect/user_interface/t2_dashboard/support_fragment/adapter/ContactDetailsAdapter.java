/*
 * Shows contact-detail entries from the contact-us response as rows of the shared
 * row_sales_representative_item layout, one row per list element. onBindViewHolder checks each of
 * the four fields for null or empty. A missing email hides its view, while a missing contact, name
 * or address shows N/A.
 */
package com.fensatec.cp_connect.user_interface.t2_dashboard.support_fragment.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.user_interface.t2_dashboard.support_fragment.model.ContactUsAPIResponse;
import com.fensatec.partnerportat2.R;

import java.util.List;

public class ContactDetailsAdapter extends RecyclerView.Adapter<ContactDetailsAdapter.MyViewHolder> {

    /**
     * Same reference the caller passed in. Element i is bound at position i, and its size is the
     * row count.
     */
    private List<ContactUsAPIResponse.ResponseBean.AllcontactdetailsresponseBean> contactList;

    Context context;
    Typeface typeFaceMedium,typeFaceRegular,typeFaceBold,typeFaceLight;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_email,tv_contact, tv_address,tv_name;

        public MyViewHolder(View view) {
            super(view);
            tv_email = (TextView) view.findViewById(R.id.tv_email);
            tv_contact = (TextView) view.findViewById(R.id.tv_contact);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
        }
    }


    public ContactDetailsAdapter(Context context1,List<ContactUsAPIResponse.ResponseBean.AllcontactdetailsresponseBean> contactList) {
        this.contactList = contactList;
        this.context = context1;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_sales_representative_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ContactUsAPIResponse.ResponseBean.AllcontactdetailsresponseBean contact = contactList.get(position);

        // Both branches set the visibility because a recycled holder keeps the last row's state.
        // For example, a GONE email from an empty row must be made VISIBLE again for the next row
        // that has one.
        if(contact.getEmail()!=null && !contact.getEmail().isEmpty()) {
            holder.tv_email.setText(contact.getEmail());
            holder.tv_email.setVisibility(View.VISIBLE);
        }else{
            holder.tv_email.setText("N/A");
            holder.tv_email.setVisibility(View.GONE);
        }

        // Unlike AllServiceCenterAdapter, the contact field is checked here and falls back to N/A
        // instead of showing blank.
        if(contact.getContact()!=null && !contact.getContact().isEmpty()) {
            holder.tv_contact.setText(contact.getContact());
        }
        else {
            holder.tv_contact.setText("N/A");
        }

        if(contact.getName()!=null && !contact.getName().isEmpty()) {
            holder.tv_name.setText(contact.getName());
        }
        else {
            holder.tv_name.setText("N/A");
        }

        // Address shows N/A when missing, so the row keeps its height rather than collapsing the
        // way the email view does.
        if(contact.getAddress()!=null && !contact.getAddress().isEmpty()) {
            holder.tv_address.setText(contact.getAddress());
        }else {
            holder.tv_address.setText("N/A");
        }
    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }
}
