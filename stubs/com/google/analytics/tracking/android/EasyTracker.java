// Stand-in for Google Analytics v3's EasyTracker (not served): records the hits sent and the
// activities started and stopped, in order, instead of sending them.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EasyTracker {

    private static EasyTracker instance;

    /** The hits sent, each as MapBuilder built it. */
    public final List<Map<String, String>> sent = new ArrayList<Map<String, String>>();
    /** "start Name" / "stop Name" for each activityStart / activityStop. */
    public final List<String> activities = new ArrayList<String>();

    private EasyTracker() {
    }

    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    public void send(Map<String, String> params) {
        sent.add(params);
    }

    public void activityStart(Activity activity) {
        activities.add("start " + activity.getClass().getSimpleName());
    }

    public void activityStop(Activity activity) {
        activities.add("stop " + activity.getClass().getSimpleName());
    }
}
