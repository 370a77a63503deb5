/*
 * Feeds a ViewPager one page per flash sale entry, each page an image loaded with Glide from the
 * entry's file URL, with a progress bar shown until the load ends. The page view itself serves as
 * the key object, which isViewFromObject checks by identity and destroyItem removes.
 */
package com.fensatec.cp_connect.user_interface.t2_dashboard.home_fragment.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.fensatec.cp_connect.user_interface.t2_dashboard.home_fragment.model.SupportFlashSaleResponse;
import com.fensatec.partnerportat2.R;

import java.util.List;

/**
 * ImageSliderAdapte
 */
public class ImageSliderAdapte extends PagerAdapter {

    private LayoutInflater layoutInflater;
    private Context context;
    List<SupportFlashSaleResponse.ResponseBean> arrayList;
    public ImageSliderAdapte(Context context, List<SupportFlashSaleResponse.ResponseBean> arrayList)
    {
        this.context = context;
        this.arrayList=arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the page view itself as its key.
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.placeholder_trending_flash_sales);
        options.error(R.mipmap.placeholder_trending_flash_sales);
        // The inflater is fetched from the context on each call; inflating with a null parent
        // means the layout root's own layout params are not applied.
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.row_offer_slider_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_view_slider);
        final ProgressBar progress = (ProgressBar) view.findViewById(R.id.progress);

        Glide.with(context)
                .setDefaultRequestOptions(options)
                .load(arrayList.get(position).getFilenameurl())
                .listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // The progress bar is hidden whether the load succeeds or fails; returning true on
                // failure stops Glide from passing the failure on to the target.
                progress.setVisibility(View.GONE);
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progress.setVisibility(View.GONE);
                return false;
            }
        }).into(imageView);


        ViewPager vp = (ViewPager) container;
        // Each new page is inserted at child index 0 of the pager.
        vp.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager vp = (ViewPager) container;
        View view = (View) object;
        // Removes the same view that instantiateItem returned for this position.
        vp.removeView(view);
    }
}
