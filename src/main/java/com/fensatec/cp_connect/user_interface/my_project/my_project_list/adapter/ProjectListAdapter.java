/*
 * Binds a list of project records to RecyclerView rows. Each row shows the name, the creation time
 * converted to local time, an amount prefixed with "INR", and an image that Glide loads while a
 * spinner is visible. Tapping a row copies that record's fields into the adapter's public static
 * strings, then passes the record and its id to the list activity's callProjectDetailsActivity.
 * The adapter keeps the caller's list object itself, so updateData appends to that same list
 * before refreshing every row.
 */
package com.fensatec.cp_connect.user_interface.my_project.my_project_list.adapter;

import android.content.Context;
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
import com.fensatec.cp_connect.user_interface.my_project.my_project_list.MyProjectListActivity;
import com.fensatec.cp_connect.user_interface.my_project.my_project_list.model.ProjectListResponse;
import com.fensatec.partnerportat2.R;

import java.text.DecimalFormat;
import java.util.List;

public class ProjectListAdapter extends RecyclerView.Adapter<ProjectListAdapter.MyViewHolder> {

    /**
     * The caller's own list object, not a copy. updateData adds to it and getItemCount reads its
     * size, so it must not be null.
     */
    private List<ProjectListResponse.ResponseBean> projectList;
    Context context;

    //My Project
    public static String projectPhoto, projName, projAddress,locationName, endUser,
            countryId, stateId, cityId, pinCode, industryName, industryId, signDate,
            projAmt, projDesc, sellorVendorname, sellorVendorId, invoicePhoto, invoicePhotoName,
            invoicePoNumber, invoiceAmt, projPhotoName;

    /**
     * Looks up each child view once per inflated row, so that binding a recycled row does not
     * search the view tree again.
     */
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
            // itemView is the same view that was passed to super, so this lookup matches the
            // others.
            progress = (ProgressBar) itemView.findViewById(R.id.progress);
        }
    }


    public ProjectListAdapter(List<ProjectListResponse.ResponseBean> projectList, Context context) {
        this.projectList = projectList;
        this.context = context;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent lets the row layout's parameters apply, and false leaves attaching the
        // row to RecyclerView.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_my_project_item, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Final because both the Glide listener and the click handler capture this record.
        final ProjectListResponse.ResponseBean projectRow = projectList.get(position);

        // An exception while setting the texts or starting the image load is printed and the rest
        // of that block is skipped. The click listener below is still attached.
        try {
            // The same small product placeholder is shown while the image loads and when it fails.
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.mipmap.placeholder_product_small);
            requestOptions.error(R.mipmap.placeholder_product_small);

            holder.tv_project_name.setText(projectRow.getProjectname());
            holder.tv_project_date.setText(Utility.convertUTCToLocalTime(projectRow.getCreateddatetime()));
            holder.tv_project_amount.setText("INR " + Utility.getFormatedAmount(projectRow.getProjectamount()));

            // The spinner is shown again on every bind because a recycled holder may still have it
            // hidden from an earlier load.
            holder.progress.setVisibility(View.VISIBLE);
            Glide.with(holder.img_project_img.getContext()).setDefaultRequestOptions(requestOptions).load(projectRow.getProjectimageurl()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    holder.progress.setVisibility(View.GONE);
                    // Returning false lets Glide go on with its own handling and place the error
                    // drawable into the view.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    holder.progress.setVisibility(View.GONE);
                    // Returning false lets Glide place the loaded drawable into the view itself.
                    return false;
                }


            }).into(holder.img_project_img);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each bind replaces the row's listener, so a recycled row opens the record it now shows,
        // not the one it showed before.
        holder.lilay_main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    projName = projectRow.getProjectname();
                    projectPhoto = projectRow.getProjectimageurl();

                    projPhotoName = projectRow.getProjectimage();

                    endUser = projectRow.getEnduser();
                    // Joins four parts with ", ". For example, country A, state B, city C and pin
                    // 123456 give "A, B, C, 123456".
                    locationName = projectRow.getCountryname() + ", " + projectRow.getStatename() + ", " + projectRow.getCityname() + ", " + projectRow.getPincode();
                    countryId = String.valueOf(projectRow.getCountryid());
                    stateId = String.valueOf(projectRow.getStateid());
                    cityId = String.valueOf(projectRow.getCityid());
                    pinCode = projectRow.getPincode();

                    industryName = projectRow.getIndustryname();
                    industryId = String.valueOf(projectRow.getIndustryid());

                    signDate = projectRow.getEstsigndate();
                    projDesc = projectRow.getDescription();
                    // The formatted amount is converted back with Utility.convertAmtToDoubles
                    // before it is stored.
                    projAmt = Utility.convertAmtToDoubles(projectRow.getProjectamount());
                    projAddress = projectRow.getAddress();

                    sellorVendorname = projectRow.getSellervendorname();
                    sellorVendorId = String.valueOf(projectRow.getSellervendorid());

                    invoicePhoto = projectRow.getInvoiceimageurl();
                    invoicePhotoName = projectRow.getInvoiceimage();
                    invoicePoNumber = projectRow.getInvoicenumber();
                    invoiceAmt = Utility.convertAmtToDoubles(projectRow.getInvoiceamount());

                    // Passes both the full record and its id to the list activity instance held in
                    // that class's static field.
                    MyProjectListActivity.myProjectListActivity.callProjectDetailsActivity(projectRow, projectRow.getProjectid());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return projectList.size();
    }

    /**
     * Appends rather than replaces. Five new records on top of ten existing rows give fifteen, and
     * passing the same records twice shows them twice.
     */
    public void updateData(List<ProjectListResponse.ResponseBean> getAllProjectList) {
        System.out.println("project list Size-->" + getAllProjectList.size());
        for (int i = 0; i < getAllProjectList.size(); i++) {
            ProjectListResponse.ResponseBean project = getAllProjectList.get(i);
            projectList.add(project);
        }
        // Redraws every row, not only the newly added range.
        notifyDataSetChanged();
    }

    /**
     * Shows two decimals only when there is a fractional part, e.g. 12.5 -> "12.50" and 12.0 ->
     * "12". The remainder after division by one also catches negative or large values, so -12.5
     * gives "-12.50".
     */
    public String convertInDecimalFormat(double incomefloss) {
        String amount;
        double d1 = incomefloss % 1;
        DecimalFormat formatter;
        if (d1 != 0)
            formatter = new DecimalFormat("0.00");
        else
            formatter = new DecimalFormat("0");
        // DecimalFormat rounds half-even by default, so 2.125 gives "2.12". These patterns have no
        // grouping, so 1234567.5 gives "1234567.50". The decimal separator follows the default
        // locale.
        amount = formatter.format(incomefloss);
        return amount;
    }

}
