// Stand-in for the LitePal library (org.litepal), which no registry here serves: a small working
// replacement, written from this app's calls, not the library's code. The app's Application
// classes extend this one; DataSupport reads the context it keeps.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }
}
