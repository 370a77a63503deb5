/*
 * Shows a list of product feature entries in a RecyclerView, one row per entry, and each row shows
 * only the entry's description. The adapter keeps the list given to its constructor by reference,
 * so the row count and the bound rows follow that list's current contents.
 */
package com.fensatec.cp_connect.user_interface.product_details.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.user_interface.product_details.model.ProductFeatureResponse;
import com.fensatec.partnerportat2.R;

import java.util.List;

public class ProductFeatureAdapter extends RecyclerView.Adapter<ProductFeatureAdapter.MyViewHolder> {

    /**
     * Kept by reference and must not be null, because getItemCount and onBindViewHolder use it
     * directly.
     */
    private List<ProductFeatureResponse.ResponseBean> featureList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView genre, year;
        public TextView tv_feature_description;

        public MyViewHolder(View view) {
            super(view);
            tv_feature_description = (TextView) view.findViewById(R.id.tv_feature_description);
        }
    }


    public ProductFeatureAdapter(List<ProductFeatureResponse.ResponseBean> featureList) {
        this.featureList = featureList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself, and passing the
        // parent still applies its layout parameters to the row.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_product_feature_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // RecyclerView only asks for positions from 0 to getItemCount() - 1, so the lookup stays
        // within the list.
        ProductFeatureResponse.ResponseBean feature = featureList.get(position);
        holder.tv_feature_description.setText(feature.getDescription());
    }

    @Override
    public int getItemCount() {
        return featureList.size();
    }
}
