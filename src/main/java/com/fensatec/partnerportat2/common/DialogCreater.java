/*
 * Helper that shows a two-button alert, a toast, searchable pick lists and a date picker, writing
 * the user's choice straight into a caller's TextView. Pick lists put the chosen name in the
 * view's text and the item id in its tag. The multi-select "Brand" list instead joins names and
 * ids with commas. The target view, search box and adapter live in fields that each call replaces,
 * and the listeners read them when they fire, so one instance should drive one dialog at a time.
 */
package com.fensatec.partnerportat2.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fensatec.partnerportat2.R;
import com.fensatec.partnerportat2.adapters.CommonDropDownAdapter;
import com.fensatec.partnerportat2.adapters.CommonDropDownModel;
import com.fensatec.partnerportat2.adapters.MyArrayAdapterNew;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Builds the app's alert, dropdown and date dialogs. The builder and dialog are held per
 * instance, and each show method first dismisses the one this instance showed before.
 */
public class DialogCreater {


    public int coutSelectedPerson = 0;

    private ArrayList<String> dayOfWeekList = new ArrayList<>();
    MyArrayAdapter myArrayAdapter;
    CommonDropDownAdapter commonDropDownAdapter;
    String[] products = {"Dell Inspiron", "HTC One X", "HTC Wildfire S", "HTC Sense", "HTC Sensation XE",
            "iPhone 4S", "Samsung Galaxy Note 800",
            "Samsung Galaxy S3", "MacBook Air", "Mac Mini", "MacBook Pro"};
    boolean isOpen = false;

    ArrayAdapter<String> adapter;

    ArrayList<HashMap<String, String>> productList;

    /**
     * settextView is the view that the latest pick-list or date call writes into.
     */
    TextView spinner, settextView;


    /**
     * Today's date, filled by datePicker as the picker's starting value; mMonth is 0-based as
     * Calendar returns it.
     */
    public int mYear, mMonth, mDay;


    /**
     * Search box of the latest pick list; the close and pick handlers empty it before dismissing.
     */
    EditText inputSearch;

    StringBuilder selectedtext;


    /**
     * Both are replaced on every call, and alertDialog is the one the next call dismisses.
     */
    private AlertDialog.Builder builder;
    private AlertDialog alertDialog;




