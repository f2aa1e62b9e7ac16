/*
 * Turns push taps, dismissals and device locations into reports sent through ApiRequestManager.
 * Each report is a map of named string values in insertion order, and send picks the request from
 * the key and parses the values back out. On a failed answer, keep stores a new report as one Api
 * row plus one ApiParams row per value, or counts another try on a report already kept.
 * sendKeptReports rebuilds each kept map from the params whose api id matches and passes the row
 * along, so a success deletes it.
 */
package ir.lansatec.android.slspush;

import android.content.Context;

import ir.lansatec.android.slspush.Models.Api;
import ir.lansatec.android.slspush.Models.ApiParams;
import ir.lansatec.android.slspush.Utils.BaasLogger;
import ir.lansatec.android.slspush.database.ApiDao;
import ir.lansatec.android.slspush.database.ApiParamsDao;
import ir.lansatec.android.slspush.network.ApiEndpoints;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reports what the user did with a push. A report that can't be sent is kept in the api tables
 * (ApiDao, ApiParamsDao) and sent again by the background service (sendKeptReports).
 */
public class MonoPush {

    public static void openedPush(Context context, long pushId) {
        // The status sent is 1 for opened; dismissPush sends 2 for the same request id.
        sendStatus(context, pushId, 1);
    }

    public static void dismissPush(Context context, long pushId) {
        sendStatus(context, pushId, 2);
    }

    /**
     * Ids below 1 name no push, so nothing is reported for them.
     */
    private static void sendStatus(Context context, long pushId, int status) {
        if (pushId < 1) {
            return;
        }
        // These names are the ones send reads back and keep stores as param names, so they must
        // match at both ends.
        Map<String, String> values = new LinkedHashMap<>();
        values.put("RequestId", String.valueOf(pushId));
        values.put("Status", String.valueOf(status));
        // No kept row is passed, so a failure stores this as a new report.
        send(context, ApiEndpoints.sendStatusKey, values, null);
    }

    static void sendLocation(Context context, double latitude, double longitude) {
        Map<String, String> values = new LinkedHashMap<>();
        values.put("Latitude", String.valueOf(latitude));
        values.put("Longitude", String.valueOf(longitude));
        send(context, ApiEndpoints.sendLocationKey, values, null);
    }

    /**
     * Sends each kept report again; a sent one is removed, a failed one counts another try.
     */
    @SuppressWarnings("unchecked")
    static void sendKeptReports(Context context) {
        // If either table read gives null, no report is resent this round.
        List<Api> apis = new ApiDao(context).getAll();
        List<ApiParams> params = new ApiParamsDao(context).getAll();
        if (apis == null || params == null) {
            return;
        }
        for (Api api : apis) {
            Map<String, String> values = new LinkedHashMap<>();
            // Every param row is scanned for each api row; those whose api id matches make up that
            // report's values.
            for (ApiParams param : params) {
                if (param.getApiId() == api.getId()) {
                    values.put(param.getName(), param.getValue());
                }
            }
            send(context, api.getWebServiceName(), values, api);
        }
    }

    private static void send(final Context context, final String key, final Map<String, String> values, final Api kept) {
        try {
            ApiRequestManager apiRequestManager = new ApiRequestManager(context, new ResultCallback() {
                @Override
                protected void onResponse(Context c, Object response, int requestId) {
                    // ResultCallback hands a failed request its negated id, so only a positive id
                    // counts as sent.
                    if (requestId > 0) {
                        if (kept != null) {
                            new ApiDao(context).deleteById(kept.getId());
                            new ApiParamsDao(context).deleteByApiId(kept.getId());
                        }
                    } else {
                        // The report is kept: a new one is stored, a kept one counts another try.
                        keep(context, key, values, kept);
                    }
                }
            });
            // A value that is missing from the map or can't be parsed throws here, and the catch
            // below only logs it, so no request is made and nothing is kept.
            if (ApiEndpoints.sendStatusKey.equals(key)) {
                apiRequestManager.sendStatus(Long.parseLong(values.get("RequestId")), Integer.parseInt(values.get("Status")));
            } else if (ApiEndpoints.sendLocationKey.equals(key)) {
                apiRequestManager.sendLocation(Double.parseDouble(values.get("Latitude")), Double.parseDouble(values.get("Longitude")));
            }
        } catch (Exception e) {
            BaasLogger.logVerbose(context, e.getMessage());
        }
    }

    @SuppressWarnings("unchecked")
    private static void keep(Context context, String key, Map<String, String> values, Api kept) {
        ApiDao apiDao = new ApiDao(context);
        if (kept != null) {
            // A kept report already has its params stored, so only the try count and time change;
            // a third failure moves retryCount from 2 to 3.
            kept.setRetryCount(kept.getRetryCount() + 1);
            kept.setLastTry(System.currentTimeMillis());
            apiDao.update(kept);
            return;
        }
        Api api = new Api();
        // The new id follows the largest stored one, so a largest id of 7 gives 8, and each param
        // row below is linked to that id.
        api.setId(apiDao.getMaxId() + 1);
        api.setWebServiceName(key);
        api.setLastTry(System.currentTimeMillis());
        apiDao.insert(api);
        ApiParamsDao apiParamsDao = new ApiParamsDao(context);
        for (Map.Entry<String, String> entry : values.entrySet()) {
            ApiParams param = new ApiParams();
            param.setApiId(api.getId());
            param.setName(entry.getKey());
            param.setValue(entry.getValue());
            apiParamsDao.insert(param);
        }
        BaasLogger.logVerbose(context, "report kept: " + key);
    }
}
