/*
 * Groups request constants as static strings and computes nothing. Names ending in Path are
 * relative URL paths under api/push/v2/, api/usermgmt/v1/ or api/usermgmt/v2/. Names ending in Key
 * are separate identifier strings; PopupActivity, for example, passes getExtraDataKey to
 * ApiRequestManager.cancelRequests to drop outstanding requests of that kind. Many paths have a
 * key on the next line, but paths and keys are not one-to-one by position, so look constants up by
 * name.
 */
package ir.lansatec.android.slspush.network;

public class ApiEndpoints {

    /**
     * This block interleaves keys and push paths that do not pair up by position. getPushesKey
     * matches getPushesPath at the end of the class, while sendEventPath, getEventPath and
     * updatePushResultPath have no Key constant of their own.
     */
    public static final String getPushesKey = "GET_PUSHES_NAME";
    public static final String sendEventPath = "api/push/v2/SEV2";
    public static final String sendErrorKey = "SEND_ERROR_NAME";
    public static final String getEventPath = "api/push/v2/GEV2";
    public static final String getExtraDataKey = "GET_EXTRA_DATA_NAME";
    public static final String updatePushResultPath = "api/push/v2/UPRV2";
    public static final String sendPollResultKey = "SEND_POLL_RESULT_NAME";

    /**
     * Two keys with no Path constant; their values are used only as given here.
     */
    public static final String urlLoaderKey = "URL_LOADER";
    public static final String urlCrlKey = "URL_CRL";

    /**
     * A key with no matching Path constant in this class.
     */
    public static final String sendCwlDataKey = "SEND_CWL_DATA_NAME";

    /**
     * User-management paths under the v1 prefix, most followed by a key. A key's name need not
     * mirror its path's name; loginByTokenPath, for example, sits beside loginBySessionKey.
     */
    public static final String registerPath = "api/usermgmt/v1/register";
    public static final String registerKey = "UM_REGISTER_NAME";
    public static final String loginPath = "api/usermgmt/v1/login";
    public static final String loginKey = "UM_LOGIN_NAME";
    public static final String loginByTokenPath = "api/usermgmt/v1/LoginByToken";
    public static final String loginBySessionKey = "UM_LOGIN_BY_SESSION_NAME";
    public static final String logoutPath = "api/usermgmt/v1/logout";
    public static final String logoutKey = "UM_LOGOUT_NAME";
    public static final String logoutOtherSessionsPath = "api/usermgmt/v1/LogoutAllOtherUserSessions";
    public static final String logoutOtherSessionsKey = "UM_LOGOUT_ALL_OTHER_USER_SESSION_NAME";
    public static final String activeSessionsPath = "api/usermgmt/v1/GetAllUserActiveSessions";
    public static final String activeSessionsKey = "UM_GET_ALL_USER_ACTIVE_SESSION_NAME";
    public static final String verifiedByMobilePath = "api/usermgmt/v1/IsUserVerifiedByMobile";
    public static final String verifiedByMobileKey = "UM_IS_VERIFY_USER_MOBILE_NAME";
    public static final String verifiedByEmailPath = "api/usermgmt/v1/IsUserVerifiedByEmail";
    public static final String verifiedByEmailKey = "UM_IS_USER_VERIFY_BY_EMAIL_NAME";
    /**
     * Equals the leading segment of every push path in this class, so the prefix plus a suffix
     * gives the same string as the full constant. For example, the prefix plus "GPV2" equals
     * getPushesPath.
     */
    public static final String pushApiPrefix = "api/push/v2/";
    public static final String passRecoveryCallbackPath = "api/usermgmt/v1/passrecoverycallback";
    public static final String sendRecoveryCodeKey = "UM_SEND_RECOVERY_CODE_NAME";
    public static final String registerByOpenIdPath = "api/usermgmt/v1/registerbyopenid";
    public static final String registerByGoogleKey = "UM_REGISTER_BY_GOOGLE_NAME";
    public static final String resendVerificationCodePath = "api/usermgmt/v1/resendverificationcode";
    public static final String resendVerificationCodeKey = "UM_RESEND_VERIFICATION_CODE_NAME";
    /**
     * The pass-less login paths use the v2 user-management prefix, unlike the v1 paths around
     * them.
     */
    public static final String passLessLoginPath = "api/usermgmt/v2/pll";
    public static final String passLessLoginKey = "UM_PASS_LESS_LOGIN_NAME";
    public static final String passLessVerificationCallbackPath = "api/usermgmt/v2/PLVCB";
    public static final String sendPassLessVerificationKey = "UM_SEND_VERIFICATION_PASS_LESS_LOGIN_NAME";
    public static final String verifyPassLessTokenPath = "api/usermgmt/v2/vpllt";
    public static final String passLessLoginBySessionKey = "UM_PASS_LESS_LOGIN_BY_SESSION_NAME";
    /**
     * The only absolute URL here, with its own scheme and host. Every other constant is a relative
     * path with no host.
     */
    public static final String uploadUrl="http://uploads.example/cloud/v1/upload";

