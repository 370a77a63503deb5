/*
 * Collects a product return request: customer, optional serial number, material, fault
 * description, accessories and fault or invoice photos, then posts it to the ProductAdd endpoint.
 * A serial number lookup against GetSerialData fills in the material and warranty status. That
 * status decides which image section is shown and how a picked image is stored. Camera and gallery
 * results come back through onActivityResult, are shrunk or enlarged to 500 pixels on the longer
 * side, and are kept as Base64 JPEG strings in fields that the save call reads. All state is
 * shared through instance fields. Saving needs validateField to pass and isSerialNoVerifiedFromapi
 * to be true; typing a serial longer than 6 characters clears that flag until a lookup answers.
 */
package com.fensatec.rma.create_rma;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.AnalyticsListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fensatec.cp_connect.common.GrantPermissionCheck;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.logger.Log4jHelper;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.partnerportat2.MyApplication;
import com.fensatec.partnerportat2.R;
import com.fensatec.rma.add_customer.RMAAddCustomerActivity;
import com.fensatec.rma.app_interface.PopUpResponceHandler;
import com.fensatec.rma.create_rma.model.AddProductResponse;
import com.fensatec.rma.create_rma.model.ValidSerialNumberResponse;
import com.fensatec.rma.material.RMASelectMaterailActivity;
import com.fensatec.rma.rms_constant_keywords.RMAConstant;
import com.fensatec.rma.scan_serial_number.RMAScanSerialNumberActivity;
import com.fensatec.rma.select_customer.CustomerListActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that holds the whole form in its fields; onCreate must finish initView before
 * buttonClickEvent runs, because the listeners use the views that initView looks up.
 */
public class NewRequestActivity extends AppCompatActivity {

    /**
     * Last bitmap loaded from the gallery, full size as returned by MediaStore.
     */
    Bitmap bm = null;
    /**
     * Last camera result, the small bitmap taken from the "data" extra.
     */
    Bitmap thumbnail;
    ImageView back_new_request;
    Typeface openSans_Regular;
    RelativeLayout layout_yes, layout_no;
    TextView tv_yes, tv_no;
    LinearLayout li_lay_serialno_section;
    RelativeLayout layout_warranty_yes, layout_warranty_no;
    TextView tv_warranty_yes, tv_warranty_no;
    LinearLayout layout_image_yes_sec, layout_image_no_sec;
    LinearLayout choose_fault_image_yes;
    ImageView img_fault_yes;
    LinearLayout add_fault_image_no, add_invoice_image_no;
    ImageView img_addinvoice_no, img_addfault_no;
    /**
     * Read from the session in onCreate and sent as username and token in both the serial lookup
     * and the save request.
     */
    String usercode, token;
    /**
     * Set only by setCustomerData; it stays null until a customer is chosen and is sent as
     * customer_id exactly as held.
     */
    String customer_id;
    /**
     * Parsed body of the latest successful serial lookup, replaced on each response.
     */
    ValidSerialNumberResponse validSerialNumberResponse;
    /**
     * Written by setProductData or by a serial lookup, whichever happens last, and sent as
     * itemcode.
     */
    String materailCode;
    RelativeLayout layout_add_newreqest, relay_add_customer;
    EditText edt_fault_description;
    TextInputLayout inputLayoutCustomername, inputLayoutserialno, inputLayoutmaterial,
            inputLayoutprodaccesdetails;
    TextInputEditText text_input_customer_name, text_input_serialno, text_input_material,
            text_input_prod_access_details;

