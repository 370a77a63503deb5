/*
 * Shows schemes with their period, title and text from a list passed in at construction. Tapping a
 * row stores its id in MyApplication.SchemeID, then asks the static
 * MyOrderOrderDetailsSchemeListActivity instance to open the details page.
 */
package com.fensatec.partnerportat2.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.activity.MyOrderOrderDetailsSchemeListActivity;
import com.fensatec.partnerportat2.model.MyOrderOrderDetailsSchemeModel;

import java.util.List;

public class MyOrderOrderDetailsSchemeAdapter extends RecyclerView.Adapter<MyOrderOrderDetailsSchemeAdapter.MyViewHolder> {

    /**
     * The list is held by reference and read directly when counting and binding, so changes to it
     * need a notify call on this adapter to show.
     */
    private List<MyOrderOrderDetailsSchemeModel> schemeList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView date_scheme, title, name;
        FrameLayout schemaLayout;

        public MyViewHolder(View view) {
            super(view);
            date_scheme = (TextView) view.findViewById(R.id.date_scheme);
            title = (TextView) view.findViewById(R.id.title);
            name = (TextView) view.findViewById(R.id.name);
            schemaLayout = view.findViewById(R.id.schemaLayout);
        }
    }


    public MyOrderOrderDetailsSchemeAdapter(List<MyOrderOrderDetailsSchemeModel> schemeList) {
        this.schemeList = schemeList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent's context and attachToRoot false, so that RecyclerView does the
        // attaching itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_scheme_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final MyOrderOrderDetailsSchemeModel scheme = schemeList.get(position);
        holder.date_scheme.setText(scheme.get_schTimePeriod());
        holder.title.setText(scheme.get_schTitle());
        holder.name.setText(scheme.get_schText());
        // The scheme is the one captured at bind time. Its id is stored before
        // goToSchemeDetailsPage, so SchemeID already holds it when that method runs.
        holder.schemaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.SchemeID = scheme.get_schId();
                MyOrderOrderDetailsSchemeListActivity.myOrderOrderDetailsSchemeListActivity.goToSchemeDetailsPage();
            }
        });
    }

    @Override
    public int getItemCount() {
        return schemeList.size();
    }
}
