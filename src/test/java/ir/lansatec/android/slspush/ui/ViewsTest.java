/*
 * Robolectric tests that build three of the app's custom views in the test application context and
 * check their structure, fonts and layout. FarsiTextView is compared with the font from
 * FarsiTextView.getFont and with a scaled default text size. ProgressItemView is inspected through
 * its view tags, then measured and laid out 480 px wide. PollGridView is built by
 * AppUtils.createPollSpinner from three poll options and laid out, and then its rows and adapter
 * are checked, including a row reused for another option. The tests share only the context, so
 * they can run in any order.
 */
package ir.lansatec.android.slspush.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;

import ir.lansatec.android.slspush.Models.PollOption;
import ir.lansatec.android.slspush.R;
import ir.lansatec.android.slspush.Utils.AppUtils;
import ir.lansatec.android.slspush.Utils.ProgressItemView;
import ir.lansatec.android.slspush.views.FarsiTextView;
import ir.lansatec.android.slspush.views.PollAdapter;
import ir.lansatec.android.slspush.views.PollGridView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** P10: FarsiTextView, ProgressItemView and PollGridView build and show. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    /**
     * The Robolectric application, shared by all three tests: every view is built in it and the
     * font is read from its assets.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void farsiTextViewUsesTheAssetFontScaled() throws Exception {
        FarsiTextView view = new FarsiTextView(ctx);
        // Loading the font file directly shows the asset itself loads before the view's font is
        // compared.
        Typeface asset = Typeface.createFromAsset(ctx.getAssets(), "data/IRANSansLight.ttf");
        assertNotNull(asset);
        // assertSame needs the very Typeface object that getFont returns, so the view must take
        // its font from getFont and not from a separate load.
        assertSame(FarsiTextView.getFont(ctx), view.getTypeface());
        // The expected size is a plain TextView's default size times TEXT_SCALE, with 0.01 px
        // allowed for rounding.
        assertEquals(new TextView(ctx).getTextSize() * FarsiTextView.TEXT_SCALE, view.getTextSize(), 0.01f);
    }

    @Test
    public void progressItemViewBuildsIconBarAndTexts() {
        ProgressItemView view = new ProgressItemView(ctx);
        // Exactly two direct children; the inner views are reached by tag, so the tags must keep
        // these names.
        assertEquals(2, view.getChildCount());
        ImageView image = view.findViewWithTag("image");
        // The icon width is a fixed 50 dp, converted to pixels for the test density.
        assertEquals(AppUtils.dpToPx(50, ctx), image.getLayoutParams().width);
        ViewGroup r1 = view.findViewWithTag("r1");
        assertEquals(2, r1.getChildCount());
        ProgressBar bar = view.findViewWithTag("progress");
        assertFalse(bar.isIndeterminate());
        // The bar starts determinate at 50, and the title holds the text the constructor sets.
        assertEquals(50, bar.getProgress());
        assertEquals("titleeee", ((TextView) view.findViewWithTag("title")).getText().toString());
        assertNotNull(view.findViewWithTag("isSelected"));
        assertNotNull(view.findViewWithTag("percentage"));
        // Measuring at exactly 480 px wide with an unspecified height, then laying out at the
        // measured height, checks that the title gets a real width.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 480, view.getMeasuredHeight());
        assertTrue(((View) view.findViewWithTag("title")).getWidth() > 0);
    }

    @Test
    public void pollGridViewShowsOneColumnOfOptionRows() {
        // Option ids 30 to 32 with one vote each, so the rows can be told apart by their tags and
        // the votes split three ways.
        List<PollOption> options = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            PollOption o = new PollOption();
            o.setOptionId(30 + i);
            o.setTitle("choice " + i);
            o.setCount(1);
            options.add(o);
        }
        PollGridView grid = AppUtils.createPollSpinner(ctx, options, null);
        // 800 px at most leaves room for every row, and the child count of 3 below depends on
        // that.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 480, grid.getMeasuredHeight());
        assertEquals(1, grid.getNumColumns());
        assertEquals(3, grid.getChildCount());
        // With one stretched column, a row spans the whole 480 px width.
        assertEquals(480, grid.getChildAt(0).getWidth());
        assertEquals(GridView.STRETCH_COLUMN_WIDTH, grid.getStretchMode());
        assertFalse(grid.isVerticalScrollBarEnabled());
        PollAdapter adapter = (PollAdapter) grid.getAdapter();
        assertEquals(3, adapter.getCount());
        View row = grid.getChildAt(2);
        // The row's tag is the option id; 32 is boxed to an Integer, so the tag must be an Integer
        // for equals to match.
        assertEquals(32, row.getTag());
        assertEquals("choice 2", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // 1 + 1 + 1 votes: the last option takes the remainder, 33 + 33 + 34
        assertEquals("34%", ((TextView) row.findViewById(R.id.percentage)).getText().toString());
        // An option with no image URL hides its image view.
        assertEquals(View.GONE, row.findViewById(R.id.image).getVisibility());
        // The row is reused for an option with an image.
        adapter.getOptions().set(0, new Gson().fromJson("{\"ImageUrl\": \"drawable://" + R.drawable.ir_baas_sdk_ic_launcher + "\"}", PollOption.class));
        // Passing the old row as convertView checks that a reused row shows the image again; the
        // parsed option sets only ImageUrl, which points at a drawable resource.
        assertEquals(View.VISIBLE, adapter.getView(0, row, grid).findViewById(R.id.image).getVisibility());
    }
}
