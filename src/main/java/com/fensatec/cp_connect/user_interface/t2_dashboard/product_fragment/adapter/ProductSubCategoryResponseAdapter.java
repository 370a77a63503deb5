/*
 * Fills the sub-category row layout from ProductCategoryResponse.Response items, setting only each
 * row's name text. The holder looks up the name view and the row container, and each row gets its
 * own click listener that reads the item's id and text getters.
 */
package com.fensatec.cp_connect.user_interface.t2_dashboard.product_fragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.user_interface.t2_dashboard.product_fragment.model.ProductCategoryResponse;
import com.fensatec.partnerportat2.R;

import java.util.ArrayList;

public class ProductSubCategoryResponseAdapter extends RecyclerView.Adapter<ProductSubCategoryResponseAdapter.MyViewHolder> {

    /**
     * Held by reference from the constructor, not copied, and it must be non-null because
     * getItemCount reads its size directly.
     */
    private ArrayList<ProductCategoryResponse.Response> subCategoryList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_sub_cat_name;
        LinearLayout lialay_main_layout;
        ImageButton image_prod_subcat;

        public MyViewHolder(View view) {
            super(view);
            tv_sub_cat_name=(TextView) view.findViewById(R.id.tv_sub_cat_name);
            lialay_main_layout=(LinearLayout) view.findViewById(R.id.lialay_main_layout);
        }
    }


    /**
     * Changes the caller makes to this list later only show after the adapter is told to refresh.
     */
    public ProductSubCategoryResponseAdapter(ArrayList<ProductCategoryResponse.Response> subCategoryList) {
        this.subCategoryList = subCategoryList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_product_sub_category_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // position runs from 0 to size minus 1, as bounded by getItemCount, so the get stays
        // within the list.
        final ProductCategoryResponse.Response subCategory = subCategoryList.get(position);
        holder.tv_sub_cat_name.setText(subCategory.getText());

        // A new listener is set on each bind, so a recycled row always acts on the item it shows
        // now.
        holder.lialay_main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                subCategory.getId();
                subCategory.getText();
            }
        });
    }

    @Override
    public int getItemCount() {
        return subCategoryList.size();
    }
}
