// Stand-in for the appgostaran promotion SDK's Splash (an ad shown on leaving the app; not served):
// records the calls made to it instead of showing an ad.
package com.appgostaran.splash;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Splash {

    /** Every call to any Splash, in order: "new", "set_identity id", "Display". */
    public static final List<String> calls = new ArrayList<String>();

    public Splash(Context context) {
        calls.add("new");
    }

    public void set_identity(String id) {
        calls.add("set_identity " + id);
    }

    public void Display() {
        calls.add("Display");
    }
}
