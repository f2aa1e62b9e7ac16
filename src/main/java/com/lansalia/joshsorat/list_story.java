/*
 * Reloads the stories each time the screen comes back and shows them through StoryAdapter.
 * list_fav reuses the taps by overriding refresh and rows, so a list position always indexes
 * whatever rows() returns. A tap hands main_matn the story's database id, not its list position,
 * as the "position" extra.
 */
package com.lansalia.joshsorat;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Every story of the book in a row; the read ones are told apart by colour. A tap opens the story,
 * a long tap adds it to the favourites or removes it.
 */
public class list_story extends ListActivity {

    database db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = new database(getApplicationContext());
        // db was just made here, so mydb is still null and both calls run: the table is filled
        // from assets if empty, and only then is mydb set for the queries.
        if (!db.db_open()) {
            db.useable();
            db.open();
        }
        getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // rows() rather than Main.book, so in list_fav the position picks the favourite
                // row; refresh then rebuilds the adapter so the star and the favourites list
                // follow the toggle at once.
                boolean fav = db.toggleFav(rows().get(position).id);
                Toast.makeText(list_story.this, fav ? R.string.fav_added : R.string.fav_removed, Toast.LENGTH_SHORT).show();
                refresh();
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read marks and favourites change while the stories are open.
        refresh();
    }

    void refresh() {
        // Main.book is replaced by a fresh query and the adapter rebuilt around it; list_fav
        // overrides this with its own list and leaves Main.book as it was.
        Main.book = db.getBook();
        setListAdapter(new StoryAdapter(rows()));
    }

    ArrayList<info> rows() {
        return Main.book;
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Intent i = new Intent(this, main_matn.class);
        // The id is 1-based and matches the story table's ID, so main_matn can query the row
        // straight away.
        i.putExtra("position", rows().get(position).id);
        startActivity(i);
    }

    class StoryAdapter extends ArrayAdapter<info> {
        public StoryAdapter(ArrayList<info> list) {
            super(list_story.this, R.layout.row_season, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated for every call rather than reused from convertView;
            // favourites get a star prefix and read stories the read colour.
            View itemView = getLayoutInflater().inflate(R.layout.row_season, parent, false);
            info story = getItem(position);
            TextView name = (TextView) itemView.findViewById(R.id.row_season_name);
            name.setText(story.fav ? "★ " + story.name : story.name);
            name.setTypeface(Main.font);
            name.setTextColor(getResources().getColor(story.read ? R.color.row_read : R.color.row_unread));
            return itemView;
        }
    }
}
