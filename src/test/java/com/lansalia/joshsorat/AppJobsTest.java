/*
 * Drives the reading app through one user job per test under Robolectric: the menu at launch,
 * buying by SMS, the story list, reading and sharing a story, search, favourites, settings, the
 * about dialog, promotion and exit, and analytics. Each test builds its activities through
 * AppTestBase, whose reset clears the analytics and SDK call recorders before each test. Results
 * are read back through shadows, the "setting" preferences and the database. Menu actions run only
 * after click advances the main looper 300 ms. follow and startedStory consume the next started
 * intent, so each started activity can be checked only once and in the order it was started.
 */
package com.lansalia.joshsorat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.appgostaran.list.AppList;
import com.appgostaran.splash.Splash;
import com.google.analytics.tracking.android.EasyTracker;

import ir.lansatec.android.slspush.Utils.PrefsStore;

import java.io.File;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** The app's jobs, one test each. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest extends AppTestBase {

    @Test
    public void launchShowsMenuWithFontsBookAndPushInit() {
        Main m = launchMain();
        // Each of the seven menu items must be on screen right after launch.
        for (int id : new int[]{R.id.layout_main_season, R.id.layout_main_fav, R.id.layout_main_resource,
                R.id.layout_main_search, R.id.layout_main_setting, R.id.layout_main_promotion, R.id.layout_main_exit})
            assertTrue(m.findViewById(id).isShown());
        assertSame(Main.font_main, ((TextView) m.findViewById(R.id.main_text_season)).getTypeface());
        // The reading font must be loaded and must be a different object from the menu font.
        assertTrue(Main.font != null && Main.font != Main.font_main);
        // The book holds five stories, and the first one's name is checked against the bundled
        // data.
        assertEquals(5, Main.book.size());
        assertEquals("جوش صورت چیست", Main.book.get(0).name);
        // Launch must have stored the push SIM id from the pushSID resource.
        assertEquals(m.getString(R.string.pushSID), PrefsStore.getSimId(ctx));
        assertTrue(sent("App", "Run_App", "RunApp"));
    }

    @Test
    public void buyBySmsAndDeliveryMarksBought() {
        Main m = launchMain();
        // A buy dialog is expected at launch while no purchase is recorded; it is the latest
        // dialog shown.
        Dialog buy = ShadowDialog.getLatestDialog();
        assertTrue(buy.isShowing());
        TelephonyManager tm = (TelephonyManager) m.getSystemService(Context.TELEPHONY_SERVICE);
        // A ready SIM and this carrier name decide the destination number and the text;
        // AppRulesTest checks the number for another carrier.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setNetworkOperatorName("Irancell");
        buy.findViewById(R.id.dialogbutton).performClick();
        ShadowSmsManager.TextSmsParams sms = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("737672", sms.getDestinationAddress());
        assertEquals("158", sms.getText());

        // The sent report alone only shows a waiting ProgressDialog and leaves not_buy true. Only
        // the delivery report clears it. getBoolean defaults to true, so a missing key also reads
        // as not bought.
        report(sms.getSentIntent(), Activity.RESULT_OK);
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait instanceof ProgressDialog && wait.isShowing());
        assertTrue(setting().getBoolean("not_buy", true));
        report(sms.getDeliveryIntent(), Activity.RESULT_OK);
        assertFalse(setting().getBoolean("not_buy", true));
        assertEquals(m.getString(R.string.sms_delivered), ShadowToast.getTextOfLatestToast());
        assertFalse(buy.isShowing() || wait.isShowing());

        // The dialog record is cleared so that the null check sees only dialogs from the new Main.
        // Once bought, launch shows none.
        ShadowDialog.reset();
        launchMain();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void storyListOpensStoriesShowsReadAndLongTapMakesFavourite() {
        Main m = launchMain();
        click(m, R.id.layout_main_season);
        // Takes the list_story intent that Main started after the delayed click.
        ActivityController<list_story> c = follow(m, list_story.class);
        ListView lv = c.get().getListView();
        assertEquals(5, lv.getAdapter().getCount());
        // Row indices are zero-based and story ids start at 1, so row 2 opens story 3.
        tapRow(lv, 2);
        assertEquals(3, startedStory(c.get()));
        // Opening story 3 marks it read. The pause and resume cycle is where the list is expected
        // to show the new read colour for row 2, while row 1 (story 2) keeps the unread colour.
        open(3);
        c.pause().resume();
        int read = ((TextView) lv.getAdapter().getView(2, null, lv)).getCurrentTextColor();
        int unread = ((TextView) lv.getAdapter().getView(1, null, lv)).getCurrentTextColor();
        assertEquals(m.getColor(R.color.row_read), read);
        assertEquals(m.getColor(R.color.row_unread), unread);

        // A long tap on row 0 favours story 1. Its row text gains a star prefix and the first
        // favourite's id is 1.
        longTapRow(lv, 0);
        assertEquals(m.getString(R.string.fav_added), ShadowToast.getTextOfLatestToast());
        assertEquals("★ " + Main.book.get(0).name, ((TextView) lv.getAdapter().getView(0, null, lv)).getText().toString());
        assertEquals(1, db().getFav().get(0).id);
    }

    @Test
    public void readStoryShowsTitleTextPictureInSettingsAndMarksRead() {
        launchMain();
        // Opens story 2 directly by its position extra. launchMain runs first so that Main's
        // static font, size and space are loaded for it.
        ActivityController<main_matn> c = Robolectric.buildActivity(main_matn.class,
                new Intent().putExtra("position", 2)).setup();
        main_matn a = c.get();
        database db = db();
        TextView titr = a.findViewById(R.id.main_matn_titr);
        TextView matn = a.findViewById(R.id.main_matn_matn);
        assertEquals(PersianReshape.reshape("شستن صورت"), titr.getText().toString());
        // The stored text holds "&&" markers, which are removed before reshaping. The next line
        // makes sure the text really contains them.
        assertEquals(PersianReshape.reshape(db.main_display(2).replace("&&", "")), matn.getText().toString());
        assertTrue(db.main_display(2).contains("&&"));
        assertSame(Main.font, matn.getTypeface());
        assertEquals(Main.size, matn.getTextSize(), 0.01);
        assertEquals(Main.space, matn.getLineSpacingExtra(), 0.01);
        ImageView img = a.findViewById(R.id.main_matn_img);
        assertTrue(((BitmapDrawable) img.getDrawable()).getBitmap() != null);
        // getBook is zero-based, so index 1 is story 2, the one just opened.
        assertTrue(db.getBook().get(1).read);
        // Pausing the reader must save a "page" key in the "user" preferences.
        c.pause();
        assertTrue(ctx.getSharedPreferences("user", 0).contains("page"));
    }

    @Test
    public void shareSavesPictureAndOpensChooser() throws Exception {
        main_matn a = open(1);
        a.findViewById(R.id.share).performClick();
        // The chooser is started asynchronously. The loop idles the looper and sleeps 10 ms up to
        // 500 times, about 5 seconds, and stops at the first started activity. If none comes,
        // chooser stays null and getAction throws.
        Intent chooser = null;
        for (int i = 0; i < 500 && chooser == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            chooser = shadowOf(a).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String title = ((TextView) a.findViewById(R.id.main_matn_titr)).getText().toString();
        assertEquals(title + "\n" + a.getString(R.string.link_app), send.getStringExtra(Intent.EXTRA_TEXT));
        // The shared stream's path must name a picture file that was written and is not empty.
        File image = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(image.length() > 0);
        // The share must also send the share_matn analytics event.
        assertTrue(sent("shareitem", "share_matn", "share_matn"));
    }

    @Test
    public void searchListsMatchingStoriesAndOpensOne() {
        Main m = launchMain();
        click(m, R.id.layout_main_search);
        serach s = follow(m, serach.class).get();
        ((TextView) s.findViewById(R.id.search_word)).setText("صورت");
        assertEquals("تعداد 2 نتیجه یافت شد", ((TextView) s.findViewById(R.id.serach_status)).getText().toString());
        ListView lv = s.getListView();
        assertEquals(2, lv.getAdapter().getCount());
        // The second match is story 2, so tapping row 1 must start story 2.
        assertEquals("شستن صورت", lv.getAdapter().getItem(1));
        tapRow(lv, 1);
        assertEquals(2, startedStory(s));
    }

    @Test
    public void favouritesListsThemAndOpensOne() {
        Main m = launchMain();
        click(m, R.id.layout_main_season);
        // Long-tapping row 3 favours story 4. The list_story activity stays open, and Main is
        // clicked again for the favourites screen.
        longTapRow(follow(m, list_story.class).get().getListView(), 3);
        click(m, R.id.layout_main_fav);
        list_fav f = follow(m, list_fav.class).get();
        ListView lv = f.getListView();
        assertEquals(1, lv.getAdapter().getCount());
        // The single favourite row's item is the info record of story 4, and tapping it opens that
        // story.
        assertEquals(4, ((info) lv.getAdapter().getItem(0)).id);
        tapRow(lv, 0);
        assertEquals(4, startedStory(f));
    }

    @Test
    public void settingStoresFontSizeSpaceAndRestartsMain() {
        Main m = launchMain();
        click(m, R.id.layout_main_setting);
        // Opening settings finishes Main, and saving must start a new Main.
        assertTrue(m.isFinishing());
        setting s = follow(m, setting.class).get();
        Spinner font = s.findViewById(R.id.setting_font);
        // The font spinner lists "Font" first and "yekan" second. Selecting 1 must store "yekan".
        assertEquals(Arrays.asList("Font", "yekan"), Arrays.asList(font.getAdapter().getItem(0), font.getAdapter().getItem(1)));
        font.setSelection(1);
        ((SeekBar) s.findViewById(R.id.setting_size)).setProgress(30);
        ((SeekBar) s.findViewById(R.id.setting_space)).setProgress(12);
        s.findViewById(R.id.setting_save).performClick();
        assertEquals("yekan", setting().getString("font", null));
        assertEquals(30, setting().getInt("size", 0));
        assertEquals(12, setting().getInt("space", 0));
        // Saving finishes settings and starts Main again by its class name.
        assertTrue(s.isFinishing());
        assertEquals(Main.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutDialogShowsAndCloses() {
        Main m = launchMain();
        click(m, R.id.layout_main_resource);
        Dialog about = ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        about.findViewById(R.id.about_dialogbutton).performClick();
        assertFalse(about.isShowing());
        // Opening the about dialog must send the manabe_click event.
        assertTrue(sent("MainPage", "manabe_click", "manabe"));
    }

    @Test
    public void moreShowsAppListAndExitShowsSplashAndCloses() {
        Main m = launchMain();
        click(m, R.id.layout_main_promotion);
        // The AppList recorder must show construction, set_identity with 1 and Display, in that
        // order, and nothing else.
        assertEquals(Arrays.asList("new", "set_identity 1", "Display"), AppList.calls);
        // Tapped twice within the delay: the back handler runs twice.
        m.findViewById(R.id.layout_main_exit).performClick();
        // The second tap uses click so the 300 ms delay elapses and the exit action runs. Splash
        // then records the same three calls and Main finishes.
        click(m, R.id.layout_main_exit);
        assertEquals(Arrays.asList("new", "set_identity 1", "Display"), Splash.calls);
        assertTrue(m.isFinishing());
    }

    @Test
    public void eventsAndActivityStartStopReachAnalytics() {
        // Main is built here without launchMain so the controller can stop it. The tracker's
        // activity list must hold exactly its start and stop.
        ActivityController<Main> c = Robolectric.buildActivity(Main.class).setup();
        click(c.get(), R.id.layout_main_search);
        c.stop();
        EasyTracker t = EasyTracker.getInstance(ctx);
        // The last recorded hit is the search menu event. Its type and its category, action and
        // label keys are checked.
        Map<String, String> hit = t.sent.get(t.sent.size() - 1);
        assertEquals("event", hit.get("&t"));
        assertEquals(Arrays.asList("MainPage", "search_click", "search"),
                Arrays.asList(hit.get("&ec"), hit.get("&ea"), hit.get("&el")));
        assertEquals(Arrays.asList("start Main", "stop Main"), t.activities);
    }
}
