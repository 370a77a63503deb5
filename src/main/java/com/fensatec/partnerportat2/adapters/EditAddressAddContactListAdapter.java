/*
 * Shows rows of contact name and mobile number from a list supplied by the caller, and sends a tap
 * on a row's delete icon to the static
 * EditAddressAddNewContactActivity.editAddressAddNewContactActivity instance. The adapter keeps
 * the caller's list reference, so whatever that list holds at bind time is what gets shown. If
 * deleteContact removes from this same list, the adapter must be notified afterwards so the rows
 * and their captured positions are rebuilt.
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
import com.fensatec.partnerportat2.activity.EditAddressAddNewContactActivity;
import com.fensatec.partnerportat2.model.AddressContactListModel;

import java.util.List;

public class EditAddressAddContactListAdapter extends RecyclerView.Adapter<EditAddressAddContactListAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied, and read on every bind and count, so outside changes to the
     * list show up on the next refresh.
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


    public EditAddressAddContactListAdapter(List<AddressContactListModel> contactList) {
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
    public void onBindViewHolder(@NonNull EditAddressAddContactListAdapter.MyViewHolder holder, int position) {

        // Throws if the list shrank without the adapter being notified, because the position would
        // then be out of range.
        AddressContactListModel contact = contactList.get(position);
        holder.tv_contact_name.setText(contact.get_name());
        holder.tv_contact_number.setText(contact.get_mobileNo());

        // The index passed to deleteContact is the position from this bind, so after a removal the
        // list must be rebound for later rows to pass correct indexes. The static activity field
        // must be set while this list is on screen.
        holder.img_del_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditAddressAddNewContactActivity.editAddressAddNewContactActivity.deleteContact(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so nothing is inflated or bound.
        return contactList.size();
    }
}
