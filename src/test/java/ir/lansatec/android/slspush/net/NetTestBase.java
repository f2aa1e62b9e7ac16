/*
 * Base for network tests. Before each test it starts a StandInServer and makes it the only mirror,
 * and it stops the server after each test. waitFor polls a condition while idling the main looper,
 * where the SDK delivers its answers. call and callUnanswered hand a MonoUser call a listener that
 * stores its result, then wait for it or check that nothing arrived. storeErrorMessages fills the
 * error message table from the server first.
 */
package ir.lansatec.android.slspush.net;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import ir.lansatec.android.slspush.ApiRequestManager;
import ir.lansatec.android.slspush.Models.UM.ErrorMessage;
import ir.lansatec.android.slspush.MonoUserModels.MonoUserListener;
import ir.lansatec.android.slspush.MonoUserModels.MonoUserResult;
import ir.lansatec.android.slspush.ResultCallback;
import ir.lansatec.android.slspush.Utils.PrefsStore;
import ir.lansatec.android.slspush.database.ErrorMessageDao;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** The stand-in server on loopback as the only mirror, and waiting for answers on the main looper. */
public abstract class NetTestBase {
    final Context ctx = RuntimeEnvironment.getApplication();
    StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        server.start();
        PrefsStore.setMirrorAddresses(ctx, new String[]{server.url()});
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static boolean waitFor(BooleanSupplier done, long millis) {
        // Checks every 5 ms. The last check after the loop means a condition that turns true at
        // the deadline still counts.
        for (long end = System.currentTimeMillis() + millis; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return done.getAsBoolean();
    }

    /** Makes a MonoUser call with a listener and returns what the listener got. */
    static MonoUserResult call(Consumer<MonoUserListener> monoUserCall) {
        // A one-element array lets the anonymous listener store a result that the outer method
        // then reads.
        MonoUserResult[] got = new MonoUserResult[1];
        monoUserCall.accept(listener(got));
        // Waits up to 10 seconds; a missing result fails the assertion with its message.
        waitFor(() -> got[0] != null, 10000);
        assertNotNull("the listener got no result", got[0]);
        return got[0];
    }

    /** A call that must return without a request: the listener stays uncalled. */
    static void callUnanswered(Consumer<MonoUserListener> monoUserCall) {
        MonoUserResult[] got = new MonoUserResult[1];
        monoUserCall.accept(listener(got));
        // Waits only 300 ms because no request is expected, and the listener must still have
        // nothing.
        waitFor(() -> got[0] != null, 300);
        assertNull(got[0]);
    }

    private static MonoUserListener listener(MonoUserResult[] got) {
        return new MonoUserListener() {
            @Override
            public void onResult(MonoUserResult monoUserResult) {
                got[0] = monoUserResult;
            }
        };
    }

    /** Stores the server's error messages as BaasService does. */
    void storeErrorMessages() {
        boolean[] done = new boolean[1];
        new ApiRequestManager(ctx, new ResultCallback() {
            @Override
            protected void onResponse(Context context, Object response, int requestId) {
                // The response is taken as an ErrorMessage array, and each item is created or
                // updated, so running this again does not add duplicates.
                for (ErrorMessage item : (ErrorMessage[]) response)
                    new ErrorMessageDao(context).createOrUpdate(item);
                done[0] = true;
            }
        }).umGetAllErrorMessages();
        // Blocks up to 10 seconds for the response to be stored.
        waitFor(() -> done[0], 10000);
    }
}
