/*
 * Shows company types as clickable rows in a RecyclerView and reports the tapped item to one of
 * two screens. The int given to the constructor decides which screen gets the tap. That screen
 * receives the item's value, text and isgst flag through its static activity instance's
 * bindCompanyIdAndName.
 */
package com.fensatec.cp_connect.user_interface.profile_edit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.user_interface.profile_edit.EditProfileActivity;
import com.fensatec.cp_connect.user_interface.profile_edit.model.CompanyTypeResponseModel;
import com.fensatec.cp_connect.user_interface.signup.SignupActivity;
import com.fensatec.partnerportat2.R;

import java.util.List;

public class CompanyTypeAdapter extends RecyclerView.Adapter<CompanyTypeAdapter.MyViewHolder> {

    private List<CompanyTypeResponseModel.ResponseBean> companyTypeList;
    /**
     * Compared against fromEditProfile (1) and fromSignup (2) on every click; any other value
     * makes a tap do nothing.
     */
    int fromRequest;
    int fromEditProfile = 1;
    int fromSignup = 2;

    /**
     * View holder class
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_partner_name;
        RelativeLayout rel_lay_main;

        public MyViewHolder(View view) {
            super(view);
            tv_partner_name = (TextView) view.findViewById(R.id.tv_partner_name);
            rel_lay_main = (RelativeLayout) view.findViewById(R.id.rel_lay_main);
        }
    }


    /**
     * The adapter keeps the list reference it is given and reads it directly for size and binding,
     * so the list must not be null.
     */
    public CompanyTypeAdapter(List<CompanyTypeResponseModel.ResponseBean> companyTypeList, int fromRequest) {
        this.companyTypeList = companyTypeList;
        this.fromRequest = fromRequest;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself once the holder is
        // returned.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_project_partner_list_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final CompanyTypeResponseModel.ResponseBean itemData = companyTypeList.get(position);
        holder.tv_partner_name.setText(itemData.getText());
        holder.rel_lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fromRequest == fromEditProfile) {
                    // Relies on the static editProfileActivity field being set while this list is
                    // on screen; the signup branch has the same need for signupActivity.
                    EditProfileActivity.editProfileActivity.bindCompanyIdAndName(itemData.getValue(), itemData.getText(), itemData.isIsgst());
                } else if (fromRequest == fromSignup) {
                    SignupActivity.signupActivity.bindCompanyIdAndName(itemData.getValue(), itemData.getText(), itemData.isIsgst());
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return companyTypeList.size();
    }
}
