/*
 * Wraps a remote user-management service in static calls: registration, password, session, Google
 * and passwordless login, logout, session listing, verification checks, extra and unique fields,
 * aliases, profile, password change and password recovery. Every call follows the same path: copy
 * the arguments into a request model, serialize it with Gson, hand the JSON to a new
 * ApiRequestManager that was built around a ResultCallback, and later turn the response inside
 * that callback into a MonoUserResult for the listener. The only shared state lives in PrefsStore:
 * a user id written with setMui and a session string written with setUcs. The register, login and
 * logout callbacks write these values, and getMonoUserId and getCurrentSession read them back.
 * Because logout, logoutAllOtherUserSession, the no-argument loginBySession and getUserProfile
 * guard on that stored state, they return without sending a request until a successful callback
 * has stored a session or an id.
 */
package ir.lansatec.android.slspush;

import android.content.Context;
import android.text.TextUtils;

import ir.lansatec.android.slspush.Models.UM.OpenIdProperty;
import ir.lansatec.android.slspush.Models.UM.RqAddAlias;
import ir.lansatec.android.slspush.Models.UM.RqBaseUMModel;
import ir.lansatec.android.slspush.Models.UM.RqChangePass;
import ir.lansatec.android.slspush.Models.UM.RqExtraUserProperty;
import ir.lansatec.android.slspush.Models.UM.RqExtraUserUniqueProperty;
import ir.lansatec.android.slspush.Models.UM.RqIsUserVerifiedByEmail;
import ir.lansatec.android.slspush.Models.UM.RqLogin;
import ir.lansatec.android.slspush.Models.UM.RqLoginBySession;
import ir.lansatec.android.slspush.Models.UM.RqLogout;
import ir.lansatec.android.slspush.Models.UM.RqLogoutAllOtherUserSessions;
import ir.lansatec.android.slspush.Models.UM.RqPassLessLogin;
import ir.lansatec.android.slspush.Models.UM.RqPassLessLoginBySession;
import ir.lansatec.android.slspush.Models.UM.RqRecoverCode;
import ir.lansatec.android.slspush.Models.UM.RqRegister;
import ir.lansatec.android.slspush.Models.UM.RqRegisterGoogle;
import ir.lansatec.android.slspush.Models.UM.RqSendVerificationCode;
import ir.lansatec.android.slspush.Models.UM.RqUniqueExists;
import ir.lansatec.android.slspush.Models.UM.RqUpdateAlias;
import ir.lansatec.android.slspush.Models.UM.RqUpdateUserField;
import ir.lansatec.android.slspush.Models.UM.RqUserProperty;
import ir.lansatec.android.slspush.Models.UM.RqVerifyUserMobile;
import ir.lansatec.android.slspush.Models.UM.RsAddExtraField;
import ir.lansatec.android.slspush.Models.UM.RsAddField;
import ir.lansatec.android.slspush.Models.UM.RsBaseUMModel;
import ir.lansatec.android.slspush.Models.UM.RsExtraUserProperty;
import ir.lansatec.android.slspush.Models.UM.RsGetAllUserActiveSession;
import ir.lansatec.android.slspush.Models.UM.RsIsVerified;
import ir.lansatec.android.slspush.Models.UM.RsLogin;
import ir.lansatec.android.slspush.Models.UM.RsLoginBySession;
import ir.lansatec.android.slspush.Models.UM.RsRegister;
import ir.lansatec.android.slspush.Models.UM.RsSession;
import ir.lansatec.android.slspush.Models.UM.RsUniqueExist;
import ir.lansatec.android.slspush.Models.UM.RsUpdateField;
import ir.lansatec.android.slspush.Models.UM.RsUserProperty;
import ir.lansatec.android.slspush.MonoUserModels.ExtraUserProperty;
import ir.lansatec.android.slspush.MonoUserModels.ForgetPasswordState;
import ir.lansatec.android.slspush.MonoUserModels.MonoUserListener;
import ir.lansatec.android.slspush.MonoUserModels.MonoUserResult;
import ir.lansatec.android.slspush.MonoUserModels.PasswordRecoveryOption;
import ir.lansatec.android.slspush.MonoUserModels.UpdateField;
import ir.lansatec.android.slspush.MonoUserModels.UpdatedUserField;
import ir.lansatec.android.slspush.MonoUserModels.UserProperty;
import ir.lansatec.android.slspush.MonoUserModels.UserSession;
import ir.lansatec.android.slspush.network.AppConstants;
import ir.lansatec.android.slspush.Utils.AppUtils;
import ir.lansatec.android.slspush.Utils.BaasLogger;
import ir.lansatec.android.slspush.Utils.PrefsStore;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static entry points and no fields of its own. Each method's callback receives a
 * requestId and compares it with that method's own positive action code. Most methods also compare
 * it with the matching negative code, and only then call the listener.
 */
public class MonoUser {
    /**
     * These are public int codes for field kinds. The values are not in declaration order: the
     * unique field is 4 and the extra field is 3. Compare them by constant, not by position.
     */
    public static final int FIELD_TYPE_EMAIL = 1;
    public static final int FIELD_TYPE_MOBILE = 2;
    public static final int FIELD_TYPE_UNIQUE_FIELD = 4;
    public static final int FIELD_TYPE_EXTRA_FIELD = 3;

