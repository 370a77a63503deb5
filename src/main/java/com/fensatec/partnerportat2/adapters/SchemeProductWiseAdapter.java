/*
 * Lists schemes as cards showing title, type and time period, in the order of the list passed to
 * the constructor. A tap on a card reports the position, the scheme and
 * MyApplication.ACTION_VIEW_SCHEME to the listener registered through setOnItemClickListener. That
 * listener has to be set before any card is tapped, because the click handler calls it without a
 * check.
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
import com.fensatec.partnerportat2.model.SchemeProductWiseModel;

import java.util.List;

public class SchemeProductWiseAdapter extends RecyclerView.Adapter<SchemeProductWiseAdapter.MyViewHolder> {
    /**
     * Kept by reference, so additions or removals made by the owner take effect only once the
     * owner notifies the adapter.
     */
    private List<SchemeProductWiseModel> schemeList;
    /**
     * Held per adapter instance.
     */
    private ItemClickListener itemClickListener;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        FrameLayout trendLay;
        TextView title, date_scheme, name;


        public MyViewHolder(View view) {
            super(view);

            // itemView is the view passed to super, so these lookups search the inflated card.
            this.date_scheme = itemView.findViewById(R.id.date_scheme);
            trendLay = itemView.findViewById(R.id.schemaLayout);
            this.title = itemView.findViewById(R.id.title);
            this.name = itemView.findViewById(R.id.name);

        }
    }


    public SchemeProductWiseAdapter(List<SchemeProductWiseModel> schemeList) {
        this.schemeList = schemeList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_scheme_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final SchemeProductWiseModel scheme = schemeList.get(position);
        holder.title.setText(scheme.get_schemeTitle());
        holder.name.setText(scheme.get_schemeType());
        holder.date_scheme.setText(scheme.get_schemeTimePeriod());

        holder.trendLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position and scheme are captured when the row is bound, so the callback gets
                // those values rather than the holder's current position.
                itemClickListener.onItemClick(position, scheme, MyApplication.ACTION_VIEW_SCHEME);
            }
        });
    }

    @Override
    public int getItemCount() {
        return schemeList.size();
    }

    public interface ItemClickListener {
        void onItemClick(int position, SchemeProductWiseModel model, int action);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
