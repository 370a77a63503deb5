/*
 * Lists sellers as tappable rows and hands the tapped seller's value and text to the second step
 * of project creation. Each holder uses the shared partner-row layout, and onBindViewHolder sets
 * the seller's text and a click listener. The listener calls getSellorVendorId on
 * AddProjectSecondStepActivity's public static instance, which must be set while this list is
 * shown.
 */
package com.fensatec.cp_connect.user_interface.my_project.add_project.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.user_interface.my_project.add_project.AddProjectSecondStepActivity;
import com.fensatec.cp_connect.user_interface.my_project.add_project.model.SellerListAPIResponse;
import com.fensatec.partnerportat2.R;

import java.util.List;

public class SellerListAdapter extends RecyclerView.Adapter<SellerListAdapter.MyViewHolder> {

    private List<SellerListAPIResponse.ResponseBean> sellerList;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only tv_partner_name is looked up in the constructor; the other three text fields stay
         * null.
         */
        public TextView title, year, genre, tv_partner_name;
        RelativeLayout rel_lay_main;

        public MyViewHolder(View view) {
            super(view);
            tv_partner_name = (TextView) view.findViewById(R.id.tv_partner_name);
            rel_lay_main = (RelativeLayout) view.findViewById(R.id.rel_lay_main);
        }
    }


    /**
     * Keeps the given list by reference, so binding and getItemCount read the caller's current
     * contents.
     */
    public SellerListAdapter(List<SellerListAPIResponse.ResponseBean> sellerList) {
        this.sellerList = sellerList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_project_partner_list_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Held final for capture by the listener; rebinding a recycled holder installs a new
        // listener, so a tap reports the seller at the holder's current position.
        final SellerListAPIResponse.ResponseBean seller = sellerList.get(position);

        holder.tv_partner_name.setText(seller.getText());
        holder.rel_lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddProjectSecondStepActivity.addProjectSecondStepActivity.getSellorVendorId(seller.getValue(),seller.getText());
            }
        });
    }

    @Override
    public int getItemCount() {
        return sellerList.size();
    }
}
