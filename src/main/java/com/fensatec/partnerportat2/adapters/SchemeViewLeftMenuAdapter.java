/*
 * Shows the schemes held in MyApplication.schemeModelArrayList, each row giving the title, the
 * scheme type name and a start-to-end date range. Inactive schemes are bound as blank rows that
 * ignore taps. The list is read directly on each count, bind and click, so changes to it need an
 * adapter refresh. A tap on an active row stores the scheme id and the target type id in
 * MyApplication fields before calling callschemeDetails on the static
 * SchemeViewLeftMenu.schemeView.
 */
package com.fensatec.partnerportat2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.activity.SchemeViewLeftMenu;
import com.fensatec.partnerportat2.model.SchemeModel;

import java.text.SimpleDateFormat;

public class SchemeViewLeftMenuAdapter extends RecyclerView.Adapter<SchemeViewLeftMenuAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    int itemCount = 0;

    public SchemeViewLeftMenuAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = inflater.inflate(R.layout.item_scheme_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        final RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_placeholder_img);
        requestOptions.error(R.drawable.ic_placeholder_img);

        try {
            // Any exception from here on is caught and logged, and the row keeps what it showed
            // before. This includes an index past the list end and a failing date conversion,
            // which comes after the title and name are set.
            SchemeModel schemeModel = MyApplication.schemeModelArrayList.get(position);
            // An inactive scheme's row is shown blank.
            if (schemeModel.isActive()) {
                holder.title.setText(schemeModel.getTitle());
                holder.name.setText(schemeModel.getSchemetypename());

                // Both ends pass through convertIsoDatetoSpecificFormat and are joined with " To
                // ", so the row reads "<converted start> To <converted end>".
                String s = MyApplication.convertIsoDatetoSpecificFormat(schemeModel.startdate) + " To " + MyApplication.convertIsoDatetoSpecificFormat(schemeModel.enddate);
                holder.date_scheme.setText(s);
            } else {
                // Clearing all three fields stops text from an earlier bind of this holder from
                // showing on a scheme that is now inactive.
                holder.title.setText("");
                holder.name.setText("");
                holder.date_scheme.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.trendLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                // The position is taken at click time. Detached holders and inactive schemes stop
                // here, so blank rows never change the selected scheme.
                if (pos == RecyclerView.NO_POSITION || !MyApplication.schemeModelArrayList.get(pos).isActive()) {
                    return;
                }
                // Both ids are stored before the details call, so that call sees the tapped
                // scheme.
                MyApplication.SchemeID = MyApplication.schemeModelArrayList.get(pos).getSchemeid();
                MyApplication.targetTypeID = MyApplication.schemeModelArrayList.get(pos).getTargettypeid();
                System.out.println("targetTypeId------>" + MyApplication.targetTypeID);
                SchemeViewLeftMenu.schemeView.callschemeDetails();
            }
        });

    }


    @Override
    public int getItemCount() {
        return MyApplication.schemeModelArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView date_scheme, title, name;
        FrameLayout trendLay;

        public MyViewHolder(View itemView) {
            super(itemView);
            date_scheme = (TextView) itemView.findViewById(R.id.date_scheme);
            trendLay = (FrameLayout) itemView.findViewById(R.id.schemaLayout);
            title = (TextView) itemView.findViewById(R.id.title);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
