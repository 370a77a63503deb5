/*
 * Renders a list of project rows, each with name, local creation time, an "INR"-prefixed amount
 * and a Glide-loaded image, in a RecyclerView for the partner project screen. The adapter keeps a
 * reference to the caller's list, and updateData appends to that same list before redrawing.
 * Tapping a row copies every field of that project into public static fields and then asks
 * PartnerProjectActivity's static instance to open the details screen, so those statics serve as
 * the hand-off between screens and reflect only the most recently tapped row.
 */
package com.fensatec.cp_connect.sales_person.partner_project.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.sales_person.partner_project.PartnerProjectActivity;
import com.fensatec.cp_connect.user_interface.my_project.my_project_list.model.ProjectListResponse;
import com.fensatec.partnerportat2.R;

import java.util.List;

public class PartnerProjectListAdapter extends RecyclerView.Adapter<PartnerProjectListAdapter.MyViewHolder> {

    /**
     * Written only in the row click handler, all together, before navigation; a reader elsewhere
     * sees the last tapped project, or null/0 if no row was tapped yet.
     */
    public static String projectPhoto, projName, endUser, locationName, countryId, stateId, cityId, pinCode, industryName, industryId, signDate, projDesc, projAddress, sellorVendorname, sellorVendorId, invoicePhoto, invoicePoNumber, projPhotoName, invoicePhotoName;
    public static double projAmt, invoiceAmt;

    /**
     * Same list object the constructor received, so appends in updateData also change the caller's
     * list.
     */
    private List<ProjectListResponse.ResponseBean> projectList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_project_name, tv_project_date, tv_project_amount;
        ImageView img_project_img;
        LinearLayout lilay_main_layout;
        ProgressBar progress;

        public MyViewHolder(View view) {
            super(view);
            tv_project_name = (TextView) view.findViewById(R.id.tv_project_name);
            tv_project_date = (TextView) view.findViewById(R.id.tv_project_date);
            tv_project_amount = (TextView) view.findViewById(R.id.tv_project_amount);
            img_project_img = (ImageView) view.findViewById(R.id.img_project_img);
            lilay_main_layout = (LinearLayout) view.findViewById(R.id.lilay_main_layout);
            progress = (ProgressBar) view.findViewById(R.id.progress);
        }
    }


    public PartnerProjectListAdapter(List<ProjectListResponse.ResponseBean> projectList) {
        this.projectList = projectList;
    }


    /**
     * attachToRoot is false because RecyclerView attaches the row view itself; parent is still
     * passed so the row's layout params resolve.
     */
    @Override
    public PartnerProjectListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_my_project_item, parent, false);

        return new PartnerProjectListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PartnerProjectListAdapter.MyViewHolder holder, int position) {
        // Declared final so the anonymous Glide and click listeners can capture this row's holder
        // and data.
        final ProjectListResponse.ResponseBean projectRow = projectList.get(position);

        // Placeholder and error both use the small product placeholder, so a missing or broken
        // image URL still shows a picture.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.placeholder_product_small);
        options.error(R.mipmap.placeholder_product_small);

        holder.tv_project_name.setText(projectRow.getProjectname());
        holder.tv_project_date.setText(Utility.convertUTCToLocalTime(projectRow.getCreateddatetime()));
        holder.tv_project_amount.setText("INR " + Utility.convertAmtToDouble(projectRow.getProjectamount()));
        // The spinner is shown for every bind, including recycled holders, and each Glide callback
        // below hides it again.
        holder.progress.setVisibility(View.VISIBLE);
        Glide.with(holder.img_project_img.getContext()).setDefaultRequestOptions(options).load(projectRow.getProjectimageurl()).
                listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean
                            isFirstResource) {
                        holder.progress.setVisibility(View.GONE);
                        // Returning false lets Glide go on and draw the error drawable into the
                        // ImageView itself.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource
                            dataSource, boolean isFirstResource) {
                        holder.progress.setVisibility(View.GONE);
                        // Returning false leaves Glide to set the loaded drawable on the
                        // ImageView.
                        return false;
                    }
                }).
                into(holder.img_project_img);

        holder.lilay_main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                projName = projectRow.getProjectname();
                projectPhoto = projectRow.getProjectimageurl();
                projPhotoName = projectRow.getProjectimage();
                endUser = projectRow.getEnduser();
                // Joins four parts with ", " in country, state, city, pincode order; a null part
                // is concatenated by Java as the text "null", so there are always four parts.
                locationName = projectRow.getCountryname() + ", " + projectRow.getStatename() + ", " + projectRow.getCityname() + ", " + projectRow.getPincode();
                countryId = String.valueOf(projectRow.getCountryid());
                stateId = String.valueOf(projectRow.getStateid());
                cityId = String.valueOf(projectRow.getCityid());
                pinCode = projectRow.getPincode();
                industryName = projectRow.getIndustryname();
                industryId = String.valueOf(projectRow.getIndustryid());
                signDate = projectRow.getCreateddatetime();
                projDesc = projectRow.getDescription();
                projAmt = projectRow.getProjectamount();
                projAddress = projectRow.getAddress();
                sellorVendorname = projectRow.getSellervendorname();
                sellorVendorId = String.valueOf(projectRow.getSellervendorid());
                invoicePhoto = projectRow.getInvoiceimageurl();
                invoicePhotoName = projectRow.getInvoiceimage();
                invoicePoNumber = projectRow.getInvoicenumber();
                invoiceAmt = projectRow.getInvoiceamount();
                System.out.println("Industry Id-->" + industryId);
                System.out.println("Sellor Id-->" + sellorVendorId);
                // Runs only after every static field above is assigned, so the details screen is
                // opened with the whole tapped row already stored.
                PartnerProjectActivity.partnerProjectActivity.goToDetailsActivity();
                System.out.println("Project Image urll-->" + projectRow.getProjectimageurl());
                System.out.println("Project Image -->" + projectRow.getProjectimage());

            }
        });


    }

    @Override
    public int getItemCount() {
        return projectList.size();
    }

    /**
     * Appends rather than replaces, so earlier rows stay in place, for example 10 loaded plus 5
     * passed gives 15 items; a null dataList throws on size() before anything is added.
     */
    public void updateData(List<ProjectListResponse.ResponseBean> dataList) {
        System.out.println("Size-->" + dataList.size());
        for (int i = 0; i < dataList.size(); i++) {
            ProjectListResponse.ResponseBean project = dataList.get(i);
            projectList.add(project);
        }
        // Redraws the whole list even when dataList is empty and nothing was added.
        notifyDataSetChanged();
    }
}
