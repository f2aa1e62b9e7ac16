/*
 * OrmLite row that follows one server request id through its processing states, together with the
 * time it was handed out. Rows get a database-generated id. requestId is the server's id and is
 * not declared unique here, so the table itself does not refuse a second row for the same request.
 */
package ir.lansatec.android.slspush.Models;

import ir.lansatec.android.slspush.database.DbEntity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A pulled request and its state in PullHandlerDao: status 0 added, 1 handed out, 2 done.
 */
@DatabaseTable(tableName = "pull_handler")
public class PullHandler extends DbEntity {
    public static final String CLM_ID = "CLM_ID";
    public static final String CLM_REQ_ID = "CLM_REQ_ID";
    public static final String CLM_STATUS = "CLM_STATUS";
    public static final String CLM_PROCESS_TIME = "CLM_PROCESS_TIME";

    @DatabaseField(columnName = CLM_ID, generatedId = true)
    private int id;
    @DatabaseField(columnName = CLM_REQ_ID)
    private long requestId;
    @DatabaseField(columnName = CLM_STATUS)
    private int status;
    /**
     * Seconds since the epoch when the row was handed out, 0 before.
     */
    @DatabaseField(columnName = CLM_PROCESS_TIME)
    private long processTime;

    public long getRequestId() {
        return requestId;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Seconds, unlike Api.lastTry in milliseconds. Compare it with System.currentTimeMillis() /
     * 1000: a processTime of 1000 is 60 seconds old when that reads 1060.
     */
    public long getProcessTime() {
        return processTime;
    }

    public void setProcessTime(long processTime) {
        this.processTime = processTime;
    }
}