    /**
     * Sends a registration and reports an outcome for each property. A null mobile, user name,
     * password or email becomes an empty string, and a null property list becomes an empty list,
     * so none of these request fields is null when Gson serializes it.
     */
    public static void register(final Context context, String mobile, String userName, String password, String email,
                                List<UserProperty> userProperties, List<ExtraUserProperty> extraUserProperty, final MonoUserListener monoUserListener) {
        try {
            // The stored user id is reset to 0 before the request is built. A registration that
            // fails or throws therefore leaves no earlier user id behind; only the success branch
            // of the callback writes a new one.
            PrefsStore.setMui(context, 0L);
            RqRegister rqRegister = new RqRegister();
            rqRegister.setMobile(mobile == null ? "" : mobile);
            rqRegister.setEmail(email == null ? "" : email);
            rqRegister.setUserName(userName == null ? "" : userName);
            rqRegister.setPassword(password == null ? "" : password);
            // Each caller UserProperty becomes one request item, in the same order. Only type,
            // value and the verification flag are copied, together with the user id set through
            // the context.
            List<RqUserProperty> userPropertyList = new ArrayList<>();
            if (userProperties != null) {
                for (UserProperty item : userProperties) {
                    RqUserProperty tempItem = new RqUserProperty();
                    tempItem.setType(item.getType());
                    tempItem.setValue(item.getValue());
                    tempItem.setDoVerification(item.isDoVerification());
                    tempItem.setMonoUserId(context);
                    userPropertyList.add(tempItem);
                }
            }
            rqRegister.setUserProperties(userPropertyList);

            // Extra properties are translated the same way, but carry only a name and a value. The
            // user id is again set through setMonoUserId(context).
            List<RqExtraUserProperty> rqExtraUserPropertyList = new ArrayList<>();
            if (extraUserProperty != null) {
                for (ExtraUserProperty item : extraUserProperty) {
                    RqExtraUserProperty tempItem = new RqExtraUserProperty();
                    tempItem.setMonoUserId(context);
                    tempItem.setPropertyName(item.getPropertyName());
                    tempItem.setValue(item.getValue());
                    rqExtraUserPropertyList.add(tempItem);
                }
            }
            rqRegister.setExtraUserProperties(rqExtraUserPropertyList);

            // The manager is constructed with the callback, so the later umRegister call can
            // deliver its outcome to it. The requestId that reaches onResponse tells which outcome
            // arrived.
            ApiRequestManager apiRequestManager = new ApiRequestManager(context, new ResultCallback() {
                @Override
                protected void onResponse(Context context, Object response, int requestId) {
                    try {
                        MonoUserResult result = new MonoUserResult();
                        // ACTION_CODE_17 carries an RsRegister, and the cast depends on that
                        // pairing. A different response type throws ClassCastException, which the
                        // catch below logs; the listener is then never called.
                        if (requestId == AppConstants.ACTION_CODE_17) {
                            RsRegister sls = (RsRegister) response;
                            // A nonzero top-level code fails the whole call. The message comes
                            // from AppUtils.getErrorMessage, and the stored session is overwritten
                            // with an empty string. The stored user id stays at the 0 written
                            // before the request.
                            if (sls.getErrorCode() != 0) {
                                result.setSuccess(false);
                                result.setErrorMessage(AppUtils.getErrorMessage(context, sls.getErrorCode()));
                                PrefsStore.setUcs(context, "");
                            } else {
                                result.setSuccess(true);
                                // Per-property results are rebuilt from the response. Each keeps
                                // its type and value, gets a message only when its own code is
                                // nonzero, and is flagged as inserted exactly when that code is 0.
                                // Example: item codes [0, 5] give inserted flags [true, false],
                                // with a message only on the second item, while the overall result
                                // stays successful.
                                List<UserProperty> userProperties = new ArrayList<>();
                                if (sls.getUserProperties() != null) {
                                    for (RsUserProperty item : sls.getUserProperties()) {
                                        UserProperty temp = new UserProperty();
                                        temp.setValue(item.getValue());
                                        temp.setType(item.getType());
                                        if (item.getErrorCode() != 0) {
                                            temp.setErrorMessage(AppUtils.getErrorMessage(context, item.getErrorCode()));
                                        }
                                        temp.setSuccessfullyInserted(item.getErrorCode() == 0);
                                        userProperties.add(temp);
                                    }
                                }
                                result.setUserProperties(userProperties);

                                // Extra property results carry only the name, an insertion flag
                                // and, on error, a message. The value is not copied back, so
                                // callers must match these results to their inputs by property
                                // name.
                                List<ExtraUserProperty> extraUserProperties = new ArrayList<>();
                                if (sls.getExtraUserProperties() != null) {
                                    for (RsExtraUserProperty item : sls.getExtraUserProperties()) {
                                        ExtraUserProperty temp = new ExtraUserProperty();
                                        temp.setPropertyName(item.getPropertyName());
                                        if (item.getErrorCode() != 0) {
                                            temp.setErrorMessage(AppUtils.getErrorMessage(context, item.getErrorCode()));
                                        }
                                        temp.setSuccessfullyInserted(item.getErrorCode() == 0);
                                        extraUserProperties.add(temp);
                                    }
                                }
                                result.setExtraUserProperties(extraUserProperties);

                                // The session is stored only when it is non-empty and differs from
                                // the literal compared here. Otherwise the session stored before
                                // stays in place.
                                if (!TextUtils.isEmpty(sls.getSession()) && !sls.getSession().equals("00000000-0000-0000-0000-000000000000"))
                                    PrefsStore.setUcs(context, sls.getSession());
                                // The user id is written even when the session was not stored, so
                                // getMonoUserId reflects this registration.
                                PrefsStore.setMui(context, sls.getMonoUserId());

                                // The three verification flags are copied as the server reported
                                // them. They are set only on the success path.
                                result.setVerifiedByEmail(sls.isVerifiedByEmail());
                                result.setVerifiedByIVR(sls.isVerifiedByIVR());
                                result.setVerifiedByMobile(sls.isVerifiedByMobile());
                            }
                        } else if (requestId == AppConstants.ACTION_CODE_NEG_17) {
                            // The matching negative code marks failure and sets no message, so
                            // listeners must handle an unset errorMessage.
                            result.setSuccess(false);
                        }
                        // If requestId matches neither code, the listener still gets a result that
                        // was never marked, holding whatever MonoUserResult defaults to.
                        if (monoUserListener != null)
                            monoUserListener.onResult(result);
                    } catch (Exception e) {
                        // An exception while mapping the response is logged at verbose level, and
                        // the listener is not called, so a caller waiting for it gets nothing.
                        BaasLogger.logVerbose(context, e.getMessage());
                    }
                }
            });
            Gson gson = new Gson();
            String input = gson.toJson(rqRegister);
            // The request is sent as a JSON string. Anything thrown here or above is caught by the
            // empty outer handler, so no request and no listener call happen.
            apiRequestManager.umRegister(input);
        } catch (Exception ex) {
        }
    }

    /**
     * Password login. User name and password are passed on as given, including null. register, by
     * contrast, replaces null with empty strings.
     */
    public static void login(final Context context, String userName, String password, final MonoUserListener monoUserListener) {
        try {
            RqLogin rqLogin = new RqLogin();
            rqLogin.setUserName(userName);
            rqLogin.setPassword(password);
            ApiRequestManager apiRequestManager = new ApiRequestManager(context, new ResultCallback() {
                @Override
                protected void onResponse(Context context, Object response, int requestId) {
                    try {
                        MonoUserResult result = new MonoUserResult();
                        // Code 18 pairs with an RsLogin response. A wrong type is caught and
                        // logged, and the listener is skipped.
                        if (requestId == AppConstants.ACTION_CODE_18) {
                            RsLogin sls = (RsLogin) response;
                            // On an error code only the stored session is emptied; the stored user
                            // id is left as it was. passLessLogin, by contrast, resets both values
                            // on error.
                            if (sls.getErrorCode() != 0) {
                                result.setSuccess(false);
                                result.setErrorMessage(AppUtils.getErrorMessage(context, sls.getErrorCode()));
                                PrefsStore.setUcs(context, "");
                            } else {
                                result.setSuccess(true);
                                // On success the session is stored unless it equals the literal
                                // compared here, and the user id is stored in every case. The
                                // verification flags for email, IVR and mobile are copied into the
                                // result.
                                if (!sls.getSession().equals("00000000-0000-0000-0000-000000000000"))
                                    PrefsStore.setUcs(context, sls.getSession());
                                PrefsStore.setMui(context, sls.getMonoUserId());
                                result.setVerifiedByEmail(sls.isVerifiedByEmail());
                                result.setVerifiedByIVR(sls.isVerifiedByIVR());
                                result.setVerifiedByMobile(sls.isVerifiedByMobile());
                            }
                        } else if (requestId == AppConstants.ACTION_CODE_NEG_18) {
                            // A matching negative code yields failure with no message. Any other
                            // requestId reaches the listener with an unmarked result.
                            result.setSuccess(false);
                        }
                        if (monoUserListener != null)
                            monoUserListener.onResult(result);
                    } catch (Exception e) {
                        BaasLogger.logVerbose(context, e.getMessage());
                    }
                }
            });
            Gson gson = new Gson();
            String input = gson.toJson(rqLogin);
            // The login JSON goes through umLogin. Exceptions before or during the send are
            // dropped by the outer catch, without a callback.
            apiRequestManager.umLogin(input);
        } catch (Exception ex) {
        }
    }

    /**
     * This overload reuses the stored session. If no session is stored, the overload below returns
     * before sending anything.
     */
    public static void loginBySession(final Context context, final MonoUserListener monoUserListener) {
        loginBySession(context, getCurrentSession(context), monoUserListener);
    }

