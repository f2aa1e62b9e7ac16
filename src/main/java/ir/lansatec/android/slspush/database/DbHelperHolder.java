/*
 * Holds a DatabaseHelper obtained from ORMLite's OpenHelperManager. getHelper acquires it on every
 * call, while release hands it back once, and only if getHelper has run since the last release.
 */
package ir.lansatec.android.slspush.database;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;

/**
 * a super effective class for singling (¬_¬) ,
 * in order to use OpenHelperManager api
 *
 */
public class DbHelperHolder {
    private DatabaseHelper dbHelper = null;
    private Context context = null;

    public DbHelperHolder(Context context) {
        this.context = context;
    }

    public void release() {
        if (this.dbHelper != null) {
            OpenHelperManager.releaseHelper();
            this.dbHelper = null;
        }
    }

    public DatabaseHelper getHelper() {
        this.dbHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        return this.dbHelper;
    }
}
