/*
 * Base request carrying the "MonoUserId" key, which Gson also writes for every subclass such as
 * RqUpdateUserField.
 */
package ir.lansatec.android.slspush.Models.UM;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import ir.lansatec.android.slspush.Utils.PrefsStore;

public class RqBaseUMModel {
    @SerializedName("MonoUserId")
    private long monoUserId;

    public long getMonoUserId() {
        return monoUserId;
    }

    /**
     * Takes the id from PrefsStore.getMui, so callers need only a Context.
     */
    public void setMonoUserId(Context context) {
        monoUserId = PrefsStore.getMui(context);
    }

    public void setMonoUserId(long id) {
        monoUserId = id;
    }
}
