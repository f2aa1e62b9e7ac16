package com.lansalia.joshsorat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appgostaran.list.AppList;
import com.appgostaran.noti_queue.Noti_Queue;
import com.appgostaran.splash.Splash;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import ir.lansatec.android.slspush.IFinishedInit;
import ir.lansatec.android.slspush.Mono;

import java.util.ArrayList;
import java.util.UUID;

@SuppressWarnings("deprecation")
public class Main extends AppCompatActivity {

    public static ArrayList<info> book = new ArrayList<info>();
    public static Typeface font;
    public static int size;
    public static int space;
    public static Boolean downloaing = false;
    public static Typeface font_main;
    public static Noti_Queue noty_queue = null;
    public database db;
    public static Splash splash = null;
    public static AppList applist = null;
    public Store store;
    private SharedPreferences sp;
    ImageView imageView;
    RelativeLayout manabe;
    Animation anim;
    private ProgressDialog prog;
    private Dialog dialog = null;
    int delay = 300;
    private EasyTracker easyTracker = null;
    private RelativeLayout season , fav , more , search , setting , exit , other;
    private Context mContext;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        easyTracker = EasyTracker.getInstance(this);
        sendEvent("App" , "Run_App" , "RunApp");
        mContext = this;
        String id = getString(R.string.pushSID);
        Mono.init(this, id, new IFinishedInit() {
            @Override
            public void finishedInit(int resultCode) {
                if (resultCode == 1) {
                    Log.d("MONO", "Result OK");
                } else {
                    Log.d("MONO", "Result failed");
                }

            }
        });
        if(splash == null)
        {
            splash = new Splash(this);
            splash.set_identity("1");
        }
        if(applist == null)
        {
            applist = new AppList(this);
            applist.set_identity("1");
        }
        if(noty_queue == null)
        {
            noty_queue = new Noti_Queue(this);
            noty_queue.set_identity("1");
        }

