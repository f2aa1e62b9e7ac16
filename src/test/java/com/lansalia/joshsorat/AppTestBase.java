/*
 * Helpers shared by the app tests. reset runs before each test: it points the push SDK at a
 * loopback mirror, empties the EasyTracker, Splash, AppList and Noti_Queue recorders, and clears
 * Main's static SDK handles so each test's Main builds them again. The other helpers launch
 * activities, click and tap like a user, read started intents, find analytics hits, replay SMS
 * reports, and open the preferences and database the app uses.
 */
package com.lansalia.joshsorat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;

import com.appgostaran.list.AppList;
import com.appgostaran.noti_queue.Noti_Queue;
import com.appgostaran.splash.Splash;
import com.google.analytics.tracking.android.EasyTracker;

import ir.lansatec.android.slspush.Utils.PrefsStore;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Launching and clicking the app's activities as a person does; the push SDK's mirrors on loopback. */
abstract class AppTestBase {
    final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        PrefsStore.setMirrorAddresses(ctx, new String[]{"http://127.0.0.1:9/"});
        EasyTracker.getInstance(ctx).sent.clear();
        EasyTracker.getInstance(ctx).activities.clear();
        Splash.calls.clear();
        AppList.calls.clear();
        Noti_Queue.calls.clear();
        Main.splash = null;
        Main.applist = null;
        Main.noty_queue = null;
    }

    /**
     * setup runs create, start and resume, so the returned Main is showing.
     */
    static Main launchMain() {
        return Robolectric.buildActivity(Main.class).setup().get();
    }

    /**
     * The position extra is the story id, starting at 1.
     */
    static main_matn open(int id) {
        return Robolectric.buildActivity(main_matn.class, new Intent().putExtra("position", id)).setup().get();
    }

    /** A click on a Main menu item: its action runs after the 300 ms delay. */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Menu actions are posted with a delay, so the main looper clock is moved 300 ms ahead to
        // run them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    static void tapRow(ListView lv, int row) {
        // Clicks with a null row view and the row's own id.
        lv.performItemClick(null, row, lv.getItemIdAtPosition(row));
    }

    static void longTapRow(ListView lv, int row) {
        // Calls the list's long-click listener directly. A list without one throws a
        // NullPointerException.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, row, lv.getItemIdAtPosition(row));
    }

    /** The activity that a started, launched as Android would. */
    static <T extends Activity> ActivityController<T> follow(Activity a, Class<T> cls) {
        // Takes the next started intent, checks that it targets cls, and builds that activity from
        // the same intent.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup();
    }

    static int startedStory(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(main_matn.class.getName(), i.getComponent().getClassName());
        // Returns -1 if the intent has no position extra.
        return i.getIntExtra("position", -1);
    }

    /**
     * True if any recorded hit has this category, action and label under the &ec, &ea and &el
     * keys.
     */
    boolean sent(String category, String action, String label) {
        for (Map<String, String> hit : EasyTracker.getInstance(ctx).sent)
            if (category.equals(hit.get("&ec")) && action.equals(hit.get("&ea")) && label.equals(hit.get("&el")))
                return true;
        return false;
    }

    /** The carrier's report on a sent or delivered SMS, with its result code. */
    void report(PendingIntent pi, int resultCode) {
        // Sent as an ordered broadcast so the receiver's result code is resultCode, as in a
        // carrier report. Idling delivers it.
        ctx.sendOrderedBroadcast(shadowOf(pi).getSavedIntent(), null, null, null, resultCode, null, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    SharedPreferences setting() {
        // Mode 0 is private mode, the same file the app keeps its settings in.
        return ctx.getSharedPreferences("setting", 0);
    }

    database db() {
        // useable runs before open; the caller gets an open database and does not close it.
        database db = new database(ctx);
        db.useable();
        db.open();
        return db;
    }
}
