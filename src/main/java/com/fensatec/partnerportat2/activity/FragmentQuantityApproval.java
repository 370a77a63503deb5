/*
 * Shows the records held in the static SplitItemActivity.orderQtyDetailsArray as a list, read once
 * when the view is created. Each JSON record whose recordtype is not 2 becomes a
 * QuantityApprovalModel, with quantity and record type stored as text, and the finished list is
 * bound to the recycler view.
 */
package com.fensatec.partnerportat2.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.adapters.QuantityApprovalAdapter;
import com.fensatec.partnerportat2.model.QuantityApprovalModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class FragmentQuantityApproval extends Fragment {
    RecyclerView rcv_qty_approval;
    ArrayList<QuantityApprovalModel> quantityApprovalModelArrayList;
    QuantityApprovalAdapter quantityApprovalAdapter;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_quantity_approval,container,false);
        rcv_qty_approval=(RecyclerView)view.findViewById(R.id.rcv_qty_approval);
        bindRecyclerView();
         return view;
    }

    /**
     * The array is read only here, so a later change to it is not shown until the view is built
     * again.
     */
    private void bindRecyclerView() {
        quantityApprovalModelArrayList=new ArrayList<>();
        String modelNumber,itemCode,warehouseName,createdDateTime,createdByName,itemStatus,remark;
        int quantity,recordType;
        // A null or empty array leaves the recycler view with no adapter or layout manager, so
        // nothing is drawn.
        if (SplitItemActivity.orderQtyDetailsArray != null &&SplitItemActivity.orderQtyDetailsArray.length()>0) {
            try {
                for (int i = 0; i < SplitItemActivity.orderQtyDetailsArray.length(); i++) {
                    JSONObject jsonobject=SplitItemActivity.orderQtyDetailsArray.getJSONObject(i);
                    // Records of type 2 are left out of the list
                    if(jsonobject.optInt("recordtype")!= 2){

                        QuantityApprovalModel quantityApprovalModel=new QuantityApprovalModel();
                        modelNumber=jsonobject.optString("modelnumber");
                        // quantity is the only field read with getInt, so a record without a
                        // numeric quantity throws. The catch then skips the adapter setup, and the
                        // list shows nothing.
                        quantity=jsonobject.getInt("quantity");
                        itemCode=jsonobject.optString("itemcode");
                        warehouseName=jsonobject.optString("warehousename");
                        createdDateTime=jsonobject.optString("createddatetime");
                        createdByName=jsonobject.optString("createdbyname");
                        itemStatus=jsonobject.optString("itemstatus");
                        remark=jsonobject.optString("remark");
                        // Within this branch recordType is never 2; it is stored as text, so 1
                        // becomes "1".
                        recordType=jsonobject.optInt("recordtype");

                        quantityApprovalModel.setModelnumber(modelNumber);
                        quantityApprovalModel.setQuantity(String.valueOf(quantity));
                        quantityApprovalModel.setItemcode(itemCode);
                        quantityApprovalModel.setWarehousename(warehouseName);
                        quantityApprovalModel.setCreateddatetime(createdDateTime);
                        quantityApprovalModel.setCreatedbyname(createdByName);
                        quantityApprovalModel.setItemstatus(itemStatus);
                        quantityApprovalModel.setRemark(remark);
                        quantityApprovalModel.setRecordtype(String.valueOf(recordType));


                        quantityApprovalModelArrayList.add(quantityApprovalModel);
                    }


                }

                // Adapter and layout manager are set only after the loop finishes, so the list
                // appears whole or not at all.
                quantityApprovalAdapter=new QuantityApprovalAdapter(quantityApprovalModelArrayList);

                LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
                rcv_qty_approval.setLayoutManager(linearLayoutManager);

                rcv_qty_approval.setAdapter(quantityApprovalAdapter);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
