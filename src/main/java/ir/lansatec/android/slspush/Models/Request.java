package ir.lansatec.android.slspush.Models;

import com.google.gson.annotations.SerializedName;

/**
 * One push request waiting on the server for this device, named by its id; its pushes are
 * pulled by that id.
 */
public class Request {
    @SerializedName("RequestId")
    private long requestId;

    public long getRequestId() {
        return requestId;
    }
}
