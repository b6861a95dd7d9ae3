/*
 * Checks the work that runs without the user. Launching posts an ongoing notification bar for an
 * item with bar flag Y and keeps a single periodic, persisted MyJobService job. A boot broadcast
 * schedules the alarm again and redraws the bar, and the job service restores an alarm that was
 * recorded as set but is no longer scheduled. Items are written straight through HistoryManager,
 * and results are read from the shadow NotificationManager, AlarmManager and JobScheduler and from
 * the batch preferences file. Each check runs its step twice to show that the second run replaces
 * the first rather than adding to it.
 */
package com.valravo.dday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valravo.dday.history.HistoryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/** Notifications and alarms set up again on launch, on boot and by the job service. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    /**
     * Enter time used as the item's key. The boot test expects it back as the msg extra of the
     * fired intent.
     */
    static final String ENTER = "1700000012345";

    /**
     * Application context from which the shadow system services and the preferences file are
     * fetched.
     */
    Application app = RuntimeEnvironment.getApplication();

    /** A D-day of the given method, daysFromToday away, with its top bar on and an alarm tomorrow at 09:00. */
    String addItemWithBarAndAlarm(String method, int daysFromToday) {
        // Computes the D-day date from today and, separately, an alarm at 09:00:00 tomorrow in
        // yyyyMMddHHmmss form. The alarm is therefore in the future whatever daysFromToday is,
        // including negative values.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, daysFromToday);
        String ymd = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
        cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 1);
        String alarm = new SimpleDateFormat("yyyyMMdd").format(cal.getTime()) + "090000";
        HistoryManager hm = new HistoryManager(app);
        // Inserts the item with bar flag Y, then rewrites the same fields with the alarm time as
        // the last argument, the same update AlarmAndPushTest.setAlarm makes.
        hm.addHistoryItem("", ymd, "Exam", ENTER, method, "memo", "20240101000000", "Y", "", "");
        hm.updateHistoryItem("", ymd, "Exam", method, ENTER, "memo", "20240101000000", "Y", alarm);
        return alarm;
    }

    Notification barOf(String tag) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            // Bars are matched by notification title, which is the item title. Returns null when
            // nothing matches, so callers can assert that a bar is present.
            if (tag.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                return n;
            }
        }
        return null;
    }

    List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    SharedPreferences batchPrefs() {
        // Named preferences file opened in mode 0, which is private. The tests read and write its
        // keys job_execute_alarm_cnt, alarm_id and job_execute_noti_ymd.
        return app.getSharedPreferences("com.mido.dday", 0);
    }

    @Test
    public void launchPostsBarsAndSchedulesOneJob() {
        // 대기(01Ready) 항목도 목록처럼 D-n 으로 표시된다.
        addItemWithBarAndAlarm("01Ready", 3);
        AppRun.launch();
        Notification n = barOf("Exam");
        assertNotNull("ongoing bar for the item", n);
        // A 01Ready item three days ahead is labelled D-3, the same count the main list shows.
        assertEquals("D-3", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        // A second launch must replace the scheduled job rather than add one, so exactly one
        // pending job remains.
        AppRun.launch();
        List<JobInfo> jobs = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs();
        assertEquals("launching again replaces the job", 1, jobs.size());
        assertEquals(MyJobService.class.getName(), jobs.get(0).getService().getClassName());
        assertTrue(jobs.get(0).isPeriodic());
        assertTrue("the job outlives a reboot", jobs.get(0).isPersisted());
    }

    @Test
    public void bootSetsAlarmsAndBarsAgain() throws Exception {
        String alarm = addItemWithBarAndAlarm("01", -2);
        // Sent twice. The AlarmManager must end with one alarm, set at the stored time plus one
        // second, whose intent opens PushShowMsgActivity.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppRun.idle();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        AppRun.idle();
        assertEquals("the second set-up replaces the first", 1, alarms().size());
        ShadowAlarmManager.ScheduledAlarm a = alarms().get(0);
        assertEquals(new SimpleDateFormat("yyyyMMddHHmmss").parse(alarm).getTime() + 1000, a.getTriggerAtMs());
        Intent fired = shadowOf(a.operation).getSavedIntent();
        assertEquals(PushShowMsgActivity.class.getName(), fired.getComponent().getClassName());
        assertEquals(ENTER, fired.getStringExtra("msg"));
        // An 01 item two days in the past shows D+2 on its bar.
        assertEquals("D+2", barOf("Exam").extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void jobRestoresLostAlarmsOnceAndRedrawsBars() {
        addItemWithBarAndAlarm("01Old", -2);
        // 예전 실행에서 알람 1개를 기록했지만 (재부팅 등으로) 등록된 알람이 없다.
        batchPrefs().edit().putString("job_execute_alarm_cnt", "1").commit();
        MyJobService job = Robolectric.buildService(MyJobService.class).create().get();

        // The first run finds the recorded count with nothing scheduled and schedules the alarm
        // again, keeping the count at 1.
        runJob(job);
        assertEquals(1, alarms().size());
        assertEquals("1", batchPrefs().getString("job_execute_alarm_cnt", ""));
        assertEquals("D+2", barOf("Exam").extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // 알람이 등록되어 있으면 다시 만들지 않는다.
        String alarmId = batchPrefs().getString("alarm_id", "");
        runJob(job);
        assertEquals(alarmId, batchPrefs().getString("alarm_id", ""));
        assertEquals(1, alarms().size());
    }

    /** Starts the job as JobScheduler does and waits until its thread has redrawn the bars. */
    void runJob(MyJobService job) {
        // Clearing job_execute_noti_ymd first lets the loop below notice this run, since
        // onStartJob's thread writes that key once the bars are redrawn. The loop polls every 20
        // ms for up to 10 seconds, then waits 50 ms more for the thread's remaining work.
        batchPrefs().edit().remove("job_execute_noti_ymd").commit();
        job.onStartJob(null);
        long until = System.currentTimeMillis() + 10000;
        while (batchPrefs().getString("job_execute_noti_ymd", "").isEmpty() && System.currentTimeMillis() < until) {
            AppRun.sleep(20);
        }
        AppRun.sleep(50);
    }
}
