/*
 * Every field is static and shared by the whole process: final KEY_ strings name session entries,
 * and the non-final fields are read and written by any screen. The class has no methods, so a read
 * returns whatever was last assigned. After the process restarts, the non-final fields return to
 * their initial values.
 */
package com.fensatec.cp_connect.networking;

import com.fensatec.cp_connect.user_interface.scanner.model.ManualScanModelAPIResponse;

/**
 * Session keys, server roots and the values screens hand to each other through statics.
 */
public class ConstKey {

    /**
     * Not final, so assigning it redirects every later T2API call, since each request builds its
     * URL from this field at call time.
     */
    public static String BASE_URL = "https://devservice.example/partner_service/";
    public static String BASE_URL_FOR_CALCULATER = "https://portal.example/";
    public static final String DEVICE_TYPE = "ANDROID";

    /**
     * Names of stored session entries; T2API.callRefreshTokenApi writes the renewed tokens under
     * KEY_TOKEN and KEY_REFRESH_TOKEN through SessionManager.
     */
    public static final String KEY_TOKEN = "key_token";
    public static final String KEY_REFRESH_TOKEN = "key_refresh_token";
    public static final String KEY_USER_ID = "key_user_id";
    public static final String KEY_USER_TYPE = "key_user_type";
    public static final String KEY_IS_LOGIN = "key_is_login";
    public static final String KEY_COMPANY_NAME = "key_company_name";
    public static final String KEY_EMAIL = "key_email";
    public static final String KEY_IS_EMAIL_VERIFY = "key_is_email_verify";
    public static final String KEY_IS_MOBILE_VERIFY = "key_is_mobile_verify";
    public static final String KEY_IS_GST = "key_is_gst";
    public static final String KEY_IS_PROJECT = "key_is_project";
    public static final String KEY_IS_INVOICE = "key_is_invoice";
    public static final String KEY_IS_PROJECT_ALLOWED = "key_is_project_allowed";
    public static final String KEY_IS_INVOICE_ALLOWED = "key_is_invoice_allowed";
    public static final String KEY_IS_SCAN_ALLOWED = "key_is_scan_allowed";
    public static final String KEY_IS_SCAN_BUTTON = "key_is_scan_button";
    public static final String PROJECT_NOT_ALLOWED_MSG = "key_project_not_allowed_msg";
    public static final String INVOICE_NOT_ALLOWED_MSG = "key_invoice_not_allowed_msg";
    public static final String SCAN_NOT_ALLOWED_MSG = "key_scan_not_allowed_msg";
    public static final String KEY_PAN_CARD_NO = "key_pan_card_no";
    public static final String KEY_PAN_CARD_IMAGE_NAME = "key_pan_card_image_name";
    public static final String KEY_SHOW_NOTIFICATION = "key_show_notification";
    public static final String KEY_SUB_USER_VALUE = "key_sub_user_value";
    public static final String KEY_USER_PASSWORD = "key_user_password";

    /**
     * Session key names for storage account and container settings.
     */
    public static final String KEY_AZURE_ACCOUNT_KEY = "key_azure_account_key";
    public static final String KEY_AZURE_ACCOUNT_NAME = "key_azure_account_name";
    public static final String KEY_AZURE_SERVER_URL = "key_azure_server_url";
    public static final String KEY_AZURE_USER_IMAGE_CONTAINER = "key_azure_user_image_container";
    public static final String KEY_AZURE_PAN_IMAGE_CONTAINER = "key_azure_pan_image_container";
    public static final String KEY_AZURE_T2_FLASH_SALES_CONTAINER = "key_azure_t2_flash_sales_container";
    public static final String KEY_AZURE_T2_TRENDING_CONTAINER = "key_azure_t2_trending_container";
    public static final String KEY_AZURE_SUPPORT_VIDEO_CONTAINER = "key_azure_support_video_container";
    public static final String KEY_AZURE_PROJECT_IMAGE_CONTAINER = "key_azure_project_image_container";
    public static final String KEY_AZURE_INVOICE_IMAGE_CONTAINER = "key_azure_invoice_image_container";

    /**
     * These change only by assignment, so a read before any assignment gets the initial string.
     */
    public static String AZURE_ACCOUNT_KEY = "";
    public static String AZURE_ACCOUNT_NAME = "";
    public static String AZURE_SERVER_URL = "";
    public static String AZURE_USER_IMAGE_CONTAINER = "";
    public static String AZURE_T2_FLASH_SALES_CONTAINER = "";
    public static String AZURE_T2_TRENDING_CONTAINER = "";
    public static String AZURE_SUPPORT_VIDEO_CONTAINER = "";
    public static String AZURE_PROJECT_IMAGE_CONTAINER = "";
    public static String AZURE_INVOICE_IMAGE_CONTAINER = "";
    public static String AZURE_LOG_FILES_CONTAINER = "";

    /**
     * Hand-off fields between screens: one screen assigns a value and a later one reads it.
     * Reference fields start null, int counters start at 0 and flags start false.
     */
    public static String categeryHeader;
    public static String scannedModelNumber;
    public static String signUpAddress, signUpLocation, signUpPassword, signUpRePassword, signUpPinCode, signUpSelctedLocation;
    public static String signUpcountryId, signUpcountryName, signUpstateId, signUpstatename, signUpcityId, signUpcityName;
    public static int totalPointScanned;
    public static int totalPointsCounts;
    public static int REDEEMFROM;
    public static boolean isPostscanData;
    public static boolean refresPartnerQueryPage;
    /**
     * Holds a whole scan reply object for a later screen; it stays reachable until it is
     * reassigned.
     */
    public static ManualScanModelAPIResponse manualScanModelAPIResponse;

    /**
     * Each kind's Fav and Like constants share one value (1, 2 or 4), so a check against either
     * gives the same result.
     */
    public static final int productFav = 1, productLike = 1;
    public static final int trendingFav = 2, trendingLike = 2;
    public static final int supportvideoFav = 4, supportvideoLike = 4;
    /**
     * Media type ids 1 to 3 overlap numerically with the other groups; for example, imageidTypeId,
     * productFav and mobileVeriFy are all 1, so a value means nothing without knowing which group
     * it belongs to.
     */
    public static final int imageidTypeId = 1, videoTypeId = 2, documentidTypeId = 3;
    public static final int mobileVeriFy = 1, emailVeriFy = 2;
}
