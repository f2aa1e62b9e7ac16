/*
 * Binds poll options into list rows and tracks one vote per user that can later be moved to
 * another option. Each row shows an optional image, a title, a percentage and a progress bar.
 * updatePercentages turns the options' vote counts into whole-number percentages that always sum
 * to 100. selectPosition adds or moves the vote, recomputes the percentages and refreshes the
 * list. getView uses selectedPosition and animatedFlags to decide whether a bar fills to 100,
 * animates to its percent, or is simply set; notifyDataSetChanged clears animatedFlags so bars
 * animate again after each refresh.
 */
package ir.lansatec.android.slspush.views;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.lansatec.android.slspush.Models.PollOption;
import ir.lansatec.android.slspush.ResourceIds.IdRes;
import ir.lansatec.android.slspush.ResourceIds.LayoutRes;
import ir.lansatec.android.slspush.Utils.AppUtils;
import ir.lansatec.android.slspush.Utils.BaasLogger;

import java.util.ArrayList;
import java.util.List;

public class PollAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {

    public static final long SCALE_DURATION = 200;
    public static final long PROGRESS_DURATION = 500;
    /**
     * The constructor stores the caller's list reference, so count and percent changes made here
     * are visible to whoever else holds that list.
     */
    volatile List<PollOption> options = new ArrayList<>();
    /**
     * Holds one flag per row, set once that row's percent animation has been posted since the last
     * notifyDataSetChanged. The list is empty until the first notifyDataSetChanged, so reading it
     * before then throws and getView falls back to setting the bar directly.
     */
    volatile ArrayList<Boolean> animatedFlags = new ArrayList<>();
    int totalCount = 0;
    private Context context;
    int selectedColor;
    int barColor;
    int backgroundColor;
    /**
     * -1 means no vote yet; otherwise it is the index of the option currently voted for, and it
     * switches getView between the pre-vote and result display.
     */
    int selectedPosition;
    private final View.OnClickListener clickListener;

    /**
     * options must be non-null here because updatePercentages iterates it at once, so rows can
     * show percentages from the first bind.
     */
    public PollAdapter(Context context, List<PollOption> options, int selectedColor, int barColor, int backgroundColor, View.OnClickListener clickListener) {
        super();
        this.context = context;
        this.options = options;
        this.selectedColor = selectedColor;
        this.barColor = barColor;
        this.backgroundColor = backgroundColor;
        selectedPosition = -1;
        updatePercentages();
        this.clickListener = clickListener;
    }

