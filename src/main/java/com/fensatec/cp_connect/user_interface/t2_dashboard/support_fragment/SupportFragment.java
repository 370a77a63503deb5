/*
 * Shows the support menu with rows for video documents, contact us, get support and RMA
 * reservation, and sends each tap to the matching activity. onCreateView inflates the layout and
 * binds the rows and labels first. It then reads the user type from the session to set the
 * get-support label and the RMA row's visibility, and only then calls funClickEvent. That label
 * text is shared state: the get-support tap handler reads it back to choose between
 * PartnerQueryActivity and GetSupportActivity. The RMA and get-support taps also need the session
 * login flag to be set.
 */
package com.fensatec.cp_connect.user_interface.t2_dashboard.support_fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.sales_person.partner_query.PartnerQueryActivity;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.contact_us.ContactUsActivity;
import com.fensatec.cp_connect.user_interface.get_support.GetSupportActivity;
import com.fensatec.cp_connect.user_interface.rms_rerservation.RMAReservationActivity;
import com.fensatec.partnerportat2.R;

public class SupportFragment extends Fragment {
    Typeface typeFaceRegular, typeFaceBold, typeFaceLight, typeFaceMedium;
    LinearLayout li_lay_videos_documnets,li_lay_contactus, li_lay_getSupport, li_lay_rma_reservation ;
    TextView tv_video_documnets, tv_contact_us, tv_getSupport, tv_rma_reservation;

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_support_layout, container, false);
        // Every view is bound here, before funClickEvent runs, because the listeners are attached
        // to these fields and would fail on unbound views.
        li_lay_videos_documnets = view.findViewById(R.id.li_lay_videos_documnets);
        li_lay_rma_reservation = view.findViewById(R.id.li_lay_rma_reservation);
        li_lay_contactus = view.findViewById(R.id.li_lay_contactus);
        li_lay_getSupport = view.findViewById(R.id.li_lay_getSupport);

        tv_getSupport = view.findViewById(R.id.tv_getSupport);
        tv_video_documnets = view.findViewById(R.id.tv_video_documnets);
        tv_contact_us = view.findViewById(R.id.tv_contact_us);
        tv_rma_reservation = view.findViewById(R.id.tv_rma_reservation);

        // A user type of 0 keeps the layout's own get-support label, and any other value relabels
        // it. The RMA row is set to GONE in both branches, so it cannot be tapped whichever branch
        // runs.
        if(SessionManager.getSaveInt(ConstKey.KEY_USER_TYPE, getActivity()) == 0)
            {
                li_lay_rma_reservation.setVisibility(View.GONE);
        }
        else
            {
                li_lay_rma_reservation.setVisibility(View.GONE);
                // This exact text is what the get-support tap handler compares against, ignoring
                // case, to open PartnerQueryActivity instead of GetSupportActivity.
                tv_getSupport.setText("Partner Query");
        }

        funClickEvent();
        return view;
    }

    /**
     * Attaches one listener per row. Two of them first check the session login flag, and one picks
     * its target from the current label text.
     */
    private void funClickEvent(){
        li_lay_videos_documnets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VideoDocumentsActivity.class);
                startActivity(intent);
            }
        });

        li_lay_rma_reservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the stored login flag is false the tap does nothing and shows no message.
                if (SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, getActivity())) {
                    Intent intent = new Intent(getActivity(), RMAReservationActivity.class);
                    startActivity(intent);
                }
            }
        });
        li_lay_contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ContactUsActivity.class);
                startActivity(intent);
            }
        });
        li_lay_getSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SessionManager.getSaveBool(ConstKey.KEY_IS_LOGIN, getActivity())) {
                    // For example, a user type of 2 sets the label to "Partner Query", so a
                    // logged-in tap opens PartnerQueryActivity. With type 0 the label stays as the
                    // layout defines it and the tap opens GetSupportActivity.
                    if(tv_getSupport.getText().toString().equalsIgnoreCase("Partner Query"))
                    {
                        Intent intent = new Intent(getActivity(), PartnerQueryActivity.class);
                        startActivity(intent);
                    }
                    else
                    {
                        Intent intent = new Intent(getActivity(), GetSupportActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }
}
