/*
 * Lists invoice remarks from the shared MyApplication.InvoiceRemarksArray, each row showing the
 * entry's status, Remarks and Date strings. The status text is coloured according to its value.
 * The array is read directly on each count and bind. The JSON key lookups are case-sensitive,
 * while the status match used for colouring ignores case.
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

import org.json.JSONException;
import org.json.JSONObject;

public class ShowRemarksInvoiceAdapter extends RecyclerView.Adapter<ShowRemarksInvoiceAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context context;


    public ShowRemarksInvoiceAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = inflater.inflate(R.layout.item_remark_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        final RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.drawable.ic_placeholder_img);
        requestOptions.error(R.drawable.ic_placeholder_img);

        try {
            // The entry is copied by printing and reparsing it. A slot without an object parses
            // the text "null" and throws JSONException, so the row keeps its old contents and
            // colour.
            JSONObject obj = new JSONObject(String.valueOf(MyApplication.InvoiceRemarksArray.optJSONObject(position)));

            holder.title.setText(obj.optString("status"));
            holder.name.setText(obj.optString("Remarks"));
            holder.date_scheme.setText(obj.optString("Date"));
            // The status is matched without regard to case. "INVOICE GENERATED" takes
            // invoice_processed_text, "Dispatched" and "delivered" both take approve_text, and
            // "Canceled" takes rejected_text. Any other value, including an empty string, takes
            // textcolorheading.
            String messgae = obj.optString("status");
            if (messgae.equalsIgnoreCase("invoice generated")) {
                holder.title.setTextColor(context.getColor(R.color.invoice_processed_text));
            } else if (messgae.equalsIgnoreCase("Dispatched")) {
                holder.title.setTextColor(context.getColor(R.color.approve_text));
            } else if (messgae.equalsIgnoreCase("Delivered")) {
                holder.title.setTextColor(context.getColor(R.color.approve_text));
            } else if (messgae.equalsIgnoreCase("Canceled")) {
                holder.title.setTextColor(context.getColor(R.color.rejected_text));
            } else{
                // Every branch sets a colour because a holder bound again at this position would
                // otherwise keep the colour from its previous status.
                holder.title.setTextColor(context.getColor(R.color.textcolorheading));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        holder.trendLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
          }
        });

    }

    @Override
    public int getItemCount() {
        return MyApplication.InvoiceRemarksArray.length();
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position keeps each holder tied to a single row.
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView date_scheme,title,name;
        FrameLayout trendLay;
        public MyViewHolder(View itemView) {
            super(itemView);
            date_scheme = (TextView)itemView.findViewById(R.id.date_scheme);
            trendLay = (FrameLayout) itemView.findViewById(R.id.schemaLayout);
            title = (TextView)itemView.findViewById(R.id.title);
            name = (TextView)itemView.findViewById(R.id.name);
        }
    }
}
