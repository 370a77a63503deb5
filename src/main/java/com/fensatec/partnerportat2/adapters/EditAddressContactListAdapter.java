/*
 * Binds a caller-supplied list of AddressContactListModel into rows that show a contact's name and
 * mobile number. A tap on the row's delete icon calls fun_delContact on the static
 * EditShippingAddress.editShippingAddress instance with the row's bound position. Because the
 * adapter keeps the list by reference and never copies it, whatever fun_delContact removes must be
 * followed by a notify call, so that positions captured in the listeners match the list again.
 */
package com.fensatec.partnerportat2.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.activity.EditShippingAddress;
import com.fensatec.partnerportat2.model.AddressContactListModel;

import java.util.List;

public class EditAddressContactListAdapter extends RecyclerView.Adapter<EditAddressContactListAdapter.MyViewHolder> {

    /**
     * Shared with the caller; every bind and count goes straight to this list.
     */
    private List<AddressContactListModel> contactList;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_contact_name, tv_contact_number;
        ImageView img_del_contact;

        public MyViewHolder(View view) {
            super(view);

            tv_contact_name = (TextView) view.findViewById(R.id.tv_contact_name);
            tv_contact_number = (TextView) view.findViewById(R.id.tv_contact_number);
            img_del_contact = (ImageView) view.findViewById(R.id.img_del_contact);
        }
    }


    public EditAddressContactListAdapter(List<AddressContactListModel> contactList) {
        this.contactList = contactList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_local_contact_list, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull EditAddressContactListAdapter.MyViewHolder holder, int position) {

        // The position must be within the current list size, which holds only while the adapter is
        // notified of every change.
        AddressContactListModel contact = contactList.get(position);
        holder.tv_contact_name.setText(contact.get_name());
        holder.tv_contact_number.setText(contact.get_mobileNo());

        // The position is captured when the row is bound, not read at tap time. For example, after
        // index 1 of three is removed without a rebind, the row showing the old index 2 would
        // still pass 2. The static EditShippingAddress field must refer to a live screen.
        holder.img_del_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditShippingAddress.editShippingAddress.fun_delContact(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero for an empty list, so the view shows no rows.
        return contactList.size();
    }
}
