/*
 * Gson model of a poll: its id, type, question text and option list. Fields keep Java defaults
 * when their JSON key is missing, so pollOptions may be null and id or type may be 0.
 */
package ir.lansatec.android.slspush.Models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A poll: type 851 takes one choice, 850 one text per option.
 */
public class PollModel {
    @SerializedName("Id")
    private int id;
    @SerializedName("Type")
    private int type;
    @SerializedName("Text")
    private String text;
    @SerializedName("PollOptions")
    private List<PollOption> pollOptions;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<PollOption> getPollOptions() {
        return pollOptions;
    }

    public void setPollOptions(List<PollOption> pollOptions) {
        this.pollOptions = pollOptions;
    }
}
