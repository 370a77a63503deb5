/*
 * Lists contacts in a RecyclerView using the local contact row layout, filling each row's name and
 * mobile number from the list item at that position. The row's delete icon is hidden and no click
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
import com.fensatec.partnerportat2.model.AddressContactListModel;

import java.util.List;

public class AddressContactListAdapter extends RecyclerView.Adapter<AddressContactListAdapter.MyViewHolder> {

    private List<AddressContactListModel> contactList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_contact_name,tv_contact_number;
        ImageView img_del_contact;

        public MyViewHolder(View view) {
            super(view);
            tv_contact_name = (TextView) view.findViewById(R.id.tv_contact_name);
            tv_contact_number = (TextView) view.findViewById(R.id.tv_contact_number);
            img_del_contact = (ImageView) view.findViewById(R.id.img_del_contact);
            // Hidden once when the holder is built rather than on each bind. INVISIBLE keeps the
            // icon's space, so the row keeps the same width as if the icon were showing.
            img_del_contact.setVisibility(View.INVISIBLE);

        }
    }


    /**
     * The list reference is kept as given, and getItemCount returns its size, so it must not be
     * null.
     */
    public AddressContactListAdapter(List<AddressContactListModel> contactList) {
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
        final AddressContactListModel addressContactListModel = contactList.get(position);
        holder.tv_contact_name.setText(addressContactListModel.get_name());
        holder.tv_contact_number.setText(addressContactListModel.get_mobileNo());

    }

    @Override
    public int getItemCount() {
        return contactList.size();
    }
}
