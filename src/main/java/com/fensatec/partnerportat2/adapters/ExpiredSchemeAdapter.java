/*
 * Renders one card per expired scheme from a list of ExpiredSchemeModel.ResponseBean, showing the
 * title, scheme type name and a start-to-end date range. Both dates are formatted by
 * MyApplication.convertIsoDatetoSpecificFormat. Tapping a card writes the scheme id and target
 * type id into static MyApplication fields, then asks the static
 * FragmentExpireScheme.fragmentExpireScheme instance to load the details. The details call
 * therefore takes its input from those shared fields, not from arguments.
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
import com.fensatec.partnerportat2.activity.FragmentExpireScheme;
import com.fensatec.partnerportat2.model.ExpiredSchemeModel;

import java.util.List;

public class ExpiredSchemeAdapter extends RecyclerView.Adapter<ExpiredSchemeAdapter.MyViewHolder> {

    /**
     * Held by reference from the caller, so it must not shrink without a notify call or
     * onBindViewHolder can index past its end.
     */
    private List<ExpiredSchemeModel.ResponseBean> schemeList;

    public ExpiredSchemeAdapter(List<ExpiredSchemeModel.ResponseBean> schemeList) {
        this.schemeList = schemeList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_scheme_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int pos) {
        // Final so the click listener below can capture the bean shown in this card at bind time.
        final ExpiredSchemeModel.ResponseBean scheme = schemeList.get(pos);

        holder.title.setText(scheme.getTitle());
        holder.name.setText(scheme.getSchemetypename());

        // Each end is formatted on its own and joined with " To ", giving text of the form start
        // To end.
        String date = MyApplication.convertIsoDatetoSpecificFormat(scheme.getStartdate())
                + " To "+
                MyApplication.convertIsoDatetoSpecificFormat(scheme.getEnddate());

        holder.date_scheme.setText(date);



        // The whole card container is the tap target, and it acts on the bean captured at bind
        // time, not on a position looked up at click time.
        holder.trendLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both shared fields are set before callschemeDetails runs, because that call
                // reads them. Reversing the order would load details for whichever scheme was
                // tapped before.
                MyApplication.SchemeID=scheme.getSchemeid();
                MyApplication.targetTypeID = scheme.getTargettypeid();
                FragmentExpireScheme.fragmentExpireScheme.callschemeDetails();
            }
        });
    }

    @Override
    public int getItemCount() {
        return schemeList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title,name,date_scheme;
        FrameLayout trendLay;

        public MyViewHolder(View itemView) {
            super(itemView);
            date_scheme = itemView.findViewById(R.id.date_scheme);
            // The schemaLayout container is stored as trendLay and receives the card's click
            // listener.
            trendLay = itemView.findViewById(R.id.schemaLayout);
            title = itemView.findViewById(R.id.title);
            name = itemView.findViewById(R.id.name);

        }
    }
}
