package ir.lansatec.android.slspush.Models;

import com.google.gson.annotations.SerializedName;

/**
 * The notification of a push: its texts, style (image, colours, priority 1 to 4, sound), the
 * id it is shown under, the action (1 to 5) done on opening with its extra, and its buttons.
 * It travels in intents as JSON (SLS_EXTRA_PUSH_MESSAGE).
 */
public class BaseNotificationModel {
    @SerializedName("SmallTitle")
    private String smallTitle;
    @SerializedName("SmallText")
    private String smallText;
    @SerializedName("BigTitle")
    private String bigTitle;
    @SerializedName("BigText")
    private String bigText;
    @SerializedName("Image")
    private String image;
    @SerializedName("Color")
    private String color;
    @SerializedName("LedColor")
    private String ledColor;
    @SerializedName("Priority")
    private int priority;
    @SerializedName("Sound")
    private int sound;
    @SerializedName("NotifId")
    private int notifId;
    @SerializedName("Action")
    private int action;
    @SerializedName("Extra")
    private String extra;
    @SerializedName("Buttons")
    private PushButton[] buttons;

    public BaseNotificationModel() {
    }

    /**
     * Copies every field; the button array is shared, not cloned. Used for the action buttons,
     * each of which carries the push with its own action and extra.
     */
    public BaseNotificationModel(BaseNotificationModel other) {
        this.smallTitle = other.smallTitle;
        this.smallText = other.smallText;
        this.bigTitle = other.bigTitle;
        this.bigText = other.bigText;
        this.image = other.image;
        this.color = other.color;
        this.ledColor = other.ledColor;
        this.priority = other.priority;
        this.sound = other.sound;
        this.notifId = other.notifId;
        this.action = other.action;
        this.extra = other.extra;
        this.buttons = other.buttons;
    }

    public String getSmallTitle() {
        return smallTitle;
    }

    public void setSmallTitle(String smallTitle) {
        this.smallTitle = smallTitle;
    }

    public String getSmallText() {
        return smallText;
    }

    public void setSmallText(String smallText) {
        this.smallText = smallText;
    }

    public String getBigTitle() {
        return bigTitle;
    }

    public String getBigText() {
        return bigText;
    }

    public void setBigText(String bigText) {
        this.bigText = bigText;
    }

    public String getImage() {
        return image;
    }

    public String getColor() {
        return color;
    }

    public String getLedColor() {
        return ledColor;
    }

    public int getPriority() {
        return priority;
    }

    public int getSound() {
        return sound;
    }

    public int getNotifId() {
        return notifId;
    }

    public void setNotifId(int notifId) {
        this.notifId = notifId;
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

    public PushButton[] getButtons() {
        return buttons;
    }

    public void setButtons(PushButton[] buttons) {
        this.buttons = buttons;
    }
}
