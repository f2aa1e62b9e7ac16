/*
 * Checks the rules the jobs depend on: which SIM states block buying, that cancelling or a failed
 * SMS leaves the purchase unrecorded, search edge cases, the arrows at the first and last story,
 * stored settings reaching the story view, favourites toggling, and Persian letter shaping.
 * clickBuy gives each buy test a fresh Main with the chosen SIM state and carrier, then taps the
 * dialog's buy button. sms reads the shared SmsManager shadow, which keeps the last message across
 * Main instances.
 */
package com.lansalia.joshsorat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** The rules the reading app's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppRulesTest extends AppTestBase {

    /**
     * The SIM state and carrier are set before the tap because the button reads them when clicked.
     * Main is returned so callers can check whether it finished.
     */
    private static Main clickBuy(int simState, String carrier) {
        Main m = launchMain();
        TelephonyManager tm = (TelephonyManager) m.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(simState);
        shadowOf(tm).setNetworkOperatorName(carrier);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogbutton).performClick();
        return m;
    }

    private static ShadowSmsManager sms() {
        return shadowOf(SmsManager.getDefault());
    }

    @Test
    public void buyButtonFollowsSimState() {
        int[] states = {TelephonyManager.SIM_STATE_ABSENT, TelephonyManager.SIM_STATE_NETWORK_LOCKED,
                TelephonyManager.SIM_STATE_PIN_REQUIRED, TelephonyManager.SIM_STATE_PUK_REQUIRED,
                TelephonyManager.SIM_STATE_UNKNOWN};
        int[] texts = {R.string.sim_state_absent, R.string.sim_state_network_locked, R.string.sim_state_pin_requested,
                R.string.sim_state_puk_requested, R.string.sim_state_unknown};
        // Cleared once, before the loop, so each null check proves that none of the blocked states
        // sent an SMS up to that point.
        sms().clearLastSentTextMessageParams();
        for (int i = 0; i < states.length; i++) {
            // Each blocked state must show its own toast and finish Main without sending.
            Main m = clickBuy(states[i], "Irancell");
            assertEquals(m.getString(texts[i]), ShadowToast.getTextOfLatestToast());
            assertTrue(m.isFinishing());
            assertNull(sms().getLastSentTextMessageParams());
        }
        // A ready SIM with a different carrier must send to a different number and keep Main open.
        Main m = clickBuy(TelephonyManager.SIM_STATE_READY, "MCI");
        assertEquals("203750", sms().getLastSentTextMessageParams().getDestinationAddress());
        assertFalse(m.isFinishing());
    }

    @Test
    public void buyDialogImageClosesApp() {
        Main m = launchMain();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogimageView).performClick();
        assertTrue(m.isFinishing());
        assertTrue(sent("Buy", "cancel_Buy", "cancelBuy"));
    }

    @Test
    public void failedSmsReportsDoNotMarkBought() {
        Main m = clickBuy(TelephonyManager.SIM_STATE_READY, "Irancell");
        ShadowSmsManager.TextSmsParams p = sms().getLastSentTextMessageParams();
        // A cancelled delivery and a send error each show their failure toast. Main finishes, and
        // not_buy stays true.
        report(p.getDeliveryIntent(), Activity.RESULT_CANCELED);
        assertEquals("دریافت اس ام اس با خطا مواجه شد", ShadowToast.getTextOfLatestToast());
        report(p.getSentIntent(), SmsManager.RESULT_ERROR_NO_SERVICE);
        assertEquals("ارسال اس ام اس با خطا مواجه شد", ShadowToast.getTextOfLatestToast());
        assertTrue(m.isFinishing());
        assertTrue(setting().getBoolean("not_buy", true));
    }

    @Test
    public void searchPromptsOnEmptyFieldAndCountsMatches() {
        serach s = Robolectric.buildActivity(serach.class).setup().get();
        TextView word = s.findViewById(R.id.search_word);
        TextView status = s.findViewById(R.id.serach_status);
        String prompt = "لطفا کلمه مورد جستجو را وارد نمایید";
        assertEquals(prompt, status.getText().toString());
        assertEquals(0, s.getListView().getAdapter().getCount());
        word.setText("نیست");
        assertEquals("تعداد 0 نتیجه یافت شد", status.getText().toString());
        // A literal percent sign must also count zero matches, so it must not act as a pattern
        // that matches everything.
        word.setText("%");
        assertEquals("تعداد 0 نتیجه یافت شد", status.getText().toString());
        word.setText("جوش");
        assertEquals("تعداد 2 نتیجه یافت شد", status.getText().toString());
        // Emptying the field must bring back the prompt and clear the list.
        word.setText("");
        assertEquals(prompt, status.getText().toString());
        assertEquals(0, s.getListView().getAdapter().getCount());
    }

    @Test
    public void arrowsAtBothEndsAndOnlyOpenedStoriesMarkedRead() {
        main_matn first = open(1);
        // The first story hides the back arrow, last_btn, and shows next. The last story does the
        // opposite.
        assertEquals(View.INVISIBLE, first.findViewById(R.id.last_btn).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.next_btn).getVisibility());
        // next finishes the current reader and starts story id plus one; last starts id minus one.
        first.findViewById(R.id.next_btn).performClick();
        assertTrue(first.isFinishing());
        assertEquals(2, startedStory(first));

        main_matn end = open(5);
        assertEquals(View.INVISIBLE, end.findViewById(R.id.next_btn).getVisibility());
        assertEquals(View.VISIBLE, end.findViewById(R.id.last_btn).getVisibility());
        end.findViewById(R.id.last_btn).performClick();
        assertEquals(4, startedStory(end));

        // The arrows only start intents that are never built, so only stories 1 and 5, which were
        // opened, must be marked read.
        List<Integer> read = new ArrayList<Integer>();
        for (info story : db().getBook())
            if (story.read) read.add(story.id);
        assertEquals(Arrays.asList(1, 5), read);
    }

    @Test
    public void mainLoadReadsSettingsThatStoriesUse() {
        // Written before launch because Main reads these settings into its statics when it starts.
        setting().edit().putString("font", "yekan").putInt("size", 31).putInt("space", 7).commit();
        launchMain();
        assertEquals(31, Main.size);
        assertEquals(7, Main.space);
        TextView matn = open(1).findViewById(R.id.main_matn_matn);
        assertEquals(31, matn.getTextSize(), 0.01);
        assertEquals(7, matn.getLineSpacingExtra(), 0.01);
        // The stored "yekan" name must map to the font/yekan.ttf asset used for the story text.
        assertEquals(Typeface.createFromAsset(ctx.getAssets(), "font/yekan.ttf"), matn.getTypeface());
    }

    @Test
    public void longTapTogglesFavourite() {
        list_story ls = Robolectric.buildActivity(list_story.class).setup().get();
        // Rows 1, 2, 1 favour story 2, favour story 3, then remove story 2, which leaves story 3
        // alone and shows the removed toast.
        longTapRow(ls.getListView(), 1);
        longTapRow(ls.getListView(), 2);
        longTapRow(ls.getListView(), 1);
        assertEquals(ls.getString(R.string.fav_removed), ShadowToast.getTextOfLatestToast());
        list_fav f = Robolectric.buildActivity(list_fav.class).setup().get();
        ListView lv = f.getListView();
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals(3, ((info) lv.getAdapter().getItem(0)).id);
        // A long tap in the favourites list removes the item, and the adapter count drops at once.
        longTapRow(lv, 0);
        assertEquals(0, lv.getAdapter().getCount());
        assertTrue(db().getFav().isEmpty());
    }

    @Test
    public void persianReshapeJoinsLetters() {
        // beh, peh, beh: initial, medial, final; a Persian letter takes its own form
        assertEquals("\uFE91\uFB59\uFE90", PersianReshape.reshape("\u0628\u067E\u0628"));
        // keheh, farsi yeh; beh, jeh (joins on one side only), beh
        assertEquals("\uFB90\uFBFD \uFE91\uFB8B\uFE8F", PersianReshape.reshape("کی بژب"));
        // seen, the lam-alef ligature, meem
        assertEquals("\uFEB3\uFEFC\uFEE1", PersianReshape.reshape("سلام"));
    }
}
