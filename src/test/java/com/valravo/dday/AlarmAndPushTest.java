/*
 * Drives the alarm flow end to end under Robolectric. Items get an alarm time written straight
 * through HistoryManager, and the main screen's alarm button opens ActAlarm, whose rows are read
 * back as "title | time" strings. The first test also runs BatchNotiAndAlarm to schedule the alarm
 * and takes the saved intent of its PendingIntent from the shadow AlarmManager. It starts
 * PushShowMsgActivity with that intent and follows the View button through launcher and main to
 * the detail screen. The second test checks ordering, re-reading on resume, search and favorites
 * filtering on the alarm list, with AppRun doing the launching, intent following and looper
 * idling.
 */
package com.valravo.dday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.valravo.dday.history.HistoryItem;
import com.valravo.dday.history.HistoryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The alarm list (ActAlarm) and an alarm firing (PushShowMsgActivity) that opens the detail. */
@RunWith(RobolectricTestRunner.class)
public class AlarmAndPushTest {

    /** yyyyMMddHHmmss, days from today at 09:30. */
    static String alarmAt(int days) {
        // Uses the device's default time zone and calendar. The first test parses the returned
        // string back with the same pattern, so trigger times compare exactly. For alarmAt(1) the
        // result is tomorrow's date followed by 093000.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, days);
        cal.set(Calendar.HOUR_OF_DAY, 9);
        cal.set(Calendar.MINUTE, 30);
        cal.set(Calendar.SECOND, 0);
        return new SimpleDateFormat("yyyyMMddHHmmss").format(cal.getTime());
    }

    /** Saves the item as the detail screen does, with a memo and an alarm time. */
    static void setAlarm(HistoryManager hm, HistoryItem it, String memo, String alarm) {
        // Every field is copied from the item unchanged except memo and alarm, so only those two
        // columns change. Passing "" as the alarm clears it, which the second test relies on to
        // drop a row.
        hm.updateHistoryItem(it.getImageName(), it.getDdayYmd(), it.getDdayTitle(), it.getDdayMethod(),
                it.getEnterTime(), memo, it.getAddinfo2(), it.getBarYn(), alarm);
    }

    static ActAlarm openAlarmList(MainActivity main) {
        // The click only queues the ActAlarm start intent. follow builds the activity from that
        // intent and fails if some other screen was started.
        main.vSubMain.ibMainGoAlarm.performClick();
        return AppRun.follow(main, ActAlarm.class);
    }

    /** Rows of the alarm list as "title | alarm time". */
    static List<String> alarmRows(ActAlarm act) {
        List<String> out = new ArrayList<>();
        // Rows with no tvUnDdayName view are skipped, so any entries in arCompanyList that are not
        // item rows stay out of the result.
        for (View row : act.vSubAlarm.arCompanyList) {
            TextView tvName = row.findViewById(R.id.tvUnDdayName);
            if (tvName != null) {
                out.add(tvName.getText() + " | " + AppRun.text(row, R.id.tvUnYmdHms));
            }
        }
        return out;
    }

    static void touch(View v) {
        // Sends a DOWN then an UP at the same point, 10 ms apart, rather than calling
        // performClick, so the row's touch handling sees a whole tap. Idling the looper afterwards
        // runs whatever the tap posted, such as the start of the next activity.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
        AppRun.idle();
    }

    static String shown(String ymdhms) {
        // Cuts the stored yyyyMMddHHmmss string by position: characters 0-4 give the year, 4-6 the
        // month, 6-8 the day, and 8-10 and 10-12 the hour and minute. Seconds are dropped, so
        // callers append ":00" where the list shows them.
        return ymdhms.substring(0, 4) + "-" + ymdhms.substring(4, 6) + "-" + ymdhms.substring(6, 8)
                + " " + ymdhms.substring(8, 10) + ":" + ymdhms.substring(10, 12);
    }

