package ir.lansatec.android.slspush;

import android.content.Context;

/**
 * Receives the answer of an ApiRequestManager request: the parsed model with the request's id, or
 * the negated id when the request failed.
 */
public abstract class ResultCallback {

    protected abstract void onResponse(Context context, Object response, int requestId);
}
