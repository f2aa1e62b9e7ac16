/*
 * Gson model of a received push that is also an OrmLite row. requestId is the only field mapped
 * both to JSON and to a column. Type and message are read from JSON only and are never persisted,
 * so a PushModel loaded from the database has type 0 and a null message.
 */
package ir.lansatec.android.slspush.Models;

import ir.lansatec.android.slspush.database.DbEntity;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A push as GCM delivers it (the "message" extra). Only the request id is stored, so that
 * PushModelDao.ensureForRequest can tell a push already seen.
 */
@DatabaseTable(tableName = "push_model")
public class PushModel extends DbEntity {
    public static final String CLM_ID = "CLM_ID";
    public static final String CLM_REQ_ID = "CLM_REQ_ID";

    /**
     * Generated on insert and not part of the JSON, so a freshly parsed push has id 0.
     */
    @DatabaseField(columnName = CLM_ID, generatedId = true)
    private int id;
    @DatabaseField(columnName = CLM_REQ_ID)
    @SerializedName("RequestId")
    private long requestId;
    @SerializedName("Type")
    private int type;
    @SerializedName("Message")
    private BaseNotificationModel message;

    public long getRequestId() {
        return requestId;
    }

    public void setRequestId(long requestId) {
        this.requestId = requestId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public BaseNotificationModel getMessage() {
        return message;
    }

    public void setMessage(BaseNotificationModel message) {
        this.message = message;
    }
}
