/*
 * Binds a list of saved contacts to rows that show each contact's name and mobile number. The
 * adapter reads the caller's list directly for both the row count and each row's content. Tapping
 * a row's delete icon calls the registered ItemClickListener with the bound position, the contact
 * and the delete action code, and that listener decides what happens next.
 */
package com.fensatec.partnerportat2.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.model.LocalContactListModel;

import java.util.List;

/**
 * Shows saved contacts with a delete icon per row. The delete tap is reported through the
 * adapter's listener with MyApplication.ACTION_DELETE_ITEM.
 */
public class LocalContactAdapter extends RecyclerView.Adapter<LocalContactAdapter.MyViewHolder> {

    /**
     * Held per adapter instance.
     */
    private ItemClickListener itemClickListener;
    private List<LocalContactListModel> contactList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_contact_name,tv_contact_number;
        ImageView img_del_contact;
        public MyViewHolder(View view) {
            super(view);
            tv_contact_name = (TextView) view.findViewById(R.id.tv_contact_name);
            tv_contact_number = (TextView) view.findViewById(R.id.tv_contact_number);
            img_del_contact =  (ImageView) view.findViewById(R.id.img_del_contact);
        }
    }
    /**
     * Keeps the caller's list itself rather than a copy, so any change the caller makes to it
     * shows up once RecyclerView is notified.
     */
    public LocalContactAdapter(List<LocalContactListModel> contactList) {
        this.contactList = contactList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_local_contact_list, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
        // The position and contact captured here are the values handed to the listener on a later
        // tap; they are not re-read when the tap happens.
        final LocalContactListModel contact = contactList.get(position);
        myViewHolder.tv_contact_name.setText(contact.get_name());
        myViewHolder.tv_contact_number.setText(contact.get_mobileNo());

        myViewHolder.img_del_contact.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(position, contact, MyApplication.ACTION_DELETE_ITEM);

            }
        } );

    }


    @Override
    public int getItemCount() {
        return contactList.size();
    }

    public interface ItemClickListener {
        void onItemClick(int position, LocalContactListModel item, int action);

    }

    /**
     * Call this before any delete icon can be tapped, because the click handler uses the listener
     * without a null check.
     */
    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }
}