    /**
     * Checks a given session with the server. A null or empty session returns immediately, and the
     * listener is never called in that case, so callers must not wait for a callback.
     */
    public static void loginBySession(final Context context, String session, final MonoUserListener monoUserListener) {
        try {
            if (TextUtils.isEmpty(session))
                return;
            RqLoginBySession rqSession = new RqLoginBySession();
            rqSession.setSession(session);
            ApiRequestManager apiRequestManager = new ApiRequestManager(context, new ResultCallback() {
                @Override
                protected void onResponse(Context context, Object response, int requestId) {
                    try {
                        MonoUserResult result = new MonoUserResult();
                        // Code 19 pairs with RsLoginBySession. An error here clears neither the
                        // stored session nor the stored id, unlike the error branch of login.
                        if (requestId == AppConstants.ACTION_CODE_19) {
                            RsLoginBySession sls = (RsLoginBySession) response;
                            if (sls.getErrorCode() != 0) {
                                result.setSuccess(false);
                                result.setErrorMessage(AppUtils.getErrorMessage(context, sls.getErrorCode()));
                            } else {
                                // Success stores only the user id from the response. The session
                                // is not rewritten, because it was supplied by the caller.
                                result.setSuccess(true);
                                // This response offers one combined verified flag, not the
                                // separate channel flags that login returns.
                                result.setVerified(sls.isVerified());
                                PrefsStore.setMui(context, sls.getMonoUserId());
                            }
                        } else if (requestId == AppConstants.ACTION_CODE_NEG_19) {
                            result.setSuccess(false);
                        }
                        if (monoUserListener != null)
                            monoUserListener.onResult(result);
                    } catch (Exception e) {
                        BaasLogger.logVerbose(context, e.getMessage());
                    }
                }
            });
            Gson gson = new Gson();
            String input = gson.toJson(rqSession);
            apiRequestManager.umLoginBySession(input);
        } catch (Exception ex) {
        }
    }

    /**
     * Ends the stored session on the server. The stored session is read twice, once for the guard
     * and once for the request. With no stored session the method returns without calling the
     * listener.
     */
    public static void logout(final Context context, final MonoUserListener monoUserListener) {
        try {
            RqLogout rqLogout = new RqLogout();
            if (TextUtils.isEmpty(MonoUser.getCurrentSession(context)))
                return;
            rqLogout.setSession(MonoUser.getCurrentSession(context));
            // The request carries both the session and the user id set through the context.
            rqLogout.setMonoUserId(context);
            ApiRequestManager apiRequestManager = new ApiRequestManager(context, new ResultCallback() {
                @Override
                protected void onResponse(Context context, Object response, int requestId) {
                    try {
                        MonoUserResult result = new MonoUserResult();
                        // Code 20 pairs with a base model that holds only an error code.
                        if (requestId == AppConstants.ACTION_CODE_20) {
                            RsBaseUMModel sls = (RsBaseUMModel) response;
                            if (sls.getErrorCode() != 0) {
                                result.setSuccess(false);
                                result.setErrorMessage(AppUtils.getErrorMessage(context, sls.getErrorCode()));
                            } else {
                                // Local state is cleared only after the server confirms: the
                                // session becomes an empty string and the user id becomes 0. After
                                // that, getUserProfile returns early, because its guard needs an
                                // id of at least 1. A failed logout leaves both values in place.
                                result.setSuccess(true);
                                PrefsStore.setUcs(context, "");
                                PrefsStore.setMui(context, 0L);
                            }
                        } else if (requestId == AppConstants.ACTION_CODE_NEG_20) {
                            result.setSuccess(false);
                        }
                        if (monoUserListener != null)
                            monoUserListener.onResult(result);
                    } catch (Exception e) {
                        BaasLogger.logVerbose(context, e.getMessage());
                    }
                }
            });
            Gson gson = new Gson();
            String input = gson.toJson(rqLogout);
            apiRequestManager.umLogout(input);
        } catch (Exception ex) {
        }
    }

    /**
     * Asks the server to end every session other than the stored one, which is sent as the current
     * session token. It needs a stored session; otherwise it returns without a callback.
     */
    public static void logoutAllOtherUserSession(final Context context, final MonoUserListener monoUserListener) {
        try {
            RqLogoutAllOtherUserSessions rqLogoutAllOtherSessions = new RqLogoutAllOtherUserSessions();
            if (TextUtils.isEmpty(MonoUser.getCurrentSession(context)))
                return;
            rqLogoutAllOtherSessions.setCurrentSessionToken(MonoUser.getCurrentSession(context));
            rqLogoutAllOtherSessions.setMonoUserId(context);

            ApiRequestManager apiRequestManager = new ApiRequestManager(context, new ResultCallback() {
                @Override
                protected void onResponse(Context context, Object response, int requestId) {
                    try {
                        MonoUserResult result = new MonoUserResult();
                        if (requestId == AppConstants.ACTION_CODE_21) {
                            RsBaseUMModel sls = (RsBaseUMModel) response;
                            if (sls.getErrorCode() != 0) {
                                result.setSuccess(false);
                                result.setErrorMessage(AppUtils.getErrorMessage(context, sls.getErrorCode()));
                            } else {
                                // Success changes no local state, since the current session stays
                                // valid and the stored session and id are kept.
                                result.setSuccess(true);
                            }
                        } else if (requestId == AppConstants.ACTION_CODE_NEG_21) {
                            result.setSuccess(false);
                        }
                        if (monoUserListener != null)
                            monoUserListener.onResult(result);
                    } catch (Exception e) {
                        BaasLogger.logVerbose(context, e.getMessage());
                    }
                }
            });
            Gson gson = new Gson();
            String input = gson.toJson(rqLogoutAllOtherSessions);
            apiRequestManager.umLogoutAllOtherSessions(input);
        } catch (Exception ex) {
        }
    }

    /**
     * Requests the list of active sessions for the user identified through setMonoUserId(context).
     * That user id is the only value set on the request before serialization.
     */
    public static void getAllUserActiveSession(final Context context, final MonoUserListener monoUserListener) {
        try {
            RqBaseUMModel rqBaseUMModel = new RqAddAlias();
            rqBaseUMModel.setMonoUserId(context);
            ApiRequestManager apiRequestManager = new ApiRequestManager(context, new ResultCallback() {
                @Override
                protected void onResponse(Context context, Object response, int requestId) {
                    try {
                        MonoUserResult result = new MonoUserResult();
                        if (requestId == AppConstants.ACTION_CODE_22) {
                            RsGetAllUserActiveSession sls = (RsGetAllUserActiveSession) response;
                            if (sls.getErrorCode() != 0) {
                                result.setSuccess(false);
                                result.setErrorMessage(AppUtils.getErrorMessage(context, sls.getErrorCode()));
                            } else {
                                result.setSuccess(true);
                                // Each RsSession becomes a UserSession with the login date, user
                                // id and sid copied. A null session list gives an empty list,
                                // never null, so a successful result always has a list.
                                List<UserSession> userSessions = new ArrayList<>();
                                if (sls != null && sls.getSessions() != null) {
                                    for (RsSession item : sls.getSessions()) {
                                        UserSession userSession = new UserSession();
                                        userSession.setLoginDate(item.getLoginDate());
                                        userSession.setMonoUserId(item.getMonoUserId());
                                        userSession.setSid(item.getSid());
                                        userSessions.add(userSession);
                                    }
                                }
                                result.setAllSessions(userSessions);
                            }
                        } else if (requestId == AppConstants.ACTION_CODE_NEG_22) {
                            // Failure through the negative code leaves the sessions list unset, so
                            // read it only when success is true.
                            result.setSuccess(false);
                        }
                        if (monoUserListener != null)
                            monoUserListener.onResult(result);
                    } catch (Exception e) {
                        BaasLogger.logVerbose(context, e.getMessage());
                    }
                }
            });
            Gson gson = new Gson();
            String input = gson.toJson(rqBaseUMModel);
            apiRequestManager.umGetAllUserActiveSessions(input);
        } catch (Exception ex) {
        }
    }

