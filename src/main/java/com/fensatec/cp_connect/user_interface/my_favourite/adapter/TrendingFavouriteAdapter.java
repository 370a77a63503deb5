/*
 * Lists favourited trending items. Each row shows the item's name, a Glide-loaded thumbnail with a
 * spinner over it, and a play badge that appears only for video entries. The file type on each
 * model decides both the badge and what a row tap opens: a video player or a document viewer for
 * the file URL, or an image display for the image URL. The favourite icon passes the bind-time
 * position and the item id to the activity so it can remove the entry. Every action goes through
 * the static MyFavouriteActivity.myFavouriteActivity reference.
 */
package com.fensatec.cp_connect.user_interface.my_favourite.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.user_interface.my_favourite.MyFavouriteActivity;
import com.fensatec.cp_connect.user_interface.my_favourite.model.MyFavouriteProductModel;
import com.fensatec.partnerportat2.R;

import java.util.List;

public class TrendingFavouriteAdapter extends RecyclerView.Adapter<TrendingFavouriteAdapter.MyViewHolder> {

    /**
     * The constructor stores this list by reference. getItemCount and every bind read it directly,
     * so changes made by the activity appear only after the adapter is notified.
     */
    private List<MyFavouriteProductModel> favouriteList;

    String createdDate;
    public TrendingFavouriteAdapter(List<MyFavouriteProductModel> favouriteList) {
        this.favouriteList = favouriteList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_my_favourite_trending_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final MyFavouriteProductModel favourite = favouriteList.get(position);

        // The small product placeholder is used both while loading and when loading fails, so a
        // row never shows an empty thumbnail.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.placeholder_product_small);
        options.error(R.mipmap.placeholder_product_small);

        holder.tv_project_name.setText(favourite.getNameofitem());

        // The spinner is shown again on every bind because a recycled holder may have it hidden.
        // Each of the listener callbacks hides it and returns false, so Glide still fills the
        // ImageView.
        holder.progress.setVisibility(View.VISIBLE);
        // The thumbnail is loaded from getItemimageurl, while videos and documents are later
        // opened from getFilenameurl.
        Glide.with(holder.img_project_img.getContext()).setDefaultRequestOptions(options)
                .load(favourite.getItemimageurl()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                holder.progress.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                holder.progress.setVisibility(View.GONE);
                return false;
            }
        }).into(holder.img_project_img);

        // Both branches set the badge's visibility because a recycled holder would otherwise keep
        // the badge from an earlier video row.
        if (favourite.getFiletype() == ConstKey.videoTypeId) {
            holder.img_play_video.setVisibility(View.VISIBLE);
        } else {
            holder.img_play_video.setVisibility(View.GONE);
        }

        // The bind-time position and the item id go to the trending-specific remove call on the
        // activity, which is separate from the one used for the product list.
        holder.fav_prod_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyFavouriteActivity.myFavouriteActivity.unFavouriteTrendingProduct(position, favourite.getId());
            }
        });
        holder.lilay_main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("id type-->" + favourite.getIdtype());

                // Only the branch whose id matches the file type runs, so a file type that matches
                // none of the three ids makes the tap do nothing. Video and document both pass
                // "N/A" as the third argument.
                if (favourite.getFiletype() == ConstKey.videoTypeId) {
                    MyFavouriteActivity.myFavouriteActivity.playVideoActivity(favourite.getNameofitem(), favourite.getFilenameurl(), "N/A");
                } else if (favourite.getFiletype() == ConstKey.imageidTypeId) {
                    // Images open from the same URL the thumbnail was loaded from, not from the
                    // file URL.
                    MyFavouriteActivity.myFavouriteActivity.displayImage(favourite.getItemimageurl());
                } else if (favourite.getFiletype() == ConstKey.documentidTypeId) {
                    MyFavouriteActivity.myFavouriteActivity.openDocumentActivity(favourite.getNameofitem(), favourite.getFilenameurl(), "N/A");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return favouriteList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView genre;
        public TextView year;
        public TextView tv_project_name;
        ImageView img_project_img;
        LinearLayout lilay_main_layout;
        ImageView img_play_video;
        ImageView fav_prod_;
        ProgressBar progress;

        /**
         * Only the views that binding uses are looked up, once per created row.
         */
        public MyViewHolder(View view) {
            super(view);
            tv_project_name = (TextView) view.findViewById(R.id.tv_project_name);
            img_project_img = (ImageView) view.findViewById(R.id.img_project_img);
            lilay_main_layout = (LinearLayout) view.findViewById(R.id.lilay_main_layout);
            img_play_video = (ImageView) view.findViewById(R.id.img_play_video);
            fav_prod_ = (ImageView) view.findViewById(R.id.fav_prod_);
            progress = (ProgressBar) view.findViewById(R.id.progress);

        }
    }
}
