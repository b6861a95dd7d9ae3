/*
 * Keeps reminder alarms and pinned status-bar entries in step with stored history items, as a
 * scheduled job. onStartJob hands the work to a new thread running mRun. mRun calls
 * alarmSettingProc when a non-zero alarm count was saved but no alarm PendingIntent is registered,
 * and calls notiSettingProc on the first run in each clock hour. Alarm IDs, counts and the last
 * refresh hour share one private SharedPreferences file. Alarms open PushShowMsgActivity with an
 * item's enterTime as msg, and entries open LauncherActivity with it as noti_timestamp; Dday
 * counts the days shown in each entry.
 */
package com.valravo.dday;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.valravo.dday.history.HistoryItem;
import com.valravo.dday.history.HistoryManager;
import com.util.StringUtil;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyJobService extends JobService {

    public String TAG = "MyJobService";
    /**
     * Parameters of the latest onStartJob, handed back to jobFinished by mRun; a second start
     * before the first run ends overwrites them.
     */
    JobParameters jobLc;
    // 패키지명 변수
    private String sPackageName = "com.mido.dday";

    /**
     * Filled by notiSettingProc (arDdayInfo) and alarmSettingProc (arAlarmInfo) on each call; null
     * until then.
     */
    List<HistoryItem> arDdayInfo = null;
    List<HistoryItem> arAlarmInfo = null;

    /**
     * Worker body, run on a fresh thread for each job start; both steps run in order and then the
     * job is reported finished.
     */
    Runnable mRun = new Runnable() {
        @Override
        public void run() {
            try {
                Log.i(TAG, ">mRun : 이거를 계속 탄다 ");

                //진입 실행횟수 -----------------------------------------------------------------------------------------------
                String sExecuteAlrmCnt = getSharePreferenceStringValue("job_execute_alarm_cnt");
                // The stored value is the count the last alarmSettingProc wrote; empty means none
                // was stored yet, so "0" is saved and no rebuild happens on this pass.
                int iExecuteAlrmCnt = 0;
                if (sExecuteAlrmCnt.equals("")) {
                    //최초 들어온것이다.
                    setSharePreferenceStringValue("job_execute_alarm_cnt", "0");
                } else {
                    //두번째로 들어온것이다.
                    iExecuteAlrmCnt = Integer.parseInt(sExecuteAlrmCnt);
                }
                //-----------------------------------------------------------------------------------------------
                //진입 실행횟수


                int iAlarmCnt = getAlarmCnt();

                //저장된 알람 갯수가 0이 아니고 , 등록된 알람이 0이면 알람 셋팅
                if (iExecuteAlrmCnt != 0 && iAlarmCnt == 0) {
                    // Rebuild only when a non-zero count was saved and none of request codes
                    // 1..200 has a live PendingIntent: stored 3 with 0 registered rebuilds, stored
                    // 3 with 2 registered does not.
                    alarmSettingProc(true);
                }

                // 시간당 1번씩 실행 ///////////////////////////////////////////////////////////////////
                SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMddHH");
                String  sNowYmdH = sdfNow.format(new Date());


                String sExecuteNotiYmd = getSharePreferenceStringValue("job_execute_noti_ymd");
                // Whole hour stamps are compared, not elapsed time, so the redraw runs on the
                // first job run in each clock hour, however often the job runs.
                if (!sNowYmdH.equals(sExecuteNotiYmd)) {
                    notiSettingProc(true);
                    // notiSettingProc catches its own errors, so the stamp is saved even when
                    // drawing failed, and the next attempt waits for the next hour.
                    setSharePreferenceStringValue("job_execute_noti_ymd", sNowYmdH);
                }
                //////////////////////////////////////////////////////////////////// 시간당 1번씩 실행


            } catch (Exception e) {
                // An exception in either step returns here, before the jobFinished call below.
                e.printStackTrace();
                return;
            }

            try {
                // false tells the scheduler not to retry this run.
                jobFinished(jobLc, false);
            } catch (Exception ex1) {

            }

        }
    };



    //스타트 됬을때
    @Override
    public boolean onStartJob(JobParameters params) {
        Log.i(TAG, ">onStartJob : 서비스를 시작한다 ");
        jobLc = params;
        Thread th = new Thread(mRun);
        th.start();
        // Returning true keeps the job alive until mRun calls jobFinished from its own thread;
        // onStartJob itself runs on the main thread.
        return true;
    }



    //얼람 셋팅
    synchronized public void alarmSettingProc(boolean bIsRetainWork) {
        // Clears every alarm and then schedules one per returned item, so repeated calls replace
        // the alarms rather than add to them.
        try {
            Log.i(TAG, ">alarmSettingProc : loop call start ");
            try {
                // Must come first: it cancels request codes 1..200, which covers every ID that
                // alarmSetting hands out.
                alarmAllClear();


                HistoryManager historyManager = new HistoryManager(this);
                try {
                    SimpleDateFormat sdfNow = new SimpleDateFormat("yyyyMMddHHmmss");
                    // Same 14-character yyyyMMddHHmmss layout as the alarm stamp read from
                    // getAddinfo10 below.
                    String  sNow = sdfNow.format(new Date());

                    //알람 시간이 지난 것들은 완료 처리한다.
                    historyManager.updateAlarmPassTimeComplete(sNow);

                    arAlarmInfo = historyManager.getAlarmList2("Y");

                    int iAlmCnt = 0;
                    if (arAlarmInfo != null) {
                        for (int i = 0; i < arAlarmInfo.size(); i++) {
                            HistoryItem hiData = arAlarmInfo.get(i);
                            String sAlramYmd = hiData.getAddinfo10();
                            // Only 14-character stamps are scheduled and counted. A null stamp
                            // throws here and ends the loop in the catch below, leaving the stored
                            // count as it was.
                            if (!sAlramYmd.equals("") && sAlramYmd.length() == 14) {
                                String sAlramY = sAlramYmd.substring(0, 4);
                                String sAlramM = sAlramYmd.substring(4, 6);
                                String sAlramD = sAlramYmd.substring(6, 8);

                                // Seconds are dropped: a yyyyMMddHHmmss stamp becomes "yyyy-MM-dd"
                                // and "HH:mm:00", the two parts alarmSetting joins with a space
                                // and parses.
                                String sAlramH = sAlramYmd.substring(8, 10);
                                String sAlramMI = sAlramYmd.substring(10, 12);
                                iAlmCnt++;
                                // The enterTime becomes the msg extra that PushShowMsgActivity
                                // looks the item up by. The item is counted even if alarmSetting
                                // skips a past time.
                                alarmSetting(sAlramY + "-" + sAlramM + "-" + sAlramD, sAlramH + ":" + sAlramMI + ":00", hiData.getEnterTime());
                            }

                        }
                        //알람 생성 갯수 로그 --------------------------------------
                        setSharePreferenceStringValue("job_execute_alarm_cnt", "" + iAlmCnt);
                        ///////////////////////////////////////// 알람 생성 갯수 로그

                    } else {
                        //알람없음 로그--------------------------------------
                        setSharePreferenceStringValue("job_execute_alarm_cnt", "0");
                        /////////////////////////////////////////알람없음 로그
                    }
                } catch (Exception ex) {
                    // A failure here leaves the stored alarm count unchanged, although
                    // alarmAllClear has already cancelled the earlier alarms.
                    Log.i(TAG, ">mRun : alarm part error ");
                }
            } catch (Exception e) {
                Log.i(TAG, ">alarmSettingProc : " + e.toString());
            }


        } catch (Exception e) {
            Log.i(TAG, ">alarmSettingProc : " + e.toString());
        }
    }

    //실질적인 상단 설정
    //노티피케이션 셋팅
    synchronized public void notiSettingProc(boolean bIsRetainWork) {
        // Redraws from scratch: every notification of this app is cancelled, then each returned
        // item goes through topBarSetting.
        try {
            Log.i(TAG, ">notiSettingProc : loop call start ");
            try {
                HistoryManager historyManager = new HistoryManager(this);

                try {

                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // cancelAll removes all notifications this app posted, so items no longer
                    // returned simply disappear.
                    notificationManager.cancelAll();

                    arDdayInfo = historyManager.getAllBarYn();

                    int iNotiCnt = 0;
                    if (arDdayInfo != null) {
                        for (int i = 0; i < arDdayInfo.size(); i++) {
                            // Counts every returned item, including ones topBarSetting skips
                            // because their bar flag is not "Y".
                            iNotiCnt++;
                            topBarSetting(arDdayInfo.get(i));
                        }
                        //노티 생성 갯수 로그 --------------------------------------
                        setSharePreferenceStringValue("job_execute_noti_cnt", "" + iNotiCnt);
                        ///////////////////////////////////////// 노티 생성 갯수 로그

                    }else{
                        //노티없음 로그--------------------------------------
                        setSharePreferenceStringValue("job_execute_noti_cnt", "0");
                        /////////////////////////////////////////노티없음 로그
                    }
                } catch (Exception ex) {
                    Log.i(TAG, ">mRun : noti error ");
                    setSharePreferenceStringValue("job_execute_noti_cnt", "0");
                }
            } catch (Exception e) {
                Log.i(TAG, ">notiSettingProc : " + e.toString());
            }


        } catch (Exception e) {
            Log.i(TAG, ">notiSettingProc : " + e.toString());
        }
    }

    //상단에 보여주는 부분 셋팅
    synchronized public void topBarSetting(HistoryItem hiData) {


        try {

            // Only items flagged "Y" get an entry; any other value returns without posting.
            if (hiData.getBarYn().equals("Y")) {


                String sTitle = hiData.getDdayTitle();

                int iYy = 2016;
                int iMm = 1;
                int iDd = 1;
                int iDday = 0;
                String sDday = "";

                // Expects yyyy-MM-dd: year from offsets 0-4, month 5-7, day 8-10; any other length
                // keeps the fallback date above.
                if (hiData.getDdayYmd().length() == 10) {
                    iYy = Integer.parseInt(hiData.getDdayYmd().substring(0, 4));
                    iMm = Integer.parseInt(hiData.getDdayYmd().substring(5, 7));
                    iDd = Integer.parseInt(hiData.getDdayYmd().substring(8, 10));
                }
                Dday dd = new Dday();
                // The method code picks a calculator. 99 counts like 01, and an unknown code
                // leaves the count at 0, which displays as D-DAY.
                if ((hiData.getDdayMethod().equals("01")) || (hiData.getDdayMethod().equals("01Ready")) || (hiData.getDdayMethod().equals("01Old"))) {
                    //당일 포함
                    iDday = dd.caldate_01(iYy, iMm, iDd);
                }
                //n주년 기념일
                else if (hiData.getDdayMethod().equals("02")) {
                    iDday = dd.caldate_02(iYy, iMm, iDd);

                }
                //n달 기념일
                else if (hiData.getDdayMethod().equals("03")) {
                    iDday = dd.caldate_03(iYy, iMm, iDd);
                }
                //당일 미포함
                else if (hiData.getDdayMethod().equals("05")) {
                    iDday = dd.caldate_05(iYy, iMm, iDd);
                } else if (hiData.getDdayMethod().equals("99")) {
                    //당일 포함
                    iDday = dd.caldate_01(iYy, iMm, iDd);
                }

                // Calculators return the target minus today, so after the flip a past date is
                // positive and a future one negative: three days ahead gives -3.
                iDday = -1 * iDday;

                //당일 미포함일때 0일을 1Day로 구성한다.
                if (hiData.getDdayMethod().equals("05")) {
                    // The start day counts as day 1: a date nine days ago gives 9, shown as "10
                    // Day ".
                    sDday = (iDday + 1) + " Day ";
                }
                //당일 포함일때
                else if ((hiData.getDdayMethod().equals("01")) || (hiData.getDdayMethod().equals("01Ready")) || (hiData.getDdayMethod().equals("01Old"))) {
                    // A future date prints its negative number directly, so -3 becomes "D-3"; five
                    // days past becomes "D+5".
                    if (iDday > 0) {
                        sDday = "D+" + iDday;
                    } else if (iDday == 0) {
                        sDday = "D-DAY";
                    } else if (iDday < 0) {
                        sDday = "D" + iDday;
                    }
                } else {
                    // 02 and 03 give days until the next occurrence, so after the flip the value
                    // is zero or negative and its absolute value is shown: 12 days left gives
                    // "D-12". A past 99 date also shows as D-n, because the sign is dropped.
                    if (iDday == 0) {
                        sDday = "D-DAY";
                    } else {
                        if (iDday < 0) {
                            iDday = iDday * -1;
                        }
                        sDday = "D-" + iDday;
                    }
                }

                String sDdayYmd = hiData.getDdayYmd();
                // These substrings need at least 7 characters; a shorter date throws into the
                // catch at the end, so no entry is posted.
                String sDdayYmd1 = sDdayYmd.substring(0, 3);
                String sDdayYmd2 = sDdayYmd.substring(3, 5);
                String sDdayYmd3 = sDdayYmd.substring(5, 7);
                sDdayYmd = sDdayYmd1 + "-" + sDdayYmd2;
                sDdayYmd = sDdayYmd + "-" + sDdayYmd3;

                String temp = hiData.getDdayYmd() + " 00:00:01.0";
                // Timestamp.valueOf accepts only a yyyy-[m]m-[d]d hh:mm:ss[.f] string, so a
                // malformed stored date throws here and the item gets no entry.
                Timestamp timestamp = Timestamp.valueOf(temp);
                long time = timestamp.getTime();


                Intent intent = new Intent(this, LauncherActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("noti_timestamp", hiData.getEnterTime());
                // 항목마다 다른 PendingIntent 가 되도록 (ID 숫자가 겹쳐도 extras 가 덮이지 않게)
                intent.setData(Uri.parse("noti_timestamp:" + hiData.getEnterTime()));

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // From Android 8.0 the channel must exist before notify, and the channel's low
                // importance, not the builder's defaults, decides whether sound plays.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // An enterTime shorter than 5 characters, or with non-digits in the slice
                    // below, throws and the item gets no entry.
                    int iEnterTimeLen = hiData.getEnterTime().length();
                    // The ID is taken from the four characters just before the last character of
                    // enterTime. For example, "...123456" gives 2345. Items that share these
                    // digits share a notification ID, but the tag and the intent's data differ.
                    int iNotiId = Integer.parseInt(hiData.getEnterTime().substring(iEnterTimeLen - 5, iEnterTimeLen - 1));
                    // FLAG_UPDATE_CURRENT updates only this item's own PendingIntent.
                    PendingIntent pendingIntent = PendingIntent.getActivity(this, iNotiId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    // Ongoing and not auto-cancelled, so the entry stays until code cancels it,
                    // such as the cancelAll in notiSettingProc.
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "fcm_com_valravo_dday_channel_1")
                            .setSmallIcon(R.drawable.icon_start57)
                            .setContentTitle(hiData.getDdayTitle())
                            .setContentText(sDday)
                            .setAutoCancel(false)
                            .setOngoing(true)
                            .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS)
                            .setContentIntent(pendingIntent);

                    // Since android Oreo notification channel is needed.
                    String sDummyDisplayName = "Channel miso dday readable title";
                    // Re-creating an existing channel id does not reset its importance, so this
                    // can run for every item.
                    NotificationChannel channel = new NotificationChannel("fcm_com_valravo_dday_channel_1", sDummyDisplayName, NotificationManager.IMPORTANCE_LOW);

                    notificationManager.createNotificationChannel(channel);
                    // Posting again with the same tag and ID replaces the earlier entry in place.
                    notificationManager.notify(hiData.getEnterTime(), iNotiId, notificationBuilder.build());
                } else {

                    int iEnterTimeLen = hiData.getEnterTime().length();

                    PendingIntent pendingIntent = PendingIntent.getActivity(this, Integer.parseInt(hiData.getEnterTime().substring(iEnterTimeLen - 5, iEnterTimeLen - 1)), intent, PendingIntent.FLAG_UPDATE_CURRENT);

                    Uri defSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    // Before 8.0 the builder ignores the channel id, so no channel is created on
                    // this path.
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "fcm_com_valravo_dday_channel_1")
                            .setSmallIcon(R.drawable.icon_start57)
                            .setContentTitle(hiData.getDdayTitle())
                            .setContentText(sDday)
                            .setAutoCancel(false)
                            .setOngoing(true)
                            // 매시간 다시 그리는 상단바라 소리, 진동 없이
                            .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                            .setContentIntent(pendingIntent);

                    notificationManager.notify(hiData.getEnterTime(), Integer.parseInt(hiData.getEnterTime().substring(iEnterTimeLen - 5, iEnterTimeLen - 1)), notificationBuilder.build());
                }
            }
        } catch (Exception ex) {

        }
    }


    //상단에 보여주는 부분 initialize
    synchronized public void topBarSettingAllRelease() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    //노티 전송
    private void setNotification(Context r_context, String sTitle, String sDday, String sEntertimeValue) {
        try {

            // Builds the same ongoing entry as topBarSetting from ready-made text, but without a
            // data Uri: values whose derived IDs match share one PendingIntent, and
            // FLAG_UPDATE_CURRENT gives it the later call's noti_timestamp.
            Intent intent = new Intent(this, LauncherActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("noti_timestamp", sEntertimeValue);

            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int iEnterTimeLen = sEntertimeValue.length();
                int iNotiId = Integer.parseInt(sEntertimeValue.substring(iEnterTimeLen - 5, iEnterTimeLen - 1));
                PendingIntent pendingIntent = PendingIntent.getActivity(this, iNotiId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "fcm_com_valravo_dday_channel_1")
                        .setSmallIcon(R.drawable.icon_start57)
                        .setContentTitle(sTitle)
                        .setContentText(sDday)
                        .setAutoCancel(false)
                        .setOngoing(true)
                        .setContentIntent(pendingIntent);

                // Since android Oreo notification channel is needed.
                String sDummyDisplayName = "Channel miso dday readable title";
                NotificationChannel channel = new NotificationChannel("fcm_com_valravo_dday_channel_1", sDummyDisplayName, NotificationManager.IMPORTANCE_LOW);

                notificationManager.createNotificationChannel(channel);
                notificationManager.notify(sEntertimeValue, iNotiId, notificationBuilder.build());
            } else {

                int iEnterTimeLen = sEntertimeValue.length();
                int iNotiId = Integer.parseInt(sEntertimeValue.substring(iEnterTimeLen - 5, iEnterTimeLen - 1));
                PendingIntent pendingIntent = PendingIntent.getActivity(this, iNotiId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                Uri defSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "fcm_com_valravo_dday_channel_1")
                        .setSmallIcon(R.drawable.icon_start57)
                        .setContentTitle(sTitle)
                        .setContentText(sDday)
                        .setAutoCancel(false)
                        .setOngoing(true)
                        .setContentIntent(pendingIntent);

                notificationManager.notify(sEntertimeValue, iNotiId, notificationBuilder.build());
            }
        } catch (Exception ex) {
            Log.i(TAG, "setNotification error ");
        }
    }


    //알람을 주는 부분
    synchronized public void alarmSetting(String sYmd, String sHm, String sEnterTime) {
        // Expects sYmd as yyyy-MM-dd and sHm as HH:mm:ss, the shapes alarmSettingProc builds; they
        // are joined and parsed below.
        String sAlarmPickerDateValue = sYmd;
        String sAlarmPickerTimeValue = sHm;

        String sAlarmDateTime = StringUtil.Chg(sAlarmPickerDateValue, "-", "") + StringUtil.Chg(sAlarmPickerTimeValue, ":", "");

        Intent intentAlarmPush = new Intent(this, PushShowMsgActivity.class);
        // The action must match the intents in getAlarmCnt and alarmAllClear, because
        // PendingIntent matching compares action and component but not extras.
        intentAlarmPush.setAction(Intent.ACTION_MAIN);

        Bundle extras = new Bundle();
        extras.putString("title", "Miso Dday");
        // PushShowMsgActivity loads the item by this msg value.
        extras.putString("msg", "" + sEnterTime);
        intentAlarmPush.putExtras(extras);
        intentAlarmPush.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        //알람 튕기는 액티비티의 아이디를 부여한다.
        //아이디를 부여해서 기존 아이디가 있는거 또나오면 업데이트 하는거기때문에
        String sAlarmSetId = getSharePreferenceStringValue("alarm_id");
        sAlarmSetId = StringUtil.Nvl(sAlarmSetId);
        if (sAlarmSetId.equals("")) {
            sAlarmSetId = "1";
        }
        int iAlarmSetId = Integer.parseInt(sAlarmSetId);
        iAlarmSetId++;
        // The counter rotates: stored 1 gives 2, and stored 199 gives 200, which wraps to 1. Codes
        // therefore stay within 1..199, inside the 1..200 range that getAlarmCnt and alarmAllClear
        // scan.
        if (iAlarmSetId >= 200) {
            iAlarmSetId = 1;
        }
        // Saved before scheduling so the next call continues the rotation. With more than 199
        // alarms in one pass a code repeats, and the same code and intent give the same
        // PendingIntent, whose alarm AlarmManager replaces.
        setSharePreferenceStringValue("alarm_id", "" + iAlarmSetId);

        //FLAG_UPDATE_CURRENT : 이전에 생성한 pi가 있으면 그 pi의 내용을 갱신한다.
        PendingIntent pendingAlarmPush = PendingIntent.getActivity(this, iAlarmSetId, intentAlarmPush, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        //시간 예약 일시를 밀리세컨드로 변환시킨다.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Fallback far before the current time, so a failed parse keeps it and the check below
        // schedules nothing.
        long when = 1111111111;
        try {
            Date date = formatter.parse(sAlarmPickerDateValue + " " + sAlarmPickerTimeValue);
            when = date.getTime();
        } catch (Exception ex) {

        }
        if (System.currentTimeMillis() < when) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Fires one second after the stored minute. From 6.0 this call also fires during
                // Doze; from 4.4 to 5.1 setExact is used, since plain set is inexact from 4.4 on.
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, when + (1000 * 1), pendingAlarmPush);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                am.setExact(AlarmManager.RTC_WAKEUP, when + (1000 * 1), pendingAlarmPush);
            } else {
                am.set(AlarmManager.RTC_WAKEUP, when + (1000 * 1), pendingAlarmPush);
            }
        }
    }


    //등록된 얼람 갯수 가져오기
    synchronized public int getAlarmCnt() {
        // Counts live PendingIntents for codes 1..200 with alarmSetting's component and action. It
        // asks about PendingIntents, not AlarmManager, so it reports those still existing.
        int iAlarmCnt = 0;
        try {
            for (int i = 1; i <= 200; i++) {
                PendingIntent pendingAlarmPush = null;
                try {
                    // FLAG_NO_CREATE 는 등록된 것만 돌려준다 (alarmSetting 과 같은 action). Any exception returns 0.
                    pendingAlarmPush = PendingIntent.getActivity(this, i, new Intent(this, PushShowMsgActivity.class).setAction(Intent.ACTION_MAIN), PendingIntent.FLAG_NO_CREATE);
                } catch (Exception ex) {
                    return 0;
                }
                if (pendingAlarmPush != null) {
                    iAlarmCnt++;
                }
            }
        } catch (Exception ex) {
        }
        return iAlarmCnt;
    }

    //알람 클리어 하기
    synchronized public void alarmAllClear() {
        // FLAG_UPDATE_CURRENT creates a PendingIntent for a code that has none, so each of the 200
        // codes is fetched and cancelled; afterwards getAlarmCnt reports 0 until alarmSetting
        // registers new ones.
        try {
            for (int i = 1; i <= 200; i++) {
                PendingIntent pendingAlarmPush = null;
                try {
                    pendingAlarmPush = PendingIntent.getActivity(this, i, new Intent(this, PushShowMsgActivity.class).setAction(Intent.ACTION_MAIN), PendingIntent.FLAG_UPDATE_CURRENT);
                } catch (Exception ex) {
                    return;
                }
                if (pendingAlarmPush != null) {
                    AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
                    am.cancel(pendingAlarmPush);
                    // Cancelling the PendingIntent itself is what makes FLAG_NO_CREATE return null
                    // for this code afterwards.
                    pendingAlarmPush.cancel();
                }
            }
        } catch (Exception ex) {
        }


    }

    // 설정값을 저장하는 함수
    synchronized public void setSharePreferenceStringValue(String key, String value) {
        try {
            // Every key lives in one private preferences file; commit writes synchronously before
            // returning.
            SharedPreferences preferences = getSharedPreferences(sPackageName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            editor.commit();
        } catch (Exception e) {
            Log.i(TAG, ">setSharePreferenceStringValue error : " + e.toString());
        }
    }

    // 설정값을 불러오는 함수
    synchronized public String getSharePreferenceStringValue(String key) {
        try {
            SharedPreferences pref = getSharedPreferences(sPackageName, Context.MODE_PRIVATE);
            // A missing key and a read error both return "", which callers treat as never set.
            return pref.getString(key, "");
        } catch (Exception e) {
            Log.i(TAG, ">getSharePreferenceStringValue error : " + e.toString());
            return "";
        }
    }

    // 설정값을 저장하는 함수
    synchronized public void setSharePreferenceFloatValue(String key, float value) {
        try {
            SharedPreferences preferences = getSharedPreferences(sPackageName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putFloat(key, value);
            editor.commit();
        } catch (Exception e) {
            Log.i(TAG, ">setSharePreferenceStringValue error : " + e.toString());
        }
    }

    // 설정값을 불러오는 함수
    synchronized public float getSharePreferenceFloatValue(String key) {
        try {
            SharedPreferences pref = getSharedPreferences(sPackageName, Context.MODE_PRIVATE);
            return pref.getFloat(key, 0);
        } catch (Exception e) {
            Log.i(TAG, ">getSharePreferenceStringValue error : " + e.toString());
            return 0;
        }
    }


    //서비스 멈추는 부분 (이건 JobService에 종료 부분)
    @Override
    public boolean onStopJob(JobParameters params) {
        // false means a job the system stops early is not rescheduled; the thread started in
        // onStartJob is not interrupted.
        return false;
    }


    //디데이 계산
    public class Dday {


        /**
         * 당일 미포함
         *
         * @param year  : 년
         * @param month : 월
         * @param day   : 일
         * @return diffDay : D-day
         */
        public int caldate_05(int year, int month, int day) {
            // Day numbers are epoch milliseconds divided by 86,400,000. set(y, m-1, d) keeps the
            // current time of day, so the difference is the days from today to the date: -9 for
            // nine days ago, 0 for today. caldate_01 does the same sum; only topBarSetting's
            // display differs.
            long diffDay = 0;
            try {
                Calendar cal = Calendar.getInstance();
                long today = cal.getTimeInMillis() / (1000 * 60 * 60 * 24);

                cal.set(year, month - 1, day);
                long birthDay = cal.getTimeInMillis() / (1000 * 60 * 60 * 24);

                diffDay = birthDay - today;

                return (int) diffDay;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return -1;
        }


        /**
         * 당일 포함
         *
         * @param year  : 년
         * @param month : 월
         * @param day   : 일
         * @return diffDay : D-day
         */
        public int caldate_01(int year, int month, int day) {
            long diffDay = 0;
            try {
                Calendar cal = Calendar.getInstance();
                long today = cal.getTimeInMillis() / (1000 * 60 * 60 * 24);

                cal.set(year, month - 1, day);
                long birthDay = cal.getTimeInMillis() / (1000 * 60 * 60 * 24);

                diffDay = birthDay - today;

                return (int) diffDay;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return -1;
        }

        /**
         * N주년 기념
         *
         * @param year  : 년
         * @param month : 월
         * @param day   : 일
         * @return diffDay : D-day
         */
        public int caldate_02(int year, int month, int day) {
            long diffDay = 0;
            try {
                Calendar cal = Calendar.getInstance();
                Calendar cal2 = Calendar.getInstance();
                long today = 0;
                // Month and day are placed in the current year, and the count is days until that
                // date; 0 on the day itself.
                cal2.set(cal.get(Calendar.YEAR), month - 1, day);
                today = cal.getTimeInMillis() / (1000 * 60 * 60 * 24);
                diffDay = (cal2.getTimeInMillis() / (1000 * 60 * 60 * 24)) - today;
                // Example: ten days ago gives -10; one year on it gives 355 or 356, depending on a
                // leap day in between.
                if (diffDay < 0) {
                    // 올해 지났으면 내년 같은 날까지 (윤년 포함)
                    cal2.add(Calendar.YEAR, 1);
                    diffDay = (cal2.getTimeInMillis() / (1000 * 60 * 60 * 24)) - today;
                }

                return (int) diffDay;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return -1;
        }

        /**
         * N달 기념
         *
         * @param year  : 년
         * @param month : 월
         * @param day   : 일
         * @return diffDay : D-day
         */
        public int caldate_03(int year, int month, int day) {
            long diffDay = 0;
            try {
                Calendar cal = Calendar.getInstance();
                Calendar cal2 = Calendar.getInstance();
                long today = 0;

                long maxday = 0;

                int iThisYear = cal.get(Calendar.YEAR);
                int iThisMonth = cal.get(Calendar.MONTH) + 1;
                // A lenient Calendar rolls a day past the month's end forward: day 31 in a 30-day
                // month lands on the 1st of the next month.
                cal2.set(iThisYear, iThisMonth - 1, day);
                today = cal.getTimeInMillis() / (1000 * 60 * 60 * 24);
                diffDay = (cal2.getTimeInMillis() / (1000 * 60 * 60 * 24)) - today;
                // Example: today is the 20th and day is 15, giving -5; a month later it gives the
                // month's length minus 5, which is 25 after a 30-day month.
                if (diffDay < 0) {
                    // 이달 지났으면 다음 달 같은 날까지 (달의 길이대로)
                    cal2.add(Calendar.MONTH, 1);
                    diffDay = (cal2.getTimeInMillis() / (1000 * 60 * 60 * 24)) - today;
                }

                return (int) diffDay;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return -1;
        }

    }

}
