package com.lansalia.joshsorat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The stories in SQLite, one row a story: ID (1-based), Name, Pic, Page (the text), Read, Fav.
 * The rows are loaded once from assets/stories.txt, the first time the database is made useable.
 */
public class database extends SQLiteOpenHelper {

    private static final String DB_NAME = "joshsorat.db";
    private static final String DATA_FILE = "stories.txt";

    private final Context context;
    private SQLiteDatabase mydb;

    public database(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE story (ID INTEGER PRIMARY KEY, Name TEXT, Pic TEXT, Page TEXT,"
                + " Read INTEGER DEFAULT 0, Fav INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS story");
        onCreate(db);
    }

    /**
     * Makes the database useable: while the story table is empty, the stories are read into it from
     * the data file (one a line: name, picture, text split by tabs; lines starting with # are notes).
     */
    public void useable() {
        SQLiteDatabase db = getWritableDatabase();
        if (DatabaseUtils.queryNumEntries(db, "story") > 0)
            return;
        db.beginTransaction();
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open(DATA_FILE), "UTF-8"));
            String line;
            while ((line = in.readLine()) != null) {
                String[] f = line.split("\t");
                if (line.startsWith("#") || f.length < 3)
                    continue;
                ContentValues cv = new ContentValues();
                cv.put("Name", f[0]);
                cv.put("Pic", f[1]);
                cv.put("Page", f[2]);
                db.insert("story", null, cv);
            }
            in.close();
            db.setTransactionSuccessful();
        } catch (IOException e) {
            throw new RuntimeException("cannot read " + DATA_FILE, e);
        } finally {
            db.endTransaction();
        }
    }

    public void open() {
        mydb = getWritableDatabase();
    }

    public boolean db_open() {
        return mydb != null && mydb.isOpen();
    }

    /** Every story, by id. */
    public ArrayList<info> getBook() {
        return stories("1");
    }

    /** The favourite stories, by id. */
    public ArrayList<info> getFav() {
        return stories("Fav = 1");
    }

    private ArrayList<info> stories(String where) {
        ArrayList<info> list = new ArrayList<info>();
        Cursor c = mydb.rawQuery("SELECT ID, Name, Pic, Read, Fav FROM story WHERE " + where + " ORDER BY ID", null);
        while (c.moveToNext()) {
            list.add(new info(c.getInt(0), c.getString(1), c.getString(2), c.getInt(3) == 1, c.getInt(4) == 1));
        }
        c.close();
        return list;
    }

    /** The number of rows: the highest id, which main_matn's next arrow stops at. */
    public int all_story_count() {
        return count("SELECT COUNT(*) FROM story");
    }

    /** The number of pages (rows) that the story with this name has. */
    public int Story_page_count(String name) {
        return count("SELECT COUNT(*) FROM story WHERE Name = ?", name);
    }

    /** The number of stories whose field contains the word. */
    public int count_serach(String word, String field) {
        return count("SELECT COUNT(*) FROM story WHERE " + field + " LIKE ? ESCAPE '\\'", contains(word));
    }

    /**
     * Column col (0 ID, 1 Name, 2 Pic, 3 Page) of row number row (0-based, by id) of the stories whose
     * field contains the word; null past the last row.
     */
    public String serach(int row, int col, String word, String field) {
        Cursor c = mydb.rawQuery("SELECT ID, Name, Pic, Page FROM story WHERE " + field + " LIKE ? ESCAPE '\\' ORDER BY ID",
                new String[]{contains(word)});
        String s = c.moveToPosition(row) ? c.getString(col) : null;
        c.close();
        return s;
    }

    /** The LIKE pattern that matches the word as typed: its %, _ and \ are escaped. */
    private static String contains(String word) {
        return "%" + word.replaceAll("([\\\\%_])", "\\\\$1") + "%";
    }

    public void markRead(int id) {
        mydb.execSQL("UPDATE story SET Read = 1 WHERE ID = ?", new Object[]{id});
    }

    /** Adds the story to the favourites or removes it; returns whether it is a favourite now. */
    public boolean toggleFav(int id) {
        mydb.execSQL("UPDATE story SET Fav = 1 - Fav WHERE ID = ?", new Object[]{id});
        return count("SELECT Fav FROM story WHERE ID = ?", Integer.toString(id)) == 1;
    }

    public String titr_display(int id) {
        return field("Name", id);
    }

    public String main_display(int id) {
        return field("Page", id);
    }

    public String getpic(int id) {
        return field("Pic", id);
    }

    private String field(String column, int id) {
        return DatabaseUtils.stringForQuery(mydb, "SELECT " + column + " FROM story WHERE ID = ?",
                new String[]{Integer.toString(id)});
    }

    private int count(String sql, String... args) {
        return (int) DatabaseUtils.longForQuery(mydb, sql, args);
    }
}
