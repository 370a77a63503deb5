/*
 * Fills RecyclerView rows with bundle invoice records, showing number, local date, rupee amount,
 * quantity, name and status. Each bind resets the row to collapsed. Tapping the header row toggles
 * an action panel. Its download, edit and delete buttons, like both status views, call the
 * activity through the static BundleInvoiceActivity.bundleInvoiceActivity, which must be set
 * before any tap. updateData appends later results into the same list and redraws every row, so
 * the list given to the constructor must accept add.
 */
package com.fensatec.cp_connect.user_interface.bundle_invoice.adapter;

import android.icu.text.DecimalFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.user_interface.bundle_invoice.BundleInvoiceActivity;
import com.fensatec.cp_connect.user_interface.bundle_invoice.model.BundleInvoiceAPIResponse;
import com.fensatec.partnerportat2.R;

import java.util.List;

public class BundleInvoiceAdapter extends RecyclerView.Adapter<BundleInvoiceAdapter.MyViewHolder> {

    /**
     * Holds the caller's list by reference rather than a copy, so items appended by updateData
     * also appear in the caller's list.
     */
    private List<BundleInvoiceAPIResponse.ResponseBean> invoiceList;

    /**
     * Looks up every child view once when the holder is created, so each later bind reuses these
     * references instead of searching the row again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_invoice_no, tv_inv_amt, tv_invoice_date, tv_inclusive, tv_user_name, tv_qty;
        RelativeLayout rel_lay_download, rellay_edit_del_section;
        LinearLayout rellay_edit_del_sections;
        ImageView img_expand_hide;
        RelativeLayout relay_download_invoice,relay_delete_invoice,relay_edit_invoice, layoutStatus;
        TextView status;

        public MyViewHolder(View view) {
            super(view);
            tv_invoice_no = (TextView) view.findViewById(R.id.tv_invoice_no);
            tv_inv_amt = (TextView) view.findViewById(R.id.tv_inv_amt);
            tv_invoice_date = (TextView) view.findViewById(R.id.tv_invoice_date);
            tv_inclusive = (TextView) view.findViewById(R.id.tv_inclusive);
            tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
            tv_qty = (TextView) view.findViewById(R.id.tv_qty);
            rel_lay_download = view.findViewById(R.id.rel_lay_download);
            rellay_edit_del_section = view.findViewById(R.id.rellay_edit_del_section);
            rellay_edit_del_sections = view.findViewById(R.id.rellay_edit_del_sections);
            img_expand_hide = view.findViewById(R.id.img_expand_hide);
            relay_download_invoice = view.findViewById(R.id.relay_download_invoice);
            relay_delete_invoice = view.findViewById(R.id.relay_delete_invoice);
            relay_edit_invoice = view.findViewById(R.id.relay_edit_invoice);
            layoutStatus = view.findViewById(R.id.layoutStatus);
            status = view.findViewById(R.id.status);
        }
    }


    public BundleInvoiceAdapter(List<BundleInvoiceAPIResponse.ResponseBean> invoiceList) {
        this.invoiceList = invoiceList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_bundle_invoice_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final BundleInvoiceAPIResponse.ResponseBean invoice = invoiceList.get(position);
        // Any exception while filling the row is printed and swallowed, so a bad record leaves a
        // partly filled row instead of crashing the list.
        try {
            // Concatenating with "" turns any type into text; a null invoice number shows as the
            // word null.
            holder.tv_invoice_no.setText(""+invoice.getInvoiceno());

            // Clearing the date on null keeps a recycled row from showing the previous invoice's
            // date.
            if(invoice.getInvoicedate()!=null){
                holder.tv_invoice_date.setText(Utility.convertUTCToLocalTime(invoice.getInvoicedate()));
            } else {
                holder.tv_invoice_date.setText("");
            }

            // Utility formats the amount, and the currency label is prefixed here.
            holder.tv_inv_amt.setText("INR "+ Utility.getFormatedAmount(invoice.getInvoiceamount()));

            holder.tv_qty.setText(""+invoice.getBundlemodelqty());

            holder.tv_user_name.setText(invoice.getRdname());

            holder.status.setText(""+invoice.getStatusname());
            // Holders are recycled, so the panel is collapsed and the icon reset on every bind.
            // Without this, a reused row could appear already expanded.
            holder.rellay_edit_del_sections.setVisibility(View.GONE);
            holder.img_expand_hide.setImageResource(R.drawable.ic_baseline_expand_more_24);
            // The status text and layoutStatus open the same status request, passing the record
            // id, its history and its number.
            holder.status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BundleInvoiceActivity.bundleInvoiceActivity.callInvoiceStatusApi(invoice.getId(),invoice.getInvhistory(), ""+invoice.getInvoiceno());
                }
            });

            holder.rel_lay_download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The expanded state is stored only in the view's visibility. Each bind
                    // starts the row collapsed.
                    if (holder.rellay_edit_del_sections.getVisibility() == View.VISIBLE) {
                        holder.rellay_edit_del_sections.setVisibility(View.GONE);
                        holder.img_expand_hide.setImageResource(R.drawable.ic_baseline_expand_more_24);
                    }else {
                        holder.rellay_edit_del_sections.setVisibility(View.VISIBLE);
                        holder.img_expand_hide.setImageResource(R.drawable.ic_baseline_expand_less_24);
                    }

                }
            });

            holder.relay_download_invoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Both the attachment URL and the attachment value go to the activity, which
                    // performs the download.
                    BundleInvoiceActivity.bundleInvoiceActivity.downLoadInvoice(invoice.getAttachmenturl(),invoice.getAttachment());

                }
            });

            holder.relay_delete_invoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the position captured when this row was bound, together with the id
                    // and number. The activity handles the removal.
                    BundleInvoiceActivity.bundleInvoiceActivity.deleteInvoiceItem(invoice.getId(),position,""+invoice.getInvoiceno());

                }
            });

            holder.relay_edit_invoice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hands the whole record to the activity so the edit screen can be filled from
                    // it.
                    BundleInvoiceActivity.bundleInvoiceActivity.editInvoiceItem(invoice,""+invoice.getInvoiceno());
                }
            });

            holder.layoutStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BundleInvoiceActivity.bundleInvoiceActivity.callInvoiceStatusApi(invoice.getId(),invoice.getInvhistory(), ""+invoice.getInvoiceno());

                }
            });



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts whatever invoiceList holds at the moment, including items appended by updateData.
        return invoiceList.size();
    }

    /**
     * Changes only the bottom margin and keeps the other three. Views whose params are not
     * MarginLayoutParams are left unchanged. requestLayout makes the new margin take effect.
     */
    public static void setBottomMargin(View view, int bottomMargin) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            p.setMargins(p.leftMargin, p.topMargin, p.rightMargin, bottomMargin);
            view.requestLayout();
        }
    }


    /**
     * Appends the new items in order without checking for duplicates, then rebinds every row. An
     * empty list only prints 0 and refreshes. A null argument throws at size().
     */
    public void updateData(List<BundleInvoiceAPIResponse.ResponseBean> newBundles) {
          System.out.println("Size-->" + newBundles.size());
        for (int i = 0; i < newBundles.size(); i++) {
            BundleInvoiceAPIResponse.ResponseBean item = newBundles.get(i);
            invoiceList.add(item);
        }
        notifyDataSetChanged();
    }

    // Two decimals when the amount has a fractional part, none otherwise
    public String convertInDouble(double bundleAmount) {
        // The remainder after division by one is non-zero for any fractional amount, negative
        // or large. Example: 12.5 gives "12.50" and 12.0 gives "12".
        if (bundleAmount % 1 != 0) {
            DecimalFormat f = new DecimalFormat("0.00");
            return f.format(bundleAmount);
        } else {
            DecimalFormat f = new DecimalFormat("0");
            return f.format(bundleAmount);
        }
    }


}
