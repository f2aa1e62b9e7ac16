package ir.lansatec.android.slspush.Models;

import com.google.gson.annotations.SerializedName;

/**
 * One push request waiting on the server for this device: its id, its push type (381, 384,
 * 385, 386...) and the notification to show.
 */
public class Request {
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
