/*
 * Keeps the SDK's persistent settings in two private SharedPreferences files, a primary one and an
 * older one reached through getLegacyInstance, each behind a lazily built static instance. Public
 * static getters and setters take a Context, reach the primary instance and go through typed
 * private helpers that write with a shared Editor and commit at once. Many getters first check
 * whether the primary file holds an empty or default value. If it does, they copy the same key
 * from the older file into the primary file before reading it back, so old values move over on
 * first read. Interval getters replace a stored value below 1 with a fixed default.
 */
package ir.lansatec.android.slspush.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

public class PrefsStore {
    /**
     * One Editor per store is reused by every put, so any pending edit on it, including a clear,
     * goes out with the next commit.
     */
    public SharedPreferences.Editor editor;
    /**
     * Each singleton is built by the first call, using whatever Context that call passes; Contexts
     * passed later are not used to open the file.
     */
    private static PrefsStore instance;
    private static PrefsStore legacyInstance;
    private SharedPreferences prefs;

    /**
     * Name of the primary file; settingsFileName below is the older file whose values the getters
     * copy forward.
     */
    private static final String settingsFileFullName = "ir.lansatec.android.slspush.SETTING";
    private static final String settingsFileName = "SETTING";
    private static final String registrationIdKey = "RGI";
    private static final String appVersionKey = "AVR";
    private static final String sessionIdKey = "SID";
    private static final String tokenKey = "TN";
    private static final String firstUseKey = "FUS";
    private static final String latitudeKey = "LT";
    private static final String longitudeKey = "LN";
    private static final String lastSyncTimeKey = "LSLT";
    private static final String lastMatchTimeKey = "LGMAT";
    private static final String lastCheckTimeKey = "LGCT";
    private static final String lgpktKey = "LGPKT";
    private static final String lastPollTimeKey = "LPT";
    private static final String simIdKey = "SI";
    private static final String mirrorAddressesKey = "MA";
    private static final String backgroundSendIntervalKey = "BSI";
    private static final String pollIntervalKey = "PI";
    private static final String syncIntervalKey = "SLI";
    private static final String groupPackIntervalKey = "GRPKI";
    private static final String gmaIntervalKey = "GMAI";
    private static final String gscIntervalKey = "GSCI";
    private static final String wtfPeriodKey = "WTFPR";
    private static final String lastTrackResetKey = "LTRS";
    private static final String pvrkmKey = "PVRKM";
    private static final String pvrkeKey = "PVRKE";
    private static final String asksKey = "ASKS";
    private static final String askpKey = "ASKP";
    private static final String ccsKey = "CCS";
    private static final String purkmKey = "PURKM";
    private static final String purkeKey = "PURKE";
    private static final String registrationDoneKey = "ARDD";
    private static final String lastTrackTimeKey = "LTFG";
    private static final String stoKey = "STO";
    private static final String muiKey = "MUI";
    private static final String ucsKey = "UCS";

