/*
 * Reads and writes ErrorMessage rows and looks up an error's message text by its code in the
 * CLM_EC column.
 */
package ir.lansatec.android.slspush.database;

import android.content.Context;

import ir.lansatec.android.slspush.Models.UM.ErrorMessage;
import ir.lansatec.android.slspush.Utils.BaasLogger;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * Only getAll, createOrUpdate and getErrorMessageText touch the table. insert, remove and
 * update do nothing and return 0.
 */
public class ErrorMessageDao extends BaseDao<ErrorMessage> {

    public ErrorMessageDao(Context context) {
        super(context);
    }

    @Override
    protected Dao<ErrorMessage, Integer> createDao() {
        Dao<ErrorMessage, Integer> dao = null;
        try {
            dao = getDbHelper().getErrorMessageDao();
        } catch (SQLException e) {
            BaasLogger.logVerbose(getContext(), e.getMessage());
        }
        return dao;
    }

    @Override
    public int insert(ErrorMessage data) {
        return 0;
    }

    @Override
    public List<ErrorMessage> getAll() {
        List<ErrorMessage> out = null;
        try {
            out = getDao().queryForAll();
        } catch (SQLException e) {
            BaasLogger.logVerbose(getContext(), e.getMessage());
        }
        return out;
    }

    @Override
    public int createOrUpdate(ErrorMessage data) {
        try {
            // Returns the number of lines ORMLite reports as changed, or 0 if the call throws.
            return getDao().createOrUpdate(data).getNumLinesChanged();
        } catch (SQLException e) {
            BaasLogger.logVerbose(getContext(), e.getMessage());
        }
        return 0;
    }

    @Override
    public int remove(ErrorMessage data) {
        return 0;
    }

    @Override
    public int update(ErrorMessage data) {
        return 0;
    }

    public String getErrorMessageText(int errorCode) {
        // Starts from the empty string so any failure returns it. When no row has the code, get(0)
        // throws, and the broad catch turns that, or a query error, into this default. When
        // several rows share a code, the first one returned wins.
        String msg = "";
        try {
            msg = getDao().queryForEq("CLM_EC", errorCode).get(0).getErrorMsg();
        } catch (Exception e) {
        }
        return msg;
    }
}
