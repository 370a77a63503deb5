/*
 * Plays one support video whose address, caption, counts and like/favourite states arrive as
 * intent extras, and lets the user toggle like and favourite on the server. onCreate binds the
 * views, then getIntentData fills the labels, icons and productId and starts playback, then
 * clickEvent wires the two toggle rows. Each toggle posts productId, a type constant, the device
 * id and the session user id, then redraws its icon and count from the server's reply. A progress
 * dialog is opened before playback and before each request, and closed in the matching callback.
 * Orientation changes hide the header and like/favourite bar in landscape and restore them in
 * portrait.
 */
package com.fensatec.cp_connect.user_interface.t2_dashboard.support_fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.partnerportat2.R;
import com.github.rtoshiro.view.video.FullscreenVideoLayout;

import org.json.JSONArray;
import org.json.JSONObject;

public class SupportVideoPlayActivity extends AppCompatActivity{
    /**
     * fav_section is read in onConfigurationChanged, so it has to be bound in onCreate before any
     * orientation change arrives.
     */
    RelativeLayout layoutHeader,fav_section,rel_lay_like, rel_lay_fav;
    ImageView img_back,img_fav, img_like;
    VideoView videoView;
    String videoUrl,android_id;
    TextView tv_fav_count,tv_like_count,tv_video_title;
    FullscreenVideoLayout videoLayout;
    /**
     * productId comes from the intent and is 0 when the extra is missing. userId comes from the
     * session. Both are sent with every like and favourite request.
     */
    int productId,userId;
    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        System.out.println("IN onConfigurationChanged()");
        if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE)
        {
            layoutHeader = (RelativeLayout) findViewById(R.id.layoutHeader);
            layoutHeader.setVisibility(View.GONE);
            fav_section.setVisibility(View.GONE);
        }
        else if(newConfig.orientation==Configuration.ORIENTATION_PORTRAIT){
            layoutHeader =  findViewById(R.id.layoutHeader);
            layoutHeader.setVisibility(View.VISIBLE);
            fav_section.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.support_video_play_activity);
        Utility.changeStatusBarColor(SupportVideoPlayActivity.this);
        // The ANDROID_ID value is sent as "deviceid" in both the like and favourite requests.
        android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, this);
        rel_lay_like = findViewById(R.id.rel_lay_like);
        rel_lay_fav = findViewById(R.id.rel_lay_fav);
        videoView = findViewById(R.id.videoView1);
        img_back = findViewById(R.id.img_back);
        tv_fav_count = findViewById(R.id.tv_fav_count);
        tv_like_count = findViewById(R.id.tv_like_count);
        tv_video_title = findViewById(R.id.tv_video_title);
        img_fav = findViewById(R.id.img_fav);
        img_like = findViewById(R.id.img_like);
        layoutHeader = (RelativeLayout) findViewById(R.id.layoutHeader);

        fav_section = findViewById(R.id.fav_section);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        // The fullscreen layout is bound and given this activity, but the URI, controller and
        // callbacks below all go to videoView.
        videoLayout = (FullscreenVideoLayout) findViewById(R.id.videoview);

        videoLayout.setActivity(this);

        // getIntentData has to run after the views are bound because it writes into the title,
        // count labels and icons.
        getIntentData();
        clickEvent();
    }
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            tv_video_title.setText(intent.getStringExtra("key_caption"));
            // A missing count extra shows as "0". Joining the int to an empty string turns it into
            // text.
            tv_fav_count.setText(""+intent.getIntExtra("key_fav_count", 0));
            tv_like_count.setText(""+intent.getIntExtra("key_like_count", 0));
            // The caller must supply "key_video_url", because it is parsed below with no check.
            videoUrl = intent.getStringExtra("key_video_url");
            productId = intent.getIntExtra("key_productId", 0);
            System.out.println("Support product id-->"+productId);
            // The starting icons follow the intent booleans, which default to false. From then on
            // only server replies change them.
            if(intent.getBooleanExtra("key_is_liked",false))
            {
                img_like.setImageResource(R.drawable.ic_like_large_selected);
            }
            else
            {
                img_like.setImageResource(R.drawable.ic_like_large);
            }

            if(intent.getBooleanExtra("key_is_fav",false))
            {
                img_fav.setImageResource(R.drawable.ic_fevorite_large_selected);
            }
            else
            {
                img_fav.setImageResource(R.drawable.ic_fevorite_large);
            }

            // Anchoring the controller to videoView places the play, pause and seek controls over
            // the video.
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(videoView);
            videoView.setMediaController(mediaController);
            Uri uri=Uri.parse(videoUrl);             //set the uri of the video to be played
            // The dialog opened here is closed by the prepared or error callback, so it stays up until
            // the video can play or fails to load.
            Progress.startProgress(this);

            videoView.setVideoURI(uri);
            videoView.requestFocus();
            // start() is called before the source is prepared. VideoView records the request and
            // begins playback once preparation finishes.
            videoView.start();


            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer m) {
                    Progress.stopDialog();
                }
            });

            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Progress.stopDialog();
                    // Returning false marks the error as not handled, so VideoView goes on with
                    // its own default error handling after the dialog is closed.
                    return false;
                }
            });

        }
    }
    private void clickEvent() {
        rel_lay_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callLikeInsertAPI();
            }
        });

        rel_lay_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFavouriteAPI();
            }
        });

    }
    /**
     * Sends the favourite toggle and trusts the server's answer instead of flipping the icon
     * locally. For example, a reply of {"response":[{"isfavourite":true,"favouritecount":5}]}
     * shows the selected icon and "5".
     */
    public void callFavouriteAPI() {
        Progress.startProgress(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", productId);
            jsonObject.put("idtype", ConstKey.supportvideoFav);
            jsonObject.put("deviceid", android_id);
            jsonObject.put("CreatedById",userId);
            T2API.POST_REQEST("api/T2LikeFavourite/myfavouriteinsert", jsonObject, this, new T2Api_Responce_Handler() {
                @Override
                public void success(JSONObject data) {
                    // The dialog is closed before parsing, so a malformed reply still dismisses
                    // it.
                    Progress.stopDialog();
                    String responseText = data.toString();
                    boolean isFavvourite;
                    int favCount;
                    try {
                        JSONArray dataArray = data.optJSONArray("response");
                        // A missing or empty "response" array leaves the icon and count unchanged.
                        // Only the first element is read.
                        if(dataArray!=null)
                        {
                            if(dataArray.length()>0)
                            {
                                JSONObject dataObj = dataArray.getJSONObject(0);
                                // optBoolean and optInt fall back to false and 0, so a reply
                                // without these keys shows the unselected icon and a count of "0".
                                isFavvourite = dataObj.optBoolean("isfavourite");
                                favCount = dataObj.optInt("favouritecount");
                                System.out.println("isFavvourite-->"+isFavvourite);
                                System.out.println("favCount-->"+favCount);
                                if(isFavvourite)
                                {
                                    img_fav.setImageResource(R.drawable.ic_fevorite_large_selected);
                                }
                                else
                                {
                                    img_fav.setImageResource(R.drawable.ic_fevorite_large);
                                }
                                tv_fav_count.setText(""+favCount);
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void failure(String data) {
                    System.out.println(data);
                    Progress.stopDialog();
                    // The failure text is split on "-" and its second part is read as a number.
                    // For example, "error-500" gives "500".
                    String textRes[] = data.split("-");
                    Integer.parseInt(textRes[1]);
                }
            });
        } catch (
                Exception e) {
        }

    }
    /**
     * Works the same way as callFavouriteAPI but uses the like endpoint, type constant and reply
     * keys "isliked" and "likecount". For example, {"response":[{"isliked":false,"likecount":3}]}
     * shows the plain icon and "3".
     */
    public void callLikeInsertAPI() {
        Progress.startProgress(this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", productId);
            jsonObject.put("idtype", ConstKey.supportvideoLike);
            jsonObject.put("deviceid", android_id);
            jsonObject.put("CreatedById",userId);
            T2API.POST_REQEST("api/T2LikeFavourite/mylikeinsert", jsonObject, this, new T2Api_Responce_Handler() {
                @Override
                public void success(JSONObject data) {
                    Progress.stopDialog();
                    String responseText = data.toString();
                    boolean isLiked;
                    int likeCount;
                    // Here the array lookup sits outside the try block, and only reading its
                    // element is guarded. A parse error is printed instead of being ignored.
                    JSONArray dataArray = data.optJSONArray("response");
                    if(dataArray!=null)
                    {
                        try {
                            if(dataArray.length()>0)
                            {
                                JSONObject dataObj = dataArray.getJSONObject(0);
                                System.out.println("Like response-->"+responseText);
                                isLiked = dataObj.optBoolean("isliked");
                                likeCount = dataObj.optInt("likecount");
                                System.out.println("is Liked-->"+isLiked);
                                System.out.println("Like count-->"+likeCount);
                                if(isLiked)
                                {
                                    img_like.setImageResource(R.drawable.ic_like_large_selected);
                                }
                                else
                                {
                                    img_like.setImageResource(R.drawable.ic_like_large);
                                }
                                tv_like_count.setText(""+likeCount);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void failure(String data) {
                    System.out.println(data);
                    Progress.stopDialog();
                    // The failure reply is handled the same way as for favourites: the dialog is
                    // closed first, then the text after the first "-" is parsed as a number.
                    String textRes[] = data.split("-");
                    Integer.parseInt(textRes[1]);
                }
            });
        } catch (
                Exception e) {
        }

    }
}
