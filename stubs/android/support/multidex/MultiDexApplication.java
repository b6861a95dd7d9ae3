// Stand-in for android.support.multidex.MultiDexApplication (Android Support Library), which no
// registry here serves: the app only extends it, and one dex needs no extra loading.
package android.support.multidex;

import android.app.Application;

/**
 * There is no MultiDex.install call here, unlike the library.
 */
public class MultiDexApplication extends Application {
}
