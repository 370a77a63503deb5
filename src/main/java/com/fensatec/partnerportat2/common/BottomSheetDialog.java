/*
 * Bottom sheet that picks which product listing ProductMain shows: the whole category, new
 * arrivals or popular items. An underline view under each row marks the current choice. It is set
 * on open from the MyApplication flags isAll, isPopular and isNewArrival. Each row click calls the
 * matching method on the static ProductMain.productMain instance, moves the underline and
 * dismisses the sheet, so that instance must be set before a row is tapped.
 */
package com.fensatec.partnerportat2.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.activity.ProductMain;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomSheetDialog extends BottomSheetDialogFragment{
    /**
     * Underline indicators for the three rows; every handler below leaves exactly one of them
     * visible.
     */
    View line_popular,line_all,line_new_arrival;
    public BottomSheetDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is built, or the custom bottom sheet
        // theme is not applied.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.product_bottom_sheet, container, false);

        ImageButton cross_bottom_sheet=v.findViewById(R.id.cross_bottom_sheet);
        LinearLayout bottom_new_arrival=v.findViewById(R.id.bottom_new_arrival);
        line_new_arrival=v.findViewById(R.id.line_new_arrival);
        LinearLayout bottom_popular=v.findViewById(R.id.bottom_popular);
        line_popular=v.findViewById(R.id.line_popular);
        LinearLayout bottom_all=v.findViewById(R.id.bottom_all);
        line_all=v.findViewById(R.id.line_all);


        // The flag checks run in order, so if more than one flag is true the last one wins; for
        // example, isAll and isNewArrival both true leave only the new-arrival line showing. If
        // none is true, the lines keep the visibility set in the layout.
        if(MyApplication.isAll){
            line_popular.setVisibility(View.INVISIBLE);
            line_all.setVisibility(View.VISIBLE);
            line_new_arrival.setVisibility(View.INVISIBLE);
        }
        if(MyApplication.isPopular){
            line_popular.setVisibility(View.VISIBLE);
            line_all.setVisibility(View.INVISIBLE);
            line_new_arrival.setVisibility(View.INVISIBLE);
        }
        if(MyApplication.isNewArrival){
            line_popular.setVisibility(View.INVISIBLE);
            line_all.setVisibility(View.INVISIBLE);
            line_new_arrival.setVisibility(View.VISIBLE);
        }


        // Close only dismisses; no listing is reloaded and the flags are untouched.
        cross_bottom_sheet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        bottom_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads the full list for the category id kept in MyApplication.catID.
                ProductMain.productMain.callProductList(MyApplication.catID);
                line_popular.setVisibility(View.INVISIBLE);
                line_all.setVisibility(View.VISIBLE);
                line_new_arrival.setVisibility(View.INVISIBLE);
                // The view is inflated again on the next opening, so the underline set here is
                // lost then and the flags decide what is marked.
                dismiss();

            }
        });

        bottom_new_arrival.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProductMain.productMain.apiCallNewArrival();

                line_popular.setVisibility(View.INVISIBLE);
                line_all.setVisibility(View.INVISIBLE);
                line_new_arrival.setVisibility(View.VISIBLE);
                dismiss();
            }
        });

        bottom_popular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProductMain.productMain.apiCallpopular();

                line_popular.setVisibility(View.VISIBLE);
                line_all.setVisibility(View.INVISIBLE);
                line_new_arrival.setVisibility(View.INVISIBLE);
                dismiss();
            }
        });

        return v;
    }
}