        font_main = Typeface.createFromAsset(getAssets() , "font/yekan.ttf");
        db = new database(getApplicationContext());
        db.useable();
        if(!db.db_open()) {
            db.open();
        }
        loadDB();
        store = new Store(getApplicationContext());
        anim = AnimationUtils.loadAnimation(this, R.anim.click);
        Animation animation = new AlphaAnimation(1.0f, 0.05f);
        animation.setDuration(800);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);

        Animation animation_vada = AnimationUtils.loadAnimation(this , R.anim.promotion);

        season = (RelativeLayout)findViewById(R.id.layout_main_season);
        fav = (RelativeLayout)findViewById(R.id.layout_main_fav);
        manabe = (RelativeLayout)findViewById(R.id.layout_main_resource);
        exit = (RelativeLayout)findViewById(R.id.layout_main_exit);
        search = (RelativeLayout)findViewById(R.id.layout_main_search);
        setting = (RelativeLayout)findViewById(R.id.layout_main_setting);
        more = (RelativeLayout)findViewById(R.id.layout_main_promotion);
        imageView = (ImageView)findViewById(R.id.img_icon_more);
        imageView.startAnimation(animation_vada);

        TextView main_favImage = (TextView)findViewById(R.id.main_image_fav);
        TextView main_moreImage = (TextView)findViewById(R.id.main_image_more);
        TextView main_searchImage = (TextView)findViewById(R.id.main_image_search);
        TextView main_settingImage =  (TextView)findViewById(R.id.main_image_setting);
        TextView main_mamabeImage = (TextView)findViewById(R.id.main_image_src);
        TextView main_titleImage = (TextView)findViewById(R.id.main_text_season);
        TextView main_exitImage = (TextView)findViewById(R.id.main_image_exit);

        main_favImage.setTypeface(font_main);
        main_moreImage.setTypeface(font_main);
        main_searchImage.setTypeface(font_main);
        main_settingImage.setTypeface(font_main);
        main_mamabeImage.setTypeface(font_main);
        main_titleImage.setTypeface(font_main);
        main_exitImage.setTypeface(font_main);

        load();
        season.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                season.startAnimation(anim);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendEvent("MainPage" , "Mataleb_click" , "matalebClick");
                    }
                }, delay);

                Intent i = new Intent(Main.this, list_story.class);
                startActivity(i);
            }
        });
        fav.setOnClickListener(new OnClickListener() {
            public void onClick(View arg0) {
                fav.startAnimation(anim);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(Main.this, list_fav.class);
                        startActivity(i);
                        sendEvent("MainPage", "fav_click", "favClick");
                    }
                }, delay);
            }
        });
        final Dialog aboutDialog = new Dialog(Main.this);
        aboutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        manabe.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                manabe.startAnimation(anim);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendEvent("MainPage" , "manabe_click" , "manabe");
                        aboutDialog.setContentView(R.layout.alertdialogabout);
                        aboutDialog.setCancelable(false);
                        Button btnAbout = (Button) aboutDialog.findViewById(R.id.about_dialogbutton);
                        btnAbout.setOnClickListener(v -> aboutDialog.dismiss());
                        aboutDialog.show();
                    }
                }, delay);
            }
        });
        exit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                exit.startAnimation(anim);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendEvent("MainPage" , "exit_click" , "exit");
                            onBackPressed();
                        }
                    }, delay);
            }
        });
        search.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                search.startAnimation(anim);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendEvent("MainPage" , "search_click" , "search");
                        Intent intent = new Intent(Main.this, serach.class);
                        startActivity(intent);
                    }
                }, delay);
            }
        });
        setting.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                setting.startAnimation(anim);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendEvent("MainPage" , "setting_click" , "setting");
                        Intent intent = new Intent(Main.this , setting.class);
                        startActivity(intent);
                        finish();
                    }
                }, delay);
            }
        });
        more.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                imageView.clearAnimation();
                more.startAnimation(anim);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendEvent("MainPage" , "more_click" , "more");
                        try {
                            applist.Display();
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }, delay);
            }
        });
        dialog = new Dialog(Main.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alertdialog);
        dialog.setCancelable(false);
        if (sp.getBoolean("not_buy", true)) {
            ImageView imgView = (ImageView) dialog.findViewById(R.id.dialogimageView);
            imgView.setOnClickListener(v -> {
                sendEvent("Buy" , "cancel_Buy" , "cancelBuy");
                finish();
            });
            Button btnSendSMS = (Button) dialog.findViewById(R.id.dialogbutton);
            btnSendSMS.setOnClickListener(v -> {
                String phoneNumber, messageText;
                phoneNumber = "737672";
                messageText = "158";

                TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

                String carrierName = telMgr.getNetworkOperatorName();
                int simState = telMgr.getSimState();
                switch (simState) {
                    case TelephonyManager.SIM_STATE_ABSENT:
                        Toast.makeText(Main.this, getString(R.string.sim_state_absent), Toast.LENGTH_SHORT).show();
                        finish();
                        break;

                    case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
                        Toast.makeText(Main.this, getString(R.string.sim_state_network_locked), Toast.LENGTH_SHORT).show();
                        finish();
                        break;

                    case TelephonyManager.SIM_STATE_PIN_REQUIRED:
                        Toast.makeText(Main.this, R.string.sim_state_pin_requested, Toast.LENGTH_SHORT).show();
                        finish();
                        break;

                    case TelephonyManager.SIM_STATE_PUK_REQUIRED:
                        Toast.makeText(Main.this, R.string.sim_state_puk_requested, Toast.LENGTH_SHORT).show();
                        finish();
                        break;

                    case TelephonyManager.SIM_STATE_READY:
                        if (carrierName.toLowerCase().contains("irancell")) {
                            phoneNumber = "737672";
                            messageText = "158";
                            sendTextMessage(phoneNumber, messageText, this);
                        } else {
                            sendTextMessage("203750", "158", this);
                        }
                        sendEvent("Buy" , "Buy_Sucess" , "BuySucess");
                        break;

                    case TelephonyManager.SIM_STATE_UNKNOWN:
                        Toast.makeText(Main.this, R.string.sim_state_unknown, Toast.LENGTH_SHORT).show();
                        finish();
                        break;

                    default:
                        break;
                }
            });
            dialog.show();
        }
    }

    private void load ()
    {
        sp = getApplicationContext().getSharedPreferences("setting", 0);
        String fontName = sp.getString("font", "Font");
        font =  Typeface.createFromAsset(getAssets() , "font/" + fontName + ".ttf");
        size = sp.getInt("size", 20);
        space =sp.getInt("space", 25);
    }

    public void sendTextMessage(String phoneNumber, String messageText, Context context) {
        prog = new ProgressDialog(this);
        prog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        prog.setMessage("... لطفا صبر کنید");
        prog.setCancelable(false);

        String token = UUID.randomUUID().toString();
        String SENT = getPackageName() + ".SMS_SENT." + token;
        String DELIVERED = getPackageName() + ".SMS_DELIVERED." + token;

        Intent sentIntent = new Intent(SENT);
        sentIntent.setPackage(getPackageName());
        PendingIntent sentPI = PendingIntent.getBroadcast(this, 0,
                sentIntent, 0);

        Intent deliveredIntent = new Intent(DELIVERED);
        deliveredIntent.setPackage(getPackageName());
        PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0,
                deliveredIntent, 0);

        //---when the SMS has been sent---
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                            prog.show();
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                        Toast.makeText(Main.this, "ارسال اس ام اس با خطا مواجه شد",
                                Toast.LENGTH_SHORT).show();
                        dismiss();
                        break;
                    case SmsManager.RESULT_ERROR_RADIO_OFF:
                        Toast.makeText(Main.this, "ارسال اس ام اس با خطا مواجه شد",
                                Toast.LENGTH_SHORT).show();
                        dismiss();
                        break;
                    case SmsManager.RESULT_ERROR_NULL_PDU:
                        Toast.makeText(Main.this, "ارسال اس ام اس با خطا مواجه شد",
                                Toast.LENGTH_SHORT).show();
                        dismiss();
                        break;
                    case SmsManager.RESULT_ERROR_NO_SERVICE:
                        Toast.makeText(Main.this, "ارسال اس ام اس با خطا مواجه شد",
                                Toast.LENGTH_SHORT).show();
                        dismiss();
                        break;
                }
            }
        }, new IntentFilter(SENT));
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("not_buy", false);
                        editor.apply();
                        Toast.makeText(Main.this, R.string.sms_delivered ,
                                Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        prog.dismiss();
                        break;
                    case Activity.RESULT_CANCELED:
                        Toast.makeText(Main.this, "دریافت اس ام اس با خطا مواجه شد",
                                Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }, new IntentFilter(DELIVERED));

        SmsManager sms = SmsManager.getDefault();
        sms.sendTextMessage(phoneNumber, null, messageText, sentPI, deliveredPI);
    }

    private void dismiss ()
    {
        prog.dismiss();
        finish();
    }

    private void loadDB ()
    {
        book = db.getBook();
    }

    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    protected void onStop() {
        EasyTracker.getInstance(this).activityStop(this);
        super.onStop();
    }

    @Override
    public void onBackPressed ()
    {
        if (splash != null)
            splash.Display();
        splash = null;
        super.onBackPressed();
    }

    final void sendEvent(String category , String action ,  String label)
    {
        easyTracker.send(MapBuilder.createEvent(category , action, label, null).build());
    }
}
