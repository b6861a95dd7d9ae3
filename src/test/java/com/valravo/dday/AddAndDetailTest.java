/*
 * Drives the add screen and the detail screen through the main list as a user would, with AppRun's
 * launch, follow, idle, settle and rows helpers. Each test clicks the real buttons and answers the
 * dialogs through pressOk or the picker helpers. It then checks the result in the database through
 * HistoryManager, in the scheduled alarms and posted notifications of the Robolectric shadows, and
 * in the list after backTo reloads it. Several tests depend on a stored row titled Quit smoking
 * with id 1234567d and date 2019-07-09.
 */
package com.valravo.dday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.Layout;
import android.text.style.URLSpan;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valravo.dday.history.HistoryItem;
import com.valravo.dday.history.HistoryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Adding a D-day (ActDdayEnter) and the detail screen (ActDdayDetail), run from the main list.
 */
@RunWith(RobolectricTestRunner.class)
public class AddAndDetailTest {

    @Test
    public void addDdayShowsInList() {
        MainActivity main = AppRun.launch();
        main.vSubMain.ibMainAdd.performClick();
        ActDdayEnter enter = AppRun.follow(main, ActDdayEnter.class);
        SubDdayEnterView v = enter.vSubDdayEnterStart;

        v.etDdayEnterHsName.setText("Exam day");
        Calendar day = Calendar.getInstance();
        // Ten days ahead, so the list row must end in D-10.
        day.add(Calendar.DATE, 10);
        v.etDdayEnterHsDate.performClick();
        // The date field's click shows a picker; pickDate sets the day and presses OK, and the
        // field then shows it as yyyy-MM-dd.
        pickDate(enter, ActDdayEnter.DATEPICKER_TAG, day);
        assertEquals(ymd(day), v.etDdayEnterHsDate.getText().toString());

        v.btnDdayEnterSave.performClick();
        assertEquals(enter.getString(R.string.msg_save_success), pressOk());
        assertTrue(enter.isFinishing());
        List<HistoryItem> saved = new HistoryManager(main).getHistoryItems("", "", "N", "Exam day");
        assertEquals(1, saved.size());
        // Method 01 is stored without being clicked, since it starts ticked; the next test clears
        // it with a single click.
        assertEquals("01", saved.get(0).getDdayMethod());
        assertEquals(ymd(day), saved.get(0).getDdayYmd());

        backTo(main);
        String row = String.valueOf(row(main, "Exam day"));
        // A list row reads title, date, a column not checked here and the D-day label, joined by "
        // | ".
        assertTrue(row, row.startsWith("Exam day | " + ymd(day) + " | ") && row.endsWith(" | D-10"));
    }

    @Test
    public void addChecksTitleMethodAndDate() {
        MainActivity main = AppRun.launch();
        // Row count before, compared at the end to show that no failed save added a row.
        int before = AppRun.rows(main).size();
        main.vSubMain.ibMainAdd.performClick();
        ActDdayEnter enter = AppRun.follow(main, ActDdayEnter.class);
        SubDdayEnterView v = enter.vSubDdayEnterStart;

        // 제목 없음
        v.btnDdayEnterSave.performClick();
        assertEquals(enter.getString(R.string.msg_input_title), pressOk());

        // 방식 없음 (체크된 01 을 다시 눌러 해제)
        v.etDdayEnterHsName.setText("No method");
        v.cbDdayEnter01.performClick();
        v.btnDdayEnterSave.performClick();
        assertEquals(enter.getString(R.string.msg_select_count_method), pressOk());

        // 날짜 없음
        v.cbDdayEnter02.performClick();
        v.etDdayEnterHsDate.setText("");
        v.btnDdayEnterSave.performClick();
        assertEquals(enter.getString(R.string.msg_select_date2), pressOk());

        // 저장이 디비 오류로 실패하면 성공이라 하지 않고, 입력한 화면에 남는다.
        v.etDdayEnterHsDate.setText("2024-05-05");
        // Opens the app's database file directly and renames the table so the insert fails; it is
        // renamed back before closing so later list reads work.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(enter.getDatabasePath("miso_dday_history.db").getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("ALTER TABLE miso_dday RENAME TO miso_dday_away");
        v.btnDdayEnterSave.performClick();
        assertEquals(enter.getString(R.string.msg_save_fail), pressOk());
        db.execSQL("ALTER TABLE miso_dday_away RENAME TO miso_dday");
        db.close();

        assertFalse(enter.isFinishing());
        backTo(main);
        assertEquals(before, AppRun.rows(main).size());
    }

