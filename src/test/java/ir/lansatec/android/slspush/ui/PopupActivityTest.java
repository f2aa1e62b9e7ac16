package ir.lansatec.android.slspush.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;

import ir.lansatec.android.slspush.Models.BaseNotificationModel;
import ir.lansatec.android.slspush.Models.ExtraModel;
import ir.lansatec.android.slspush.Models.PollModel;
import ir.lansatec.android.slspush.Models.PollOption;
import ir.lansatec.android.slspush.Models.PushButton;
import ir.lansatec.android.slspush.R;
import ir.lansatec.android.slspush.Utils.PrefsStore;
import ir.lansatec.android.slspush.network.ApiEndpoints;
import ir.lansatec.android.slspush.tags.TagModel;
import ir.lansatec.android.slspush.views.PollAdapter;
import ir.lansatec.android.slspush.views.PollGridView;
import ir.lansatec.android.slspush.views.PopupActivity;
import ir.lansatec.android.slspush.views.VideoActivity;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import standin.StandInServer;

/** P4: the popup as BaasReceiver opens it, against the stand-in server on loopback. */
@RunWith(RobolectricTestRunner.class)
public class PopupActivityTest {

    private final Context ctx = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        server.start();
        PrefsStore.setMirrorAddresses(ctx, new String[]{server.url()});
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private PopupActivity open(int type, long ri, BaseNotificationModel model) {
        // the extras NotificationHelper puts on the notification's intent
        Intent intent = new Intent(ctx, PopupActivity.class)
                .putExtra("SLS_EXTRA_PUSH_MESSAGE", new Gson().toJson(model))
                .putExtra("SLS_EXTRA_PUSH_RI", ri)
                .putExtra("SLS_EXTRA_PUSH_TYPE", type);
        return Robolectric.buildActivity(PopupActivity.class, intent).setup().get();
    }

    private static BaseNotificationModel push(String title, String text, String bigText) {
        BaseNotificationModel m = new BaseNotificationModel();
        m.setSmallTitle(title);
        m.setSmallText(text);
        m.setBigText(bigText);
        return m;
    }

    private String[] report(String path, String... parts) {
        synchronized (server) {
            return find(path, parts);
        }
    }

    private String[] find(String path, String... parts) {
        for (String[] r : server.reports()) {
            boolean all = r[0].endsWith(path);
            for (String p : parts) {
                all &= r[1].contains(p);
            }
            if (all) return r;
        }
        return null;
    }

    private static String text(LinearLayout l, int i) {
        return ((TextView) l.getChildAt(i)).getText().toString();
    }

    private static String extra(Object content) {
        ExtraModel e = new ExtraModel();
        e.setExtra(new Gson().toJson(content));
        return new Gson().toJson(e);
    }

    @Test
    public void type385ShowsItsOwnTextsAndReportsTheOpening() throws Exception {
        PopupActivity a = open(385, 7, push("Title", "small", "big"));
        assertEquals("Title", ((TextView) a.findViewById(R.id.ttv_title)).getText().toString());
        LinearLayout content = a.findViewById(R.id.ll_content_container);
        assertEquals(2, content.getChildCount());
        assertEquals("small", text(content, 0));
        assertEquals("big", text(content, 1));
        waitFor(() -> report(ApiEndpoints.sendStatusPath, "\"RequestId\":7") != null);
    }

