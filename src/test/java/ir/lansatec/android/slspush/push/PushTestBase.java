package ir.lansatec.android.slspush.push;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import ir.lansatec.android.slspush.Models.BaseNotificationModel;
import ir.lansatec.android.slspush.Models.PushButton;
import ir.lansatec.android.slspush.Models.PushModel;
import ir.lansatec.android.slspush.NotificationHelper;
import ir.lansatec.android.slspush.PushDispatcher;
import ir.lansatec.android.slspush.Service.GcmIntentService;
import ir.lansatec.android.slspush.Service.LocationAlarmScheduler;
import ir.lansatec.android.slspush.Utils.PrefsStore;
import ir.lansatec.android.slspush.network.ApiEndpoints;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The stand-in server on loopback as the only mirror; GCM intents run as Android runs them. */
public abstract class PushTestBase {
    final Application app = RuntimeEnvironment.getApplication();
    StandInServer server;

    @Before
    public void startServer() throws Exception {
        // The SDK caches these statics from the first context; each test has a new application.
        clear(PrefsStore.class, "instance", "legacyInstance");
        clear(NotificationHelper.class, "notificationManager");
        clear(LocationAlarmScheduler.class, "pendingIntent", "intent", "alarmManager");
        clear(PushDispatcher.class, "pendingInit");
        server = new StandInServer();
        server.start();
        PrefsStore.setMirrorAddresses(app, new String[]{server.url()});
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static void clear(Class<?> owner, String... names) throws Exception {
        for (String name : names) {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    static boolean waitFor(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return done.getAsBoolean();
    }

    /** Delivers what was broadcast and runs each GcmIntentService start; returns the other starts. */
    List<Intent> runStartedServices() {
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> others = new ArrayList<>();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (started.getComponent().getClassName().equals(GcmIntentService.class.getName()))
                Robolectric.buildIntentService(GcmIntentService.class, started).create().handleIntent();
            else
                others.add(started);
        }
        return others;
    }

    /** GCM delivers a push: the RECEIVE broadcast with the push as "message". */
    void receive(PushModel push) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName());
        app.sendBroadcast(intent.putExtra("message", new Gson().toJson(push)));
        runStartedServices();
    }

    static PushModel push(long requestId, int type, String title, PushButton... buttons) {
        BaseNotificationModel message = new BaseNotificationModel();
        message.setSmallTitle(title);
        message.setSmallText(title + " text");
        message.setNotifId((int) requestId * 10);
        message.setAction(2);
        message.setExtra("http://127.0.0.1/" + requestId);
        message.setButtons(buttons);
        PushModel push = new PushModel();
        push.setRequestId(requestId);
        push.setType(type);
        push.setMessage(message);
        return push;
    }

    static PushButton button(int id, String title, int action, String extra) {
        PushButton button = new PushButton();
        button.setId(id);
        button.setTitle(title);
        button.setAction(action);
        button.setExtra(extra);
        return button;
    }

    Notification notification(int notifId) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(notifId);
    }

    /** The status reports the server received, as "RequestId:Status". */
    List<String> statusReports() {
        List<String> out = new ArrayList<>();
        for (String[] report : new ArrayList<>(server.reports())) {
            if (report[0].equals(ApiEndpoints.sendStatusPath)) {
                JsonObject body = JsonParser.parseString(report[1]).getAsJsonObject();
                out.add(body.get("RequestId").getAsLong() + ":" + body.get("Status").getAsInt());
            }
        }
        return out;
    }

    static String closedUrl() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    void registered(String token) {
        PrefsStore.setToken(app, token);
        PrefsStore.setRegistrationDone(app, true);
    }
}
