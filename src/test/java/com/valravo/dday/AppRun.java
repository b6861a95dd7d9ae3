package com.valravo.dday;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: does the device's part, as the app joins its screens (starts, next activity, main looper).
 */
public final class AppRun {

    private AppRun() {
    }

    /** Starts the launcher as the device does, then the MainActivity it opens, and waits for the list. */
    public static MainActivity launch() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle(main);
        return main;
    }

    /** Follows the activity that a screen started, builds it with that intent, and returns it. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + next);
        }
        T act = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return act;
    }

    /** Runs the main looper until the list threads of the main screen have finished and delivered. */
    public static void settle(MainActivity main) {
        long until = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < until) {
            boolean running = listThreadRunning();
            idle();
            SubMainView v = main.vSubMain;
            if (!running && (v == null || v.dlgProgress == null)) {
                return;
            }
            sleep(10);
        }
        throw new AssertionError("the main list did not finish loading");
    }

    /** True while a SubMainView loading thread (mThreadStartOne) is still running. */
    static boolean listThreadRunning() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement e : stack) {
                if (e.getClassName().startsWith(SubMainView.class.getName() + "$") && e.getMethodName().equals("run")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Taps a view, picks row `which` of the single-choice dialog it opens, and waits for the list. */
    public static void choose(MainActivity main, View opener, int which) {
        opener.performClick();
        idle();
        AlertDialog dlg = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView lv = dlg.getListView();
        lv.performItemClick(lv.getChildAt(which), which, which);
        settle(main);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Each row of the main list as "title | date | weekday | label". */
    public static List<String> rows(MainActivity main) {
        List<String> out = new ArrayList<>();
        for (View row : main.vSubMain.arCompanyList) {
            TextView tvName = row.findViewById(R.id.tvUnDdayName);
            if (tvName == null) {
                continue;
            }
            out.add(tvName.getText() + " | " + text(row, R.id.tvUnDate).replace(", ", "")
                    + " | " + text(row, R.id.tvUnYoil).trim() + " | " + text(row, R.id.tvUnDdayCt));
        }
        return out;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
