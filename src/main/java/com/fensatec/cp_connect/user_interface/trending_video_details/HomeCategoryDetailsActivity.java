/*
 * Shows one video item's details from intent extras (title, caption, date, like and favourite
 * counts and states), plays its video, and lets the user toggle like and favourite through POST
 * requests whose replies refresh the icons and counts. onCreate reads the device id and the
 * session user id, binds views in funGetId, fills the screen in funGetIntentData, parses the URL
 * into uri and restores pos. onResume then plays from pos through playVideoFromPos, and onPause
 * records the position. The header hides in landscape, and the back button replaces the dashboard
 * with a new instance.
 */
package com.fensatec.cp_connect.user_interface.trending_video_details;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.t2_dashboard.T2DashboardActivity;
import com.fensatec.cp_connect.user_interface.trending_video_details.model.TrendingDetailsFavouriteResponse;
import com.fensatec.cp_connect.user_interface.trending_video_details.model.TrendingDetailsLikeResponse;
import com.fensatec.partnerportat2.R;
import com.github.rtoshiro.view.video.FullscreenVideoLayout;
import com.google.gson.Gson;

import java.io.IOException;

import org.json.JSONObject;

/**
 * The activity is the click listener only for the back button; the like and favourite rows use
 * their own anonymous listeners.
 */
