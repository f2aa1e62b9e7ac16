package ir.lansatec.android.slspush.Models;

import com.google.gson.annotations.SerializedName;

/**
 * The device token the server gives on registration.
 */
public class Token {
    @SerializedName("Token")
    private String token;
    @SerializedName("TokenId")
    private long tokenId;

    public String getToken() {
        return token;
    }
}