    /**
     * MODE_PRIVATE limits the file to this app. The Editor is taken once here and kept for the
     * store's lifetime.
     */
    private PrefsStore(Context context, String fileName) {
        prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    private static PrefsStore getLegacyInstance(Context context) {
        if (legacyInstance == null) {
            legacyInstance = new PrefsStore(context, settingsFileName);
        }
        return legacyInstance;
    }

    private static PrefsStore getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsStore(context, settingsFileFullName);
        }
        return instance;
    }

    /**
     * Always clears the primary store's editor, whichever instance this is called on. Editor.clear
     * only takes effect at the next commit, which comes from the next put on the primary store.
     * Android applies the clear before the other edits in that commit, so the value from that put
     * survives. If the primary instance was never built, the NullPointerException is caught and
     * nothing happens.
     */
    public void clearAll() {
        try {
            PrefsStore.instance.editor.clear();
        } catch (Exception e) {
        }
    }

    private boolean getBooleanPref(String k, boolean def) {
        return prefs.getBoolean(k, def);
    }

    /**
     * commit writes to disk before returning, on the calling thread, so every put blocks until the
     * file is written.
     */
    private void putBooleanPref(String k, boolean v) {
        editor.putBoolean(k, v);
        editor.commit();
    }

    /**
     * Returns null for an absent key, so TextUtils.isEmpty in the getters treats an absent key and
     * "" the same way.
     */
    private String getStringPref(String k) {
        return prefs.getString(k, null);
    }

    /**
     * Passing null has the same effect as removing the key, per Editor.putString. The fallback
     * getters can therefore write null back when neither file has the key.
     */
    private void putStringPref(String k, String v) {
        editor.putString(k, v);
        editor.commit();
    }

    /**
     * An absent int key reads as 0, which the int getters treat as "not set".
     */
    private int getIntPref(String k) {
        return prefs.getInt(k, 0);
    }

    private void putIntPref(String k, int v) {
        editor.putInt(k, v);
        editor.commit();
    }

    private Long getLongPref(String k) {
        return prefs.getLong(k, 0);
    }

    /**
     * Used where 0 cannot mark an unset value; getMui passes -1.
     */
    private Long getLongPrefOrDefault(String k, long def) {
        return prefs.getLong(k, def);
    }

    private void putLongPref(String k, Long v) {
        editor.putLong(k, v);
        editor.commit();
    }

    private float getFloatPref(String k) {
        return prefs.getFloat(k, 0);
    }

    private void putFloatPref(String k, float v) {
        editor.putFloat(k, v);
        editor.commit();
    }

    public static void setRegistrationId(Context context, String registrationId) {
        PrefsStore.getInstance(context).putStringPref(registrationIdKey, registrationId);
    }

    /**
     * Fallback pattern: an empty primary value is replaced by the legacy value and then read
     * again. Example: the primary file lacks the key and the legacy file holds "abc", so "abc" is
     * written to the primary file and returned, and later calls read it directly from there.
     */
    public static String getRegistrationId(Context context) {
        if (TextUtils.isEmpty(PrefsStore.getInstance(context).getStringPref(registrationIdKey))) {
            PrefsStore.getInstance(context).putStringPref(registrationIdKey,
                    PrefsStore.getLegacyInstance(context).getStringPref(registrationIdKey));
        }
        return PrefsStore.getInstance(context).getStringPref(registrationIdKey);
    }

    public static void setAppVersion(Context context, int appVersion) {
        PrefsStore.getInstance(context).putIntPref(appVersionKey, appVersion);
    }

    /**
     * For ints, a stored 0 counts as unset, so a stored 0 sends every call to the legacy file
     * again.
     */
    public static int getAppVersion(Context context) {
        if (PrefsStore.getInstance(context).getIntPref(appVersionKey) == 0) {
            PrefsStore.getInstance(context).putIntPref(appVersionKey,
                    PrefsStore.getLegacyInstance(context).getIntPref(appVersionKey));
        }
        return PrefsStore.getInstance(context).getIntPref(appVersionKey);
    }

    public static void setSessionId(Context context, String sessionId) {
        PrefsStore.getInstance(context).putStringPref(sessionIdKey, sessionId);
    }

    public static String getSessionId(Context context) {
        if (TextUtils.isEmpty(PrefsStore.getInstance(context).getStringPref(sessionIdKey))) {
            PrefsStore.getInstance(context).putStringPref(sessionIdKey,
                    PrefsStore.getLegacyInstance(context).getStringPref(sessionIdKey));
        }
        return PrefsStore.getInstance(context).getStringPref(sessionIdKey);
    }

    public static void setToken(Context context, String token) {
        PrefsStore.getInstance(context).putStringPref(tokenKey, token);
    }

    public static String getToken(Context context) {
        if (TextUtils.isEmpty(PrefsStore.getInstance(context).getStringPref(tokenKey))) {
            PrefsStore.getInstance(context).putStringPref(tokenKey,
                    PrefsStore.getLegacyInstance(context).getStringPref(tokenKey));
        }
        return PrefsStore.getInstance(context).getStringPref(tokenKey);
    }

    public static void setFirstUse(Context context, boolean firstUse) {
        PrefsStore.getInstance(context).putBooleanPref(firstUseKey, firstUse);
    }

    /**
     * An absent key defaults to true. While the primary value is true, the legacy value is copied
     * in, so a false in the legacy file wins: primary absent and legacy false returns false and
     * stores false. Once the primary file holds false, the legacy file is no longer read.
     */
    public static boolean isFirstUse(Context context) {
        if (PrefsStore.getInstance(context).getBooleanPref(firstUseKey, true)) {
            PrefsStore.getInstance(context).putBooleanPref(firstUseKey,
                    PrefsStore.getLegacyInstance(context).getBooleanPref(firstUseKey, true));
        }
        return PrefsStore.getInstance(context).getBooleanPref(firstUseKey, true);
    }

    /**
     * This getter has no legacy fallback; an absent key reads as false.
     */
    public static boolean isRegistrationDone(Context context) {
        return PrefsStore.getInstance(context).getBooleanPref(registrationDoneKey, false);
    }

    public static void setRegistrationDone(Context context, boolean done) {
        PrefsStore.getInstance(context).putBooleanPref(registrationDoneKey, done);
    }

    public static void setLatitude(Context context, float latitude) {
        PrefsStore.getInstance(context).putFloatPref(latitudeKey, latitude);
    }

    /**
     * A stored latitude of 0.0 counts as unset, so a real zero triggers the legacy copy on every
     * call. getLongitude follows the same rule.
     */
    public static float getLatitude(Context context) {
        if (PrefsStore.getInstance(context).getFloatPref(latitudeKey) == 0) {
            PrefsStore.getInstance(context).putFloatPref(latitudeKey,
                    PrefsStore.getLegacyInstance(context).getFloatPref(latitudeKey));
        }
        return PrefsStore.getInstance(context).getFloatPref(latitudeKey);
    }

    public static void setLongitude(Context context, float longitude) {
        PrefsStore.getInstance(context).putFloatPref(longitudeKey, longitude);
    }

    public static float getLongitude(Context context) {
        if (PrefsStore.getInstance(context).getFloatPref(longitudeKey) == 0) {
            PrefsStore.getInstance(context).putFloatPref(longitudeKey,
                    PrefsStore.getLegacyInstance(context).getFloatPref(longitudeKey));
        }
        return PrefsStore.getInstance(context).getFloatPref(longitudeKey);
    }

    public static void setSimId(Context context, String simId) {
        PrefsStore.getInstance(context).putStringPref(simIdKey, simId);
    }

    public static String getSimId(Context context) {
        if (TextUtils.isEmpty(PrefsStore.getInstance(context).getStringPref(simIdKey))) {
            PrefsStore.getInstance(context).putStringPref(simIdKey,
                    PrefsStore.getLegacyInstance(context).getStringPref(simIdKey));
        }
        return PrefsStore.getInstance(context).getStringPref(simIdKey);
    }

    /**
     * Stored as a JSON array string. When the key is absent or empty, two default addresses are
     * saved first and then read back.
     */
    public static String[] getMirrorAddresses(Context context) {
        String json = PrefsStore.getInstance(context).getStringPref(mirrorAddressesKey);
        if (TextUtils.isEmpty(json)) {
            setMirrorAddresses(context, new String[]
                    {
                            "https://smwa.push-service.example/",
                            "http://mwa.push-service.example/"
                    }
            );
            json = PrefsStore.getInstance(context).getStringPref(mirrorAddressesKey);
        }
        String[] retVal = new Gson().fromJson(json, String[].class);
        BaasLogger.logVerbose(context, "adss;:s " + retVal.length);
        return retVal;
    }

    /**
     * Gson turns the array into JSON text, for example ["a","b"], which getMirrorAddresses parses
     * back into a String[].
     */
    public static void setMirrorAddresses(Context context, String[] mirrorAddresses) {
        String json = new Gson().toJson(mirrorAddresses);
        BaasLogger.logVerbose(context, "adss;: " + json);
        PrefsStore.getInstance(context).putStringPref(mirrorAddressesKey, json);
    }

    /**
     * Long timestamps use 0 as unset, like the other fallback getters. The unit is whatever the
     * setter was given.
     */
    public static long getLastSyncTime(Context context) {
        if (PrefsStore.getInstance(context).getLongPref(lastSyncTimeKey) == 0) {
            PrefsStore.getInstance(context).putLongPref(lastSyncTimeKey,
                    PrefsStore.getLegacyInstance(context).getLongPref(lastSyncTimeKey));
        }
        return PrefsStore.getInstance(context).getLongPref(lastSyncTimeKey);
    }

    public static void setLastSyncTime(Context context, long timestamp) {
        PrefsStore.getInstance(context).putLongPref(lastSyncTimeKey, timestamp);
    }

    public static long getLastMatchTime(Context context) {
        if (PrefsStore.getInstance(context).getLongPref(lastMatchTimeKey) == 0) {
            PrefsStore.getInstance(context).putLongPref(lastMatchTimeKey,
                    PrefsStore.getLegacyInstance(context).getLongPref(lastMatchTimeKey));
        }
        return PrefsStore.getInstance(context).getLongPref(lastMatchTimeKey);
    }

    public static void setLastMatchTime(Context context, long timestamp) {
        PrefsStore.getInstance(context).putLongPref(lastMatchTimeKey, timestamp);
    }

    public static void setLastCheckTime(Context context, long timestamp) {
        PrefsStore.getInstance(context).putLongPref(lastCheckTimeKey, timestamp);
    }

    public static long getLastCheckTime(Context context) {
        if (PrefsStore.getInstance(context).getLongPref(lastCheckTimeKey) == 0) {
            PrefsStore.getInstance(context).putLongPref(lastCheckTimeKey,
                    PrefsStore.getLegacyInstance(context).getLongPref(lastCheckTimeKey));
        }
        return PrefsStore.getInstance(context).getLongPref(lastCheckTimeKey);
    }

    public static long getLastPollTime(Context context) {
        if (PrefsStore.getInstance(context).getLongPref(lastPollTimeKey) == 0) {
            PrefsStore.getInstance(context).putLongPref(lastPollTimeKey,
                    PrefsStore.getLegacyInstance(context).getLongPref(lastPollTimeKey));
        }
        return PrefsStore.getInstance(context).getLongPref(lastPollTimeKey);
    }

    public static void setLastPollTime(Context context, long timestamp) {
        PrefsStore.getInstance(context).putLongPref(lastPollTimeKey, timestamp);
    }

    /**
     * Track time and track reset have no legacy fallback and return 0 when absent.
     */
    public static long getLastTrackTime(Context context) {
        return PrefsStore.getInstance(context).getLongPref(lastTrackTimeKey);
    }

    public static void setLastTrackTime(Context context, long timestamp) {
        PrefsStore.getInstance(context).putLongPref(lastTrackTimeKey, timestamp);
    }

    public static void setLastTrackReset(Context context, long timestamp) {
        PrefsStore.getInstance(context).putLongPref(lastTrackResetKey, timestamp);
    }

    public static long getLastTrackReset(Context context) {
        return PrefsStore.getInstance(context).getLongPref(lastTrackResetKey);
    }

    public static void setBackgroundSendInterval(Context context, long interval) {
        PrefsStore.getInstance(context).putLongPref(backgroundSendIntervalKey, interval);
    }

    /**
     * A stored value below 1, including the 0 read for an absent key, falls back to 15 * 60 * 1000
     * = 900000. getPollInterval uses the same default.
     */
    public static long getBackgroundSendInterval(Context context) {
        long interval = PrefsStore.getInstance(context).getLongPref(backgroundSendIntervalKey);
        return interval < 1 ? (15 * 60 * 1000) : interval;
    }

    public static void setPollInterval(Context context, long interval) {
        PrefsStore.getInstance(context).putLongPref(pollIntervalKey, interval);
    }

    public static long getPollInterval(Context context) {
        long interval = PrefsStore.getInstance(context).getLongPref(pollIntervalKey);
        return interval < 1 ? (15 * 60 * 1000) : interval;
    }

    public static void setSyncInterval(Context context, long interval) {
        PrefsStore.getInstance(context).putLongPref(syncIntervalKey, interval);
    }

    /**
     * The default is 5 * 60 * 1000 = 300000 when the stored value is below 1.
     */
    public static long getSyncInterval(Context context) {
        long interval = PrefsStore.getInstance(context).getLongPref(syncIntervalKey);
        return interval < 1 ? (5 * 60 * 1000) : interval;
    }

    public static void setGroupPackInterval(Context context, long interval) {
        PrefsStore.getInstance(context).putLongPref(groupPackIntervalKey, interval);
    }

    /**
     * 24 * 60 * 60 * 1000 = 86400000 is computed in int and fits under Integer.MAX_VALUE
     * (2147483647) before it widens to long. The Gma and Gsc getters use the same default.
     */
    public static long getGroupPackInterval(Context context) {
        long interval = PrefsStore.getInstance(context).getLongPref(groupPackIntervalKey);
        return interval < 1 ? (24 * 60 * 60 * 1000) : interval;
    }

    public static void setGmaInterval(Context context, long interval) {
        PrefsStore.getInstance(context).putLongPref(gmaIntervalKey, interval);
    }

    public static long getGmaInterval(Context context) {
        long interval = PrefsStore.getInstance(context).getLongPref(gmaIntervalKey);
        return interval < 1 ? (24 * 60 * 60 * 1000) : interval;
    }

    public static void setGscInterval(Context context, long interval) {
        PrefsStore.getInstance(context).putLongPref(gscIntervalKey, interval);
    }

    public static long getGscInterval(Context context) {
        long interval = PrefsStore.getInstance(context).getLongPref(gscIntervalKey);
        return interval < 1 ? (24 * 60 * 60 * 1000) : interval;
    }

    /**
     * The default is 60 * 1 = 60, on a different scale from the interval defaults above.
     */
    public static long getWtfPeriod(Context context) {
        long period = PrefsStore.getInstance(context).getLongPref(wtfPeriodKey);
        return period < 1 ? (60 * 1) : period;
    }

    public static void setWtfPeriod(Context context, long period) {
        PrefsStore.getInstance(context).putLongPref(wtfPeriodKey, period);
    }

    /**
     * An absent or non-positive value gives 10 * 60 * 1000 = 600000, and the result is logged on
     * every read.
     */
    public static long getStoTimeout(Context context) {
        long timeout = PrefsStore.getInstance(context).getLongPref(stoKey);
        if (timeout < 1) {
            timeout = 10 * 60 * 1000;
        }
        BaasLogger.logVerbose(context, "stoo1: " + timeout);
        return timeout;
    }

    public static void setStoTimeout(Context context, long timeout) {
        PrefsStore.getInstance(context).putLongPref(stoKey, timeout);
        BaasLogger.logVerbose(context, "stoo2: " + timeout);
    }

    /**
     * Returns the value before the increment, so the first call returns 0.
     */
    public static int nextCcsCounter(Context context) {
        // The stored int wraps at its limit: a stored 2147483647 is returned and -2147483648 is
        // saved in its place.
        int ccsCurrent = PrefsStore.getInstance(context).getIntPref(ccsKey);
        PrefsStore.getInstance(context).putIntPref(ccsKey,
                ccsCurrent + 1);
        return ccsCurrent;
    }

    public static long getMui(Context context) {
        // An unset key reads as -1, not 0.
        return PrefsStore.getInstance(context).getLongPrefOrDefault(muiKey, -1);
    }

    public static void setMui(Context context, long mui) {
        // Only positive ids are stored. Passing 0 or a negative value keeps the old id, so this
        // setter cannot return the key to -1.
        if(mui>0)
            PrefsStore.getInstance(context).putLongPref(muiKey, mui);
    }

    public static String getUcs(Context context){
        return PrefsStore.getInstance(context).getStringPref(ucsKey);
    }

    public static void setUcs(Context context,String ucs){
        // Null is ignored rather than removing the key; an empty string is still stored.
        if(ucs != null)
            PrefsStore.getInstance(context).putStringPref(ucsKey, ucs);
    }
}
