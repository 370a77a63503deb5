/*
 * Shows the signed-in user's favourites, fetched from the server and sorted into up to six
 * categories, each shown behind a header tab. onResume and the three fixed tab taps run
 * callMyFavrouiteAPI. It resets every category list, sorts each returned entry by its idtype and
 * catid, builds tabs only for non-empty categories and binds the first one. bindDataAccordingToTab
 * records selectedTabId, which the unfavourite methods read later to choose the favourite type
 * they post. After a successful unfavourite the activity finishes and restarts with its own
 * intent, so the new instance's onResume reloads the list.
 */
package com.fensatec.cp_connect.user_interface.my_favourite;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.display_image.ShowImageActivity;
import com.fensatec.cp_connect.user_interface.my_favourite.adapter.MyFavouriteProductAdapter;
import com.fensatec.cp_connect.user_interface.my_favourite.adapter.TrendingFavouriteAdapter;
import com.fensatec.cp_connect.user_interface.my_favourite.header_tab.HeaderTabAdapter;
import com.fensatec.cp_connect.user_interface.my_favourite.header_tab.TabModel;
import com.fensatec.cp_connect.user_interface.my_favourite.model.MyFavouriteProductModel;
import com.fensatec.cp_connect.user_interface.product_details.ProductDetailsActivity;
import com.fensatec.cp_connect.user_interface.video_play.VideoPlayActivity;
import com.fensatec.partnerportat2.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyFavouriteActivity extends AppCompatActivity {

    RecyclerView rcv_header_tab, rcv_my_favourite;
    ImageView img_back;
    /**
     * token is read from the session again before each list request; deviceId is the ANDROID_ID
     * sent in the unfavourite request bodies.
     */
    String token, deviceId;
    RelativeLayout lilay_no_record, tab_product, tab_support, tab_trending;
    ArrayList<MyFavouriteProductModel> myFavouriteProductModels;
    private List<TabModel> tabModelArrayList;
    HeaderTabAdapter headerTabAdapter;
    /**
     * Both adapters are replaced by new instances on each bind rather than updated in place.
     */
    MyFavouriteProductAdapter myFavouriteProductAdapter;
    TrendingFavouriteAdapter trendingFavouriteAdapter;
    TextView tv_product, tv_trending, tv_support;
    /**
     * Same ANDROID_ID value as deviceId, but this copy goes into the list request's query string.
     */
    String deviceid;
    /**
     * User id from the session, sent as userid in the list query and as CreatedById in every
     * unfavourite body.
     */
    int userId;
    /**
     * Per-category results of the last list response, recreated empty before each request;
     * bindDataAccordingToTab hands one of them to the adapter of the selected tab.
     */
    ArrayList<MyFavouriteProductModel> productArrayList;
    /**
     * productArrayList takes productFav entries and videoUploadArrayList takes supportvideoFav
     * entries; the other four are filled from trendingFav entries according to their catid.
     */
    ArrayList<MyFavouriteProductModel> handOutArrayList, videoArrayList, solutionsArrayList;
    ArrayList<MyFavouriteProductModel> trendingArrayList, videoUploadArrayList;

    /**
     * Holds the newest instance; assigned in onCreate and cleared in onDestroy.
     */
    public static MyFavouriteActivity myFavouriteActivity;
    /**
     * Tab id last passed to bindDataAccordingToTab; it stays 0 until a response creates a tab, and
     * while it is 0 the unfavourite methods send nothing.
     */
    int selectedTabId;
    String[] tabCatName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_favourite_activity_layout);
        Utility.changeStatusBarColor(MyFavouriteActivity.this);
        myFavouriteActivity = this;
        // ANDROID_ID identifies the device to the favourites API; it is read here and again into
        // deviceId two lines below.
        deviceid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Read once per instance; the restart after an unfavourite creates a new instance that
        // reads it again.
        userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, MyFavouriteActivity.this);
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // Views must be looked up after setContentView and before onResume starts the first
        // request, whose callbacks use them.
        funGetId();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every return to the foreground, including the first start and the restart
        // after an unfavourite, always with idType 1.
        callMyFavrouiteAPI(1, true);
    }

    @Override
    protected void onDestroy() {
        // The unfavourite restart starts a new instance while this one is still finishing, so the
        // newer instance can already own the static field; clearing it only when it still points
        // here keeps the newer reference intact.
        if (myFavouriteActivity == this) {
            myFavouriteActivity = null;
        }
        super.onDestroy();
    }

    private void funGetId() {
        rcv_header_tab = (RecyclerView) findViewById(R.id.rcv_header_tab);
        lilay_no_record = (RelativeLayout) findViewById(R.id.lilay_no_record);
        img_back = (ImageView) findViewById(R.id.img_back);
        rcv_my_favourite = (RecyclerView) findViewById(R.id.rcv_my_favourite);

        tab_product = (RelativeLayout) findViewById(R.id.tab_product);
        tab_support = (RelativeLayout) findViewById(R.id.tab_support);
        tab_trending = (RelativeLayout) findViewById(R.id.tab_trending);

        tv_product = (TextView) findViewById(R.id.tv_product);
        tv_support = (TextView) findViewById(R.id.tv_support);
        tv_trending = (TextView) findViewById(R.id.tv_trending);

        // Each fixed tab styles itself as selected and the other two as unselected, then refetches
        // the whole list. The idType passed (1, 4 or 2) is not part of the request URL; it is only
        // reused for a retry after a token refresh.
        tab_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tab_product.setBackgroundResource(R.drawable.tab_selected_background);
                tab_support.setBackgroundResource(R.drawable.tab_un_selected_background);
                tab_trending.setBackgroundResource(R.drawable.tab_un_selected_background);
                tv_product.setTextColor(getResources().getColor(R.color.white));
                tv_support.setTextColor(getResources().getColor(R.color.black));
                tv_trending.setTextColor(getResources().getColor(R.color.black));
                callMyFavrouiteAPI(1, true);
            }
        });
        tab_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tab_support.setBackgroundResource(R.drawable.tab_selected_background);
                tv_support.setTextColor(getResources().getColor(R.color.white));
                tv_product.setTextColor(getResources().getColor(R.color.black));
                tv_trending.setTextColor(getResources().getColor(R.color.black));
                tab_product.setBackgroundResource(R.drawable.tab_un_selected_background);
                tab_trending.setBackgroundResource(R.drawable.tab_un_selected_background);
                callMyFavrouiteAPI(4, true);
            }
        });
        tab_trending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tab_trending.setBackgroundResource(R.drawable.tab_selected_background);
                tab_product.setBackgroundResource(R.drawable.tab_un_selected_background);
                tab_support.setBackgroundResource(R.drawable.tab_un_selected_background);
                tv_trending.setTextColor(getResources().getColor(R.color.white));
                tv_product.setTextColor(getResources().getColor(R.color.black));
                tv_support.setTextColor(getResources().getColor(R.color.black));
                callMyFavrouiteAPI(2, true);
            }
        });

        // The back arrow just closes this screen.
        img_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void bindHeaderTab() {
        tabModelArrayList = new ArrayList<>();
        for (int i = 0; i < tabCatName.length; i++) {
            TabModel tabModel = new TabModel();
            tabModel.setCatName(tabCatName[i]);
            tabModelArrayList.add(tabModel);
        }
        headerTabAdapter = new HeaderTabAdapter(tabModelArrayList);
        rcv_header_tab.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        rcv_header_tab.setAdapter(headerTabAdapter);
    }

    /**
     * Fetches the full favourites list with a GET that carries deviceid and userid, using the
     * saved token for authorisation. isShowProgress only decides whether a dialog opens; both
     * callbacks dismiss it.
     */
    private void callMyFavrouiteAPI(int idType, boolean isShowProgress) {
        // Read on each call, so a retry after a refreshed token sends the new token.
        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, MyFavouriteActivity.this);
        if (isShowProgress)
            Progress.startProgress(MyFavouriteActivity.this);

        myFavouriteProductModels = new ArrayList<>();
        // Fresh lists on every request, so the response is appended to empty lists. Resumes, the
        // restart after a removal and the tab taps all pass through here.
        tabModelArrayList = new ArrayList<>();
        productArrayList = new ArrayList<>();
        handOutArrayList = new ArrayList<>();
        solutionsArrayList = new ArrayList<>();
        trendingArrayList = new ArrayList<>();
        videoArrayList = new ArrayList<>();
        videoUploadArrayList = new ArrayList<>();
        T2API.GET_WITH_HEADER("api/T2LikeFavourite/myfavouritelist?deviceid=" + deviceid + "&userid=" + userId, token, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject response) {
                Progress.stopDialog();

                String Response = response.toString();
                System.out.println("favourite response-->" + Response);

                if (response != null) {
                    // Entries come from the array under the key response; a missing or empty array
                    // shows the no-record layout instead of the list.
                    JSONArray jsonArray = response.optJSONArray("response");
                    try {

                        if (jsonArray != null && jsonArray.length() > 0) {
                            // Visibility is set on every response, so an earlier empty result does
                            // not keep the list hidden.
                            lilay_no_record.setVisibility(View.GONE);
                            rcv_my_favourite.setVisibility(View.VISIBLE);
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                System.out.println("Id--->" + jsonObject.optInt("idtype"));

                                MyFavouriteProductModel getResponseModel = new MyFavouriteProductModel();
                                // The opt getters return a default for absent keys instead of
                                // throwing, so entries with missing fields still become models.
                                getResponseModel.setId(jsonObject.optInt("id"));
                                getResponseModel.setFavouriteid(jsonObject.optInt("favouriteid"));
                                getResponseModel.setCreatedbyid(jsonObject.optInt("createdbyid"));
                                getResponseModel.setCreateddatetime(jsonObject.optString("createddatetime"));
                                getResponseModel.setDeviceid(jsonObject.optString("deviceid"));
                                getResponseModel.setFavouriteid(jsonObject.optInt("favouriteid"));
                                getResponseModel.setFilename(jsonObject.optString("filename"));
                                getResponseModel.setFilenameurl(jsonObject.optString("filenameurl"));
                                getResponseModel.setFiletype(jsonObject.optInt("filetype"));
                                getResponseModel.setId(jsonObject.optInt("id"));
                                getResponseModel.setIdtype(jsonObject.optInt("idtype"));
                                getResponseModel.setNameofitem(jsonObject.optString("nameofitem"));
                                getResponseModel.setItemimageurl(jsonObject.optString("itemimageurl"));
                                getResponseModel.setCreateddatetime(jsonObject.optString("createddatetime"));


                                // idtype picks the category: productFav goes to products,
                                // supportvideoFav to video uploads, and trendingFav is split
                                // further by catid 1 to 4. An entry that matches none of these,
                                // including a trendingFav entry with another catid, is dropped.
                                if (jsonObject.optInt("idtype") == ConstKey.productFav) {

                                    productArrayList.add(getResponseModel);

                                } else if (jsonObject.optInt("idtype") == ConstKey.trendingFav) {
                                    if (jsonObject.optInt("catid") == 1) {
                                        trendingArrayList.add(getResponseModel);
                                    } else if (jsonObject.optInt("catid") == 2) {
                                        videoArrayList.add(getResponseModel);
                                    } else if (jsonObject.optInt("catid") == 3) {
                                        handOutArrayList.add(getResponseModel);
                                    } else if (jsonObject.optInt("catid") == 4) {
                                        solutionsArrayList.add(getResponseModel);
                                    }
                                } else if (jsonObject.optInt("idtype") == ConstKey.supportvideoFav) {
                                    videoUploadArrayList.add(getResponseModel);
                                }
                            }
                            // Tabs are built only after the loop, once every category list is
                            // complete.
                            bindTabandContent();

                            // Binds the first tab created. If every entry was dropped, no tab
                            // exists and the content list is not rebound. For example, with only
                            // trending catid 1 entries and support-video entries, the tabs are ids
                            // 2 and 6 and tab 2 is bound.
                            if (tabModelArrayList != null && tabModelArrayList.size() > 0) {
                                int tabId = tabModelArrayList.get(0).getTabId();
                                selectedTabId=selectedTabId;
                                bindDataAccordingToTab(tabId);
                            }
                        } else {
                            // Only the content list is hidden here; the header tabs keep whatever
                            // adapter they already had.
                            lilay_no_record.setVisibility(View.VISIBLE);
                            rcv_my_favourite.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void failure(String error) {
                Progress.stopDialog();
                // The status code is taken as the second piece of the error text when it is split
                // on '-'.
                String[] responce = error.split("-");
                int statusCode = Integer.parseInt(responce[1]);

                String refreshToken = SessionManager.getSaveString(ConstKey.KEY_REFRESH_TOKEN, MyFavouriteActivity.this);

                String token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, MyFavouriteActivity.this);
                // On 401 the token is refreshed through T2API and, if that reports success, the
                // same request runs again with a dialog. Any other status just ends with the
                // dialog closed.
                if (statusCode == 401) {
                    boolean isSuccess = T2API.callRefreshTokenApi(token, refreshToken, MyFavouriteActivity.this);
                    if (isSuccess)
                        callMyFavrouiteAPI(idType, true);
                }
            }
        });
    }

    /**
     * Adds one tab for each non-empty category in a fixed order, with tab ids 1 to 6, and installs
     * a new horizontal adapter for them. callMyFavrouiteAPI emptied the tab list beforehand, so
     * tabs from an earlier response do not pile up. The caller then reads tab 0 from this same
     * list.
     */
    private void bindTabandContent() {
        if (productArrayList != null && productArrayList.size() > 0) {
            TabModel tabModel = new TabModel();
            tabModel.setCatName("Products");
            // The model is added before its id is set; because the list holds the same object, the
            // tab still ends up with id 1.
            tabModelArrayList.add(tabModel);
            tabModel.setTabId(1);
        }
        if (trendingArrayList != null && trendingArrayList.size() > 0) {
            TabModel tabModel = new TabModel();
            tabModel.setCatName("Trending");
            tabModel.setTabId(2);
            tabModelArrayList.add(tabModel);
        }
        if (videoArrayList != null && videoArrayList.size() > 0) {
            TabModel tabModel = new TabModel();
            tabModel.setCatName("Videos");
            tabModel.setTabId(3);
            tabModelArrayList.add(tabModel);
        }
        if (solutionsArrayList != null && solutionsArrayList.size() > 0) {
            TabModel tabModel = new TabModel();
            tabModel.setCatName("Handouts");
            tabModel.setTabId(4);
            tabModelArrayList.add(tabModel);
        }
        if (handOutArrayList != null && handOutArrayList.size() > 0) {
            TabModel tabModel = new TabModel();
            tabModel.setCatName("Solutions");
            tabModel.setTabId(5);
            tabModelArrayList.add(tabModel);
        }
        if (videoUploadArrayList != null && videoUploadArrayList.size() > 0) {
            TabModel tabModel = new TabModel();
            tabModel.setCatName("Video/Documents");
            tabModel.setTabId(6);
            tabModelArrayList.add(tabModel);
        }
        headerTabAdapter = new HeaderTabAdapter(tabModelArrayList);
        rcv_header_tab.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        rcv_header_tab.setAdapter(headerTabAdapter);
    }

    /**
     * Starts product details with the product id and image URL as extras.
     */
    public void goToProductDetailsPage(int productId, String imageUrl) {
        Intent intent = new Intent(MyFavouriteActivity.this, ProductDetailsActivity.class);
        intent.putExtra("key_product_image", imageUrl);
        intent.putExtra("key_product_id", productId);
        startActivity(intent);
    }

    /**
     * Passes the URL, caption and creation date as extras to the video player, then logs the
     * caption and URL.
     */
    public void playVideoActivity(String caption, String url, String createdDate) {
        Intent intent = new Intent(MyFavouriteActivity.this, VideoPlayActivity.class);
        intent.putExtra("key_video_url", url);
        intent.putExtra("key_caption", caption);
        intent.putExtra("key_createdDate", createdDate);
        startActivity(intent);
        System.out.println("Caption-->" + caption);
        System.out.println("File url-->" + url);

    }

    /**
     * Asks the system, through a chooser, for an app that can view the URL as a PDF;
     * FLAG_ACTIVITY_NEW_TASK is set on the chooser intent.
     */
    public void openDocumentActivity(String caption, String filePathurl, String NewsfileType) {
        System.out.println("------------" + filePathurl);
        Intent target = new Intent(Intent.ACTION_VIEW);
        target.setDataAndType(Uri.parse(filePathurl), "application/pdf");
        Intent intent = Intent.createChooser(target, "Choose");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }

    /**
     * Hands the image URL to the full-image screen as its only extra.
     */
    public void displayImage(String itemImageUrl) {
        Intent intent = new Intent(MyFavouriteActivity.this, ShowImageActivity.class);
        intent.putExtra("key_image_url", itemImageUrl);
        startActivity(intent);
    }

    /**
     * Stores the tab id for the unfavourite routing, then binds that tab's list. Tab 1 shows
     * products in a two-column grid through MyFavouriteProductAdapter; tabs 2 to 6 show their list
     * in a single column through TrendingFavouriteAdapter, so tab 3, for example, binds
     * videoArrayList. An id outside 1 to 6 is stored but leaves the current adapter in place.
     */
    public void bindDataAccordingToTab(int tabPosition) {
        selectedTabId = tabPosition;
        if (selectedTabId == 1) {
            myFavouriteProductAdapter = new MyFavouriteProductAdapter(productArrayList);
            rcv_my_favourite.setLayoutManager(new GridLayoutManager(MyFavouriteActivity.this, 2));
            rcv_my_favourite.setAdapter(myFavouriteProductAdapter);
        } else if (selectedTabId == 2) {
            trendingFavouriteAdapter = new TrendingFavouriteAdapter(trendingArrayList);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            rcv_my_favourite.setLayoutManager(mLayoutManager);
            rcv_my_favourite.setAdapter(trendingFavouriteAdapter);
        } else if (selectedTabId == 3) {
            trendingFavouriteAdapter = new TrendingFavouriteAdapter(videoArrayList);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            rcv_my_favourite.setLayoutManager(mLayoutManager);
            rcv_my_favourite.setAdapter(trendingFavouriteAdapter);
        } else if (selectedTabId == 4) {
            trendingFavouriteAdapter = new TrendingFavouriteAdapter(solutionsArrayList);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            rcv_my_favourite.setLayoutManager(mLayoutManager);
            rcv_my_favourite.setAdapter(trendingFavouriteAdapter);
        } else if (selectedTabId == 5) {
            trendingFavouriteAdapter = new TrendingFavouriteAdapter(handOutArrayList);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            rcv_my_favourite.setLayoutManager(mLayoutManager);
            rcv_my_favourite.setAdapter(trendingFavouriteAdapter);
        } else if (selectedTabId == 6) {
            trendingFavouriteAdapter = new TrendingFavouriteAdapter(videoUploadArrayList);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            rcv_my_favourite.setLayoutManager(mLayoutManager);
            rcv_my_favourite.setAdapter(trendingFavouriteAdapter);
        }
    }

    /**
     * Picks the favourite type to post from selectedTabId: tab 1 sends the product type and tabs 2
     * to 6 send the trending type. Nothing is sent while selectedTabId is outside 1 to 6.
     */
    public void unFavourite(int position, int id) {

        if (selectedTabId == 1) {
            callUnFavouriteProductAPI(id);
        } else if (selectedTabId == 2) {
            callUnFavouriteTrendingAPI(id);
        } else if (selectedTabId == 3) {
            callUnFavouriteTrendingAPI(id);
        } else if (selectedTabId == 4) {
            callUnFavouriteTrendingAPI(id);
        } else if (selectedTabId == 5) {
            callUnFavouriteTrendingAPI(id);
        } else if (selectedTabId == 6) {
            callUnFavouriteTrendingAPI(id);
        }

    }

    /**
     * Same routing as unFavourite except on tab 6, where it posts the support-video type through
     * callUnFavouritevideoUploadAPI.
     */
    public void unFavouriteTrendingProduct(int position, int id) {
        if (selectedTabId == 1) {
            callUnFavouriteProductAPI(id);
        } else if (selectedTabId == 2) {
            callUnFavouriteTrendingAPI(id);
        } else if (selectedTabId == 3) {
            callUnFavouriteTrendingAPI(id);
        } else if (selectedTabId == 4) {
            callUnFavouriteTrendingAPI(id);
        } else if (selectedTabId == 5) {
            callUnFavouriteTrendingAPI(id);
        } else if (selectedTabId == 6) {
            callUnFavouritevideoUploadAPI(id);
        }

    }

    /**
     * Posts the item id, idtype productFav, the device id and the user id to the favourite insert
     * endpoint. The three unfavourite methods differ only in the idtype value they send.
     */
    public void callUnFavouriteProductAPI(int id) {
        Progress.startProgress(MyFavouriteActivity.this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("idtype", ConstKey.productFav);
            jsonObject.put("deviceid", deviceId);
            jsonObject.put("CreatedById", userId);

            T2API.POST_REQEST("api/T2LikeFavourite/myfavouriteinsert", jsonObject, MyFavouriteActivity.this, new T2Api_Responce_Handler() {
                @Override
                public void success(JSONObject response) {
                    Progress.stopDialog();
                    String Response = response.toString();
                    // Restart the activity without animation to reload the list
                    MyFavouriteActivity.this.finish();
                    MyFavouriteActivity.this.overridePendingTransition(0, 0);
                    startActivity(getIntent());
                    MyFavouriteActivity.this.overridePendingTransition(0, 0);
                    System.out.println("Like response-->" + Response);

                }

                // A failure closes the dialog and leaves the screen unchanged; unlike the list
                // request, no token refresh happens here.
                @Override
                public void failure(String error) {
                    System.out.println(error);
                    Progress.stopDialog();
                    String[] responce = error.split("-");
                    int statusCode = Integer.parseInt(responce[1]);

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Trending variant with idtype trendingFav, sent for tabs 2 to 5 and, when reached through
     * unFavourite, for tab 6.
     */
    public void callUnFavouriteTrendingAPI(int id) {
        Progress.startProgress(MyFavouriteActivity.this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("idtype", ConstKey.trendingFav);
            jsonObject.put("deviceid", deviceId);
            jsonObject.put("CreatedById", userId);

            T2API.POST_REQEST("api/T2LikeFavourite/myfavouriteinsert", jsonObject, MyFavouriteActivity.this, new T2Api_Responce_Handler() {
                @Override
                public void success(JSONObject response) {
                    Progress.stopDialog();
                    String Response = response.toString();
                    // finish and startActivity(getIntent()), with zero transitions on both,
                    // replace this screen with a fresh instance whose onResume loads the updated
                    // list.
                    MyFavouriteActivity.this.finish();
                    MyFavouriteActivity.this.overridePendingTransition(0, 0);
                    startActivity(getIntent());
                    MyFavouriteActivity.this.overridePendingTransition(0, 0);
                    System.out.println("Like response-->" + Response);

                }

                @Override
                public void failure(String error) {
                    // As with the product variant, a failure only closes the dialog and leaves the
                    // current list on screen.
                    System.out.println(error);
                    Progress.stopDialog();
                    String[] responce = error.split("-");
                    int statusCode = Integer.parseInt(responce[1]);

                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Support-video variant with idtype supportvideoFav, reached only from
     * unFavouriteTrendingProduct while tab 6 is selected.
     */
    public void callUnFavouritevideoUploadAPI(int id) {
        Progress.startProgress(MyFavouriteActivity.this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("idtype", ConstKey.supportvideoFav);
            jsonObject.put("deviceid", deviceId);
            jsonObject.put("CreatedById", userId);

            T2API.POST_REQEST("api/T2LikeFavourite/myfavouriteinsert", jsonObject, MyFavouriteActivity.this, new T2Api_Responce_Handler() {
                @Override
                public void success(JSONObject response) {
                    Progress.stopDialog();
                    String Response = response.toString();
                    // Same restart as the other two success paths, so the reload again comes from
                    // the new instance's onResume.
                    MyFavouriteActivity.this.finish();
                    MyFavouriteActivity.this.overridePendingTransition(0, 0);
                    startActivity(getIntent());
                    MyFavouriteActivity.this.overridePendingTransition(0, 0);
                    System.out.println("Like response-->" + Response);

                }

                @Override
                public void failure(String error) {
                    // A failure only closes the dialog; the video/document list stays as it was.
                    System.out.println(error);
                    Progress.stopDialog();
                    String[] responce = error.split("-");
                    int statusCode = Integer.parseInt(responce[1]);

                }
            });
        } catch (Exception e) {
        }
    }
}
