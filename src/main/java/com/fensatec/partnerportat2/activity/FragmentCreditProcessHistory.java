/*
 * Lists an order's credit-process history as rows of status, date and remark. It reads them from
 * the static SplitItemActivity.orderQtyDetailsArray when its view is created, so that array must
 * already be filled when this fragment is shown. An entry is kept only when its recordtype is 2.
 * No request is made here.
 */
package com.fensatec.partnerportat2.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.adapters.CreditProcessHistoryAdapter;
import com.fensatec.partnerportat2.model.CreditProcessHistoryModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class FragmentCreditProcessHistory extends Fragment {
    RecyclerView rcv_process_history;
    ArrayList<CreditProcessHistoryModel> creditProcessHistoryModelsArraylist;
    CreditProcessHistoryAdapter creditProcessHistoryAdapter;


    public FragmentCreditProcessHistory() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_credit_process_history, container, false);
        rcv_process_history = (RecyclerView) view.findViewById(R.id.rcv_process_history);
        bindRecyclerView();
        return view;
    }

    /**
     * Builds the model list and attaches the adapter in one pass. When the array is null or empty,
     * no adapter or layout manager is set and the list stays blank. An entry with no recordtype
     * reads as 0 and is skipped.
     */
    private void bindRecyclerView() {

        creditProcessHistoryModelsArraylist = new ArrayList<>();

        if (SplitItemActivity.orderQtyDetailsArray != null && SplitItemActivity.orderQtyDetailsArray.length() > 0) {
            try {
                for (int i = 0; i < SplitItemActivity.orderQtyDetailsArray.length(); i++) {
                    JSONObject jsonObject = SplitItemActivity.orderQtyDetailsArray.getJSONObject(i);
                    if (jsonObject.optInt("recordtype") == 2) {

                        CreditProcessHistoryModel creditProcessHistoryModel = new CreditProcessHistoryModel();
                        String modelnumber = jsonObject.optString("modelnumber");
                        // getInt throws if quantity is missing or not numeric. The catch then
                        // skips the adapter setup, so one bad kept entry leaves the whole list
                        // blank.
                        int qty = jsonObject.getInt("quantity");
                        String itemcode = jsonObject.optString("itemcode");
                        String warehousename = jsonObject.optString("warehousename");
                        String createddatetime = jsonObject.optString("createddatetime");
                        String createdbyname = jsonObject.optString("createdbyname");
                        String itemStatus = jsonObject.optString("itemstatus");
                        String remarks = jsonObject.optString("remark");
                        int recordType = jsonObject.optInt("recordtype");

                        // The model takes the item status, the creation time as its date, and the
                        // remark.
                        creditProcessHistoryModel.set_status(itemStatus);
                        creditProcessHistoryModel.set_date(createddatetime);
                        creditProcessHistoryModel.set_remarks(remarks);
                        creditProcessHistoryModelsArraylist.add(creditProcessHistoryModel);


                    }
                }
                // The adapter is built after the loop, from all kept entries.
                creditProcessHistoryAdapter = new CreditProcessHistoryAdapter(creditProcessHistoryModelsArraylist);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                rcv_process_history.setLayoutManager(mLayoutManager);
                rcv_process_history.setAdapter(creditProcessHistoryAdapter);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }
}
