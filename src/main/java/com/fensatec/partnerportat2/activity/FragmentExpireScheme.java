/*
 * Shows the user's schemes whose end time has passed, taken from the scheme list service.
 * onCreateView fixes the current time to the second, and getSchemeModelList requests the list,
 * which Gson maps into ExpiredSchemeModel. inflateExpiredSchemeList keeps an entry when it ends
 * before that time and MyApplication.isToday is false for it. It then shows the kept entries, or
 * the no-data layout when none remain. A 401 refreshes the token and repeats the request, or sends
 * the user to login.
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
import com.fensatec.partnerportat2.adapters.ExpiredSchemeAdapter;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.fensatec.partnerportat2.model.ExpiredSchemeModel;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class FragmentExpireScheme extends Fragment {

    /**
     * Set to the instance whose view was created last. This file never clears it.
     */
    public static FragmentExpireScheme fragmentExpireScheme;
    RecyclerView rcv_scheme_expire;
    LinearLayout layout_no_data;

    ExpiredSchemeAdapter expiredSchemeAdapter;
    ArrayList<ExpiredSchemeModel.ResponseBean> expiredResponseBeanArrayList;
    SimpleDateFormat sdformat ;
    String currentDate;

    public FragmentExpireScheme() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.layout_fargment_expire_scheme, container, false);
        fragmentExpireScheme = this;
        // A fresh list for each view creation, which inflateExpiredSchemeList appends to.
        expiredResponseBeanArrayList = new ArrayList<>();
        rcv_scheme_expire = (RecyclerView) view.findViewById(R.id.rcv_scheme_expire);
        layout_no_data = (LinearLayout)view.findViewById(R.id.layout_no_data);

        // Parses the end dates and the captured current time with one pattern, under the default
        // locale.
        sdformat=  new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // The current time is formatted here and parsed back with sdformat later, so the
        // comparison runs at whole-second precision.
        currentDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).format(new Date());

        getSchemeModelList();
        return view;
    }

    private void getSchemeModelList()
    {
        String allSchemeApi = "api/Scheme/SchemeList/"
                + MyApplication.getSaveInt("userId", MyApplication.getInstance());
        API.GET(allSchemeApi, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject responce) {
                String  json = responce.toString();
                ExpiredSchemeModel expiredSchemeModel = new ExpiredSchemeModel();
                expiredSchemeModel = new Gson().fromJson(json, ExpiredSchemeModel.class);
                inflateExpiredSchemeList(expiredSchemeModel);
            }
            @Override
            public void failure(String errorMsg) {
                // On 401, a successful refresh repeats the whole request and a failed one sends
                // the user to login. Any other error text is passed to MyApplication.showloader.
                if (errorMsg.equalsIgnoreCase("401")) {
                    boolean isValid = MyApplication.getInstance().callRefreshTokenApi();
                    if (isValid) {
                        getSchemeModelList();
                    } else {
                        MyApplication.getInstance().callLogin();
                    }
                } else {
                    MyApplication.showloader(getActivity(), errorMsg);
                }

            }
        });
    }
    private void inflateExpiredSchemeList(ExpiredSchemeModel responce)
    {
        // An empty response hides the list and shows the no-data layout.
        if (responce != null && responce.getResponse().size() > 0)
        {
            // Each entry is tested on its own: an end date that fails to parse skips only that
            // entry.
            for (int i = 0; i < responce.getResponse().size(); i++)
            {
                String endDateTime = responce.getResponse().get(i).getEnddate();
                try {
                    Date d = sdformat.parse(endDateTime);
                    // Kept when the end time is strictly before the captured current time and
                    // isToday returns false for it. A past entry that isToday counts as today is
                    // therefore left out.
                    if (d.compareTo(sdformat.parse(currentDate)) < 0 && !MyApplication.isToday(d) )
                    {
                        expiredResponseBeanArrayList.add(responce.getResponse().get(i));
                    }
                }

                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            // The response can hold entries while none qualifies, and then the no-data layout
            // shows as well.
            if (expiredResponseBeanArrayList.size()>0)
            {
                expiredSchemeAdapter = new ExpiredSchemeAdapter(expiredResponseBeanArrayList);
                // The layout manager is set only when there are rows to show.
                rcv_scheme_expire.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                rcv_scheme_expire.setAdapter(expiredSchemeAdapter);
                layout_no_data.setVisibility(View.GONE);
                rcv_scheme_expire.setVisibility(View.VISIBLE);
            }
            else
            {
                layout_no_data.setVisibility(View.VISIBLE);
                rcv_scheme_expire.setVisibility(View.GONE);
            }

        }
        else
        {
            layout_no_data.setVisibility(View.VISIBLE);
            rcv_scheme_expire.setVisibility(View.GONE);
        }
    }
    /**
     * Opens SchemeDetail with no extras.
     */
    public void callschemeDetails()
    {

        startActivity(new Intent(getActivity() , SchemeDetail.class));

    }
}
