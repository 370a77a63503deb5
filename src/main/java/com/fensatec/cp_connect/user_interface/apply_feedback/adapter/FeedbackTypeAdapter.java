/*
 * Shows feedback types as rows, each a text label inside a clickable layout, and passes a tapped
 * row's type name and id to the apply-feedback screen. The adapter keeps the caller's list by
 * reference and reads it on every bind and count, so changes to that list appear only after the
 * caller notifies the adapter.
 */
package com.fensatec.cp_connect.user_interface.apply_feedback.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.user_interface.apply_feedback.ApplyFeedbackActivity;
import com.fensatec.cp_connect.user_interface.apply_feedback.model.FeedbackTypeModel;
import com.fensatec.partnerportat2.R;

import java.util.ArrayList;

public class FeedbackTypeAdapter extends RecyclerView.Adapter<FeedbackTypeAdapter.ViewHolder> {
    ArrayList<FeedbackTypeModel> feedbackTypeList;

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView feedbackType;
        LinearLayout mainLayout;

        /**
         * Looks up both views once per row; the row layout must contain feedbackType and
         * mainLayout, or setText and setOnClickListener in the bind throw on null.
         */
        public ViewHolder(View v) {
            super(v);
            feedbackType =  v.findViewById(R.id.feedbackType);
            mainLayout = v.findViewById(R.id.mainLayout);
        }
    }

    public FeedbackTypeAdapter(ArrayList<FeedbackTypeModel> feedbackTypeList) {
        this.feedbackTypeList = feedbackTypeList;
    }

    @Override
    public FeedbackTypeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_feedbacktype, parent, false);
        return new FeedbackTypeAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FeedbackTypeAdapter.ViewHolder holder, final int position) {

        final FeedbackTypeModel typeModel = feedbackTypeList.get(position);

        holder.feedbackType.setText(typeModel.getFeedbacktype());

        holder.mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reaches the screen through its static instance, so that field must be set when a
                // row is tapped; the values come from the model captured when the row was bound.
                ApplyFeedbackActivity.feedbackActivity.feedbackTypeClick(typeModel.getFeedbacktype(),typeModel.getFeedbackTypeId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return feedbackTypeList.size();
    }



}
