/*
 * Shows a support screen with two tabs, Videos and Documents, both filled from the same support
 * list request and filtered by each entry's type field. onCreate reads the session user id and the
 * device's ANDROID_ID, and funGetId binds the views and click listeners. onResume and every tab
 * click call callsupportvideoListAPI, whose success callback hands the raw JSON to
 * bindRecyclerView: video entries go to a two-column grid, document entries to a vertical list,
 * and an empty result swaps the list for the no-data view. The public methods act on items of the
 * list built last, opening the player or a PDF chooser, or posting like and favourite toggles that
 * update the item at a given position and refresh documentsTypeAdapter.
 */
package com.fensatec.cp_connect.user_interface.t2_dashboard.support_fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.fensatec.cp_connect.user_interface.t2_dashboard.support_fragment.adapter.DocumentsTypeAdapter;
import com.fensatec.cp_connect.user_interface.t2_dashboard.support_fragment.adapter.SupportVideoListAdapter;
import com.fensatec.cp_connect.user_interface.t2_dashboard.support_fragment.model.SupportVideoListApiResponse;
import com.fensatec.partnerportat2.R;
import com.github.rtoshiro.view.video.FullscreenVideoLayout;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoDocumentsActivity extends AppCompatActivity implements View.OnClickListener{
    LinearLayout liLayMain;
    ImageView img_back;
    RelativeLayout tab_videos, tab_documents,relay_no_data;
    TextView tv_videos, tv_documents;
    /**
     * android_id is read from Settings.Secure.ANDROID_ID in onCreate and sent as the deviceid
     * field of the like and favourite request bodies.
     */
    String token, android_id , deviceId;
    FullscreenVideoLayout  videoLayout;

    JSONObject jsonObjectResponse;
    SupportVideoListApiResponse supportVideoListApiResponse;
    /**
     * Holds the entries of whichever tab was bound last and is replaced on each bindRecyclerView
     * call; the like and favourite callbacks index into it by position, so a position refers to
     * the current tab's filtered list, not to the raw response array.
     */
    ArrayList<SupportVideoListApiResponse> supportVideoListApiResponseArrayList;

    DocumentsTypeAdapter documentsTypeAdapter;
    /**
     * userId comes from the session and is sent both as the deviceid query parameter of the list
     * request and as CreatedById in the like and favourite bodies; tabselectedPosition is 0 for
     * Videos and 1 for Documents, set on tab clicks.
     */
    int userId, tabselectedPosition = 0;
    /**
     * Static handle to the running instance, set in onCreate and cleared in onDestroy only while
     * it still points to this instance.
     */
    public static VideoDocumentsActivity videoDocumentsActivity;
    RecyclerView rcv_video_documents;
    /**
     * Starts true, so the first load, from onResume, shows the progress dialog; any tab click sets
     * it to false for the rest of the activity's life, so later loads, including those from later
     * onResume calls, run without a dialog.
     */
    boolean isShowProgress = true;

    /**
     * funGetId must run here, before onResume, because onResume styles tab_videos and the tab text
     * views straight after creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_documnet_activity);

        videoDocumentsActivity = this;
        Utility.changeStatusBarColor(VideoDocumentsActivity.this);

        token = SessionManager.getSaveString(ConstKey.KEY_TOKEN, VideoDocumentsActivity.this);

        userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, VideoDocumentsActivity.this);

        android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        funGetId();
    }

    /**
     * Runs after onCreate and each time the screen comes back to the foreground, every time
     * re-fetching the list and highlighting the Videos tab, so like and favourite state changed
     * while away is read fresh from the server.
     */
    @Override
    protected void onResume() {
        super.onResume();


            callsupportvideoListAPI("Video");
            tab_videos.setBackgroundResource(R.drawable.tab_selected_background);
            tv_videos.setTextColor(getResources().getColor(R.color.white));
            tab_documents.setBackgroundResource(R.drawable.tab_un_selected_background);
            tv_documents.setTextColor(getResources().getColor(R.color.text_color_code));



    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced the static reference before this one is
        // destroyed; the identity check keeps that newer reference from being cleared.
        if (videoDocumentsActivity == this) {
            videoDocumentsActivity = null;
        }
        super.onDestroy();
    }

    private void funGetId() {
        liLayMain=findViewById(R.id.liLayMain);
        img_back = findViewById(R.id.img_back);
        tab_videos = findViewById(R.id.tab_videos);
        tab_documents = findViewById(R.id.tab_documents);
        tv_videos = findViewById(R.id.tv_videos);
        tv_documents = findViewById(R.id.tv_documents);
        rcv_video_documents = findViewById(R.id.rcv_video_documents);
        relay_no_data = findViewById(R.id.relay_no_data);

        img_back.setOnClickListener(this);
        tab_videos.setOnClickListener(this);
        tab_documents.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each tab click first restyles both tabs, giving the chosen one the selected background
        // and white text and the other the unselected look, then reloads the list for that tab;
        // the back arrow only finishes the activity.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tab_videos:
                isShowProgress = false;
                tabselectedPosition = 0;
                tab_videos.setBackgroundResource(R.drawable.tab_selected_background);
                tv_videos.setTextColor(getResources().getColor(R.color.white));
                tab_documents.setBackgroundResource(R.drawable.tab_un_selected_background);
                tv_documents.setTextColor(getResources().getColor(R.color.text_color_code));
                callsupportvideoListAPI("Video");
                break;
            case R.id.tab_documents:
                isShowProgress = false;
                tabselectedPosition = 1;
                tab_documents.setBackgroundResource(R.drawable.tab_selected_background);
                tv_documents.setTextColor(getResources().getColor(R.color.white));
                tab_videos.setBackgroundResource(R.drawable.tab_un_selected_background);
                tv_videos.setTextColor(getResources().getColor(R.color.text_color_code));
                callsupportvideoListAPI("Documents");

                break;
        }
    }

    // supportvideoListAPI
    private void callsupportvideoListAPI(String videoDocuments) {
        // Both tabs call the same endpoint with the same query; the videoDocuments argument,
        // "Video" or "Documents", is only carried through to bindRecyclerView, which does the
        // filtering, and the dialog started here is stopped in the callbacks.
        if (isShowProgress) {
            Progress.startProgress(VideoDocumentsActivity.this);
        }
        T2API.GET_REQUEST("api/T2Support/supportvideolist" + "?deviceid=" + userId+"&isDeletedRequired=false", VideoDocumentsActivity.this, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        Progress.stopDialog();

                        String responceString = jsonObject.toString();
                        // The response is taken through its string form: it is kept as
                        // jsonObjectResponse and parsed by Gson into supportVideoListApiResponse,
                        // which serves only as a non-null check before binding; the list itself is
                        // read from the original JSONObject.
                        jsonObjectResponse = new JSONObject(responceString);
                        supportVideoListApiResponse = new SupportVideoListApiResponse();
                        Gson gson = new Gson();
                        supportVideoListApiResponse = gson.fromJson(responceString, SupportVideoListApiResponse.class);

                        if (supportVideoListApiResponse != null) {
                            bindRecyclerView(jsonObject, videoDocuments);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void failure(String errorMsg) {
                Progress.stopDialog();

            }
        });
    }

    private void bindRecyclerView(JSONObject jsonObject, String videoDocuments) {
        // Each branch rebuilds the list from the "response" array, keeping only entries whose type
        // equals that tab's ConstKey id; for example, a response of three entries of which two
        // carry ConstKey.videoTypeId gives two Videos items, one row of the two-column grid.
        // Missing fields fall back to the opt* defaults instead of throwing.
        if (videoDocuments.equalsIgnoreCase("Video")) {

            supportVideoListApiResponseArrayList = new ArrayList<>();
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("response");
                if (jsonArray.length() > 0) {
                    for (int x = 0; x < jsonArray.length(); x++) {
                        JSONObject jsonobj = jsonArray.getJSONObject(x);
                        int type = jsonobj.optInt("type");
                        if (type == ConstKey.videoTypeId) {
                            SupportVideoListApiResponse supportVideoListApiResponse = new SupportVideoListApiResponse();
                            supportVideoListApiResponse.setCaption(jsonobj.optString("caption"));
                            supportVideoListApiResponse.setThubnailimageurl(jsonobj.optString("thubnailimageurl"));
                            supportVideoListApiResponse.setFilenameurl(jsonobj.optString("filenameurl"));
                            supportVideoListApiResponse.setId(jsonobj.optInt("id"));
                            supportVideoListApiResponse.setIsliked(jsonobj.optBoolean("isliked"));
                            supportVideoListApiResponse.setIsfavourite(jsonobj.optBoolean("isfavourite"));
                            supportVideoListApiResponse.setLikecount(jsonobj.optInt("likecount"));
                            supportVideoListApiResponse.setFavouritecount(jsonobj.optInt("favouritecount"));
                            supportVideoListApiResponseArrayList.add(supportVideoListApiResponse);
                        }
                    }
                    // Only a non-empty list gets a new adapter here; when filtering leaves
                    // nothing, whatever adapter was attached before stays in place but is hidden
                    // behind relay_no_data.
                    if (supportVideoListApiResponseArrayList != null && supportVideoListApiResponseArrayList.size() > 0) {
                        SupportVideoListAdapter supportVideoListAdapter = new SupportVideoListAdapter(supportVideoListApiResponseArrayList);

                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
                        rcv_video_documents.setLayoutManager(gridLayoutManager);
                        rcv_video_documents.setAdapter(supportVideoListAdapter);

                        relay_no_data.setVisibility(View.GONE);
                        rcv_video_documents.setVisibility(View.VISIBLE);

                    } else {
                        relay_no_data.setVisibility(View.VISIBLE);
                        rcv_video_documents.setVisibility(View.GONE);
                    }

                } else {
                    relay_no_data.setVisibility(View.VISIBLE);
                    rcv_video_documents.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else   if (videoDocuments.equalsIgnoreCase("Documents")) {
            supportVideoListApiResponseArrayList = new  ArrayList<>();
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("response");
                if (jsonArray.length() > 0) {
                    for (int x = 0; x < jsonArray.length(); x++) {
                        JSONObject jsonobj = jsonArray.getJSONObject(x);
                        int type = jsonobj.optInt("type");
                        if (type==ConstKey.documentidTypeId){
                            SupportVideoListApiResponse supportVideoListApiResponse = new SupportVideoListApiResponse();
                            supportVideoListApiResponse.setCaption(jsonobj.optString("caption"));
                            supportVideoListApiResponse.setThubnailimageurl(jsonobj.optString("thubnailimageurl"));
                            supportVideoListApiResponse.setFilenameurl(jsonobj.optString("filenameurl"));
                            supportVideoListApiResponse.setLikecount(jsonobj.optInt("likecount"));
                            supportVideoListApiResponse.setFavouritecount(jsonobj.optInt("favouritecount"));

                            supportVideoListApiResponse.setIsliked(jsonobj.optBoolean("isliked"));
                            supportVideoListApiResponse.setIsfavourite(jsonobj.optBoolean("isfavourite"));
                            supportVideoListApiResponse.setLikecount(jsonobj.optInt("likecount"));
                            supportVideoListApiResponse.setFavouritecount(jsonobj.optInt("favouritecount"));
                            supportVideoListApiResponse.setId(jsonobj.optInt("id"));

                            supportVideoListApiResponseArrayList.add(supportVideoListApiResponse);
                        }
                    }
                    // Unlike the Videos branch, an adapter is created and attached here even for
                    // an empty list, so documentsTypeAdapter is set whenever a Documents load has
                    // parsed the array.
                    documentsTypeAdapter = new DocumentsTypeAdapter(supportVideoListApiResponseArrayList);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());

                    rcv_video_documents.setLayoutManager(linearLayoutManager);
                    rcv_video_documents.setAdapter(documentsTypeAdapter);

                    if (supportVideoListApiResponseArrayList.size() > 0) {
                        relay_no_data.setVisibility(View.GONE);
                        rcv_video_documents.setVisibility(View.VISIBLE);
                    } else {
                        relay_no_data.setVisibility(View.VISIBLE);
                        rcv_video_documents.setVisibility(View.GONE);
                    }

                } else {
                    relay_no_data.setVisibility(View.VISIBLE);
                    rcv_video_documents.setVisibility(View.GONE);
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }

        }

    }

    /**
     * Packs the item's fields into extras for SupportVideoPlayActivity; the receiving activity
     * finds them only under these exact key strings, so renaming one here means renaming it there
     * too.
     */
    public void playVideo(String videoUrl, String caption, int favouritecount, int likecount,
                          boolean isliked, boolean isfavourite, int id) {

        Intent intent = new Intent(VideoDocumentsActivity.this, SupportVideoPlayActivity.class);
        intent.putExtra("key_video_url",videoUrl);
        intent.putExtra("key_caption",caption);
        intent.putExtra("key_fav_count",favouritecount);
        intent.putExtra("key_like_count",likecount);
        intent.putExtra("key_is_liked",isliked);
        intent.putExtra("key_is_fav",isfavourite);
        intent.putExtra("key_productId",id);
        startActivity(intent);
    }

    /**
     * Asks the system for apps able to view the URL as application/pdf, always through a chooser
     * titled "Choose", whatever the file's real type; the flag is set on the chooser intent, not
     * on the inner view intent.
     */
    public void openPdfFileOrDocuments(String filenameurl) {
        System.out.println("------------"+filenameurl);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(filenameurl), "application/pdf");

        Intent intent2 = Intent.createChooser(intent, "Choose");
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent2);
    }

    public void downLoadFile(String filenameurl) {
    }

    /**
     * Posts the item id with ConstKey.supportvideoFav as idtype, the ANDROID_ID and the user id;
     * the reply's first "response" element carries the new favourite flag and count, which
     * overwrite the item at itemPosition before documentsTypeAdapter redraws.
     */
    public void callFavouriteAPi(int id, int itemPosition) {
        Progress.startProgress(VideoDocumentsActivity.this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("idtype", ConstKey.supportvideoFav);
            jsonObject.put("deviceid", android_id);
            jsonObject.put("CreatedById", userId);

            T2API.POST_REQEST("api/T2LikeFavourite/myfavouriteinsert", jsonObject, VideoDocumentsActivity.this, new T2Api_Responce_Handler() {
                @Override
                public void success(JSONObject jsonObject) {
                    Progress.stopDialog();
                    if (jsonObject != null) {
                        try {
                            JSONArray jsonArray = jsonObject.optJSONArray("response");
                            // Only element 0 is read; an empty or missing array throws into the
                            // catch below and leaves the item unchanged.
                            JSONObject jsonobj = jsonArray.getJSONObject(0);
                            boolean isFavourites = jsonobj.optBoolean("isfavourite");
                            int favourite_count = jsonobj.optInt("favouritecount");

                            supportVideoListApiResponseArrayList.get(itemPosition).setIsfavourite(isFavourites);
                            supportVideoListApiResponseArrayList.get(itemPosition).setFavouritecount(favourite_count);
                            documentsTypeAdapter.notifyDataSetChanged();

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void failure(String errorMsg) {
                    Progress.stopDialog();
                    // errorMsg is expected to hold hyphen-separated parts whose second part is an
                    // integer code.
                    int errorCode = Integer.parseInt(errorMsg.split("-")[1]);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same flow as callFavouriteAPi, but posts to the like endpoint with ConstKey.supportvideoLike
     * as idtype and copies the returned isliked flag and likecount into the item at itemPosition.
     */
    public void callLikeAPi(int id, int itemPosition) {
        Progress.startProgress(VideoDocumentsActivity.this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("idtype", ConstKey.supportvideoLike);
            jsonObject.put("deviceid", android_id);
            jsonObject.put("CreatedById", userId);

            T2API.POST_REQEST("api/T2LikeFavourite/mylikeinsert", jsonObject, VideoDocumentsActivity.this, new T2Api_Responce_Handler() {
                @Override
                public void success(JSONObject jsonObject) {
                    Progress.stopDialog();
                    if (jsonObject != null) {
                        try {
                            JSONArray jsonArray = jsonObject.optJSONArray("response");
                            JSONObject jsonobj = jsonArray.getJSONObject(0);
                            boolean isLiked = jsonobj.optBoolean("isliked");
                            int likeCount = jsonobj.optInt("likecount");
                                supportVideoListApiResponseArrayList.get(itemPosition).setIsliked(isLiked);
                                supportVideoListApiResponseArrayList.get(itemPosition).setLikecount(likeCount);
                                documentsTypeAdapter.notifyDataSetChanged();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                @Override
                public void failure(String errorMsg) {
                        System.out.println(errorMsg);
                        Progress.stopDialog();

                    int errorCode = Integer.parseInt(errorMsg.split("-")[1]);
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
