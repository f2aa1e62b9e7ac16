package ir.lansatec.android.slspush.Models.UM;

import ir.lansatec.android.slspush.database.DbEntity;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One server error text, keyed by its code. The server's list is stored as it comes, so
 * createOrUpdate replaces the text of a code already stored.
 */
@DatabaseTable(tableName = "error_message")
public class ErrorMessage extends DbEntity {
    public static final String CLM_EC = "CLM_EC";
    public static final String CLM_ERROR_MSG = "CLM_ERROR_MSG";

    @DatabaseField(columnName = CLM_EC, id = true)
    @SerializedName("ErrorNumber")
    private int errorCode;
    @DatabaseField(columnName = CLM_ERROR_MSG)
    @SerializedName("ErrorMessage")
    private String errorMsg;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
