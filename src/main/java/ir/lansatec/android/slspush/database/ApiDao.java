/*
 * Stores and reads Api rows through the ORMLite DAO supplied by DatabaseHelper, which BaseDao's
 * constructor fetches by calling createDao. Each method catches SQLException, logs its message and
 * returns 0 or null instead of throwing, so callers must check the result.
 */
package ir.lansatec.android.slspush.database;

import android.content.Context;

import ir.lansatec.android.slspush.Models.Api;
import ir.lansatec.android.slspush.Utils.BaasLogger;
import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class ApiDao extends BaseDao<Api> {

    public ApiDao(Context context) {
        super(context);
    }

    @Override
    protected Dao createDao() {
        Dao<Api, Integer> dao = null;
        try {
            dao = getDbHelper().getApiDao();
        } catch (SQLException e) {
            BaasLogger.logVerbose(getContext(), e.getMessage());
        }
        return dao;
    }

    @Override
    public int insert(Api data) {
        int out = 0;
        try {
            out = getDao().create(data);
        } catch (SQLException e) {
            BaasLogger.logVerbose(getContext(), e.getMessage());
        }
        return out;
    }

    @Override
    public List<Api> getAll() {
        // Returns null, not an empty list, when the query fails.
        List<Api> out = null;
        try {
            out = getDao().queryForAll();
        } catch (SQLException e) {
            BaasLogger.logVerbose(getContext(), e.getMessage());
        }
        return out;
    }

    @Override
    public int createOrUpdate(Api data) {
        int out = 0;
        try {
            // Reports 1 after any successful call, whatever ORMLite says about rows created or
            // changed.
            getDao().createOrUpdate(data);
            out = 1;
        } catch (SQLException e) {
            BaasLogger.logVerbose(getContext(), e.getMessage());
        }
        return out;
    }

    @Override
    public int remove(Api data) {
        int out = 0;
        try {
            out = getDao().delete(data);
        } catch (SQLException e) {
            BaasLogger.logVerbose(getContext(), e.getMessage());
        }
        return out;
    }

    @Override
    public int update(Api data) {
        int out = 0;
        try {
            out = getDao().update(data);
        } catch (SQLException e) {
            BaasLogger.logVerbose(getContext(), e.getMessage());
        }
        return out;
    }

    /**
     * Scans every row and keeps the largest id; with no rows, or when getAll fails and returns
     * null, the result is 0. For example, ids 3, 7 and 5 give 7.
     */
    public int getMaxId() {
        List<Api> apis = getAll();
        int maxId = 0;
        if (apis != null) {
            for (Api api : apis) {
                maxId = api.getId() > maxId ? api.getId() : maxId;
            }
        }
        return maxId;
    }

    /**
     * Deletes every row whose CLM_ID column equals id and logs the deleted rows as JSON; because
     * Exception is caught, any failure is only logged.
     */
    public void deleteById(int id) {
        try {
            List<Api> dels = getDao().queryForEq("CLM_ID", id);
            getDao().delete(dels);
            BaasLogger.logVerbose(getContext(), "QUEUEEE: remove : ids= " + new Gson().toJson(dels));
        } catch (Exception e) {
            BaasLogger.logVerbose(getContext(), e.getMessage());
        }
    }
}
