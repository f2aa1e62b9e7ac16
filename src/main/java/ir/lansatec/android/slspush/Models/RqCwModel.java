package ir.lansatec.android.slspush.Models;

import com.google.gson.annotations.SerializedName;

/**
 * A URL the server hands to the device, with its id.
 */
public class RqCwModel {
    @SerializedName("Id")
    private long id;
    @SerializedName("Url")
    private String url;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