    @Test
    public void detailEditAndSave() {
        MainActivity main = AppRun.launch();
        ActDdayDetail detail = openDetail(main, "Quit smoking");
        SubDdayDetailView v = detail.vSubDdayDetailStart;
        assertEquals("2019-07-09", v.etDdayDetailHsDate.getText().toString());

        v.etDdayDetailHsName.setText("Quit smoking for good");
        v.etDdayDetailMemo.setText("lease at https://example.org/lease-4411");
        v.btnDdayDetailSave.performClick();
        // Saving asks first with want_save; success then shows as a toast, not a dialog.
        assertEquals(detail.getString(R.string.want_save), pressOk());
        assertEquals(detail.getString(R.string.msg_save_success), ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());

        HistoryItem item = new HistoryManager(main).getHistoryItem("1234567d");
        assertEquals("Quit smoking for good", item.getDdayTitle());
        assertEquals("lease at https://example.org/lease-4411", item.getMemoCt());
        backTo(main);
        assertTrue(row(main, "Quit smoking for good").startsWith("Quit smoking for good | 2019-07-09 | "));

        // 다시 열면 메모의 주소가 링크가 되고, 누르면 그 주소를 보여주는 화면이 열린다.
        detail = openDetail(main, "Quit smoking for good");
        EditText memo = detail.vSubDdayDetailStart.etDdayDetailMemo;
        // The stored memo comes back with its address turned into exactly one link.
        URLSpan[] links = memo.getText().getSpans(0, memo.length(), URLSpan.class);
        assertEquals(1, links.length);
        // Three characters past the link start, so the tap lands inside the link rather than on
        // its edge.
        tapText(memo, memo.getText().getSpanStart(links[0]) + 3);
        Intent view = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/lease-4411", view.getDataString());
    }

    @Test
    public void detailMoveToTrash() {
        MainActivity main = AppRun.launch();
        HistoryManager hm = new HistoryManager(main);
        // Gives the row an alarm from alarmAt(1) and turns its top bar on, then runs the batch, so
        // there is one scheduled alarm and one notification for the delete to remove.
        AlarmAndPushTest.setAlarm(hm, hm.getHistoryItem("1234567d"), "", AlarmAndPushTest.alarmAt(1));
        hm.updatetTopBar("1234567d", "Y");
        BatchNotiAndAlarm batch = new BatchNotiAndAlarm();
        batch.setThisContext(main);
        batch.startNotiAndAlarm();
        assertEquals(1, alarms(main).size());
        assertNotNull(notification(main, "Quit smoking"));

        ActDdayDetail detail = openDetail(main, "Quit smoking");
        detail.vSubDdayDetailStart.btnDdayDetailDelete.performClick();
        // Delete asks with history_delete; pressing OK moves the row to the trash and closes the
        // screen.
        assertEquals(detail.getString(R.string.history_delete), pressOk());
        assertTrue(detail.isFinishing());
        // 휴지통의 항목은 알람, 상단바, 알람 목록에서 빠진다.
        assertTrue(alarms(main).isEmpty());
        assertNull(notification(main, "Quit smoking"));

        List<HistoryItem> trash = new HistoryManager(main).getHistoryTrashItems();
        assertEquals(1, trash.size());
        assertEquals("Quit smoking", trash.get(0).getDdayTitle());
        backTo(main);
        assertNull(row(main, "Quit smoking"));
        assertTrue(AlarmAndPushTest.alarmRows(AlarmAndPushTest.openAlarmList(main)).isEmpty());
    }

