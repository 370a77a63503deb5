/*
 * Fills the two-column sub-category grid with the children of the selected category, showing each
 * one's name and an image loaded with Glide, with a spinner visible until that load ends either
 * way. A click on a tile chooses the next screen: a sub-category that has children of its own goes
 * through the fragment's funGoToProductListPage, which opens ProductChildrenListActivity with the
 * category name, sub-category name and id, and its children are also kept in the static
 * childrenBeans. A sub-category without children opens ProductListActivity directly with its id
 * and name.
 */
package com.fensatec.cp_connect.user_interface.t2_dashboard.product_fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.fensatec.cp_connect.user_interface.product_list.ProductListActivity;
import com.fensatec.cp_connect.user_interface.t2_dashboard.product_fragment.ProductsFragment;
import com.fensatec.cp_connect.user_interface.t2_dashboard.product_fragment.model.ProductResponse;
import com.fensatec.partnerportat2.R;

import java.util.List;

public class ProductSubCategoryAdapter extends RecyclerView.Adapter<ProductSubCategoryAdapter.MyViewHolder> {

    private List<ProductResponse.ResponseBean.ChildrenBean> subCategoryList;
    Context context;
    Typeface typeFaceRegular,typeFaceBold,typeFaceLight,typeFaceMedium;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_sub_cat_name;
        LinearLayout lialay_main_layout;
        ImageView image_prod_subcat;
        ProgressBar progress;

        public MyViewHolder(View view) {
            super(view);
            tv_sub_cat_name=(TextView) view.findViewById(R.id.tv_sub_cat_name);
            lialay_main_layout=(LinearLayout) view.findViewById(R.id.lialay_main_layout);
            image_prod_subcat=(ImageView) view.findViewById(R.id.image_prod_subcat);
            progress=(ProgressBar) view.findViewById(R.id.progress);
        }

    }

    /**
     * Static, so it outlives the adapter and is shared by all instances; it holds the children of
     * the last clicked sub-category that had any.
     */
    public static List<ProductResponse.ResponseBean.ChildrenBean> childrenBeans;

    public ProductSubCategoryAdapter(Context productCategFragment, List<ProductResponse.ResponseBean.ChildrenBean> subCategoryList) {
        this.subCategoryList = subCategoryList;
        this.context = productCategFragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_product_sub_category_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ProductResponse.ResponseBean.ChildrenBean subCategory = subCategoryList.get(position);
        holder.tv_sub_cat_name.setText(subCategory.getText());
        // The same placeholder image is shown while loading and when loading fails, so a tile
        // never ends up empty.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.placeholder_two_col);
        requestOptions.error(R.mipmap.placeholder_two_col);

        System.out.println("Product image url---------" + subCategory.getImage());
        // The spinner is shown again on every bind because a recycled holder may still have it
        // hidden from an earlier load.
        holder.progress.setVisibility(View.VISIBLE);
        Glide.with(holder.image_prod_subcat.getContext())
                .setDefaultRequestOptions(requestOptions)
                .load(subCategory.getImage()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false leaves Glide to put the error drawable into the target itself;
                // this callback only hides the spinner.
                holder.progress.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false lets Glide set the loaded drawable on the ImageView as usual.
                holder.progress.setVisibility(View.GONE);
                return false;
            }
        }).into(holder.image_prod_subcat);

        System.out.println("Sub cat Image-->" + subCategory.getImage());

        holder.lialay_main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty children list counts as having no children and takes the direct
                // ProductListActivity path.
                if (null != subCategory.getChildren() && subCategory.getChildren().size() > 0) {
                    // The children are passed along, but the fragment only prints their count; the
                    // screen it opens gets the names and id as extras.
                    ProductsFragment.productsFragment.funGoToProductListPage(subCategory.getId(), subCategory.getText(),subCategory.getChildren());
                    childrenBeans=subCategory.getChildren();
                } else {
                    System.out.println("Sorry children is not available");
                    // context is the one given to the constructor, the fragment's activity, so the
                    // activity is started from it.
                    Intent intent = new Intent(context, ProductListActivity.class);
                    intent.putExtra("key_subcat_id", subCategory.getId());
                    intent.putExtra("key_subcat_name", subCategory.getText());
                    context.startActivity(intent);
                }
            }
        });
        holder.tv_sub_cat_name.setTypeface(typeFaceMedium);
    }

    @Override
    public int getItemCount() {
        // Row count is the size of the list the fragment bound, which it only passes in when it is
        // non-null and non-empty.
        return subCategoryList.size();
    }
}
