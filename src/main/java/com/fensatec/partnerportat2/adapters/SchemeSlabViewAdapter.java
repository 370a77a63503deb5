/*
 * Shows a scheme's slabs, each as a target range and a reward, reading the slab list and the ids
 * that choose their units from static fields in MyApplication. The adapter keeps no list of its
 * own, so those fields must be filled before the list is drawn, and changes to them show only
 * after the adapter is notified. Rows with a rebate condition get an info icon on the reward, and
 * tapping it shows that condition in a toast.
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
import com.fensatec.partnerportat2.model.SchemeSlabListModel;

public class SchemeSlabViewAdapter extends RecyclerView.Adapter<SchemeSlabViewAdapter.MyViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Holds the condition of the most recently bound row that has one.
     */
    String _rewardCondition;

    public SchemeSlabViewAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_scheme_slab_view, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_placeholder_img);
        options.error(R.drawable.ic_placeholder_img);

        // Reads the shared static slab list directly at each bind.
        final SchemeSlabListModel data = MyApplication.schemeSlabListModelArrayList.get(position);

        System.out.println("Target Slab type id-->" + MyApplication.targetslabtypeid);
        System.out.println("Reward Type Id-->" + MyApplication.rewardtypeid);
        System.out.println("Target Type Id---> " + MyApplication.targettypeid);
        System.out.println("Rebate Condition---> " + data.getRebatecondtion());

        try {

            // A slab type id of 2 shows the range as percentages and ignores the target type;
            // otherwise the target type picks rupees (1), units (2) or days (3). With any other
            // target type no branch sets the text, so it keeps the layout's text.
            if (MyApplication.targetslabtypeid == 2) {
                holder.slab_values.setText(MyApplication.getFormatedAmount(data.getFrom()) + " %  -  " + MyApplication.getFormatedAmount(data.getUpto()) + " %");
            } else {

                if (MyApplication.targettypeid == 1) {
                    holder.slab_values.setText("₹ " + MyApplication.getFormatedAmount(data.getFrom()) + "  -  " + "₹ " + MyApplication.getFormatedAmount(data.getUpto()));
                } else if (MyApplication.targettypeid == 2) {
                    holder.slab_values.setText(MyApplication.getFormatedAmount(data.getFrom()) + " Units" + " - " + MyApplication.getFormatedAmount(data.getUpto()) + " Units");
                } else if (MyApplication.targettypeid == 3) {
                    // Days show the raw from and upto values, without getFormatedAmount.
                    holder.slab_values.setText(data.getFrom() + " Days  -  " + data.getUpto() + " Days");
                }
            }

            // The reward type is checked first: 3 gives a bare formatted number, 2 a percentage.
            // Otherwise the target type decides, units for 2 and rupees for anything else.
            if (MyApplication.rewardtypeid == 3) {
                holder.slab_rewards.setText("" + MyApplication.getFormatedAmount(data.getReward()));
            } else if (MyApplication.rewardtypeid == 2) {
                holder.slab_rewards.setText(MyApplication.getFormatedAmount(data.getReward()) + " %");
            } else if (MyApplication.targettypeid == 2) {
                holder.slab_rewards.setText(MyApplication.getFormatedAmount(data.getReward()) + " Units");
            } else {
                holder.slab_rewards.setText("₹ " + MyApplication.getFormatedAmount(data.getReward()));
            }

            // No icon or listener is added when the condition is null or empty.
            if (data.getRebatecondtion() != null && !data.getRebatecondtion().isEmpty()) {
                _rewardCondition = data.getRebatecondtion();
                holder.slab_rewards.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_baseline_info_24, 0);
                holder.slab_rewards.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Show the condition of this row, not of the last bound one
                        MyApplication.showToast(data.getRebatecondtion());
                        System.out.println("------clicked");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return MyApplication.schemeSlabListModelArrayList.size();
    }


    @Override
    public int getItemViewType(int position) {
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        FrameLayout trendLay;
        TextView name;
        TextView slab_values, slab_rewards;


        public MyViewHolder(final View itemView) {
            super(itemView);
            slab_values = (TextView) itemView.findViewById(R.id.slab_values);
            slab_rewards = (TextView) itemView.findViewById(R.id.slab_rewards);

        }

    }
}
