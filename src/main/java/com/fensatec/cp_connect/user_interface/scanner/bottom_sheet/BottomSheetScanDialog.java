/*
 * Bottom sheet that offers a scan option and a manual option and has a close button. onCreate
 * applies the sheet theme first. onCreateView then inflates the layout, finds the three views and
 * attaches their click handlers. Each handler dismisses the sheet.
 */
package com.fensatec.cp_connect.user_interface.scanner.bottom_sheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.fensatec.partnerportat2.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class BottomSheetScanDialog extends BottomSheetDialogFragment {

    ImageButton buttun_close_dialog;
    LinearLayout layout_liniear_scan,layout_liniear_manual;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.bottom_sheet_scan, container, false);

        layout_liniear_scan = (LinearLayout) root.findViewById(R.id.layout_liniear_scan);
        layout_liniear_manual = (LinearLayout) root.findViewById(R.id.layout_liniear_manual);
        buttun_close_dialog = (ImageButton) root.findViewById(R.id.imagebuttun_close_dialog);

        // Listeners are attached only after the findViewById calls, because the three fields stay
        // null until then.
        ButtonClickEvent();
        return root;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set before the dialog is created, which is why it is set in onCreate
        // rather than in onCreateView.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }

    void ButtonClickEvent() {

        layout_liniear_scan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dismiss();
            }
        });

        layout_liniear_manual.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dismiss();
            }
        });

        buttun_close_dialog.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                dismiss();
            }
        });


    }
}
