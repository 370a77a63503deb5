/*
 * Shows the user's schemes whose end date has not passed as a vertical list, or a no-data layout
 * when none remain. onCreateView records the current time as a string. getSchemeModelList then
 * fetches all schemes for the saved userId, parses them with Gson and hands them to
 * inflateSchemeList, which filters by end date and fills the RecyclerView. A 401 failure triggers
 * a token refresh and a retry, or a login call if the refresh fails.
 */
package com.fensatec.partnerportat2.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.adapters.ActiveSchemeAdapter;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.fensatec.partnerportat2.model.AllSchemeModel;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class FragmentActiveScheme extends Fragment {
    ArrayList<AllSchemeModel.ResponseBean> schemeActiveModelArrayList;
    ActiveSchemeAdapter activeSchemeAdapter;
    /**
     * Set in onCreateView so other classes can reach the current fragment, for example to call
     * callschemeDetails.
     */
    public static FragmentActiveScheme fragmentActiveScheme;
    RecyclerView rcv_scheme_active;
    LinearLayout layout_no_data;
    /**
     * Parses both the scheme end dates and currentDate with the same seconds-precision pattern;
     * the text carries no zone, so both are read in the device's default time zone.
     */
    SimpleDateFormat sdformat ;
    /**
     * Captured once per onCreateView, so the filter compares against the moment the view was
     * created, not the moment the response arrives.
     */
    String currentDate;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fargment_active_scheme, container, false);
        fragmentActiveScheme = FragmentActiveScheme.this;
        // The list starts empty for each new view, and inflateSchemeList appends to it without
        // clearing.
        schemeActiveModelArrayList = new ArrayList<>();
        rcv_scheme_active = view.findViewById(R.id.rcv_scheme_active);
        layout_no_data = view.findViewById(R.id.layout_no_data);
        sdformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        currentDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(new Date());
        getSchemeModelList();
        return view;
    }

    private void getSchemeModelList() {
        MyApplication.showloader(getActivity(),"Please wait..");
        // The request URL ends with the userId saved in MyApplication storage.
        API.GET("api/Scheme/SchemeList/"+ MyApplication.getSaveInt("userId", MyApplication.getInstance()),new Api_Responce_Handler() {
            @Override
            public void success(JSONObject responseObj) {
                MyApplication.hideLoader();
                String data = responseObj.toString();
                AllSchemeModel schemeModel = new AllSchemeModel();
                Gson gson = new Gson();
                schemeModel = gson.fromJson(data,AllSchemeModel.class);
                inflateSchemeList(schemeModel);
            }

            @Override
            public void failure(String errorMessage) {
                MyApplication.hideLoader();
                // A 401 is retried only when callRefreshTokenApi returns true; each retry sends a
                // fresh request that can reach this branch again.
                if (errorMessage.equalsIgnoreCase("401")) {
                    if(MyApplication.getInstance().callRefreshTokenApi()) {
                        getSchemeModelList();
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                } else {
                    MyApplication.showToast(errorMessage);
                }
            }
        });
    }

    private void inflateSchemeList(AllSchemeModel schemeModel) {
        // A null model or an empty response hides the list and shows the no-data layout.
        if(schemeModel!=null && schemeModel.getResponse().size() > 0) {
            // Keep only schemes whose end date is today or later
            for(int i=0; i<schemeModel.getResponse().size(); i++) {
                String enddate = schemeModel.getResponse().get(i).getEnddate();
                try {
                    // A missing or badly formatted end date throws here and lands in the catch, so
                    // only that scheme is skipped and the loop continues.
                    Date enDate = sdformat.parse(enddate);
                    Date todayDate = sdformat.parse(currentDate);
                    // Keeps a scheme if its end is at or after currentDate, to the second, or if
                    // MyApplication.isToday accepts it; that check is the only way an end time
                    // earlier than now can pass.
                    if(enDate.compareTo(todayDate)>0 || enDate.compareTo(todayDate) == 0 || MyApplication.isToday(enDate)) {
                        schemeActiveModelArrayList.add(schemeModel.getResponse().get(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Even when the server returns schemes, the filter can drop them all, and then the
            // no-data layout shows.
            if(schemeActiveModelArrayList.size()>0) {
                activeSchemeAdapter = new ActiveSchemeAdapter(schemeActiveModelArrayList);
                rcv_scheme_active.setAdapter(activeSchemeAdapter);
                rcv_scheme_active.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                rcv_scheme_active.setAdapter(activeSchemeAdapter);
                layout_no_data.setVisibility(View.GONE);
                rcv_scheme_active.setVisibility(View.VISIBLE);
            } else {
                layout_no_data.setVisibility(View.VISIBLE);
                rcv_scheme_active.setVisibility(View.GONE);
            }
        } else {
            layout_no_data.setVisibility(View.VISIBLE);
            rcv_scheme_active.setVisibility(View.GONE);
        }
    }

    /**
     * Opens SchemeDetail with no extras in the intent.
     */
    public void callschemeDetails() {
        startActivity(new Intent(getActivity(), SchemeDetail.class));
    }

}