    /**
     * Asks whether the given mobile is verified for the current user. The verified flag is set
     * only on the success branch, so read it only after checking success.
     */
    public static void isUserVerifyByMobile(final Context context, String mobile, final MonoUserListener monoUserListener) {
        try {
            RqVerifyUserMobile rqVerifyUserMobile = new RqVerifyUserMobile();
            rqVerifyUserMobile.setMonoUserId(context);
            rqVerifyUserMobile.setMobile(mobile);
            ApiRequestManager apiRequestManager = new ApiRequestManager(context, new ResultCallback() {
                @Override
                protected void onResponse(Context context, Object response, int requestId) {
                    try {
                        MonoUserResult result = new MonoUserResult();
                        // Code 23 pairs with RsIsVerified. The mapping is the same shape as the
                        // email check below, which uses code 24.
                        if (requestId == AppConstants.ACTION_CODE_23) {
                            RsIsVerified sls = (RsIsVerified) response;
                            if (sls.getErrorCode() != 0) {
                                result.setSuccess(false);
                                result.setErrorMessage(AppUtils.getErrorMessage(context, sls.getErrorCode()));
                            } else {
                                result.setSuccess(true);
                                result.setVerified(sls.isVerified());
                            }
                        } else if (requestId == AppConstants.ACTION_CODE_NEG_23) {
                            result.setSuccess(false);
                        }
                        if (monoUserListener != null)
                            monoUserListener.onResult(result);
                    } catch (Exception e) {
                        BaasLogger.logVerbose(context, e.getMessage());
                    }
                }
            });
            Gson gson = new Gson();
            String input = gson.toJson(rqVerifyUserMobile);
            apiRequestManager.umIsVerifiedByMobile(input);
        } catch (Exception ex) {
        }
    }

    /**
     * Same flow as the mobile check, but sends an email and answers under code 24 through
     * umIsVerifiedByEmail. Verified is set only on success.
     */
    public static void isUserVerifyByEmail(final Context context, String email, final MonoUserListener monoUserListener) {
        try {
            RqIsUserVerifiedByEmail rqIsUserVerifiedByEmail = new RqIsUserVerifiedByEmail();
            rqIsUserVerifiedByEmail.setMonoUserId(context);
            rqIsUserVerifiedByEmail.setEmail(email);
            ApiRequestManager apiRequestManager = new ApiRequestManager(context, new ResultCallback() {
                @Override
                protected void onResponse(Context context, Object response, int requestId) {
                    try {
                        MonoUserResult result = new MonoUserResult();
                        if (requestId == AppConstants.ACTION_CODE_24) {
                            RsIsVerified sls = (RsIsVerified) response;
                            if (sls.getErrorCode() != 0) {
                                result.setSuccess(false);
                                result.setErrorMessage(AppUtils.getErrorMessage(context, sls.getErrorCode()));
                            } else {
                                result.setSuccess(true);
                                result.setVerified(sls.isVerified());
                            }
                        } else if (requestId == AppConstants.ACTION_CODE_NEG_24) {
                            result.setSuccess(false);
                        }
                        if (monoUserListener != null)
                            monoUserListener.onResult(result);
                    } catch (Exception e) {
                        BaasLogger.logVerbose(context, e.getMessage());
                    }
                }
            });
            Gson gson = new Gson();
            String input = gson.toJson(rqIsUserVerifiedByEmail);
            apiRequestManager.umIsVerifiedByEmail(input);
        } catch (Exception ex) {
        }
    }

    /**
     * Adds extra name and value properties for the current user. A null or empty list returns at
     * once, with no request and no callback.
     */
    public static void addExtraField(final Context context, List<ExtraUserProperty> extraUserProperty, final MonoUserListener monoUserListener) {
        try {
            if (extraUserProperty == null || extraUserProperty.size() < 1)
                return;
            List<RqExtraUserProperty> rqExtraUserPropertyList = new ArrayList<>();
            for (ExtraUserProperty item : extraUserProperty) {
                RqExtraUserProperty tempItem = new RqExtraUserProperty();
                tempItem.setPropertyName(item.getPropertyName());
                tempItem.setValue(item.getValue());
                tempItem.setMonoUserId(context);
                rqExtraUserPropertyList.add(tempItem);
            }

            ApiRequestManager apiRequestManager = new ApiRequestManager(context, new ResultCallback() {
                @Override
                protected void onResponse(Context context, Object response, int requestId) {
                    try {
                        MonoUserResult result = new MonoUserResult();
                        if (requestId == AppConstants.ACTION_CODE_25) {
                            // For code 25 the response is a list of per-item results, not a single
                            // model. The generic cast is unchecked, so a wrong element type shows
                            // up only when an element is read; it is then caught and logged, and
                            // the listener is skipped.
                            List<RsAddExtraField> sls = (List<RsAddExtraField>) response;
                            List<ExtraUserProperty> extraUserProperties = new ArrayList<>();

                            // Overall success is the AND of every item: one nonzero code anywhere
                            // sets error and fails the result, yet all item results are still
                            // returned. Example: codes [0, 0, 7] give success false, two items
                            // flagged inserted, and one item with a message. An empty response
                            // list gives success true.
                            boolean error = false;
                            for (int i = 0; i < sls.size(); i++) {
                                RsAddExtraField item = sls.get(i);
                                ExtraUserProperty temp = new ExtraUserProperty();
                                temp.setPropertyName(item.getPropertyName());
                                temp.setSuccessfullyInserted(item.getErrorCode() == 0);
                                if (item.getErrorCode() != 0) {
                                    temp.setErrorMessage(AppUtils.getErrorMessage(context, item.getErrorCode()));
                                    error = true;
                                }
                                extraUserProperties.add(temp);
                            }
                            result.setSuccess(!error);
                            result.setExtraUserProperties(extraUserProperties);
                        } else if (requestId == AppConstants.ACTION_CODE_NEG_25) {
                            result.setSuccess(false);
                        }
                        if (monoUserListener != null)
                            monoUserListener.onResult(result);
                    } catch (Exception e) {
                        BaasLogger.logVerbose(context, e.getMessage());
                    }
                }
            });
            Gson gson = new Gson();
            // The list itself is serialized, so the JSON body is an array of items rather than a
            // single object.
            String input = gson.toJson(rqExtraUserPropertyList);
            apiRequestManager.umAddExtraField(input);
        } catch (Exception ex) {
        }
    }

