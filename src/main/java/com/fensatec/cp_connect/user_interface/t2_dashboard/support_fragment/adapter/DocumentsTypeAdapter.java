/*
 * Lists support documents as rows showing a caption, favourite and like counts, their icons and a
 * download area. Clicks are forwarded to the static VideoDocumentsActivity.videoDocumentsActivity
 * instance. The fav and like icons pass the item id and the bound position to callFavouriteAPi and
 * callLikeAPi, and the download area passes the file URL to openPdfFileOrDocuments. The adapter
 * never changes the list or the icons on a click. The icons come only from the isfavourite and
 * isliked flags read in onBindViewHolder, so a change appears only after the item is rebound.
 */
package com.fensatec.cp_connect.user_interface.t2_dashboard.support_fragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.user_interface.t2_dashboard.support_fragment.VideoDocumentsActivity;
import com.fensatec.cp_connect.user_interface.t2_dashboard.support_fragment.model.SupportVideoListApiResponse;
import com.fensatec.partnerportat2.R;

import java.util.List;

public class DocumentsTypeAdapter extends RecyclerView.Adapter<DocumentsTypeAdapter.MyViewHolder> {

    /**
     * Holds the caller's list directly. The activity's callbacks receive positions into this list.
     */
    List<SupportVideoListApiResponse> documentList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_documents_name,tv_fav_count, tv_like_count,tv_share_count;
        RelativeLayout rel_download;
        ImageView imageview_fav,imageview_like;

        public MyViewHolder(View view) {
            super(view);
            tv_documents_name = (TextView) view.findViewById(R.id.tv_documents_name);
            tv_fav_count = (TextView) view.findViewById(R.id.tv_fav_count);
            tv_like_count = (TextView) view.findViewById(R.id.tv_like_count);
            tv_share_count = (TextView) view.findViewById(R.id.tv_share_count);
            rel_download = (RelativeLayout) view.findViewById(R.id.rel_download);
            imageview_fav = (ImageView) view.findViewById(R.id.imageview_fav);
            imageview_like = (ImageView) view.findViewById(R.id.imageview_like);
        }
    }


    public DocumentsTypeAdapter(List<SupportVideoListApiResponse> documentList) {
        this.documentList = documentList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_support_document_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Declared final so the click listeners below can capture it. Each listener acts on the
        // item fetched at this bind, not on whatever occupies the row later.
        final SupportVideoListApiResponse document = documentList.get(position);
        document.isIsfavourite();
        document.isIsliked();
        holder.tv_documents_name.setText(document.getCaption());
        // Concatenating with an empty string turns each count into text. If the count is an int,
        // passing it straight to setText would make it be read as a string resource id.
        holder.tv_fav_count.setText(""+document.getFavouritecount());
        holder.tv_like_count.setText(""+document.getLikecount());


        // Both branches set the drawable so a recycled holder never keeps another row's selected
        // icon.
        if(document.isIsfavourite()){
            holder.imageview_fav.setImageResource(R.drawable.ic_fevorite_large_selected);
        }else {
            holder.imageview_fav.setImageResource(R.drawable.ic_fevorite_large);
        }

        if(document.isIsliked()){
            holder.imageview_like.setImageResource(R.drawable.ic_like_large_selected);
        }else {
            holder.imageview_like.setImageResource(R.drawable.ic_like_large);
        }

        // The position is captured when the row is bound. If items are inserted or removed without
        // a rebind, the value sent to the activity can differ from the row's current position.
        holder.imageview_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The static activity reference is read when the click happens, not when the row
                // is bound.
                VideoDocumentsActivity.videoDocumentsActivity.callFavouriteAPi(document.getId(),position);
            }
        });

        holder.imageview_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoDocumentsActivity.videoDocumentsActivity.callLikeAPi(document.getId(),position);
            }
        });

        // The whole download area, not just an icon, opens the document from its file URL.
        holder.rel_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoDocumentsActivity.videoDocumentsActivity.openPdfFileOrDocuments(document.getFilenameurl());
            }
        });
    }

    @Override
    public int getItemCount() {
        return documentList.size();
    }


}
