// Stand-in for PaperDB (not served): only init is called; it keeps the application context.
package io.paperdb;

import android.content.Context;

public class Paper {
    private static Context context;

    public static void init(Context context) {
        Paper.context = context.getApplicationContext();
    }
}
