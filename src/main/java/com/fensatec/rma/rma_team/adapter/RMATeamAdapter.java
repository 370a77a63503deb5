/*
 * Fills each team row with the member's first name, designation, e-mail and contact. When the
 * row's delete icon is tapped, it passes the row's whole record to the TeamClick owner. The
 * adapter never edits its list, so any removal and refresh after a delete is left to the owner.
 */
package com.fensatec.rma.rma_team.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.R;
import com.fensatec.rma.rma_team.model.RMATeamAPIResponse;

import java.util.List;

/**
 * One row per team member (sub-user) with a delete action handed back to the owner.
 */
public class RMATeamAdapter extends RecyclerView.Adapter<RMATeamAdapter.ViewHolder> {

    /**
     * Kept by reference from the constructor. After the owner removes an entry it has to notify
     * the adapter, or the adapter's positions stop matching the list.
     */
    List<RMATeamAPIResponse.ResponseBean> teamList;
    TeamClick teamClick;

    public RMATeamAdapter(List<RMATeamAPIResponse.ResponseBean> teamList, TeamClick teamClick) {
        this.teamList = teamList;
        this.teamClick = teamClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rma_team_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the delete listener created during this bind keeps the record at this position.
        final RMATeamAPIResponse.ResponseBean dataItem = teamList.get(position);

        holder.tv_member_name.setText(dataItem.getFirstname());
        holder.tv_member_designation.setText(dataItem.getDesignation());
        holder.tv_member_email.setText(dataItem.getEmail());
        holder.tv_member_contact.setText(dataItem.getContact());

        // A new listener is set on every bind and replaces the one a recycled holder carried, so a
        // tap always reports the record now on screen.
        holder.img_delete_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                teamClick.deleteTeamMember(dataItem);
            }
        });
    }

    @Override
    public int getItemCount() {
        return teamList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_member_name;
        TextView tv_member_designation;
        TextView tv_member_email;
        TextView tv_member_contact;
        ImageView img_delete_member;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_member_name = (TextView) itemView.findViewById(R.id.tv_member_name);
            tv_member_designation = (TextView) itemView.findViewById(R.id.tv_member_designation);
            tv_member_email = (TextView) itemView.findViewById(R.id.tv_member_email);
            tv_member_contact = (TextView) itemView.findViewById(R.id.tv_member_contact);
            img_delete_member = (ImageView) itemView.findViewById(R.id.img_delete_member);
        }
    }

    /**
     * The owner gets the full record, so it can use fields the row does not display, such as
     * userid.
     */
    public interface TeamClick {
        void deleteTeamMember(RMATeamAPIResponse.ResponseBean teamData);
    }
}