public class HomeCategoryDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in onCreate to the most recently created instance and cleared in onDestroy.
     */
    public static HomeCategoryDetailsActivity homeCategoryDetailsActivity;
    ImageView img_back, img_like, img_fav;
    TextView tv_page_title, tv_category, tv_product_name, tv_created_date, tv_like_count, tv_fav_count;
    /**
     * Parsed once in onCreate from "key_video_url"; this is the address onResume plays.
     */
    Uri uri;
    /**
     * Sent as "deviceid" in both like and favourite requests.
     */
    String android_id;
    /**
     * Sent as "CreatedById"; it is 0 when the session is not logged in.
     */
    int userId;
    /**
     * Taken from "key_product_id", defaulting to 0, and read at click time as the id for both API
     * calls.
     */
    int productId;
    RelativeLayout rel_lay_fav, rel_lay_like;
    RelativeLayout layoutHeader;
    AlertDialog.Builder builder;
    /**
     * Playback position in milliseconds: restored from saved state, updated in onPause and used by
     * onResume.
     */
    int pos;

    /**
     * videoView (videoView1) is the player driven by playVideoFromPos; videoLayout is started only
     * when its layout is visible.
     */
    VideoView videoView;
    FullscreenVideoLayout videoLayout;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        System.out.println("IN onConfigurationChanged()");

        // Checks the orientation of the screen
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape hides the header and portrait shows it again; other orientation values
            // leave it unchanged. The view is looked up again on each call.
            layoutHeader = findViewById(R.id.layoutHeader);
            layoutHeader.setVisibility(View.GONE);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutHeader = findViewById(R.id.layoutHeader);
            layoutHeader.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Save the current playback position (in milliseconds) to the
        // instance state bundle.
        super.onSaveInstanceState(outState);
        // The key "pos" must match the one read in onCreate, so playback resumes at the same
        // millisecond after the activity is recreated.
        outState.putInt("pos", videoView.getCurrentPosition());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_category_details);
        Utility.changeStatusBarColor(this);
        // Publishes this instance through the static field so other code can reach it.
        homeCategoryDetailsActivity = HomeCategoryDetailsActivity.this;

        android_id = Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        builder = new AlertDialog.Builder(this);
        // Only a logged-in session supplies a real user id; otherwise 0 is sent with each request.
        if (SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, this)) {
            userId = SessionManager.getSaveInt(ConstKey.KEY_USER_ID, this);//User Id
        } else {
            userId = 0;
        }
        // Views must be bound before funGetIntentData, which writes text and images into them.
        funGetId();//Get id
        funGetIntentData();//get intent data

        String strURL = getIntent().getStringExtra("key_video_url");
        MediaController mediaController = new MediaController(this);
        // Anchoring the controller to videoView places the playback controls over that player.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // Here the URI is only stored; playback starts in onResume, which always follows onCreate.
        uri = Uri.parse(strURL);

        // On a first launch there is no bundle, so pos stays 0 and the video starts from the
        // beginning.
        if (savedInstanceState != null) {
            pos = savedInstanceState.getInt("pos");  // your last saved state or 0 if there isnt one
        }
    }

    /**
     * Shows a progress dialog, sets the source, seeks to pos and starts playback. VideoView keeps
     * a seek made before the player is prepared and applies it once ready, so pos 15000 resumes at
     * 15 s. The dialog closes in onPrepared, or from the error dialog if playback fails.
     */
    private void playVideoFromPos(Uri uri, int pos) {
        Progress.startProgress(this);
        System.out.println("prevPosition--->" + pos);
        videoView.setVideoURI(uri);
        videoView.requestFocus();
        videoView.seekTo(pos);
        videoView.start();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                try {
                    Progress.stopDialog();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Progress.stopDialog();
                }
            }
        });

        // Returning true marks the error as handled, so VideoView shows no error dialog of its own
        // and does not fire completion; the custom dialog below replaces it.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                Log.e("Video", "Error playing video");
                android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(HomeCategoryDetailsActivity.this, android.app.AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                        .setTitle(getString(R.string.video_player))
                        .setMessage(getString(R.string.sorry_can_not_play_the_video_at_this_moment_please_try_again_later))
                        .setPositiveButton(getString(R.string.btn_ok),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        // The progress dialog is still showing because onPrepared
                                        // never ran, so OK closes it and then leaves the screen.
                                        dialog.dismiss();
                                        Progress.stopDialog();
                                        finish();
                                    }
                                }).create();

                dialog.show();
                return true;
            }
        });
    }

    /*
     *
     * Get all IDS
     *
     * */
    private void funGetId() {
        // Listeners bound here read productId when clicked, so the value set later by
        // funGetIntentData is the one sent.
        videoView = findViewById(R.id.videoView1);
        rel_lay_fav = findViewById(R.id.rel_lay_fav);
        rel_lay_like = findViewById(R.id.rel_lay_like);
        videoLayout = findViewById(R.id.videoview);
        img_back = findViewById(R.id.img_back);
        img_like = findViewById(R.id.img_like);
        img_fav = findViewById(R.id.img_fav);
        tv_page_title = findViewById(R.id.tv_page_title);
        tv_category = findViewById(R.id.tv_category);
        tv_product_name = findViewById(R.id.tv_product_name);
        tv_created_date = findViewById(R.id.tv_created_date);
        tv_like_count = findViewById(R.id.tv_like_count);
        tv_fav_count = findViewById(R.id.tv_fav_count);
        layoutHeader = findViewById(R.id.layoutHeader);

        img_back.setOnClickListener(this);
        rel_lay_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFavouriteAPI(productId);
            }
        });

        rel_lay_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callLikeInsertAPI(productId);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Back finishes the dashboard instance if one is tracked, finishes this screen, and then
        // starts a new dashboard, so the user lands on a newly created dashboard rather than the
        // earlier one.
        if (v.getId() == R.id.img_back) {
            if (T2DashboardActivity.mainActivity != null) {
                T2DashboardActivity.mainActivity.finish();
            }
            finish();
            Intent intent = new Intent(this, T2DashboardActivity.class);
            startActivity(intent);
        }
    }


    private void funGetIntentData() {
        /*Get Intent Data*/
        Intent intent = getIntent();
        String strURL = null;
        if (intent != null) {
            // A missing extra gives 0, and that 0 would then be sent as the id.
            productId = intent.getIntExtra("key_product_id", 0);
            System.out.println("Product id-->" + productId);
            tv_page_title.setText(intent.getStringExtra("key_page_title"));
            strURL = intent.getStringExtra("key_video_url");
            String caption = intent.getStringExtra("key_caption");

            // The category label reuses "key_page_title", the same extra as the page title.
            tv_category.setText(intent.getStringExtra("key_page_title"));
            tv_product_name.setText(intent.getStringExtra("key_caption"));
            tv_created_date.setText(intent.getStringExtra("key_created_date_time"));
            // Appending "" turns the int into text; missing counts show as "0".
            tv_like_count.setText(intent.getIntExtra("key_like_count", 0) + "");
            tv_fav_count.setText(intent.getIntExtra("key_fav_count", 0) + "");

            System.out.println("key is liked-->"+intent.getBooleanExtra("key_is_liked", false));
            System.out.println("key is fav-->"+intent.getBooleanExtra("key_is_fav", false));

            // The starting icons come from the caller's flags, which default to false
            // (unselected); later taps replace them with the server's reply.
            if (intent.getBooleanExtra("key_is_liked", false)) {
                img_like.setImageResource(R.drawable.ic_like_large_selected);
            } else {
                img_like.setImageResource(R.drawable.ic_like_large);
            }

            if (intent.getBooleanExtra("key_is_fav", false)) {
                img_fav.setImageResource(R.drawable.ic_fevorite_large_selected);
            } else {
                img_fav.setImageResource(R.drawable.ic_fevorite_large);
            }


            // videoView plays the URL from onResume. videoLayout loads and plays it only when the
            // layout shows it, so the stream is not played twice.
            videoLayout.setActivity(this);

            Uri video = Uri.parse(strURL);
            if (videoLayout.getVisibility() == View.VISIBLE) {
                try {
                    videoLayout.setVideoURI(video);
                    videoLayout.setFullscreen(false);
                    videoLayout.start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            Uri.parse(strURL);

        }

    }


    /*
     * Add to Favourite
     *
     * */

    public void callFavouriteAPI(int product_id) {
        // Sends {id, idtype = ConstKey.trendingFav, deviceid, CreatedById} to the favourite-insert
        // endpoint. The icon and count come entirely from the reply, not from local toggling. For
        // example, a reply whose first entry has isfavourite true and favouritecount 5 shows the
        // selected icon and "5".
        Progress.startProgress(HomeCategoryDetailsActivity.this);//Progress start
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", product_id);
            jsonObject.put("idtype", ConstKey.trendingFav);
            jsonObject.put("deviceid", android_id);
            jsonObject.put("CreatedById", userId);

            T2API.POST_REQEST("api/T2LikeFavourite/myfavouriteinsert", jsonObject, HomeCategoryDetailsActivity.this, new T2Api_Responce_Handler() {
                @Override
                public void success(JSONObject response) {
                    Progress.stopDialog();//Progress Stop
                    System.out.println("Favourite response HomeCategoryDetailsActivity-->"+response);
                    String responseStr = response.toString();
                    TrendingDetailsFavouriteResponse trendingDetailsFavouriteResponse = new TrendingDetailsFavouriteResponse();
                    Gson gson = new Gson();
                    // Gson maps the whole reply JSON onto TrendingDetailsFavouriteResponse; the
                    // object created on the line above is replaced.
                    trendingDetailsFavouriteResponse = gson.fromJson(responseStr, TrendingDetailsFavouriteResponse.class);

                    if (trendingDetailsFavouriteResponse != null) {
                        // Only the first entry of the response list is read.
                        if (trendingDetailsFavouriteResponse.getResponse().get(0).isIsfavourite()) {
                            img_fav.setImageResource(R.drawable.ic_fevorite_large_selected);
                            tv_fav_count.setText(trendingDetailsFavouriteResponse.getResponse().get(0).getFavouritecount() + "");
                        } else {
                            img_fav.setImageResource(R.drawable.ic_fevorite_large);
                            tv_fav_count.setText(trendingDetailsFavouriteResponse.getResponse().get(0).getFavouritecount() + "");
                        }
                    }


                }

                @Override
                public void failure(String error_msg) {
                    System.out.println(error_msg);
                    Progress.stopDialog(); //Progress stop
                    // The error text is split on '-' and the second part is parsed as a number,
                    // for example "Error-404" gives 404.
                    String error_code_str = error_msg.split("-")[1];
                    int error_code = Integer.parseInt(error_code_str);
                }
            });
        } catch (Exception err) {

        }
    }


    /*
     * Add T2_Like
     *
     * */

    public void callLikeInsertAPI(int product_id) {
        // Same flow as callFavouriteAPI, but with idtype ConstKey.trendingLike and the like-insert
        // endpoint; the reply's isliked and likecount decide the icon and the count text.
        Progress.startProgress(HomeCategoryDetailsActivity.this);//Progress start
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", product_id);
            jsonObject.put("idtype", ConstKey.trendingLike);
            jsonObject.put("deviceid", android_id);
            jsonObject.put("CreatedById", userId);

            T2API.POST_REQEST("api/T2LikeFavourite/mylikeinsert", jsonObject, HomeCategoryDetailsActivity.this, new T2Api_Responce_Handler() {
                @Override
                public void success(JSONObject response) {
                    Progress.stopDialog();//Progress Stop
                    System.out.println("Like Response-->"+response);
                    String responseStr = response.toString();
                    TrendingDetailsLikeResponse trendingDetailsLikeResponse = new TrendingDetailsLikeResponse();
                    Gson gson = new Gson();
                    trendingDetailsLikeResponse = gson.fromJson(responseStr, TrendingDetailsLikeResponse.class);

                    if (trendingDetailsLikeResponse != null) {
                        // As with favourites, the server's first entry decides the state: isliked
                        // false with likecount 3 shows the plain icon and "3".
                        if (trendingDetailsLikeResponse.getResponse().get(0).isIsliked()) {
                            img_like.setImageResource(R.drawable.ic_like_large_selected);
                            tv_like_count.setText(trendingDetailsLikeResponse.getResponse().get(0).getLikecount() + "");
                        } else {
                            img_like.setImageResource(R.drawable.ic_like_large);
                            tv_like_count.setText(trendingDetailsLikeResponse.getResponse().get(0).getLikecount() + "");
                        }
                    }


                }

                @Override
                public void failure(String error_msg) {
                    System.out.println(error_msg);
                    Progress.stopDialog(); //Progress stop
                    String error_code_str = error_msg.split("-")[1];
                    int error_code = Integer.parseInt(error_code_str);
                }
            });
        } catch (Exception err) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Recording the position here lets onResume continue from it; pausing at 42000 ms resumes
        // at 42 s.
        pos = videoView.getCurrentPosition();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, including the first one after onCreate, and reloads the
        // source before seeking to pos.
        playVideoFromPos(uri, pos);
    }

    @Override
    protected void onDestroy() {
        // The static field is cleared only if it still points to this instance, so a newer
        // instance that registered itself first is not wiped out.
        if (homeCategoryDetailsActivity == this) {
            homeCategoryDetailsActivity = null;
        }
        super.onDestroy();
    }
}
