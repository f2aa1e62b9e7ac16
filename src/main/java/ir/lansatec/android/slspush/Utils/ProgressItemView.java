/*
 * Builds one row view in code: a 50 dp icon on the left and, beside it, a horizontal progress bar
 * with a row holding a done icon, title and percentage text drawn over it. The constructor calls
 * buildViews and logs any exception instead of throwing it, so a failure leaves a partly built
 * row. Children carry string tags such as "progress", "title" and "percentage", which
 * findViewWithTag can look up. Layout parameters come from createLayoutParams, which maps small
 * integer codes to width and height pairs.
 */
package ir.lansatec.android.slspush.Utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ProgressItemView extends LinearLayout {
    public ProgressItemView(Context context) {
        super(context);
        try {
            buildViews(context);
        } catch (Exception e) {
            BaasLogger.logVerbose(context, e.getMessage());
        }
    }

    void buildViews(Context context) {

        ImageView image = new ImageView(context);

        RelativeLayout progressContainer = new RelativeLayout(context);
        ProgressBar pb = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);

        LinearLayout labelRow = new LinearLayout(context);
        ImageView selectedIcon = new ImageView(context);
        TextView title = new TextView(context);

        TextView percentage = new TextView(context);

        // Every child but the title gets AbsListView.LayoutParams from createLayoutParams. A
        // LinearLayout or RelativeLayout parent converts them to its own type and keeps only the
        // width and height; the title takes the row's free width by its weight.
        setLayoutParams(createLayoutParams(1));
        setTag("root");
        setOrientation(LinearLayout.HORIZONTAL);

        image.setTag("image");
        // The casts hold because codes 1 to 5 all return AbsListView.LayoutParams. The fixed 50 dp
        // size replaces the wrap_content given by code 4.
        AbsListView.LayoutParams imageParams = (AbsListView.LayoutParams) createLayoutParams(4);
        imageParams.width = (AppUtils.dpToPx(50, context));
        imageParams.height = (AppUtils.dpToPx(50, context));
        image.setLayoutParams(imageParams);
        image.setMaxHeight(AppUtils.dpToPx(50, context));
        image.setMaxWidth(AppUtils.dpToPx(50, context));
        image.setScaleType(ImageView.ScaleType.CENTER);
        image.setImageResource(ir.lansatec.android.slspush.ResourceIds.DrawableIds.ir_baas_sdk_ic_launcher);

        progressContainer.setTag("r1");
        progressContainer.setLayoutParams(createLayoutParams(2));
        progressContainer.setPadding(AppUtils.dpToPx(10, context), AppUtils.dpToPx(10, context), AppUtils.dpToPx(10, context), AppUtils.dpToPx(10, context));

        pb.setTag("progress");
        AbsListView.LayoutParams pbParams = (AbsListView.LayoutParams) createLayoutParams(3);
        pbParams.height = (AppUtils.dpToPx(30, context));
        pb.setLayoutParams(pbParams);
        // The max is 100 both by default and after setMax, so the bar starts half filled until a
        // caller sets its progress.
        pb.setProgress(50);
        pb.setMax(100);

        labelRow.setLayoutParams(createLayoutParams(3));

        selectedIcon.setTag("isSelected");
        AbsListView.LayoutParams selectedIconParams = (AbsListView.LayoutParams) createLayoutParams(5);
        selectedIconParams.height = (AppUtils.dpToPx(30, context));
        selectedIconParams.width = (AppUtils.dpToPx(30, context));
        selectedIcon.setImageResource(ir.lansatec.android.slspush.ResourceIds.DrawableIds.ir_baas_sdk_done);
        selectedIcon.setLayoutParams(selectedIconParams);
        selectedIcon.setMaxHeight(AppUtils.dpToPx(30, context));
        selectedIcon.setMaxWidth(AppUtils.dpToPx(30, context));


        title.setTag("title");
        AbsListView.LayoutParams titleParams = (AbsListView.LayoutParams) createLayoutParams(5);
        // Only the height from titleParams, WRAP_CONTENT from code 5, carries into the
        // LinearLayout.LayoutParams built below.
        titleParams.width = 0;

        title.setLayoutParams(new LinearLayout.LayoutParams(titleParams.width, titleParams.height, 1));
        title.setTextColor(Color.parseColor("#ffffff"));
        title.setTextSize(16f);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setText("titleeee");


        percentage.setTag("percentage");
        percentage.setLayoutParams(createLayoutParams(5));
        percentage.setTextColor(Color.parseColor("#ffffff"));
        percentage.setTextSize(16f);
        percentage.setGravity(Gravity.CENTER_VERTICAL);
        percentage.setPadding(AppUtils.dpToPx(10, context), 0, AppUtils.dpToPx(10, context), 0);


        // The label row is a LinearLayout with its default horizontal orientation, so the order of
        // these calls sets left-to-right order: icon, title, percentage.
        labelRow.addView(selectedIcon);
        labelRow.addView(title);
        labelRow.addView(percentage);

        // RelativeLayout children without rules stack at the top-left. labelRow is added after pb,
        // so it draws over the bar.
        progressContainer.addView(pb);

        progressContainer.addView(labelRow);

        // The icon is added first, so in this horizontal root it sits to the left of the progress
        // container.
        this.addView(image);

        this.addView(progressContainer);
    }

    /**
     * Builds two layers in the same dark color: a solid fill, then a ClipDrawable that shows a
     * share of the shape set by its level (0 to 10000), clipped vertically about the centre.
     */
    private Drawable[] getLayerDrawable() {

        Drawable[] layers = new Drawable[2];

        ColorDrawable backgroundColor = new ColorDrawable(Color.rgb(10, 10, 10));

        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.getPaint().setColor(Color.rgb(10, 10, 10));

        ClipDrawable progressDrawable = new ClipDrawable(shapeDrawable, Gravity.CENTER, ClipDrawable.VERTICAL);

        layers[0] = backgroundColor;
        layers[1] = progressDrawable;

        return layers;
    }


    /**
     * Codes 1 and 3 give match_parent by wrap_content, code 2 gives match_parent in both
     * directions, codes 4 and 5 give wrap_content in both directions, and any other code returns
     * null.
     */
    private ViewGroup.LayoutParams createLayoutParams(int code) {

        AbsListView.LayoutParams p = null;

        switch (code) {

            case 1:
                p = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                break;

            case 2:
                p = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
                break;

            case 3:
                p = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                break;

            case 4:
                p = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
                break;
            case 5:
                p = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
                break;
            default:
                p = null;
        }
        return p;
    }}
