/*
 * Binds a list of home category items to recycled rows showing a caption, like and favourite
 * counts, a thumbnail, and like, favourite and play icons. Taps are forwarded with the item, its
 * id and its position to the fragment held in HomeFragment.homeFragment, which handles the like
 * and favourite calls and opens videos, images or files. The list is kept by reference, so changes
 * the caller makes to it show up once the adapter is notified.
 */
package com.fensatec.cp_connect.user_interface.t2_dashboard.home_fragment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.fensatec.cp_connect.user_interface.t2_dashboard.home_fragment.HomeFragment;
import com.fensatec.cp_connect.user_interface.t2_dashboard.home_fragment.model.HomeCategoryListResponse;
import com.fensatec.partnerportat2.R;

import java.util.List;

/**
 * HomeCategoryListAdapter
 */
public class HomeCategoryListAdapter extends RecyclerView.Adapter<HomeCategoryListAdapter.MyViewHolder> {

    private List<HomeCategoryListResponse> itemList;
    Context context;
    /**
     * Looks up every child view once per inflated row, so onBindViewHolder only has to set values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_product_title, tv_fav_count,tv_like_count;
        ImageView image_view_product,img_liked,img_fav,img_play_video;
        RelativeLayout rellay_like;
        LinearLayout lilay_detail,lilay_fav;

        public MyViewHolder(View view) {
            super(view);
            tv_product_title = view.findViewById(R.id.tv_product_title);
            tv_fav_count = view.findViewById(R.id.tv_fav_count);
            tv_like_count = view.findViewById(R.id.tv_like_count);
            image_view_product = view.findViewById(R.id.image_view_product);
            rellay_like = view.findViewById(R.id.rellay_like);
            img_liked=(ImageView)view.findViewById(R.id.img_liked);
            img_fav=(ImageView)view.findViewById(R.id.img_fav);
            lilay_fav=(LinearLayout)view.findViewById(R.id.lilay_fav);
            img_play_video=(ImageView)view.findViewById(R.id.img_play_video);
            lilay_detail=(LinearLayout)view.findViewById(R.id.lilay_detail);

        }
    }


    public HomeCategoryListAdapter(Context context, List<HomeCategoryListResponse> itemList) {
        this.itemList = itemList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_home_category_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // A new options object is built on every bind; its placeholder shows while the thumbnail
        // loads.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.placeholder_trending_flash_sales);
        options.error(R.mipmap.placeholder_trending_flash_sales);

        final HomeCategoryListResponse item = itemList.get(position);
        holder.tv_product_title.setText(item.getCaption());
        holder.tv_like_count.setText("" + item.getLikecount());
        holder.tv_fav_count.setText("" + item.getFavouritecount());

        String url = item.getThubnailimageurl();

        Glide.with(holder.image_view_product.getContext())
                .setDefaultRequestOptions(options)
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .into(holder.image_view_product);

        // Rows are recycled, so each branch sets the state explicitly; dropping one would let a
        // row keep the icon of the item it showed before. The same holds for the like and
        // favourite icons below. The type name is matched ignoring case.
        if(item.getTypename().equalsIgnoreCase("Video")){
            holder.img_play_video.setVisibility(View.VISIBLE);
        }else{
            holder.img_play_video.setVisibility(View.GONE);
        }

        if(item.isIsliked()){
            holder.img_liked.setImageResource(R.drawable.ic_like_sm_selected);
        }else{
            holder.img_liked.setImageResource(R.drawable.ic_like_sm);
        }

        if(item.isIsfavourite()){
            holder.img_fav.setImageResource(R.drawable.ic_fevorite_sm_selected);
        }else{
            holder.img_fav.setImageResource(R.drawable.ic_fevorite_sm);
        }

        holder.rellay_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at this bind; if rows move without a rebind,
                // the fragment receives a stale position.
                HomeFragment.homeFragment.callLikeInsertAPI(item.getId(),position,item);

            }
        });
        holder.lilay_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeFragment.homeFragment.callFavouriteAPI(item.getId(),position,item);

            }
        });
        holder.lilay_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("Type name-->"+item.getTypename());
                System.out.println("File name url----->"+item.getFilenameurl());
                // Type names are compared ignoring case; a type other than Video, Image or File
                // leaves the tap without effect. Each branch passes the item's file URL, not the
                // thumbnail URL.
                if(item.getTypename().equalsIgnoreCase("Video")){
                    HomeFragment.homeFragment.funGoToDetailPage(item.getFilenameurl(),item.getId(),item);

                }else if(item.getTypename().equalsIgnoreCase("Image")){
                    System.out.println("Image url-->"+item.getFilenameurl());
                    HomeFragment.homeFragment.displayImage(item.getFilenameurl());
                }else if(item.getTypename().equalsIgnoreCase("File")){

                    System.out.println("Image url-->"+item.getFilenameurl());
                    HomeFragment.homeFragment.openPdfFileOrDocuments(item.getFilenameurl());

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the list's current size on each call, so the list must match what the adapter was
        // last notified about.
        return itemList.size();
    }
}