    private String userChoosenTask;

    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result, so
     * the two values must stay different.
     */
    private int REQUEST_CAMERA = 0;
    private int SELECT_FILE = 1;
    RelativeLayout rmaFaultImageSection;
    RelativeLayout rmaFaultImageSectionwithSerialNo, rmaInvoiceImageSectionwithSerialNo;
    // true when the product is under warranty and only a fault image is needed
    boolean isWarranty = true;
    // in the out-of-warranty section, selects whether the picked image is the invoice or the fault image
    boolean isInvoiceImage = false;
    /**
     * Set to false after a lookup returns a non-empty material description, which stops a tap on
     * the material field from opening the material list.
     */
    boolean isOpenMaterialPage = true;
    ImageView ivOpenScanner;
    /**
     * Mirrors isWarranty; both are set together from the lookup's warranty status.
     */
    boolean isUnderWarranty = false;
    /**
     * Sent as serialflag; starts as "NO" and is replaced by each lookup that returns at least one
     * entry.
     */
    String serialflag = "NO";
    /**
     * Sent as warrantycode; starts as "OOW" and becomes the warranty status of the first lookup
     * entry, for example "INW".
     */
    String warrantycode = "OOW";
    /**
     * Both start empty, so a request saved without photos sends empty strings for the image
     * fields.
     */
    String base64FaultImage = "", base64InvoiceImage = "";
    /**
     * The verified flag starts true so a request without a serial number can be saved;
     * isSerialAvailableInProduct is toggled by the yes and no buttons and makes the serial field
     * mandatory in validateField.
     */
    boolean isSerialNoVerifiedFromapi = true, isSerialAvailableInProduct = false;

    /**
     * Holds the most recently created instance. It is assigned in onCreate and cleared in
     * onDestroy when that instance is destroyed.
     */
    public static NewRequestActivity newRequestActivity;
    Logger log = Log4jHelper.getLogger("New Request");
    /**
     * Target length in pixels for the longer side of every image passed to scaleDown.
     */
    float MAX_IMAGE_SIZE = 500;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Session values are read before initView and buttonClickEvent, so the listeners and both
        // API calls see the user code and token.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rma_new_request_activity);
        log.info("RMA new request page opening");
        // Published before any view setup, so the static instance is set as soon as the screen
        // starts building.
        newRequestActivity = this;
        Utility.changeStatusBarColorRMA(this);
        // Must load before initView, which applies this typeface to every input field and input
        // layout.
        openSans_Regular = Typeface.createFromAsset(this.getAssets(),
                "fonts/OpenSans_Regular.ttf");


        //intialize prefrence
        usercode = SessionManager.getSaveString(RMAConstant.KEY_RMA_USER_CODE, this);
        token = SessionManager.getSaveString(RMAConstant.KEY_RMA_TOKEN, this);
        initView();

