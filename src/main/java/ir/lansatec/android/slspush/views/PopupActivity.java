/*
 * Shows one push notification as a popup, described by three intent extras: a message JSON, a type
 * and an id. parseIntent checks and stores them, then showPush branches on the type. It either
 * renders the texts straight away or shows a loading view and requests extra data. The reply
 * reaches onResult through one shared ResultCallback. A success code builds a tag list or a poll
 * on the UI thread, while a failure code shows a retry view whose click repeats the request. Poll
 * answers are collected by submitPoll and sent as an RPollResult.
 */
package ir.lansatec.android.slspush.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.lansatec.android.slspush.ApiRequestManager;
import ir.lansatec.android.slspush.ResourceIds;
import ir.lansatec.android.slspush.ResultCallback;
import ir.lansatec.android.slspush.Models.BaseNotificationModel;
import ir.lansatec.android.slspush.Models.ExtraModel;
import ir.lansatec.android.slspush.Models.PollModel;
import ir.lansatec.android.slspush.Models.PushButton;
import ir.lansatec.android.slspush.Models.RsModels.RPollOptionResult;
import ir.lansatec.android.slspush.Models.RsModels.RPollResult;
import ir.lansatec.android.slspush.MonoPush;
import ir.lansatec.android.slspush.Utils.AppUtils;
import ir.lansatec.android.slspush.Utils.BaasLogger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import ir.lansatec.android.slspush.content.ContentRenderer;
import ir.lansatec.android.slspush.network.ApiEndpoints;
import ir.lansatec.android.slspush.network.AppConstants;
import ir.lansatec.android.slspush.tags.TagModel;

import java.util.ArrayList;

public class PopupActivity extends Activity implements View.OnClickListener {

    LinearLayout contentContainer;
    TextView titleView;
    LinearLayout retryView;
    LinearLayout buttonContainer;
    ResultCallback resultHandler;
    String pushMessage;
    int pushType;
    private String pending;
    private View loadingView;
    /**
     * Parsed from pushMessage by showPush. addPushButtons later reads it for the button titles.
     */
    BaseNotificationModel model = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(ResourceIds.layout.ir_baas_sdk_activity_popup);

        BaasLogger.logVerbose(this, "popup pp 1");
        // Must pass before any view lookup. On failure the activity closes and returns, so
        // showPush never runs with a missing message or type.
        if (!parseIntent(getIntent())) {
            finish();
            return;
        }

