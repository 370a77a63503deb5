/*
 * Shows one product's details screen. It reads the product id and image URL from the launching
 * intent, then loads details, features and specifications through three chained GET calls, each
 * started from the previous call's success. The product id, the session user id and the device's
 * ANDROID_ID are kept in fields and reused by every request, including the like and favourite
 * POSTs sent from the two buttons. A successful like reloads the whole chain so counts and icons
 * refresh, while a favourite does not. A failure at any step stops the dialog and ends the chain.
 */
package com.fensatec.cp_connect.user_interface.product_details;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.product_details.adapter.ProductFeatureAdapter;
import com.fensatec.cp_connect.user_interface.product_details.adapter.ProductSpecificationAdapter;
import com.fensatec.cp_connect.user_interface.product_details.model.ProductFeatureResponse;
import com.fensatec.cp_connect.user_interface.product_details.model.ProductSpecificationResponse;
import com.fensatec.partnerportat2.R;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ProductDetailsActivity extends AppCompatActivity {

    TextView tv_product_path,tv_page_title,tv_feature,tv_specification,tv_model_number,tv_description;
    ImageView img_prod_img;
    RelativeLayout rel_lay_like,rel_lay_favourite;
    ImageView image_view_favourite,img_view_prod_like;
    TextView tv_product_favourite_count,tv_product_like_count;
    Typeface typeFaceRegular,typeFaceBold,typeFaceLight,typeFaceMedium;
    RecyclerView rcv_product_feature,rcv_product_specification;
    LinearLayout lilay_back;
    /**
     * Read once in onCreate and sent in the detail query and in both POST bodies.
     */
    String deviceId;
    int userId;
    /**
     * Set from the intent extra. It stays 0 when the extra is absent, and that 0 is still sent to
     * every endpoint.
     */
    int productId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_details_activity_layout);
        Utility.changeStatusBarColor(this);
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        userId= SessionManager.getSaveInt(ConstKey.KEY_USER_ID,ProductDetailsActivity.this);
        // Views must be found before getIntentData, which loads into img_prod_img and whose
        // callbacks write to the text views. btnClickEvent likewise needs the two button layouts
        // to be set.
        funGetId();
        getIntentData();
        btnClickEvent();
    }

    private void funGetId() {

        rel_lay_favourite=(RelativeLayout) findViewById(R.id.rel_lay_favourite);
        rel_lay_like=(RelativeLayout) findViewById(R.id.rel_lay_like);
        image_view_favourite=(ImageView) findViewById(R.id.image_view_favourite);
        img_view_prod_like=(ImageView) findViewById(R.id.img_view_prod_like);
        tv_product_favourite_count=(TextView) findViewById(R.id.tv_product_favourite_count);
        tv_product_like_count=(TextView) findViewById(R.id.tv_product_like_count);
        tv_page_title=(TextView) findViewById(R.id.tv_page_title);
        tv_product_path=(TextView) findViewById(R.id.tv_product_path);
        tv_feature=(TextView) findViewById(R.id.tv_feature);
        tv_specification=(TextView) findViewById(R.id.tv_specification);
        tv_model_number=(TextView) findViewById(R.id.tv_model_number);
        tv_description=(TextView) findViewById(R.id.tv_description);
        img_prod_img=(ImageView) findViewById(R.id.img_prod_img);
        rcv_product_feature=(RecyclerView) findViewById(R.id.rcv_product_feature);
        rcv_product_specification=(RecyclerView) findViewById(R.id.rcv_product_specification);
        lilay_back=(LinearLayout) findViewById(R.id.lilay_back);


        // The back arrow closes the screen and returns no result.
        lilay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void getIntentData() {
        Intent intent = getIntent();
        // Without an intent, neither the image nor any data is loaded.
        if (intent!=null){
            productId =  intent.getIntExtra("key_product_id",0);
            System.out.println("Selected product id--->"+ productId);
            String stringExtra = intent.getStringExtra("key_product_image");

            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.mipmap.placeholder_two_col);
            requestOptions.error(R.mipmap.placeholder_two_col);

            // The image comes from the intent and not from the details response, so it can appear
            // before the request returns.
            Glide.with(this).setDefaultRequestOptions(requestOptions).load(stringExtra).into(img_prod_img);

            callProductDetailAPI(productId);
        }
    }

    private void callProductDetailAPI(int productId) {
        Progress.startProgress(ProductDetailsActivity.this);
        // The query carries the product, user and device ids. isDeletedRequired is always false
        // here.
        T2API.GET_REQUEST("api/T2PartnerProduct/ProductDetailById?productid="+productId+"&userid="+userId+"&deviceid="+deviceId+"&isDeletedRequired=false", ProductDetailsActivity.this,
                new T2Api_Responce_Handler() {
                    @Override
                    public void success(JSONObject responce) {
                        Progress.stopDialog();
                        String s = responce.toString();
                        System.out.println("Product Details response-->"+responce);
                        // Gson replaces this empty instance on the next line, matching JSON keys
                        // to ProductDetailsResponse fields by name.
                        ProductDetailsResponse productDetailsResponse=new ProductDetailsResponse();
                        productDetailsResponse= new Gson().fromJson(s, ProductDetailsResponse.class);
                        if (productDetailsResponse!=null){
                            updateUi(productDetailsResponse);
                        }
                        // Features are requested even when the details were null or empty, so the
                        // chain does not depend on updateUi.
                        callProductFeaturesAPI(productId);
                    }

                    @Override
                    public void failure(String failureMessage) {
                        // On failure the dialog closes and neither features nor specifications are
                        // requested.
                        Progress.stopDialog();

                    }
                });
    }

    /**
     * Only element 0 of response is shown, and a null or empty list leaves every view as laid out.
     * The empty-string prefix turns a null String into the text null and keeps the int counts from
     * being taken as resource ids.
     */
    private void updateUi(ProductDetailsResponse productDetailsResponse) {
        if (productDetailsResponse.getResponse()!=null && productDetailsResponse.getResponse().size()>0){
            tv_product_path.setText(""+productDetailsResponse.getResponse().get(0).getCategoryname());
            tv_model_number.setText(""+productDetailsResponse.getResponse().get(0).getModelnumber());
            tv_description.setText(""+productDetailsResponse.getResponse().get(0).getShortdescription());
            tv_product_favourite_count.setText(""+productDetailsResponse.getResponse().get(0).getFavouritecount());
            tv_product_like_count.setText(""+productDetailsResponse.getResponse().get(0).getLikecount());


            // Icons follow the server's flags, so after a like the reloaded details decide the new
            // icon.
            if (productDetailsResponse.getResponse().get(0).isIsfavourite()){
                image_view_favourite.setImageResource(R.drawable.ic_fevorite_large_selected);

            }else {
                image_view_favourite.setImageResource(R.drawable.ic_fevorite_large);
            }

            if (productDetailsResponse.getResponse().get(0).isIsliked()) {

                img_view_prod_like.setImageResource(R.drawable.ic_like_large_selected);

            }else {
                img_view_prod_like.setImageResource(R.drawable.ic_like_large);

            }



        }
    }

    /**
     * Runs only after a successful details call, and on its own success starts the specification
     * call.
     */
    private void callProductFeaturesAPI(int productId) {
        T2API.GET_REQUEST("api/T2PartnerProduct/ProductFeatures/"+productId, ProductDetailsActivity.this,
                new T2Api_Responce_Handler() {
                    @Override
                    public void success(JSONObject responce) {
                        String s = responce.toString();
                        System.out.println("Product Feature response-->"+responce);
                        ProductFeatureResponse productFeatureResponse=new ProductFeatureResponse();
                        productFeatureResponse= new Gson().fromJson(s, ProductFeatureResponse.class);
                        if (productFeatureResponse!=null){
                            bindProductFeature(productFeatureResponse);
                        }
                        // Specifications load even when the features list was null or empty.
                        callProductSpecificationAPI(productId);
                    }

                    @Override
                    public void failure(String failureMessage) {
                        // Ends the chain without a message, so specifications are not requested.
                        Progress.stopDialog();

                    }
                });
    }

    /**
     * A null or empty list leaves the RecyclerView with no new adapter. Otherwise a fresh layout
     * manager and adapter replace those from an earlier load, such as the reload after a like.
     */
    private void bindProductFeature(ProductFeatureResponse productFeatureResponse) {
          if (productFeatureResponse.getResponse()!=null){
            if (productFeatureResponse.getResponse().size()>0){
                ProductFeatureAdapter productFeatureAdapter=new ProductFeatureAdapter(productFeatureResponse.getResponse());
                LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getApplicationContext());
                rcv_product_feature.setLayoutManager(mLinearLayoutManager);
                rcv_product_feature.setAdapter(productFeatureAdapter);

            }
        }
    }

    private void callProductSpecificationAPI(int productId) {
        T2API.GET_REQUEST("api/T2PartnerProduct/ProductAttribute/"+productId, ProductDetailsActivity.this,
                new T2Api_Responce_Handler() {
                    @Override
                    public void success(JSONObject responce) {
                        String s = responce.toString();
                        System.out.println("Product Specification response-->"+responce);
                        ProductSpecificationResponse productFeatureResponse=new ProductSpecificationResponse();
                        productFeatureResponse= new Gson().fromJson(s, ProductSpecificationResponse.class);
                            // Uses the same null and empty checks as bindProductFeature before
                            // attaching a fresh layout manager and adapter.
                            if (productFeatureResponse!=null){
                                if (productFeatureResponse.getResponse()!=null){
                                if (productFeatureResponse.getResponse().size()>0){
                                    ProductSpecificationAdapter productFeatureAdapter=new ProductSpecificationAdapter(productFeatureResponse.getResponse(),0);
                                    LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getApplicationContext());
                                    rcv_product_specification.setLayoutManager(mLinearLayoutManager);
                                    rcv_product_specification.setAdapter(productFeatureAdapter);

                                }
                            }
                            }
                    }

                    @Override
                    public void failure(String failureMessage) {
                        Progress.stopDialog();
                        // This is the only failure in the chain that shows its message to the
                        // user.
                        Utility.fun_displayToast(ProductDetailsActivity.this,failureMessage.toString());

                    }
                });
    }

    /**
     * Both buttons use the productId field, so they act on the id read in getIntentData.
     */
    private void btnClickEvent() {
        rel_lay_favourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFavouriteAPI(productId);
            }
        });

        rel_lay_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callLikeInsertAPI(productId);
            }
        });

    }

    /**
     * Posts a like with idtype ConstKey.productLike. On success it reruns the details, features
     * and specifications chain so the like count and icon come from the server.
     */
    public void callLikeInsertAPI(int productId) {
        Progress.startProgress(ProductDetailsActivity.this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", productId);
            jsonObject.put("idtype", ConstKey.productLike);
            jsonObject.put("deviceid", deviceId);
            jsonObject.put("CreatedById", userId);

            T2API.POST_REQEST("api/T2LikeFavourite/mylikeinsert", jsonObject, ProductDetailsActivity.this,
                    new T2Api_Responce_Handler() {
                        @Override
                        public void success(JSONObject responce) {
                            Progress.stopDialog();
                            System.out.println("Like response-->"+responce);

                            callProductDetailAPI(productId);
                        }

                        @Override
                        public void failure(String failureMessage) {
                            System.out.println(failureMessage);
                            Progress.stopDialog();

                        }
                    });

        } catch (Exception e) {
        }
    }

    /**
     * Sends the same body shape as a like, with idtype ConstKey.productFav and a different
     * endpoint. On success only the dialog is closed, and the icon and count are not refreshed
     * here.
     */
    public void callFavouriteAPI(int productId) {
        Progress.startProgress(ProductDetailsActivity.this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", productId);
            jsonObject.put("idtype", ConstKey.productFav);
            jsonObject.put("deviceid", deviceId);
            jsonObject.put("CreatedById", userId);

            T2API.POST_REQEST("api/T2LikeFavourite/myfavouriteinsert", jsonObject, ProductDetailsActivity.this,
                    new T2Api_Responce_Handler() {
                        @Override
                        public void success(JSONObject responce) {
                            Progress.stopDialog();
                            String string = responce.toString();
                            System.out.println("Favourite response-->"+responce);

                        }

                        @Override
                        public void failure(String failureMessage) {
                            System.out.println(failureMessage);
                            Progress.stopDialog();
                            // Takes the second piece of the message split on '-', so text-409
                            // gives 409. A message with no '-' or a non-numeric piece throws.
                            int i = Integer.parseInt(failureMessage.split("-")[1]);

                        }
                    });

        } catch (Exception e) {
        }
    }
}
