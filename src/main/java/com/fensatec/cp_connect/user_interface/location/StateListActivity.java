/*
 * Shows the states of one country, whose id and name come from the intent, as a searchable list,
 * and opens the city list for the state the user taps. onCreate binds the views, reads the intent,
 * wires the close buttons and then requests the states from T2API. Only a non-empty response
 * builds the StateListAdapter and attaches it. The search box filters through that adapter. The
 * adapter reaches back into funItemClickEvent through the static stateListActivity handle, which
 * onCreate sets and onDestroy clears.
 */
package com.fensatec.cp_connect.user_interface.location;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.partnerportat2.R;
import com.google.gson.Gson;

import org.json.JSONObject;

public class StateListActivity extends AppCompatActivity {

    ImageButton img_btn_cancel_state;
    String countryId,countryName;
    ImageView img_back;
    TextView tv_country,tv_change_country;
    RecyclerView rcv_state_list;
    StateListAdapter stateListAdapter;
    /**
     * Static handle that the adapter's row click handler uses to reach the live activity instance.
     */
    public static StateListActivity stateListActivity;
    EditText edt_search_state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_state);
        // Set before the list can load, because row clicks dereference this handle.
        stateListActivity = StateListActivity.this;
        Utility.changeStatusBarColor(StateListActivity.this);
        // Order matters: GetId must bind tv_country before funGetIntentData writes to it, and the
        // API call comes last because it needs countryId.
        GetId();
        funGetIntentData();
        funClickEvent();
        fun_callStateListAPI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points at this instance, so destroying an older instance after
        // a newer one has started does not wipe the newer one's handle.
        if (stateListActivity == this) {
            stateListActivity = null;
        }
        super.onDestroy();
    }

    void GetId(){
        rcv_state_list=findViewById(R.id.rcv_state_list);
        tv_country=findViewById(R.id.tv_country);
        tv_change_country=findViewById(R.id.tv_change_country);
        img_btn_cancel_state=findViewById(R.id.img_btn_cancel_state);
        img_back=findViewById(R.id.img_back);
        edt_search_state=(EditText)findViewById(R.id.edt_search_state);
        edt_search_state.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Edits made before the state list has loaded are ignored here, and they are not
                // reapplied when the adapter is created later.
                if (stateListAdapter != null) {
                    // A null or empty editable is mapped to "", so the filter always gets a
                    // non-null constraint and shows the full list.
                    if (editable == null || editable.toString().isEmpty()) {
                        stateListAdapter.getFilter().filter("");
                    } else {
                        stateListAdapter.getFilter().filter(editable);
                    }
                }
            }
        });

    }

    private void funGetIntentData() {
        Intent intent=getIntent();
        if(intent!=null){
            countryId=intent.getStringExtra("key_country_id");
            countryName=intent.getStringExtra("key_country_name");
            // Concatenating with "" turns a missing extra into the visible text "null" instead of
            // throwing.
            tv_country.setText(""+countryName);
        }
    }

    void funClickEvent(){
        tv_change_country.setOnClickListener(view -> {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        });
        img_btn_cancel_state.setOnClickListener(view -> {
            finish();
        });
        img_back.setOnClickListener(view -> {
            finish();
        });
    }

    /**
     * Called from the adapter on a row tap. It forwards the state and the country name as
     * currently shown in tv_country to CityListActivity, and leaves this activity on the back
     * stack.
     */
    public void funItemClickEvent(String stateId,String stateName){
        System.out.println("State id-->"+stateId);
        System.out.println("State name-->"+stateName);

        Intent intent=new Intent(this,CityListActivity.class);
        intent.putExtra("key_state_id",stateId);
        intent.putExtra("key_state_name",stateName);
        intent.putExtra("key_country_name",tv_country.getText().toString());
        startActivity(intent);
    }

    private void fun_callStateListAPI() {
        Progress.startProgress(this);
        // countryId is appended as the final path segment; for example, id 5 requests
        // api/T2User/StateList/5.
        T2API.GET_REQUEST("api/T2User/StateList/"+countryId,this, new T2Api_Responce_Handler() {
            @Override
            public void success(JSONObject jsonObject) {
                // The dialog is stopped first so that it closes on every success path, including a
                // null body, which does nothing further.
                Progress.stopDialog();
                if(jsonObject!=null){
                    try {
                        String json = jsonObject.toString();
                        StateListResponse responseModel = new StateListResponse();
                        responseModel = new Gson().fromJson(json, responseModel.getClass());
                        // On an empty list the no-record toast is shown and the RecyclerView gets
                        // no adapter, so the search box stays inert.
                        if (responseModel != null && responseModel.getResponse().size() > 0) {
                            fun_inflateRecyclerView(responseModel);

                        }else{
                            Utility.fun_displayToast(StateListActivity.this, getString(R.string.no_record_found));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Progress.stopDialog();
                    }

                }

            }

            @Override
            public void failure(String error) {
                Progress.stopDialog();
                Utility.fun_displayToast(StateListActivity.this,error.toString());
            }
        });


    }

    private void fun_inflateRecyclerView(StateListResponse responseModel) {
        // A new adapter replaces any earlier one. The search watcher reads stateListAdapter on
        // each edit, so it picks up this instance.
        stateListAdapter=new StateListAdapter(StateListActivity.this,responseModel.getResponse());
        LinearLayoutManager mLayoutManager =new LinearLayoutManager(getApplicationContext());
        rcv_state_list.setLayoutManager(mLayoutManager);
        rcv_state_list.setAdapter(stateListAdapter);
    }

}