        buttonClickEvent();
    }

    @Override
    protected void onDestroy() {
        // Clears the static only when it still points to this instance, so a newer instance
        // created before this one is destroyed keeps its reference.
        if (newRequestActivity == this) {
            newRequestActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Looks up every view once and applies the typeface; all later code reads these fields and
     * relies on this having run.
     */
    void initView() {
        log.info("RMA new request page getting id");

        ivOpenScanner = findViewById(R.id.ivOpenScanner);


        rmaFaultImageSection = findViewById(R.id.rmaFaultImageSection);
        rmaFaultImageSectionwithSerialNo = findViewById(R.id.rmaFaultImageSectionwithSerialNo);
        rmaInvoiceImageSectionwithSerialNo = findViewById(R.id.rmaInvoiceImageSectionwithSerialNo);

        // INVISIBLE rather than GONE keeps the preview sections' space in the layout, so showing a
        // chosen image later does not shift the form.
        rmaFaultImageSection.setVisibility(View.INVISIBLE);
        rmaFaultImageSectionwithSerialNo.setVisibility(View.INVISIBLE);
        rmaInvoiceImageSectionwithSerialNo.setVisibility(View.INVISIBLE);
//adding input layouts
        text_input_customer_name = findViewById(R.id.text_input_customer_name);
        text_input_customer_name.setTypeface(openSans_Regular);
        inputLayoutCustomername = findViewById(R.id.inputLayoutCustomername);
        inputLayoutCustomername.setTypeface(openSans_Regular);

        text_input_serialno = findViewById(R.id.text_input_serialno);
        text_input_serialno.setTypeface(openSans_Regular);
        inputLayoutserialno = findViewById(R.id.inputLayoutserialno);
        inputLayoutserialno.setTypeface(openSans_Regular);

        text_input_material = findViewById(R.id.text_input_material);
        text_input_material.setTypeface(openSans_Regular);
        inputLayoutmaterial = findViewById(R.id.inputLayoutmaterial);
        inputLayoutmaterial.setTypeface(openSans_Regular);

        text_input_prod_access_details = findViewById(R.id.text_input_prod_access_details);
        text_input_prod_access_details.setTypeface(openSans_Regular);
        inputLayoutprodaccesdetails = findViewById(R.id.inputLayoutprodaccesdetails);
        inputLayoutprodaccesdetails.setTypeface(openSans_Regular);


//getting all id
        edt_fault_description = findViewById(R.id.edt_fault_description);
        back_new_request = findViewById(R.id.back_new_request);
        layout_yes = findViewById(R.id.layout_yes);
        layout_no = findViewById(R.id.layout_no);
        tv_yes = findViewById(R.id.tv_yes);
        tv_no = findViewById(R.id.tv_no);

        li_lay_serialno_section = findViewById(R.id.li_lay_serialno_section);

        layout_warranty_yes = findViewById(R.id.layout_warranty_yes);
        layout_warranty_no = findViewById(R.id.layout_warranty_no);
        tv_warranty_yes = findViewById(R.id.tv_warranty_yes);
        tv_warranty_no = findViewById(R.id.tv_warranty_no);

        layout_image_yes_sec = findViewById(R.id.layout_image_yes_sec);
        layout_image_no_sec = findViewById(R.id.layout_image_no_sec);

        choose_fault_image_yes = findViewById(R.id.choose_fault_image_yes);
        img_fault_yes = findViewById(R.id.img_fault_yes);

        add_fault_image_no = findViewById(R.id.add_fault_image_no);
        add_invoice_image_no = findViewById(R.id.add_invoice_image_no);
        img_addinvoice_no = findViewById(R.id.img_addinvoice_no);
        img_addfault_no = findViewById(R.id.img_addfault_no);

        relay_add_customer = findViewById(R.id.relay_add_customer);

        layout_add_newreqest = findViewById(R.id.layout_add_newreqest);

    }

    @Override
    public void onBackPressed() {
        // Resets the shared RMAConstant material and customer selections to "-1", the same reset
        // done by the back arrow and by the popup after a successful save.
        super.onBackPressed();
        RMAConstant.materialCode = "-1";
        RMAConstant.newRequestSelectedCustomerId = "-1";

    }

    /**
     * Wires every tap and text listener; each handler reads or writes the shared fields described
     * above.
     */
    void buttonClickEvent() {


        ivOpenScanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScanner();
            }
        });


        back_new_request.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                log.info("RMA New Request back button click");
                RMAConstant.materialCode = "-1";
                RMAConstant.newRequestSelectedCustomerId = "-1";
                finish();

            }
        });
        // Marks the serial number as required for validateField and shows the serial entry
        // section, highlighting this button and dimming the other.
        layout_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isSerialAvailableInProduct = true;
                layout_yes.setBackgroundResource(R.drawable.rma_yes_selected);
                layout_no.setBackgroundResource(R.drawable.rma_yes_selectedrma_yes_not_selected);
                tv_yes.setTextColor(getResources().getColor(R.color.white));
                tv_no.setTextColor(getResources().getColor(R.color.value_color));

                li_lay_serialno_section.setVisibility(View.VISIBLE);
                log.info("RMA New Request isSerialAvailableInProduct-" + isSerialAvailableInProduct);

            }
        });

        // Makes the serial number optional again and hides its section; the verification flag is
        // left unchanged.
        layout_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isSerialAvailableInProduct = false;
                layout_no.setBackgroundResource(R.drawable.rma_yes_selected);
                layout_yes.setBackgroundResource(R.drawable.rma_yes_selectedrma_yes_not_selected);
                tv_no.setTextColor(getResources().getColor(R.color.white));
                tv_yes.setTextColor(getResources().getColor(R.color.value_color));
                li_lay_serialno_section.setVisibility(View.GONE);
                log.info("RMA New Request isSerialAvailableInProduct-" + isSerialAvailableInProduct);
            }
        });

        layout_warranty_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        layout_warranty_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        // Fault image for an in-warranty product; isInvoiceImage is not touched here because the
        // result handlers check isWarranty first.
        choose_fault_image_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //Here come the permission part
                if (GrantPermissionCheck.checkPermission(NewRequestActivity.this, NewRequestActivity.this, Manifest.permission.CAMERA)) {
                    if (GrantPermissionCheck.checkPermission(NewRequestActivity.this, NewRequestActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        openCamera();
                    }
                }

            }
        });

        // Out-of-warranty fault image: isInvoiceImage is cleared before the dialog opens, so the
        // picked image goes to the fault preview and base64FaultImage.
        add_fault_image_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isInvoiceImage = false;

                //Here come the permission part
                if (GrantPermissionCheck.checkPermission(NewRequestActivity.this, NewRequestActivity.this, Manifest.permission.CAMERA)) {
                    if (GrantPermissionCheck.checkPermission(NewRequestActivity.this, NewRequestActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        openCamera();
                    }
                }


            }
        });
        add_invoice_image_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Set before the dialog opens so that, when isWarranty is false, the returning
                // image is routed to the invoice preview and base64InvoiceImage.
                isInvoiceImage = true;
                //Here come the permission part
                if (GrantPermissionCheck.checkPermission(NewRequestActivity.this, NewRequestActivity.this, Manifest.permission.CAMERA)) {
                    if (GrantPermissionCheck.checkPermission(NewRequestActivity.this, NewRequestActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        openCamera();
                    }
                }
            }
        });

        // Opens the customer list; the name and id come back through setCustomerData.
        text_input_customer_name.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openCustomerListPage();
            }
        });

        text_input_material.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Once a lookup has supplied the material, this guard keeps the list from opening
                // and overwriting it.
                if (isOpenMaterialPage)
                    openMaterailListPage();
            }
        });

        relay_add_customer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openAddCustomerPage();
            }
        });

        text_input_serialno.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 is the right-hand drawable in getCompoundDrawables, whose order is left,
                // top, right, bottom.
                final int DRAWABLE_RIGHT = 2;
                // a tap on the right-hand drawable triggers serial number verification
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap counts as hitting the icon when its x position falls within the
                    // drawable's width from the right edge; with a 600 pixel field and a 48 pixel
                    // icon that is x of 552 or more.
                    if (event.getX() >= (text_input_serialno.getWidth() - text_input_serialno.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        String getSerialNumber = text_input_serialno.getText().toString();
                        // validateSerialnumber checks the text locally, and only then does
                        // validateSerialNumber call the server; note that the two names differ
                        // only in capitalisation.
                        if (validateSerialnumber())
                            validateSerialNumber(getSerialNumber);
                        // Returning true consumes the icon tap; taps elsewhere return false so
                        // normal cursor placement and typing still work.
                        return true;
                    }
                }
                return false;

            }
        });


        text_input_serialno.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once the text is longer than 6 characters, each change marks it unverified; for
                // example, typing the 7th character of "ABC1234" blocks saving until a lookup
                // response sets the flag again.
                if (s.length() > 6)
                    isSerialNoVerifiedFromapi = false;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        layout_add_newreqest.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Field checks run first, and their toasts take priority; the verification toast
                // appears only when every field check passes.
                if (validateField()) {
                    if (isSerialNoVerifiedFromapi)
                        callSaveNewRequestAPI();
                    else
                        Toast.makeText(NewRequestActivity.this, "Please verified serial number", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    /**
     * Fills the customer field and stores the id that callSaveNewRequestAPI sends as customer_id.
     */
    public void setCustomerData(String customerName, String customer_id) {
        text_input_customer_name.setText(customerName);
        this.customer_id = customer_id;
    }

    void openCustomerListPage() {
        log.info("RMA new request page click on open customer list");
        // The chosen customer is not returned as an activity result; it arrives through
        // setCustomerData.
        startActivity(new Intent(NewRequestActivity.this, CustomerListActivity.class));

    }

    void openAddCustomerPage() {
        log.info("RMA new request page click on Add customer ");
        startActivity(new Intent(NewRequestActivity.this, RMAAddCustomerActivity.class));
    }

    void openMaterailListPage() {
        log.info("RMA new request page click on Material page list");
        startActivity(new Intent(NewRequestActivity.this, RMASelectMaterailActivity.class));

    }


    /**
     * Fills the material field and stores its code; a later serial lookup can replace both.
     */
    public void setProductData(String itemdescription, String materailCode) {
        text_input_material.setText(itemdescription);
        this.materailCode = materailCode;
    }


    /**
     * Offers camera, gallery or cancel; the choice is matched by label text, so renaming an item
     * needs the matching equals check changed too.
     */
    void openCamera() {
        log.info("RMA new request page open camera button click ");

        final CharSequence[] items = {"Take Photo", "Choose from Gallery",
                "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Utility.checkPermission is evaluated on every choice, and its result gates both
                // intents; when it returns false the chosen action is only recorded in
                // userChoosenTask.
                boolean result = Utility.checkPermission(NewRequestActivity.this);

                if (items[item].equals("Take Photo")) {
                    userChoosenTask = "Take Photo";
                    if (result)
                        cameraIntent();

                } else if (items[item].equals("Choose from Gallery")) {
                    userChoosenTask = "Choose from Gallery";
                    if (result)
                        galleryIntent();

                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                    log.info("RMA new request page open camera cancel button click ");
                }
            }
        });
        builder.show();

    }

    /**
     * No output URI is supplied, so the camera app returns only a small preview bitmap in the
     * "data" extra, which onCaptureImageResult reads.
     */
    void cameraIntent() {
        log.info("RMA new request page opening camera ");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Lets the user pick any image type through a chooser; the picked image's URI comes back in
     * the result's data.
     */
    void galleryIntent() {
        log.info("RMA new request page opening Gallery ");
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_FILE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled pick leaves the previous preview and
        // Base64 string unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == SELECT_FILE)
                onSelectFromGalleryResult(data);
            else if (requestCode == REQUEST_CAMERA)
                onCaptureImageResult(data);
        }
    }

    /**
     * Stores the camera bitmap, writes a JPEG copy at quality 90 to external storage named by the
     * current time in milliseconds, then routes the bitmap to a preview and a Base64 field.
     */
    private void onCaptureImageResult(Intent intent) {
        log.info("RMA new request page onCaptureImageResult ");
        thumbnail = (Bitmap) intent.getExtras().get("data");

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        File destination = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg");

        FileOutputStream fo;
        // A failed write is only logged; the preview and encoding below still run.
        try {
            destination.createNewFile();
            fo = new FileOutputStream(destination);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            log.info("RMA new request page FileNotFoundException " + e.getMessage());

        } catch (IOException e) {
            e.printStackTrace();
            log.info("RMA new request page IOException " + e.getMessage());
        }

        intent.getData();
        // Routing order: an in-warranty product always gets the single fault image; otherwise
        // isInvoiceImage chooses between invoice and fault.
        if (isWarranty) {
            img_fault_yes.setImageBitmap(thumbnail);
            rmaFaultImageSection.setVisibility(View.VISIBLE);
            base64FaultImage = convert(thumbnail);
        } else if (isInvoiceImage) {
            img_addinvoice_no.setImageBitmap(thumbnail);
            rmaInvoiceImageSectionwithSerialNo.setVisibility(View.VISIBLE);
            base64InvoiceImage = convert(thumbnail);
        } else {
            img_addfault_no.setImageBitmap(thumbnail);
            rmaFaultImageSectionwithSerialNo.setVisibility(View.VISIBLE);
            base64FaultImage = convert(thumbnail);
        }
    }

    /**
     * Loads the picked image at full size through the content resolver; a null result is ignored,
     * and an IOException is only printed, which keeps the earlier image.
     */
    private void onSelectFromGalleryResult(Intent data) {
        if (data != null) {
            try {
                bm = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 50, out);
                // Same routing as the camera path; convert does its own scaling and compression,
                // so the full-size bitmap is what gets encoded.
                if (isWarranty) {
                    rmaFaultImageSection.setVisibility(View.VISIBLE);
                    img_fault_yes.setImageBitmap(bm);
                    base64FaultImage = convert(bm);
                } else if (isInvoiceImage) {
                    img_addinvoice_no.setImageBitmap(bm);
                    rmaInvoiceImageSectionwithSerialNo.setVisibility(View.VISIBLE);
                    base64InvoiceImage = convert(bm);
                } else {
                    img_addfault_no.setImageBitmap(bm);
                    rmaFaultImageSectionwithSerialNo.setVisibility(View.VISIBLE);
                    base64FaultImage = convert(bm);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    // request body as text with the session token masked, for logging
    private String maskToken(JSONObject request) {
        try {
            JSONObject copy = new JSONObject(request.toString());
            if (copy.has("token"))
                copy.put("token", "***");
            return copy.toString();
        } catch (JSONException e) {
            return "";
        }
    }


    // API to check valid serial number
    void validateSerialNumber(String entredserialnumber) {
        System.out.println("Entered serial number-->" + entredserialnumber);
        log.info("Calling validate serial number api-" + RMAConstant.BASE_URL + "CPPartner/GetSerialData/");
        // The loader stays up until one of the two callbacks hides it.
        MyApplication.showloader(NewRequestActivity.this, "Please wait getting login details!");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", usercode);
            jsonObject.put("token", token);
            jsonObject.put("serial", entredserialnumber);
            System.out.println("Request->" + maskToken(jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        AndroidNetworking.post(RMAConstant.BASE_URL + "CPPartner/GetSerialData/")
                .addJSONObjectBody(jsonObject) // posting json
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .setAnalyticsListener(new AnalyticsListener() {
                    @Override
                    public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {
                    }
                })
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        MyApplication.hideLoader();
                        System.out.println("Serial number data list response--->" + response);
                        log.info("Validate serial number api reponse-" + response);
                        // Set on every response, including a failed status or an empty list, so
                        // any answer from the server unblocks saving.
                        isSerialNoVerifiedFromapi = true;
                        try {
                            validSerialNumberResponse = new ValidSerialNumberResponse();
                            Gson gson = new Gson();
                            // The empty instance created above is replaced by the Gson result
                            // straight away.
                            validSerialNumberResponse = gson.fromJson(response.toString(), ValidSerialNumberResponse.class);
                            if (validSerialNumberResponse.getRetstatus().getSuccess() == 1) {
                                // An empty list changes nothing and shows no message.
                                if (validSerialNumberResponse.getListdate().size() > 0) {
                                    String description = validSerialNumberResponse.getListdate()
                                            .get(0).getMaterialdescription();
                                    String warrantystatus = validSerialNumberResponse.getListdate()
                                            .get(0).getWarrantystatus();
                                    materailCode = validSerialNumberResponse.getListdate().get(0).getMaterialcode();
                                    String warrantystatusdescription = validSerialNumberResponse.getListdate()
                                            .get(0).getWarrantystatusdescription();
                                    warrantycode = warrantystatus;

                                    //set warranty msg
                                    tv_warranty_no.setText(warrantystatusdescription);

                                    // A non-empty description locks the material field and sets
                                    // serialflag to "YES"; an empty one clears the field, reopens
                                    // the material list and sets serialflag to "No".
                                    if (!description.isEmpty()) {
                                        text_input_material.setText(description);
                                        isOpenMaterialPage = false;
                                        serialflag = "YES";
                                    } else {
                                        isOpenMaterialPage = true;
                                        text_input_material.setText(description);
                                        serialflag = "No";
                                    }

                                    // "INW" shows the single fault image section; any other
                                    // status, such as "OOW", shows the fault and invoice sections.
                                    // A null status throws and ends in the catch below.
                                    if (warrantystatus.equals("INW")) {
                                        isUnderWarranty = true;
                                        isWarranty = true;
                                        layout_image_no_sec.setVisibility(View.GONE);
                                        layout_image_yes_sec.setVisibility(View.VISIBLE);
                                    } else {
                                        isUnderWarranty = false;
                                        isWarranty = false;
                                        layout_image_no_sec.setVisibility(View.VISIBLE);
                                        layout_image_yes_sec.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                MyApplication.showToast(validSerialNumberResponse.getRetstatus().getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            log.error("Validate serial number response Exception-" + e.getMessage());
                            Toast.makeText(NewRequestActivity.this, "Unable to verify serial number", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // A network or HTTP error also sets the flag to true, so saving is allowed
                        // after a failed lookup.
                        isSerialNoVerifiedFromapi = true;
                        System.out.println(error.getErrorDetail());
                        System.out.println(error.getErrorCode());
                        System.out.println("---------" + error.getErrorBody());
                        MyApplication.hideLoader();
                        log.error("RMA Validate serial number falure--->" + error.getErrorCode());
                        log.error("RMA Validate serial number falure--->" + error.getErrorBody());
                        log.error("RMA Validate serial number falure--->" + error.getErrorDetail());
                        try {
                            // The error body is read for a retstatus object, and its message is
                            // shown only when success is 0; a body that is not JSON ends silently
                            // in the catch.
                            JSONObject msg = new JSONObject(error.getErrorBody()).getJSONObject("retstatus");
                            if (msg.optInt("success") == 0) {
                                MyApplication.showToast(msg.optString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds the request body from the form text and the fields set by the lookups, the pickers
     * and setCustomerData or setProductData, then posts it to ProductAdd.
     */
    void callSaveNewRequestAPI() {
        MyApplication.showloader(NewRequestActivity.this, "Please wait getting login details!");
        JSONObject jsonObject = new JSONObject();
        log.info("calling save new request api-" + RMAConstant.BASE_URL + "CPPartner/ProductAdd/");
        //json request creation
        try {
            jsonObject.put("username", usercode);
            // The sub user id is read from the session at send time, not in onCreate.
            jsonObject.put("sub_user_id", SessionManager.getSaveString(RMAConstant.KEY_RMA_SUB_USER_ID, this));
            jsonObject.put("token", token);
            jsonObject.put("serialflag", serialflag);
            jsonObject.put("serial", text_input_serialno.getText().toString());
            jsonObject.put("itemcode", materailCode);
            jsonObject.put("itemdescription", text_input_material.getText().toString());
            jsonObject.put("fault", edt_fault_description.getText().toString());
            jsonObject.put("customer_id", customer_id);
            jsonObject.put("warrantycode", warrantycode);
            jsonObject.put("accessory", text_input_prod_access_details.getText().toString());
            // faultfiledata carries the fault image and filename carries the invoice image, both
            // as Base64 JPEG, with fileext naming the type.
            jsonObject.put("fileext", ".jpg");
            jsonObject.put("faultfiledata", base64FaultImage);
            jsonObject.put("filename", base64InvoiceImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Masked once and reused, so neither the console nor the log ever receives the real token.
        String loggedRequest = maskToken(jsonObject);
        System.out.println("Json request--->" + loggedRequest);
        log.info("Save new Json request-" + loggedRequest);
        AndroidNetworking.post(RMAConstant.BASE_URL + "CPPartner/ProductAdd/")
                .addJSONObjectBody(jsonObject) // posting json
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .setAnalyticsListener(new AnalyticsListener() {
                    @Override
                    public void onReceived(long timeTakenInMillis, long bytesSent, long bytesReceived, boolean isFromCache) {
                    }
                })
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(final JSONObject response) {
                        MyApplication.hideLoader();
                        System.out.println("New Request response--->" + response);
                        log.info("Save RMA new request response" + response);

                        try {
                            AddProductResponse addProductResponse = new AddProductResponse();
                            Gson gson = new Gson();
                            addProductResponse = gson.fromJson(response.toString(), AddProductResponse.class);
                            // Only success 1 shows the popup; its callback ignores isOkClick, so
                            // either button resets the shared selections and closes the screen.
                            if (addProductResponse.getRetstatus().getSuccess() == 1) {
                                RMAConstant.commonPopup(NewRequestActivity.this, getString(R.string.success_), getString(R.string.success_request_add_msg)
                                        , R.drawable.ic_success_large, new PopUpResponceHandler() {
                                            @Override
                                            public void responce(boolean isOkClick) {
                                                RMAConstant.materialCode = "-1";
                                                RMAConstant.newRequestSelectedCustomerId = "-1";
                                                finish();
                                            }
                                        });
                            } else {
                                Toast.makeText(NewRequestActivity.this, addProductResponse.getRetstatus().getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            log.error("Save RMA new request converting response to model exception" + e.getMessage());
                            // This runs after the server has answered, so the request may have
                            // been stored even though the reply could not be read.
                            Toast.makeText(NewRequestActivity.this, "Could not confirm whether the request was saved. Please check before trying again.", Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onError(ANError error) {
                        System.out.println(error.getErrorDetail());
                        System.out.println(error.getErrorCode());
                        MyApplication.hideLoader();
                        // Shows the raw error body as the toast text.
                        MyApplication.showToast(error.getErrorBody());
                        log.error("RMA Save new request api falure--->" + error.getErrorCode());
                        log.error("RMA Save new request api falure--->" + error.getErrorBody());
                        log.error("RMA Save new request api falure--->" + error.getErrorDetail());
                    }
                });
    }


    /**
     * Rejects, in order, an empty field, fewer than 6 characters after trimming, and no
     * connection; "  12345 " trims to 5 and fails, while "123456" passes.
     */
    boolean validateSerialnumber() {
        log.info("Rma new request validate serial no function");
        // Emptiness is checked on the untrimmed text, so a field of only spaces passes here and
        // fails the length check next.
        if (text_input_serialno.getText().toString().isEmpty()) {
            Toast.makeText(NewRequestActivity.this, getString(R.string.please_enter_serial_no), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!(text_input_serialno.getText().toString().trim().length() >= 6)) {
            Toast.makeText(NewRequestActivity.this, getString(R.string.serial_no_should_be_six_digits), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!MyApplication.isConnectingToInternet(this)) {
            Toast.makeText(NewRequestActivity.this, getString(R.string.no_internet_sub), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Checks run in order and the first failure shows its toast: customer, serial only when marked
     * as present, material, fault description, then connectivity. Images are not required.
     */
    boolean validateField() {
        log.info("Rma new request validating all field  function");
        if (text_input_customer_name.getText().toString().isEmpty()) {
            Toast.makeText(NewRequestActivity.this, getString(R.string.please_select_customer), Toast.LENGTH_SHORT).show();
            return false;
        } else if (isSerialAvailableInProduct && text_input_serialno.getText().toString().isEmpty()) {
            Toast.makeText(NewRequestActivity.this, getString(R.string.please_enter_serial_no), Toast.LENGTH_SHORT).show();
            return false;
        } else if (text_input_material.getText().toString().isEmpty()) {
            Toast.makeText(NewRequestActivity.this, getString(R.string.please_select_product), Toast.LENGTH_SHORT).show();
            return false;
        } else if (edt_fault_description.getText().toString().isEmpty()) {
            Toast.makeText(NewRequestActivity.this, getString(R.string.please_enter_fault_desc), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!MyApplication.isConnectingToInternet(getApplicationContext())) {
            Toast.makeText(NewRequestActivity.this, NewRequestActivity.this.getResources().getString(R.string.no_internet_sub), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }


    /**
     * Scales to MAX_IMAGE_SIZE, compresses to JPEG at quality 50, and encodes with Base64.DEFAULT,
     * which inserts line breaks into the output.
     */
    public String convert(Bitmap bitmap) {
        log.info("RMA new request page converting image to base 64 ");
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        scaleDown(bitmap, MAX_IMAGE_SIZE, true).compress(Bitmap.CompressFormat.JPEG, 50, outputStream);

        return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Scales so that the longer side equals maxImageSize while keeping the aspect ratio, which
     * enlarges small images as well as shrinking large ones.
     */
    public Bitmap scaleDown(Bitmap realImage, float maxImageSize,
                            boolean filter) {
        // For 4000x3000 and 500 the ratio is min(0.125, 0.1667) = 0.125, giving 500x375; a 160x120
        // thumbnail gets min(3.125, 4.1667) = 3.125, also 500x375.
        float ratio = Math.min(
                maxImageSize / realImage.getWidth(),
                maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());

        return Bitmap.createScaledBitmap(realImage, width,
                height, filter);
    }


    /**
     * Opens the scanner with key_from set to "New Request"; the scanned value arrives through
     * setScannedSerialNumber.
     */
    void openScanner() {
        System.out.println("open scanner---------->");
        log.info("RMA new request page opening scanner ");
        Intent intent = new Intent(NewRequestActivity.this, RMAScanSerialNumberActivity.class);
        intent.putExtra("key_from", "New Request");
        startActivity(intent);
    }

    /**
     * Setting the text fires the text watcher, which clears the verified flag for serials over 6
     * characters; the same checks and lookup as the icon tap then run, and the response sets the
     * flag again.
     */
    public void setScannedSerialNumber(String serial) {

        log.info("RMA new request page Scanned serial no " + serial);
        text_input_serialno.setText(serial);

        if (validateSerialnumber())
            validateSerialNumber(serial);

    }

}
