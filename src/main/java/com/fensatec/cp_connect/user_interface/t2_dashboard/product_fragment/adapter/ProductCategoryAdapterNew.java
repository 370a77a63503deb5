/*
 * Draws a horizontal tab row from ProductCategoryMain.ProductCategoryList items in the same way as
 * ProductCategoryAdapter, with one tab highlighted by row_index. A click moves the highlight and
 * passes only the size of the category's headerListChildren to ProductsFragment.callSubCategory,
 * which prints it. Unselected tabs get dark grey text instead of a colour resource.
 */
package com.fensatec.cp_connect.user_interface.t2_dashboard.product_fragment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.user_interface.t2_dashboard.product_fragment.ProductsFragment;
import com.fensatec.cp_connect.user_interface.t2_dashboard.product_fragment.model.ProductCategoryMain;
import com.fensatec.partnerportat2.R;

import java.util.ArrayList;

public class ProductCategoryAdapterNew extends RecyclerView.Adapter<ProductCategoryAdapterNew.MyViewHolder> {

    ArrayList<ProductCategoryMain.ProductCategoryList> categoryList;
    Context context;
    /**
     * Index of the highlighted tab; starts at 0, so the first tab shows as selected before any
     * click.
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


    public ProductCategoryAdapterNew(Context productCategFragment, ArrayList<ProductCategoryMain.ProductCategoryList> categoryList) {
        this.categoryList = categoryList;
        this.context = productCategFragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_product_category_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ProductCategoryMain.ProductCategoryList category = categoryList.get(position);
        holder.tv_product_cat_name.setText(category.getText());

        holder.rellay_cat_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storing the position and then refreshing every row moves the highlight: the old
                // tab is re-bound into the unselected branch and the clicked one into the selected
                // branch.
                row_index =position;
                notifyDataSetChanged();
                // Only the child count is passed, for example 4 for a category with four entries
                // in headerListChildren; the grid is not rebound here.
                ProductsFragment.productsFragment.callSubCategory(category.headerListChildren.size());


            }
        });

        // Every bind sets both background and text colour, so a recycled row never keeps the
        // previous row's selected state.
        if(row_index==position){
            Drawable myDrawable = context.getResources().getDrawable(R.drawable.tab_selected_background);
            holder.rellay_cat_main.setBackground(myDrawable);
            holder.tv_product_cat_name.setTextColor(-1);
        }
        else
        {
            Drawable myDrawable = context.getResources().getDrawable(R.drawable.background_category_un_selected);
            holder.rellay_cat_main.setBackground(myDrawable);
            holder.tv_product_cat_name.setTextColor(Color.DKGRAY);
        }
    }

    @Override
    public int getItemCount() {
        // categoryList must be non-null, since its size is read directly.
        return categoryList.size();
    }
}
