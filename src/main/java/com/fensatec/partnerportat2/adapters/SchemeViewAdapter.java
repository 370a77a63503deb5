/*
 * Fills a list of scheme rows from the shared MyApplication.SchemeJSONARRAY, showing each entry's
 * title, schemetype and timeperiod strings. The array is read on every count, bind and click
 * rather than copied, so whoever replaces it must notify the adapter. Tapping a row first stores
 * that entry's schemeid in MyApplication.SchemeID and then calls callschemeDetails on the static
 * SchemeView.schemeView, so that field must already be set.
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
import com.fensatec.partnerportat2.activity.SchemeView;

import org.json.JSONException;
import org.json.JSONObject;

public class SchemeViewAdapter extends RecyclerView.Adapter<SchemeViewAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context context;


    public SchemeViewAdapter(Context context) {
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

        final RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_placeholder_img);
        requestOptions.error(R.drawable.ic_placeholder_img);

        try {
            // The entry is printed back to text and parsed into a fresh object. A slot that holds
            // no object becomes the text "null", which throws JSONException here, so the catch
            // leaves the holder's views as they were.
            JSONObject obj = new JSONObject(String.valueOf(MyApplication.SchemeJSONARRAY.optJSONObject(position)));

            // optString yields an empty string for a missing key, so an entry without a title
            // shows a blank instead of failing.
            holder.title.setText(obj.optString("title"));
            holder.name.setText(obj.optString("schemetype"));
            holder.date_scheme.setText(obj.optString("timeperiod"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

        holder.trendLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured from the bind call, because the
                // row may have moved since. NO_POSITION means the holder is detached or the data
                // is pending, and the click is dropped.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // optInt gives 0 when schemeid is missing or not a number.
                MyApplication.SchemeID = MyApplication.SchemeJSONARRAY.optJSONObject(position).optInt("schemeid");
                SchemeView.schemeView.callschemeDetails();
            }
        });

    }


    @Override
    public int getItemCount() {
        return MyApplication.SchemeJSONARRAY.length();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is only ever
        // reused for the same position.
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView date_scheme, title,name;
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
