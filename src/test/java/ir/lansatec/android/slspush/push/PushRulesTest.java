package ir.lansatec.android.slspush.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.TextUtils;

import ir.lansatec.android.slspush.IFinishedInit;
import ir.lansatec.android.slspush.Mono;
import ir.lansatec.android.slspush.Models.UM.ErrorMessage;
import ir.lansatec.android.slspush.MonoPush;
import ir.lansatec.android.slspush.Service.BaasService;
import ir.lansatec.android.slspush.Utils.PrefsStore;
import ir.lansatec.android.slspush.database.ApiDao;
import ir.lansatec.android.slspush.database.ApiParamsDao;
import ir.lansatec.android.slspush.database.ErrorMessageDao;
import ir.lansatec.android.slspush.network.ApiEndpoints;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The branches the push jobs rest on: failed registration, and reports kept while the server is away. */
@RunWith(RobolectricTestRunner.class)
public class PushRulesTest extends PushTestBase {

    @Test
    public void initWithTheServerAwayEndsWithAFailureCode() throws Exception {
        PrefsStore.setMirrorAddresses(app, new String[]{closedUrl()});
        int[] result = {0};
        Mono.init(app, "sender-1", new IFinishedInit() {
            @Override
            public void finishedInit(int resultCode) {
                result[0] = resultCode;
            }
        });
        runStartedServices();
        assertTrue(waitFor(() -> result[0] != 0));
        assertEquals(-1, result[0]);
        assertTrue(TextUtils.isEmpty(PrefsStore.getToken(app)));
        assertFalse(PrefsStore.isRegistrationDone(app));
    }

    @Test
    public void afterMoreThanFiveStartsWithoutATokenTheServiceGetsOne() {
        // With the error messages stored, starts 1 to 6 stop at once; the 7th asks for a token and waits.
        ErrorMessage message = new ErrorMessage();
        message.setErrorCode(101);
        message.setErrorMsg("stored");
        new ErrorMessageDao(app).createOrUpdate(message);
        for (int start = 1; start <= 6; start++)
            assertTrue("start " + start, shadowOf(Robolectric.buildService(BaasService.class).create().get()).isStoppedBySelf());
        assertFalse(shadowOf(Robolectric.buildService(BaasService.class).create().get()).isStoppedBySelf());
        assertTrue(waitFor(() -> !TextUtils.isEmpty(PrefsStore.getToken(app))));
        assertEquals(1, server.count(ApiEndpoints.failedRegisteringPath));
        assertTrue(waitFor(() -> PrefsStore.isRegistrationDone(app)));
    }

    @Test
    public void aValueInTheOlderSettingsFileIsStillRead() {
        app.getSharedPreferences("SETTING", 0).edit().putString("SID", "sender-7").commit();
        assertEquals("sender-7", PrefsStore.getSessionId(app));
    }

    @Test
    public void aReportTheServerDidNotGetIsKeptAndSentByTheNextServiceRun() throws Exception {
        registered("device-9");
        PrefsStore.setMirrorAddresses(app, new String[]{closedUrl()});
        MonoPush.dismissPush(app, 91);
        assertTrue(waitFor(() -> new ApiDao(app).getAll().size() == 1));
        assertEquals(2, new ApiParamsDao(app).getAll().size());
        assertTrue(statusReports().isEmpty());

        PrefsStore.setMirrorAddresses(app, new String[]{server.url()});
        Robolectric.buildService(BaasService.class).create();
        assertTrue(waitFor(() -> new ApiDao(app).getAll().isEmpty()));
        assertEquals(List.of("91:2"), statusReports());
        assertTrue(new ApiParamsDao(app).getAll().isEmpty());
    }
}
