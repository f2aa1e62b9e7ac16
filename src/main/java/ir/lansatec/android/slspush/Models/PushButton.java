/*
 * Gson model of one button on a push notification: an id, a title, an icon number, and the action
 * with its extra that run on a tap. Action, extra, id and title have setters; icon is only read.
 */
package ir.lansatec.android.slspush.Models;

import com.google.gson.annotations.SerializedName;

/**
 * An action button of a push: action 1 to 5 is done with extra when the button is tapped.
 */
public class PushButton {
    @SerializedName("Id")
    private int id;
    @SerializedName("Title")
    private String title;
    @SerializedName("Icon")
    private int icon;
    @SerializedName("Action")
    private int action;
    @SerializedName("Extra")
    private String extra;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Read from the JSON as an int; 0 when the Icon key is absent.
     */
    public int getIcon() {
        return icon;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