    /**
     * Adds typed user properties, with verification flags, for the current user. A null or empty
     * list returns without a request or callback.
     */
    public static void addField(final Context context, List<UserProperty> userProperties, final MonoUserListener monoUserListener) {
        try {
            if (userProperties == null || userProperties.size() < 1)
                return;
            List<RqUserProperty> rqUserPropertyList = new ArrayList<>();
            for (UserProperty item : userProperties) {
                RqUserProperty tempItem = new RqUserProperty();
                tempItem.setDoVerification(item.isDoVerification());
                tempItem.setType(item.getType());
                tempItem.setValue(item.getValue());
                tempItem.setMonoUserId(context);
                rqUserPropertyList.add(tempItem);
            }
            ApiRequestManager apiRequestManager = new ApiRequestManager(context, new ResultCallback() {
                @Override
                protected void onResponse(Context context, Object response, int requestId) {
                    try {
                        MonoUserResult result = new MonoUserResult();
                        if (requestId == AppConstants.ACTION_CODE_26) {
                            // Code 26 returns one RsAddField for each item. Each result keeps its
                            // type and value, so callers can match results to inputs by those
                            // fields, not only by order.
                            List<RsAddField> sls = (List<RsAddField>) response;
                            List<UserProperty> userProperties = new ArrayList<>();

                            // As in addExtraField, one failed item fails the whole result while
                            // the other items stay reported. Example: codes [3, 0] give success
                            // false, with the first item carrying the message.
                            boolean error = false;
                            for (int i = 0; i < sls.size(); i++) {
                                RsAddField item = sls.get(i);
                                UserProperty temp = new UserProperty();
                                temp.setType(item.getType());
                                temp.setValue(item.getValue());
                                temp.setSuccessfullyInserted(item.getErrorCode() == 0);
                                if (item.getErrorCode() != 0) {
                                    temp.setErrorMessage(AppUtils.getErrorMessage(context, item.getErrorCode()));
                                    error = true;
                                }
                                userProperties.add(temp);
                            }
                            result.setSuccess(!error);
                            result.setUserProperties(userProperties);
                        } else if (requestId == AppConstants.ACTION_CODE_NEG_26) {
                            result.setSuccess(false);
                        }
                        if (monoUserListener != null)
                            monoUserListener.onResult(result);
                    } catch (Exception e) {
                        BaasLogger.logVerbose(context, e.getMessage());
                    }
                }
            });
            Gson gson = new Gson();
            String input = gson.toJson(rqUserPropertyList);
            apiRequestManager.umAddField(input);
        } catch (Exception ex) {
        }
    }

    /**
     * Same flow as addExtraField, but it builds RqExtraUserUniqueProperty items, sends them
     * through umAddUniqueExtraField, and answers under code 27.
     */
    public static void addUniqueExtraField(final Context context, List<ExtraUserProperty> extraUserProperty, final MonoUserListener monoUserListener) {
        try {
            if (extraUserProperty == null || extraUserProperty.size() < 1)
                return;
            List<RqExtraUserUniqueProperty> rqAddExtraFields = new ArrayList<>();
            for (ExtraUserProperty item : extraUserProperty) {
                RqExtraUserUniqueProperty tempItem = new RqExtraUserUniqueProperty();
                tempItem.setMonoUserId(context);
                tempItem.setPropertyName(item.getPropertyName());
                tempItem.setValue(item.getValue());
                rqAddExtraFields.add(tempItem);
            }
            ApiRequestManager apiRequestManager = new ApiRequestManager(context, new ResultCallback() {
                @Override
                protected void onResponse(Context context, Object response, int requestId) {
                    try {
                        MonoUserResult result = new MonoUserResult();
                        if (requestId == AppConstants.ACTION_CODE_27) {
                            List<RsAddExtraField> sls = (List<RsAddExtraField>) response;
                            List<ExtraUserProperty> extraUserProperties = new ArrayList<>();

                            boolean error = false;
                            // Items are walked with a for-each loop instead of an index, but the
                            // mapping and the rule that all items must succeed are the same as in
                            // addExtraField.
                            for (RsAddExtraField item : sls) {
                                ExtraUserProperty temp = new ExtraUserProperty();
                                temp.setPropertyName(item.getPropertyName());
                                temp.setSuccessfullyInserted(item.getErrorCode() == 0);
                                if (item.getErrorCode() != 0) {
                                    temp.setErrorMessage(AppUtils.getErrorMessage(context, item.getErrorCode()));
                                    error = true;
                                }
                                extraUserProperties.add(temp);
                            }
                            result.setSuccess(!error);
                            result.setExtraUserProperties(extraUserProperties);
                        } else if (requestId == AppConstants.ACTION_CODE_NEG_27) {
                            result.setSuccess(false);
                        }
                        if (monoUserListener != null)
                            monoUserListener.onResult(result);
                    } catch (Exception e) {
                        BaasLogger.logVerbose(context, e.getMessage());
                    }
                }
            });
            Gson gson = new Gson();
            String input = gson.toJson(rqAddExtraFields);
            apiRequestManager.umAddUniqueExtraField(input);
        } catch (Exception ex) {
        }
    }

    /**
     * Asks whether a property value already exists. Only the property name and value are set on
     * the request; no user id is set here.
     */
    public static void uniqueExist(final Context context, String propertyName, String propertyValue, final MonoUserListener monoUserListener) {
        try {
            RqUniqueExists rqUniqueExists = new RqUniqueExists();
            rqUniqueExists.setPropertyName(propertyName);
            rqUniqueExists.setPropertyValue(propertyValue);
            ApiRequestManager apiRequestManager = new ApiRequestManager(context, new ResultCallback() {
                @Override
                protected void onResponse(Context context, Object response, int requestId) {
                    try {
                        MonoUserResult result = new MonoUserResult();
                        if (requestId == AppConstants.ACTION_CODE_28) {
                            RsUniqueExist sls = (RsUniqueExist) response;
                            if (sls.getErrorCode() != 0) {
                                result.setSuccess(false);
                                result.setErrorMessage(AppUtils.getErrorMessage(context, sls.getErrorCode()));
                            } else {
                                result.setSuccess(true);
                                // The exists flag is set only when the server reports no error, so
                                // a failed check never reports that the value exists.
                                result.setExists(sls.isExists());
                            }
                        } else if (requestId == AppConstants.ACTION_CODE_NEG_28) {
                            result.setSuccess(false);
                        }
                        if (monoUserListener != null)
                            monoUserListener.onResult(result);
                    } catch (Exception e) {
                        BaasLogger.logVerbose(context, e.getMessage());
                    }
                }
            });
            Gson gson = new Gson();
            String input = gson.toJson(rqUniqueExists);
            apiRequestManager.umUniqueExists(input);
        } catch (Exception ex) {
        }
    }

    /**
     * Attaches an alias to the current user, identified through the context. The result holds only
     * success or the mapped error message.
     */
    public static void addAlias(final Context context, String alias, final MonoUserListener monoUserListener) {
        try {
            RqAddAlias rqAddAlias = new RqAddAlias();
            rqAddAlias.setMonoUserId(context);
            rqAddAlias.setAlias(alias);
            ApiRequestManager apiRequestManager = new ApiRequestManager(context, new ResultCallback() {
                @Override
                protected void onResponse(Context context, Object response, int requestId) {
                    try {
                        MonoUserResult result = new MonoUserResult();
                        if (requestId == AppConstants.ACTION_CODE_29) {
                            RsBaseUMModel sls = (RsBaseUMModel) response;
                            if (sls.getErrorCode() != 0) {
                                result.setSuccess(false);
                                result.setErrorMessage(AppUtils.getErrorMessage(context, sls.getErrorCode()));
                            } else {
                                result.setSuccess(true);
                            }
                        } else if (requestId == AppConstants.ACTION_CODE_NEG_29) {
                            result.setSuccess(false);
                        }
                        if (monoUserListener != null)
                            monoUserListener.onResult(result);
                    } catch (Exception e) {
                        BaasLogger.logVerbose(context, e.getMessage());
                    }
                }
            });
            Gson gson = new Gson();
            String input = gson.toJson(rqAddAlias);
            apiRequestManager.umAddAlias(input);
        } catch (Exception ex) {
        }
    }

