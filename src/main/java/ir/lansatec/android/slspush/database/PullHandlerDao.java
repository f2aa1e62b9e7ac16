/*
 * Stores PullHandler rows through an ORMLite Dao taken from the database helper; the insert,
 * query, update and remove wrappers log an SQLException and return 0 or null instead of throwing.
 * A row's status moves from 0 when addFromRequest stores it, to 1 with a process time in seconds
 * when fetchPending claims it, to 2 when deleteByRequestId marks it. removeExpired then deletes
 * status-2 rows whose process time lies more than a week back, so a row marked 2 without passing
 * through fetchPending keeps process time 0 and goes on the next pass.
 */
package ir.lansatec.android.slspush.database;

import android.content.Context;

import ir.lansatec.android.slspush.Models.PullHandler;
import ir.lansatec.android.slspush.Models.Request;
import ir.lansatec.android.slspush.Utils.BaasLogger;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PullHandlerDao extends BaseDao<PullHandler>
{
    public PullHandlerDao(Context context)
    {
        super(context);
    }

    @Override
    protected Dao<PullHandler, Integer> createDao()
    {
        // Stays null when the helper throws anything; that exception is dropped without logging,
        // unlike the other failures in this class.
        Dao<PullHandler, Integer> pullHandlerDao = null;

        try
        {
            pullHandlerDao = getDbHelper().getPullHandlerDao();
        }
        catch (Exception e)
        {
        }

        return pullHandlerDao;
    }

    @Override
    public int insert(PullHandler pullHandler)
    {
        int result = 0;

        try
        {
            // ORMLite's create returns the number of rows added, so callers get 1 on success and 0
            // after a logged SQLException.
            result = getDao().create(pullHandler);
        }
        catch (SQLException e)
        {
            BaasLogger.logVerbose(getContext(), e.getMessage());
        }

        return result;
    }

    public void addFromRequest(Request request)
    {
        PullHandler pullHandler = new PullHandler();

        pullHandler.setRequestId(request.getRequestId());
        // Status 0 is the value fetchPending queries for, so a new row is picked up there; the
        // process time stays 0 until it is claimed.
        pullHandler.setProcessTime(0);
        pullHandler.setStatus(0);

        insert(pullHandler);
    }

    @Override
    public synchronized List<PullHandler> getAll()
    {
        try
        {
            // On failure this returns null rather than an empty list, so callers must check before
            // iterating.
            return getDao().queryForAll();
        }
        catch (SQLException e)
        {
            BaasLogger.logVerbose(getContext(), e.getMessage());
            return null;
        }
    }

    @Override
    public int createOrUpdate(PullHandler pullHandler)
    {
        try
        {
            getDao().createOrUpdate(pullHandler);
            // ORMLite reports created and updated separately; here both collapse to 1.
            return 1;
        }
        catch (SQLException e)
        {
            BaasLogger.logVerbose(getContext(), e.getMessage());
            return 0;
        }
    }

    @Override
    public int remove(PullHandler pullHandler)
    {
        int result = 0;

        try
        {
            result = getDao().delete(pullHandler);
        }
        catch (SQLException e)
        {
            BaasLogger.logVerbose(getContext(), e.getMessage());
        }

        return result;
    }

    @Override
    public int update(PullHandler pullHandler)
    {
        int result = 0;

        try
        {
            result = getDao().update(pullHandler);
        }
        catch (SQLException e)
        {
            BaasLogger.logVerbose(getContext(), e.getMessage());
        }

        return result;
    }

    // Marks the first entry with the given request id as processed (status 2)
    public synchronized void deleteByRequestId(long requestId)
    {
        try
        {
            BaasLogger.logVerbose(getContext(), "delete from db: " + requestId);

            // Scans every row in memory instead of querying by id; the break below means only the
            // first match changes, and its process time is left as it was.
            List<PullHandler> list = getAll();

            if (list == null)
                return;

            for (PullHandler pullHandler : list)
            {
                if (pullHandler.getRequestId() == requestId)
                {
                    pullHandler.setStatus(2);
                    int result = update(pullHandler);

                    BaasLogger.logVerbose(getContext(), "delete from db: " + requestId + " - number of rows: " + result);

                    break;
                }
            }
        }
        catch (Exception e)
        {
            BaasLogger.logVerbose(getContext(), e.getMessage());
        }
    }

    public ArrayList<PullHandler> fetchPending()
    {
        ArrayList<PullHandler> result = null;

        try
        {
            // The column name CLM_STATUS must match the column defined for PullHandler.
            List<PullHandler> pendings = getDao().queryForEq("CLM_STATUS", 0);

            if (pendings != null)
            {
                for (PullHandler pullHandler : pendings)
                {
                    pullHandler.setStatus(1);
                    // Each pending row is claimed by writing status 1 and the current Unix time in
                    // seconds, one update per row; a failed update is only logged and the row
                    // still appears in the result.
                    pullHandler.setProcessTime(System.currentTimeMillis() / 1000);

                    update(pullHandler);
                }
            }

            result = new ArrayList<>(pendings);
        }
        catch (SQLException e)
        {
            BaasLogger.logVerbose(getContext(), e.getMessage());
        }
        return result;
    }

    public int removeExpired()
    {
        // One week in seconds: 7 × 24 × 60 × 60 = 604800, the same unit as the stored process
        // time.
        final long THE_WEEK = (long) 7 * 24 * 60 * 60;
        int result = 0;
        long now = System.currentTimeMillis() / 1000;

        try
        {
            List<PullHandler> all = getAll();

            for (PullHandler pullHandler : all)
            {
                // Only status-2 rows qualify, and only when strictly older than a week: a row
                // processed at 1000000 is kept while now is 1604800 and removed from 1604801 on.
                if (pullHandler.getStatus() == 2 && (pullHandler.getProcessTime() + THE_WEEK < now))
                {
                    result += remove(pullHandler);
                }
            }
        }
        catch (Exception e)
        {
        }

        // Any exception, including a null list from getAll, ends the loop silently; the count of
        // rows removed before it is still returned.
        return result;
    }
}
