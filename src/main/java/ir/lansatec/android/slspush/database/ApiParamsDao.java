/*
 * Stores ApiParams rows with the same log-and-return-0-or-null handling as ApiDao. It extends
 * BaseDao without a type argument, so its methods take plain DbEntity values and return a raw
 * List. deleteByApiId removes every row whose CLM_API_ID column equals the given id.
 */
package ir.lansatec.android.slspush.database;

import android.content.Context;

import ir.lansatec.android.slspush.Models.ApiParams;
import ir.lansatec.android.slspush.Utils.BaasLogger;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class ApiParamsDao extends BaseDao {

    public ApiParamsDao(Context context) {
        super(context);
    }

    @Override
    protected Dao createDao() {
        Dao<ApiParams, Integer> dao = null;
        try {
            dao = getDbHelper().getApiParamsDao();
        } catch (SQLException e) {
            BaasLogger.logVerbose(getContext(), e.getMessage());
        }
        return dao;
    }

    @Override
    public int insert(DbEntity data) {
        int out = 0;
        try {
            out = getDao().create(data);
        } catch (SQLException e) {
            BaasLogger.logVerbose(getContext(), e.getMessage());
        }
        return out;
    }

    @Override
    public List getAll() {
        List out = null;
        try {
            out = getDao().queryForAll();
        } catch (SQLException e) {
            BaasLogger.logVerbose(getContext(), e.getMessage());
        }
        return out;
    }

    @Override
    public int createOrUpdate(DbEntity data) {
        int out = 0;
        try {
            // 1 means the call succeeded, not that a row changed.
            getDao().createOrUpdate(data);
            out = 1;
        } catch (SQLException e) {
            BaasLogger.logVerbose(getContext(), e.getMessage());
        }
        return out;
    }

    @Override
    public int remove(DbEntity data) {
        int out = 0;
        try {
            out = getDao().delete(data);
        } catch (SQLException e) {
            BaasLogger.logVerbose(getContext(), e.getMessage());
        }
        return out;
    }

    @Override
    public int update(DbEntity data) {
        int out = 0;
        try {
            out = getDao().update(data);
        } catch (SQLException e) {
            BaasLogger.logVerbose(getContext(), e.getMessage());
        }
        return out;
    }

    /**
     * Any exception is only logged, and nothing is returned to report it.
     */
    public void deleteByApiId(int id) {
        try {
            List dels = getDao().queryForEq("CLM_API_ID", id);
            getDao().delete(dels);
        } catch (Exception e) {
            BaasLogger.logVerbose(getContext(), e.getMessage());
        }
    }
}
