package ir.lansatec.android.slspush.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The requests the server holds for this device, and the pushes of a request asked for by id.
 * A list is null when its key is absent.
 */
public class Pull {
    @SerializedName("Requests")
    private List<Request> requests;
    @SerializedName("Pushes")
    private List<PushModel> pushes;

    public List<Request> getRequests() {
        return requests;
    }

    public List<PushModel> getPushes() {
        return pushes;
    }
}
