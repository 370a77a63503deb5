/*
 * Lists bundle invoices one page at a time and lets the user act on a single invoice. Each resume
 * resets the list and adapter and asks for page 1. The scroll listener asks for the next page once
 * the last row is visible, and mIsLoading and isEndReached gate those requests. Every page request
 * goes through getPaginationData and then callBundleInvoiceListAPI, which passes a successful
 * parsed reply to bindBundleInvoiceList and, on a 401, refreshes the token and repeats the call.
 * Download, edit, delete and status-history actions are public methods that other classes can
 * reach through the static instance, and edit and delete first ask for confirmation in a popup.
 */
package com.fensatec.cp_connect.user_interface.bundle_invoice;

import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fensatec.cp_connect.common.GrantPermissionCheck;
import com.fensatec.cp_connect.common.Progress;
import com.fensatec.cp_connect.common.T2Pop_Up_Responce_Handler;
import com.fensatec.cp_connect.common.Utility;
import com.fensatec.cp_connect.networking.ConstKey;
import com.fensatec.cp_connect.networking.T2API;
import com.fensatec.cp_connect.networking.T2Api_Responce_Handler;
import com.fensatec.cp_connect.session_handle.SessionManager;
import com.fensatec.cp_connect.user_interface.bundle_invoice.adapter.BundleInvoiceAdapter;
import com.fensatec.cp_connect.user_interface.bundle_invoice.add_bundle_invoice.AddBundleInvoiceActivity;
import com.fensatec.cp_connect.user_interface.bundle_invoice.edit_invoice.EditInvoiceActivity;
import com.fensatec.cp_connect.user_interface.bundle_invoice.invoice_status.InvoiceStatusAdapter;
import com.fensatec.cp_connect.user_interface.bundle_invoice.invoice_status.InvoiceStatusModel;
import com.fensatec.cp_connect.user_interface.bundle_invoice.model.BundleInvoiceAPIResponse;
import com.fensatec.cp_connect.user_interface.bundle_invoice.model.BundleInvoiceDeleteResponse;
import com.fensatec.partnerportat2.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Bundle invoice list with paging on scroll, plus download, edit, delete and
 * status history of each invoice.
 */
