/*
 * Shows trending products in recycled rows with the model number and a Glide-loaded image, with a
 * progress bar covering each load. A tap on a row asks the fragment held in
 * HomeFragment.homeFragment to open the product's detail page with its id and image path. This
 * adapter takes no context; Glide gets one from the row's image view.
 */
package com.fensatec.cp_connect.user_interface.t2_dashboard.home_fragment.adapter;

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
import com.fensatec.cp_connect.user_interface.t2_dashboard.home_fragment.HomeFragment;
import com.fensatec.cp_connect.user_interface.t2_dashboard.home_fragment.model.TrendingProductListResponse;
import com.fensatec.partnerportat2.R;

import java.util.List;

/**
 * TrendingProductAdapter
 */
public class TrendingProductAdapter extends RecyclerView.Adapter<TrendingProductAdapter.MyViewHolder> {

    /**
     * Kept by reference; getItemCount reads its size on each call.
     */
    private List<TrendingProductListResponse.ResponseBean> productList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_product_name;
        ImageView iv_trending;
        LinearLayout lilay_main;
        ProgressBar progress;

        public MyViewHolder(View view) {
            super(view);
            iv_trending = (ImageView) view.findViewById(R.id.iv_trending);
            tv_product_name = view.findViewById(R.id.tv_product_name);
            lilay_main = view.findViewById(R.id.lilay_main);
            progress = view.findViewById(R.id.progress);
        }
    }


    public TrendingProductAdapter(List<TrendingProductListResponse.ResponseBean> productList) {
        this.productList = productList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_trending_products_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A new options object is built on every bind with the small product placeholder.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.placeholder_product_small);
        options.error(R.mipmap.placeholder_product_small);

        final TrendingProductListResponse.ResponseBean product = productList.get(position);
        holder.tv_product_name.setText(product.getModelnumber());
        String url = product.getShortimagepath();
        // Shown again on every bind because a recycled row may have hidden it after an earlier
        // load; both listener callbacks hide it.
        holder.progress.setVisibility(View.VISIBLE);
        // Returning false from onResourceReady lets Glide set the drawable; returning true from
        // onLoadFailed marks the failure handled, so the target does not act on it.
        Glide.with(holder.iv_trending.getContext()).setDefaultRequestOptions(options).load(url).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                holder.progress.setVisibility(View.GONE);
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.progress.setVisibility(View.GONE);
                return false;
            }
        }).into(holder.iv_trending);

        holder.lilay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the product id together with the same short image path used for the
                // thumbnail; the call relies on HomeFragment.homeFragment referring to a live
                // fragment.
                HomeFragment.homeFragment.callProductDetailsPage(product.getProductid(),product.getShortimagepath());
            }
        });
    }

    @Override
    public int getItemCount() {
        return productList.size();
    }
}
