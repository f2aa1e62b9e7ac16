package ir.lansatec.android.slspush.Models;

import com.google.gson.annotations.SerializedName;

/**
 * The AES key the server gives to the device.
 */
public class AesModel {
    @SerializedName("Key")
    private String key;
}
