/*
 * Re-registers alarms and notifications once the device finishes booting. It hands the receiving
 * context to a BatchNotiAndAlarm and runs its alarm pass and then its notification pass, both with
 * true.
 */
package com.valravo.dday;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valravo.dday.history.HistoryItem;

import java.util.List;

// 안드로이드가 부팅 (리붓) 할때 개입하는 리시버..
public class StartupBootReceiver extends BroadcastReceiver {
	Context thisContext;
	String TAG = "StartupBootReceiver";
	private String sPackageName =  "com.mido.dday";
	List<HistoryItem> arDdayInfo = null;
	List<HistoryItem> arAlarmInfo = null;
	
    @Override
    public void onReceive(Context context, Intent intent) 
    {
    	// Only the boot-completed action does anything; every other broadcast reaching this
    	// receiver is ignored.
    	if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
    		Log.d("startuptest","StartUpBootReceiver BOOT_COMPLETED");
    		thisContext = context;

			// 부팅 후 알람과 알림을 다시 등록한다.
			BatchNotiAndAlarm batchNotiAndAlarm = new BatchNotiAndAlarm();
			batchNotiAndAlarm.setThisContext(thisContext);
			batchNotiAndAlarm.alarmSettingProc(true);
			batchNotiAndAlarm.notiSettingProc(true);
    	}
	}

}