    @Test
    public void type384DrawsTheServersRowsAndAVideoRowOpensVideoActivity() throws Exception {
        server.setExtraData(8, extra(Arrays.asList(new TagModel(1, "", "", "hello <b>row</b>"),
                new TagModel(2, "", server.url() + "pic.png", ""),
                new TagModel(3, "http://127.0.0.1:1/v.mp4", "", ""),
                new TagModel(5, "", "", "ad text"))));
        BaseNotificationModel m = push("News", null, null);
        PushButton b = new PushButton();
        b.setTitle("Open");
        m.setButtons(new PushButton[]{b});
        PopupActivity a = open(384, 8, m);
        LinearLayout content = a.findViewById(R.id.ll_content_container);
        waitFor(() -> content.getChildCount() == 4);
        assertEquals("hello row", text(content, 0));
        assertNotNull(content.getChildAt(1).findViewById(R.id.img));
        assertEquals(View.VISIBLE, content.getChildAt(2).findViewById(R.id.playBtn).getVisibility());
        assertEquals("ad text", ((TextView) content.getChildAt(3).findViewById(R.id.text)).getText().toString());
        LinearLayout buttons = a.findViewById(R.id.ll_btn_container);
        assertEquals("Open", text(buttons, 0));

        content.getChildAt(2).performClick();
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        VideoActivity v = Robolectric.buildActivity(VideoActivity.class, video).setup().get();
        ShadowVideoView player = shadowOf((VideoView) ((ViewGroup) v.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("http://127.0.0.1:1/v.mp4", player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    private static PollModel poll(int id, int type, int... optionIds) {
        PollModel p = new PollModel();
        p.setId(id);
        p.setType(type);
        p.setText("Which?");
        PollOption[] options = new PollOption[optionIds.length];
        for (int i = 0; i < optionIds.length; i++) {
            options[i] = new PollOption();
            options[i].setOptionId(optionIds[i]);
            options[i].setTitle("option " + optionIds[i]);
        }
        p.setPollOptions(Arrays.asList(options));
        return p;
    }

    @Test
    public void singleChoicePollSendsThePickedOption() throws Exception {
        server.setExtraData(9, extra(poll(5, 851, 11, 12)));
        PopupActivity a = open(386, 9, push("t", "s", null));
        LinearLayout content = a.findViewById(R.id.ll_content_container);
        waitFor(() -> content.getChildCount() == 2);
        assertEquals("Which?", text(content, 0));
        PollGridView grid = (PollGridView) content.getChildAt(1);
        assertEquals(1, grid.getNumColumns());
        PollAdapter adapter = (PollAdapter) grid.getAdapter();
        assertEquals(2, adapter.getCount());
        LinearLayout buttons = a.findViewById(R.id.ll_btn_container);
        View send = buttons.getChildAt(1);
        assertEquals(a.getString(R.string.ir_baas_sdk_send), ((TextView) send).getText().toString());

        send.performClick();
        assertEquals(a.getString(R.string.ir_baas_sdk_chooseOneOption), ShadowToast.getTextOfLatestToast());

        View row = grid.getChildAt(1);
        assertEquals(12, row.getTag());
        row.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PollAdapter.SCALE_DURATION * 3));
        send.performClick();
        assertTrue(a.isFinishing());
        waitFor(() -> report(ApiEndpoints.updatePushResultPath, "\"RequestId\":9", "\"PollId\":5",
                "\"OptionId\":12", "\"Value\":\"1\"") != null);
    }

    @Test
    public void textPollHasOneFieldPerOptionAndAnEmptyAnswerIsRefused() throws Exception {
        server.setExtraData(10, extra(poll(6, 850, 21, 22)));
        PopupActivity a = open(386, 10, push("t", "s", null));
        LinearLayout content = a.findViewById(R.id.ll_content_container);
        waitFor(() -> content.getChildCount() == 2);
        LinearLayout fields = (LinearLayout) content.getChildAt(1);
        assertEquals(2, fields.getChildCount());
        View send = ((LinearLayout) a.findViewById(R.id.ll_btn_container)).getChildAt(1);

        send.performClick();
        assertEquals(a.getString(R.string.ir_baas_sdk_fillOnOption), ShadowToast.getTextOfLatestToast());
        assertTrue(!a.isFinishing());

        EditText second = (EditText) fields.getChildAt(1);
        assertEquals(22, second.getTag());
        second.setText("my answer");
        send.performClick();
        waitFor(() -> report(ApiEndpoints.updatePushResultPath, "\"PollId\":6",
                "{\"OptionId\":21,\"Value\":\"\"}", "{\"OptionId\":22,\"Value\":\"my answer\"}") != null);
    }

    @Test
    public void aFailedLoadShowsRetryAndRetryLoadsAgain() throws Exception {
        int deadPort;
        try (ServerSocket s = new ServerSocket(0)) {
            deadPort = s.getLocalPort();
        }
        PrefsStore.setMirrorAddresses(ctx, new String[]{"http://127.0.0.1:" + deadPort + "/"});
        PopupActivity a = open(384, 11, push("t", null, null));
        View retry = a.findViewById(R.id.retry);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.loading).getVisibility());

        PrefsStore.setMirrorAddresses(ctx, new String[]{server.url()});
        server.setExtraData(11, extra(Arrays.asList(new TagModel(1, "", "", "loaded"))));
        retry.performClick();
        LinearLayout content = a.findViewById(R.id.ll_content_container);
        waitFor(() -> content.getChildCount() == 1);
        assertEquals("loaded", text(content, 0));
        assertEquals(View.GONE, retry.getVisibility());
    }
}
