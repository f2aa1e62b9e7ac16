package ir.lansatec.android.slspush.push;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;

import ir.lansatec.android.slspush.IFinishedInit;
import ir.lansatec.android.slspush.Mono;
import ir.lansatec.android.slspush.Service.BaasService;
import ir.lansatec.android.slspush.Service.LocationAlarmScheduler;
import ir.lansatec.android.slspush.Utils.PrefsStore;
import ir.lansatec.android.slspush.Utils.gcm.GCMRegistrar;
import ir.lansatec.android.slspush.database.ErrorMessageDao;
import ir.lansatec.android.slspush.network.ApiEndpoints;
import ir.lansatec.android.slspush.views.PopupActivity;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPowerManager;

/** P1, P2, P3, P5 and P6 through the SDK's services and receivers, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest extends PushTestBase {

    @Test
    public void initRegistersThroughGcmAndEndsWithTheServersToken() {
        int[] result = {0};
        Mono.init(app, "sender-1", new IFinishedInit() {
            @Override
            public void finishedInit(int resultCode) {
                result[0] = resultCode;
            }
        });
        List<Intent> started = runStartedServices();
        assertTrue(waitFor(() -> result[0] != 0));
        assertEquals(1, result[0]);
        assertEquals("sender-1", PrefsStore.getSimId(app));
        assertFalse(GCMRegistrar.getRegistrationId(app).isEmpty());
        assertEquals(GCMRegistrar.getRegistrationId(app), PrefsStore.getRegistrationId(app));
        assertFalse(PrefsStore.getToken(app).isEmpty());
        assertTrue(PrefsStore.isRegistrationDone(app));
        // The background service is started and scheduled on its alarm.
        assertEquals(BaasService.class.getName(), started.get(0).getComponent().getClassName());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(BaasService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aReceivedPushIsShownOnceWithItsTextsAndButtons() {
        registered("device-2");
        receive(push(21, 385, "Hello", button(1, "Visit", 2, "http://127.0.0.1/v"), button(2, "Call", 4, "123")));
        Notification n = notification(210);
        assertNotNull(n);
        assertEquals("Hello", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Hello text", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A push that gives no priority is shown at the default one.
        assertEquals(Notification.PRIORITY_DEFAULT, n.priority);
        assertEquals(2, n.actions.length);
        assertEquals("Visit", n.actions[0].title.toString());
        assertEquals("Call", n.actions[1].title.toString());
        receive(push(22, 384, "Content"));
        assertNotNull(notification(220));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        receive(push(21, 385, "Hello again"));
        assertEquals(0, shadowOf(manager).size());

        // A push without its message still releases the receiver's wake lock.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName()));
        runStartedServices();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void openingActingOnAndDismissingAPushAreReported() throws Exception {
        registered("device-3");
        receive(push(31, 385, "Popup", button(5, "Visit", 2, "http://127.0.0.1/v")));
        receive(push(32, 381, "Link", button(5, "Call", 4, "123")));
        Notification popup = notification(310);
        Notification link = notification(320);

        tap(popup.contentIntent);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PopupActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(31L, opened.getLongExtra("SLS_EXTRA_PUSH_RI", 0));
        assertEquals(385, opened.getIntExtra("SLS_EXTRA_PUSH_TYPE", 0));
        assertTrue(opened.getStringExtra("SLS_EXTRA_PUSH_MESSAGE").contains("Popup"));

        tap(link.contentIntent);
        assertEquals(Uri.parse("http://127.0.0.1/32"), shadowOf(app).getNextStartedActivity().getData());

        tap(popup.actions[0].actionIntent);
        Intent visit = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, visit.getAction());
        assertEquals(Uri.parse("http://127.0.0.1/v"), visit.getData());

        tap(link.deleteIntent);
        assertTrue(waitFor(() -> statusReports().size() == 3));
        List<String> reports = statusReports();
        Collections.sort(reports);
        assertEquals(List.of("31:1", "32:1", "32:2"), reports);
    }

    private static void tap(PendingIntent pendingIntent) throws Exception {
        pendingIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aServiceRunStoresErrorMessagesAndConfigAndShowsAWaitingPush() {
        registered("device-4");
        server.queuePush("device-4", push(41, 385, "Waiting"));
        server.config.addProperty("SyncInterval", 600000);
        server.config.addProperty("Timeout", 120000);
        BaasService service = Robolectric.buildService(BaasService.class).create().get();
        assertTrue(waitFor(() -> notification(410) != null));
        assertEquals("Waiting", notification(410).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(waitFor(() -> PrefsStore.getSyncInterval(app) == 600000));
        assertEquals(120000, PrefsStore.getStoTimeout(app));
        assertArrayEquals(new String[]{server.url()}, PrefsStore.getMirrorAddresses(app));
        assertFalse(new ErrorMessageDao(app).getAll().isEmpty());
        // The watchdog lets the service run while its requests are answered.
        assertFalse(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void theLocationAlarmStoresAndSendsTheLastLocation() throws Exception {
        registered("device-5");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(35.7);
        location.setLongitude(51.4);
        location.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);

        LocationAlarmScheduler.startAlarm(app);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        tap(alarm.operation);

        assertEquals(35.7f, PrefsStore.getLatitude(app), 0.0001f);
        assertEquals(51.4f, PrefsStore.getLongitude(app), 0.0001f);
        assertTrue(waitFor(() -> server.count(ApiEndpoints.sendLocationPath) == 1));
        String body = server.reports().get(0)[1];
        assertTrue(body, body.contains("35.7") && body.contains("51.4"));
    }
}