    /**
     * Both buttons share one listener, which tells them apart by the which argument
     * (BUTTON_POSITIVE or BUTTON_NEGATIVE). The dialog can't be cancelled by back or an outside
     * touch, so only a button closes it.
     */
    public void showDialog(Context contexts, String titles, String message, String positiveButton, String neatuveButton, DialogInterface.OnClickListener listener) {

        builder = new AlertDialog.Builder(contexts);
        builder.setTitle(titles);
        builder.setMessage(message);
        builder.setPositiveButton(positiveButton, listener);
        builder.setNegativeButton(neatuveButton, listener);

        // The previous dialog is dismissed only after the new builder is ready; any error from
        // dismissing it, for example if its window is already gone, is ignored.
        if (alertDialog != null) {
            try {
                alertDialog.dismiss();
            } catch (Exception e) {

            }
        }
        // Any failure while creating or showing the dialog, or while finding its message view, is
        // printed and not rethrown.
        try {
            alertDialog = builder.create();

            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            int dividerId = contexts.getResources().getIdentifier("alertTitle", "id", "android");
            TextView textView = (TextView) alertDialog.findViewById(dividerId);
            // The message view exists only after show(). The text is set again after the auto-link
            // mask because the mask is applied when text is set, which makes web URLs in the
            // message tappable.
            TextView tv = alertDialog.findViewById(android.R.id.message);
            tv.setAutoLinkMask(Linkify.WEB_URLS);
            tv.setText(message);
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    public void showToast(Activity context, String message){
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * Single-select list on the organisation layout. A pick writes the name and id into the target
     * view but sends no callback.
     */
    public void showDialogCommonDropdownAddOrg(Activity context, ArrayList<CommonDropDownModel> productList, String type, TextView settxtView) {
        settextView=settxtView;

        if (alertDialog != null) {
            try {
                alertDialog.dismiss();
            } catch (Exception e) {

            }
        }

        builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = context.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.pop_up_common_dropdown_org, null);

        LinearLayout ll_assign_list = dialogView.findViewById(R.id.assign_list_layout);
        ListView listView = dialogView.findViewById(R.id.list_view);
        TextView pop_title = dialogView.findViewById(R.id.pop_title);
        inputSearch = dialogView.findViewById(R.id.inputSearch);
        LinearLayout cross_assignto_dialog = dialogView.findViewById(R.id.cross_assignto_dialog);
        pop_title.setText(type);
        builder.setView(dialogView);
        alertDialog = builder.create();


        // Kept in a field so the search watcher filters the same adapter the list shows.
        commonDropDownAdapter = new CommonDropDownAdapter(context, R.layout.common_dropdownview, R.id.common_title, productList);
        listView.setAdapter(commonDropDownAdapter);


        ll_assign_list.setVisibility(View.VISIBLE);
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        // The dialog is centred and the dim-behind flag is cleared, so the screen behind it is not
        // darkened.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        alertDialog.show();


        // Filtering runs both before a change (with the old text) and after it (with the new
        // text). Filter cancels a request that has not run yet when a newer one arrives, so the
        // new text is normally what gets applied.
        inputSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                commonDropDownAdapter.getFilter().filter(s);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

                commonDropDownAdapter.getFilter().filter(s);
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });


        cross_assignto_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputSearch.setText("");
                alertDialog.dismiss();
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The name is read from the clicked row's view, so it is the text actually shown.
                TextView proName = view
                        .findViewById(R.id.common_title);
                String name = proName.getText().toString();

                settextView.setText(name);
                settextView.setTag(productList.get(position).getId());
                inputSearch.setText("");
                alertDialog.dismiss();
                System.out.println("TTAYSTUA===" + productList.get(position).getName() + "  " + productList.get(position).getId());
            }
        });

    }


    /**
     * Like the organisation list, but a type of "Brand" (any case) gives a multi-select list with
     * an OK button. Other types pick one item and report its id to the handler with true. Closing
     * reports 0 with false in both modes.
     */
    public void showDialogCommonDropdownAdd(Activity context, ArrayList<CommonDropDownModel> productList, String type, TextView settxtView, final drop_down_Responce_Handler drop_down_responce_handler) {
        if (alertDialog != null) {
            try {
                alertDialog.dismiss();
            } catch (Exception e) {

            }
        }
        settextView=settxtView;
        builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = context.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.pop_up_common_dropdown, null);

        LinearLayout ll_assign_list = dialogView.findViewById(R.id.assign_list_layout);
        ListView listView = dialogView.findViewById(R.id.list_view);
        TextView pop_title = dialogView.findViewById(R.id.pop_title);
        inputSearch = dialogView.findViewById(R.id.inputSearch);
        LinearLayout cross_assignto_dialog = dialogView.findViewById(R.id.cross_assignto_dialog);
        TextView ok_btn = dialogView.findViewById(R.id.ok_btn);
        pop_title.setText(type);
        builder.setView(dialogView);
        alertDialog = builder.create();
        commonDropDownAdapter = new CommonDropDownAdapter(context, R.layout.common_dropdownview, R.id.common_title, productList);


        if (type.equalsIgnoreCase("Brand")) {
            ok_btn.setVisibility(View.VISIBLE);
            listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            listView.setItemChecked(1, true);
            // Checked state is tracked by this adapter and flipped on each row tap; the list's own
            // choice mode is not read back.
            final MyArrayAdapterNew myArrayAdapter = new MyArrayAdapterNew(context, R.layout.assignto_list_item, R.id.product_name, productList);
            listView.setAdapter(myArrayAdapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    myArrayAdapter.toggleChecked(position);
                }
            });



            inputSearch.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {

                    myArrayAdapter.getFilter().filter(s);
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                    myArrayAdapter.getFilter().filter(s);
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                }
            });

            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // With more than one checked item, every name and id gets a trailing comma:
                    // checking A and B gives "A,B,". One item gives "A" alone, and none gives
                    // empty strings in both text and tag.
                    String multiId = "";
                    String multiName = "";
                    for (int i = 0; i < myArrayAdapter.getCheckedItems().size(); i++) {
                        if(myArrayAdapter.getCheckedItems().size()> 1) {
                            multiName = multiName + myArrayAdapter.getCheckedItems().get(i) + ",";
                        } else  {
                            multiName = multiName + myArrayAdapter.getCheckedItems().get(i);
                        }
                    }

                    // Ids come from the caller's productList at the positions the adapter reports.
                    for (int i = 0; i < myArrayAdapter.getCheckedItemPositions().size(); i++) {
                        if(myArrayAdapter.getCheckedItemPositions().size()> 1) {
                            multiId = multiId + productList.get(myArrayAdapter.getCheckedItemPositions().get(i)).getId() + ",";
                        } else {
                            multiId = multiId + productList.get(myArrayAdapter.getCheckedItemPositions().get(i)).getId();
                        }
                    }


                    // Brand mode writes into the target view but does not call the handler on OK.
                    settextView.setText(multiName);
                    settextView.setTag(multiId);

                    alertDialog.dismiss();

                }
            });


        } else {
            // Single-select mode hides the OK button; a tap on a row chooses it at once.
            ok_btn.setVisibility(View.GONE);
            listView.setAdapter(commonDropDownAdapter);

            inputSearch.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {

                    commonDropDownAdapter.getFilter().filter(s);
                }

                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                    commonDropDownAdapter.getFilter().filter(s);
                }

                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {

                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    TextView proName = view
                            .findViewById(R.id.common_title);
                    String name = proName.getText().toString();

                    settextView.setText(name);
                    settextView.setTag(productList.get(position).getId());
                    inputSearch.setText("");
                    // The handler gets the chosen id with true before the dialog closes.
                    drop_down_responce_handler.responce(productList.get(position).getId(), true);
                    alertDialog.dismiss();
                    System.out.println("TTAYSTUA===" + productList.get(position).getName() + "  " + productList.get(position).getId());
                }
            });
        }


        ll_assign_list.setVisibility(View.VISIBLE);
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        alertDialog.show();



        // Installed after show(), for both modes; the handler gets 0 with false so the caller can
        // tell a close from a pick.
        cross_assignto_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputSearch.setText("");
                drop_down_responce_handler.responce(0,false);
                alertDialog.dismiss();
            }
        });




    }


    /**
     * Searchable list whose pick only clears the search box and closes; nothing is written to a
     * view or reported to the caller.
     */
    public void showDialogCommonDropFilter(Activity context, ArrayList<CommonDropDownModel> productList, String type) {

        if (alertDialog != null) {
            try {
                alertDialog.dismiss();
            } catch (Exception e) {

            }
        }

        builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = context.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.pop_up_common_dropdown, null);

        LinearLayout ll_assign_list = dialogView.findViewById(R.id.assign_list_layout);
        ListView listView = dialogView.findViewById(R.id.list_view);
        TextView pop_title = dialogView.findViewById(R.id.pop_title);
        inputSearch = dialogView.findViewById(R.id.inputSearch);
        LinearLayout cross_assignto_dialog = dialogView.findViewById(R.id.cross_assignto_dialog);
        pop_title.setText(type);
        builder.setView(dialogView);
        alertDialog = builder.create();

        System.out.println("sadsadlakdsa"+productList.size());
        commonDropDownAdapter = new CommonDropDownAdapter(context, R.layout.common_dropdownview, R.id.common_title, productList);
        listView.setAdapter(commonDropDownAdapter);

        ll_assign_list.setVisibility(View.VISIBLE);
        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.CENTER;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        alertDialog.show();


        inputSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

                commonDropDownAdapter.getFilter().filter(s);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

                commonDropDownAdapter.getFilter().filter(s);
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });


        cross_assignto_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputSearch.setText("");
                alertDialog.dismiss();
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                TextView proName = view
                        .findViewById(R.id.common_title);

                String name = proName.getText().toString();


                inputSearch.setText("");
                alertDialog.dismiss();
            }
        });

    }


    /**
     * Opens on today's date and writes month/day/year with a 1-based month and no zero padding;
     * for example, monthOfYear 0 and dayOfMonth 9 give "1/9/" followed by the year. Previous
     * dialogs are not dismissed here.
     */
    public void datePicker(Activity context,TextView settxtView){
        settextView=settxtView;
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        settextView.setText((monthOfYear + 1) + "/" + dayOfMonth + "/" + year);

                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }
}
