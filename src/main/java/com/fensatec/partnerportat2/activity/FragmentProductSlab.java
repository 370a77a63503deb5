/*
 * Shows a filterable list whose adapter is built on SchemeDetail.schemeDetail, and adds a chosen
 * product to the cart. addToCart checks the shared MyApplication.globalCartModelArrayList before
 * posting to the cart API. Only after the server accepts does the product join that list, and
 * SchemeDetail then refreshes its count and shows a success message. A 401 reply refreshes the
 * token and repeats the request, or sends the user to log in.
 */
package com.fensatec.partnerportat2.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.adapters.SchemeSlabProuctViewAdapter;
import com.fensatec.partnerportat2.apiCalls.API;
import com.fensatec.partnerportat2.apiCalls.Api_Responce_Handler;
import com.fensatec.partnerportat2.model.GlobalCartModel;

import org.json.JSONObject;

public class FragmentProductSlab extends Fragment {
    private RecyclerView scheme_productRecycler;
    private SchemeSlabProuctViewAdapter schemeSlabProuctViewAdapter;
    EditText search_text;
    public  FragmentProductSlab oneFragment;
    /**
     * The static fragmentProductSlab is set as soon as an instance is constructed, so it points at
     * the last one built and is never cleared here. oneFragment is only set later, in
     * onCreateView.
     */
    public FragmentProductSlab() {
        fragmentProductSlab=this;
    }
    public static FragmentProductSlab fragmentProductSlab;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_product_slab,container,false);
        oneFragment = this;
        scheme_productRecycler=view.findViewById(R.id.scheme_productRecycler);
        search_text=view.findViewById(R.id.search_text);

        schemeSlabProuctViewAdapter=new SchemeSlabProuctViewAdapter(SchemeDetail.schemeDetail);
        scheme_productRecycler.setAdapter(schemeSlabProuctViewAdapter);
        scheme_productRecycler.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext(),LinearLayoutManager.VERTICAL, false));

        search_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The filter runs here and again in afterTextChanged with the same text, so each
                // edit triggers two filter passes.
                schemeSlabProuctViewAdapter.getFilter().filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
                schemeSlabProuctViewAdapter.getFilter().filter(editable.toString());
            }
        });
        return view;
    }



    /**
     * Sends the add request only if no cart entry has this product id; otherwise SchemeDetail
     * reports the item as already in the cart. Price, description, images, quantity, scheme and
     * type are not sent to the server; they are kept to build the local cart entry once the
     * request succeeds.
     */
    public void addToCart(int _productid, double _price, String _modelnumber, String _shortdescription, String _shortimage, String _shortimagepath, int _productQuantity, String _schemeId, String _productType){
        int isAddedInCart= isItemAvailableIncart(_productid);
        if(isAddedInCart==0) {
            callAddItemToCartAPI(_productid, _price, _modelnumber, _shortdescription, _shortimage, _shortimagepath, _productQuantity, _schemeId, _productType);
        }else{
            SchemeDetail.schemeDetail.itemAlraedyInCart();
        }
    }

    /**
     * Returns 1 if any entry in the shared cart has the product id and 0 otherwise. The loop runs
     * over the whole list, and an empty cart gives 0.
     */
    private int isItemAvailableIncart(int _productid){
        int status=0;
        for(int i=0;i< MyApplication.globalCartModelArrayList.size();i++){
            if(_productid== MyApplication.globalCartModelArrayList.get(i).get_productid()){
                status=1;
            }
        }

        return status;
    }

    private void callAddItemToCartAPI(final int _productid, final double _price, final String _modelnumber, final String _shortdescription, final String _shortimage, final String _shortimagepath, final int _productQuantity, final String _schemeId, final String _productType) {
        // A failure while filling the body is only logged, and the request is still sent.
        JSONObject object = new JSONObject();
        try {
            object.put("userid", MyApplication.getSaveInt("userId", MyApplication.getInstance()));
            object.put("productid", _productid);
            object.put("operation",MyApplication.OPERATION_ADD);
            object.put("source", MyApplication.OPERATION_SOURCE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        API.POST_REQEST_WH("api/PurchaseOrder/addtocart", object, new Api_Responce_Handler() {
            @Override
            public void success(JSONObject obj1) {

                System.out.println("PurchaseOrder/addtocart response-->"+obj1);

                // The local cart changes only on success, so a failed request leaves the product
                // out and a later tap can try again.
                MyApplication.globalCartModelArrayList.add(new GlobalCartModel(_productid,_price,_modelnumber,_shortdescription,_shortimage,_shortimagepath,_productQuantity,_schemeId,_productType));
                // The reply arrives later, so the SchemeDetail reference is checked for null
                // before its count and message are refreshed.
                if (SchemeDetail.schemeDetail != null) {
                    SchemeDetail.schemeDetail.getQuanityCount();
                    SchemeDetail.schemeDetail.showSuccessItemAddInCart();
                }
            }

            @Override
            public void failure(String response) {

                // Failures other than 401 are dropped: no message and no cart change.
                if (response.equalsIgnoreCase("401")) {
                    boolean isSuccess = MyApplication.getInstance().callRefreshTokenApi();
                    if (isSuccess) {
                        /*
                         * Call again the api after getting success of the refresh token
                         * */
                        callAddItemToCartAPI(_productid,_price,_modelnumber,_shortdescription,_shortimage,_shortimagepath,_productQuantity,_schemeId,_productType);
                    } else {
                        /*
                         * Refreshing the token failed, log in again
                         * */
                        MyApplication.getInstance().callLogin();
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This call has no null check, so SchemeDetail.schemeDetail has to be set before this
        // fragment resumes.
        SchemeDetail.schemeDetail.getQuanityCount();
    }
}
