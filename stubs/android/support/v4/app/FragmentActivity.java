// Stand-in for android.support.v4.app.FragmentActivity (Android Support Library), which no registry
// here serves: only the members this app calls, handing on to the framework.
package android.support.v4.app;

import android.app.Activity;
import android.app.FragmentManager;

public class FragmentActivity extends Activity {

    // 프레임워크의 FragmentManager 를 그대로 돌려준다.
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
