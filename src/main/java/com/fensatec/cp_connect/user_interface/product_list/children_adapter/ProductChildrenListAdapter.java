/*
 * Shows the child categories of a product category as a scrolling list of rows, each with the
 * child's name and an image loaded through Glide. A spinner in each row stays visible until the
 * image load succeeds or fails. Tapping a row hands that child's text and id to
 * ProductChildrenListActivity through its static childrenListActivity field, so that field must be
 * set before any row is tapped. The adapter keeps the list it was given and reads it on every bind
 * and count.
 */
package com.fensatec.cp_connect.user_interface.product_list.children_adapter;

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
import com.fensatec.cp_connect.user_interface.product_list.ProductChildrenListActivity;
import com.fensatec.cp_connect.user_interface.t2_dashboard.product_fragment.model.ProductResponse;
import com.fensatec.partnerportat2.R;

import java.util.List;

public class ProductChildrenListAdapter extends RecyclerView.Adapter<ProductChildrenListAdapter.MyViewHolder> {

    /**
     * The caller's list is kept by reference, so later changes to it appear here once the adapter
     * is notified.
     */
    private List<ProductResponse.ResponseBean.ChildrenBean> subCategoryList;

    /**
     * Looks up the row's views once, when the holder is created, so that a recycled row can be
     * rebound without searching its layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_sub_cat_name;
        LinearLayout lialay_main_layout;
        ImageView  image_prod_subcat ;
        ProgressBar progress;

        public MyViewHolder(View view) {
            super(view);
            tv_sub_cat_name = (TextView) view.findViewById(R.id.tv_sub_cat_name);
            lialay_main_layout = (LinearLayout) view.findViewById(R.id.lialay_main_layout);
            image_prod_subcat = (ImageView) view.findViewById(R.id.image_prod_subcat);
             progress = (ProgressBar) view.findViewById(R.id.progress);
        }
    }


    /**
     * The list must not be null, since getItemCount calls size() on it.
     */
    public ProductChildrenListAdapter(List<ProductResponse.ResponseBean.ChildrenBean> subCategoryList) {
        this.subCategoryList = subCategoryList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params are resolved against the RecyclerView,
        // and attachToRoot is false because the RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_product_children_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Declared final so the click listener below can capture it; because the listener is
        // replaced on every bind, a recycled row opens the child it now shows rather than an
        // earlier one.
        final ProductResponse.ResponseBean.ChildrenBean subCategory = subCategoryList.get(position);
        holder.tv_sub_cat_name.setText(subCategory.getText());

        // The same small placeholder is used while the image loads and when the load fails, so a
        // missing or broken image URL still fills the slot.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.placeholder_product_small);
        requestOptions.error(R.mipmap.placeholder_product_small);

        // The spinner is shown before each request and hidden in either callback, so it also
        // resets on rows that were recycled mid-load.
        holder.progress.setVisibility(View.VISIBLE);
        Glide.with(holder.image_prod_subcat.getContext())
                .setDefaultRequestOptions(requestOptions)
                .load(subCategory.getImage())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.progress.setVisibility(View.GONE);
                        // Returning false lets Glide go on to set the error drawable on the image
                        // view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progress.setVisibility(View.GONE);
                        // Returning false lets Glide place the loaded drawable into the image view
                        // as usual.
                        return false;
                    }
                })
                .into(holder.image_prod_subcat);

        holder.lialay_main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the child's display text and id, in that order, to the activity that opens
                // the next product list.
                ProductChildrenListActivity.childrenListActivity.callProductListactivity( subCategory.getText(),subCategory.getId());
            }
        });

    }

    @Override
    public int getItemCount() {
        return subCategoryList.size();
    }
}
