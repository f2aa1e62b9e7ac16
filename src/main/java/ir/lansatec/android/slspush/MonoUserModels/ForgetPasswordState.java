/*
 * An enum of two constants with no fields or methods of its own.
 */
package ir.lansatec.android.slspush.MonoUserModels;

public enum ForgetPasswordState {

    SEND_PASSWORD_RECOVERY_OPTION, SEND_RECOVERY_CODE

}
