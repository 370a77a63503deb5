/*
 * Shows one image full screen with zoom. The URL comes from the "key_image_url" extra and Glide
 * loads it into the TouchImageView, showing a placeholder image while loading and if loading
 * fails; zoom is capped at four times. The back image closes the screen.
 */
package com.fensatec.cp_connect.user_interface.display_image;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.zoom_image.TouchImageView;
import com.fensatec.partnerportat2.R;
import com.jsibbold.zoomage.ZoomageView;

public class ShowImageActivity extends AppCompatActivity {
    TouchImageView imageview_product;
    ImageView img_back, imgShow;
    RequestOptions requestOptions;
    String imgUrl;
    ZoomageView ImageZoomageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_show_image_activity);
        Utility.changeStatusBarColor(this);
        final Intent intent = getIntent();
        // RequestOptions calls return the configured options, so each result is assigned back; the
        // same placeholder serves as both the loading and the error image.
        requestOptions = new RequestOptions();
        requestOptions = requestOptions.placeholder(R.mipmap.placeholder_trending_flash_sales);
        requestOptions = requestOptions.error(R.mipmap.placeholder_trending_flash_sales);
        imageview_product = findViewById(R.id.imageview_product);
        ImageZoomageView = findViewById(R.id.imageViewImageFullScreen);
        img_back = findViewById(R.id.img_back);
        imgShow = findViewById(R.id.imgShow);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Without this extra nothing is loaded and the image view keeps whatever the layout gives
        // it.
        imgUrl = intent.getStringExtra("key_image_url");
        if(imgUrl!= null) {
            // Any exception raised while starting the load is printed and otherwise ignored, so
            // the screen stays open.
            try {
                Glide.with(ImageZoomageView.getContext()).load(imgUrl).apply(requestOptions).into(imageview_product);
                // Lets the user zoom up to four times the fitted image size.
                imageview_product.setMaxZoom(4f);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
