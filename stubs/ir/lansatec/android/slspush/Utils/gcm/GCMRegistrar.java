// Stand-in for the GCM client library's GCMRegistrar (com.google.android.gcm): registering makes a
// registration id on the device and hands it to the app as GCM would, a REGISTRATION broadcast.
package ir.lansatec.android.slspush.Utils.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public final class GCMRegistrar {

    static final String INTENT_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String INTENT_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String EXTRA_REGISTRATION_ID = "registration_id";
    private static final String PREFS = "com.google.android.gcm";

    private GCMRegistrar() {
    }

    /**
     * Makes a registration id for the sender ids and broadcasts it to the app's GCM receiver.
     */
    public static void register(Context context, String... senderIds) {
        // The same senders keep the id they were given, as GCM does until the app is updated.
        String senders = TextUtils.join(",", senderIds);
        String registrationId = getRegistrationId(context);
        if (registrationId.isEmpty() || !senders.equals(getPrefs(context).getString("senders", ""))) {
            registrationId = "APA91" + UUID.randomUUID().toString().replace("-", "");
            getPrefs(context).edit().putString("senders", senders).commit();
        }
        Intent intent = new Intent(INTENT_REGISTRATION);
        intent.setPackage(context.getPackageName());
        intent.addCategory(context.getPackageName());
        intent.putExtra(EXTRA_REGISTRATION_ID, registrationId);
        context.sendBroadcast(intent);
    }

    public static String getRegistrationId(Context context) {
        return getPrefs(context).getString(EXTRA_REGISTRATION_ID, "");
    }

    static void setRegistrationId(Context context, String registrationId) {
        getPrefs(context).edit().putString(EXTRA_REGISTRATION_ID, registrationId).commit();
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        getPrefs(context).edit().putBoolean("onServer", flag).commit();
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