        contentContainer = (LinearLayout) findViewById(ResourceIds.id.ll_content_container);
        titleView= (TextView) findViewById(ResourceIds.id.ttv_title);
        buttonContainer= (LinearLayout) findViewById(ResourceIds.id.ll_btn_container);
        loadingView=findViewById(ResourceIds.id.loading);
        retryView= (LinearLayout) findViewById(ResourceIds.id.retry);
        // Both the retry row and the close control go to onClick, which tells them apart by view
        // id.
        retryView.setOnClickListener(this);
        findViewById(ResourceIds.id.close).setOnClickListener(this);
        showPush();
    }



    /**
     * Starts at 0 and only grows. parseIntent accepts an intent only if its id is at least the
     * stored one. For example, after id 12 is shown, a new intent with id 9 is ignored, while
     * another with id 12 is accepted.
     */
    long pushId = 0;

    private boolean parseIntent(Intent intent) {

        if (intent != null) {
            try {
                // Missing extras give a null message and -1 for type and id, which fail the checks
                // below.
                String pushMessage = intent.getStringExtra("SLS_EXTRA_PUSH_MESSAGE");
                int pushType = intent.getIntExtra("SLS_EXTRA_PUSH_TYPE", -1);
                long pushId = intent.getLongExtra("SLS_EXTRA_PUSH_RI", -1);
                // Reported with the id as read, before any validation, so it also runs for intents
                // that are then rejected.
                MonoPush.openedPush(this, pushId);
                // All four conditions must hold. Only then are the three values copied into the
                // fields, so a rejected intent leaves the current push untouched.
                if (pushId >= 1 && pushType >= 1
                        && !TextUtils.isEmpty(pushMessage) && (pushId >= this.pushId)) {
                    this.pushId = pushId;
                    this.pushMessage = pushMessage;
                    this.pushType = pushType;
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    /**
     * Synchronized on the activity, so calls from onCreate and onNewIntent run one at a time.
     */
    private synchronized void showPush() {

        try {

            if (pushType == 390) {

                // nothing to show for this push type
                finish();

            } else if (pushType == 385) {

                // plain text push: title and texts come with the message itself
                Gson gson = new Gson();
                // Gson returns null for a JSON null literal, hence the check that follows.
                model = gson.fromJson(pushMessage, BaseNotificationModel.class);
                if (model != null) {

                    if (!TextUtils.isEmpty(model.getSmallTitle())) {
                        titleView.setText(model.getSmallTitle());
                    }
                    // Small text then big text, each as a type-1 tag with empty value and
                    // parameter, giving at most two tags.
                    ArrayList<TagModel> tags = new ArrayList<>();
                    if (!TextUtils.isEmpty(model.getSmallText())) {
                        tags.add(new TagModel(1, "", "", model.getSmallText()));
                    }

                    if (!TextUtils.isEmpty(model.getBigText())) {
                        tags.add(new TagModel(1, "", "", model.getBigText()));
                    }

                    // With neither text present, the method returns and the layout keeps its
                    // existing content.
                    if (tags.size() == 0) {
                        return;
                    }

                    // Called on the UI thread, runOnUiThread runs the clear immediately, so it
                    // happens before populateContent fills the container.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            contentContainer.removeAllViews();
                        }
                    });
                    ContentRenderer.populateContent(tags, this, contentContainer);
                }

            } else if (pushType == 386) {

                // poll push: the poll itself is loaded as extra data
                Gson gson = new Gson();
                model = gson.fromJson(pushMessage, BaseNotificationModel.class);
                if (model != null) {
                    // No title is set for a poll here; the poll text is added to the content when
                    // the extra data arrives.
                    loadExtraData();
                }

            } else if (pushType == 384) {

                // push whose content is loaded as extra data
                Gson gson = new Gson();
                model = gson.fromJson(pushMessage, BaseNotificationModel.class);
                if (model != null) {

                    if (!TextUtils.isEmpty(model.getSmallTitle())) {
                        titleView.setText(model.getSmallTitle());
                    }

                    loadExtraData();
                }

            } else {
                // Any other type closes the popup.
                finish();
            }

        } catch (Exception e) {
            // Exceptions are only logged, and the activity stays open with whatever was already
            // shown.
            BaasLogger.logVerbose(this,e.getMessage());
        }

    }

    /**
     * Shows the loading view first, then cancels any outstanding request under the extra-data key.
     * This way a retry or a newer push yields a single response. Each call creates a fresh
     * ApiRequestManager, but all of them share the one resultHandler, so the reply reaches
     * onResult.
     */
    private void loadExtraData() {

        showLoading();

        ApiRequestManager.cancelRequests(this, ApiEndpoints.getExtraDataKey);

        ApiRequestManager apiManager = new ApiRequestManager(this, getResultHandler());
        apiManager.getExtraData(pushId);

    }

    private View selectedOption = null;

    // type 851: single choice from the spinner, type 850: text entered per option
    private void submitPoll(ArrayList<View> pollOptions, int type, int pollId) {

        if ((this.selectedOption == null) && (type == 851)) {
            Toast.makeText(this,ResourceIds.string.ir_baas_sdk_chooseOneOption, Toast.LENGTH_LONG).show();
            return;
        }

        final RPollResult result = new RPollResult();
        result.setRequestId(pushId);
        result.setPollId(pollId);

        ArrayList<RPollOptionResult> pollOptionResults = new ArrayList<>();

        ArrayList<View> options = pollOptions;
        boolean isEmpty = true;

        // For the spinner type, or when no list was given, the answer list becomes just the
        // selected option. If that is still null, the loop skips it.
        if (type == 851 || options == null) {
            options = new ArrayList<>();
            options.add(selectedOption);
        }

        for (View option : options) {

            if (option == null) {
                continue;
            }


            RPollOptionResult pollOptionResult = new RPollOptionResult();
            // Each option view must carry its option id as an Integer tag; a null tag throws while
            // unboxing.
            pollOptionResult.setOptionId((Integer) option.getTag());

            // Every text field is sent, blanks included as empty strings, but it takes at least
            // one non-empty field to clear isEmpty. For example, three fields with one filled
            // sends three results.
            if (type == 850) {

                String text = ((EditText) option).getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    isEmpty = false;
                }
                pollOptionResult.setValue(text);

            } else {
                // A chosen spinner option is sent with the value "1".
                pollOptionResult.setValue("1");
                isEmpty = false;
            }

            pollOptionResults.add(pollOptionResult);

        }

        // With no answer given, a toast asks for one and the popup stays open for another try.
        if (isEmpty) {

            Toast.makeText(this,ResourceIds.string.ir_baas_sdk_fillOnOption, Toast.LENGTH_LONG).show();
            return;

        }
        if (pollOptionResults.size() >= 1) {
            result.setPollOptionResults(pollOptionResults);
            BaasLogger.logVerbose(this, "poll result sent: " + new Gson().toJson(result));
            ApiRequestManager apiManager = new ApiRequestManager(this, getResultHandler());
            apiManager.sendPollResult(result);
        }
        // Shown and followed by finish as soon as the request is issued, without waiting for its
        // result.
        Toast.makeText(this,
                "\u0646\u0638\u0631 \u0634\u0645\u0627 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u062b\u0628\u062a \u0634\u062f",
                Toast.LENGTH_LONG).show();
        finish();

    }

    /*
     * API Handling
     */
    private ResultCallback getResultHandler() {
        // Created on first use and then reused, so every request made by this activity reports
        // through the same callback into onResult.
        if (resultHandler == null) {
            resultHandler = new ResultCallback() {
                @Override
                protected void onResponse(Context context, Object data, int code) {
                    PopupActivity.this.onResult(context, data, code);
                }
            };
        }
        return resultHandler;
    }

    // code 16: request succeeded, code -16: request failed
    protected void onResult(Context context, Object data, int code) {

        switch (code) {
            case AppConstants.ACTION_CODE_16:

                BaasLogger.logVerbose(this, "123s 1");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
                BaasLogger.logVerbose(this, "123s 2");
                // The cast assumes a success carries an ExtraModel, whose extra string is JSON
                // parsed according to pushType.
                final ExtraModel extra = (ExtraModel) data;
                BaasLogger.logVerbose(this, "123s 3");


                switch (pushType) {

                    case 386:

                        BaasLogger.logVerbose(this, "123s 4");
                        // Parsed before the UI runnable is posted, so the runnable only builds
                        // views from the finished model.
                        final PollModel poll = new Gson().fromJson(extra.getExtra(), PollModel.class);
                        BaasLogger.logVerbose(this, "123s 5");
                        // Handed to createPollLayout and then to addPollButtons, so the send
                        // button reads the same list of option views.
                        final ArrayList<View> optionViews = new ArrayList<>();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                View pollView = null;

                                if (poll.getType() == 851) {

                                    pollView = AppUtils.createPollSpinner(PopupActivity.this, poll.getPollOptions(), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // The last option clicked is kept for submitPoll;
                                            // choosing another replaces it.
                                            selectedOption = view;
                                        }
                                    });

                                } else if (poll.getType() == 850) {

                                    pollView = AppUtils.createPollLayout(PopupActivity.this, poll.getPollOptions(), optionViews);

                                }

                                hideLoading();
                                contentContainer.removeAllViews();
                                contentContainer.addView(createTextView(poll.getText()));
                                contentContainer.addView(pollView);
                                // Called on the UI thread, so its own runOnUiThread runs at once
                                // and the buttons replace any earlier ones.
                                addPollButtons(poll.getType(), poll.getId(), optionViews);
                            }
                        });

                        break;

                    case 384:


                        // The TypeToken keeps the ArrayList<TagModel> element type, which Gson
                        // needs in order to build TagModel objects rather than maps.
                        final ArrayList<TagModel> tags = new Gson().fromJson(extra.getExtra(), new TypeToken<ArrayList<TagModel>>() {
                        }.getType());

                        if (tags != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    contentContainer.removeAllViews();
                                    ContentRenderer.populateContent(tags, PopupActivity.this, contentContainer);
                                }
                            });

                            // Builds the buttons from model, which showPush parsed from the
                            // original push message, not from the extra data.
                            addPushButtons();
                        }

                        break;

                    default:
                        break;

                }

                break;

            case AppConstants.ACTION_CODE_NEG_16:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Hides loading and reveals the retry row; clicking it calls loadExtraData
                        // again.
                        showRetry();
                    }
                });
                break;
        }

    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        if(id==ResourceIds.id.close){
            // Reports the dismissal for the current push id before closing.
            MonoPush.dismissPush(this,pushId);
            finish();
        }else if(id==ResourceIds.id.retry) {
            loadExtraData();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        BaasLogger.logVerbose(this, "popup pp 2");
        // Only a valid intent with an id no lower than the current one replaces the shown push;
        // otherwise the popup keeps its content.
        if (parseIntent(intent)) {
            showPush();
        }
    }


    /**
     * Each visibility helper hides the retry row, so loading and retry are never visible together.
     */
    private void showLoading() {
        hideRetry();
        loadingView.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
        hideRetry();
    }

    private void showRetry() {
        // The order matters here: hideLoading also hides the retry row, so the retry row must be
        // made visible after it.
        hideLoading();
        retryView.setVisibility(View.VISIBLE);
    }

    private void hideRetry() {
        retryView.setVisibility(View.GONE);
    }

    private void addPollButtons(final int type, final int id, final ArrayList<View> optionViews) {
        // Inflated without attaching, so the buttons can be configured here and added to the
        // container later, after it is cleared.
        final Button sendButton = (Button) LayoutInflater.from(this).inflate(ResourceIds.layout.ir_baas_sdk_button, buttonContainer, false);
        sendButton.setText(getResources().getString(ResourceIds.string.ir_baas_sdk_send));
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPoll(optionViews, type, id);
            }
        });

        final Button cancelButton = (Button) LayoutInflater.from(this).inflate(ResourceIds.layout.ir_baas_sdk_button, buttonContainer, false);
        cancelButton.setText(this.getResources().getString(ResourceIds.string.ir_baas_sdk_cancel));
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                buttonContainer.removeAllViews();
                // Cancel is added before send, so it appears first in the container.
                buttonContainer.addView(cancelButton);
                buttonContainer.addView(sendButton);
            }
        });

    }

    /**
     * Does nothing when the model or its buttons are null. Otherwise it replaces the button row
     * with one button per PushButton, titled from it.
     */
    private void addPushButtons() {

        if (model == null || model.getButtons() == null) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                buttonContainer.removeAllViews();
                for (final PushButton pushButton : model.getButtons()) {
                    Button button = (Button) LayoutInflater.from(getApplicationContext()).inflate(ResourceIds.layout.ir_baas_sdk_button, buttonContainer, false);
                    button.setText(pushButton.getTitle());
                    buttonContainer.addView(button);
                }
            }
        });

    }

    private View createTextView(String text) {
        FarsiTextView textView = new FarsiTextView(this);
        textView.setTextColor(getResources().getColor(ResourceIds.color.black));
        // Replaces the size FarsiTextView scaled in its constructor, so this text is exactly 16sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
        textView.setText(text);
        textView.setGravity(Gravity.RIGHT);
        // 10dp is converted to pixels and applied on all four sides.
        int padding = AppUtils.dpToPx(10f, this);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

}