    @Test
    public void detailAlarmAndNotification() {
        MainActivity main = AppRun.launch();
        // The fourth column of the row is its D-day label, which the notification text must match.
        String label = row(main, "Quit smoking").split(" \\| ")[3];
        ActDdayDetail detail = openDetail(main, "Quit smoking");
        SubDdayDetailView v = detail.vSubDdayDetailStart;

        Calendar at = Calendar.getInstance();
        at.add(Calendar.DATE, 1);
        // Tomorrow at 09:30, so the alarm lies in the future and is scheduled.
        setAlarm(detail, at, 9, 30);
        assertEquals(ymd(at), v.etDdayDetailAlarmDate.getText().toString());
        assertEquals("09:30:00", v.etDdayDetailAlarmHms.getText().toString());
        v.cbDdayDetailTopSetting.performClick();
        v.etDdayDetailHsName.setText("Quit smoking today");
        v.btnDdayDetailSave.performClick();
        pressOk();

        // 알람: 고른 시각 + 1초, 상단바: 저장한 제목과 D-day 글
        List<ScheduledAlarm> alarms = alarms(main);
        assertEquals(1, alarms.size());
        at.set(Calendar.HOUR_OF_DAY, 9);
        at.set(Calendar.MINUTE, 30);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // Picked time with seconds and milliseconds zeroed, plus 1000 ms: 09:30:00.000 becomes
        // 09:30:01.
        assertEquals(at.getTimeInMillis() + 1000, alarms.get(0).triggerAtTime);
        // Addinfo11 is Y for an alarm still to ring; the past alarm test expects N.
        assertEquals("Y", new HistoryManager(main).getHistoryItem("1234567d").getAddinfo11());
        Notification n = notification(main, "Quit smoking today");
        assertNotNull(n);
        assertEquals(label, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // 상단바 끄기: 저장 뒤 알림이 없다
        backTo(main);
        detail = openDetail(main, "Quit smoking today");
        assertTrue(detail.vSubDdayDetailStart.cbDdayDetailTopSetting.isChecked());
        detail.vSubDdayDetailStart.cbDdayDetailTopSetting.performClick();
        // This save is checked without pressOk: the test only runs queued work and then expects
        // the screen closed and the notification gone.
        detail.vSubDdayDetailStart.btnDdayDetailSave.performClick();
        AppRun.idle();
        assertTrue(detail.isFinishing());
        assertNull(notification(main, "Quit smoking today"));
        assertEquals("N", new HistoryManager(main).getHistoryItem("1234567d").getBarYn());
    }

    @Test
    public void pastAlarmIsNotScheduled() {
        MainActivity main = AppRun.launch();
        ActDdayDetail detail = openDetail(main, "Quit smoking");
        Calendar at = Calendar.getInstance();
        // Yesterday, so the alarm time is already past.
        at.add(Calendar.DATE, -1);
        setAlarm(detail, at, 9, 30);
        detail.vSubDdayDetailStart.btnDdayDetailSave.performClick();
        pressOk();

        // 지난 시각은 그대로 저장되지만 완료(N) 처리되고 알람은 걸리지 않는다.
        HistoryItem item = new HistoryManager(main).getHistoryItem("1234567d");
        // Stored as yyyyMMdd then HHmmss, so 09:30 on that day ends in 093000.
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(at.getTime()) + "093000", item.getAddinfo10());
        assertEquals("N", item.getAddinfo11());
        assertTrue(alarms(main).isEmpty());
    }

    // ----- helpers -----

