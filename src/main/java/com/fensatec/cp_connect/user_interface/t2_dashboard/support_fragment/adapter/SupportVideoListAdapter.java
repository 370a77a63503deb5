/*
 * Lists support videos as rows with a caption and a thumbnail loaded through Glide. Tapping a
 * row's detail area calls playVideo on the static VideoDocumentsActivity.videoDocumentsActivity
 * instance. It passes the video's URL, caption, favourite and like counts, like and favourite
 * flags and id, all taken from the item captured at bind time. The adapter only reads the list,
 * and its size sets the row count.
 */
package com.fensatec.cp_connect.user_interface.t2_dashboard.support_fragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fensatec.cp_connect.user_interface.t2_dashboard.support_fragment.VideoDocumentsActivity;
import com.fensatec.cp_connect.user_interface.t2_dashboard.support_fragment.model.SupportVideoListApiResponse;
import com.fensatec.partnerportat2.R;

import java.util.List;

public class SupportVideoListAdapter extends RecyclerView.Adapter<SupportVideoListAdapter.MyViewHolder> {

    /**
     * Caller's list held by reference. Row i shows element i.
     */
    List<SupportVideoListApiResponse> videoList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_video_title;
        ImageView image_video_view;
        LinearLayout lilay_video_detail;

        public MyViewHolder(View view) {
            super(view);
            tv_video_title = (TextView) view.findViewById(R.id.tv_video_title);
            image_video_view = (ImageView) view.findViewById(R.id.image_video_view);
            lilay_video_detail = (LinearLayout) view.findViewById(R.id.lilay_video_detail);
        }
    }


    public SupportVideoListAdapter(List<SupportVideoListApiResponse> videoList) {
        this.videoList = videoList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_support_video_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final SupportVideoListApiResponse video = videoList.get(position);
        // A new RequestOptions is built on every bind. The same placeholder image shows while the
        // thumbnail loads and when the load fails, for example with a null or unreachable URL.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.mipmap.placeholder_product_small);
        requestOptions.error(R.mipmap.placeholder_product_small);
        // A null caption shows as the text "null" because it is concatenated with an empty string.
        holder.tv_video_title.setText(""+video.getCaption());
        // into() replaces any request still pending for this ImageView. A recycled holder
        // therefore ends up with the new row's thumbnail, not a late-arriving image from the old
        // row.
        Glide.with(holder.image_video_view.getContext())
                .setDefaultRequestOptions(requestOptions)
                .load(video.getThubnailimageurl())
                .into(holder.image_video_view);

        // The listener captures the bound item, so playVideo receives the flags and counts as they
        // were at bind time, even if the list item changes before the tap.
        holder.lilay_video_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                  VideoDocumentsActivity.videoDocumentsActivity.playVideo(video.getFilenameurl(),video.getCaption(),video.getFavouritecount(),video.getLikecount(),video.isIsliked(),video.isIsfavourite(),video.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }
}