    /**
     * Sends the old and the new alias together with the user id in one request. The server decides
     * which alias is replaced, and the result holds only a flag and a message.
     */
    public static void updateAlias(final Context context, String oldAlias, String newAlias, final MonoUserListener monoUserListener) {
        try {
            RqUpdateAlias rqUpdateAlias = new RqUpdateAlias();
            rqUpdateAlias.setNewAlias(newAlias);
            rqUpdateAlias.setOldAlias(oldAlias);
            rqUpdateAlias.setMonoUserId(context);
            ApiRequestManager apiRequestManager = new ApiRequestManager(context, new ResultCallback() {
                @Override
                protected void onResponse(Context context, Object response, int requestId) {
                    try {
                        MonoUserResult result = new MonoUserResult();
                        if (requestId == AppConstants.ACTION_CODE_30) {
                            RsBaseUMModel sls = (RsBaseUMModel) response;
                            if (sls.getErrorCode() != 0) {
                                result.setSuccess(false);
                                result.setErrorMessage(AppUtils.getErrorMessage(context, sls.getErrorCode()));
                            } else {
                                result.setSuccess(true);
                            }
                        } else if (requestId == AppConstants.ACTION_CODE_NEG_30) {
                            result.setSuccess(false);
                        }
                        if (monoUserListener != null)
                            monoUserListener.onResult(result);
                    } catch (Exception e) {
                        BaasLogger.logVerbose(context, e.getMessage());
                    }
                }
            });
            Gson gson = new Gson();
            String input = gson.toJson(rqUpdateAlias);
            apiRequestManager.umUpdateAlias(input);
        } catch (Exception ex) {
        }

    }

    /**
     * Submits a verification code. Only the code is set on the request. The outcome is success or
     * the mapped error message, and no local state changes. sendPassLessVerificationCode uses
     * another endpoint and stores the session and id.
     */
    public static void sendVerificationCode(final Context context, String verificationCode, final MonoUserListener monoUserListener) {
        try {
            RqSendVerificationCode rqSendVerificationCode = new RqSendVerificationCode();
            rqSendVerificationCode.setVerificationCode(verificationCode);
            ApiRequestManager apiRequestManager = new ApiRequestManager(context, new ResultCallback() {
                @Override
                protected void onResponse(Context context, Object response, int requestId) {
                    try {
                        MonoUserResult result = new MonoUserResult();
                        if (requestId == AppConstants.ACTION_CODE_32) {
                            RsBaseUMModel sls = (RsBaseUMModel) response;
                            if (sls.getErrorCode() != 0) {
                                result.setSuccess(false);
                                result.setErrorMessage(AppUtils.getErrorMessage(context, sls.getErrorCode()));
                            } else {
                                result.setSuccess(true);
                            }
                        } else if (requestId == AppConstants.ACTION_CODE_NEG_32) {
                            result.setSuccess(false);
                        }
                        if (monoUserListener != null)
                            monoUserListener.onResult(result);
                    } catch (Exception e) {
                        BaasLogger.logVerbose(context, e.getMessage());
                    }
                }
            });
            Gson gson = new Gson();
            String input = gson.toJson(rqSendVerificationCode);
            apiRequestManager.umSendVerificationCode(input);
        } catch (Exception ex) {
        }
    }

    /**
     * Returns the stored user id, or -1 if reading it throws. The value is 0 after register
     * starts, after logout and after passLessLogin clears it, and otherwise the id from the last
     * successful callback. getUserProfile treats anything below 1 as no user.
     */
    public static long getMonoUserId(Context context) {
        try {
            return PrefsStore.getMui(context);
        } catch (Exception ex) {
            return -1;
        }
    }

    /**
     * Returns the stored session string, or an empty string if reading it throws. The
     * TextUtils.isEmpty guards elsewhere treat null and an empty string the same.
     */
    public static String getCurrentSession(Context context) {
        try {
            return PrefsStore.getUcs(context);
        } catch (Exception ex) {
        }
        return "";
    }

    /**
     * Fetches profile entries for the stored user. It returns without a callback unless
     * getMonoUserId is at least 1, so after logout (id 0) or a failed read (-1) nothing happens.
     */
    public static void getUserProfile(final Context context, final MonoUserListener monoUserListener) {
        try {
            if (getMonoUserId(context) < 1) {
                return;
            }
            RqBaseUMModel rqBaseUMModel = new RqBaseUMModel();
            rqBaseUMModel.setMonoUserId(context);
            ApiRequestManager apiRequestManager = new ApiRequestManager(context, new ResultCallback() {
                @Override
                protected void onResponse(Context context, Object response, int requestId) {
                    try {
                        MonoUserResult result = new MonoUserResult();
                        // Code 34 counts as success by itself. The raw response list is handed
                        // over as an untyped List, with no mapping, so its element type is
                        // whatever the request manager produced. Any other requestId, not only a
                        // negative one, gives failure with null profiles.
                        if (requestId == AppConstants.ACTION_CODE_34) {
                            List sls = (List) response;
                            result.setSuccess(true);
                            result.setUserProfiles(sls);
                        } else {
                            result.setSuccess(false);
                            result.setUserProfiles(null);
                        }
                        if (monoUserListener != null)
                            monoUserListener.onResult(result);
                    } catch (Exception e) {
                        BaasLogger.logVerbose(context, e.getMessage());
                    }
                }
            });
            Gson gson = new Gson();
            String input = gson.toJson(rqBaseUMModel);
            apiRequestManager.umGetUserProfile(input);
        } catch (Exception ex) {
        }
    }

    /**
     * Changes the password of the user identified through the context. Old and new passwords are
     * sent as given, and the result holds only success or the mapped error.
     */
    public static void changePassword(final Context context, String oldPassword, String newPassword, final MonoUserListener monoUserListener) {
        try {
            RqChangePass rqChangePass = new RqChangePass();
            rqChangePass.setMonoUserId(context);
            rqChangePass.setOldPass(oldPassword);
            rqChangePass.setNewPass(newPassword);
            ApiRequestManager apiRequestManager = new ApiRequestManager(context, new ResultCallback() {
                @Override
                protected void onResponse(Context context, Object response, int requestId) {
                    try {
                        MonoUserResult result = new MonoUserResult();
                        if (requestId == AppConstants.ACTION_CODE_35) {
                            RsBaseUMModel sls = (RsBaseUMModel) response;
                            if (sls.getErrorCode() != 0) {
                                result.setSuccess(false);
                                result.setErrorMessage(AppUtils.getErrorMessage(context, sls.getErrorCode()));
                            } else {
                                result.setSuccess(true);
                            }
                        } else if (requestId == AppConstants.ACTION_CODE_NEG_35) {
                            result.setSuccess(false);
                        }
                        if (monoUserListener != null)
                            monoUserListener.onResult(result);
                    } catch (Exception e) {
                        BaasLogger.logVerbose(context, e.getMessage());
                    }
                }
            });
            Gson gson = new Gson();
            String input = gson.toJson(rqChangePass);
            apiRequestManager.umChangePassword(input);
        } catch (Exception ex) {
        }
    }

    /**
     * The caller's UpdatedUserField list is placed on the request without copying or null checks,
     * so Gson serializes it exactly as passed.
     */
    public static void updateFields(final Context context, List<UpdatedUserField> updatedUserFields, final MonoUserListener monoUserListener) {
        try {
            RqUpdateUserField rqUpdateUserField = new RqUpdateUserField();
            rqUpdateUserField.setMonoUserId(context);
            rqUpdateUserField.setUserProperties(updatedUserFields);
            ApiRequestManager apiRequestManager = new ApiRequestManager(context, new ResultCallback() {
                @Override
                protected void onResponse(Context context, Object response, int requestId) {
                    try {
                        MonoUserResult result = new MonoUserResult();
                        if (requestId == AppConstants.ACTION_CODE_36) {
                            List<RsUpdateField> sls = (List<RsUpdateField>) response;
                            List<UpdateField> updatedFields = new ArrayList<>();

                            boolean error = false;

                            // Each RsUpdateField becomes an UpdateField holding its type and
                            // tagId. As with the add methods, a single nonzero code fails the
                            // overall result while every item result is still returned.
                            for (int i = 0; i < sls.size(); i++) {
                                RsUpdateField item = sls.get(i);
                                UpdateField temp = new UpdateField();
                                temp.setType(item.getType());
                                temp.setTagId(item.getTagId());
                                temp.setSuccessfullyInserted(item.getErrorCode() == 0);
                                if (item.getErrorCode() != 0) {
                                    temp.setErrorMessage(AppUtils.getErrorMessage(context, item.getErrorCode()));
                                    error = true;
                                }
                                updatedFields.add(temp);
                            }
                            result.setSuccess(!error);
                            result.setUpdateFields(updatedFields);
                        } else if (requestId == AppConstants.ACTION_CODE_NEG_36) {
                            result.setSuccess(false);
                        }
                        if (monoUserListener != null)
                            monoUserListener.onResult(result);
                    } catch (Exception e) {
                        BaasLogger.logVerbose(context, e.getMessage());
                    }
                }
            });
            Gson gson = new Gson();
            String input = gson.toJson(rqUpdateUserField);
            apiRequestManager.umUpdateUserField(input);
        } catch (Exception ex) {
        }
    }

