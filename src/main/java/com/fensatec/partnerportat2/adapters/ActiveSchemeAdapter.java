/*
 * Shows active schemes in a RecyclerView, one row per entry of the list given to the constructor,
 * with title, scheme type name and a start-to-end date range. Tapping a row's frame layout copies
 * that entry's scheme id and target type id into static fields of MyApplication. It then asks the
 * static FragmentActiveScheme instance to load scheme details, so those fields are state shared
 * between this adapter and the fragment.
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
import com.fensatec.partnerportat2.activity.FragmentActiveScheme;
import com.fensatec.partnerportat2.model.AllSchemeModel;

import java.util.List;

public class ActiveSchemeAdapter extends RecyclerView.Adapter<ActiveSchemeAdapter.MyViewHolder> {

    /**
     * Stored as passed, not copied; row count and binding both read it directly, so the caller
     * must notify the adapter after changing it.
     */
    private List<AllSchemeModel.ResponseBean> schemeList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title,date_scheme,name;
        FrameLayout trendLay;
        public MyViewHolder(View view) {
            super(view);
            date_scheme = (TextView) view.findViewById(R.id.date_scheme);
            trendLay = (FrameLayout) view.findViewById(R.id.schemaLayout);
            title = (TextView) view.findViewById(R.id.title);
            name = (TextView) view.findViewById(R.id.name);
        }
    }


    public ActiveSchemeAdapter(List<AllSchemeModel.ResponseBean> schemeList) {
        this.schemeList = schemeList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_scheme_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AllSchemeModel.ResponseBean response = schemeList.get(position);
        holder.title.setText(response.getTitle());
        holder.name.setText(response.getSchemetypename());
        // Both ends go through the same converter and are joined with " To ", giving text of the
        // form "<start> To <end>" in whatever format convertIsoDatetoSpecificFormat returns.
        String date  = MyApplication.convertIsoDatetoSpecificFormat(response.getStartdate()) + " To "+MyApplication.convertIsoDatetoSpecificFormat(response.getEnddate());
        holder.date_scheme.setText(date);

        holder.trendLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids are written before callschemeDetails runs, so that call can read the
                // tapped scheme's values. The listener captures this bind's response, and
                // rebinding the holder replaces it.
                MyApplication.SchemeID = response.getSchemeid();
                MyApplication.targetTypeID = response.getTargettypeid();
                FragmentActiveScheme.fragmentActiveScheme.callschemeDetails();
            }
        });
    }

    @Override
    public int getItemCount() {
        return schemeList.size();
    }
}
