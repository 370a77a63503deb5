/*
 * Shows invoices from the shared MyApplication.invoiceModels list and colours each row by its
 * invoice status. Four row buttons copy the tapped invoice's details into static MyApplication
 * fields and then call a method on MyInvoice.myOrder, which must already be set. Binding, the item
 * count and every click handler read invoive_model_TEMP. The filter searches invoive_model and
 * replaces invoive_model_TEMP with the matching invoices. Each handler reads the holder's adapter
 * position at tap time, so it acts on the row that is shown now.
 */
package com.fensatec.partnerportat2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.activity.MyInvoice;
import com.fensatec.partnerportat2.model.InvoiceModel;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class MyInvoiceAdapter extends RecyclerView.Adapter<MyInvoiceAdapter.MyViewHolder> implements Filterable {

    /**
     * invoive_model is the full list that every search runs against, while invoive_model_TEMP
     * holds the rows currently displayed.
     */
    private List<InvoiceModel> invoive_model;
    private List<InvoiceModel> invoive_model_TEMP;
    private LayoutInflater inflater;
    private Context context;

    public MyInvoiceAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        // Both fields refer to the same shared list until a filter publishes results. Until then,
        // changes made to MyApplication.invoiceModels appear here once the adapter is notified.
        invoive_model_TEMP = MyApplication.invoiceModels;
        invoive_model = MyApplication.invoiceModels;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        View view;
        TextView amount, order_date, my_order_status, order_no, sap_order_no;
        ImageButton my_order_view, my_order_cart, img_status, my_order_info, my_invoice_remarks;
        LinearLayout lay_order_background;
        FrameLayout myOrderLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            lay_order_background = (LinearLayout) itemView.findViewById(R.id.lay_order_background);
            order_no = (TextView) itemView.findViewById(R.id.order_no);
            sap_order_no = (TextView) itemView.findViewById(R.id.sap_order_no);
            my_order_status = (TextView) itemView.findViewById(R.id.my_order_status);
            order_date = (TextView) itemView.findViewById(R.id.order_date);
            amount = (TextView) itemView.findViewById(R.id.amount);
            img_status = (ImageButton) itemView.findViewById(R.id.img_status);
            my_order_cart = (ImageButton) itemView.findViewById(R.id.my_order_cart);
            my_order_view = (ImageButton) itemView.findViewById(R.id.my_order_view);
            my_order_info = (ImageButton) itemView.findViewById(R.id.my_order_info);
            my_invoice_remarks = (ImageButton) itemView.findViewById(R.id.my_invoice_remarks);
            myOrderLayout = (FrameLayout) itemView.findViewById(R.id.myOrderLayout);
            view = (View) itemView.findViewById(R.id.view);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_my_invoice_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.logo);
        options.error(R.drawable.logo);
        // Indexes the displayed list, which may be filtered, not the full list.
        final InvoiceModel current = invoive_model_TEMP.get(position);

        holder.my_order_status.setText(current.getInvoicestatusname());
        holder.order_no.setText(current.getOrdernumber());
        // An invoice number that is the literal text null, in any letter case, is shown as N/A.
        if (current.getInvoiceNumber().equalsIgnoreCase("null")) {
            holder.sap_order_no.setText("N/A");
        } else {
            holder.sap_order_no.setText(current.getInvoiceNumber());
        }
        holder.amount.setText("\u20B9 " + MyApplication.getFormatedAmount(current.getInvoicevalue()));
        holder.order_date.setText(MyApplication.convertUTCToLocalTime(current.getBillingdate()));
        // Statuses 1 and 2 both use the approve style, 3 uses the rejected style and 4 uses the
        // invoice-processed style. Any other status value sets no style here.
        if (current.getInvoicestatus() == 2) {
            holder.lay_order_background.setBackground(context.getDrawable(R.drawable.view_backround_approve));
            holder.my_order_status.setTextColor(context.getColor(R.color.approve_text));
            holder.view.setBackgroundColor(context.getColor(R.color.approve_view));
            holder.img_status.setBackgroundResource(R.drawable.circle_bullet_approve);
        }
        if (current.getInvoicestatus() == 1) {
            holder.lay_order_background.setBackground(context.getDrawable(R.drawable.view_backround_approve));
            holder.my_order_status.setTextColor(context.getColor(R.color.approve_text));
            holder.view.setBackgroundColor(context.getColor(R.color.approve_view));
            holder.img_status.setBackgroundResource(R.drawable.circle_bullet_approve);
        }
        if (current.getInvoicestatus() == 3) {
            holder.lay_order_background.setBackground(context.getDrawable(R.drawable.view_backround_rejected));
            holder.my_order_status.setTextColor(context.getColor(R.color.rejected_text));
            holder.view.setBackgroundColor(context.getColor(R.color.rejected_view));
            holder.img_status.setBackgroundResource(R.drawable.circle_bullet_rejected);
        }

        if (current.getInvoicestatus() == 4) {
            holder.lay_order_background.setBackground(context.getDrawable(R.drawable.view_backround_invoice));
            holder.my_order_status.setTextColor(context.getColor(R.color.invoice_processed_text));
            holder.view.setBackgroundColor(context.getColor(R.color.invoice_processed_view));
            holder.img_status.setBackgroundResource(R.drawable.circle_bullet_invoice);
        }

        // The info button is shown only for statuses 2, 3 and 4 and is hidden for every other
        // value.
        if (current.getInvoicestatus() == 2 || current.getInvoicestatus() == 3 || current.getInvoicestatus() == 4) {
            holder.my_order_info.setVisibility(View.VISIBLE);
        } else {
            holder.my_order_info.setVisibility(View.GONE);
        }

        holder.my_invoice_remarks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current position rather than the bound one. The result is
                // NO_POSITION while the row is being removed or a layout is pending, and the tap
                // is then ignored.
                int itemPos = holder.getAdapterPosition();
                if (itemPos == RecyclerView.NO_POSITION) return;
                // Hands invoiceRemarks the invoice number, status id, status name, order date
                // converted to local time and the formatted total amount.
                String connoteno = invoive_model_TEMP.get(itemPos).getInvoiceNumber();
                int stateid = invoive_model_TEMP.get(itemPos).getInvoicestatus();
                String statename = invoive_model_TEMP.get(itemPos).getInvoicestatusname();
                String orderdate = MyApplication.convertUTCToLocalTime(invoive_model_TEMP.get(itemPos).getOrderdate());
                String totalamt = MyApplication.getFormatedAmount(invoive_model_TEMP.get(itemPos).getTotalamount());
                MyInvoice.myOrder.invoiceRemarks(connoteno, stateid, statename, orderdate, totalamt);
            }
        });

        holder.my_order_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int itemPos = holder.getAdapterPosition();
                if (itemPos == RecyclerView.NO_POSITION) return;
                // InvoivePOS here is the row's index among the displayed rows.
                MyApplication.InvoivePOS = itemPos;
                MyApplication.INVOICEID = invoive_model_TEMP.get(itemPos).getInvoiceNumber();
                MyApplication.OrderStatus = invoive_model_TEMP.get(itemPos).getInvoicestatus();
                MyInvoice.myOrder.createOrderAgain();
            }
        });


        holder.my_order_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int itemPos = holder.getAdapterPosition();
                if (itemPos == RecyclerView.NO_POSITION) return;
                MyApplication.InvoivePOS = itemPos;
                MyApplication.INVOICEID = invoive_model_TEMP.get(itemPos).getInvoiceNumber();
                if (!invoive_model_TEMP.get(itemPos).getRemarklist().equalsIgnoreCase("null")) {
                    String remarksList = invoive_model_TEMP.get(itemPos).getRemarklist();
                    try {
                        // Clears the array before parsing, so a JSONException leaves it null
                        // instead of holding the previous invoice's remarks.
                        MyApplication.InvoiceRemarksArray = null;
                        MyApplication.InvoiceRemarksArray = new JSONArray(remarksList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A remark list that is the literal text null leaves no remarks array.
                    MyApplication.InvoiceRemarksArray = null;
                }
                // The static fields set above must be in place before this call.
                MyInvoice.myOrder.callShowOrderDetails();
            }
        });


        holder.my_order_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int itemPos = holder.getAdapterPosition();
                if (itemPos == RecyclerView.NO_POSITION) return;
                // Stores the invoice's index in the full shared list, found with indexOf. For
                // example, if the filter leaves only the full list's third invoice, itemPos is 0
                // and InvoivePOS becomes 2.
                MyApplication.InvoivePOS = MyApplication.invoiceModels.indexOf(invoive_model_TEMP.get(itemPos));
                MyApplication.INVOICEID = invoive_model_TEMP.get(itemPos).getInvoiceNumber();
                if (!invoive_model_TEMP.get(itemPos).getRemarklist().equalsIgnoreCase("null")) {
                    String remarksList = invoive_model_TEMP.get(itemPos).getRemarklist();
                    try {
                        MyApplication.InvoiceRemarksArray = null;
                        MyApplication.InvoiceRemarksArray = new JSONArray(remarksList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    MyApplication.InvoiceRemarksArray = null;
                }
                MyInvoice.myOrder.callShowRemarks();
            }
        });

    }

    private String getFormatedAmount(double amount) {
        NumberFormat myFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        return myFormat.format(amount);
    }

    @Override
    public int getItemCount() {
        return invoive_model_TEMP.size();
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence sequence) {
                // An empty query returns the full list object itself, which shows every invoice
                // again.
                String charString = sequence.toString();
                List<InvoiceModel> result;
                if (charString.isEmpty()) {
                    result = invoive_model;
                } else {
                    List<InvoiceModel> filteredList = new ArrayList<>();
                    for (InvoiceModel categories : invoive_model) {
                        // An invoice matches when the query, compared without regard to case,
                        // appears in its status name, order number, invoice number or total amount
                        // as text. The else-if chain adds each invoice at most once. For example,
                        // the query 12 matches a total whose text is 1250.0.
                        if (categories.getInvoicestatusname().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(categories);
                        } else if (categories.getOrdernumber().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(categories);
                        } else if (categories.getInvoiceNumber().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(categories);
                        } else if (String.valueOf(categories.getTotalamount()).toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(categories);
                        }


                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // When the query is empty this value is the shared list itself, so that list must
                // be an ArrayList for the cast to succeed.
                invoive_model_TEMP = (ArrayList<InvoiceModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    @Override
    public int getItemViewType(int position) {
        // Gives each position its own view type, so RecyclerView reuses a pooled holder only for
        // the same position index.
        return position;
    }


}
