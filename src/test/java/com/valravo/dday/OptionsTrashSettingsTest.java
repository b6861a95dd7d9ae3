/*
 * Drives the app under Robolectric to check the per-row options popup (date, colour, notification,
 * delete), the trash screen's restore, delete, empty and thirty-item cap, the memo font-size
 * setting, and the left menu, market links and exit popup. Each test launches a fresh MainActivity
 * through AppRun.launch and reads stored state back through a new HistoryManager, so assertions
 * cover both the database and the rendered rows. Interaction goes through the private helpers: tap
 * sends a touch down/up pair, row, rowText and trashRow find a row by its title, and settle and
 * waitFor spin the main looper until background work has reached the UI. The trash helpers poll
 * because the trash list is loaded while a progress dialog is showing.
 */
package com.valravo.dday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valravo.dday.history.HistoryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/**
 * The row options (date, colour, delete, notification), the trash, the memo
 * font size setting, and the left menu, review links and exit popup. Seed items are found by the
 * enter times the first start gives them ("1234567c" Started new job, "1234567d" Quit smoking, ...).
 */
@RunWith(RobolectricTestRunner.class)
public class OptionsTrashSettingsTest {

    // ---- list item options

    @Test
    public void rowOptionAndDateRegionChangeTheDate() {
        MainActivity main = AppRun.launch();
        HistoryManager hm = new HistoryManager(main);
        // Ten days back, so after the change the row's count should read D+10.
        Calendar c = daysFromToday(-10);
        // The row's "more" area opens that item's options dialog, which stays reachable as the
        // latest dialog.
        tap(row(main, "Quit smoking").findViewById(R.id.llUnDdayMore));
        Dialog options = ShadowDialog.getLatestDialog();
        // Turns the status-bar notification on first, so the check further down can see it redrawn
        // with the new label after the date changes.
        tap(options.findViewById(R.id.cbNotification));
        AppRun.settle(main);
        // The date area opens the date picker fragment, and pickDate sets the day and presses OK.
        tap(options.findViewById(R.id.llDate));
        pickDate(main, c);
        assertEquals(" Updated date ~ ", ShadowToast.getTextOfLatestToast());
        // The stored date uses the same zero-padded year-month-day form that ymd builds.
        assertEquals(ymd(c), hm.getHistoryItem("1234567d").getDdayYmd());
        String shown = rowText(main, "Quit smoking");
        // Only the title, the new date and the D+ suffix are checked; whatever sits between them
        // in the row text is left open.
        assertTrue(shown, shown.startsWith("Quit smoking | " + ymd(c)) && shown.endsWith("| D+10"));
        // 상단바도 새 라벨로 다시 그려진다.
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification turned on above is the first one listed, and its text now carries the
        // new count.
        assertEquals("D+10", String.valueOf(shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText()));

        // 날짜 영역을 누르면 그 항목의 날짜로 달력이 열린다.
        tap(row(main, "Started new job").findViewById(R.id.llUnDdayRegion));
        // The picker opens on the item's own stored date, not on today.
        DatePickerDialog dlg = picker(main);
        assertEquals(2018, dlg.getDatePicker().getYear());
        // DatePicker months are zero-based, so index 9 is October.
        assertEquals(9, dlg.getDatePicker().getMonth());
        assertEquals(9, dlg.getDatePicker().getDayOfMonth());
        Calendar c2 = daysFromToday(-20);
        pickDate(main, c2);
        assertEquals(ymd(c2), hm.getHistoryItem("1234567c").getDdayYmd());
        // Twenty days back gives D+20, matching the earlier D+10 case.
        assertTrue(rowText(main, "Started new job").endsWith("| D+20"));
    }

