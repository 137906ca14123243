/*
 * Builds the full address of each backend script the app calls, once, when the class is loaded;
 * each address is the host, then the shared folder, then the script name. The host comes from the
 * backend.url system property and falls back to the built-in default when the property is not set,
 * so the property has to be set before anything first touches this class. Fields are initialized
 * in declaration order, which is why HOST_NAME and FILE_NAME come first. The fields are not final,
 * but changing HOST_NAME later leaves every address already built unchanged.
 */
package com.telnevia.satellitephoneapp.connetions;

public class GetUrls {
    /**
     * Joined with no separator added, so a value given through the property must end with a slash
     * like the default; a value of X/ gives LOGIN_URL as X/android_json/login.php, while X without
     * the slash would give Xandroid_json/login.php.
     */
    public static String HOST_NAME = System.getProperty("backend.url", "https://www.shop-backend.example/");
    /**
     * Also ends with a slash, so each script name below follows it directly.
     */
    public static String FILE_NAME = "android_json/";
    public static String REGIST_URL = HOST_NAME+FILE_NAME+"singup.php";
    public static String LOGIN_URL = HOST_NAME+FILE_NAME+"login.php";
    public static String SYNCHECKFILEONSERVER_URL = HOST_NAME+FILE_NAME+"checkfileonserver.php";
    public static String DELETEFILE_URL = HOST_NAME+FILE_NAME+"deletefile.php";
    public static String DELETE_ALL_FILE_URL = HOST_NAME+FILE_NAME+"deletedir.php";
    public static String SMS_URL = HOST_NAME+FILE_NAME+"sms_otp.php";
    public static String UPDATEPASSWORD_URL = HOST_NAME+FILE_NAME+"updatepassword.php";
    public static String DELETEYOUTUBELINK_URL = HOST_NAME+FILE_NAME+"deleteyoutubelink.php";
    public static String DELETE_ALL_TYPE_FILE_URL = HOST_NAME+FILE_NAME+"deletedocument.php";
    public static String UPLOADVCF_URL = HOST_NAME+FILE_NAME+"uploadvcf.php";
    public static String UPLOADIMAGE_URL = HOST_NAME+FILE_NAME+"uploadimage.php";
    public static String UPLOADVIDEO_URL = HOST_NAME+FILE_NAME+"uploadvideo.php";
    public static String UPLOADAUDIO_URL = HOST_NAME+FILE_NAME+"uploadaudio.php";
    public static String UPLOADDOCUMENTS_URL = HOST_NAME+FILE_NAME+"uploaddocument.php";
    public static String UPLOADALL_URL = HOST_NAME+FILE_NAME+"uploadall.php";
    public static String UPLOADMAKEFILEFOLDER_URL = HOST_NAME+FILE_NAME+"uploadnewfile.php";
    public static String UPLOADFILEUSINGNAME_URL = HOST_NAME+FILE_NAME+"uploadfileusingpath.php";
    public static String UPLOADLINK_URL = HOST_NAME+FILE_NAME+"uploadlink.php";
    public static String GETIMAGE_URL = HOST_NAME+FILE_NAME+"getimagepath.php";
    public static String GETIVIDEO_URL = HOST_NAME+FILE_NAME+"getvideopath.php";
    public static String GETIAUDIO_URL = HOST_NAME+FILE_NAME+"getaudiopath.php";
    public static String GETIDOC_URL = HOST_NAME+FILE_NAME+"getdocpath.php";
    public static String GETFILE_URL = HOST_NAME+FILE_NAME+"getfile.php";
    public static String GETLINK_URL = HOST_NAME+FILE_NAME+"getlink.php";
    /**
     * The party addresses, like all the rest, are plain string concatenation; nothing here checks
     * that the script exists on the server.
     */
    public static String SAVE_PARTY_URL  = HOST_NAME+FILE_NAME+"register_party.php";
    public static String SAVE_PARTY_TRANSACTION_URL  = HOST_NAME+FILE_NAME+"party_transaction.php";
    public static String GET_PARTY_LIST_URL  =  HOST_NAME+FILE_NAME+"register_party_json.php";
    public static String GET_PARTY_TRANSACTION_LIST_URL=HOST_NAME+FILE_NAME+"party_transactionlist_json.php";
    public static String ENQUIRY_URL = HOST_NAME+FILE_NAME+"enquiry.php";
    public static String REPAIRING_URL = HOST_NAME+FILE_NAME+"repairing1.php";
    public static String NEWSALE_URL = HOST_NAME+FILE_NAME+"new_sale.php";
    public static String COMMISSION_URL = HOST_NAME+FILE_NAME+"add_commission.php";
    public static String MASTER_URL = HOST_NAME+FILE_NAME+"add_model.php";
    public static String MODEL_URL = HOST_NAME+FILE_NAME+"model.php";
    public static String REF_COMISSION = HOST_NAME+FILE_NAME+"ref_commission.php";
    public static String GET_MODEL_URL = HOST_NAME+FILE_NAME+"commission.php";
    public static String MODEL_DELETE_URL = HOST_NAME+FILE_NAME+"delete_model.php";
    public static String COMMISSION_DELETE_URL = HOST_NAME+FILE_NAME+"delete_commission.php";
    public static String COMMISSION_UPDATE_URL = HOST_NAME+FILE_NAME+"edit_commission.php";
    public static String MODEL_UPDATE_URL = HOST_NAME+FILE_NAME+"edit_model.php";
    public static String REF_NUMBER_AMOUNT = HOST_NAME+FILE_NAME+"ref_number_amount.php";
    public static String ENQUIRY_DETAILS_URL = HOST_NAME+FILE_NAME+"enquiry_details.php";
    public static String REPAIRING_DETAILS_URL = HOST_NAME+FILE_NAME+"repairing_details.php";
    public static String SALE_DETAILS_URL = HOST_NAME+FILE_NAME+"new_sales_details.php";
    public static String ENQUIRY_UPDATE_URL = HOST_NAME+FILE_NAME+"edit_enquiry_details.php";
    /**
     * Points at edit_repairing_details1.php, a different script from REPAIRING_UPDATE_URL two
     * lines below, so the two fields are not interchangeable.
     */
    public static String REPAIRING_UPDATE_URL1 = HOST_NAME+FILE_NAME+"edit_repairing_details1.php";
    public static String REPAIRING_DELETE_URL = HOST_NAME+FILE_NAME+"delete_repairing.php";
    public static String REPAIRING_UPDATE_URL = HOST_NAME+FILE_NAME+"edit_repairing_details.php";
    public static String REPAIRING_UPDATE_ALL_URL = HOST_NAME+FILE_NAME+"edit_all_repairing_details.php";
    public static String SALE_UPDATE_URL = HOST_NAME+FILE_NAME+"edit_new_sales_details.php";
    public static String GET_REPORTS_URL = HOST_NAME+FILE_NAME+"get_reports1.php";
    public static String GET_REPORTS_DATEWISE_URL = HOST_NAME+FILE_NAME+"get_reports_datewise2.php";
    public static String GET_SPINNER_DATA = HOST_NAME+FILE_NAME+"search_repairing_data.php";
    /**
     * Same script as REF_COMISSION above, so both fields hold equal strings.
     */
    public static String GET_COMISSIONREF_URL = HOST_NAME+FILE_NAME+"ref_commission.php";
    public static String SET_PAID_COMMISSION = HOST_NAME+FILE_NAME+"commission_settle.php";
    /**
     * A field added after this one still sees HOST_NAME and FILE_NAME already set, because both
     * are declared first.
     */
    public static String GET_SEARCH_REPORTS = HOST_NAME+FILE_NAME+"search_repairing2.php";
}
