/*
 * Opens the SQLite file sls.db at schema version 3 through ORMLite. It creates the five entity
 * tables on first use and brings older files up to date in onUpgrade. The DAO classes each build
 * their own helper and ask it for a DAO, which is fetched once and cached in a field until close
 * clears it. onUpgrade reuses getApiDao to run raw ALTER statements, so the cache can be filled
 * during an upgrade.
 */
package ir.lansatec.android.slspush.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import ir.lansatec.android.slspush.Models.Api;
import ir.lansatec.android.slspush.Models.ApiParams;
import ir.lansatec.android.slspush.Models.PullHandler;
import ir.lansatec.android.slspush.Models.PushModel;
import ir.lansatec.android.slspush.Models.UM.ErrorMessage;
import ir.lansatec.android.slspush.Utils.BaasLogger;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * Database helper class which creates and updates the database
 *
 */

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    // name of the database file
    private static final String DB_NAME = "sls.db";
    //needed for db version
    private static final int DB_VERSION = 3;
    //declare Dao objects
    private Dao<Api, Integer> apiDao = null;
    private Dao<ApiParams, Integer> apiParamsDao = null;
    private Dao<PushModel, Integer> pushModelDao = null;
    private Dao<PullHandler, Integer> pullHandlerDao = null;
    private Dao<ErrorMessage, Integer> errorMessageDao = null;

    /**
     * constructor
     *
     * @param context context
     */
    public DatabaseHelper(Context context) {
        // Passes no cursor factory. Raising DB_VERSION makes the next open call onUpgrade with the
        // stored version as oldVer.
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Creates every table at the current schema. A SQLException is logged, and tables created
     * before the failure stay.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try {
            BaasLogger.logInfo(DatabaseHelper.class.getName(), "onCreate");
            // create table of your entities here
            TableUtils.createTable(connectionSource, Api.class);
            TableUtils.createTable(connectionSource, ApiParams.class);
            TableUtils.createTable(connectionSource, PushModel.class);
            TableUtils.createTable(connectionSource, PullHandler.class);
            TableUtils.createTable(connectionSource, ErrorMessage.class);
        } catch (SQLException e) {
            BaasLogger.logError("Can't create databases" + e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource,
                          int oldVer, int newVer) {
        // run needed alters here
        switch (oldVer) {
            // Case 1 has no break, so a version-1 file gets the three newer tables and then the
            // version-2 column changes. For example, upgrading from 1 to 3 runs both blocks, while
            // 2 to 3 runs only the ALTERs; if table creation fails, the method returns and the
            // ALTERs are skipped.
            case 1:
                try {
                    TableUtils.createTable(connectionSource, PushModel.class);
                    TableUtils.createTable(connectionSource, PullHandler.class);
                    TableUtils.createTable(connectionSource, ErrorMessage.class);
                } catch (Exception e) {
                    BaasLogger.logError("Can't drop databases" + e.getMessage());
                    return;
                }
            // The three api columns are added in order inside one try, so if one statement fails
            // the ones after it don't run; the error is logged and onUpgrade still returns
            // normally.
            case 2:
                try {
                    getApiDao().executeRaw("ALTER TABLE `api` ADD COLUMN CLM_WEBSERVICE_NAME TEXT;");
                    getApiDao().executeRaw("ALTER TABLE `api` ADD COLUMN CLM_LAST_TRY INTEGER;");
                    getApiDao().executeRaw("ALTER TABLE `api` ADD COLUMN CLM_RETRY_COUNT INTEGER;");
                } catch (Exception e) {
                    BaasLogger.logError("Can't drop databases" + e.getMessage());
                }
                break;
        }
    }

    /**
     * Each getter asks ORMLite for the DAO only while its field is null and returns the cached one
     * after that; getDao throws SQLException if the DAO can't be built, and the callers catch it.
     */
    public Dao<Api, Integer> getApiDao() throws SQLException {
        if (apiDao == null) {
            apiDao = getDao(Api.class);
        }
        return apiDao;
    }

    public Dao<ApiParams, Integer> getApiParamsDao() throws SQLException {
        if (apiParamsDao == null) {
            apiParamsDao = getDao(ApiParams.class);
        }
        return apiParamsDao;
    }

    public Dao<PushModel, Integer> getPushModelDao() throws SQLException {
        if (pushModelDao == null) {
            pushModelDao = getDao(PushModel.class);
        }
        return pushModelDao;
    }

    public Dao<PullHandler, Integer> getPullHandlerDao() throws SQLException {
        if (pullHandlerDao == null) {
            pullHandlerDao = getDao(PullHandler.class);
        }
        return pullHandlerDao;
    }

    public Dao<ErrorMessage, Integer> getErrorMessageDao() throws SQLException {
        if (errorMessageDao == null) {
            errorMessageDao = getDao(ErrorMessage.class);
        }
        return errorMessageDao;
    }

    @Override
    public void close() {
        // Clearing the cached DAOs after the connection closes makes the next getter call fetch a
        // fresh DAO instead of one tied to the closed connection.
        super.close();
        apiDao = null;
        apiParamsDao = null;
        pushModelDao = null;
        pullHandlerDao = null;
        errorMessageDao = null;
    }
}