    @Test
    public void rowOptionColourAndDelete() {
        MainActivity main = AppRun.launch();
        final HistoryManager hm = new HistoryManager(main);
        tap(row(main, "Quit smoking").findViewById(R.id.llUnDdayMore));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.llColor));
        Dialog colours = ShadowDialog.getLatestDialog();
        // The colour choice opens a DialogMemoColorSetting rather than a plain dialog.
        assertTrue(colours instanceof DialogMemoColorSetting);
        // Swatch 06 is expected to store #80D8FF, as the asserts below check.
        colours.findViewById(R.id.ibColor06).performClick();
        // 색 저장 뒤 목록 갱신과 닫기가 UI 쓰레드로 넘어오므로, 팝업이 닫힐 때까지 돌린다.
        waitFor(() -> {
            AppRun.idle();
            return !colours.isShowing();
        });
        // Re-renders the main list so the row background reflects the saved colour.
        AppRun.settle(main);
        // The colour is stored in addinfo3 as a hex string.
        assertEquals("#80D8FF", hm.getHistoryItem("1234567d").getAddinfo3());
        // The row background becomes a ColorDrawable with exactly that colour.
        assertEquals(Color.parseColor("#80D8FF"),
                ((ColorDrawable) row(main, "Quit smoking").getBackground()).getColor());

        // 상세 화면이 연 색 팝업은 뒤로 키에도, 색을 저장한 뒤에도 닫힌다.
        ActDdayDetail detail = Robolectric.buildActivity(ActDdayDetail.class,
                new Intent(main, ActDdayDetail.class).putExtra("key_timestamp", "1234567c")).setup().get();
        // Opened directly on the detail activity, with "ActDdayDetail" as the caller string, to
        // cover the closing behaviour of that path.
        DialogMemoColorSetting fromDetail = new DialogMemoColorSetting(detail, "1234567c", "", "ActDdayDetail");
        fromDetail.show();
        // The back key alone dismisses the popup without choosing a colour.
        fromDetail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(fromDetail.isShowing());
        // The same dialog instance is shown again for the save path.
        fromDetail.show();
        // Swatch 02 stores #FFD180 for the detail screen's item.
        fromDetail.findViewById(R.id.ibColor02).performClick();
        waitFor(() -> {
            AppRun.idle();
            return !fromDetail.isShowing();
        });
        assertEquals("#FFD180", hm.getHistoryItem("1234567c").getAddinfo3());

        // Moves the item to the trash through More > Delete > OK.
        toTrash(main, "Quit smoking");
        assertFalse(String.join("\n", AppRun.rows(main)).contains("Quit smoking"));
        // It is the only trashed item, so it sits at index 0 of the trash items.
        assertEquals("Quit smoking", hm.getHistoryTrashItems().get(0).getDdayTitle());
    }

    @Test
    public void rowOptionNotificationOnAndOff() {
        MainActivity main = AppRun.launch();
        HistoryManager hm = new HistoryManager(main);
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // No notification is posted at launch.
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        tap(row(main, "Quit smoking").findViewById(R.id.llUnDdayMore));
        CheckBox cb = ShadowDialog.getLatestDialog().findViewById(R.id.cbNotification);
        // The seed item starts with its bar notification off.
        assertFalse(cb.isChecked());
        tap(cb);
        AppRun.settle(main);
        assertTrue(cb.isChecked());
        // The toggle is stored as "Y" in the item's bar flag.
        assertEquals("Y", hm.getHistoryItem("1234567d").getBarYn());
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        // The posted notification is marked ongoing, so it stays pinned in the bar.
        assertTrue((shown.get(0).flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The item's title may appear in either the content title or the text, so both are joined
        // before the check.
        assertTrue((shadowOf(shown.get(0)).getContentTitle() + " "
                + shadowOf(shown.get(0)).getContentText()).contains("Quit smoking"));

        // A second tap reverses everything: the flag goes back to "N" and the notification is
        // removed.
        tap(cb);
        AppRun.settle(main);
        assertFalse(cb.isChecked());
        assertEquals("N", hm.getHistoryItem("1234567d").getBarYn());
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }

    // ---- trash

    @Test
    public void trashListsRestoresDeletesAndEmpties() throws Exception {
        MainActivity main = AppRun.launch();
        HistoryManager hm = new HistoryManager(main);
        // An alarm and a top-bar flag are set on the item before it is trashed, so the restore
        // below can be checked to bring both back.
        String alarm = AlarmAndPushTest.alarmAt(16);
        AlarmAndPushTest.setAlarm(hm, hm.getHistoryItem("1234567d"), "", alarm);
        hm.updatetTopBar("1234567d", "Y");
        toTrash(main, "Quit smoking");
        toTrash(main, "Started new job");
        toTrash(main, "Our first date");
        // The left menu's trash button starts ActTrash, and AppRun.follow returns that started
        // activity.
        main.vSubMain.ibMainLeftTrash.performClick();
        ActTrash trash = AppRun.follow(main, ActTrash.class);
        settle(trash);
        List<String> titles = trashTitles(trash);
        assertEquals(3, titles.size());
        assertTrue(titles.containsAll(List.of("Quit smoking", "Started new job", "Our first date")));

        // 복원: 휴지통에서 빠지고 메인 목록에 돌아온다.
        tap(trashRow(trash, "Quit smoking").findViewById(R.id.ibUnDdayRestore));
        // Presses OK on the restore confirmation.
        confirm(trash);
        assertFalse(trashTitles(trash).contains("Quit smoking"));
        // 복원된 항목의 알람과 상단바가 곧바로 돌아온다.
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) trash.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        // The scheduled trigger is one second after the alarm time parsed from its yyyyMMddHHmmss
        // string.
        assertEquals(new SimpleDateFormat("yyyyMMddHHmmss").parse(alarm).getTime() + 1000, alarms.get(0).getTriggerAtMs());
        NotificationManager nm = (NotificationManager) trash.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        // The restored notification shows the item's title.
        assertEquals("Quit smoking", String.valueOf(shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle()));
        // The main screen does not refresh while the trash is in front, so resumeProc is called by
        // hand to reload its rows.
        main.resumeProc();
        AppRun.settle(main);
        // The restored row keeps its original stored date.
        assertTrue(rowText(main, "Quit smoking").startsWith("Quit smoking | 2019-07-09"));

        // 하나 영구 삭제
        tap(trashRow(trash, "Started new job").findViewById(R.id.ibUnDdayDelete));
        // Permanent delete asks for confirmation with this exact message.
        assertEquals("Delete this D-day?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        confirm(trash);
        assertEquals(List.of("Our first date"), trashTitles(trash));
        // Deleting from the trash removes the item from storage, not just from the list.
        assertNull(hm.getHistoryItem("1234567c"));

        // 전체 비우기
        trash.vSubTrash.ibSubTrashDeleteAll.performClick();
        // Confirms the "delete all" prompt.
        confirm(trash);
        assertTrue(trashTitles(trash).isEmpty());
        assertTrue(hm.getHistoryTrashItems().isEmpty());
        // Emptying the trash also removes the remaining item from storage.
        assertNull(hm.getHistoryItem("1234567e"));
        // Five items remain in the main list, counting the restored one.
        assertEquals(5, hm.getHistoryItems("", "DATE", "", "").size());
    }

    @Test
    public void trashKeepsTheNewestThirty() {
        MainActivity main = AppRun.launch();
        HistoryManager hm = new HistoryManager(main);
        // 32 items with keys 9900 to 9931, deleted with ascending timestamps, so item i is deleted
        // later than item i-1.
        for (int i = 0; i < 32; i++) {
            String key = String.format(Locale.US, "99%02d", i);
            hm.addHistoryItem("", "2020-01-01", "Old " + i, key, "01", "", "", "N", "", "");
            // Moves the item to the trash, stamped with a deletion time string ending in the
            // two-digit index.
            hm.deleteCheckHistoryItem(key, String.format(Locale.US, "17000000000%02d", i));
        }
        main.vSubMain.ibMainLeftTrash.performClick();
        ActTrash trash = AppRun.follow(main, ActTrash.class);
        // Opening the trash is what applies the thirty-item cap.
        settle(trash);
        // 가장 오래 전에 지운 두 개는 확인 없이 영구 삭제된다.
        assertEquals(30, hm.getHistoryTrashItems().size());
        assertNull(hm.getHistoryItem("9900"));
        assertNull(hm.getHistoryItem("9901"));
        // The trash lists the newest deletion first, and "Old 31" has the largest stamp.
        assertEquals("Old 31", trashTitles(trash).get(0));
    }

    // ---- memo font size

    @Test
    public void memoFontSizeAppliesToTheList() {
        MainActivity main = AppRun.launch();
        main.vSubMain.ibMainLeftSettings.performClick();
        ActSettingMain set = AppRun.follow(main, ActSettingMain.class);
        // The memo font field starts at the default of 16.
        assertEquals("16", set.vSubSettingMain.etSMFontSizeMemo.getText().toString());
        set.vSubSettingMain.etSMFontSizeMemo.setText("22");
        tap(set.vSubSettingMain.btnMemoOk);
        assertEquals("Applied font size ~", ShadowToast.getTextOfLatestToast().trim());
        // titleSizeDp reloads the list and converts the title's pixel size back to dp, so for
        // example 44 px at density 2.0 reads as 22.
        assertEquals(22f, titleSizeDp(main), 0.01f);
    }

    @Test
    public void memoFontSizeEmptyAndUnparsableFallBack() {
        MainActivity main = AppRun.launch();
        main.vSubMain.ibMainLeftSettings.performClick();
        ActSettingMain set = AppRun.follow(main, ActSettingMain.class);
        // 빈 값은 17 로 저장되고 칸에도 17 이 들어간다.
        set.vSubSettingMain.etSMFontSizeMemo.setText("");
        tap(set.vSubSettingMain.btnMemoOk);
        // An empty entry is replaced by 17 both in the field and in the saved preference.
        assertEquals("17", set.vSubSettingMain.etSMFontSizeMemo.getText().toString());
        assertEquals("17", main.getSharePreferenceStringValue("ftsize_memo"));
        assertEquals(17f, titleSizeDp(main), 0.01f);
        // 숫자가 아닌 값은 그대로 저장되고, 목록은 16 으로 돌아간다.
        set.vSubSettingMain.etSMFontSizeMemo.setText("abc");
        tap(set.vSubSettingMain.btnMemoOk);
        // A non-numeric entry is saved unchanged.
        assertEquals("abc", main.getSharePreferenceStringValue("ftsize_memo"));
        // The list cannot parse "abc" and falls back to 16.
        assertEquals(16f, titleSizeDp(main), 0.01f);
        // 저장된 값이 없으면 목록이 16 을 적어 둔다.
        main.setSharePreferenceStringValue("ftsize_memo", "");
        assertEquals(16f, titleSizeDp(main), 0.01f);
        assertEquals("16", main.getSharePreferenceStringValue("ftsize_memo"));
    }

    // ---- left menu, review links, exit popup

    @Test
    public void leftMenuOpensAndCloses() {
        MainActivity main = AppRun.launch();
        // ll_empty is the overlay shown while the left menu is open.
        View empty = main.vSubMain.findViewById(R.id.ll_empty);
        main.vSubMain.ibSubMainTopMenu.performClick();
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The list is disabled while the menu covers it.
        assertFalse(main.vSubMain.lvSubCompany.isEnabled());
        // Tapping the overlay closes the menu and re-enables the list.
        tap(empty);
        assertEquals(View.GONE, empty.getVisibility());
        assertTrue(main.vSubMain.lvSubCompany.isEnabled());

        // 메뉴를 연 채로 닫힌 화면이 있어도, 새 화면의 첫 메뉴 탭은 메뉴를 연다.
        main.vSubMain.ibSubMainTopMenu.performClick();
        MainActivity main2 = AppRun.launch();
        main2.vSubMain.ibSubMainTopMenu.performClick();
        // The new screen's first tap opens the menu, so the open state is not carried over from
        // the old screen; a carried state would make that tap close it instead.
        assertEquals(View.VISIBLE, main2.vSubMain.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void reviewLinksOpenTheMarket() {
        MainActivity main = AppRun.launch();
        // The left menu's review button goes to the market listing.
        main.vSubMain.ibMainLeftReview.performClick();
        assertMarket(main);

        main = AppRun.launch();
        backKey(main);
        // The exit popup's review button also opens the market.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnAlertReview));
        assertMarket(main);

        main = AppRun.launch();
        backKey(main);
        // The exit popup's update button opens the same market link.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnUpdate));
        assertMarket(main);
    }

    @Test
    public void backKeyShowsExitPopup() {
        MainActivity main = AppRun.launch();
        backKey(main);
        Dialog exit = ShadowDialog.getLatestDialog();
        // The back key opens a DialogFinish rather than finishing the activity directly.
        assertTrue(exit instanceof DialogFinish && exit.isShowing());
        tap(exit.findViewById(R.id.btnAlertCancel));
        assertFalse(exit.isShowing());
        // Cancel only dismisses the popup and leaves the activity running.
        assertFalse(main.isFinishing());

        backKey(main);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        tap(again.findViewById(R.id.btnAlertOk));
        assertFalse(again.isShowing());
        // OK dismisses the popup and finishes the activity.
        assertTrue(main.isFinishing());
    }

    // ---- helpers

    private static void tap(View v) {
        // A down event followed by an up event 10 ms later at (1,1), inside the view, is taken by
        // View as a click.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        // The click is posted rather than run during the up event, so the looper must run before
        // any effect is visible.
        AppRun.idle();
    }

    private static void backKey(MainActivity main) {
        // Calls onKeyDown directly instead of dispatching through the window.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppRun.idle();
    }

    private static void assertMarket(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // The market link names the app's own package.
        assertEquals("market://details?id=com.valravo.dday", next.getDataString());
        // Leaving for the market also finishes the main screen.
        assertTrue(main.isFinishing());
    }

    /** Moves an item to the trash through its row's More > Delete > OK. */
    private static void toTrash(MainActivity main, String title) {
        tap(row(main, title).findViewById(R.id.llUnDdayMore));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.llDelete));
        // The positive button of the delete confirmation moves the item to the trash.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle(main);
    }

    private static void confirm(ActTrash trash) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(trash);
    }

    private static DatePickerDialog picker(MainActivity main) {
        // Runs the looper first so the fragment transaction that shows the picker has committed
        // before the lookup.
        AppRun.idle();
        DialogFragment f = (DialogFragment) main.getFragmentManager().findFragmentByTag(MainActivity.DATEPICKER_TAG);
        return (DatePickerDialog) f.getDialog();
    }

    /** Picks a day in the shown date picker and presses its OK, as the framework dialog does. */
    private static void pickDate(MainActivity main, Calendar c) {
        DatePickerDialog dlg = picker(main);
        // Calendar and DatePicker both use zero-based months, so the values pass through
        // unchanged.
        dlg.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Pressing the positive button fires the date-set callback, as a real user's OK does.
        dlg.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRun.settle(main);
    }

    private static float titleSizeDp(MainActivity main) {
        // resumeProc makes the list re-read the font preference before the size is measured.
        main.resumeProc();
        AppRun.settle(main);
        TextView t = row(main, "Quit smoking").findViewById(R.id.tvUnDdayName);
        return t.getTextSize() / main.getResources().getDisplayMetrics().density;
    }

    private static View row(MainActivity main, String title) {
        for (View row : main.vSubMain.arCompanyList) {
            TextView tv = row.findViewById(R.id.tvUnDdayName);
            // Rows without a title view are skipped, and contentEquals compares the title text as
            // a CharSequence.
            if (tv != null && title.contentEquals(tv.getText())) {
                return row;
            }
        }
        // Fails with the current row texts, so a missing title is easy to diagnose.
        throw new AssertionError("no row " + title + " in " + AppRun.rows(main));
    }

    private static String rowText(MainActivity main, String title) {
        for (String r : AppRun.rows(main)) {
            // Matching on "title | " keeps one title from matching another that merely starts with
            // it.
            if (r.startsWith(title + " | ")) {
                return r;
            }
        }
        throw new AssertionError("no row " + title + " in " + AppRun.rows(main));
    }

    private static View trashRow(ActTrash trash, String title) {
        for (View row : trash.vSubTrash.arCompanyList) {
            // Every trash row is assumed to have a title view; a row without one would throw here.
            if (title.contentEquals(((TextView) row.findViewById(R.id.tvUnDdayName)).getText())) {
                return row;
            }
        }
        throw new AssertionError("no trash row " + title);
    }

    private static List<String> trashTitles(ActTrash trash) {
        List<String> out = new ArrayList<>();
        for (View row : trash.vSubTrash.arCompanyList) {
            out.add(((TextView) row.findViewById(R.id.tvUnDdayName)).getText().toString());
        }
        return out;
    }

    /** Runs the main looper until the trash list threads have delivered and it stays still. */
    private static void settle(ActTrash trash) {
        // An array is used so the lambda can update the count.
        int[] stable = {0};
        waitFor(() -> {
            AppRun.idle();
            // Counts consecutive idle passes with no progress dialog and resets to zero whenever
            // one is showing; a dialog seen on pass 3 means passes 4 to 8 are needed.
            stable[0] = trash.vSubTrash.dlgProgress == null ? stable[0] + 1 : 0;
            // Five quiet passes in a row count as settled.
            return stable[0] >= 5;
        });
        // One more idle runs anything posted by the last delivery.
        AppRun.idle();
    }

    private static void waitFor(BooleanSupplier done) {
        // Gives up after ten seconds of wall-clock time.
        long until = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > until) {
                throw new AssertionError("timed out");
            }
            // Pauses 20 ms between polls so background threads can progress.
            AppRun.sleep(20);
        }
    }

    private static Calendar daysFromToday(int days) {
        Calendar c = Calendar.getInstance();
        // Calendar.add carries across month and year boundaries, so a negative count can land in
        // an earlier month.
        c.add(Calendar.DATE, days);
        return c;
    }

    private static String ymd(Calendar c) {
        // Calendar months are zero-based, hence the +1; Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%04d-%02d-%02d", c.get(Calendar.YEAR),
                c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

}