public class BundleInvoiceActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Holds the most recently created instance; it is assigned in onCreate and cleared when that
     * instance is destroyed.
     */
    public static BundleInvoiceActivity bundleInvoiceActivity;
    ImageView img_back;  // back button
    Button btn_add_bundle_invoice;
    RelativeLayout rel_add_bundle_invoice;
    TextView tv_page_title;
    RecyclerView rcv_bundle_list;	// main recycler view data.
    TextView tv_bundle_list_count;	// card box to show # of records.
    LinearLayout lilay_no_record_found;  // no data found ui.
    LinearLayout lilay_bundle_list_sec;   // data found ui.

    /**
     * Read from the session in onCreate and sent as id in the list request and as updatedbyid in
     * the delete request.
     */
    int userId;
    /**
     * Cached access token; each request reads it from the session again, so a refreshed token is
     * picked up.
     */
    String token;
    private List<BundleInvoiceAPIResponse.ResponseBean> invoiceList;
    BundleInvoiceAdapter bundleInvoiceAdapter;
    int totalRecords;

        int _totalRecordsCount =0;
        /**
         * Sent as pagenumber and raised by one before each scroll request, so the first request
         * after a resume sends 1; a failed request with a code other than 401 moves it back by
         * one.
         */
        int page = 0;
        /**
         * Only compared in the scroll listener; at 0 the size check there passes for any item
         * count.
         */
        int PAGE_SIZE = 0;  // item count per page.  default 0;
        /**
         * True from the moment a page request starts until it fails or until one second after its
         * reply is bound, and it blocks scroll requests in the meantime.
         */
        boolean mIsLoading;
        /**
         * While true the scroll listener sends no requests; an empty page sets it and a later
         * non-empty page clears it.
         */
        boolean isEndReached; // Listing End Reach
        /**
         * Stays false in the shown code, so the reset block in onResume runs on every resume.
         */
        private boolean _hasLoadedOnce = false;
        /**
         * Decides whether a list request shows the progress dialog; it is turned off after the
         * first non-empty page and before a retry after token refresh, so later page loads run
         * without the dialog.
         */
        boolean isShowProgressDialog = true;

        /**
         * Kept as a field so the scroll listener can read visible positions and counts from it.
         */
        LinearLayoutManager mLayoutManager;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_bundle_invoice );
        Utility.changeStatusBarColor( this );
        bundleInvoiceActivity = this;

        // The views must be bound before setRcvLayoutManager and the scroll listener use
        // rcv_bundle_list.
        funGetId();
        setRcvLayoutManager();

		// Add Scroll listener to rcv
        rcv_bundle_list.addOnScrollListener( new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged( RecyclerView recyclerView, int newState )
            {
                super.onScrollStateChanged( recyclerView, newState );
            }

            @Override
            public void onScrolled( RecyclerView rv, int dx, int dy )
            {
                super.onScrolled( rv, dx, dy );
                int childItemCount = mLayoutManager.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int currentFirstItemIndex = mLayoutManager.findFirstVisibleItemPosition();

                if( !mIsLoading && !isEndReached )
                {
                    // True when the last adapter row is on screen: with 20 items, first visible
                    // index 14 and 6 children shown, 6 + 14 = 20 triggers a load. An index of -1
                    // (no row laid out) never triggers.
                    if( ( childItemCount + currentFirstItemIndex ) >= totalItemCount && currentFirstItemIndex >= 0 )
                    {
                        if( totalItemCount >= PAGE_SIZE )
                        {
                            // false moves to the next page instead of asking for the current one
                            // again.
                            getPaginationData( false );
                        }
                    }
                }
            }
        } );

        // onResume always runs after onCreate, so the first request already has these values.
        userId = SessionManager.getSaveInt( ConstKey.KEY_USER_ID, this );
        token = SessionManager.getSaveString( ConstKey.KEY_TOKEN, this );
    }

    @Override
    protected void onDestroy()
    {
        // A newer instance, such as the one started after a delete, may already have replaced the
        // static field, and this check keeps it set.
        if( bundleInvoiceActivity == this )
        {
            bundleInvoiceActivity = null;
        }
        super.onDestroy();
    }

    // pagination - fetch more data
    private void getPaginationData( boolean isclear )
    {
        // Set before the request; cleared in bindBundleInvoiceList after a one-second delay, or
        // at once when the request fails.
        mIsLoading = true;

        // true asks for the current page again and turns -1 into 0; false raises page by one
        // first.
        if( isclear )
        {
            if( page == -1 ) page=0;
            callBundleInvoiceListAPI( userId );
        }
        else
        {
            // After onResume sets page to 0, this makes it 1, so the first request asks for
            // pagenumber=1.
            page++;		// increment page. start from zero.
            callBundleInvoiceListAPI( userId );
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

		// onResume fetch first lot.
        if( ! _hasLoadedOnce )
        {
            // Builds a fresh list and adapter and sets page to 0, which getPaginationData raises
            // to 1 before the request.
            invoiceList = new ArrayList<>();
            bundleInvoiceAdapter = new BundleInvoiceAdapter( invoiceList );
            rcv_bundle_list.setAdapter( bundleInvoiceAdapter );

            page=0;
            getPaginationData( false );
            _hasLoadedOnce = false;
        }
    }

    private void setRcvLayoutManager()
    {
        mLayoutManager = new LinearLayoutManager( getApplicationContext() );
        rcv_bundle_list.setLayoutManager( mLayoutManager );
        // Turns off nested scrolling for the list, so it does not pass scroll deltas to a
        // scrolling parent.
        rcv_bundle_list.setNestedScrollingEnabled( false );
    }

    /**
     * Binds the screen's views and routes the back button and both add controls to onClick; it
     * must run before anything reads these fields.
     */
    private void funGetId()
    {
        img_back 			= ( ImageView ) findViewById( R.id.img_back );
        rcv_bundle_list 	= ( RecyclerView ) findViewById( R.id.rcv_bundle_list );
        tv_bundle_list_count= ( TextView ) findViewById( R.id.tv_bundle_list_count );
        lilay_no_record_found= ( LinearLayout ) findViewById( R.id.lilay_no_record_found );
        lilay_bundle_list_sec= ( LinearLayout ) findViewById( R.id.lilay_bundle_list_sec );
        btn_add_bundle_invoice= ( Button ) findViewById( R.id.btn_add_bundle_invoice );
        rel_add_bundle_invoice= ( RelativeLayout ) findViewById( R.id.rel_add_bundle_invoice );
        tv_page_title=findViewById( R.id.tv_page_title );

        img_back.setOnClickListener( this );
        btn_add_bundle_invoice.setOnClickListener( this );
        rel_add_bundle_invoice.setOnClickListener( this );
    }

    @Override
    public void onClick( View v )
    {
        // Both add controls open the same add-invoice screen; back only finishes this one.
        switch ( v.getId() ) {
            case R.id.img_back:
            finish();
            break;

            case R.id.btn_add_bundle_invoice: {
                Intent intent = new Intent( BundleInvoiceActivity.this, AddBundleInvoiceActivity.class );
                startActivity( intent );
            }
            break;

            case R.id.rel_add_bundle_invoice: {
                startActivity( new Intent( BundleInvoiceActivity.this, AddBundleInvoiceActivity.class ) );
            }
            break;
        }
    }

    // Api for invoice lists
    private void callBundleInvoiceListAPI( int userid )
    {
        // Read again on each call, so a retry after token refresh sends the new value.
        token = SessionManager.getSaveString( ConstKey.KEY_TOKEN, this );
        if( isShowProgressDialog )
            Progress.startProgress( BundleInvoiceActivity.this );

        // Uses the current value of page, so page must be set before this call; for example, user
        // id 7 and page 2 give ?id=7&pagenumber=2.
        String URL = "api/T2bundleinvoice/bundleinvoicelist" + "?id=" + userid + "&pagenumber=" + page;
        T2API.GET_WITH_HEADER( URL, token, new T2Api_Responce_Handler()
        {
            @Override
            public void success( JSONObject responce )
            {
                Progress.stopDialog();
                try
                {
                    if( responce != null )
                    {
                        System.out.println( "Bundle Invoice List-->" + responce );
                        String jsonData = responce.toString();

                        BundleInvoiceAPIResponse jsonParsing = new BundleInvoiceAPIResponse();
                        // Gson maps the reply text onto BundleInvoiceAPIResponse; a parse error
                        // throws into the catch below, which clears the loading flag.
                        jsonParsing = new Gson().fromJson( jsonData, BundleInvoiceAPIResponse.class );
                        if( jsonParsing != null )
                        {
                            if( jsonParsing.isSuccess() )
                            {
                                bindBundleInvoiceList( jsonParsing );
                            }
                            else
                            {
                                // A reply marked unsuccessful clears mIsLoading at once so
                                // scrolling can try again, and shows the server's message.
                                mIsLoading = false;
                                Utility.fun_displayToast( BundleInvoiceActivity.this, jsonParsing.getErrorMessage() );
                            }
                        }
                    }
                }
                catch ( Exception e )
                {
                    mIsLoading = false;
                    e.printStackTrace();
                }
            }

            @Override
            public void failure( String error )
            {
                Progress.stopDialog();
                // The status code is the second part of the error text split on '-', and it must
                // parse as an integer: "x-401" gives 401, and anything else makes parseInt throw
                // here.
                String str[] = error.split( "-" );
                int statusCode = Integer.parseInt( str[1] );

                String refreshToken = SessionManager.getSaveString( ConstKey.KEY_REFRESH_TOKEN, BundleInvoiceActivity.this );
                String accessToken = SessionManager.getSaveString( ConstKey.KEY_TOKEN, BundleInvoiceActivity.this );
                if( statusCode == 401 )
                {
                    // Refreshes with the stored access and refresh tokens and gets the result back
                    // directly; on success the same page is requested again without a progress
                    // dialog.
                    boolean isTokenRefreshSuccess = T2API.callRefreshTokenApi( accessToken, refreshToken, BundleInvoiceActivity.this );
                    if( isTokenRefreshSuccess )
                    {
                        Progress.stopDialog();
                        isShowProgressDialog = false;
                        callBundleInvoiceListAPI( userid );
                    }
                }
                else
                {
                    // Undoes the increment from getPaginationData so the next scroll asks for the
                    // same page again: a failed page 3 leaves page at 2, and the next scroll
                    // request raises it back to 3.
                    page--;
                    mIsLoading = false;
                }
            }
        } );
    }

    // Custom Method: set bundle invoice list
    private void bindBundleInvoiceList( BundleInvoiceAPIResponse jsonParsing )
    {
        if( jsonParsing.getResponse() != null )
        {
            if( jsonParsing.getResponse().size() > 0 )
            {
                // The count label shows the totalcount field of the page's first row, not the size
                // of the page.
                tv_bundle_list_count.setText( "" + jsonParsing.getResponse().get(0).getTotalcount() );
                _totalRecordsCount = jsonParsing.getResponse().size();

                // set end reached flag.
                if( jsonParsing.getResponse().size() > ( totalRecords-1 ) )
                    isEndReached = false;
                else isEndReached = true;

                // Hands the new page to the adapter, then redraws the whole list.
                bundleInvoiceAdapter.updateData( jsonParsing.getResponse() );
                bundleInvoiceAdapter.notifyDataSetChanged();

                lilay_no_record_found.setVisibility( View.GONE );
                lilay_bundle_list_sec.setVisibility( View.VISIBLE );
                // After the first non-empty page, later page requests run without the progress
                // dialog.
                isShowProgressDialog = false;
            }
            else if( page == 1 )
            {
                // An empty first page (page 1 after a resume) shows the no-record view; an empty
                // later page leaves the rows already shown in place.
                lilay_no_record_found.setVisibility( View.VISIBLE );
                lilay_bundle_list_sec.setVisibility( View.GONE );
            }
            // an empty page means the server has no more records.
            if( jsonParsing.getResponse().size() == 0 )
                isEndReached = true;

            // allow next load after 1 sec. avoid duplicate load requests.
            Handler handler = new Handler();
            handler.postDelayed( new Runnable()
            {
                public void run()
                {
                    mIsLoading = false;
                }
            }, 1000 );
        }
    }

    /**
     * Goes on only when the permission check returns true; a null or empty URL shows a message
     * instead.
     */
    public void downLoadInvoice( String imageUrl, String imageName )
    {
        if( GrantPermissionCheck.checkPermission( this, this, "android.permission.WRITE_EXTERNAL_STORAGE" ) )
        {
           if( imageUrl != null && !imageUrl.isEmpty() )
            {
                Toast.makeText( this, "File is downloading", Toast.LENGTH_SHORT ).show();
                Progress.startProgress( BundleInvoiceActivity.this );
                // The progress dialog closes after a fixed 3 seconds, whatever the state of the
                // download, which DownloadManager reports in its own notification.
                new Handler().postDelayed( new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Progress.stopDialog();
                    }
                }, 3000 );
                downloadImage( imageUrl, imageName );
            }
            else Utility.fun_displayToast( BundleInvoiceActivity.this, "File is not available." );
        }
    }

    /**
     * Hands the file to the system DownloadManager, which runs it in the background and saves it
     * in the public Downloads folder under imageName.
     */
    private void downloadImage( String url, String imageName )
    {
        try
        {
            Uri uri = Uri.parse( url );
            // Create request for android download manager
            DownloadManager downloadManager = ( DownloadManager ) getSystemService( DOWNLOAD_SERVICE );
            // DownloadManager.Request accepts only http and https URIs; any other scheme throws
            // IllegalArgumentException, which the catch below only prints.
            DownloadManager.Request request = new DownloadManager.Request( uri );

            // set the allowed network types for the download
            request.setAllowedNetworkTypes( DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE );
            request.setTitle( "Data Download" );
            request.setDescription( "Bundle Invoice downloading." );

            // Indicate whether or not this download may be scanned by MediaScanner. Pass true to scan this download; false otherwise.
            request.allowScanningByMediaScanner();

            // show the notification while downloading and after completion
            request.setNotificationVisibility( DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED );

            // set destination for the downloaded file
            request.setDestinationInExternalPublicDir( Environment.DIRECTORY_DOWNLOADS, imageName );

            request.setMimeType( "*/*" );

            // enqueue the download request
            downloadManager.enqueue( request );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation first; only a true answer from the popup opens the edit screen with
     * the invoice fields as extras.
     */
    public void editInvoiceItem( final BundleInvoiceAPIResponse.ResponseBean dataItem, String invoiceNumber )
    {
        String popUpTitle = "Edit Invoice";
        String popUpMsg = "Are you sure, you want to edit this invoice(" + invoiceNumber + ")";
        new Utility().logout_popup( BundleInvoiceActivity.this, popUpTitle, popUpMsg, R.drawable.ic_edit_large, new T2Pop_Up_Responce_Handler()
        {
            @Override
            public void responce( boolean logout )
            {
                if( logout )
                {
                    Intent intent = new Intent( BundleInvoiceActivity.this, EditInvoiceActivity.class );
                    intent.putExtra( "key_invoice_id", dataItem.getId() );
                    intent.putExtra( "key_invoice_number", dataItem.getInvoiceno() );
                    intent.putExtra( "key_rd_name", dataItem.getRdname() );

                    // The invoice date is converted from UTC to local time before it is passed on.
                    String invoiceDate = Utility.convertUTCToLocalTime( dataItem.getInvoicedate() );
                    intent.putExtra( "key_invoice_date", invoiceDate );

                    intent.putExtra( "key_invoice_amount","" + dataItem.getInvoiceamount() );

                    // Uses the same key as the line above, so this value replaces the raw amount
                    // in the intent.
                    String doubleAmount = Utility.convertAmtToDoubles( dataItem.getInvoiceamount() );
                    intent.putExtra( "key_invoice_amount", "" + doubleAmount );	// for removing comma sepertor.

                    intent.putExtra( "key_bndle_model_qty", "" + dataItem.getBundlemodelqty() );
                    intent.putExtra( "key_invoice_image_name", dataItem.getAttachment() );
                    intent.putExtra( "key_invoice_image_url", dataItem.getAttachmenturl() );
                    startActivity( intent );
                }
            }
        } );
    }

    /**
     * Confirms with the user, then calls the private overload with the id; the invoice number only
     * appears in the message.
     */
    public void deleteInvoiceItem( final int invoiceID, int position, String invoiceNumber )
    {
        String popUpTitle = "Delete Invoice";
        String popUpMsg = "Are you sure, you want to delete this Invoice(" + invoiceNumber + ")";
        new Utility().logout_popup( BundleInvoiceActivity.this, popUpTitle, popUpMsg, R.drawable.ic_delete_large, new T2Pop_Up_Responce_Handler()
        {
            @Override
            public void responce( boolean logout )
            {
                if( logout )
                {
                    deleteInvoiceItem( invoiceID );
                }
            }
        } );
    }

    /**
     * Sends the delete as a GET request carrying the id, the current user as updatedbyid, and
     * isdelete=true.
     */
    private void deleteInvoiceItem( int slectedInvoiceId )
    {
        Progress.startProgress( BundleInvoiceActivity.this );
        token = SessionManager.getSaveString( ConstKey.KEY_TOKEN, this );
        String URL = "api/T2BundleInvoice/delete" + "?id=" + slectedInvoiceId + "&updatedbyid=" + userId + "&isdelete=true";
        T2API.GET_WITH_HEADER( URL, token, new T2Api_Responce_Handler()
        {
            @Override
            public void success( JSONObject responce )
            {
                Progress.stopDialog();
                BundleInvoiceDeleteResponse jsonParsing = new BundleInvoiceDeleteResponse();
                jsonParsing = new Gson().fromJson( responce.toString(), BundleInvoiceDeleteResponse.class );

                if( jsonParsing != null )
                {
                    if( jsonParsing.isSuccess() )
                    {
                        Utility.fun_displayToast( BundleInvoiceActivity.this, "Invoice Deleted successfully" );
                        // On success the screen finishes and restarts itself from the same intent
                        // with no transition animations, so the list loads again from page 1.
                        finish();
                        overridePendingTransition( 0, 0 );
                        startActivity( getIntent() );
                        overridePendingTransition( 0, 0 );
                    }
                    else
                    {
                        Utility.fun_displayToast( BundleInvoiceActivity.this, jsonParsing.getErrorMessage() );
                    }
                }
            }

            @Override
            public void failure( String error )
            {
                Progress.stopDialog();
                String str[] = error.split( "-" );
                // Same '-' split as the list call: the second part must be an integer status code.
                int statusCode = Integer.parseInt( str[1] );

                String refreshToken = SessionManager.getSaveString( ConstKey.KEY_REFRESH_TOKEN, BundleInvoiceActivity.this );
                String accessToken = SessionManager.getSaveString( ConstKey.KEY_TOKEN, BundleInvoiceActivity.this );
                // On 401 the token is refreshed and the same delete is sent again. Other codes
                // close the dialog and show a message.
                if( statusCode == 401 )
                {
                    boolean isTokenRefreshSuccess = T2API.callRefreshTokenApi( accessToken, refreshToken, BundleInvoiceActivity.this );
                    if( isTokenRefreshSuccess )
                    {
                        Progress.stopDialog();
                        // Sends the same id again after a successful refresh.
                        deleteInvoiceItem( slectedInvoiceId );
                    }
                }
                else
                {
                    Utility.fun_displayToast( BundleInvoiceActivity.this, "Unable to delete invoice, please try again" );
                }
            }
        } );
    }

    /**
     * Makes no network call: it parses the status history string already held for the invoice as a
     * JSON array and shows it in a dialog. A null or empty string shows the no-record message, and
     * text that is not a JSON array is caught and printed with no dialog opened.
     */
    public void callInvoiceStatusApi( int invoiceId, String invoiceStatusHistory, String invoiceNumber )
    {
        System.out.println( "Invoice id-->" + invoiceId );
        System.out.println( "Invoice History-->" + invoiceStatusHistory );

        if( invoiceStatusHistory != null && !invoiceStatusHistory.isEmpty() )
        {
            try
            {
                JSONArray jsonInvoiceStatusHistory = new JSONArray( invoiceStatusHistory );
                bindInvoiceStatus( jsonInvoiceStatusHistory, invoiceNumber );
            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }
        }
        else
        {
            Utility.fun_displayToast( BundleInvoiceActivity.this, getString( R.string.no_record_found ) );
        }
    }

    /**
     * Shared with bindInvoiceStatus; each call replaces them, so imgClose dismisses the dialog
     * built most recently.
     */
    InvoiceStatusModel invoiceStatusModel;
    ArrayList<InvoiceStatusModel> invoiceStatusModelArrayList;
    InvoiceStatusAdapter invoiceStatusAdapter;
    AlertDialog dialogInvoiceStatus;

    // show the status history of an invoice in a dialog
    void bindInvoiceStatus( JSONArray jsonInvoiceStatusHistory, String invoiceNumber )
    {
        invoiceStatusModelArrayList = new ArrayList<>();
        // A theme id of 0 makes the builder use the alert dialog theme resolved from the activity.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder( BundleInvoiceActivity.this, 0 );
        View alertView = getLayoutInflater().inflate( R.layout.layout_invoice_status, null );
        alertDialogBuilder.setView( alertView );
        dialogInvoiceStatus = alertDialogBuilder.create();
        dialogInvoiceStatus.setCancelable( true );
        Window window = dialogInvoiceStatus.getWindow();
        // A transparent window background leaves only the inflated layout visible; the window
        // wraps its content and sits centered.
        window.setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
        window.setLayout( WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT );
        window.setGravity( Gravity.CENTER );

        RecyclerView recyclerViewStatus = ( RecyclerView ) alertView.findViewById( R.id.recyclerViewStatus );
        ImageView imgClose = ( ImageView ) alertView.findViewById( R.id.imgClose );
        TextView tv_bundle_model_name = ( TextView ) alertView.findViewById( R.id.invNo );

        // set current opened invoice Number
        tv_bundle_model_name.setText( "( "+ invoiceNumber + " )" );

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager( getApplicationContext() );
        // use a linear layout manager
        recyclerViewStatus.setLayoutManager( mLayoutManager );

        imgClose.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                dialogInvoiceStatus.dismiss();
            }
        } );

        try
        {
            for( int i = 0; i < jsonInvoiceStatusHistory.length(); i++ )
            {
                // Each element becomes one model; missing keys fall back to 0 from optInt and to
                // an empty string from optString.
                invoiceStatusModel = new InvoiceStatusModel();
                // getJSONObject throws if an element is not an object; the catch then skips
                // setting the adapter, and the dialog opens without rows.
                JSONObject jsonObject = jsonInvoiceStatusHistory.getJSONObject( i );
                invoiceStatusModel.setStatusId( jsonObject.optInt( "statusid" ) );
                invoiceStatusModel.setStatus( jsonObject.optString( "statusname" ) );
                invoiceStatusModel.setCreatedDateTime( jsonObject.optString( "createddatetime" ) );

                invoiceStatusModelArrayList.add( invoiceStatusModel );
            }

            invoiceStatusAdapter = new InvoiceStatusAdapter( invoiceStatusModelArrayList );
            recyclerViewStatus.setAdapter( invoiceStatusAdapter );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        // Runs after the catch, so the dialog is shown even when building the rows failed.
        dialogInvoiceStatus.show();
    }
}
