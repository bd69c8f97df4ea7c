package com.elrodex;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.net.HttpCookie;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's Application. It owns the one Volley queue every web service call goes through and
 * keeps the login session, the cookies the server set, so later calls are made as the signed-in
 * customer.
 */
public class AppController extends Application {

    private static final String SESSION_PREF = "session_pref";
    private static final String KEY_COOKIE = "session_cookie";

    private static AppController mInstance;

    /**
     * Public so the login screen can drop it after a successful login; getRequestQueue then
     * builds a new one.
     */
    public RequestQueue mRequestQueue;

    /**
     * Cookie name to value, in the order the server set them.
     */
    private final Map<String, String> sessionCookies = new LinkedHashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        loadSession();
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * Creates the queue on first use and again whenever the field has been set to null.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    /**
     * An empty tag leaves the request's own tag as it is.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        if (!TextUtils.isEmpty(tag))
            req.setTag(tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    /**
     * Cancels every queued or running request with this tag. Tags are compared with equals, since
     * callers pass a new String.valueOf(code) each time. Without a queue there is nothing to
     * cancel, so none is created.
     */
    public void cancelPendingRequests(final Object tag) {
        if (mRequestQueue != null && tag != null) {
            mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return tag.equals(request.getTag());
                }
            });
        }
    }

    /**
     * The stored session as a Cookie header value ("a=1; b=2"), or null when there is none.
     */
    public synchronized String getSessionCookie() {
        if (sessionCookies.isEmpty())
            return null;
        StringBuilder cookie = new StringBuilder();
        for (Map.Entry<String, String> entry : sessionCookies.entrySet()) {
            if (cookie.length() > 0)
                cookie.append("; ");
            cookie.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return cookie.toString();
    }

    /**
     * Takes the Set-Cookie header values of a response. A cookie with a new value replaces the
     * stored one; an expired or empty one removes it. Malformed headers are skipped.
     */
    public synchronized void saveSessionCookies(List<String> setCookieHeaders) {
        if (setCookieHeaders == null || setCookieHeaders.isEmpty())
            return;
        boolean changed = false;
        for (String header : setCookieHeaders) {
            if (TextUtils.isEmpty(header))
                continue;
            List<HttpCookie> cookies;
            try {
                cookies = HttpCookie.parse(header);
            } catch (Exception e) {
                continue;
            }
            for (HttpCookie cookie : cookies) {
                if (cookie.hasExpired() || TextUtils.isEmpty(cookie.getValue())) {
                    changed |= sessionCookies.remove(cookie.getName()) != null;
                } else if (!cookie.getValue().equals(sessionCookies.get(cookie.getName()))) {
                    sessionCookies.put(cookie.getName(), cookie.getValue());
                    changed = true;
                }
            }
        }
        if (changed)
            storeSession();
    }

    /**
     * Forgets the session, for a fresh login.
     */
    public synchronized void clearSession() {
        if (!sessionCookies.isEmpty()) {
            sessionCookies.clear();
            storeSession();
        }
    }

    /**
     * The session is kept in its own preference file so it survives a restart of the app, which
     * goes straight to the main screen while the user is logged in.
     */
    private synchronized void loadSession() {
        sessionCookies.clear();
        String stored = getSharedPreferences(SESSION_PREF, Context.MODE_PRIVATE).getString(KEY_COOKIE, "");
        if (TextUtils.isEmpty(stored))
            return;
        for (String pair : stored.split("; ")) {
            int separator = pair.indexOf('=');
            if (separator > 0)
                sessionCookies.put(pair.substring(0, separator), pair.substring(separator + 1));
        }
    }

    private void storeSession() {
        String cookie = getSessionCookie();
        getSharedPreferences(SESSION_PREF, Context.MODE_PRIVATE).edit()
                .putString(KEY_COOKIE, cookie == null ? "" : cookie)
                .apply();
    }
}
