// Stand-in for the appgostaran promotion SDK's Noti_Queue (promotion notifications; not served):
// records the calls made to it instead of queueing notifications.
package com.appgostaran.noti_queue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Noti_Queue {

    /** Every call to any Noti_Queue, in order: "new", "set_identity id". */
    public static final List<String> calls = new ArrayList<String>();

    public Noti_Queue(Context context) {
        calls.add("new");
    }

    public void set_identity(String id) {
        calls.add("set_identity " + id);
    }
}
