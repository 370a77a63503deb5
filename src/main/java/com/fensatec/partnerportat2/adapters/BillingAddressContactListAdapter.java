/*
 * Lists the contacts of a billing address in a RecyclerView with the local contact row layout,
 * showing each entry's name and mobile number. Each bind hides the row's delete icon and no click
 * handling is attached, so rows are display only.
 */
package com.fensatec.partnerportat2.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.model.BillingAddressContactListModel;

import java.util.List;

public class BillingAddressContactListAdapter extends RecyclerView.Adapter<BillingAddressContactListAdapter.MyViewHolder> {

    private List<BillingAddressContactListModel> contactList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_contact_name,tv_contact_number;
        ImageView img_del_contact;

        public MyViewHolder(View view) {
            super(view);
            tv_contact_name = (TextView) view.findViewById(R.id.tv_contact_name);
            tv_contact_number = (TextView) view.findViewById(R.id.tv_contact_number);

            // The icon is only looked up here; its visibility is set on every bind in
            // onBindViewHolder.
            img_del_contact = (ImageView) view.findViewById(R.id.img_del_contact);

        }
    }


    public BillingAddressContactListAdapter(List<BillingAddressContactListModel> contactList) {
        this.contactList = contactList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_local_contact_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final BillingAddressContactListModel addressContactListModel = contactList.get(position);
        holder.tv_contact_name.setText(addressContactListModel.get_name());
        holder.tv_contact_number.setText(addressContactListModel.get_mobileNo());
        // INVISIBLE rather than GONE keeps the icon's space, so the name and number sit where they
        // would in a row that shows the icon.
        holder.img_del_contact.setVisibility(View.INVISIBLE);


    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }
}
