/*
 * Shows the result of a warranty lookup in four text fields, filled from the static strings
 * WarrantyCheckActivity sets just before showing this sheet. onCreate applies the sheet theme.
 * onCreateView inflates the layout, applies the font, makes OK dismiss the sheet and calls
 * setData, so the fields show the values present when the view is built. Dismissing destroys the
 * fragment, which the activity's lifecycle callback uses to resume its scanner.
 */
package com.fensatec.rma.warranty_check.bottom_sheet;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fensatec.partnerportat2.R;
import com.fensatec.rma.warranty_check.WarrantyCheckActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class WarrantyCheckBottomSheetDialog extends BottomSheetDialogFragment {

    RelativeLayout btn_ok;
    TextInputEditText serial_no, materail, warrant_details, location;
    TextInputLayout inputSerailNo, inputMaterail, inputWarrantyDetails, inputLocation;
    Typeface openSans_Regular;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rma_warranty_check_bottom_sheet, container, false);
        openSans_Regular = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans_Regular.ttf");
        btn_ok = view.findViewById(R.id.btn_ok);
        serial_no = view.findViewById(R.id.serial_no);
        serial_no.setTypeface(openSans_Regular);
        materail = view.findViewById(R.id.materail);
        materail.setTypeface(openSans_Regular);
        warrant_details = view.findViewById(R.id.warrant_details);
        warrant_details.setTypeface(openSans_Regular);
        location = view.findViewById(R.id.location);
        location.setTypeface(openSans_Regular);

        inputSerailNo = view.findViewById(R.id.inputSerailNo);
        inputSerailNo.setTypeface(openSans_Regular);
        inputMaterail = view.findViewById(R.id.inputMaterail);
        inputMaterail.setTypeface(openSans_Regular);
        inputWarrantyDetails = view.findViewById(R.id.inputWarrantyDetails);
        inputWarrantyDetails.setTypeface(openSans_Regular);
        inputLocation = view.findViewById(R.id.inputLocation);
        inputLocation.setTypeface(openSans_Regular);



        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // setData must run after the fields above are looked up, since it writes into them.
        setData();

        return view;
    }

    /**
     * Copies the activity's static values into the fields; it needs onCreateView to have run
     * first, and calling it again later shows whatever the statics then hold.
     */
    public void setData() {

        serial_no.setText(WarrantyCheckActivity.serialno);
        materail.setText(WarrantyCheckActivity.materail);
        warrant_details.setText(WarrantyCheckActivity.warrantydetails);
        location.setText(WarrantyCheckActivity.location);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate so that it is in place before the dialog itself is created.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme);
    }
}
