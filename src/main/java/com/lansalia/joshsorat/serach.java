package com.lansalia.joshsorat;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

public class serach extends ListActivity {

    private database db;
    private String Name[];
    private String Page[];
    private String cPage[];
    private String ID[];

    private TextView status;
    private EditText word;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.search);

        db = new database(getApplicationContext());
        if (!db.db_open()) {
            db.useable();
            db.open();
        }

        word = (EditText) findViewById(R.id.search_word);
        word.setTypeface(Main.font);
        status = (TextView) findViewById(R.id.serach_status);
        status.setTypeface(Main.font_main);

        // With the field still empty, this shows the prompt and an empty list.
        refresh(word.getText().toString(), "Name");
        word.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The list is rebuilt on every keystroke.
                refresh(word.getText().toString(), "Name");
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }

        });
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Intent i = new Intent(this, main_matn.class);
        // The stored ID is a 1-based story id, which main_matn turns into an index by subtracting
        // 1.
        i.putExtra("position", Integer.parseInt(ID[position]));
        startActivity(i);
    }

    private void refresh(String query, String field) {
        int i, resultCount;
        resultCount = db.count_serach(query, field);

        // Empty input forces the count to 0, so no rows are fetched and the prompt replaces the
        // result count.
        if (word.getText().toString().equals("")) {
            resultCount = 0;
            status.setText("لطفا کلمه مورد جستجو را وارد نمایید");
        } else {
            status.setText("تعداد " + resultCount + " نتیجه یافت شد");
        }
        Name = new String[resultCount];
        cPage = new String[resultCount];
        Page = new String[resultCount];
        ID = new String[resultCount];
        for (i = 0; i < resultCount; i++) {
            // Column 0 of a search row is the story ID, column 1 the name, and column 3 the page
            // text.
            ID[i] = db.serach(i, 0, query, field);
            Name[i] = db.serach(i, 1, query, field);
            cPage[i] = db.Story_page_count(Name[i]) + "";
            // Every call in this class passes "Name", so Page is always empty here.
            if (field.equals("Name")) {
                Page[i] = "";
            } else {
                Page[i] = " > " + db.serach(i, 3, query, field);
            }
        }
        setListAdapter(new ResultAdapter());
    }

    /**
     * Each row shows only the name. The adapter is rebuilt on each refresh over the arrays that
     * refresh just filled.
     */
    class ResultAdapter extends ArrayAdapter<String> {
        public ResultAdapter() {
            super(serach.this, R.layout.row_season, Name);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = getLayoutInflater().inflate(R.layout.row_season, parent, false);

            TextView name = (TextView) itemView.findViewById(R.id.row_season_name);
            name.setText(Name[position]);
            name.setTypeface(Main.font);

            return itemView;
        }
    }
}
