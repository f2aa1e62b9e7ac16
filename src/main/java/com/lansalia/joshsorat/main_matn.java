package com.lansalia.joshsorat;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.util.Linkify;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class main_matn extends Activity {

    private database db;

    private Bitmap sbitmap;
    private String stext;

    private int Page1, Page2 = 1;

    private TextView titr, matn;
    private ImageView img, next, last;
    private ProgressDialog prog;
    private String name, sea;
    private ImageView share;

    private SharedPreferences sp;

    private int position = 0;
    private EasyTracker easyTracker = null;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_matn);

        easyTracker = EasyTracker.getInstance(this);

        db = new database(getApplicationContext());
        if (!db.db_open()) {
            db.useable();
            db.open();
        }
        img = (ImageView) findViewById(R.id.main_matn_img);
        next = (ImageView) findViewById(R.id.next_btn);
        last = (ImageView) findViewById(R.id.last_btn);
        titr = (TextView) findViewById(R.id.main_matn_titr);
        matn = (TextView) findViewById(R.id.main_matn_matn);

        // The "position" extra holds a 1-based story id, while the position field is a 0-based
        // index: an extra of 5 gives position 4.
        int id = getIntent().getExtras().getInt("position");
        position = id - 1;

        // The story opened here is marked read by its 1-based id.
        db.markRead(id);

        start(position);

        titr.setTypeface(Main.font);
        matn.setTypeface(Main.font);
        matn.setTextSize(Main.size);
        matn.setLineSpacing(Main.space, 1);

    }

    private void start(int pos) {
        checkVisiblity();
        load(pos);
    }

    /**
     * This reads the position field, not the argument passed to start, so the field must be set
     * before start is called.
     */
    private void checkVisiblity() {
        if (position == 0) {
            last.setVisibility(View.INVISIBLE);
        } else {
            last.setVisibility(View.VISIBLE);
        }
        // The next arrow is hidden on the last story. With 10 stories it disappears at position 9,
        // which is id 10.
        if (position >= db.all_story_count() - 1) {
            next.setVisibility(View.INVISIBLE);
        } else {
            next.setVisibility(View.VISIBLE);
        }
    }

    private void load(int pos) {
        String storyText;
        // Story ids in the database are 1-based, so index 0 maps to id 1.
        int id = pos + 1;
        titr.setText(PersianReshape.reshape(db.titr_display(id)));
        matn.setText(PersianReshape.reshape(db.main_display(id)));

        // The text is fetched again so the "&&" markers can be stripped. This second setText
        // replaces the one above and is what stays on screen.
        storyText = db.main_display(id);
        if (storyText.contains("&&"))
            storyText = storyText.replace("&&", "");

        matn.setText(PersianReshape.reshape(storyText));
        // Linkify adds link spans to the text already in the view, so it has to run after the
        // final setText; a later setText would drop the links.
        Linkify.addLinks(matn, Linkify.ALL);
        String picName = db.getpic(id);

        // getIdentifier returns 0 when no drawable has that name.
        int imageResource = getResources().getIdentifier(picName, "drawable", getPackageName());
        img.setImageResource(imageResource);
    }

    @Override
    public void onBackPressed() {
        // These are the same three keys that onPause writes. commit is synchronous, so they are
        // stored before finish runs.
        sp = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        Editor ed = sp.edit();
        ed.putString("name", name);
        ed.putString("sea", sea);
        ed.putInt("page", Page1);
        ed.commit();
        finish();
    }

    @Override
    protected void onPause() {
        sp = getApplicationContext().getSharedPreferences("user", Context.MODE_PRIVATE);
        Editor ed = sp.edit();
        ed.putString("name", name);
        ed.putString("sea", sea);
        ed.putInt("page", Page1);
        ed.commit();
        super.onPause();
    }

    /**
     * The dialog is shown before the bitmap is written to storage and dismissed once the chooser
     * has been started.
     */
    public class Sharing extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, stext);

            shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.fromFile(new File(saveImageFile(sbitmap))));

            startActivity(Intent.createChooser(shareIntent, "Share Image"));
            return null;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            prog.show();
        }


        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            prog.dismiss();
        }

    }


    public void share(View view) {
        // The dialog must exist before execute, because onPreExecute shows it.
        prog = new ProgressDialog(this);
        prog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        prog.setMessage("لطفا صبر کنید ...");
        prog.setCancelable(false);

        sendEvent("shareitem", "share_matn", "share_matn");

        // The cast requires the image to be bitmap-backed, as setImageResource and setImageBitmap
        // set it.
        sbitmap = ((BitmapDrawable) img.getDrawable()).getBitmap();
        // The shared text is the title, a newline, then the app link string.
        stext = titr.getText().toString() + "\n" + getResources().getString(R.string.link_app);

        new Sharing().execute();
    }

    public void next(View view) {
        // Finishing and relaunching the same intent makes onCreate load the new story from
        // scratch.
        db.markRead(position + 1);
        position++;
        // After the increment, position + 1 is the new 1-based id: position 3 becomes 4 and is
        // sent as 5.
        getIntent().putExtra("position", position + 1);
        finish();
        startActivity(getIntent());
    }

    public void last(View view) {
        db.markRead(position + 1);
        position--;
        getIntent().putExtra("position", position + 1);
        finish();
        startActivity(getIntent());
    }

    public void LoadImg(ImageView img, String name) {
        setImage(name, img);
    }

    protected void setImage(final String name, final ImageView img) {
        // Images are read from the update folder under the app's private files directory.
        Boolean fromSD = false;
        Bitmap bm = null;
        File f = new File(this.getFilesDir() + "/update/", name);
        try {
            InputStream is = new FileInputStream(f);
            BitmapFactory.Options bfOptions = new BitmapFactory.Options();
            // A sample size of 2 halves each dimension, so a 800x600 file decodes to 400x300, a
            // quarter of the pixels.
            bfOptions.inSampleSize = 2;
            bfOptions.inJustDecodeBounds = false;
            bm = BitmapFactory.decodeStream(is, null, bfOptions);
            is.close();

            fromSD = true;

        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the file is missing, bm is still null and is passed as is.
        img.setImageBitmap(bm);
    }

    public String saveImageFile(Bitmap bmp) {
        String filePath = getFilename();
        try {
            FileOutputStream out = new FileOutputStream(filePath);
            bmp.compress(CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return filePath;
    }

    private String getFilename() {
        // The folder is created on first use.
        File file = new File(Environment.getExternalStorageDirectory().getPath(), "TestFolder");
        if (!file.exists()) {
            file.mkdirs();
        }
        // The millisecond timestamp gives each share a new file name.
        return file.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Analytics activity tracking is started here and paired with the stop in onStop.
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    protected void onStop() {
        EasyTracker.getInstance(this).activityStop(this);
        super.onStop();
    }

    private void sendEvent(String category, String action, String label) {
        easyTracker.send(MapBuilder.createEvent(category,     // Event category
                action,   // Event action
                label,  // Event label
                null)         // Event value
                .build()
        );
    }
}
