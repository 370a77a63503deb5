/*
 * Bottom sheet offering three status filters for the partner query list: open, closed and all.
 * Each option calls the matching sort method on the activity held in
 * PartnerQueryActivity.partnerQueryActivity and then dismisses the sheet, while the cancel button
 * only dismisses. onCreate applies AppBottomSheetDialogTheme before onCreateView inflates
 * bottom_sheet_sort_by and attaches the listeners.
 */
package com.fensatec.cp_connect.sales_person.partner_query.bottom_dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensatec.cp_connect.sales_person.partner_query.PartnerQueryActivity;
import com.fensatec.partnerportat2.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class SortByDialog extends BottomSheetDialogFragment {

    TextView tv_sort_by_open, tv_sort_by_close;
    ImageButton imgButtonCancel;

    LinearLayout li_layout_closed, li_layout_open, li_layout_sort_by_all;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bottom_sheet_sort_by, container, false);

        tv_sort_by_open = v.findViewById(R.id.tv_sort_by_open);
        tv_sort_by_close = v.findViewById(R.id.tv_sort_by_close);

        imgButtonCancel = v.findViewById(R.id.imgButtonCancel);

        li_layout_closed = v.findViewById(R.id.li_layout_closed);
        li_layout_open = v.findViewById(R.id.li_layout_open);
        li_layout_sort_by_all = v.findViewById(R.id.li_layout_sort_by_all);


        imgButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The sort runs before dismiss, so the list is already updated when the sheet closes; the
        // whole row layout responds to the tap, not only its text.
        li_layout_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PartnerQueryActivity.partnerQueryActivity.sortByOpen();
                dismiss();
            }
        });

        li_layout_closed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PartnerQueryActivity.partnerQueryActivity.sortByClosed();
                dismiss();
            }
        });
        // Like the open and closed rows, this calls into the static activity handle first and
        // closes the sheet afterwards.
        li_layout_sort_by_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PartnerQueryActivity.partnerQueryActivity.sortByALl();
                dismiss();
            }
        });


        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle is called in onCreate, before the dialog is built, so that the theme takes
        // effect; STYLE_NORMAL keeps the standard dialog frame.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

}
