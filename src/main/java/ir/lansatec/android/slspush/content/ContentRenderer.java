/*
 * Renders a list of tagged content items as rows appended to a LinearLayout, doing all view work
 * on the activity's UI thread. Each item's type picks a layout: HTML text, a remote image, a video
 * thumbnail that opens VideoActivity when tapped, or an ad with text and an optional image. Text
 * and ad rows go through applyLinkHandler, which swaps each URLSpan for a colored ActivityUrlSpan.
 * The shared LinkMovementHandler turns a tap on a link into an ACTION_VIEW intent. Rows alternate
 * backgrounds by their position in the input list, and all of them get the same padding.
 */
package ir.lansatec.android.slspush.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ir.lansatec.android.slspush.Utils.AppUtils;
import ir.lansatec.android.slspush.Utils.BaasLogger;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import ir.lansatec.android.slspush.ResourceIds;
import ir.lansatec.android.slspush.tags.TagModel;
import ir.lansatec.android.slspush.views.VideoActivity;

import java.util.ArrayList;

public class ContentRenderer {

    /**
     * The activity must be the one that owns main, since inflation, resource lookup and
     * startActivity all go through it. A null list adds nothing. Items are added in list order,
     * and an exception while building one item is swallowed so that later items still render.
     */
    public static void populateContent(final ArrayList<TagModel> contents,
                                       final Activity c, final LinearLayout main) {
        // runOnUiThread runs the body at once when already on the UI thread and otherwise queues
        // it, so a caller on a background thread sees the rows only after this method has
        // returned.
        c.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (contents != null) {
                    // the view is kept across items; text rows use 12 sp and ad rows 18 sp
                    int textSizeSp = 12;
                    View inflatedView = null;
                    // Counts every item, skipped ones included, so the alternating background
                    // follows the position in contents rather than the number of rows actually
                    // shown.
                    int index = -1;
                    for (final TagModel tag : contents) {
                        index++;
                        try {
                            // Any type outside 1 to 5 reaches default and is skipped without
                            // adding a row.
                            switch (tag.getType()) {
                                case 1:// text
                                    // Reset here because textSizeSp is shared with the ad branch,
                                    // which raises it to 18.
                                    textSizeSp = 12;
                                    BaasLogger.logVerbose(c, "ContentDesc:" + tag.getText());
                                    inflatedView = LayoutInflater.from(c).inflate(ResourceIds.LayoutRes.ir_baas_sdk_content_textview, main, false);
                                    TextView txtTitle = (TextView) inflatedView.findViewById(ResourceIds.IdRes.text);
                                    // The movement method is set before setText so that the
                                    // TextView stores its text as a Spannable, which
                                    // applyLinkHandler casts to; without this the cast throws and
                                    // the outer catch drops the item.
                                    txtTitle.setMovementMethod(LinkMovementHandler.getInstance(c));
                                    // Parsed with no image getter or tag handler; anchors become
                                    // URLSpans, which applyLinkHandler then replaces.
                                    Spanned sp = Html.fromHtml(tag.getText(), null, null);
                                    txtTitle.setText(new SpannedString(sp));
                                    txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
                                    txtTitle.setFocusable(true);
                                    txtTitle.setFocusableInTouchMode(true);
                                    txtTitle.setTextColor(c.getResources().getColor(ResourceIds.ColorRes.black));
                                    applyLinkHandler(txtTitle, c);
                                    break;
                                case 2: { // image
                                    // With no URL there is nothing to load, so the item is
                                    // skipped; index has already advanced, so the item still takes
                                    // its place in the alternating colors.
                                    if (TextUtils.isEmpty(tag.getParameter())) {
                                        continue;
                                    }
                                    inflatedView = LayoutInflater.from(c).inflate(ResourceIds.LayoutRes.ir_baas_sdk_content_imageview, main, false);
                                    final ImageView imageView = (ImageView) inflatedView.findViewById(ResourceIds.IdRes.img);
                                    final ProgressBar loadingView = (ProgressBar) inflatedView.findViewById(ResourceIds.IdRes.loading);
                                    BaasLogger.logVerbose(c, "image loading on rendere content!");
                                    // The listener hides the image and shows the progress bar
                                    // while loading; success, failure and cancellation each leave
                                    // the image visible and the spinner hidden.
                                    AppUtils.getImageLoader(c).displayImage(tag.getParameter(), imageView, AppUtils.getDefaultDisplayOptions(), new ImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String imageUri, View view) {
                                            imageView.setVisibility(View.GONE);
                                            loadingView.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                            imageView.setVisibility(View.VISIBLE);
                                            loadingView.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                            imageView.setVisibility(View.VISIBLE);
                                            loadingView.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onLoadingCancelled(String imageUri, View view) {
                                            imageView.setVisibility(View.VISIBLE);
                                            loadingView.setVisibility(View.GONE);
                                        }
                                    });
                                    break;
                                }
                                case 3:
                                case 4: { //video
                                    // Video rows need a non-empty value, while the parameter is
                                    // only an optional thumbnail, so a video without one still
                                    // gets a row with the play button but no image load.
                                    if (TextUtils.isEmpty(tag.getValue())) {
                                        continue;
                                    }
                                    // Reuses the image layout, turning on its play button and
                                    // tinting its frame's foreground so the thumbnail reads as a
                                    // video.
                                    inflatedView = LayoutInflater.from(c).inflate(ResourceIds.LayoutRes.ir_baas_sdk_content_imageview, main, false);
                                    final ImageView imageView = (ImageView) inflatedView.findViewById(ResourceIds.IdRes.img);
                                    final ProgressBar loadingView = (ProgressBar) inflatedView.findViewById(ResourceIds.IdRes.loading);
                                    inflatedView.findViewById(ResourceIds.IdRes.playBtn).setVisibility(View.VISIBLE);
                                    FrameLayout backgroundFrame = (FrameLayout) inflatedView.findViewById(ResourceIds.IdRes.background);
                                    backgroundFrame.setForeground(new ColorDrawable(c.getResources().getColor(ResourceIds.ColorRes.light_black)));
                                    // The whole row is clickable; the tag is serialized with Gson
                                    // into the SLS_EXTRA_CONTENT extra, so VideoActivity receives
                                    // every field of the item, not only the value.
                                    inflatedView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(c, VideoActivity.class);
                                            intent.putExtra("SLS_EXTRA_CONTENT", new Gson().toJson(tag));
                                            c.startActivity(intent);
                                        }
                                    });
                                    if (!TextUtils.isEmpty(tag.getParameter())) {
                                        AppUtils.getImageLoader(c).displayImage(tag.getParameter(), imageView, AppUtils.getDefaultDisplayOptions(), new ImageLoadingListener() {
                                            @Override
                                            public void onLoadingStarted(String imageUri, View view) {
                                                imageView.setVisibility(View.GONE);
                                                loadingView.setVisibility(View.VISIBLE);
                                            }

                                            @Override
                                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                                imageView.setVisibility(View.VISIBLE);
                                                loadingView.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                imageView.setVisibility(View.VISIBLE);
                                                loadingView.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onLoadingCancelled(String imageUri, View view) {
                                                imageView.setVisibility(View.VISIBLE);
                                                loadingView.setVisibility(View.GONE);
                                            }
                                        });
                                    }
                                    break;
                                }
                                case 5:// ad
                                    // Ads use 18 sp; the text branch sets 12 again for text items
                                    // that follow.
                                    textSizeSp = 18;
                                    // The ad layout has its own text and image views, and its text
                                    // gets the same HTML and link handling as a text row.
                                    inflatedView = LayoutInflater.from(c).inflate(ResourceIds.LayoutRes.ir_baas_sdk_content_ads, main, false);
                                    TextView txtAds = (TextView) inflatedView.findViewById(ResourceIds.IdRes.text);
                                    txtAds.setMovementMethod(LinkMovementHandler.getInstance(c));
                                    Spanned adSp = Html.fromHtml(tag.getText(), null, null);
                                    txtAds.setText(new SpannedString(adSp));
                                    txtAds.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
                                    txtAds.setFocusable(true);
                                    txtAds.setFocusableInTouchMode(true);
                                    txtAds.setTextColor(c.getResources().getColor(ResourceIds.ColorRes.black));
                                    applyLinkHandler(txtAds, c);
                                    final ImageView adsImg = (ImageView) inflatedView.findViewById(ResourceIds.IdRes.image);
                                    final ProgressBar adsLoading = (ProgressBar) inflatedView.findViewById(ResourceIds.IdRes.loading);
                                    // The ad image loads only when a parameter is present;
                                    // otherwise the row shows its text with the layout's default
                                    // image state.
                                    if (!TextUtils.isEmpty(tag.getParameter()))
                                        AppUtils.getImageLoader(c).displayImage(tag.getParameter(), adsImg, AppUtils.getDefaultDisplayOptions(), new ImageLoadingListener() {
                                            @Override
                                            public void onLoadingStarted(String imageUri, View view) {
                                                adsImg.setVisibility(View.GONE);
                                                adsLoading.setVisibility(View.VISIBLE);
                                            }

                                            @Override
                                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                                adsImg.setVisibility(View.VISIBLE);
                                                adsLoading.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                                adsImg.setVisibility(View.VISIBLE);
                                                adsLoading.setVisibility(View.GONE);
                                            }

                                            @Override
                                            public void onLoadingCancelled(String imageUri, View view) {
                                                adsImg.setVisibility(View.VISIBLE);
                                                adsLoading.setVisibility(View.GONE);

                                            }
                                        });
                                    break;
                                default:
                                    // continue skips the add step below, so no row is added for
                                    // this item.
                                    continue;
                            }
                            if (inflatedView == null) {
                                continue;
                            }
                            // A view inflated with attachToRoot false has no parent, so the cast
                            // on null throws and is ignored; the removal matters only for a view
                            // that is already attached, because addView rejects a view that has a
                            // parent.
                            try {
                                ((ViewGroup) (inflatedView.getParent())).removeView(inflatedView);
                            } catch (Exception e) {
                            }
                            try {
                                // Odd positions get the light gray background: items 1, 3 and 5
                                // turn gray, while 0, 2 and 4 keep the layout's own background.
                                // For [text, image with empty parameter, text] the two rows shown
                                // have indices 0 and 2, so both stay uncolored.
                                if ((index % 2) != 0)
                                    inflatedView.setBackgroundColor(c.getResources().getColor(ResourceIds.ColorRes.gray_light));
                                // 10 dp is converted to pixels for the screen density and applied
                                // to all four sides, replacing the layout's own padding.
                                int dp = AppUtils.dpToPx(10f, c);
                                inflatedView.setPadding(dp, dp, dp, dp);
                                main.addView(inflatedView);
                            } catch (Exception e) {
                            }

                        } catch (Exception e) {

                        }
                    }
                }
            }
        });

    }

    /**
     * Rebuilds each link in the TextView. Each URLSpan's range is noted, the span is removed, and
     * an ActivityUrlSpan with the same URL is set over the same range, so links draw with the
     * app's tag color and an underline. The spans are fetched into an array first, so removing
     * them inside the loop doesn't disturb the iteration. The final setText reapplies the edited
     * text.
     */
    protected static void applyLinkHandler(TextView tv, Activity c) {
        Spannable s = (Spannable) tv.getText();
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            span = new ActivityUrlSpan(span.getURL(), c);
            s.setSpan(span, start, end, 0);
        }
        tv.setText(s);
    }

    /**
     * Changes only how the link is drawn. Taps are handled by LinkMovementHandler, which still
     * finds these spans because they are URLSpans. The activity is kept only to look up the link
     * color.
     */
    protected static class ActivityUrlSpan extends URLSpan {

        Activity c;

        public ActivityUrlSpan(String url, Activity c) {
            super(url);
            this.c = c;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.linkColor = c.getResources().getColor(ResourceIds.ColorRes.text_tag_color);
            super.updateDrawState(ds);
            ds.setUnderlineText(true);
        }
    }

    /**
     * One shared instance serves every text row. The context used to open links lives in a static
     * field that getInstance overwrites, so links open with whichever context was passed most
     * recently.
     */
    protected static class LinkMovementHandler extends LinkMovementMethod {

        private static LinkMovementHandler instance = new LinkMovementHandler();
        private static Context c;

        public static MovementMethod getInstance(Context context) {
            c = context;
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            try {
                int action = event.getAction();

                if (action == MotionEvent.ACTION_UP) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();
                    x += widget.getScrollX();
                    y += widget.getScrollY();
                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);
                    URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);
                    if (link.length != 0) {
                        return openUrl(link[0].getURL());
                    }
                }
                return true;
            } catch (Exception ex) {

            }
            return false;
        }

        /**
         * Returns true only when startActivity returns without throwing. If parsing throws, the
         * message is logged and the intent is built with a null URI; if the logging itself throws,
         * false is returned at once.
         */
        public boolean openUrl(String s) {
            Uri u = null;
            try {
                u = Uri.parse(s);
            } catch (Exception e) {
                try {
                    BaasLogger.logVerbose(c, e.getMessage());
                } catch (Exception e2) {
                    return false;
                }
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, u);
                c.startActivity(intent);
                return true;
            } catch (Exception e) {
            }
            return false;
        }
    }
}
