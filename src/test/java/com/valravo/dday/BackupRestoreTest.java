/*
 * Tests the backup and restore dialogs of the main screen's left menu against a real file layout.
 * A Robolectric shadow of Environment points getDataDirectory into the test's temp area. There a
 * symbolic link leads to the app's data dir, so the paths the backup code builds reach the live
 * database. The tests back up and compare bytes, send the file through a chooser and content Uri,
 * and restore after deleting an item. They also restore a backup from an older database version
 * and check the upgraded schema, and try restoring when no backup exists.
 */
package com.valravo.dday;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.valravo.dday.history.HistoryItem;
import com.valravo.dday.history.HistoryManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

/**
 * Backup of the database to external storage, sending it (share chooser), restoring it.
 * On a device the app database is Environment.getDataDirectory() + /data/com.valravo.dday/databases/,
 * the path the backup code builds. Robolectric keeps it in <tmp>/com.valravo.dday-dataDir and
 * answers /data (the host's) for the data directory, so DeviceEnvironment gives a data directory
 * inside the test's temp dir whose data/com.valravo.dday links to the app's data dir.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BackupRestoreTest.DeviceEnvironment.class)
public class BackupRestoreTest {

    @Implements(Environment.class)
    public static class DeviceEnvironment extends ShadowEnvironment {
        static File fDataDir;

        @Implementation
        protected static File getDataDirectory() {
            return fDataDir;
        }
    }

    @Before
    public void deviceDataLayout() throws Exception {
        File appData = RuntimeEnvironment.getApplication().getDataDir();
        // device-data is created next to the app's data dir, so it lies in the same temp area.
        // data/com.valravo.dday inside it becomes the link to the app data dir.
        DeviceEnvironment.fDataDir = new File(appData.getParentFile(), "device-data");
        File link = new File(DeviceEnvironment.fDataDir, "data/com.valravo.dday");
        link.getParentFile().mkdirs();
        // Throws if the link path already exists.
        Files.createSymbolicLink(link.toPath(), appData.toPath());
    }

    static void touch(View v) {
        // Dispatches DOWN and UP so the dialog button's touch handling runs, instead of calling
        // performClick.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        AppRun.idle();
    }

    /** Opens a dialog from the left menu and touches one of its buttons. */
    static void menuDialog(MainActivity main, View menuButton, int buttonId) {
        menuButton.performClick();
        AppRun.idle();
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertTrue(dlg.isShowing());
        // Touching the button must close the dialog, which the next assertion checks.
        touch(dlg.findViewById(buttonId));
        assertFalse(dlg.isShowing());
    }

    static File backupFile() {
        // Backup location on external storage. The older-backup test writes a database to this
        // same path and restore picks it up there.
        return new File(Environment.getExternalStorageDirectory(), "misodday/miso_dday_history.db");
    }

    @Test
    public void backupSendAndRestore() throws Exception {
        MainActivity main = AppRun.launch();
        File db = main.getDatabasePath("miso_dday_history.db");
        List<String> before = AppRun.rows(main);

        // 백업: 왼쪽 메뉴 -> 백업 팝업 OK
        menuDialog(main, main.vSubMain.ibMainLeftBackup, R.id.btnAlertOk);
        assertEquals("Backup complete.", ShadowToast.getTextOfLatestToast());
        byte[] backup = Files.readAllBytes(backupFile().toPath());
        // The backup is a byte-for-byte copy of the app database file.
        assertArrayEquals(Files.readAllBytes(db.toPath()), backup);

        // 보내기: 선택창이 ACTION_SEND 를 감싸고, content Uri 로 백업 파일을 읽을 수 있다.
        menuDialog(main, main.vSubMain.ibMainLeftBackup, R.id.btnAlertSend);
        // Send starts a chooser wrapping ACTION_SEND. Its stream extra is a content Uri from the
        // app's file provider, and reading it through the ContentResolver yields the backup bytes.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.valravo.dday.fileprovider", uri.getAuthority());
        try (InputStream in = main.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(backup, in.readAllBytes());
        }

        // 백업 뒤에 항목 하나를 지운다.
        HistoryManager hm = new HistoryManager(main);
        HistoryItem gone = hm.getHistoryItems("", "DATE", "", "").get(0);
        // initApply and settle reload the list, so the deletion shows and the rows differ from
        // before.
        hm.deleteItem(gone.getEnterTime());
        main.vSubMain.initApply();
        AppRun.settle(main);
        assertNotEquals(before, AppRun.rows(main));

        // 복원: 왼쪽 메뉴 -> 복원 팝업 OK -> 목록이 백업 때로 돌아온다.
        menuDialog(main, main.vSubMain.ibMainLeftRestore, R.id.btnAlertOk);
        AppRun.settle(main);
        assertEquals("Restore complete.", ShadowToast.getTextOfLatestToast());
        // Restore replaces the database, so the list returns to the rows captured before the
        // backup, deleted item included.
        assertEquals(before, AppRun.rows(main));
        assertEquals(gone.getDdayTitle(), hm.getHistoryItem(gone.getEnterTime()).getDdayTitle());
    }

    // 이전 판(디비 버전 110)의 백업을 복원하면 새 판의 열과 표가 더해지고, 그 항목이 목록에 나온다.
    @Test
    public void restoreOfAnOlderBackupUpgradesIt() {
        MainActivity main = AppRun.launch();
        backupFile().getParentFile().mkdirs();
        // Builds a backup by hand with only the version-110 columns of miso_dday and one row.
        // Stamping version 110 makes restore upgrade it.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(backupFile(), null);
        old.execSQL("CREATE TABLE miso_dday (enter_time TEXT PRIMARY KEY, image_name TEXT, dday_title TEXT,"
                + " dday_ymd TEXT, dday_method TEXT, memo_ct TEXT, bar_yn TEXT, bar_type TEXT, addinfo1 TEXT,"
                + " addinfo2 TEXT, addinfo3 TEXT, addinfo4 TEXT, addinfo5 TEXT)");
        old.execSQL("INSERT INTO miso_dday VALUES ('1500000000000', '', 'Old trip', '2017-07-14', '01', '', 'N', '',"
                + " 'N', '20170714000000', '#ffffff', '', '')");
        old.setVersion(110);
        old.close();

        menuDialog(main, main.vSubMain.ibMainLeftRestore, R.id.btnAlertOk);
        AppRun.settle(main);
        assertEquals("Restore complete.", ShadowToast.getTextOfLatestToast());
        // Category row 0 lists every item. After restore the database holds only the old row.
        AppRun.choose(main, main.vSubMain.etDdayMainCategory, 0);
        assertEquals(1, AppRun.rows(main).size());
        assertTrue(AppRun.rows(main).get(0).startsWith("Old trip | 2017-07-14 | "));

        SQLiteDatabase db = SQLiteDatabase.openDatabase(main.getDatabasePath("miso_dday_history.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        // After restore the database is at version 111. The queries below succeed only if the
        // newer columns and tables were added, and close() releases their cursors.
        assertEquals(111, db.getVersion());
        db.rawQuery("SELECT addinfo10, addinfo11, addinfo30 FROM miso_dday", null).close();
        db.rawQuery("SELECT * FROM project, category, addtb1, addtb2, addtb3", null).close();
        db.close();
    }

    @Test
    public void restoreWithoutBackupSaysSoAndKeepsTheList() {
        MainActivity main = AppRun.launch();
        List<String> before = AppRun.rows(main);
        // No backup file exists in this test, so restore must show an alert and leave the list as
        // it was.
        assertFalse(backupFile().exists());

        menuDialog(main, main.vSubMain.ibMainLeftRestore, R.id.btnAlertOk);
        AppRun.settle(main);
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("There is no backup file.", shadowOf(alert).getMessage().toString());
        assertEquals(before, AppRun.rows(main));
    }
}
