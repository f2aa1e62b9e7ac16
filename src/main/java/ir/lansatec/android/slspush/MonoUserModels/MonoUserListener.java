/*
 * An abstract callback with a single method that receives a MonoUserResult; subclasses supply the
 * handling.
 */
package ir.lansatec.android.slspush.MonoUserModels;

public abstract class MonoUserListener {
    public abstract void onResult(MonoUserResult monoUserResult);

}
