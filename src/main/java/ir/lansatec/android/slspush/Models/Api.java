package ir.lansatec.android.slspush.Models;

import ir.lansatec.android.slspush.database.DbEntity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A report that could not be sent, kept to be sent again: the request key of its web service,
 * the time of the last try and how many tries were made. Its values are ApiParams rows with
 * this id as their api id. The id is given by the caller (ApiDao.getMaxId() + 1).
 */
@DatabaseTable(tableName = "api")
public class Api extends DbEntity {
    public static final String CLM_ID = "CLM_ID";
    public static final String CLM_WEBSERVICE_NAME = "CLM_WEBSERVICE_NAME";
    public static final String CLM_LAST_TRY = "CLM_LAST_TRY";
    public static final String CLM_RETRY_COUNT = "CLM_RETRY_COUNT";

    @DatabaseField(columnName = CLM_ID, id = true)
    private int id;
    @DatabaseField(columnName = CLM_WEBSERVICE_NAME)
    private String webServiceName;
    /**
     * Milliseconds since the epoch.
     */
    @DatabaseField(columnName = CLM_LAST_TRY)
    private long lastTry;
    @DatabaseField(columnName = CLM_RETRY_COUNT)
    private int retryCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWebServiceName() {
        return webServiceName;
    }

    public void setWebServiceName(String webServiceName) {
        this.webServiceName = webServiceName;
    }

    public long getLastTry() {
        return lastTry;
    }

    public void setLastTry(long lastTry) {
        this.lastTry = lastTry;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
