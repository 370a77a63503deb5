/*
 * Binds one row per NumberOfPackage, showing its box number and four text inputs, and reports
 * every edit to the PackageDetails callback with the row's package and a flag: 1 weight, 2 length,
 * 3 width, 4 height. The adapter never writes to the model itself; storing the value is left to
 * the callback. RecyclerView reuses ViewHolders, so each holder keeps its four current watchers,
 * and a rebind can detach them before attaching new ones that capture the newly bound item.
 */
package com.fensatec.rma.pending_for_rma.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.R;
import com.fensatec.rma.pending_for_rma.model.NumberOfPackage;
import com.fensatec.rma.rms_constant_keywords.DIMENSION;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;

public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.ViewHolder> {

    /**
     * Kept as the caller's list, so items changed through the callback are the same objects the
     * caller reads.
     */
    ArrayList<NumberOfPackage> dataList;
    PackageDetails packageDetails;
    DIMENSION dimension;
    public PackageAdapter(ArrayList<NumberOfPackage> dataList, PackageDetails packageDetails) {
        this.dataList = dataList;
        this.packageDetails = packageDetails;
    }

    @NonNull
    @Override
    public PackageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rma_row_number_of_package_item, parent, false);
        return new PackageAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull com.fensatec.rma.pending_for_rma.adapter.PackageAdapter.ViewHolder holder, int position) {
        NumberOfPackage data = dataList.get(position);
        // A package with box number 3 shows as "#3".
        holder.box_no.setText("#"+data.getBoxno());

        // Removing the old watcher matters on recycled rows: without it, typing in a reused row
        // would also fire the earlier item's watcher and overwrite that item's weight.
        holder.text_input_weight.removeTextChangedListener(holder.weightWatcher);
        holder.weightWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged passes the whole current text on every change, so the stored value
                // always equals the field's full content; clearing the field stores "".
                packageDetails.onTextEnteredData(s.toString(),data,1);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        holder.text_input_weight.addTextChangedListener(holder.weightWatcher);

        holder.text_input_length.removeTextChangedListener(holder.lengthWatcher);
        holder.lengthWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same pattern as weight, tagged with flag 2 so the callback stores the text as
                // length.
                packageDetails.onTextEnteredData(s.toString(),data,2);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        holder.text_input_length.addTextChangedListener(holder.lengthWatcher);

        holder.text_input_width.removeTextChangedListener(holder.widthWatcher);
        holder.widthWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Flag 3 marks width; the activity later sends this value under "breadth".
                packageDetails.onTextEnteredData(s.toString(),data,3);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        holder.text_input_width.addTextChangedListener(holder.widthWatcher);

        holder.text_input_height.removeTextChangedListener(holder.heightWatcher);
        holder.heightWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Flag 4 marks height, the last of the four values that must be non-empty before
                // submit.
                packageDetails.onTextEnteredData(s.toString(),data,4);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        holder.text_input_height.addTextChangedListener(holder.heightWatcher);



    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView box_no;
        TextInputEditText text_input_weight;
        TextInputEditText text_input_length;
        TextInputEditText text_input_width;
        TextInputEditText text_input_height;
        /**
         * Each field holds the watcher currently attached to its input, so the next bind can
         * remove exactly that instance; it is null before the first bind.
         */
        TextWatcher weightWatcher;
        TextWatcher lengthWatcher;
        TextWatcher widthWatcher;
        TextWatcher heightWatcher;

        public ViewHolder(View itemView) {
            super(itemView);
            box_no = itemView.findViewById(R.id.box_no);
            text_input_weight = itemView.findViewById(R.id.text_input_weight);
            text_input_length = itemView.findViewById(R.id.text_input_length);
            text_input_width = itemView.findViewById(R.id.text_input_width);
            text_input_height = itemView.findViewById(R.id.text_input_height);
        }
    }

    /**
     * Receives the full text of an edited input, the package of that row and the flag naming which
     * of the four values changed.
     */
    public interface PackageDetails{
        void onTextEnteredData(String text,NumberOfPackage numberOfPackage,int flag);
    }
}
