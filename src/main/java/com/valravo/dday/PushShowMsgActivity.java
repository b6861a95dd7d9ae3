/*
 * Shows the reminder screen opened by an alarm from MyJobService. The msg extra carries an item's
 * enterTime, which the dialog uses to load the stored item and show its title, memo and alarm
 * time. onCreate vibrates for five seconds, keeps the screen on, and finishes without a dialog
 * when title or msg is missing or no item matches. The buttons either open LauncherActivity with
 * the same enterTime or just close, and any dismissal finishes this activity.
 */
package com.valravo.dday;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.global.MyApp;
import com.valravo.dday.history.HistoryItem;
import com.valravo.dday.history.HistoryManager;
import com.util.ResourceUtil;

/**
 * - 클래스 정보 : 알람 메시지를 다이얼로그로 보여주는 액티비티
 * - 클래스 상속 : extends Activity
 */
public class PushShowMsgActivity extends Activity {



    /**
     * Created in the dialog's constructor, which also fills hiData.
     */
    private HistoryManager historyManager;

    String sLcPushDiv = "";
    String sLcPushTitle = "";
    String sLcPushMsg = "";

    HistoryItem hiData = null;

    /** 현재 액티비티 */
    Activity actMain = null;

    @Override
    public void onDestroy() {
        try {
            Log.i("PushShowMsgActivity", ">onDestroy 메모리 정리를 한다.");
        } catch (Exception e) {
            Log.i("PushShowMsgActivity", ">onDestroy error : " + e.toString());
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept so the dismiss listener can finish this activity.
        actMain = this;



        //진동 울리게 하는 부분
        Vibrator vibrator = (Vibrator)getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);



        //진동동작, 5초간
        vibrator.vibrate(5000);



        // 제목 제거
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The vibration above starts before any check, so an intent that finishes early still
        // vibrates.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        Bundle extras = getIntent().getExtras();

        String sLcPushDiv = extras.getString("div");
        String sLcPushTitle = extras.getString("title");
        String sLcPushMsg = extras.getString("msg");

        // The locals shadow the fields; title and msg are copied because the dialog reads
        // sLcPushMsg as its lookup key and onClick passes it on.
        this.sLcPushTitle = sLcPushTitle;
        this.sLcPushMsg = sLcPushMsg;




        if (sLcPushTitle == null) {
            finish();
            return;
        }

        // An empty title or an empty or missing msg finishes the activity and stops here too.
        if (sLcPushTitle.equals("") || sLcPushMsg == null || sLcPushMsg.equals("")) {
            try {
                finish();
            } catch (Exception ex2) {

            } // 푸시관련 조건-끝

            return;
        }

        MyApp myApp = ((MyApp) getApplicationContext());

        // The constructor loads the item and calls finish when none matches, which the check below
        // detects.
        PrivateDetailInfoDialog dd = new PrivateDetailInfoDialog(this);
        // 항목이 없어 finish 된 경우 팝업을 띄우지 않는다.
        if (isFinishing()) return;

        int iWidth = myApp.getIScreenWidth();
        int iHeight = myApp.getIScreenHeight();
        // Both branches give 370 by 530 dp; at density 2.0 that is 740 by 1060 pixels.
        if (iWidth <= 480) {
            dd.getWindow().setLayout(dpToPx(this, 370), dpToPx(this, 530));
        } else {
            dd.getWindow().setLayout(dpToPx(this, 370), dpToPx(this, 530));
        }

        // Any dismissal, including the back key, finishes the host activity.
        dd.setOnDismissListener(new DialogInterface.OnDismissListener() {

            public void onDismiss(DialogInterface dialog) {
                if (actMain != null) {
                    actMain.finish();
                }
            }
        });
        dd.show();





    } // onCreate

    /**
     * Rounds to the nearest pixel: 370 dp at density 1.5 gives 555.
     */
    public static int dpToPx(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }


    /**
     * Inner class: reads sLcPushMsg and writes historyManager and hiData of the enclosing
     * activity.
     */
    class PrivateDetailInfoDialog extends Dialog implements View.OnClickListener {
        Context mContext = null;
        LinearLayout layout_root;
        ScrollView svPushMsg;
        TextView tvTitle;
        Button btnPushView;

        Button btnPushClose;

        public PrivateDetailInfoDialog(Context context) {
            super(context);
            mContext = context;
            final MyApp myApp = ((MyApp) getApplicationContext());


            historyManager = new HistoryManager(getApplicationContext());

            // sLcPushMsg is the enterTime that MyJobService.alarmSetting put in the msg extra.
            hiData = historyManager.getHistoryItem(sLcPushMsg);

            // If nothing is found, finish is requested; the layout is still set up with "-", but
            // onCreate does not show it.
            if (hiData == null) {
                try {
                    finish();
                } catch (Exception ex2) {

                } // 푸시관련 조건-끝
            }

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.alert_push_miso_msg);

            String sEnterTimeValue = "";
            if (hiData != null) {
                sEnterTimeValue = hiData.getAddinfo10();

                // A 14-character yyyyMMddHHmmss stamp becomes "yyyy-MM-dd HH:mm" with seconds
                // dropped; other lengths show "-". With no item the brackets stay empty.
                if (sEnterTimeValue.length() == 14) {
                    sEnterTimeValue = sEnterTimeValue.substring(0, 4) + "-" + sEnterTimeValue.substring(4, 6) + "-" + sEnterTimeValue.substring(6, 8) + " " + sEnterTimeValue.substring(8, 10) + ":" + sEnterTimeValue.substring(10, 12);
                } else {
                    sEnterTimeValue = "-";
                }
            }


            String sAppName = ResourceUtil.getResourceName(context, "(R)D-Day",R.string.app_name);
            layout_root = (LinearLayout) findViewById(R.id.layout_root);
            svPushMsg = (ScrollView) findViewById(R.id.svPushMsg);

            tvTitle = (TextView) findViewById(R.id.tvTitle);
            tvTitle.setText(sAppName + " [" + sEnterTimeValue + "]");

            btnPushView = (Button) findViewById(R.id.btnPushView);
            btnPushClose = (Button) findViewById(R.id.btnPushClose);
            btnPushView.setOnClickListener(this);
            btnPushClose.setOnClickListener(this);

            TextView tvUnPushMsg = (TextView) findViewById(R.id.tvUnPushMsg);

            if (hiData != null) {
                // Item title, a blank line, then the memo.
                String sMsg = hiData.getDdayTitle() + "\n\n" + hiData.getMemoCt();

                tvUnPushMsg.setText(sMsg);
            } else {
                tvUnPushMsg.setText("-");
            }

        }

        /**
         * Both buttons cancel notification IDs 0 to 1000 and close; only the view button also
         * opens LauncherActivity.
         */
        public void onClick(View v) {
            if (v == btnPushView) {
                NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                for (int i = 0; i <= 1000; i++) {
                    notificationManager.cancel(i);
                }



                // Targets LauncherActivity by class name in this package and passes the enterTime
                // as noti_timestamp, the same extra MyJobService puts on its notification intents.
                Intent notificationIntent = new Intent().setClassName(getPackageName(), getPackageName() + ".LauncherActivity");
                notificationIntent.putExtra("noti_timestamp", sLcPushMsg);
                startActivity(notificationIntent);

                finish();
                // dismiss also fires the listener set in onCreate, which calls finish on the
                // activity once more.
                dismiss();
            } else if (v == btnPushClose) {
                NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                for (int i = 0; i <= 1000; i++) {
                    notificationManager.cancel(i);
                }

                finish();
                dismiss();
            }
        }

    }
}
