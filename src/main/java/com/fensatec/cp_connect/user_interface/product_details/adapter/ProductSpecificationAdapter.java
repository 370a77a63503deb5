/*
 * Shows product specifications in a RecyclerView as rows that pair a name with its default value.
 * Rows come from the list given to the constructor, which the adapter keeps by reference. The row
 * count comes from that list's size, not from the size value passed alongside it.
 */
package com.fensatec.cp_connect.user_interface.product_details.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.user_interface.product_details.model.ProductSpecificationResponse;
import com.fensatec.partnerportat2.R;

import java.util.List;

public class ProductSpecificationAdapter extends RecyclerView.Adapter<ProductSpecificationAdapter.MyViewHolder> {

    int listSize;
    private List<ProductSpecificationResponse.ResponseBean> specificationList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView genre;
        public TextView tv_specification_name, tv_specification_value;

        public MyViewHolder(View view) {
            super(view);
            tv_specification_name = (TextView) view.findViewById(R.id.tv_specification_name);
            tv_specification_value = (TextView) view.findViewById(R.id.tv_specification_value);
        }
    }


    /**
     * The list must not be null, since binding and counting read it directly.
     */
    public ProductSpecificationAdapter(List<ProductSpecificationResponse.ResponseBean> specificationList, int listSize) {
        this.specificationList = specificationList;
        this.listSize = listSize;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, so RecyclerView can add the row while the parent's layout
        // parameters still apply.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_product_specification_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        ProductSpecificationResponse.ResponseBean specification = specificationList.get(position);

        // Adding the value to an empty string means a null name or default value shows as the text
        // "null" instead of an empty view.
        holder.tv_specification_name.setText("" + specification.getName());
        holder.tv_specification_value.setText("" + specification.getDefaultvalue());
    }

    @Override
    public int getItemCount() {
        return specificationList.size();
    }
}
