/*
 * Stores PushModel rows through an ORMLite Dao and uses them to tell whether a request id has
 * already been handled. ensureForRequest first marks the matching PullHandler row with status 2
 * through a fresh PullHandlerDao, then looks for a stored PushModel with that request id and
 * inserts one if none exists. SQL failures are logged or dropped and reported as 0, null or a
 * default result instead of being thrown.
 */
package ir.lansatec.android.slspush.database;

import android.content.Context;

import ir.lansatec.android.slspush.Models.PushModel;
import ir.lansatec.android.slspush.Utils.BaasLogger;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * BaseDao is used without a type argument, so the overrides take DbEntity and return raw Lists
 * instead of PushModel types.
 */
public class PushModelDao extends BaseDao
{
    public PushModelDao(Context context)
    {
        super(context);
    }

    @Override
    protected Dao createDao()
    {
        Dao<PushModel, Integer> pushModelDao = null;

        try
        {
            pushModelDao = getDbHelper().getPushModelDao();
        }
        catch (SQLException e)
        {
            BaasLogger.logVerbose(getContext(), e.getMessage());
        }
        return pushModelDao;
    }

    @Override
    public int insert(DbEntity pushModel)
    {
        int result = 0;
        try
        {
            result = getDao().create(pushModel);
        }
        catch (SQLException e)
        {
            BaasLogger.logVerbose(getContext(), e.getMessage());
        }
        return result;
    }

    @Override
    public List getAll()
    {
        try
        {
            return getDao().queryForAll();
        }
        catch (SQLException e)
        {
            BaasLogger.logVerbose(getContext(), e.getMessage());
        }
        return null;
    }

    @Override
    public int createOrUpdate(DbEntity pushModel)
    {
        try
        {
            getDao().createOrUpdate(pushModel);
            // Created and updated both report 1; 0 means a logged SQLException.
            return 1;
        }
        catch (SQLException e)
        {
            BaasLogger.logVerbose(getContext(), e.getMessage());
            return 0;
        }
    }

    @Override
    public int remove(DbEntity pushModel)
    {
        int result = 0;
        try
        {
            result = getDao().delete(pushModel);
        }
        catch (SQLException e)
        {
            BaasLogger.logVerbose(getContext(), e.getMessage());
        }

        return result;
    }

    @Override
    public int update(DbEntity pushModel)
    {
        int result = 0;
        try
        {
            result = getDao().update(pushModel);
        }
        catch (SQLException e)
        {
            BaasLogger.logVerbose(getContext(), e.getMessage());
        }
        return result;
    }

    public void deleteById(int id)
    {
        try
        {
            // Deletes every row with this id. Errors of any kind are only logged.
            List list = getDao().queryForEq("CLM_ID", id);
            getDao().delete(list);
        }
        catch (Exception e)
        {
            BaasLogger.logVerbose(getContext(), e.getMessage());
        }
    }

    // Returns true if a push with this request id was already stored; otherwise stores it and returns false
    public synchronized boolean ensureForRequest(long requestId)
    {
        boolean result = false;

        try
        {
            PullHandlerDao pullHandlerDao = new PullHandlerDao(getContext());
            // Runs before the lookup and regardless of its outcome; any exception here is dropped
            // so the duplicate check still happens.
            pullHandlerDao.deleteByRequestId(requestId);
        }
        catch (Exception e)
        {
        }

        List list = null;

        try
        {
            // limit(1) is enough because only whether a row exists matters.
            list = getDao().queryBuilder()
                    .limit(1L)
                    .where()
                    .eq("CLM_REQ_ID", requestId)
                    .query();
        }
        catch (SQLException e)
        {
        }

        // If the query threw, list stays null and the request is treated as new, so a PushModel is
        // inserted.
        if (list != null && list.size() > 0)
        {
            result = true;
        }
        else
        {
            PushModel model = new PushModel();
            model.setRequestId(requestId);
            // A failed insert is only logged, so false is still returned and a later call with the
            // same id will again find no row.
            insert(model);
        }

        return result;
    }
}
