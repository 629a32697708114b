/*
 * Holds the web service endpoints for login, master-data download, inspection upload,
 * notifications and a generic function call, plus two dashboard pages. It also holds string key
 * names for stored login and inspection values, and the short target id codes. All members are
 * static, so they are read without creating an instance.
 */
package in.nic.mp.shaladarpan.helper;

public class AppConstants {

    public static String LOGIN_URL="http://educationportal.mp.gov.in/WebServices/MShikshaMitra.asmx/Authenticate";
    public static String MASTERS="http://educationportal.mp.gov.in/WebServices/ShalaDarpanService.asmx/MasterOfShalaDarpan";
    public static String UPLOAD_INSPECTION ="http://educationportal.mp.gov.in/WebServices/ShalaDarpanService.asmx/SchoolInsepction";

    public static String KeyGetWelcomeMessage="http://panchparmeshwar.mp.gov.in/WebService/WebServiceMobile.asmx/Get_Notification";
    public static String KeyGetGenericMethod ="http://mdm.mp.gov.in/WebServices/Payment_Status.asmx/Get_Generic_Function";

    public static String StateDashboard="http://educationportal.mp.gov.in/ShalaDarpan/Public/Dashboard/Thismonth.aspx";
    /**
     * The district dashboard address ends with "DID=", so callers append a district id to it.
     */
    public static String DistrictDashboard="http://educationportal.mp.gov.in/ShalaDarpan/Public/Dashboard/DistrictDashboard.aspx?DID=";

    public static final String LOGIN_PREFERENCE = "LoginPreference";
    public static final String IS_MASTER_DOWNLOADED = "IsMasterDownloaded";
    public static final String SCHOOL_STATUS = "SchoolStatus";
    public static final String INSPECTION_ID = "InspectionId";
    public static final String DISE_CODE = "DiseCode";
    public static final String INSPECTION_DATE = "InspectionDate";
    /**
     * TARGET_ID is a key name, while the PP01 to PP05 entries below it are plain code strings.
     */
    public static String TARGET_ID = "targetId";
    public static String TARGET_ID_DASHBOARD = "PP01";
    public static String TARGET_ID_HOME = "PP02";
    public static String TARGET_ID_WORKS = "PP03";
    public static String TARGET_ID_INCOME_EXPENDITURE = "PP04";
    public static String TARGET_ID_REPORT = "PP05";
}
