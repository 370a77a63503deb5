/*
 * Binds customer records to list rows showing name, email and phone, with a radio button. A tap on
 * the row or on the radio button reports the record through the CustomerSelectOnClick callback.
 * The adapter keeps no selection state of its own. Each bind compares the record id with
 * RMAConstant.newRequestSelectedCustomerId and sets the checked state and tint from that.
 * updateList swaps in a new list and redraws every row.
 */
package com.fensatec.rma.select_customer.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.R;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;
import com.fensatec.rma.select_customer.model.CustomerListResponse;

import java.util.List;

public class CustomerListAdapter extends RecyclerView.Adapter<CustomerListAdapter.ViewHolder>{
    List<CustomerListResponse.ListdateBean> recordList;
    CustomerSelectOnClick customerSelectOnClick;
    /**
     * Implemented by the owning screen to receive the tapped record.
     */
    public interface CustomerSelectOnClick{
        void getCustomerData(CustomerListResponse.ListdateBean customerListBean);
    }
    public CustomerListAdapter(List<CustomerListResponse.ListdateBean> recordList,CustomerSelectOnClick customerSelectOnClick) {
        this.recordList = recordList;
        this.customerSelectOnClick=customerSelectOnClick;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rma_select_customer_row, parent, false);
        return new ViewHolder(v);
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The position indexes the current recordList, which updateList may have replaced.
        final CustomerListResponse.ListdateBean listdateBean = recordList.get(position);
        holder.tv_cust_id.setText(listdateBean.getName());
        holder.cust_email.setText(listdateBean.getEmailId());
        holder.cust_phone.setText(listdateBean.getContactNo());
        holder.layout_main_customer_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customerSelectOnClick.getCustomerData(listdateBean);
            }
        });
        // The radio button gets the same handler as the row, so both taps report the same record.
        holder.radio_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customerSelectOnClick.getCustomerData(listdateBean);
            }
        });

        // Both branches set the checked state and tint, so a recycled holder never keeps the
        // previous row's selection. The selected row gets one tint and every other row another.
        // The id's equals is called directly against the shared selected id.
        if(listdateBean.getId().equals(RMAConstant.newRequestSelectedCustomerId)){
           holder.radio_button.setChecked(true);
            int iColor = Color.parseColor("#ed2d39");
            holder.radio_button.setButtonTintList(ColorStateList.valueOf(iColor));
        }else{
           holder.radio_button.setChecked(false);
           int iColor = Color.parseColor("#dddddd");
           holder.radio_button.setButtonTintList(ColorStateList.valueOf(iColor));
        }
    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    /**
     * Looks up the row's views once per inflated row, so binding only sets text and listeners.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_cust_id,cust_email,cust_phone;
        LinearLayout layout_main_customer_row;
        RadioButton radio_button;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_cust_id = itemView.findViewById(R.id.tv_cust_id);
            cust_email = itemView.findViewById(R.id.cust_email);
            cust_phone = itemView.findViewById(R.id.cust_phone);
            layout_main_customer_row = itemView.findViewById(R.id.layout_main_customer_row);
            radio_button = itemView.findViewById(R.id.radio_button);
        }
    }
    public void updateList(List<CustomerListResponse.ListdateBean> list) {
        // Adopts the given list reference and rebinds all rows. The caller's full list stays
        // separate because filter() passes a new list each time.
        recordList = list;
        notifyDataSetChanged();
    }
}
