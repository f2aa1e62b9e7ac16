package com.lansalia.joshsorat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Spinner;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The font (one of the TTFs under assets/font), the text size and the line spacing, stored in the
 * "setting" prefs as font, size and space, which Main.load reads. Main finished itself when it
 * opened this, so it is started again on leaving.
 */
public class setting extends Activity {

    private SharedPreferences sp;
    private Spinner font;
    private SeekBar size, space;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        sp = getApplicationContext().getSharedPreferences("setting", Context.MODE_PRIVATE);

        ArrayList<String> fonts = new ArrayList<String>();
        try {
            for (String f : getAssets().list("font")) {
                if (f.endsWith(".ttf"))
                    fonts.add(f.substring(0, f.length() - 4));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        font = (Spinner) findViewById(R.id.setting_font);
        font.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, fonts));
        font.setSelection(Math.max(0, fonts.indexOf(sp.getString("font", "Font"))));
        size = (SeekBar) findViewById(R.id.setting_size);
        size.setProgress(sp.getInt("size", 20));
        space = (SeekBar) findViewById(R.id.setting_space);
        space.setProgress(sp.getInt("space", 25));
    }

    public void save(View view) {
        SharedPreferences.Editor ed = sp.edit();
        ed.putString("font", (String) font.getSelectedItem());
        ed.putInt("size", size.getProgress());
        ed.putInt("space", space.getProgress());
        ed.commit();
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Main.class));
        finish();
    }
}
