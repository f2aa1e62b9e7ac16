/*
 * Volley string request that sends its own header map: sessionid from the constructor, plus
 * TokenId and session read from PrefsStore on each call to getHeaders.
 */
package ir.lansatec.android.slspush.network;

import android.content.Context;
import android.text.TextUtils;

import ir.lansatec.android.slspush.Utils.PrefsStore;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class AuthStringRequest extends StringRequest
{
    Context context;
    /**
     * -1 means no sessionid header is sent.
     */
    int sessionId = -1;

    public AuthStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Context context, int sessionId)
    {
        super(method, url, listener, errorListener);
        this.context = context;
        this.sessionId = sessionId;
    }

    public AuthStringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener)
    {
        // This constructor leaves context null and sessionId at -1, and getHeaders still passes
        // that null context to PrefsStore.
        super(url, listener, errorListener);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError
    {
        return super.getParams();
    }

    @Override
    public Map<String, String> getHeaders()
    {
        try
        {
            // The base headers are fetched and discarded; only the map built below is returned, so
            // headers from the base request are not sent.
            super.getHeaders();
        }
        catch (AuthFailureError e)
        {
            e.printStackTrace();
        }

        Map<String, String> headers = new HashMap<>();

        if (sessionId != -1)
        {
            headers.put("sessionid", String.valueOf(sessionId));
        }
        // A null or empty token or ucs value leaves its header out.
        if (!TextUtils.isEmpty(PrefsStore.getToken(context)))
        {
            headers.put("TokenId", PrefsStore.getToken(context));
        }
        String ucs = PrefsStore.getUcs(context);
        if (!TextUtils.isEmpty(ucs))
        {
            headers.put("session", ucs);
        }
        return headers;
    }

    public int getSessionId()
    {
        return sessionId;
    }
}
