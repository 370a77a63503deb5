/*
 * Lists bundle invoices, one row each showing number, formatted amount, local creation time, name
 * and model quantity. Tapping a row's download area passes the attachment URL and attachment name
 * to the bundle screen through its static salesPersonBundleActivity reference. updateData appends
 * a further batch to the same list and redraws every row. setBottomMargin is an independent static
 * helper that changes only a view's bottom margin.
 */
package com.fensatec.cp_connect.sales_person.sp_bundle.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.sales_person.sp_bundle.SalesPersonBundleActivity;
import com.fensatec.cp_connect.sales_person.sp_bundle.model.SalesPersonBundleResponse;
import com.fensatec.partnerportat2.R;

import java.util.List;

public class SalesPersonBundleInvoiceAdapter extends RecyclerView.Adapter<SalesPersonBundleInvoiceAdapter.MyViewHolder> {
    /**
     * The caller's list, kept as given; updateData adds to this same list rather than replacing
     * it.
     */
    private List<SalesPersonBundleResponse.ResponseBean> invoiceList;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_invoice_no;
        public TextView tv_inv_amt;

        public TextView tv_invoice_date;
        public TextView tv_user_name;
        public TextView tv_qty;

        RelativeLayout rel_lay_download;


        public MyViewHolder(View view) {
            super(view);
            tv_invoice_no = view.findViewById(R.id.tv_invoice_no);
            tv_inv_amt = view.findViewById(R.id.tv_inv_amt);

            tv_invoice_date = view.findViewById(R.id.tv_invoice_date);
            tv_user_name = view.findViewById(R.id.tv_user_name);
            tv_qty = view.findViewById(R.id.tv_qty);

            rel_lay_download = view.findViewById(R.id.rel_lay_download);

        }
    }


    public SalesPersonBundleInvoiceAdapter(List<SalesPersonBundleResponse.ResponseBean> invoiceList) {
        this.invoiceList = invoiceList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_sales_person_bundle_invoice_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final SalesPersonBundleResponse.ResponseBean invoice = invoiceList.get(position);
        // Prefixing "" turns whatever type the getter returns into a String, so setText always
        // receives text.
        holder.tv_invoice_no.setText(""+invoice.getInvoiceno());
        holder.tv_inv_amt.setText(""+ Utility.getFormatedAmount(invoice.getInvoiceamount()));

        // The UTC timestamp is converted only when present; otherwise the label is cleared
        // explicitly so a recycled row does not keep the previous invoice's date.
        if(invoice.getCreateddatetime()!=null&&!invoice.getCreateddatetime().isEmpty()){
            holder.tv_invoice_date.setText(""+Utility.convertUTCToLocalTime(invoice.getCreateddatetime()));
        } else {
            holder.tv_invoice_date.setText("");
        }

        holder.tv_user_name.setText(""+invoice.getRdname());
        holder.tv_qty.setText(""+invoice.getBundlemodelqty());


        // Rebound on each bind so the download always uses the attachment of the invoice currently
        // in this row.
        holder.rel_lay_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SalesPersonBundleActivity.salesPersonBundleActivity.downLoadInvoicedata(invoice.getAttachmenturl(),invoice.getAttachment());
            }
        });
    }

    @Override
    public int getItemCount() {
        return invoiceList.size();
    }


    /**
     * Acts only when the view's layout params support margins; otherwise the call does nothing.
     * Left, top and right margins are kept, so margins (8, 4, 8, 0) with bottomMargin 16 become
     * (8, 4, 8, 16). requestLayout makes the new margin take effect.
     */
    public static void setBottomMargin(View view, int bottomMargin) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, bottomMargin);
            view.requestLayout();
        }
    }

    /**
     * Adds each new item to the end of invoiceList in order, then notifyDataSetChanged rebinds all
     * rows. With 10 held and 5 given, 15 rows show; an empty batch adds nothing but still triggers
     * the redraw.
     */
    public void updateData(List<SalesPersonBundleResponse.ResponseBean> response_list) {
        System.out.println("Size-->"+response_list.size());
        int i;
        for(i=0;i<response_list.size();i++){
            SalesPersonBundleResponse.ResponseBean re_bea = response_list.get(i);
            this.invoiceList.add(re_bea);

        }
        notifyDataSetChanged();
    }
}
