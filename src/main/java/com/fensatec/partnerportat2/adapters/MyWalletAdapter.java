/*
 * Shows wallet transactions from MyApplication.myWalletModelArrayList, each row with its type, a
 * signed rupee amount coloured by type, reference invoice, payment and adjust modes, remark and
 * local date. Two list fields start out pointing at the same shared list. The filter reads the
 * full source list and publishes its result into the displayed list, which getItemCount and
 * onBindViewHolder use. Tapping a row toggles its extra detail sections, and that open or closed
 * state is kept only in the label text.
 */
package com.fensatec.partnerportat2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.model.MyWalletModel;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MyWalletAdapter extends RecyclerView.Adapter<MyWalletAdapter.MyViewHolder> implements Filterable {
    private LayoutInflater inflater;
    private Context context;
    /**
     * This is the list currently displayed; publishResults replaces it.
     */
    private List<MyWalletModel> invoive_model_TEMP;
    /**
     * This is the source list the filter works from.
     */
    private List<MyWalletModel> invoive_model;

    public MyWalletAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.invoive_model_TEMP = MyApplication.myWalletModelArrayList;
        this.invoive_model = MyApplication.myWalletModelArrayList;
    }

    @Override
    public MyWalletAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_my_wallet, viewGroup, false);
        return new MyWalletAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyWalletAdapter.MyViewHolder holder, int position) {

        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.logo);
        options.error(R.drawable.logo);



            // This reads from the displayed list, so after filtering each position refers to the
            // filtered entries.
            MyWalletModel model = invoive_model_TEMP.get(position);

            holder.type_myWallet.setText(model.getRewardtypename());
            String rewardtypename=model.getRewardtypename();

            // Adjustment amounts get a minus sign in red and rewards get a plus sign in the
            // approve colour; any other type name leaves the amount view untouched.
            if(rewardtypename.equalsIgnoreCase("Adjustment"))
            {
                holder.amount.setText("- "+"\u20B9"+MyApplication.getFormatedAmount(model.getRewardamount()));
                holder.amount.setTextColor(context.getColor(R.color.red));

            } else if(rewardtypename.equalsIgnoreCase("Reward")) {
                holder.amount.setText("+ "+"\u20B9"+MyApplication.getFormatedAmount(model.getRewardamount()));
                holder.amount.setTextColor(context.getColor(R.color.approve_text));
            }
            holder.ref_invoiceNo.setText(model.getRefrenceinvoicenumber());
            holder.pay_release.setText(model.getRewardpaymenttypename());
            holder.remarks.setText(model.getRemark());
            holder.mode.setText(model.getRewardadjustmodename());
            holder.date.setText(MyApplication.convertUTCToLocalTime(model.getRewardadjustdate()));

            // A scheme title equal to the text "null" is treated as missing and replaced by the
            // adjust mode name.
            if(model.getSchemetitle().equalsIgnoreCase("null")){
                holder.adjustment.setText(model.getRewardadjustmodename());

            }else {
                holder.adjustment.setText(model.getSchemetitle());

            }

            holder.show_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label is the only record of whether details are open: "Show Details"
                    // opens both sections and flips the label, and any other text closes them.
                    if(holder.show_details.getText().toString().trim().equalsIgnoreCase("Show Details")){
                        holder.mode_lay.setVisibility(View.VISIBLE);
                        holder.remark_lay.setVisibility(View.VISIBLE);
                        holder.show_details.setText("Hide Details");
                    }else{
                        holder.mode_lay.setVisibility(View.GONE);
                        holder.remark_lay.setVisibility(View.GONE);
                        holder.show_details.setText("Show Details");
                    }
                }
            });


    }

    /**
     * Formats with the device locale's grouping; for example, 12345.5 gives "12,345.5" in a US
     * English locale.
     */
    private String getFormatedAmount(double amount) {
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.getDefault());
        return formatter.format(amount);
    }

    @Override
    public int getItemCount() {
        // This counts the displayed list, so it follows the last published filter result.
        return invoive_model_TEMP.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<MyWalletModel> resultList;
                // An empty query restores the full source list.
                if (charString.isEmpty()) {
                    resultList = invoive_model;
                } else {
                    ArrayList<MyWalletModel> filteredList = new ArrayList<>();
                    for (MyWalletModel row : invoive_model) {
                    }

                    resultList = filteredList;
                }

                // performFiltering runs on a background thread; the result is handed to
                // publishResults on the main thread, where the displayed list is swapped.
                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // This swaps in the filtered list and then redraws every row.
                invoive_model_TEMP = (ArrayList<MyWalletModel>) filterResults.values;

                notifyDataSetChanged();

            }
        };
    }



    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are reused only for the same row.
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView type_myWallet,adjustment,ref_invoiceNo,amount,pay_release,remarks,mode,date,show_details;
        LinearLayout show_lay,mode_lay,remark_lay;
        public MyViewHolder(View itemView) {
            super(itemView);

            show_lay=itemView.findViewById(R.id.show_lay);
            mode_lay=itemView.findViewById(R.id.mode_lay);
            remark_lay=itemView.findViewById(R.id.remark_lay);
            type_myWallet = itemView.findViewById(R.id.type_myWallet);
            adjustment = itemView.findViewById(R.id.adjustment);
            ref_invoiceNo = itemView.findViewById(R.id.ref_invoiceNo);
            amount = itemView.findViewById(R.id.amount);
            mode = itemView.findViewById(R.id.mode);
            pay_release = itemView.findViewById(R.id.pay_release);
            remarks = itemView.findViewById(R.id.remarks);
            date = itemView.findViewById(R.id.date);
            show_details = itemView.findViewById(R.id.show_details);



        }
    }


}
