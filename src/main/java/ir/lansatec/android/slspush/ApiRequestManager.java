/*
 * Each public call builds one JSON body, picks the answer parser and the pair of action ids, and
 * hands them to send, which starts at the first mirror. post makes a Volley request whose success
 * listener parses and reports, and whose error listener chains a new post to the next mirror. So
 * one call may make several HTTP requests over time, yet it reports to the callback at most once.
 * Every instance feeds the one static queue, and Volley delivers the listeners, and so the
 * callback, on the main thread.
 */
package ir.lansatec.android.slspush;

import android.content.Context;
import android.os.Build;

import ir.lansatec.android.slspush.Models.RsModels.RFailedRegister;
import ir.lansatec.android.slspush.Models.RsModels.RPollResult;
import ir.lansatec.android.slspush.Models.RsModels.RRegister;
import ir.lansatec.android.slspush.Models.UM.RqAllErrorMessage;
import ir.lansatec.android.slspush.Utils.BaasLogger;
import ir.lansatec.android.slspush.Utils.PrefsStore;
import ir.lansatec.android.slspush.network.ApiEndpoints;
import ir.lansatec.android.slspush.network.AppConstants;
import ir.lansatec.android.slspush.network.AuthStringRequest;
import ir.lansatec.android.slspush.network.ResponseParser;
import ir.lansatec.android.slspush.network.RetryPolicy;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;

/**
 * Sends the SDK's requests to the push and account server. Each request POSTs its JSON body to the
 * first mirror address plus its ApiEndpoints path, tagged with its ApiEndpoints key. The parsed
 * answer goes to the callback with the request's id; a failed or unparsable answer with the id
 * negated. A failed request is sent again to the next mirror (RetryPolicy.rotateDomain) until
 * getMaxRetryCount is passed.
 */
public class ApiRequestManager {

    /**
     * One queue for the whole process, so cancelRequests reaches every request by its tag.
     */
    private static RequestQueue requestQueue;

    /**
     * Used for the prefs, the logger and the auth request, and handed back to the callback with
     * every result.
     */
    private final Context context;
    /**
     * May be null; then results and failures are dropped, but requests and mirror retries still
     * run.
     */
    private final ResultCallback callback;

    /**
     * Turns the answer body into the result object; a throw and a null return both make the call
     * report its fail id.
     */
    private interface Parser {
        Object parse(String response);
    }

    /**
     * Hands back the body string untouched, for calls whose answer is only needed as text.
     */
    private static final Parser RAW = new Parser() {
        @Override
        public Object parse(String response) {
            return response;
        }
    };

    /**
     * Each instance ties one context and callback to all of its calls; all instances share the
     * static queue.
     */
    public ApiRequestManager(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Built on first use under the class lock, so concurrent first calls still share one queue;
     * start() launches Volley's dispatcher threads, and NoCache keeps no answers.
     */
    private static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        return requestQueue;
    }

    /**
     * Cancels every pending request tagged with the key, retries included, since post tags each
     * retry with the same key; a cancelled request calls neither listener, so its callback never
     * fires.
     */
    public static void cancelRequests(Context context, String key) {
        getRequestQueue().cancelAll(key);
    }

    /**
     * Precondition: PrefsStore must hold at least one mirror address, since mirrors[0] is read
     * unchecked. The first attempt counts as retryCount 1.
     */
    private void send(String path, String key, String body, int okId, int failId, Parser parser) {
        String[] mirrors = PrefsStore.getMirrorAddresses(context);
        post(mirrors[0] + path, key, body, okId, failId, parser, 1);
    }

