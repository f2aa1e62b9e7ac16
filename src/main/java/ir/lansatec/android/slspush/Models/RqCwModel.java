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
}
