/*
 * Shows the user's favourite products as a RecyclerView list, where each row has a name and a
 * Glide-loaded picture with a spinner over it until the load ends. The adapter only reads the list
 * it is given. onCreateViewHolder inflates a row, its holder looks up the views once, and
 * onBindViewHolder fills them for each position. Taps go to the activity through the static
 * MyFavouriteActivity.myFavouriteActivity reference: the picture or the row opens the product
 * details, and the favourite icon asks the activity to remove the entry.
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
import com.fensatec.cp_connect.user_interface.my_favourite.MyFavouriteActivity;
import com.fensatec.cp_connect.user_interface.my_favourite.model.MyFavouriteProductModel;
import com.fensatec.partnerportat2.R;

import java.util.List;

public class MyFavouriteProductAdapter extends RecyclerView.Adapter<MyFavouriteProductAdapter.MyViewHolder> {

    /**
     * The constructor stores this list by reference, and getItemCount reads its current size. If
     * the activity changes the list, it has to notify the adapter before the RecyclerView rebinds.
     */
    private List<MyFavouriteProductModel> favouriteList;

    public MyFavouriteProductAdapter(List<MyFavouriteProductModel> favouriteList) {
        this.favouriteList = favouriteList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_my_favourite_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // One placeholder image covers both a load in progress and a failed load, so a broken or
        // empty URL leaves the placeholder in place rather than an empty ImageView.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.placeholder_two_col);
        options.error(R.mipmap.placeholder_two_col);

        final MyFavouriteProductModel favourite = favouriteList.get(position);
        holder.tv_model_number.setText(favourite.getNameofitem());


        // The spinner is shown again on every bind because a recycled holder may still have it
        // hidden from the row it showed before; each of the two listener callbacks hides it.
        holder.progress.setVisibility(View.VISIBLE);
        Glide.with(holder.image_prod.getContext()).setDefaultRequestOptions(options)
                .load(favourite.getFilenameurl()).listener(new RequestListener<Drawable>() {
            // Both callbacks return false, so Glide still sets the loaded drawable or the error
            // placeholder into image_prod itself.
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
        }).into(holder.image_prod);

        // The picture and the whole row both pass the id and the file URL to the same details
        // call, so a tap anywhere on the item opens the details page.
        holder.image_prod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyFavouriteActivity.myFavouriteActivity.goToProductDetailsPage(favourite.getId(), favourite.getFilenameurl());
            }
        });
        holder.img_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time goes along with the id so the activity can
                // find which row to take out of the list.
                MyFavouriteActivity.myFavouriteActivity.unFavourite(position, favourite.getId());
            }
        });
        holder.lialay_main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyFavouriteActivity.myFavouriteActivity.goToProductDetailsPage(favourite.getId(), favourite.getFilenameurl());
            }
        });
    }

    @Override
    public int getItemCount() {
        return favouriteList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView genre;
        public TextView tv_short_desc;
        public TextView tv_model_number;
        ImageView image_prod;
        LinearLayout lialay_main_layout;
        ImageView img_fav;
        ProgressBar progress;

        /**
         * Each view is looked up once when the row is created, so binding never searches the
         * layout again.
         */
        public MyViewHolder(View view) {
            super(view);
            tv_model_number = (TextView) view.findViewById(R.id.tv_model_number);
            image_prod = (ImageView) view.findViewById(R.id.image_prod);
            lialay_main_layout = (LinearLayout) view.findViewById(R.id.lialay_main_layout);
            img_fav = (ImageView) view.findViewById(R.id.img_fav);
            progress = (ProgressBar) view.findViewById(R.id.progress);
        }
    }
}
