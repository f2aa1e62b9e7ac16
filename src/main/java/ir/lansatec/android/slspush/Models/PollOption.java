package ir.lansatec.android.slspush.Models;

import com.google.gson.annotations.SerializedName;

/**
 * One poll option with its vote count. PollAdapter computes the percent from the counts.
 */
public class PollOption {
    @SerializedName("OptionId")
    private int optionId;
    @SerializedName("Title")
    private String title;
    @SerializedName("ImageUrl")
    private String imageUrl;
    @SerializedName("Count")
    private int count;
    @SerializedName("Percent")
    private float percent;

    public int getOptionId() {
        return optionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Adds delta (1 for a vote, -1 for a vote moved away) to the count.
     */
    public void increaseCount(int delta) {
        this.count += delta;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }
}