    /**
     * Runs one step of password recovery, chosen by forgetPasswordState: sending a recovery option
     * or sending a recovery code. One callback handles the answer codes of either step, because
     * each call sends only one request.
     */
    public static void forgetPassword(final Context context, ForgetPasswordState forgetPasswordState, PasswordRecoveryOption passwordRecoveryOption, String recoveryCode, final MonoUserListener monoUserListener) {
        try {
            ApiRequestManager apiRequestManager = new ApiRequestManager(context, new ResultCallback() {
                @Override
                protected void onResponse(Context context, Object response, int requestId) {
                    try {
                        MonoUserResult result = new MonoUserResult();
                        // With no listener the callback returns before mapping anything, so the
                        // response is not examined.
                        if (monoUserListener == null)
                            return;
                        switch (requestId) {
                            case AppConstants.ACTION_CODE_38:
                                RsBaseUMModel optionResponse = (RsBaseUMModel) response;
                                // Success and message are derived together. Code 0 gives success
                                // with an empty message; any other code gives failure with the
                                // mapped text.
                                result.setSuccess(optionResponse.getErrorCode() == 0);
                                result.setErrorMessage(optionResponse.getErrorCode() == 0 ? "" : AppUtils.getErrorMessage(context, optionResponse.getErrorCode()));
                                break;
                            case AppConstants.ACTION_CODE_NEG_38:
                                result.setSuccess(false);
                                break;
                            case AppConstants.ACTION_CODE_39:
                                RsBaseUMModel codeResponse = (RsBaseUMModel) response;
                                result.setSuccess(codeResponse.getErrorCode() == 0);
                                result.setErrorMessage(codeResponse.getErrorCode() == 0 ? "" : AppUtils.getErrorMessage(context, codeResponse.getErrorCode()));
                                break;
                            case AppConstants.ACTION_CODE_NEG_39:
                                result.setSuccess(false);
                                break;
                        }
                        if (monoUserListener != null)
                            monoUserListener.onResult(result);
                    } catch (Exception e) {
                        BaasLogger.logVerbose(context, e.getMessage());
                    }
                }
            });
            // A null forgetPasswordState makes this enum switch throw NullPointerException, which
            // the outer catch logs. A state with no case here sends nothing.
            switch (forgetPasswordState) {
                case SEND_PASSWORD_RECOVERY_OPTION:
                    // A null option or an empty recovery code returns before any request, so the
                    // listener is never called in those cases.
                    if (passwordRecoveryOption == null)
                        return;
                    Gson gson = new Gson();
                    // The PasswordRecoveryOption model is serialized directly, with no wrapper
                    // request object.
                    String input = gson.toJson(passwordRecoveryOption);
                    apiRequestManager.umSendPasswordRecoveryCode(input);
                    break;
                case SEND_RECOVERY_CODE:
                    if (TextUtils.isEmpty(recoveryCode))
                        return;
                    // The recovery code is wrapped in RqRecoverCode and serialized inline before
                    // it is sent.
                    RqRecoverCode rqRecoverCode = new RqRecoverCode();
                    rqRecoverCode.setRecoverCode(recoveryCode);
                    apiRequestManager.umSendRecoveryCode(new Gson().toJson(rqRecoverCode));
                    break;
            }

        } catch (Exception ex) {
            BaasLogger.logVerbose(context, ex.getMessage());
        }
    }

    /**
     * Registers or logs in with OpenID properties. Parent id and role id are fixed at 0, and the
     * other fields are passed as given, including null.
     */
    public static void loginByGoogle(final Context context, String mobile, String userName, String email, List<OpenIdProperty> openIdProperties, final MonoUserListener monoUserListener) {
        try {
            RqRegisterGoogle rqRegister = new RqRegisterGoogle();
            rqRegister.setEmail(email);
            rqRegister.setUserName(userName);
            rqRegister.setMobile(mobile);
            rqRegister.setParentId(0);
            rqRegister.setRoleId(0);
            rqRegister.setOpenIdProperties(openIdProperties);
            ApiRequestManager apiRequestManager = new ApiRequestManager(context, new ResultCallback() {
                @Override
                protected void onResponse(Context context, Object response, int requestId) {
                    try {
                        MonoUserResult result = new MonoUserResult();
                        if (requestId == AppConstants.ACTION_CODE_40) {
                            RsRegister sls = (RsRegister) response;
                            if (sls.getErrorCode() != 0) {
                                result.setSuccess(false);
                                result.setErrorMessage(AppUtils.getErrorMessage(context, sls.getErrorCode()));
                                // On error the stored session is emptied and the stored id is
                                // kept, as in login.
                                PrefsStore.setUcs(context, "");
                            } else {
                                result.setSuccess(true);
                                // Success stores the session unless it equals the literal compared
                                // here, and always stores the id. No verification flags are copied
                                // in this flow.
                                if (!sls.getSession().equals("00000000-0000-0000-0000-000000000000"))
                                    PrefsStore.setUcs(context, sls.getSession());
                                PrefsStore.setMui(context, sls.getMonoUserId());
                            }
                        } else {
                            // Any requestId other than 40 counts as failure, not just a matching
                            // negative code.
                            result.setSuccess(false);
                        }
                        if (monoUserListener != null)
                            monoUserListener.onResult(result);
                    } catch (Exception e) {
                        BaasLogger.logVerbose(context, e.getMessage());
                    }
                }
            });
            Gson gson = new Gson();
            String input = gson.toJson(rqRegister);
            apiRequestManager.umRegisterByGoogle(input);
        } catch (Exception ex) {
        }
    }

    /**
     * Reuses PasswordRecoveryOption as the request body, carrying the caller's int type and value
     * unchanged. The result holds only success or the mapped error.
     */
    public static void resendVerificationCode(final Context context, int type, String value, final MonoUserListener monoUserListener) {
        try {
            PasswordRecoveryOption passwordRecoveryOption = new PasswordRecoveryOption();
            passwordRecoveryOption.setType(type);
            passwordRecoveryOption.setValue(value);
            ApiRequestManager apiRequestManager = new ApiRequestManager(context, new ResultCallback() {
                @Override
                protected void onResponse(Context context, Object response, int requestId) {
                    try {
                        MonoUserResult result = new MonoUserResult();
                        if (requestId == AppConstants.ACTION_CODE_41) {
                            RsBaseUMModel sls = (RsBaseUMModel) response;
                            if (sls.getErrorCode() != 0) {
                                result.setSuccess(false);
                                result.setErrorMessage(AppUtils.getErrorMessage(context, sls.getErrorCode()));
                            } else {
                                result.setSuccess(true);
                            }
                        } else if (requestId == AppConstants.ACTION_CODE_NEG_41) {
                            result.setSuccess(false);
                        }
                        if (monoUserListener != null)
                            monoUserListener.onResult(result);
                    } catch (Exception e) {
                        BaasLogger.logVerbose(context, e.getMessage());
                    }
                }
            });
            Gson gson = new Gson();
            String input = gson.toJson(passwordRecoveryOption);
            apiRequestManager.umResendVerificationCode(input);
        } catch (Exception ex) {
        }
    }

