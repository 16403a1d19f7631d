package melrotia.meetwithnewfrienslive;

/**
 * App-wide settings: the ad network every screen picks its unit ids by, the app server's base URL
 * and the preference keys of the permission flag and the match filters.
 */
public class AppConstantsVals {
    /**
     * "admob" or "facebook".
     */
    public static String checkAdd = "admob";
    /**
     * Base URL that CallServerInterface posts to; the meet.core.url setting points it elsewhere.
     */
    public static String CORE_URL = System.getProperty("meet.core.url", "http://localhost:8089/");

    public static final String CHK_PERM = "chk_perm";
    public static final String CHK_Country = "chk_country";
    public static final String CHK_Age = "chk_age";
    public static final String VAR_GENDER = "var_gender";
}
