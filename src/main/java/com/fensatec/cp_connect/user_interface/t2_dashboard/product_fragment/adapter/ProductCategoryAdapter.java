/*
 * Shows each top-level category from the product tree response as a tab in a horizontal row and
 * keeps one tab highlighted through row_index. A click records the tab's position, redraws every
 * row so only that tab looks selected, hands the category's children and name to the fragment held
 * in ProductsFragment.productsFragment so it rebuilds the sub-category grid, and stores the name
 * in ConstKey.categeryHeader. row_index starts at 0, which matches the fragment first binding the
 * first category's children after loading.
 */
package com.fensatec.cp_connect.user_interface.t2_dashboard.product_fragment.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.user_interface.t2_dashboard.product_fragment.ProductsFragment;
import com.fensatec.cp_connect.user_interface.t2_dashboard.product_fragment.model.ProductResponse;
import com.fensatec.partnerportat2.R;

import java.util.List;

public class ProductCategoryAdapter extends RecyclerView.Adapter<ProductCategoryAdapter.MyViewHolder> {

    private List<ProductResponse.ResponseBean> categoryList;
    Context context;
    Typeface typeFaceRegular,typeFaceBold,typeFaceLight,typeFaceMedium;
    /**
     * Position of the tab drawn as selected, shared by all rows; only a click changes it.
     */
    int row_index = 0;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_product_cat_name;
        RelativeLayout rellay_cat_main;

        public MyViewHolder(View view) {
            super(view);
            tv_product_cat_name=(TextView) view.findViewById(R.id.tv_product_cat_name);
            rellay_cat_main=(RelativeLayout) view.findViewById(R.id.rellay_cat_main);
        }
    }


    public ProductCategoryAdapter(Context productCategFragment, List<ProductResponse.ResponseBean> categoryList) {
        this.context = productCategFragment;
        this.categoryList = categoryList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_product_category_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
            final ProductResponse.ResponseBean category = categoryList.get(position);
        holder.tv_product_cat_name.setText(category.getText());

        holder.rellay_cat_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is saved before notifyDataSetChanged so that the re-bind of every
                // row paints only this tab as selected and repaints the old one as unselected.
                row_index =position;
                notifyDataSetChanged();
                    // If the category has null or empty children, the fragment hides the grid and
                    // shows its no-record text.
                    ProductsFragment.productsFragment.fun_BindProductSubCategory(category.getChildren(),category.getText());
                ConstKey.categeryHeader =category.getText();
            }
        });

        // Both branches set the background and text colour because holders are recycled, and a row
        // reused from the selected tab would otherwise keep its look; -1 is the colour int
        // 0xFFFFFFFF, opaque white.
        if(row_index==position){
            Drawable myDrawable = context.getResources().getDrawable(R.drawable.tab_selected_background);
            holder.rellay_cat_main.setBackground(myDrawable);
            holder.tv_product_cat_name.setTextColor(-1);
        }
        else
        {
            Drawable myDrawable = context.getResources().getDrawable(R.drawable.background_category_un_selected);
            holder.rellay_cat_main.setBackground(myDrawable);
            holder.tv_product_cat_name.setTextColor(context.getResources().getColor(R.color.text_color_code));
        }

        holder.tv_product_cat_name.setTypeface(typeFaceMedium);
    }

    @Override
    public int getItemCount() {
        // The list comes straight from the response; the fragment only builds this adapter when
        // that list is non-null and non-empty.
        return categoryList.size();
    }
}
