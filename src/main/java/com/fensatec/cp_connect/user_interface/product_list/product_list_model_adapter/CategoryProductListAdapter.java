/*
 * Shows a list of products, each row with a model number, a short description and a small image
 * loaded through Glide, with a spinner until the load ends. Tapping a row passes the whole product
 * bean to ProductListActivity through its static productListActivity field, which must be set
 * before a tap. updateData appends further results to the same list the adapter was built with and
 * redraws every row, so the adapter can keep growing as more results arrive.
 */
package com.fensatec.cp_connect.user_interface.product_list.product_list_model_adapter;

import android.content.Context;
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
import com.fensatec.partnerportat2.R;

import java.util.List;

public class CategoryProductListAdapter extends RecyclerView.Adapter<CategoryProductListAdapter.MyViewHolder> {

    /**
     * Held by reference and grown in place by updateData, so whoever passed it in sees the added
     * items too.
     */
    private List<CategoryProductListResponse.ResponseBean> productList;
    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_model_number, tv_short_desc;
        ImageView image_prod_subcat;
        LinearLayout lialay_main_layout;
        ProgressBar progress;

        public MyViewHolder(View view) {
            super(view);
            tv_model_number = (TextView) view.findViewById(R.id.tv_model_number);
            tv_short_desc = (TextView) view.findViewById(R.id.tv_short_desc);
            image_prod_subcat = (ImageView) view.findViewById(R.id.image_prod_subcat);
            lialay_main_layout = (LinearLayout) view.findViewById(R.id.lialay_main_layout);
            progress = (ProgressBar) view.findViewById(R.id.progress);
        }
    }


    /**
     * The context is only stored here; the row layout is inflated from the parent's context
     * instead.
     */
    public CategoryProductListAdapter(Context mcontext, List<CategoryProductListResponse.ResponseBean> productList) {
        this.productList = productList;
        this.context = mcontext;
    }

    Typeface typeFaceBold, typeFaceMedium, typeFaceLight, typeFaceRegular;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the inflated row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_category_product_list_item, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Final so the click listener can capture it; the listener is set again on each bind, so a
        // recycled row opens the product it currently shows.
        final CategoryProductListResponse.ResponseBean product = productList.get(position);
        // Concatenating with an empty string turns a null field into the text "null" instead of
        // passing null to setText.
        holder.tv_model_number.setText("" + product.getModelnumber());
        holder.tv_short_desc.setText("" + product.getShortdescription());

        // The same small placeholder covers both the loading state and a failed load.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.placeholder_product_small);
        requestOptions.error(R.mipmap.placeholder_product_small);

        // Shown before the request and hidden by whichever callback fires, so a recycled row never
        // keeps a stale spinner state.
        holder.progress.setVisibility(View.VISIBLE);
        Glide.with(holder.image_prod_subcat.getContext())
                .setDefaultRequestOptions(requestOptions)
                .load(product.getShortimagepath())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        holder.progress.setVisibility(View.GONE);
                        // Returning false lets Glide still apply the error drawable to the view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progress.setVisibility(View.GONE);
                        // Returning false lets Glide put the loaded drawable into the view itself.
                        return false;
                    }
                })
                .into(holder.image_prod_subcat);


        holder.lialay_main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the full bean, not just its id, so the detail screen receives every field
                // of the product.
                ProductListActivity.productListActivity.callProductDetalPage(product);
            }
        });

        holder.tv_model_number.setTypeface(typeFaceMedium);
        holder.tv_short_desc.setTypeface(typeFaceRegular);

    }

    @Override
    public int getItemCount() {
        return productList.size();
    }

    /**
     * Appends the new items in order without removing duplicates, then redraws all rows; for
     * example, 10 shown plus 5 new gives a count of 15. A null argument fails at size().
     */
    public void updateData(List<CategoryProductListResponse.ResponseBean> responseBeanList) {
        System.out.println("Size-->"+responseBeanList.size());
        for (int i = 0; i < responseBeanList.size(); i++) {
            CategoryProductListResponse.ResponseBean responseBean = responseBeanList.get(i);
            productList.add(responseBean);
        }
        // Redraws the whole list, not just the added range, so every visible row is bound again.
        notifyDataSetChanged();
    }


}
