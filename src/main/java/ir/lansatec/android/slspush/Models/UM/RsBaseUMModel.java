package ir.lansatec.android.slspush.Models.UM;

import com.google.gson.annotations.SerializedName;

/**
 * Base of the user-management replies. ErrorCode is 0 on success; any other value names a
 * message stored by ErrorMessageDao.
 */
public class RsBaseUMModel {
    @SerializedName("ErrorCode")
    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }
}