    /**
     * Integer division truncates every option except the last, and the last takes whatever is
     * left. Example: counts 1,1,1 give a total of 3; the first two get 100/3 = 33 each, and the
     * last gets 100-66 = 34.
     */
    void updatePercentages() {
        totalCount = 0;
        for (PollOption option : options) {
            totalCount += option.getCount();
        }
        // A zero or negative total sets every percent to 0 and avoids dividing by zero. A positive
        // total implies at least one option, so the size()-1 index in the else branch is valid.
        if (totalCount <= 0) {
            for (PollOption option : options) {
                option.setPercent(0);
            }
        } else {
            // The last option takes the remainder so that the percentages add up to 100
            int total = 100;
            // The loop stops one short of the end so that the last option is left for the
            // remainder.
            for (int i = 0; i + 1 < options.size(); i++) {
                options.get(i).setPercent(options.get(i).getCount() * 100 / totalCount);
                total -= options.get(i).getPercent();
            }
            options.get(options.size() - 1).setPercent(total);
        }
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getBarColor() {
        return barColor;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /**
     * Observers are notified first, and then the flags are rebuilt as one false per row so every
     * row animates again the next time it is bound. Any failure while rebuilding is logged rather
     * than thrown.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        try {
            animatedFlags = new ArrayList<>();
            for (int i = 0; i < getCount(); i++)
                animatedFlags.add(false);
        } catch (Exception e) {
            BaasLogger.logVerbose(context, e.getMessage());
        }
    }

    public List<PollOption> getOptions() {
        return options;
    }

    /**
     * Only swaps the list. It neither recomputes percentages nor notifies observers.
     */
    public void setOptions(List<PollOption> options) {
        this.options = options;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Returns 0 when no option list is set, so a null list shows an empty list view instead of
     * throwing.
     */
    @Override
    public synchronized int getCount() {
        return getOptions() != null ? getOptions().size() : 0;
    }

    /**
     * Returns the position itself, not the option; rows read options through getOptions().
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Builds the background layer and the clipped progress layer for the given color.
     */
    private Drawable[] createProgressDrawables(int selectedColor) {
        // Background
        Drawable colorDrawable = new ColorDrawable(getBackgroundColor());
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.getPaint().setColor(getBackgroundColor());
        // Progress
        Drawable clip = new ClipDrawable(new ColorDrawable(selectedColor), Gravity.LEFT, ClipDrawable.HORIZONTAL);
        return new Drawable[]{colorDrawable, clip};
    }

    /**
     * Recycles convertView when one is given, otherwise inflates the poll row layout.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, LayoutRes.ir_baas_sdk_poll_item, null);
        }
        final PollOption option;

        // For a position outside the list, the row is returned without being bound.
        try {
            option = getOptions().get(position);
        } catch (Exception e) {
            BaasLogger.logVerbose(context, e.getMessage());
            return convertView;
        }

        ImageView image = (ImageView) convertView.findViewById(IdRes.image);
        RelativeLayout rl = (RelativeLayout) convertView.findViewById(IdRes.rl);
        final ProgressBar progress = (ProgressBar) convertView.findViewById(IdRes.progress);
        View isSelectedView = convertView.findViewById(IdRes.isSelected);
        TextView textView = (TextView) convertView.findViewById(IdRes.title);
        final TextView percentage = (TextView) convertView.findViewById(IdRes.percentage);

        // The image view is collapsed when there is no URL; otherwise the shared image loader
        // fills it with the default display options.
        if (TextUtils.isEmpty(option.getImageUrl())) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            AppUtils.getImageLoader(context).displayImage(option.getImageUrl(), image, AppUtils.getDefaultDisplayOptions());
        }

        textView.setText(option.getTitle());

        // Shows the percent truncated to a whole number, for example 33.0 as "33%".
        percentage.setText(String.valueOf((int) option.getPercent()) + "%");


        // selectPosition relies on this tag to find the row when it starts the scale pulse.
        convertView.setTag(option.getOptionId());
        // A click on the whole row goes through selectPosition, passing the row itself as the
        // view.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPosition(position, view);
            }
        });

        try {
            // Assumes the bar's drawable is a LayerDrawable with background and progress layers. A
            // failed cast lands in the outer catch, and the row keeps its old bar. The progress
            // layer is a left-gravity horizontal ClipDrawable, so its level fills from the left,
            // in selectedColor for the chosen row and barColor for the others.
            LayerDrawable drawable = (LayerDrawable) progress.getProgressDrawable();
            drawable.setDrawableByLayerId(android.R.id.background, new ColorDrawable(getBackgroundColor()));
            if (selectedPosition == position) {
                isSelectedView.setVisibility(View.GONE);
                drawable.setDrawableByLayerId(android.R.id.progress, new ClipDrawable(new ColorDrawable(getSelectedColor()), Gravity.LEFT, ClipDrawable.HORIZONTAL));
            } else {
                isSelectedView.setVisibility(View.GONE);
                drawable.setDrawableByLayerId(android.R.id.progress, new ClipDrawable(new ColorDrawable(getBarColor()), Gravity.LEFT, ClipDrawable.HORIZONTAL));
            }
            progress.setProgressDrawable(drawable);
            BaasLogger.logVerbose(context, "dkj: " + selectedPosition);
            // Before any vote, every bind posts a full 0-to-100 fill and hides the percentage. No
            // flag is checked in this branch, so the fill replays on each rebind.
            if (selectedPosition < 0) {
                progress.post(new Runnable() {
                    @Override
                    public void run() {
                        ProgressAnimation progressAnimation = new ProgressAnimation(progress, 0.0f, 100.0f);
                        progressAnimation.setDuration(PROGRESS_DURATION);
                        progressAnimation.setInterpolator(new LinearInterpolator());
                        progress.startAnimation(progressAnimation);
                    }
                });
                BaasLogger.logVerbose(context, "ppp 1");
                percentage.setVisibility(View.GONE);
            } else {
                percentage.setVisibility(View.VISIBLE);
                try {
                    // The first bind after a reset animates from 0 to the percent. The flag is
                    // only set inside the posted runnable, so two binds before it runs will both
                    // post an animation.
                    if (!animatedFlags.get(position)) {
                        progress.post(new Runnable() {
                            @Override
                            public void run() {
                                animatedFlags.set(position, true);
                                ProgressAnimation progressAnimation = new ProgressAnimation(progress, 0.0f, option.getPercent());
                                progressAnimation.setDuration(PROGRESS_DURATION);
                                progressAnimation.setInterpolator(new LinearInterpolator());
                                progress.startAnimation(progressAnimation);
                            }
                        });
                    } else if (progress.getProgress() != option.getPercent()) {
                        final int progressValue = progress.getProgress();
                        progress.post(new Runnable() {
                            @Override
                            public void run() {
                                animatedFlags.set(position, true);
                                ProgressAnimation progressAnimation = new ProgressAnimation(progress, progressValue, option.getPercent());
                                progressAnimation.setDuration(PROGRESS_DURATION);
                                progressAnimation.setInterpolator(new LinearInterpolator());
                                progress.startAnimation(progressAnimation);
                            }
                        });
                    } else {
                        progress.setProgress((int) option.getPercent());
                        BaasLogger.logVerbose(context, "ppp 2");
                    }
                } catch (Exception e) {
                    progress.setProgress((int) option.getPercent());
                    BaasLogger.logVerbose(context, "ppp 3");
                    BaasLogger.logVerbose(context, e.getMessage());
                }
            }
        } catch (Exception e) {
            BaasLogger.logVerbose(context, e.getMessage());
        }


        return convertView;
    }

    /**
     * Item clicks and item selections both route to selectPosition.
     */
    @Override
    public synchronized void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onItemSelected(parent, view, position, id);
    }

    @Override
    public synchronized void onItemSelected(AdapterView<?> parent, final View view, final int position, long id) {
        selectPosition(position, view);
    }

    /**
     * The first vote adds one count, recomputes, plays a pulse on the row, and then refreshes and
     * calls clickListener. A later vote moves one count from the old option to the new one and
     * refreshes at once, without calling the listener. Example: counts 2,2 with a vote on 0 become
     * 3,2, that is 60% and 40%. Moving the vote to 1 gives 2,3, that is 40% and 60%. Re-selecting
     * the same option cancels out to no change. An out-of-range position throws at the first get
     * and is swallowed before any state changes.
     */
    public synchronized void selectPosition(final int position, final View view) {
        try {
            final PollOption option = getOptions().get(position);
            if (selectedPosition < 0) {
                selectedPosition = position;
                options.get(position).increaseCount(1);
                updatePercentages();

                // Scales about the row's centre from 1 to 1.03. REVERSE with one repeat plays
                // forward and then back, which takes 2 × SCALE_DURATION = 400 ms.
                Animation animation = new ScaleAnimation(1, 1.03f, 1, 1.03f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setInterpolator(new LinearInterpolator());
                animation.setRepeatMode(Animation.REVERSE);
                animation.setRepeatCount(1);
                animation.setDuration(SCALE_DURATION);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The refresh waits until the pulse ends, so the new colours and
                        // percentages appear after it.
                        notifyDataSetChanged();
                        animatedFlags = new ArrayList<>();
                        for (int i = 0; i < getCount(); i++)
                            animatedFlags.add(false);
                        if (clickListener != null) {
                            clickListener.onClick(view);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // findViewWithTag also matches the view itself, so the row passed in from
                // getView's click finds itself here.
                view.findViewWithTag(option.getOptionId()).startAnimation(animation);
            } else {
                // The old option loses its vote before the new one gains it, so the total count
                // stays the same.
                options.get(selectedPosition).increaseCount(-1);
                options.get(position).increaseCount(1);
                updatePercentages();
                selectedPosition = position;
                notifyDataSetChanged();
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Moves a LinearLayout child's weight linearly from the start to the end value, re-applying
     * the layout params on each frame. The view must carry LinearLayout.LayoutParams, or the cast
     * throws.
     */
    class WeightAnimation extends Animation {

        private final float startWeight;
        private final float weightDelta;
        private View weightView;

        public WeightAnimation(View weightView, float startWeight, float endWeight) {
            this.startWeight = startWeight;
            this.weightDelta = endWeight - startWeight;
            this.weightView = weightView;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) weightView.getLayoutParams());
            layoutParams.weight = this.startWeight + this.weightDelta * interpolatedTime;
            weightView.setLayoutParams(layoutParams);
        }

        /**
         * Returns true because changing the weight alters layout bounds during the animation.
         */
        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    /**
     * Sets progress to start + delta × interpolatedTime, truncated. Example: from 0 to 40, at the
     * halfway point the bar shows 20.
     */
    class ProgressAnimation extends Animation {

        private final float startValue;
        private final float valueDelta;
        private ProgressBar progressBar;

        public ProgressAnimation(ProgressBar progressbar, float startValue, float endValue) {
            this.startValue = startValue;
            this.valueDelta = endValue - startValue;
            this.progressBar = progressbar;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            progressBar.setProgress((int) (this.startValue + this.valueDelta * interpolatedTime));
        }

        /**
         * Returns false because only the progress value changes; the bar's bounds stay the same.
         */
        @Override
        public boolean willChangeBounds() {
            return false;
        }
    }

    /**
     * ArgbEvaluator blends startColor into endColor over the given time. On each frame the
     * progress layer is replaced by a new left-clipped layer in the blended colour, and the
     * drawable is reassigned and redrawn. The listener is only attached when it is non-null.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    void animateColor(final View v, final ProgressBar progressbar, final LayerDrawable layerDrawable, long time, Integer startColor, Integer endColor, Animator.AnimatorListener listener) {

        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                int color = (Integer) animator.getAnimatedValue();
                layerDrawable.setDrawableByLayerId(android.R.id.progress, new ClipDrawable(new ColorDrawable(color), Gravity.LEFT, ClipDrawable.HORIZONTAL));
                progressbar.setProgressDrawable(layerDrawable);
                progressbar.invalidate();
            }
        });
        colorAnimation.setDuration(time);
        if (listener != null)
            colorAnimation.addListener(listener);
        colorAnimation.start();
    }
}
