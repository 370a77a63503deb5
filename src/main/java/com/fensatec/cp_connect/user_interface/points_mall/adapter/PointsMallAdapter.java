/*
 * Binds a list of points-mall items into RecyclerView rows, each showing the product name, its
 * points, a Glide-loaded image with a spinner until loading ends, and a stock label. The adapter
 * holds the list given to its constructor, and updateData appends to that same list before
 * redrawing every row. A tap on a row or on its stock label goes through the static
 * PointsMallActivity.pointsMallActivity reference, so that reference must be set before any row is
 * tapped.
 */
package com.fensatec.cp_connect.user_interface.points_mall.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.fensatec.cp_connect.user_interface.points_mall.PointsMallActivity;
import com.fensatec.cp_connect.user_interface.points_mall.model.PointsMallModel;
import com.fensatec.partnerportat2.R;

import java.util.List;

public class PointsMallAdapter extends RecyclerView.Adapter<PointsMallAdapter.MyViewHolder>{

    /**
     * The constructor stores the caller's list reference, so updateData's appends also change the
     * caller's list.
     */
    private List<PointsMallModel.ResponseBean> itemList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_item_name,tv_points;
        ImageView img_points_mall;
        LinearLayout lilay_main;
        TextView tv_in_stack;
        RelativeLayout re_lay_redeam;
        ProgressBar progress;


        public MyViewHolder(View view) {
            super(view);
            tv_item_name = (TextView) view.findViewById(R.id.tv_item_name);
            tv_points = (TextView) view.findViewById(R.id.tv_points);
            img_points_mall=(ImageView)view.findViewById(R.id.img_points_mall);
            lilay_main=(LinearLayout)view.findViewById(R.id.lilay_main);
            tv_in_stack=(TextView)view.findViewById(R.id.tv_in_stack);
            progress=(ProgressBar)view.findViewById(R.id.progress);

        }
    }


    public PointsMallAdapter(List<PointsMallModel.ResponseBean> itemList) {
        this.itemList = itemList;
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_points_mall_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // The same placeholder is shown while the image loads and again if loading fails.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.placeholder_product_small);
        requestOptions.error(R.mipmap.placeholder_product_small);

        final PointsMallModel.ResponseBean bean = itemList.get(position);
        holder.tv_item_name.setText(bean.getProduct());
        // Adding the empty string turns the points value into text, because setText with a bare
        // int would treat it as a string resource id.
        holder.tv_points.setText(""+bean.getPoints());
        // The spinner is shown on every bind because a recycled row may have hidden it for an
        // earlier item. Both listener callbacks hide it, whether the image loads or fails.
        holder.progress.setVisibility(View.VISIBLE);
        Glide.with(holder.img_points_mall.getContext()).setDefaultRequestOptions(requestOptions).load(bean.getImageurl()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                holder.progress.setVisibility(View.GONE);
                // Returning false lets Glide still put the error placeholder into the view.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.progress.setVisibility(View.GONE);
                // Returning false lets Glide set the loaded drawable itself.
                return false;
            }
        }).into(holder.img_points_mall);

        // Both branches set text and background, so a recycled row never keeps the previous item's
        // label. Out-of-stock rows stay clickable.
        if (bean.isInstock()){
            holder.tv_in_stack.setText("Redeem");
            holder.tv_in_stack.setBackgroundResource(R.drawable.in_stock_background);
        }else{
            holder.tv_in_stack.setText("Out of Stock");
            holder.tv_in_stack.setBackgroundResource(R.drawable.out_of_stock_background);
        }


        // position is the index at bind time. It stays valid because updateData only appends and
        // then rebinds all rows.
        holder.lilay_main.setOnClickListener(v -> {
            PointsMallActivity.pointsMallActivity.goToPointsMallDetailsPage(bean,position);

        });

        holder.tv_in_stack.setOnClickListener(v -> {
            PointsMallActivity.pointsMallActivity.goToPointsMallDetailsPage(bean,position);

        });

    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Appends each item of list in order and keeps the existing ones, then redraws all rows.
     * Duplicates are not filtered, and a null list throws on size().
     */
    public void updateData(List<PointsMallModel.ResponseBean> list) {
        System.out.println("Size-->"+list.size());
        for (int i=0;i<list.size();i++){
            PointsMallModel.ResponseBean bean=list.get(i);
            itemList.add(bean);
        }
        notifyDataSetChanged();

    }
}
