/*
 * Holds one content item that Gson serializes under the short keys t, v, p and te. PopupActivity
 * builds items with type 1 and empty value and parameter to carry plain text. It also reads lists
 * of these items from a push's extra data, and ContentRenderer draws them.
 */
package ir.lansatec.android.slspush.tags;

import com.google.gson.annotations.SerializedName;

public class TagModel {

    public TagModel() {
    }

    /**
     * Assigns every field through its setter, so a default-constructed instance plus setters
     * produces the same state.
     */
    public TagModel(int type, String value, String parameter, String text) {
        this.setType(type);
        this.setValue(value);
        this.setParameter(parameter);
        this.setText(text);
    }

    /**
     * The fields are package-private, so classes in this package can read them without the
     * getters.
     */
    @SerializedName("t")
    int type;

    @SerializedName("v")
    String value;

    @SerializedName("p")
    String parameter;

    @SerializedName("te")
    String text;

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
