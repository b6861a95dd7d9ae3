// Stand-in for android.support.v4.content.ContextCompat (Android Support Library), which no
// registry here serves: only the members this app calls, handing on to the framework.
package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        // This needs API 23, unlike the library.
        return context.checkSelfPermission(permission);
    }

    public static Drawable getDrawable(Context context, int id) {
        return context.getDrawable(id);
    }
}