    /**
     * Overload that passes 0 for both role id and parent id.
     */
    public static void passLessLogin(final Context context, String mobile, String email, final MonoUserListener monoUserListener) {
        passLessLogin(context, mobile, email, 0, 0, monoUserListener);
    }

    /**
     * Starts a passwordless login. A null mobile or email becomes an empty string, and if both end
     * up empty the method returns without a request or callback. Example: a null mobile with a
     * non-empty email goes ahead with mobile set to an empty string.
     */
    public static void passLessLogin(final Context context, String mobile, String email, int roleId, int parentId, final MonoUserListener monoUserListener) {
        try {
            mobile = mobile == null ? "" : mobile;
            email = email == null ? "" : email;
            if (TextUtils.isEmpty(email) && TextUtils.isEmpty(mobile))
                return;
            RqPassLessLogin rqPassLessLogin = new RqPassLessLogin();
            rqPassLessLogin.setEmail(email);
            rqPassLessLogin.setMobile(mobile);
            rqPassLessLogin.setRoleId(roleId);
            rqPassLessLogin.setParentId(parentId);
            // The request's user id is set to 0 directly, and the stored id and session are
            // cleared before sending. Any earlier login is therefore dropped locally, even if this
            // request fails later.
            rqPassLessLogin.setMonoUserId(0L);
            PrefsStore.setMui(context, 0L);
            PrefsStore.setUcs(context, "");
            ApiRequestManager apiRequestManager = new ApiRequestManager(context, new ResultCallback() {
                @Override
                protected void onResponse(Context context, Object response, int requestId) {
                    try {
                        MonoUserResult result = new MonoUserResult();
                        if (requestId == AppConstants.ACTION_CODE_42) {
                            RsRegister sls = (RsRegister) response;
                            if (sls.getErrorCode() != 0) {
                                result.setSuccess(false);
                                result.setErrorMessage(AppUtils.getErrorMessage(context, sls.getErrorCode()));
                                // On error both stored values are reset again, so the local state
                                // stays cleared.
                                PrefsStore.setUcs(context, "");
                                PrefsStore.setMui(context, 0L);
                            } else {
                                result.setSuccess(true);
                                // Stored values change only for usable answers: the session is
                                // stored unless it equals the literal compared here, and the id
                                // only when it is positive. A response with id 0 therefore leaves
                                // the stored id at the 0 written before the request.
                                if (!sls.getSession().equals("00000000-0000-0000-0000-000000000000"))
                                    PrefsStore.setUcs(context, sls.getSession());
                                if (sls.getMonoUserId() > 0)
                                    PrefsStore.setMui(context, sls.getMonoUserId());
                                result.setVerifiedByEmail(sls.isVerifiedByEmail());
                                result.setVerifiedByIVR(sls.isVerifiedByIVR());
                                result.setVerifiedByMobile(sls.isVerifiedByMobile());
                            }
                        } else {
                            // Any requestId other than 42 is failure. No stored state changes in
                            // that branch beyond the reset already made.
                            result.setSuccess(false);
                        }
                        if (monoUserListener != null)
                            monoUserListener.onResult(result);
                    } catch (Exception e) {
                        BaasLogger.logVerbose(context, e.getMessage());
                    }
                }
            });
            Gson gson = new Gson();
            String input = gson.toJson(rqPassLessLogin);
            apiRequestManager.umPassLessLogin(input);
        } catch (Exception ex) {
        }
    }

    /**
     * Submits the code received after passLessLogin. On success it stores the session and a
     * positive id the same way passLessLogin does. On error nothing local changes, so after
     * passLessLogin the stored values remain cleared.
     */
    public static void sendPassLessVerificationCode(final Context context, String verificationCode, final MonoUserListener monoUserListener) {
        try {
            RqSendVerificationCode rqSendVerificationCode = new RqSendVerificationCode();
            rqSendVerificationCode.setVerificationCode(verificationCode);
            ApiRequestManager apiRequestManager = new ApiRequestManager(context, new ResultCallback() {
                @Override
                protected void onResponse(Context context, Object response, int requestId) {
                    try {
                        MonoUserResult result = new MonoUserResult();
                        if (requestId == AppConstants.ACTION_CODE_43) {
                            RsRegister sls = (RsRegister) response;
                            if (sls.getErrorCode() != 0) {
                                result.setSuccess(false);
                                result.setErrorMessage(AppUtils.getErrorMessage(context, sls.getErrorCode()));
                            } else {
                                result.setSuccess(true);
                                if (!sls.getSession().equals("00000000-0000-0000-0000-000000000000"))
                                    PrefsStore.setUcs(context, sls.getSession());
                                if (sls.getMonoUserId() > 0)
                                    PrefsStore.setMui(context, sls.getMonoUserId());
                            }
                        } else if (requestId == AppConstants.ACTION_CODE_NEG_43) {
                            result.setSuccess(false);
                        }
                        if (monoUserListener != null)
                            monoUserListener.onResult(result);
                    } catch (Exception e) {
                        BaasLogger.logVerbose(context, e.getMessage());
                    }
                }
            });
            Gson gson = new Gson();
            String input = gson.toJson(rqSendVerificationCode);
            apiRequestManager.umSendVerificationPassLessLogin(input);
        } catch (Exception ex) {
        }
    }

    /**
     * This overload passes the stored session to the overload below.
     */
    public static void passLessLoginBySession(final Context context, final MonoUserListener monoUserListener) {
        passLessLoginBySession(context, getCurrentSession(context), monoUserListener);
    }

    /**
     * Checks a passwordless session with the server. Unlike loginBySession there is no emptiness
     * check here, so the session is sent whatever its value. On success under code 44 only the
     * user id is stored.
     */
    public static void passLessLoginBySession(final Context context, String session, final MonoUserListener monoUserListener) {
        try {
            RqPassLessLoginBySession rqSession = new RqPassLessLoginBySession();
            rqSession.setSession(session);
            ApiRequestManager apiRequestManager = new ApiRequestManager(context, new ResultCallback() {
                @Override
                protected void onResponse(Context context, Object response, int requestId) {
                    try {
                        MonoUserResult result = new MonoUserResult();
                        if (requestId == AppConstants.ACTION_CODE_44) {
                            RsLoginBySession sls = (RsLoginBySession) response;
                            if (sls.getErrorCode() != 0) {
                                result.setSuccess(false);
                                result.setErrorMessage(AppUtils.getErrorMessage(context, sls.getErrorCode()));
                            } else {
                                result.setSuccess(true);
                                result.setVerified(sls.isVerified());
                                PrefsStore.setMui(context, sls.getMonoUserId());
                            }
                        } else if (requestId == AppConstants.ACTION_CODE_NEG_44) {
                            result.setSuccess(false);
                        }
                        if (monoUserListener != null)
                            monoUserListener.onResult(result);
                    } catch (Exception e) {
                        BaasLogger.logVerbose(context, e.getMessage());
                    }
                }
            });
            Gson gson = new Gson();
            String input = gson.toJson(rqSession);
            apiRequestManager.umPassLessLoginBySession(input);
        } catch (Exception ex) {
        }
    }
}
