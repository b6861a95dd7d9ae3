/*
 * Rebuilds the app's scheduled alarms and its pinned status-bar notifications from records loaded
 * through HistoryManager, and keeps small counters in a private SharedPreferences file.
 * setThisContext must be called first, since every system service and preference lookup goes
 * through that context. startNotiAndAlarm runs alarmSettingProc, which cancels request codes 1 to
 * 200 and schedules an AlarmManager alarm for each pending record, then notiSettingProc, which
 * clears notifications and posts one per record through topBarSetting. Alarm request codes come
 * from a counter stored under "alarm_id" that wraps below 200. The inner Dday class turns a stored
 * date into a signed day count, which topBarSetting turns into the notification's label.
 */
package com.valravo.dday;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

	public class BatchNotiAndAlarm
	    {

		   String TAG = "batchNotiAndAlarm";

		   Context thisContext;
		   /**
		    * Used only as the name of the SharedPreferences file that all four preference
		    * accessors below read and write.
		    */
		   private String sPackageName = "com.mido.dday";

		   /**
		    * Each run of notiSettingProc replaces this list, and each run of alarmSettingProc
		    * replaces arAlarmInfo below; neither list is read anywhere else in this class.
		    */
		   List<HistoryItem> arDdayInfo = null;
		   List<HistoryItem> arAlarmInfo = null;	//알람내역
		   
		   synchronized public void setThisContext(Context context){
			   this.thisContext = context;
		   }
		   
		   
		   /**
		    * Alarms are rebuilt before notifications. Each proc catches its own exceptions, so a
		    * failure in the alarm pass does not stop the notification pass.
		    */
		   synchronized public void startNotiAndAlarm(){
			   
			   try {
					
					Log.d("startNotiAndAlarm","StartUpBootReceiver BOOT_COMPLETED" );
					alarmSettingProc(true);	//알람셋팅
					notiSettingProc(true);	//탑바셋팅
					
					
				} catch (Exception e) {
				}
			   
		   }
		   
		   /**
			 * 알람 셋팅 
		  */
		   synchronized public void alarmSettingProc(boolean boolLoop)
		    {
		          try
		          {
		                // 알람 셋팅
		          Log.i(TAG, ">alarmSettingProc : loop call start ");
		                
		                // Old alarms are cancelled before rescheduling because alarmSetting takes
		                // a new request code from the rotating counter on every call, so earlier
		                // alarms would otherwise stay registered alongside the new ones.
		                alarmAllClear(); 
		                
		                HistoryManager historymanager_alarm = new HistoryManager(thisContext);
		                
		                try
		                {
		                	//==================================== 지난 시간의 알람은 완료 처리
		                	String udt_tm = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		                	// The "yyyyMMddHHmmss" pattern is 14 characters long, the same width
		                	// that addinfo10 must have below.
		                	historymanager_alarm.updateAlarmPassTimeComplete(udt_tm);	//지난시간은 완료처리
		                	
		                	//==================================== 남아있는 ALARM 중 YN = 'Y'인것을 긁어옴.
		                	arAlarmInfo = historymanager_alarm.getAlarmList2("Y");
		                	
		                	if(arAlarmInfo != null){
		                		int setAlarmCnt = 0;
		                		for(int i=0;i<arAlarmInfo.size();i++ ){
		                			
		                			HistoryItem item 	= arAlarmInfo.get(i);
		        		           
		        		           	
		                			String add10 = item.getAddinfo10();
		            		           
		            		           //알람셋팅;
		            		           if(!add10.equals("") && add10.length() == 14){
		            		        	   	setAlarmCnt++;
		     		            		   // For a 14-digit value YYYYMMDDhhmmss this yields
		     		            		   // "YYYY-MM-DD" and "hh:mm:00"; the last two digits are
		     		            		   // dropped. alarmSetting parses exactly this "yyyy-MM-dd
		     		            		   // HH:mm:ss" shape.
		     		            		   String strYmd = add10.substring(0,4)+"-"+add10.substring(4,6)+"-"+add10.substring(6,8);
		     		            		   String chpmtime = add10.substring(8,10) +":"+add10.substring(10,12)+":00";
		     		            		   alarmSetting(strYmd,chpmtime, item.getEnterTime() );
		            		           }
		                		}
		                		// The count covers every record that passed the 14-character
		                		// check, including any whose time alarmSetting then skips because
		                		// it is not in the future.
		                		setSharePreferenceStringValue("job_execute_alarm_cnt", "" + setAlarmCnt);
		                	} else {
		                		setSharePreferenceStringValue("job_execute_alarm_cnt", "0" );
		                	}
		                	//====================================
		                }catch(Exception e){
		                	Log.i(TAG, ">mRun : alarm part error ");
		                }
		          }catch(Exception e) {Log.i(TAG, ">alarmSettingProc : " + e.toString() );}
		    }
		   

				   
		   synchronized public void notiSettingProc(boolean boolLoop)
		    {
		          try
		          {
		                // 노티 셋팅
		          Log.i(TAG, ">notiSettingProc : loop call start ");
		               
		                HistoryManager historymanager = new HistoryManager(thisContext);
		                
		                try{
		                	
		                	//먼저 클로즈하고
		                    NotificationManager manager = (NotificationManager) thisContext.getSystemService(Context.NOTIFICATION_SERVICE);
		                	// cancelAll removes every notification this app has posted, so records
		                	// whose bar flag was turned off disappear before the list is reposted.
		                	manager.cancelAll();
		                	
		                	arDdayInfo = historymanager.getAllBarYn();
		                	
		                	if(arDdayInfo != null){
		                		
		                		int setNotiCnt = 0;
		                		
		                		for(int i=0;i<arDdayInfo.size();i++ ){
			                		
			                		// Counts every returned record, even one that topBarSetting
			                		// skips because its bar flag is not "Y" or because an
			                		// exception occurred.
			                		setNotiCnt++;
			                		
			                		topBarSetting(arDdayInfo.get(i));
		                		}
		                		setSharePreferenceStringValue("job_execute_noti_cnt", "" + setNotiCnt);
		                	} else {
		                		
		                		setSharePreferenceStringValue("job_execute_noti_cnt", "0");
		                	}

		                }catch(Exception e){
		                	Log.i(TAG, ">mRun : noti error ");
		                	// After a failure the counter is reset to 0, even if some
		                	// notifications were already posted before the exception.
		                	setSharePreferenceStringValue("job_execute_noti_cnt", "0");
		                }

		                

		          }catch(Exception e) {Log.i(TAG, ">notiSettingProc : " + e.toString() );}
		    }
		   

		   
		  /**
		 * 상단바 생성
		 */
		   @SuppressWarnings({ "deprecation", "static-access" })
		synchronized public void topBarSetting (HistoryItem item) {
			   // Any exception, such as a non-numeric date or enter time, is logged, and this item
			   // gets no notification.
			   try {
				   int nID = 1;
     			   if (item.getBarYn().equals("Y") ){
     				   String ddaytitle = item.getDdayTitle();
     				   
     				   String ddaylabel = "";
     				   
			        	//넘어온 일자 셋팅 
			 			int year = 2016;
			 			int month = 1;
			 			int day = 1;
			 			// Only a 10-character value is parsed, with digits read at positions 0-4,
			 			// 5-7 and 8-10 as in "yyyy-MM-dd". Any other length leaves the fixed
			 			// default date.
			 			if(item.getDdayYmd().length() == 10){
				 			String strddayymd = item.getDdayYmd();
				 			year  = Integer.parseInt(strddayymd.substring(0, 4));
				 			month = Integer.parseInt(strddayymd.substring(5, 7));
				 			day   = Integer.parseInt(strddayymd.substring(8, 10));
			 			}
			 			
			 			int ddaycnt = 0;
			 			Dday dday = new Dday();
		 			
		 				// The three "01" variants share one calculation. An unrecognised method
		 				// leaves ddaycnt at 0, which later labels the item "D-DAY".
		 				if ((item.getDdayMethod().equals("01")) || (item.getDdayMethod().equals("01Ready")) || (item.getDdayMethod().equals("01Old"))) {							
		 					ddaycnt = dday.caldate_01(year, month, day);
		 						 
					} else if (item.getDdayMethod().equals("02")) {
							ddaycnt = dday.caldate_02(year, month, day);
		 				} else if (item.getDdayMethod().equals("03")) {
		 					ddaycnt = dday.caldate_03(year, month, day);
		 				} else if (item.getDdayMethod().equals("05")) {
		 					ddaycnt = dday.caldate_05(year, month, day);
		 				} else if (item.getDdayMethod().equals("99")) {
		 					// Method "99" uses the same count as "01", but its label comes from
		 					// the shared final branch further down.
		 					ddaycnt = dday.caldate_01(year, month, day);
		 				}
		 							
		 				// The caldate methods return target minus today, so negating gives days
		 				// elapsed. A target 3 days ahead returns 3, which becomes -3, and for "01"
		 				// the label is "D" + (-3) = "D-3". A target 2 days past becomes "D+2".
		 				ddaycnt = ddaycnt * -1;
		 							
		 				if (item.getDdayMethod().equals("05")) {
		 					// For a start date 9 days ago, caldate_05 returns -9, negation gives
		 					// 9, and the label is "10일째", so the start day itself counts as day 1.
		 					ddaylabel = (ddaycnt+1)+"일째" ;
		 				} else if ((item.getDdayMethod().equals("01")) || (item.getDdayMethod().equals("01Ready")) || (item.getDdayMethod().equals("01Old"))) {
		 					if (ddaycnt > 0) {
		 						ddaylabel = "D+" + ddaycnt;
		 					} else if (ddaycnt == 0) {
		 						ddaylabel = "D-DAY";
		 					} else if (ddaycnt < 0) {
		 						ddaylabel = "D" + ddaycnt;
		 					}
		 				} else if (ddaycnt == 0) {
		 					// Methods "02", "03" and "99" reach this chain. Because "02" and "03"
		 					// roll forward to a future date, their negated count is zero or
		 					// negative, and the "D-" label shows its magnitude.
		 					ddaylabel = "D-DAY";
		 				} else if (ddaycnt < 0) {
		 					ddaylabel = "D-"+(ddaycnt * -1);
		 				} else {
		 					ddaylabel = "D-"+ddaycnt;
		 				}
			 			
				 		String yymmddinfo = item.getDdayYmd();	
				 		String yearn  = yymmddinfo.substring(0,3);  
				 		String mmn   =  yymmddinfo.substring(3,5); 
				 		String ddn  =  yymmddinfo.substring(5,7); 
				 			
				 		String ddymmmddinfo = yearn + "-" + mmn ;
				 		String ddymmmddinfo2 = ddymmmddinfo + "-" +  ddn  ;
				 		String ddymmmddinfo3 = yymmddinfo + " " +"00:00:01.0"  ;
			       
		     			// CLEAR_TOP reuses an existing LauncherActivity in the task. The
		     			// "noti_timestamp" extra carries the record's enter time to that activity.
		     			Intent intent = new Intent(thisContext, LauncherActivity.class);
		     			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//that you can reused it from any activity in stack.
			            intent.putExtra("noti_timestamp", item.getEnterTime());	//item's identifying code 
			            // 항목마다 다른 PendingIntent 가 되도록 (ID 숫자가 겹쳐도 extras 가 덮이지 않게)
			            intent.setData(Uri.parse("noti_timestamp:" + item.getEnterTime()));
			            
			            ////////////오레오 업데이트용
			            NotificationManager notificationManager = (NotificationManager) thisContext.getSystemService(Context.NOTIFICATION_SERVICE);
			            /////////////
	
			            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			            	
			            	int size = item.getEnterTime().length();
			        		// Uses the four characters that end one before the last character. For
			        		// an enter time ending in "98765", nID is 9876. A non-digit there
			        		// throws NumberFormatException.
			        		nID = Integer.parseInt(  item.getEnterTime().substring(   size-5 , size-1) );	/////////pendingintent구분 ID
				        	// FLAG_UPDATE_CURRENT replaces the extras of a matching existing
				        	// PendingIntent instead of keeping the old ones.
				        	PendingIntent pIntent = PendingIntent.getActivity(thisContext, nID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				        	
				        	
				        	//Notification Channel ID to pass in the Notification Builder
				        	String channelId = "fcm_com_valravo_dday_channel_1";
				        	CharSequence channelName = "Channel miso dday readable title";
				        	// LOW importance shows the notification without sound.
				        	int importance = NotificationManager.IMPORTANCE_LOW; 
	
				        	
				        	// Ongoing with auto-cancel off keeps the notification pinned, so it
				        	// goes away only through cancelAll or a matching cancel.
				        	NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(thisContext, channelId)
				        			.setSmallIcon(R.drawable.icon_start57)
				        			.setContentTitle(item.getDdayTitle())
				        			.setContentText(ddaylabel)
				        			.setAutoCancel(false)
				        			.setOngoing(true)
				        			.setDefaults(android.app.Notification.DEFAULT_LIGHTS)
				        			.setContentIntent(pIntent);

				    		// The channel must exist before notify on API 26+. Creating a channel
				    		// that already exists under the same id does not fail.
				    		NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
				            notificationManager.createNotificationChannel(notificationChannel);
				            // The notification is keyed by tag plus id, so two records whose nID
				            // values collide still get separate notifications because their enter
				            // times differ.
				            notificationManager.notify(item.getEnterTime(), nID, notificationBuilder.build());
				            
			            } else {
			            	
			            	int size = item.getEnterTime().length();
			        		nID = Integer.parseInt(  item.getEnterTime().substring(   size-5 , size-1) );	/////////pendingintent구분 ID
				        	PendingIntent pIntent = PendingIntent.getActivity(thisContext, nID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
				        	RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				        	// NotificationCompat ignores the channel id below API 26, so this
				        	// branch needs no channel setup.
				        	NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(thisContext, "fcm_com_valravo_dday_channel_1")
				        			.setSmallIcon(R.drawable.icon_start57)
				        			.setContentTitle(item.getDdayTitle())
				        			.setContentText(ddaylabel)
				        			.setAutoCancel(false)
				        			.setOngoing(true)
				        			.setDefaults(android.app.Notification.DEFAULT_LIGHTS)
				        			.setContentIntent(pIntent);
	
				        	notificationManager.notify(item.getEnterTime(), nID, notificationBuilder.build());
	
			           }
     			   }	

			   } catch (Exception e) {
				   Log.i(TAG, ">topBarSetting error : " + e.toString());
			   }
		
			}   
		   

		   /**
			* 상단바 삭제 
			*/
				@SuppressWarnings({ "deprecation", "static-access" })
				synchronized public void topBarSettingAllRelease () {

					//먼저 클로즈하고
				    NotificationManager manager = (NotificationManager) thisContext.getSystemService(Context.NOTIFICATION_SERVICE);
					// Removes every notification this app has posted, not only the ones built by
					// topBarSetting.
					manager.cancelAll();

				}
		   
		   
		   
		   
			/**
			 * Builds the same pinned notification as topBarSetting but takes a ready-made title
			 * and label. It sets no data URI, so its PendingIntents differ only by nID.
			 */
			private void setNotification(Context context, String sTitle,	String sDday, String sEnterTime)
			{   
		         try{
			   	    	   Intent intent = new Intent(thisContext, LauncherActivity.class);
				            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//that you can reused it from any activity in stack.

				            intent.putExtra("noti_timestamp", sEnterTime);	//item's identifying code 

				            
				            /////////////오레오 업데이트용
				            NotificationManager notificationManager = (NotificationManager) thisContext.getSystemService(Context.NOTIFICATION_SERVICE);
				            int nID = 1;
				            /////////////
				           
				            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				            	
				            	int size = sEnterTime.length();
				        		// Same four-character slice as in topBarSetting; with fewer than 5
				        		// characters, substring throws and the catch below logs the error.
				        		nID = Integer.parseInt(  sEnterTime.substring(   size-5 , size-1) );	/////////pendingintent구분 ID
			
					        	PendingIntent pIntent = PendingIntent.getActivity(thisContext, nID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
					        	
					        	
					        	//Notification Channel ID to pass in the Notification Builder
					        	String channelId = "fcm_com_valravo_dday_channel_1";
					        	CharSequence channelName = "Channel miso dday readable title";
					        	int importance = NotificationManager.IMPORTANCE_LOW; 
		
					        	
					        	NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(thisContext, channelId)
					        			.setSmallIcon(R.drawable.icon_start57)
					        			.setContentTitle(sTitle)
					        			.setContentText(sDday)
					        			.setAutoCancel(false)
					        			.setOngoing(true)
					        			.setDefaults(android.app.Notification.DEFAULT_LIGHTS)
					        			.setContentIntent(pIntent);
	
					    		NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
					            notificationManager.createNotificationChannel(notificationChannel);
					            // Tagging with the enter time lets one record's notification be
					            // replaced without touching others that share nID.
					            notificationManager.notify( sEnterTime ,nID, notificationBuilder.build());
				               
				            } else {
				            	
				            	int size = sEnterTime.length();
				        		nID = Integer.parseInt(  sEnterTime.substring(   size-5 , size-1) );	/////////pendingintent구분 ID
			
					        	PendingIntent pIntent = PendingIntent.getActivity(thisContext, nID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
					        	RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
					        	NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(thisContext, "fcm_com_valravo_dday_channel_1")
					        			.setSmallIcon(R.drawable.icon_start57)
					        			.setContentTitle(sTitle)
					        			.setContentText(sDday)
					        			.setAutoCancel(false)
					        			.setOngoing(true)
					        			.setDefaults(android.app.Notification.DEFAULT_LIGHTS)
					        			.setContentIntent(pIntent);
					        	
					            notificationManager.notify( sEnterTime, nID, notificationBuilder.build());
		
				           }
		        }catch (Exception ex){
		        	Log.i(TAG, "setNotification error ");
		        }
		            
			}

			
			
		   
			/**
			 * 알람생성 
			 */
		    synchronized public void alarmSetting(String ymd,String hh,String entertime)
		    {
		          String yymmddhhmm = StringUtil.Chg(ymd, "-", "") + StringUtil.Chg(hh, ":", "");
		        
		          Intent intent = new Intent( thisContext , PushShowMsgActivity.class);
		           // The action is part of PendingIntent identity; getAlarmCnt and alarmAllClear
		           // use the same MAIN action and component so they find these alarms.
		           intent.setAction(Intent.ACTION_MAIN);
		           
		           Bundle b = new Bundle();
		           b.putString("title", "Miso Dday");
		           // The "msg" extra carries the record's enter time to PushShowMsgActivity, not
		           // display text.
		           b.putString("msg", "" + entertime);
		           intent.putExtras(b);
		           
		           intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		           
		           
		           String strAlarmId = StringUtil.Nvl(getSharePreferenceStringValue("alarm_id"));
		           if (strAlarmId.equals("")) strAlarmId = "1";
		           
		           // A missing counter is treated as "1", so the first alarm gets code 2. A stored
		           // 198 gives 199, and a stored 199 gives 200, which wraps to 1. Issued codes
		           // therefore stay within 1 to 199.
		           int alarmId = Integer.parseInt(strAlarmId) + 1 ;
		           
		           if (alarmId >= 200) {	//200개가 넘어가면 다시 1番부터...
		        	   alarmId = 1;
		           }
		              // The counter is saved before scheduling, so a code is used up even when the
		              // time is not in the future and no alarm is set.
		              setSharePreferenceStringValue("alarm_id", ""+alarmId);
		              
		               // FLAG_UPDATE_CURRENT lets a reused request code overwrite the extras of
		               // whatever alarm last held that code.
		               PendingIntent pendingAlarmPush = PendingIntent.getActivity(this.thisContext, alarmId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		               
		               AlarmManager alarmMgr = (AlarmManager) thisContext.getSystemService(Context.ALARM_SERVICE);
		               
		               
		               SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		               
		               Date alarmDate = null;
		           
		            long timeInMilisec = 1111111111L;
		              try
		              {
		                     // ymd and hh must join into "yyyy-MM-dd HH:mm:ss". If parsing fails,
		                     // the exception is swallowed and timeInMilisec keeps its initial
		                     // value.
		                     alarmDate = dateFormat.parse(ymd+ " " +hh);
		                     timeInMilisec = alarmDate.getTime();
		              }
		              catch(Exception e){}
		              
		              long timeNow = System.currentTimeMillis();
		              
		              // Only times after now are scheduled.
		              if(timeNow < timeInMilisec)
		              {    
		               // On API 23+ setExactAndAllowWhileIdle can fire during Doze. From API 19,
		               // plain set is inexact, so setExact is used there, and set only on older
		               // versions.
		               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			            	// The alarm fires one second after the requested minute starts.
			            	alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,timeInMilisec+1000, pendingAlarmPush);
			           } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		                    alarmMgr.setExact(AlarmManager.RTC_WAKEUP,timeInMilisec+1000, pendingAlarmPush);
			           } else {
		                     alarmMgr.set(AlarmManager.RTC_WAKEUP,timeInMilisec+1000, pendingAlarmPush);
		                }
		              }
		    }
		    
		    /**
			 * 등록된 알람 갯수 리턴
			 */
		    synchronized public int getAlarmCnt()
		    {
		          Intent intent;
		          PendingIntent pendingIntent;
		          int i;
		          int retn=0;
		          
		          // Scanning codes 1 to 200 covers every code alarmSetting issues, because its
		          // counter wraps before 200.
		          for(i=1;i<=200;i++)
		          {
		                try
		                {
		                     // FLAG_NO_CREATE 는 등록된 것만 돌려준다 (alarmSetting 과 같은 MAIN action).
		                     // An exception ends the count with 0.
		                     intent = new Intent(thisContext, PushShowMsgActivity.class).setAction(Intent.ACTION_MAIN);
		                     pendingIntent = PendingIntent.getActivity(thisContext, i, intent, PendingIntent.FLAG_NO_CREATE);
		                     // FLAG_NO_CREATE returns null unless a matching PendingIntent is
		                     // still live, so this counts codes that were created and not
		                     // cancelled. The result does not show whether AlarmManager still has
		                     // each one scheduled.
		                     if(pendingIntent!=null) retn++;
		                }
		                catch(Exception e) {return 0;}
		           }
		          
		          return retn;
		    }
		    
		    /**
			 * 등록된 알람 제거
			 */
		    synchronized public void alarmAllClear()
		    {
		          Intent intent;
		          PendingIntent pendingIntent;
		          AlarmManager alarmMgr;
		          int i;
		          
		          // Any exception stops the loop and leaves the remaining codes uncleared.
		          for(i=1;i<=200;i++)
		          {
		                try
		                {
		                     // action 은 PendingIntent 구분에 들어가므로 alarmSetting 과 같은 MAIN 으로 맞춘다.
		                     intent = new Intent(thisContext, PushShowMsgActivity.class).setAction(Intent.ACTION_MAIN);
		                     // FLAG_UPDATE_CURRENT creates the PendingIntent when none exists, so
		                     // every code yields one to cancel. AlarmManager.cancel drops the
		                     // scheduled alarm, and pendingIntent.cancel invalidates it, so
		                     // getAlarmCnt no longer counts it.
		                     pendingIntent = PendingIntent.getActivity(thisContext, i, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		                     if(pendingIntent!=null)
		                     {
		                          alarmMgr = (AlarmManager) thisContext.getSystemService(Context.ALARM_SERVICE);
		                          alarmMgr.cancel(pendingIntent);
		                          pendingIntent.cancel();
		                     }
		                }
		                catch(Exception e) {return;}
		           }
		          
		    }		   
		   
		    synchronized public void setSharePreferenceStringValue(String string_name, String msg)
		    {
		           try
		           {
		               SharedPreferences pref = thisContext.getSharedPreferences(sPackageName, Context.MODE_PRIVATE);
		                  SharedPreferences.Editor ed = pref.edit();
		                  ed.putString(string_name, msg);
		               // commit writes synchronously and its boolean result is ignored, so
		               // failures surface only as exceptions in the log.
		               ed.commit();
		           }
		           catch(Exception e)
		           {
		                Log.i(TAG, ">setSharePreferenceStringValue error : " + e.toString());
		           }
		    }
		    synchronized public String getSharePreferenceStringValue(String string_name)
		    {
		           try{
		                  SharedPreferences pref = thisContext.getSharedPreferences(sPackageName, Context.MODE_PRIVATE);
		               // A missing key or any exception gives "", which alarmSetting treats the
		               // same as an unset counter.
		               return pref.getString(string_name, "");
		           }catch(Exception e){
		                Log.i(TAG, ">getSharePreferenceStringValue error : " + e.toString());
		               return "";
		           }
		    }
		    
		    synchronized public void setSharePreferenceFloatValue(String string_name, float msg)
		    {
		           try
		           {
		               SharedPreferences pref = thisContext.getSharedPreferences(sPackageName, Context.MODE_PRIVATE);
		                  SharedPreferences.Editor ed = pref.edit();
		                  ed.putFloat(string_name, msg);
		               ed.commit();
		           }
		           catch(Exception e)
		           {
		                Log.i(TAG, ">setSharePreferenceStringValue error : " + e.toString());
		           }
		    }
		    synchronized public float getSharePreferenceFloatValue(String string_name)
		    {
		           try{
		                  SharedPreferences pref = thisContext.getSharedPreferences(sPackageName, Context.MODE_PRIVATE);
		               // Returns 0 both for a missing key and on failure, so a stored 0 cannot be
		               // told apart from either.
		               return pref.getFloat(string_name, 0);
		           }catch(Exception e){
		                Log.i(TAG, ">getSharePreferenceStringValue error : " + e.toString());
		               return 0;
		           }
		    }
		    
		    /**
		     * Inner, non-static class, so each instance needs an enclosing BatchNotiAndAlarm;
		     * topBarSetting creates a fresh one per item. Every method returns target minus today
		     * in whole days and returns -1 if an exception occurs.
		     */
		    public class Dday {

		    	/**
		    	 * Computes exactly what caldate_01 computes; only the label built in topBarSetting
		    	 * differs.
		    	 */
		    	public int caldate_05(int year, int month, int day) {
				
					int diff = 0;
					try {
						Calendar currentCal = Calendar.getInstance();
						Calendar targetCal = Calendar.getInstance();

						// set changes only the date fields, so targetCal keeps the current time of
						// day. Both calendars then differ by whole days before the divisions
						// below.
						targetCal.set(year, month - 1, day);

						// Dividing epoch milliseconds by 86400000 turns each instant into a day
						// number. A target 3 days ahead gives a difference of 3.
						long targetDayTime = targetCal.getTimeInMillis() / 86400000;
						long todayTime = currentCal.getTimeInMillis() / 86400000;

						diff = (int) (targetDayTime - todayTime);

					} catch (Exception e) {
			
						e.printStackTrace();
						diff = -1;
					}

				return diff;
		    	} 
				
				
				public int caldate_01(int year, int month, int day){
				
					int diff = 0;
					try{
						Calendar currentCal = Calendar.getInstance();
						Calendar targetCal = Calendar.getInstance();
			
						targetCal.set(year, month-1, day);
			
						long targetDayTime = targetCal.getTimeInMillis()/86400000;
						long todayTime = currentCal.getTimeInMillis()/86400000;
			
						diff = (int) (targetDayTime - todayTime);

					} catch(Exception e){
						e.printStackTrace();
						diff = -1;
					}
			
					return diff; 
				} 
				
				/**
				 * The year argument is ignored; the month and day are placed in the current year.
				 */
				public int caldate_02(int year, int month, int day){
	
					int diff = 0;
					try{
						Calendar currentCal = Calendar.getInstance();
						Calendar targetCal = Calendar.getInstance();
			
						targetCal.set(currentCal.get(Calendar.YEAR), month-1, day);
			
						long todayTime = currentCal.getTimeInMillis()/86400000;
						long targetDayTime = targetCal.getTimeInMillis()/86400000;
						
						diff = (int) (targetDayTime - todayTime);
						
						// If today is past the target day this year, the difference is negative
						// and the target moves one year ahead, giving the days until next year's
						// occurrence, which is always zero or more.
						if(diff < 0){
							// 올해 지났으면 내년 같은 날까지 (윤년 포함)
							targetCal.add(Calendar.YEAR, 1);
							diff = (int) (targetCal.getTimeInMillis()/86400000 - todayTime);
						}
						
				   } catch(Exception e){
						e.printStackTrace();
						diff = -1;
					}
			
					return diff; 
				}  
				
				/**
				 * Only the day argument is used; year and month come from the current date.
				 */
				public int caldate_03(int year, int month, int day) {
				
					int diff = 0;
					try {
						Calendar currentCal = Calendar.getInstance();
						Calendar targetCal = Calendar.getInstance();

						// The "+ 1 - 1" cancels out, so the month is the current one. Calendar is
						// lenient by default, so a day beyond the month's length rolls into the
						// next month.
						targetCal.set(currentCal.get(Calendar.YEAR),
								(currentCal.get(Calendar.MONTH)) + 1 - 1, day);

						long todayTime = currentCal.getTimeInMillis() / 86400000;
						long targetDayTime = targetCal.getTimeInMillis() / 86400000;

						diff = (int) (targetDayTime - todayTime);
			
						// For example, if today is the 20th and day is 5, the difference is -15,
						// so the target moves to the 5th of next month and the count becomes
						// positive.
						if (diff < 0) {
								// 이달 지났으면 다음 달 같은 날까지 (달의 길이대로)
								targetCal.add(Calendar.MONTH, 1);
								diff = (int) (targetCal.getTimeInMillis() / 86400000 - todayTime);
						}
			
					} catch (Exception e) {
						e.printStackTrace();
						diff = -1;
					}

				return diff;
			}	    }
		    
}
