package com.lansalia.joshsorat;

import android.content.Context;

import java.io.File;

/**
 * The store of story pictures that come as updates: the "update" folder under the app's files,
 * where main_matn.LoadImg reads them. Main makes it on start.
 */
public class Store {

    public final File dir;

    public Store(Context context) {
        dir = new File(context.getFilesDir(), "update");
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
