/*
 * Starts a StandInServer, makes it the only mirror in PrefsStore, and launches Main with
 * ACTION_MAIN. It then pumps the main looper, running each queued GcmIntentService or BaasService
 * by hand, until the MONO log tag gets an entry or 10 seconds pass. It then prints the visible
 * texts of Main and of any showing dialog, the MONO log lines, and the stored token and
 * registration flag.
 */
package com.lansalia.joshsorat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.lansatec.android.slspush.Service.BaasService;
import ir.lansatec.android.slspush.Service.GcmIntentService;
import ir.lansatec.android.slspush.Utils.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

/**
 * The app's start (README): Main launched as the launcher launches it, with the stand-in server on
 * loopback as the only mirror; what Main starts runs, then the main screen and Mono.init's report
 * are printed. Not a test: run it by name, mvn -B -q test -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer server = new StandInServer();
        server.start();
        // The mirror must be set before Main is built so that the first requests go to this
        // server.
        PrefsStore.setMirrorAddresses(app, new String[]{server.url()});
        Main main = Robolectric.buildActivity(Main.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // Sleeping 10 ms per pass lets the server's threads answer between looper runs. The loop
        // stops at the first MONO log line or at the deadline, whichever comes first.
        for (long end = System.currentTimeMillis() + 10000; ShadowLog.getLogsForTag("MONO").isEmpty() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            // Robolectric only records started services. This drains that queue each pass, handles
            // intents for GcmIntentService, only creates BaasService, and skips other services.
            for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
                if (started.getComponent().getClassName().equals(GcmIntentService.class.getName()))
                    Robolectric.buildIntentService(GcmIntentService.class, started).create().handleIntent();
                else if (started.getComponent().getClassName().equals(BaasService.class.getName()))
                    Robolectric.buildService(BaasService.class, started).create();
            }
        }
        System.out.println("== Main (" + server.url() + " as the mirror)");
        print(main.findViewById(android.R.id.content), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No dialog may have been shown at all, so the null check comes first.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== buy dialog over it");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        System.out.println("== Mono.init");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MONO"))
            System.out.println("  " + item.msg);
        System.out.println("  token: " + PrefsStore.getToken(app) + ", registration done: " + PrefsStore.isRegistrationDone(app));
        server.stop();
    }

    /**
     * Walks the view tree depth first and prints the text of each shown TextView (buttons
     * included) at the same indent.
     */
    private static void print(View view, String indent) {
        if (view instanceof TextView && view.isShown())
            System.out.println(indent + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), indent);
    }
}
