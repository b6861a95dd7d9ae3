// Stand-in for android.support.v4.app.ActivityCompat (Android Support Library), which no registry
// here serves: only the members this app calls, handing on to the framework.
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // This needs API 23, unlike the library, which also serves older releases.
        activity.requestPermissions(permissions, requestCode);
    }
}