    /**
     * Extra-field, alias, error-message, profile and password paths, again under the v1 prefix and
     * each followed by a key.
     */
    public static final String addExtraFieldPath = "api/usermgmt/v1/addextrafield";
    public static final String addExtraFieldKey = "UM_ADD_EXTRA_FIELD_NAME";
    public static final String addFieldPath = "api/usermgmt/v1/AddField";
    public static final String addFieldKey = "UM_ADD_FIELD_NAME";
    public static final String addUniqueExtraFieldPath = "api/usermgmt/v1/adduniqueextrafield";
    public static final String addUniqueExtraFieldKey = "UM_ADD_UNIQUE_EXTRA_FIELD_NAME";
    public static final String uniqueExistsPath = "api/usermgmt/v1/uniqueexists";
    public static final String uniqueExistKey = "UM_UNIQUE_EXIST_NAME";
    public static final String addAliasPath = "api/usermgmt/v1/addalias";
    public static final String addAliasKey = "UM_ADD_ALIAS_NAME";
    public static final String updateAliasPath = "api/usermgmt/v1/updatealias";
    public static final String updateAliasKey = "UM_UPDATE_ALIAS_NAME";
    public static final String getErrorMessagePath = "api/usermgmt/v1/geterrormessage";
    public static final String getErrorMessageKey = "UM_GET_ERROR_MSG_NAME";
    public static final String verificationCallbackPath = "api/usermgmt/v1/verificationcallback";
    public static final String sendVerificationCodeKey = "UM_SEND_VERIFICATION_CODE_NAME";
    public static final String getAllErrorMessagesPath = "api/usermgmt/v1/getallerrormessages";
    public static final String getAllErrorMessagesKey = "UM_GET_ALL_ERROR_MSG_NAME";
    public static final String getUserProfilePath = "api/usermgmt/v1/getuserprofile";
    public static final String getUserProfileKey = "UM_GET_USER_PROFILE_NAME";
    public static final String changePasswordPath = "api/usermgmt/v1/changepassword";
    public static final String changePasswordKey = "UM_CHANGE_PASS_NAME";
    public static final String updateUserPropertyPath = "api/usermgmt/v1/updateuserproperty";
    public static final String updateUserFieldKey = "UM_UPDATE_USER_FIELD_NAME";
    public static final String sendPasswordRecoveryCodePath = "api/usermgmt/v1/sendpasswordrecoverycode";
    public static final String sendPasswordRecoveryModelKey = "UM_SEND_PASSWORD_RECOVERY_MODEL_NAME";
    /**
     * Both prefixes end with a slash, so a suffix is appended with no separator. For example,
     * userMgmtV2Prefix plus "pll" equals passLessLoginPath.
     */
    public static final String userMgmtV1Prefix = "api/usermgmt/v1/";
    public static final String userMgmtV2Prefix = "api/usermgmt/v2/";

    /**
     * Push v2 paths for client registration, info, status and presence, each followed by its key.
     */
    public static final String registerClientPath = "api/push/v2/RV2";
    public static final String registerClientKey = "REGISTER_CLIENT_NAME";
    public static final String sendInfoPath = "api/push/v2/SIV2";
    public static final String sendInfoKey = "SEND_INFO_NAME";
    public static final String sendStatusPath = "api/push/v2/PSV2";
    public static final String sendStatusKey = "SEND_STATUS_NAME";
    public static final String sendPresentPath = "api/push/v2/PV2";
    public static final String sendPresentKey = "SEND_PRESENT_NAME";

    public static final String getSenderIdPath = "api/push/v2/GSIV2";
    public static final String getSenderIdKey = "GET_SENDER_ID_NAME";

    /**
     * Tag, location, app-status, failed-registration and config paths, each paired with the key on
     * the next line.
     */
    public static final String sendTagPath = "api/push/v2/ITV2";
    public static final String sendTagKey = "SEND_TAG_NAME";
    public static final String removeTagPath = "api/push/v2/RTV2";
    public static final String removeTagKey = "REMOVE_TAG_NAME";
    public static final String sendLocationPath = "api/push/v2/ILV2";
    public static final String sendLocationKey = "SEND_LOCATION_NAME";
    public static final String sendAppStatusPath = "api/push/v2/TSV2";
    public static final String sendAppStatusKey = "SEND_APP_STATUS_NAME";
    public static final String failedRegisteringPath = "api/push/v2/FRV2";
    public static final String failedRegisteringKey = "FAILED_REGISTERING_NAME";
    public static final String getConfigPath = "api/push/v2/GDV2";
    public static final String getConfigKey = "GET_CONFIG_NAME";
    /**
     * Pairs with getPushesKey, declared at the top of the class.
     */
    public static final String getPushesPath = "api/push/v2/GPV2";

}
