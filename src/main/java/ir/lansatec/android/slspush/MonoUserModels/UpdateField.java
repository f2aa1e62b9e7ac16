/*
 * Holds the server's answer for one updated field: the type and tag id that name it, whether it
 * was inserted, and the error text.
 */
package ir.lansatec.android.slspush.MonoUserModels;

/**
 * Result of updateFields for one field.
 */
public class UpdateField {
    private int type;
    private int tagId;
    /**
     * False until set, so an unset result reads as not inserted.
     */
    private boolean successfullyInserted;
    private String errorMessage;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public boolean isSuccessfullyInserted() {
        return successfullyInserted;
    }

    public void setSuccessfullyInserted(boolean successfullyInserted) {
        this.successfullyInserted = successfullyInserted;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