    @Test
    public void alarmListAndAlarmFiringOpenTheDetail() throws Exception {
        MainActivity main = AppRun.launch();
        HistoryManager hm = new HistoryManager(main);
        // Takes the first item of the DATE-sorted list of seeded examples. Which example it is
        // does not matter, because every expected value below is read from this item.
        HistoryItem item = hm.getHistoryItems("", "DATE", "", "").get(0);
        String alarm = alarmAt(1);
        setAlarm(hm, item, "Bring flowers", alarm);

        // 메인 화면의 알람 버튼 -> 알람 목록
        ActAlarm act = openAlarmList(main);
        // Only the one item that was given an alarm is listed. The list shows seconds, hence the
        // appended ":00".
        assertEquals(List.of(item.getDdayTitle() + " | " + shown(alarm) + ":00"), alarmRows(act));
        // 목록의 항목을 누르면 그 항목의 상세 화면
        touch(act.vSubAlarm.arCompanyList.get(0));
        ActDdayDetail fromList = AppRun.follow(act, ActDdayDetail.class);
        assertEquals(item.getDdayTitle(), fromList.vSubDdayDetailStart.etDdayDetailHsName.getText().toString());

        // 상세 화면 저장처럼 알람을 등록한다: AlarmManager 에 걸린 PendingIntent 가 알람 화면을 연다.
        BatchNotiAndAlarm batch = new BatchNotiAndAlarm();
        batch.setThisContext(main);
        // Runs after setAlarm, so the saved alarm time is in place to schedule. Exactly one
        // scheduled alarm is expected afterwards.
        batch.alarmSettingProc(true);
        ShadowAlarmManager sam = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, sam.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm sched = sam.getNextScheduledAlarm();
        // The trigger is one second after the stored alarm time. The expected value is the parsed
        // yyyyMMddHHmmss string in milliseconds plus 1000.
        assertEquals(new SimpleDateFormat("yyyyMMddHHmmss").parse(alarm).getTime() + 1000, sched.triggerAtTime);
        Intent fired = shadowOf(sched.operation).getSavedIntent();
        assertEquals("Miso Dday", fired.getStringExtra("title"));
        // The item's enter time travels as the msg extra. It reaches the detail screen as
        // key_timestamp, which is checked at the end.
        assertEquals(item.getEnterTime(), fired.getStringExtra("msg"));

        // Starting the activity with the saved intent plays the part of the alarm going off. Its
        // message dialog is then the latest dialog Robolectric recorded.
        PushShowMsgActivity push = Robolectric.buildActivity(PushShowMsgActivity.class, fired).setup().get();
        Dialog dlg = ShadowDialog.getLatestDialog();
        assertTrue(dlg.isShowing());
        // The dialog body is the item title, a blank line, then the memo. Its title ends with the
        // alarm time in brackets, without seconds.
        assertEquals(item.getDdayTitle() + "\n\nBring flowers",
                ((TextView) dlg.findViewById(R.id.tvUnPushMsg)).getText().toString());
        assertTrue(((TextView) dlg.findViewById(R.id.tvTitle)).getText().toString().endsWith("[" + shown(alarm) + "]"));

        // View 버튼 -> 런처 -> 메인 -> 상세 화면
        dlg.findViewById(R.id.btnPushView).performClick();
        // Each hop is followed in order, and follow fails if a screen started anything other than
        // the expected class.
        LauncherActivity launcher = AppRun.follow(push, LauncherActivity.class);
        MainActivity main2 = AppRun.follow(launcher, MainActivity.class);
        // MainActivity loads its list on background threads. settle waits for that loading before
        // the next started activity is taken from main2.
        AppRun.settle(main2);
        ActDdayDetail detail = AppRun.follow(main2, ActDdayDetail.class);
        assertEquals(item.getEnterTime(), detail.getIntent().getStringExtra("key_timestamp"));
        assertEquals(item.getDdayTitle(), detail.vSubDdayDetailStart.etDdayDetailHsName.getText().toString());
        assertEquals("Bring flowers", detail.vSubDdayDetailStart.etDdayDetailMemo.getText().toString());
    }

    @Test
    public void alarmListHoldsOnlyItemsWithAnAlarmLatestFirstAndRereadsOnResume() {
        MainActivity main = AppRun.launch();
        HistoryManager hm = new HistoryManager(main);
        List<HistoryItem> items = hm.getHistoryItems("", "DATE", "", "");
        HistoryItem soon = items.get(0);
        HistoryItem later = items.get(1);
        String sSoon = alarmAt(1);
        String sLater = alarmAt(2);
        setAlarm(hm, soon, "", sSoon);
        setAlarm(hm, later, "", sLater);

        main.vSubMain.ibMainGoAlarm.performClick();
        // Builds ActAlarm through an ActivityController instead of AppRun.follow, so the test can
        // later pause and resume this same instance.
        ActivityController<ActAlarm> ctl = Robolectric.buildActivity(ActAlarm.class,
                shadowOf(main).getNextStartedActivity()).setup();
        ActAlarm act = ctl.get();
        // The later alarm comes first: the item due in two days is listed before the one due
        // tomorrow.
        assertEquals(List.of(later.getDdayTitle() + " | " + shown(sLater) + ":00",
                soon.getDdayTitle() + " | " + shown(sSoon) + ":00"), alarmRows(act));

        // 알람을 지우고 돌아오면 목록에서 빠진다.
        setAlarm(hm, later, "", "");
        // Changing the database alone leaves the screen as it was. The pause and resume pass makes
        // ActAlarm re-read, so the item whose alarm was cleared disappears.
        ctl.pause().resume();
        assertEquals(List.of(soon.getDdayTitle() + " | " + shown(sSoon) + ":00"), alarmRows(act));

        // 검색어는 제목이나 메모에 든 항목만, 즐겨찾기는 별 표시한 항목만 남긴다.
        setAlarm(hm, later, "Buy patches", sLater);
        // The upper-case query matches the lower-case memo text, so the match ignores case.
        // Setting the text is enough to filter; no idle is run before the check.
        act.vSubAlarm.etDdayMainTopSearch.setText("PATCH");
        assertEquals(List.of(later.getDdayTitle() + " | " + shown(sLater) + ":00"), alarmRows(act));
        act.vSubAlarm.etDdayMainTopSearch.setText("");
        assertEquals(2, alarmRows(act).size());
        // Stars soon directly in the database. Clicking the favorites button then keeps only
        // starred items, which drops later.
        hm.updatetFavoriteKeyAdd(soon.getEnterTime(), "Y");
        act.vSubAlarm.ibSubMainFavorites.performClick();
        assertEquals(List.of(soon.getDdayTitle() + " | " + shown(sSoon) + ":00"), alarmRows(act));
    }
}