    private static ActDdayDetail openDetail(MainActivity main, String title) {
        // Rows open on a touch of their name area, so a DOWN then UP pair is sent to llUnDdayName
        // rather than a click.
        for (View row : main.vSubMain.arCompanyList) {
            TextView tv = row.findViewById(R.id.tvUnDdayName);
            if (tv != null && title.equals(tv.getText().toString())) {
                View name = row.findViewById(R.id.llUnDdayName);
                touch(name, MotionEvent.ACTION_DOWN);
                touch(name, MotionEvent.ACTION_UP);
                return AppRun.follow(main, ActDdayDetail.class);
            }
        }
        throw new AssertionError("no row " + title + " in " + AppRun.rows(main));
    }

    /** The main list row whose title is `title`, as AppRun.rows gives it, or null. */
    private static String row(MainActivity main, String title) {
        for (String r : AppRun.rows(main)) {
            // Matching the title plus " | " keeps Quit smoking from matching the row Quit smoking
            // for good.
            if (r.startsWith(title + " | ")) {
                return r;
            }
        }
        return null;
    }

    private static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(now, now, action, 5, 5, 0);
        v.dispatchTouchEvent(ev);
        ev.recycle();
        AppRun.idle();
    }

    /** Taps a text view on the character at `offset`, as a finger would. */
    private static void tapText(TextView tv, int offset) {
        Layout l = tv.getLayout();
        int line = l.getLineForOffset(offset);
        // Padding plus the character's horizontal position, one pixel in, and the middle of its
        // line; with no scroll this is the reverse of the shift done in CustomLinkMovementMethod.
        float x = tv.getTotalPaddingLeft() + l.getPrimaryHorizontal(offset) + 1;
        float y = tv.getTotalPaddingTop() + (l.getLineTop(line) + l.getLineBottom(line)) / 2f;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent ev = MotionEvent.obtain(0, 0, action, x, y, 0);
            tv.dispatchTouchEvent(ev);
            ev.recycle();
        }
        AppRun.idle();
    }

    private static void setAlarm(ActDdayDetail detail, Calendar day, int hour, int minute) {
        detail.vSubDdayDetailStart.etDdayDetailAlarmDate.performClick();
        pickDate(detail, ActDdayDetail.DATEPICKER_TAG, day);
        detail.vSubDdayDetailStart.etDdayDetailAlarmHms.performClick();
        AppRun.idle();
        // After idle, the time picker fragment is attached and can be found by its tag.
        DialogFragment f = (DialogFragment) detail.getFragmentManager().findFragmentByTag(ActDdayDetail.TIMEPICKER_TAG);
        TimePickerDialog d = (TimePickerDialog) f.getDialog();
        d.updateTime(hour, minute);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
    }

    /** Sets the framework date picker the stand-in shows and presses its OK button. */
    private static void pickDate(Activity act, String tag, Calendar day) {
        AppRun.idle();
        DialogFragment f = (DialogFragment) act.getFragmentManager().findFragmentByTag(tag);
        DatePickerDialog d = (DatePickerDialog) f.getDialog();
        // Calendar months start at 0, as updateDate expects, so the month is passed unchanged.
        d.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
    }

    /** Presses OK on the latest alert and returns its message. */
    private static String pressOk() {
        AlertDialog dlg = (AlertDialog) ShadowDialog.getLatestDialog();
        String msg = shadowOf(dlg).getMessage().toString();
        // The message is read before pressing OK, since the button closes the dialog.
        dlg.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        return msg;
    }

    /** The child screen closed: the main screen resumes as the system would, and reloads its list. */
    private static void backTo(MainActivity main) {
        main.onResume();
        AppRun.settle(main);
    }

    private static List<ScheduledAlarm> alarms(Activity act) {
        return shadowOf((AlarmManager) act.getSystemService(Activity.ALARM_SERVICE)).getScheduledAlarms();
    }

    private static Notification notification(Activity act, String title) {
        NotificationManager nm = (NotificationManager) act.getSystemService(Activity.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            // String.valueOf turns a missing title into the text null, so the comparison throws no
            // exception.
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return n;
            }
        }
        return null;
    }

    private static String ymd(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }
}
