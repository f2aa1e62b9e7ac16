package ir.lansatec.android.slspush.Models.UM;

/**
 * Same body as RqExtraUserProperty; it is sent to the unique-field endpoint, where a value held
 * by another user is refused.
 */
public class RqExtraUserUniqueProperty extends RqExtraUserProperty {
}
