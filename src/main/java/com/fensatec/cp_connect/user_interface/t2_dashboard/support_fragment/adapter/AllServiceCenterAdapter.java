/*
 * Binds service-center entries from the contact-us response to rows of the
 * row_sales_representative_item layout in a RecyclerView. The constructor stores the list
 * reference itself, so getItemCount and onBindViewHolder read whatever that list holds when
 * RecyclerView asks. Each holder looks up its four text views once, so binding only sets their
 * content and visibility.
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

public class AllServiceCenterAdapter extends RecyclerView.Adapter<AllServiceCenterAdapter.MyViewHolder> {

    /**
     * Row data in display order: adapter position i shows element i. It must not be null, because
     * getItemCount calls size() on it.
     */
    private List<ContactUsAPIResponse.ResponseBean.AllsevicecenterresponseBean> serviceCenterList;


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


    public AllServiceCenterAdapter(List<ContactUsAPIResponse.ResponseBean.AllsevicecenterresponseBean> serviceCenterList) {
        this.serviceCenterList = serviceCenterList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
        // only so the layout params from the XML are resolved.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_sales_representative_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ContactUsAPIResponse.ResponseBean.AllsevicecenterresponseBean serviceCenter = serviceCenterList.get(position);

        // Visibility is set in both branches because holders are recycled. Without this, a row
        // with no email shown after one with an email would keep the previous row's VISIBLE state.
        if(serviceCenter.getEmail()!=null && !serviceCenter.getEmail().isEmpty()) {
            holder.tv_email.setText(serviceCenter.getEmail());
            holder.tv_email.setVisibility(View.VISIBLE);
        }else{
            holder.tv_email.setVisibility(View.GONE);
        }


        // Contact is set without a check, so a null value shows as empty text rather than N/A.
        holder.tv_contact.setText(serviceCenter.getContact());

        // Name and address fall back to the literal N/A instead of being hidden.
        if(serviceCenter.getName()!=null && !serviceCenter.getName().isEmpty()) {
            holder.tv_name.setText("" +serviceCenter.getName());
        }
        else {
            holder.tv_name.setText("N/A");
        }

        if(serviceCenter.getAddress()!=null && !serviceCenter.getAddress().isEmpty()) {
            holder.tv_address.setText("" + serviceCenter.getAddress());
        }else {
            holder.tv_address.setText("N/A");
        }

    }

    @Override
    public int getItemCount() {
        return serviceCenterList.size();
    }
}