    /**
     * retryCount is the number of attempts made so far for this call, each to the next mirror.
     */
    private void post(final String url, final String key, final String body, final int okId, final int failId,
                      final Parser parser, final int retryCount) {
        BaasLogger.logVerbose(context, "request: " + url + " body: " + body);
        AuthStringRequest request = new AuthStringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // result stays null when the parser throws, so the fail branch below covers
                // malformed answers as well as null ones.
                Object result = null;
                try {
                    result = parser.parse(response);
                } catch (Exception e) {
                    BaasLogger.logVerbose(context, "unparsable answer from " + url + ": " + e.getMessage());
                }
                // The ok or fail id tells the caller which call answered and whether the result is
                // usable.
                if (callback != null)
                    callback.onResponse(context, result, result == null ? failId : okId);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // After the first failure this asks rotateDomain(2, url, context) for the next
                // mirror's URL; a null answer ends the chain and the call reports failId with no
                // result.
                String next = RetryPolicy.rotateDomain(retryCount + 1, url, context);
                if (next != null) {
                    // The same key, body, ids and parser travel to the new URL, so the retry is
                    // the same call.
                    post(next, key, body, okId, failId, parser, retryCount + 1);
                } else if (callback != null) {
                    callback.onResponse(context, null, failId);
                }
            }
        }, context, -1) {
            @Override
            public byte[] getBody() {
                // UTF-8 is a charset every Java platform must support, so the catch only satisfies
                // the checked exception.
                try {
                    return body.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                // Matches the JSON bodies built with Gson or passed in whole by the um calls.
                return "application/json; charset=utf-8";
            }
        };
        // The ApiEndpoints key is the tag that cancelRequests matches.
        request.setTag(key);
        request.setShouldCache(false);
        // Zero Volley retries: every retry goes through the error listener instead, so it moves to
        // another mirror rather than repeating the same URL. The timeout comes from RetryPolicy.
        request.setRetryPolicy(new DefaultRetryPolicy(RetryPolicy.getDefaultTimeout(), 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        getRequestQueue().add(request);
    }

    /**
     * Produces {"RequestId":42} for requestId 42.
     */
    private static String requestIdBody(long requestId) {
        JsonObject body = new JsonObject();
        body.addProperty("RequestId", requestId);
        return body.toString();
    }

    // Push side

    public void registerClient() {
        // The device is identified by the stored SIM id and push registration token plus model and
        // API level; Gson writes the RRegister fields as the body.
        RRegister register = new RRegister();
        register.setSID(PrefsStore.getSimId(context));
        register.setToken(PrefsStore.getRegistrationId(context));
        register.setDeviceName(Build.MODEL);
        register.setSdkVersion(Build.VERSION.SDK_INT);
        // The parseToken result goes to the callback whole, with ACTION_CODE_1.
        send(ApiEndpoints.registerClientPath, ApiEndpoints.registerClientKey, new Gson().toJson(register),
                AppConstants.ACTION_CODE_1, AppConstants.ACTION_CODE_NEG_1, new Parser() {
                    @Override
                    public Object parse(String response) {
                        return ResponseParser.parseToken(response);
                    }
                });
    }

    public void sendFailedRegister(String error) {
        // Carries the same SIM id, model and API level as registerClient, plus the error text.
        RFailedRegister failedRegister = new RFailedRegister();
        failedRegister.setSID(PrefsStore.getSimId(context));
        failedRegister.setErrorMessage(error);
        failedRegister.setDeviceName(Build.MODEL);
        failedRegister.setSdkVersion(Build.VERSION.SDK_INT);
        send(ApiEndpoints.failedRegisteringPath, ApiEndpoints.failedRegisteringKey, new Gson().toJson(failedRegister),
                AppConstants.ACTION_CODE_13, AppConstants.ACTION_CODE_NEG_13, new Parser() {
                    @Override
                    public Object parse(String response) {
                        // Only the token string reaches the callback; if parseToken yields null,
                        // the getToken call throws, the throw is caught in onResponse, and the
                        // callback gets ACTION_CODE_NEG_13.
                        return ResponseParser.parseToken(response).getToken();
                    }
                });
    }

    public void getConfig(int type) {
        JsonObject body = new JsonObject();
        // The body is {"Type":type}, e.g. {"Type":2} for type 2; the parsed config goes out with
        // ACTION_CODE_14.
        body.addProperty("Type", type);
        send(ApiEndpoints.getConfigPath, ApiEndpoints.getConfigKey, body.toString(),
                AppConstants.ACTION_CODE_14, AppConstants.ACTION_CODE_NEG_14, new Parser() {
                    @Override
                    public Object parse(String response) {
                        return ResponseParser.parseBaasConfig(response);
                    }
                });
    }

    /**
     * requestId 0 asks for the list of requests waiting for this device; another id asks for that
     * request's push.
     */
    public void getPushes(long requestId) {
        // One path and parser serve both cases; only the RequestId in the body differs.
        send(ApiEndpoints.getPushesPath, ApiEndpoints.getPushesKey, requestIdBody(requestId),
                AppConstants.ACTION_CODE_3, AppConstants.ACTION_CODE_NEG_3, new Parser() {
                    @Override
                    public Object parse(String response) {
                        return ResponseParser.parsePull(response);
                    }
                });
    }

    public void getExtraData(long requestId) {
        // Posts to the event path that reportException also uses, but tags with its own key, so
        // cancelling one does not cancel the other.
        send(ApiEndpoints.getEventPath, ApiEndpoints.getExtraDataKey, requestIdBody(requestId),
                AppConstants.ACTION_CODE_16, AppConstants.ACTION_CODE_NEG_16, new Parser() {
                    @Override
                    public Object parse(String response) {
                        return ResponseParser.parseExtraModel(response);
                    }
                });
    }

    public void sendPollResult(RPollResult result) {
        // Gson writes the RPollResult fields as the body; the raw answer string is the result.
        send(ApiEndpoints.updatePushResultPath, ApiEndpoints.sendPollResultKey, new Gson().toJson(result),
                AppConstants.ACTION_CODE_9, AppConstants.ACTION_CODE_NEG_9, RAW);
    }

    /**
     * status 1 reports an opened push, 2 a dismissed one.
     */
    public void sendStatus(long requestId, int status) {
        JsonObject body = new JsonObject();
        // For requestId 42 and status 1 the body is {"RequestId":42,"Status":1}.
        body.addProperty("RequestId", requestId);
        body.addProperty("Status", status);
        send(ApiEndpoints.sendStatusPath, ApiEndpoints.sendStatusKey, body.toString(),
                AppConstants.ACTION_CODE_2, AppConstants.ACTION_CODE_NEG_2, RAW);
    }

    public void sendLocation(double latitude, double longitude) {
        JsonObject body = new JsonObject();
        // Coordinates go as JSON numbers, e.g. {"Latitude":1.5,"Longitude":2.25}.
        body.addProperty("Latitude", latitude);
        body.addProperty("Longitude", longitude);
        send(ApiEndpoints.sendLocationPath, ApiEndpoints.sendLocationKey, body.toString(),
                AppConstants.ACTION_CODE_7, AppConstants.ACTION_CODE_NEG_7, RAW);
    }

    public void reportException(Exception e) {
        JsonObject body = new JsonObject();
        // String.valueOf turns a null message into the text "null", so Message is always a JSON
        // string rather than JSON null.
        body.addProperty("Message", String.valueOf(e.getMessage()));
        send(ApiEndpoints.sendEventPath, ApiEndpoints.sendErrorKey, body.toString(),
                AppConstants.ACTION_CODE_10, AppConstants.ACTION_CODE_NEG_10, RAW);
    }

    // User accounts: the ids are the ones MonoUser reads

    public void umGetAllErrorMessages() {
        // Needs no input: the body is a new RqAllErrorMessage written by Gson, and the parsed
        // messages go out with ACTION_CODE_33.
        send(ApiEndpoints.getAllErrorMessagesPath, ApiEndpoints.getAllErrorMessagesKey, new Gson().toJson(new RqAllErrorMessage()),
                AppConstants.ACTION_CODE_33, AppConstants.ACTION_CODE_NEG_33, new Parser() {
                    @Override
                    public Object parse(String response) {
                        return ResponseParser.parseErrorMessages(response);
                    }
                });
    }

    /**
     * The parsers hold no state, so one instance serves every call with the same answer shape;
     * REGISTER serves four calls: umRegister, umRegisterByGoogle and both pass-less login steps.
     */
    private static final Parser REGISTER = new Parser() {
        @Override
        public Object parse(String response) {
            return ResponseParser.parseRsRegister(response);
        }
    };

    /**
     * Shared by umLoginBySession and umPassLessLoginBySession.
     */
    private static final Parser LOGIN_BY_SESSION = new Parser() {
        @Override
        public Object parse(String response) {
            return ResponseParser.parseRsLoginBySession(response);
        }
    };

    /**
     * Shared by the calls whose answer uses the base account model, from logout to resending a
     * verification code.
     */
    private static final Parser BASE = new Parser() {
        @Override
        public Object parse(String response) {
            return ResponseParser.parseRsBaseUMModel(response);
        }
    };

    /**
     * Shared by the mobile and email verification checks.
     */
    private static final Parser IS_VERIFIED = new Parser() {
        @Override
        public Object parse(String response) {
            return ResponseParser.parseRsIsVerified(response);
        }
    };

    /**
     * Shared by umAddExtraField and umAddUniqueExtraField.
     */
    private static final Parser ADD_EXTRA_FIELDS = new Parser() {
        @Override
        public Object parse(String response) {
            return ResponseParser.parseRsAddExtraFieldList(response);
        }
    };

    /**
     * As in every um call, input is the complete JSON body and is posted unchanged, so the caller
     * must build it to the server's model.
     */
    public void umRegister(String input) {
        send(ApiEndpoints.registerPath, ApiEndpoints.registerKey, input,
                AppConstants.ACTION_CODE_17, AppConstants.ACTION_CODE_NEG_17, REGISTER);
    }

    public void umLogin(String input) {
        // Login has its own answer model, unlike the session login below.
        send(ApiEndpoints.loginPath, ApiEndpoints.loginKey, input,
                AppConstants.ACTION_CODE_18, AppConstants.ACTION_CODE_NEG_18, new Parser() {
                    @Override
                    public Object parse(String response) {
                        return ResponseParser.parseRsLogin(response);
                    }
                });
    }

    public void umLoginBySession(String input) {
        send(ApiEndpoints.loginByTokenPath, ApiEndpoints.loginBySessionKey, input,
                AppConstants.ACTION_CODE_19, AppConstants.ACTION_CODE_NEG_19, LOGIN_BY_SESSION);
    }

    public void umLogout(String input) {
        // Only the path, key and ids differ from the other BASE calls; the answer is parsed the
        // same way.
        send(ApiEndpoints.logoutPath, ApiEndpoints.logoutKey, input,
                AppConstants.ACTION_CODE_20, AppConstants.ACTION_CODE_NEG_20, BASE);
    }

    public void umLogoutAllOtherSessions(String input) {
        send(ApiEndpoints.logoutOtherSessionsPath, ApiEndpoints.logoutOtherSessionsKey, input,
                AppConstants.ACTION_CODE_21, AppConstants.ACTION_CODE_NEG_21, BASE);
    }

    public void umGetAllUserActiveSessions(String input) {
        // The session list has its own parser, built fresh for each call.
        send(ApiEndpoints.activeSessionsPath, ApiEndpoints.activeSessionsKey, input,
                AppConstants.ACTION_CODE_22, AppConstants.ACTION_CODE_NEG_22, new Parser() {
                    @Override
                    public Object parse(String response) {
                        return ResponseParser.parseRsGetAllUserActiveSession(response);
                    }
                });
    }

    public void umIsVerifiedByMobile(String input) {
        // Mobile and email checks differ only in path, key and ids.
        send(ApiEndpoints.verifiedByMobilePath, ApiEndpoints.verifiedByMobileKey, input,
                AppConstants.ACTION_CODE_23, AppConstants.ACTION_CODE_NEG_23, IS_VERIFIED);
    }

    public void umIsVerifiedByEmail(String input) {
        send(ApiEndpoints.verifiedByEmailPath, ApiEndpoints.verifiedByEmailKey, input,
                AppConstants.ACTION_CODE_24, AppConstants.ACTION_CODE_NEG_24, IS_VERIFIED);
    }

    public void umAddExtraField(String input) {
        send(ApiEndpoints.addExtraFieldPath, ApiEndpoints.addExtraFieldKey, input,
                AppConstants.ACTION_CODE_25, AppConstants.ACTION_CODE_NEG_25, ADD_EXTRA_FIELDS);
    }

    public void umAddField(String input) {
        send(ApiEndpoints.addFieldPath, ApiEndpoints.addFieldKey, input,
                AppConstants.ACTION_CODE_26, AppConstants.ACTION_CODE_NEG_26, new Parser() {
                    @Override
                    public Object parse(String response) {
                        return ResponseParser.parseRsAddFieldList(response);
                    }
                });
    }

    public void umAddUniqueExtraField(String input) {
        // Answers in the same model as umAddExtraField, hence the shared parser.
        send(ApiEndpoints.addUniqueExtraFieldPath, ApiEndpoints.addUniqueExtraFieldKey, input,
                AppConstants.ACTION_CODE_27, AppConstants.ACTION_CODE_NEG_27, ADD_EXTRA_FIELDS);
    }

    public void umUniqueExists(String input) {
        // The answer tells whether a unique value is already taken, parsed by parseRsUniqueExist.
        send(ApiEndpoints.uniqueExistsPath, ApiEndpoints.uniqueExistKey, input,
                AppConstants.ACTION_CODE_28, AppConstants.ACTION_CODE_NEG_28, new Parser() {
                    @Override
                    public Object parse(String response) {
                        return ResponseParser.parseRsUniqueExist(response);
                    }
                });
    }

    public void umAddAlias(String input) {
        send(ApiEndpoints.addAliasPath, ApiEndpoints.addAliasKey, input,
                AppConstants.ACTION_CODE_29, AppConstants.ACTION_CODE_NEG_29, BASE);
    }

    public void umUpdateAlias(String input) {
        send(ApiEndpoints.updateAliasPath, ApiEndpoints.updateAliasKey, input,
                AppConstants.ACTION_CODE_30, AppConstants.ACTION_CODE_NEG_30, BASE);
    }

    public void umSendVerificationCode(String input) {
        // Posts to the verification callback path, tagged with the send-verification-code key.
        send(ApiEndpoints.verificationCallbackPath, ApiEndpoints.sendVerificationCodeKey, input,
                AppConstants.ACTION_CODE_32, AppConstants.ACTION_CODE_NEG_32, BASE);
    }

    public void umGetUserProfile(String input) {
        send(ApiEndpoints.getUserProfilePath, ApiEndpoints.getUserProfileKey, input,
                AppConstants.ACTION_CODE_34, AppConstants.ACTION_CODE_NEG_34, new Parser() {
                    @Override
                    public Object parse(String response) {
                        return ResponseParser.parseUserProfileList(response);
                    }
                });
    }

    public void umChangePassword(String input) {
        send(ApiEndpoints.changePasswordPath, ApiEndpoints.changePasswordKey, input,
                AppConstants.ACTION_CODE_35, AppConstants.ACTION_CODE_NEG_35, BASE);
    }

    public void umUpdateUserField(String input) {
        // The answer is a list of updated fields, parsed by parseRsUpdateFieldList.
        send(ApiEndpoints.updateUserPropertyPath, ApiEndpoints.updateUserFieldKey, input,
                AppConstants.ACTION_CODE_36, AppConstants.ACTION_CODE_NEG_36, new Parser() {
                    @Override
                    public Object parse(String response) {
                        return ResponseParser.parseRsUpdateFieldList(response);
                    }
                });
    }

    public void umSendPasswordRecoveryCode(String input) {
        // The answer holds the recovery options; the code itself is sent by umSendRecoveryCode.
        send(ApiEndpoints.sendPasswordRecoveryCodePath, ApiEndpoints.sendPasswordRecoveryModelKey, input,
                AppConstants.ACTION_CODE_38, AppConstants.ACTION_CODE_NEG_38, new Parser() {
                    @Override
                    public Object parse(String response) {
                        return ResponseParser.parseRsRecoveryOption(response);
                    }
                });
    }

    public void umSendRecoveryCode(String input) {
        send(ApiEndpoints.passRecoveryCallbackPath, ApiEndpoints.sendRecoveryCodeKey, input,
                AppConstants.ACTION_CODE_39, AppConstants.ACTION_CODE_NEG_39, BASE);
    }

    public void umRegisterByGoogle(String input) {
        // Posts to the OpenID register path and answers in the same model as umRegister, so
        // REGISTER parses it.
        send(ApiEndpoints.registerByOpenIdPath, ApiEndpoints.registerByGoogleKey, input,
                AppConstants.ACTION_CODE_40, AppConstants.ACTION_CODE_NEG_40, REGISTER);
    }

    public void umResendVerificationCode(String input) {
        send(ApiEndpoints.resendVerificationCodePath, ApiEndpoints.resendVerificationCodeKey, input,
                AppConstants.ACTION_CODE_41, AppConstants.ACTION_CODE_NEG_41, BASE);
    }

    public void umPassLessLogin(String input) {
        // Both pass-less steps, the login request and its verification, answer like a registration
        // and reuse REGISTER.
        send(ApiEndpoints.passLessLoginPath, ApiEndpoints.passLessLoginKey, input,
                AppConstants.ACTION_CODE_42, AppConstants.ACTION_CODE_NEG_42, REGISTER);
    }

    public void umSendVerificationPassLessLogin(String input) {
        send(ApiEndpoints.passLessVerificationCallbackPath, ApiEndpoints.sendPassLessVerificationKey, input,
                AppConstants.ACTION_CODE_43, AppConstants.ACTION_CODE_NEG_43, REGISTER);
    }

    public void umPassLessLoginBySession(String input) {
        // The pass-less session check answers like a session login, so it reuses LOGIN_BY_SESSION
        // with ACTION_CODE_44.
        send(ApiEndpoints.verifyPassLessTokenPath, ApiEndpoints.passLessLoginBySessionKey, input,
                AppConstants.ACTION_CODE_44, AppConstants.ACTION_CODE_NEG_44, LOGIN_BY_SESSION);
    }
}
