// Stand-in for the appgostaran promotion SDK's AppList (a list of promoted apps; not served):
// records the calls made to it instead of showing the list.
package com.appgostaran.list;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AppList {

    /** Every call to any AppList, in order: "new", "set_identity id", "Display". */
    public static final List<String> calls = new ArrayList<String>();

    public AppList(Context context) {
        calls.add("new");
    }

    public void set_identity(String id) {
        calls.add("set_identity " + id);
    }

    public void Display() {
        calls.add("Display");
    }
}
