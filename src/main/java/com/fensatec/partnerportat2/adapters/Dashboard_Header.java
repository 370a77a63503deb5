/*
 * Fills a fixed three-card dashboard header from the static MyApplication.dashboardCount. Card 0
 * shows the credit limit and, when positive, the wallet balance; card 1 shows outstanding and
 * overdue totals with an as-on date; card 2 shows the CDC percentage and payment term. Item count
 * is hard-wired to 3 and each position has its own branch, so adding a card needs both a new
 * branch and a higher count. Amounts go through MyApplication formatting helpers and are prefixed
 * with the rupee sign.
 */
package com.fensatec.partnerportat2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;

import java.text.NumberFormat;
import java.util.Locale;

public class Dashboard_Header extends RecyclerView.Adapter<Dashboard_Header.MyViewHolder> {

    private LayoutInflater inflater;
    private Context context;




    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, count,ason,countone;
        ImageView iv;
        View view_devider;
        LinearLayout trendLay;


        public MyViewHolder(View view) {
            super(view);
            trendLay = (LinearLayout) view.findViewById(R.id.trendLay);
            name = (TextView) view.findViewById(R.id.name);
            count = (TextView) view.findViewById(R.id.count);
            countone = (TextView) view.findViewById(R.id.countone);
            ason = (TextView) view.findViewById(R.id.ason);
            iv = (ImageView) view.findViewById(R.id.iv);
            view_devider = (View) view.findViewById(R.id.view_devider);

        }
    }




    public Dashboard_Header(Context ctx) {

        inflater = LayoutInflater.from(ctx);
        this.context = ctx;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dash_header_item_new_new, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        RequestOptions requestOptions=new RequestOptions();
        requestOptions.placeholder(R.drawable.logo);
        requestOptions.error(R.drawable.logo);

        if (position == 0) {
            holder.trendLay.setBackgroundColor(context.getColor(R.color.green_color));
            // Wallet balance decides the layout. With a balance of 500 and credit of 10000, the
            // title reads "My Wallet / My Credit", count shows the credit with a trailing " / "
            // and countone shows the wallet. With a balance of 0 or below, only the credit limit
            // is shown and countone is cleared.
            if(MyApplication.dashboardCount.walletBalance > 0) {
                holder.name.setText("My Wallet / My Credit");
                holder.countone.setText("₹ " +MyApplication.getFormatedAmount(MyApplication.dashboardCount.walletBalance));
                holder.count.setText("₹"+MyApplication.getFormatedAmount(MyApplication.dashboardCount.creditLimit) + "  / ");
            } else {
                holder.count.setText("₹"+MyApplication.getFormatedAmount(MyApplication.dashboardCount.creditLimit));
                holder.countone.setText("");
                holder.name.setText("My Credit ");
            }
            // Cards 0 and 2 hide the as-on line and divider while card 1 shows them. Each branch
            // sets both, so a bound view always matches its card.
            holder.ason.setVisibility(View.GONE);
            holder.view_devider.setVisibility(View.GONE);
            holder.iv.setImageResource(R.drawable.balance);

        }

        if (position == 1) {
            holder.trendLay.setBackgroundColor(context.getColor(R.color.blue_color));
            holder.count.setText("₹"+MyApplication.getFormatedAmount(MyApplication.dashboardCount.totalMyOutstanding) + "  / ");
            holder.countone.setText("₹"+MyApplication.getFormatedAmount(MyApplication.dashboardCount.totalOverdueAmount));
            holder.name.setText("My Outstanding / Overdue");
            holder.ason.setVisibility(View.VISIBLE);
            holder.view_devider.setVisibility(View.VISIBLE);
            // A date counts as missing when it is null, empty or the literal text "null", and then
            // "As On N/A" is shown.
            if(MyApplication.dashboardCount.getCustomeroutstandingdate() != null && !MyApplication.dashboardCount.getCustomeroutstandingdate().isEmpty() &&
                    !MyApplication.dashboardCount.getCustomeroutstandingdate().equalsIgnoreCase("null")) {
                holder.ason.setText("As On "+MyApplication.dashboardCount.getCustomeroutstandingdate());
            } else {
                holder.ason.setText("As On N/A");
            }
            holder.iv.setImageResource(R.drawable.ic_outstanding_over_due);
        }

        if (position == 2) {
            holder.trendLay.setBackgroundColor(context.getColor(R.color.green_color));
            // The same three checks guard the payment term. When a term is present the percentage
            // goes through formattedAmountNew; otherwise it goes through getFormatedAmount and the
            // term shows "N/A".
            if(MyApplication.dashboardCount.paymentTerm != null && !MyApplication.dashboardCount.paymentTerm.equalsIgnoreCase("null") && !MyApplication.dashboardCount.paymentTerm.isEmpty()) {
                String paymentTerm = MyApplication.dashboardCount.paymentTerm;
                holder.count.setText(MyApplication.formattedAmountNew(MyApplication.dashboardCount.cdcPercentage) + "%  / ");
                holder.countone.setText(paymentTerm);
            } else {
                holder.count.setText(MyApplication.getFormatedAmount(MyApplication.dashboardCount.cdcPercentage) + "%  / ");
                holder.countone.setText("N/A");
            }
            holder.name.setText("My CDC / My Payment Term");
            holder.ason.setVisibility(View.GONE);
            holder.view_devider.setVisibility(View.GONE);
            holder.iv.setImageResource(R.drawable.ic_cdc);
        }

    }

    private String getFormatedAmount(double dueAmount) {
        // Formats with the device locale's grouping; for example, 1234.5 gives "1,234.5" under an
        // English US locale.
        return NumberFormat.getNumberInstance(Locale.getDefault()).format(dueAmount);
    }


    @Override
    public int getItemCount() {
        // Fixed at three to match the three position branches in onBindViewHolder.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
