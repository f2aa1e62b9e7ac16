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

/**
 * Row view: a 50dp icon followed by a RelativeLayout that holds a horizontal progress bar, with an
 * icon, title and percentage row layered over it.
 */
public class ProgressItemView extends LinearLayout {
    public ProgressItemView(Context context) {
        super(context);
        // A failure while building is only logged. The view keeps whatever children were added
        // before the exception.
        try {
            buildViews(context);
        } catch (Exception e) {
            BaasLogger.logVerbose(context, e.getMessage());
        }
    }

    void buildViews(Context mContext) {

        ImageView image = new ImageView(mContext);

        RelativeLayout r1 = new RelativeLayout(mContext);
        ProgressBar pb = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);

        LinearLayout r2 = new LinearLayout(mContext);
        ImageView isSelected = new ImageView(mContext);
        TextView title = new TextView(mContext);

        TextView percentage = new TextView(mContext);

        // Every child but the title gets AbsListView.LayoutParams from createLayoutParams. A
        // LinearLayout or RelativeLayout parent converts them to its own type and keeps only the
        // width and height; the title takes the row's free width by its weight.
        setLayoutParams((AbsListView.LayoutParams) createLayoutParams(1));
        // Each view here gets a string tag, so it can be found later with findViewWithTag.
        setTag("root");
        setOrientation(LinearLayout.HORIZONTAL);

        image.setTag("image");
        AbsListView.LayoutParams imageParams = (AbsListView.LayoutParams) createLayoutParams(4);
        imageParams.width = (AppUtils.dpToPx(50, mContext));
        imageParams.height = (AppUtils.dpToPx(50, mContext));
        image.setLayoutParams(imageParams);
        image.setMaxHeight(AppUtils.dpToPx(50, mContext));
        image.setMaxWidth(AppUtils.dpToPx(50, mContext));
        // CENTER does not scale the drawable, so an image larger than 50dp is cropped.
        image.setScaleType(ImageView.ScaleType.CENTER);
        image.setImageResource(ir.lansatec.android.slspush.ResourceIds.DrawableIds.ir_baas_sdk_ic_launcher);

        r1.setTag("r1");
        r1.setLayoutParams((AbsListView.LayoutParams) createLayoutParams(2));
        r1.setPadding(AppUtils.dpToPx(10, mContext), AppUtils.dpToPx(10, mContext), AppUtils.dpToPx(10, mContext), AppUtils.dpToPx(10, mContext));

        pb.setTag("progress");
        AbsListView.LayoutParams pbParams = (AbsListView.LayoutParams) createLayoutParams(3);
        pbParams.height = (AppUtils.dpToPx(30, mContext));
        pb.setLayoutParams(pbParams);
        // The default max is already 100, so the bar shows half full. If max is ever lowered below
        // the progress, set it first, because setProgress clamps to the current max.
        pb.setProgress(50);
        pb.setMax(100);

        r2.setLayoutParams(createLayoutParams(3));

        isSelected.setTag("isSelected");
        AbsListView.LayoutParams isSelectedParam = (AbsListView.LayoutParams) createLayoutParams(5);
        isSelectedParam.height = (AppUtils.dpToPx(30, mContext));
        isSelectedParam.width = (AppUtils.dpToPx(30, mContext));
        isSelected.setImageResource(ir.lansatec.android.slspush.ResourceIds.DrawableIds.ir_baas_sdk_done);
        isSelected.setLayoutParams(isSelectedParam);
        isSelected.setMaxHeight(AppUtils.dpToPx(30, mContext));
        isSelected.setMaxWidth(AppUtils.dpToPx(30, mContext));


        title.setTag("title");
        AbsListView.LayoutParams titleParams = (AbsListView.LayoutParams) createLayoutParams(5);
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
        percentage.setPadding(AppUtils.dpToPx(10, mContext), 0, AppUtils.dpToPx(10, mContext), 0);


        r2.addView(isSelected);
        r2.addView(title);
        r2.addView(percentage);

        // RelativeLayout children without rules stack at the top-left. r2 is added after pb, so it
        // draws over the bar.
        r1.addView(pb);

        r1.addView(r2);

        this.addView(image);

        this.addView(r1);
    }

    /**
     * Layer 0 is the background and layer 1 the clip. A ClipDrawable draws nothing at level 0 and
     * draws fully at 10000. Both layers use the same color.
     */
    private Drawable[] getLayerDrawable() {

        Drawable[] layers = new Drawable[2];

        ColorDrawable backgroundColor = new ColorDrawable(Color.rgb(10, 10, 10));

        ShapeDrawable spb = new ShapeDrawable();
        spb.getPaint().setColor(Color.rgb(10, 10, 10));

        ClipDrawable progressDrawable = new ClipDrawable(spb, Gravity.CENTER, ClipDrawable.VERTICAL);

        layers[0] = backgroundColor;
        layers[1] = progressDrawable;

        return layers;
    }


    /**
     * Codes 1 and 3 match the width and wrap the height, 2 matches both, and 4 and 5 wrap both.
     * Any other code returns null, which setLayoutParams rejects with an exception.
     */
    private ViewGroup.LayoutParams createLayoutParams(int i) {

        AbsListView.LayoutParams p = null;

        switch (i) {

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
