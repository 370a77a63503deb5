/*
 * Lists every address in MyApplication.shippingAddressModelArrayList except the first, adding one
 * to each adapter position to reach the list index. Each row shows the address, its approval
 * status in orange, red or green, optional remarks and action buttons. Edit and contact-list
 * clicks write the row's list index into MyApplication.EditAdressPos and then call callEditPopup
 * or showContactList on MyAddress.myAddress. Ticking the set-default box passes that address's id
 * and creator id to callSetDefaultPopup. Because positions and list indexes differ by one, any
 * change to the list must keep the skipped entry at index 0.
 */
package com.fensatec.partnerportat2.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.activity.AddressRemarksDetailsActivity;
import com.fensatec.partnerportat2.activity.MyAddress;
import com.fensatec.partnerportat2.model.ShippingAddressModel;

/**
 * Rows come from item_my_address_view and are bound straight from the shared static list, so the
 * adapter keeps no copy of the data and whoever changes the list must notify it.
 */
public class MyOtherAddressAdapter extends RecyclerView.Adapter<MyOtherAddressAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Mode flag: when 1, only addresses with approval status 0 or 1 get their row filled in; any
     * other value binds every address and also hides the set-default box for status 2.
     */
    int _rejectAddress;

    public MyOtherAddressAdapter(Context context, int rejectAddress) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this._rejectAddress = rejectAddress;
        System.out.println("_rejectAddress------------->" + rejectAddress);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_my_address_view, viewGroup, false);
        return new MyOtherAddressAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyOtherAddressAdapter.MyViewHolder holder, int position) {

        // The first entry of the list is the default address, shown elsewhere
        ShippingAddressModel datas = MyApplication.shippingAddressModelArrayList.get(position + 1);
        // In this mode a row whose status is neither 0 nor 1 skips all of the binding below.
        if (_rejectAddress == 1) {
            if (datas.getApprovestatus() == 0 || datas.getApprovestatus() == 1) {


                        holder.name_other.setText(datas.getAddressname());
                        holder.mobile_other.setText(datas.getAddressmobile());
                        // Customer, city, state and pincode are joined with single spaces into one
                        // line.
                        holder.address_other.setText(datas.getAddresscustomer() + " " + datas.getAddresscity() + " " + datas.getAddressstate() + " " + datas.getAddresspincode());
                        holder.gst_no_other.setText(datas.getAddressgstnumber());
                        holder.status_other.setText(datas.approvestatusname);
                        // The string concatenation turns a null remark into the text "null"
                        // instead of throwing.
                        holder.tv_remarks.setText("" + datas.getRemark());
                        if (datas.getApprovestatus() == 2) {
                            holder.li_lay_remarks.setVisibility(View.VISIBLE);
                            holder.tv_remarks.setText("" + datas.getRemark());

                        } else {
                            holder.li_lay_remarks.setVisibility(View.GONE);
                        }

                        // Status 0 is the only one that shows the edit button in orange; statuses
                        // other than 0 and 2 hide it and turn the status green.
                        if (datas.getApprovestatus() == 0) {

                            holder.edit_other_Address.setVisibility(View.VISIBLE);
                            holder.status_other.setTextColor(MyAddress.myAddress.getColor(R.color.orange_color));
                        } else if (datas.getApprovestatus() == 2) {

                            holder.status_other.setTextColor(MyAddress.myAddress.getColor(R.color.red));

                        } else {
                            holder.edit_other_Address.setVisibility(View.GONE);
                            holder.status_other.setTextColor(MyAddress.myAddress.getColor(R.color.green_color));
                        }

                        // The box is cleared while any listener from an earlier bind is still
                        // attached; that listener only acts on a true state, so the reset opens no
                        // popup, and the new listener is attached afterwards.
                        if (holder.set_default_other.isChecked()) {
                            holder.set_default_other.setChecked(false);
                        }

                        // The contact-list button shows only when contact details are present and
                        // not empty.
                        if (datas.getContactDetails() != null && !datas.getContactDetails().isEmpty()) {
                            holder.img_btn_show_contactlist.setVisibility(View.VISIBLE);
                        } else {
                            holder.img_btn_show_contactlist.setVisibility(View.GONE);
                        }

                        holder.edit_other_Address.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The position is read at click time rather than captured at bind
                                // time, so it stays correct after inserts or removals; NO_POSITION
                                // means the row is being removed or changes are pending, and the
                                // click is dropped.
                                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                                // The shared field is set to the list index before callEditPopup
                                // is called; for example, a tap on the third row stores 3.
                                MyApplication.EditAdressPos = holder.getAdapterPosition() + 1;
                                MyAddress.myAddress.callEditPopup();
                            }
                        });

                        holder.set_default_other.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                                if (isChecked) {
                                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                                    // The address id and creator id are looked up at the same
                                    // offset index, so the popup gets the values of the row that
                                    // was ticked.
                                    int pos = holder.getAdapterPosition() + 1;
                                    MyAddress.myAddress.callSetDefaultPopup(MyApplication.shippingAddressModelArrayList.get(pos).getAddressid(), MyApplication.shippingAddressModelArrayList.get(pos).getCreatedbyid());
                                }

                            }
                        });

                        holder.img_btn_show_contactlist.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                                // This uses the same shared EditAdressPos as the edit button, set
                                // to this row's list index before showContactList is called.
                                MyApplication.EditAdressPos = holder.getAdapterPosition() + 1;
                                MyAddress.myAddress.showContactList();
                            }
                        });


                        // The remark history is held as text; the literal "[]", an empty array
                        // written as text, means there is no history and hides the link, so no
                        // listener is attached.
                        if (datas.getRemarkDetails().equalsIgnoreCase("[]")) {
                            holder.tv_view_remark_history.setVisibility(View.GONE);

                        } else {
                            holder.tv_view_remark_history.setVisibility(View.VISIBLE);

                            holder.tv_view_remark_history.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The listener captures the model bound here and hands over
                                    // its history and a fixed title through static MyApplication
                                    // fields before starting AddressRemarksDetailsActivity; only
                                    // the address name travels in the intent.
                                    MyApplication._ShippingAddressRemarksHistory = datas.getRemarkDetails();
                                    MyApplication.addRemarksTitle = "Other Address";
                                    Intent intent = new Intent(context, AddressRemarksDetailsActivity.class);
                                    intent.putExtra("key_add_name", datas.getAddressname());
                                    context.startActivity(intent);

                                }
                            });


                }
                    }
        } else {


                        // Default mode: every address is bound whatever its status, with the same
                        // rules as the branch above plus the set-default visibility switch below.
                        holder.name_other.setText(datas.getAddressname());
                        holder.mobile_other.setText(datas.getAddressmobile());
                        holder.address_other.setText(datas.getAddresscustomer() + " " + datas.getAddresscity() + " " + datas.getAddressstate() + " " + datas.getAddresspincode());
                        holder.gst_no_other.setText(datas.getAddressgstnumber());
                        holder.status_other.setText(datas.approvestatusname);
                        holder.tv_remarks.setText("" + datas.getRemark());
                        // Status 2 is the only case that shows the remarks panel.
                        if (datas.getApprovestatus() == 2) {
                            holder.li_lay_remarks.setVisibility(View.VISIBLE);
                            holder.tv_remarks.setText("" + datas.getRemark());

                        } else {
                            holder.li_lay_remarks.setVisibility(View.GONE);
                        }

                        // For status 2 only the text colour is set to red; the edit button's
                        // visibility is left as it was.
                        if (datas.getApprovestatus() == 0) {
                            holder.edit_other_Address.setVisibility(View.VISIBLE);
                            holder.status_other.setTextColor(MyAddress.myAddress.getColor(R.color.orange_color));
                        } else if (datas.getApprovestatus() == 2) {
                            holder.status_other.setTextColor(MyAddress.myAddress.getColor(R.color.red));

                        } else {
                            holder.edit_other_Address.setVisibility(View.GONE);
                            holder.status_other.setTextColor(MyAddress.myAddress.getColor(R.color.green_color));
                        }

                        if (holder.set_default_other.isChecked()) {
                            holder.set_default_other.setChecked(false);
                        }
                        if (datas.getContactDetails() != null && !datas.getContactDetails().isEmpty()) {
                            holder.img_btn_show_contactlist.setVisibility(View.VISIBLE);
                        } else {
                            holder.img_btn_show_contactlist.setVisibility(View.GONE);
                        }
                        holder.edit_other_Address.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                                MyApplication.EditAdressPos = holder.getAdapterPosition() + 1;
                                MyAddress.myAddress.callEditPopup();
                            }
                        });

                        // Rows with status 2 hide the set-default checkbox; all others show it.
                        if (datas.getApprovestatus() == 2) {
                            holder.set_default_other.setVisibility(View.GONE);
                        } else {
                            holder.set_default_other.setVisibility(View.VISIBLE);
                        }


                        holder.set_default_other.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                                if (isChecked) {
                                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                                    int pos = holder.getAdapterPosition() + 1;
                                    MyAddress.myAddress.callSetDefaultPopup(MyApplication.shippingAddressModelArrayList.get(pos).getAddressid(), MyApplication.shippingAddressModelArrayList.get(pos).getCreatedbyid());
                                }

                            }
                        });

                        holder.img_btn_show_contactlist.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                                MyApplication.EditAdressPos = holder.getAdapterPosition() + 1;
                                MyAddress.myAddress.showContactList();
                            }
                        });


                        if (datas.getRemarkDetails().equalsIgnoreCase("[]")) {
                            holder.tv_view_remark_history.setVisibility(View.GONE);

                        } else {
                            holder.tv_view_remark_history.setVisibility(View.VISIBLE);

                            holder.tv_view_remark_history.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    MyApplication._ShippingAddressRemarksHistory = datas.getRemarkDetails();
                                    MyApplication.addRemarksTitle = "Other Address";
                                    Intent intent = new Intent(context, AddressRemarksDetailsActivity.class);
                                    intent.putExtra("key_add_name", datas.getAddressname());
                                    context.startActivity(intent);
                                }
                            });


        }
    }
    }

    @Override
    public int getItemCount() {
        // This is one less than the list size because index 0 is skipped; a list holding only that
        // first entry gives zero rows.
        return MyApplication.shippingAddressModelArrayList.size() - 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position as the view type gives every row its own type, so RecyclerView
        // reuses a holder only for the same position.
        return position;
    }

    /**
     * Caches the row's child views once, so binding does not search the layout again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mobile_other;
        TextView name_other;
        TextView address_other;
        TextView status_other;
        TextView gst_no_other;
        CheckBox set_default_other;
        ImageButton img_btn_show_contactlist, edit_other_Address;
        LinearLayout schemaLayout;
        LinearLayout li_lay_remarks;
        TextView tv_remarks,tv_view_remark_history;
        public MyViewHolder(View itemView) {
            super(itemView);
            mobile_other = itemView.findViewById(R.id.mobile_other);
            name_other = itemView.findViewById(R.id.name_other);
            address_other = itemView.findViewById(R.id.address_other);
            status_other = itemView.findViewById(R.id.status_other);
            gst_no_other = itemView.findViewById(R.id.gst_no_other);
            set_default_other = itemView.findViewById(R.id.set_default_other);
            edit_other_Address = itemView.findViewById(R.id.edit_other_Address);
            img_btn_show_contactlist = itemView.findViewById(R.id.img_btn_show_contactlist);
            li_lay_remarks = itemView.findViewById(R.id.li_lay_remarks);
            tv_remarks = itemView.findViewById(R.id.tv_remarks);
            tv_view_remark_history = itemView.findViewById(R.id.tv_view_remark_history);
            schemaLayout = itemView.findViewById(R.id.schemaLayout);

        }
    }

}
