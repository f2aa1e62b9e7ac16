/*
 * Response adding a list of PasswordRecoveryOption to RsBaseUMModel; the field has no
 * SerializedName, so Gson binds it by its field name, options.
 */
package ir.lansatec.android.slspush.Models.UM;

import ir.lansatec.android.slspush.MonoUserModels.PasswordRecoveryOption;

import java.util.List;

public class RsRecoveryOption extends RsBaseUMModel {
    private List<PasswordRecoveryOption> options;

    public List<PasswordRecoveryOption> getOptions() {
        return options;
    }

    public void setOptions(List<PasswordRecoveryOption> options) {
        this.options = options;
    }
}
