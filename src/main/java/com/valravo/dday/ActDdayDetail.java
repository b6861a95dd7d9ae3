/*
 * Hosts one detail view inside the main FrameLayout and acts as the date and time picker callback
 * for it. onCreate runs createProc, which hides the title bar, sets the layout and builds a fresh
 * SubDdayDetailView, then creates the two picker dialogs. The view is handed this activity through
 * initObjectId. Picked values come back through onDateSet and onTimeSet, which write formatted
 * text into fields of that view, with iSelectDate choosing the date field. Helpers for alerts,
 * launching other apps and preference storage all rely on the MyApp instance held in aplMy.
 */
package com.valravo.dday;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.global.MyApp;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.util.StringUtil;

import java.util.Calendar;
import java.util.List;

/**
 * Implements both picker listener interfaces, so the dialogs built in onCreate and setDate pass
 * this activity as their callback.
 */
public class ActDdayDetail extends FragmentActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener
{
	/**
	 * Not final: destroyProc sets it to null.
	 */
	public String TAG = ActDdayDetail.class.getSimpleName();
	public MyApp aplMy= null;
	/**
	 * Root container from R.layout.main that the detail view is added to; it must be set before
	 * createSubDdayDetailStart runs.
	 */
	FrameLayout mstLayout= null;
	/**
	 * The single detail view; it is null until createSubDdayDetailStart inflates it and again
	 * after deleteSubDdayDetailStart.
	 */
	public SubDdayDetailView vSubDdayDetailStart= null;
    /**
     * Selects the text field onDateSet fills: 0 for the HsDate field, 1 for the AlarmDate field;
     * any other value makes onDateSet write nothing.
     */
    public int iSelectDate= 0; 
    
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

        try 
		{       	
	    	Log.i(TAG, ">onCreate : 생성을 한다 ");
	        // createProc sets the content view, so the window feature request inside it comes
	        // before any content is added.
	        createProc();
	        
			final Calendar calendar= Calendar.getInstance();
		    // The date picker starts from a local Calendar holding the current date; the time
		    // picker below reads the instance field calendar, which field initialisation has
		    // already set by the time onCreate runs.
		    datePickerDialog= DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), false);
		    timePickerDialog= TimePickerDialog.newInstance(this, this.calendar.get(Calendar.HOUR_OF_DAY), this.calendar.get(Calendar.MINUTE), false, false);                 
	        
            // After a restart, FragmentManager brings back any picker dialog that was showing, but
            // its listener still refers to the old activity, so each one found by tag is pointed
            // back at this instance.
            if (savedInstanceState != null) 
            {
		        DatePickerDialog dpd = (DatePickerDialog) getSupportFragmentManager().findFragmentByTag(DATEPICKER_TAG);
		        if (dpd != null) 
		        {
		            dpd.setOnDateSetListener(this);
		        }

		        TimePickerDialog tpd = (TimePickerDialog) getSupportFragmentManager().findFragmentByTag(TIMEPICKER_TAG);
		        if (tpd != null) 
		        {
		            tpd.setOnTimeSetListener(this);
		        }
            }
        } 
        catch (Exception e) 
        {
			Log.i(TAG, ">onCreate : "+ e.toString());
        }		
	}
	
	//--------------------------------------------------------------------------------
	//Date Picker Script 
	//--------------------------------------------------------------------------------
	final Calendar calendar= Calendar.getInstance();
	public DatePickerDialog datePickerDialog= null;
	public TimePickerDialog timePickerDialog= null;
	
	/**
	 * Fragment tags used to look up restored picker dialogs.
	 */
	public static final String DATEPICKER_TAG = "datepickerModify";
	public static final String TIMEPICKER_TAG = "timepickerModify";
	
	/**
	 * Moves an existing date picker to the given date, or builds one if none exists. Month is
	 * zero-based, as in Calendar.
	 */
	public synchronized void setDate(int iYear, int iMonth, int iDay) 
	{
		try 
 		{				
			
			if (datePickerDialog != null)
			{
				// A year outside 1902 to 2077 throws, and the empty catch swallows it, so the
				// picker calendar is left unchanged.
				if (iYear > 2077 || iYear < 1902) 
				{
		            throw new IllegalArgumentException("year end must > "+ 1902);
		        }
				// Writes straight into the dialog's calendar field instead of creating a new
				// dialog.
				datePickerDialog.mCalendar.set(Calendar.YEAR, iYear);
				datePickerDialog.mCalendar.set(Calendar.MONTH, iMonth);
				datePickerDialog.mCalendar.set(Calendar.DAY_OF_MONTH, iDay);
			}
			else
			{
				// Vibration comes from isVibrate, which returns false.
				datePickerDialog= DatePickerDialog.newInstance(this, iYear, iMonth,iDay, isVibrate());
			}
		} 
		catch (Exception e) 
		{
		}        
	}
	
    public boolean isVibrate()
    {
    	return false;
    }
    
    public boolean isCloseOnSingleTapDay()
    {
    	return true;
    }

   public boolean isCloseOnSingleTapMinute()
   {
   		return true;
   }	
	
	/**
	 * Formats the picked date as yyyy-MM-dd. The picker's month is zero-based, so 1 is added:
	 * month 0 with day 5 becomes "01" and "05".
	 */
	@Override
	public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) 
	{
		try 
		{
			String sYear=  ""+ year;
			String sMonth= ((month+1) < 10) ? "0"+ (month+1) : ""+ (month+1);
			String sDay= (day < 10) ? "0"+ (day) : ""+ (day);
			
			if (vSubDdayDetailStart != null)
			{
				// Only the field chosen by iSelectDate is written.
				if (iSelectDate == 0)
				{
					vSubDdayDetailStart.etDdayDetailHsDate.setText(sYear+"-"+ sMonth+"-"+ sDay);
				}
				else if (iSelectDate == 1)
				{
					vSubDdayDetailStart.etDdayDetailAlarmDate.setText(sYear+"-"+ sMonth+"-"+ sDay);
				}
			}			
			
		} 
		catch (Exception e) 
		{
		}
	}
	
	/**
	 * Always writes the alarm time field as HH:mm with seconds fixed at 00: hour 9 and minute 5
	 * become "09:05:00".
	 */
	@Override
	public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) 
	{
		try 
		{
			String sHour=  (hourOfDay < 10) ? "0"+ (hourOfDay) : ""+ (hourOfDay);			
			String sMinute= (minute < 10) ? "0"+ (minute) : ""+ (minute);
			
			if (vSubDdayDetailStart != null)
			{
				vSubDdayDetailStart.etDdayDetailAlarmHms.setText(sHour+":"+ sMinute+":00");
			}
			
		} 
		catch (Exception e) 
		{
		}
	}	
		
	@Override
    public void onResume() 
    {
    	super.onResume();
    	
    	try 
    	{
    		resumeProc();
		} 
    	catch (Exception e) 
    	{
			Log.i(TAG,  ">onResume : error : "+ e.toString());
		}
    	
    }
    
    @Override
    public void onStop()
    {
    	try 
    	{
	    	Log.i(TAG,  ">onStop : 와이파이와 파워를 재워준다.");    		    		
	    	// Runs before super.onStop; exceptions are logged so the super call is still reached.
	    	stopProc();
		} 
    	catch (Exception e) 
    	{
    		Log.i(TAG, ">onStop : error : "+ e.toString());
		}        
    	
    	super.onStop();    	
    }
        
    /**
     * destroyProc clears references before super.onDestroy; the detail view itself is not removed
     * here.
     */
    @Override
    public void onDestroy()
    {
    	try 
    	{
			Log.i(TAG, ">onDestroy 메모리 정리를 한다.");
			destroyProc();
		} catch (Exception e) 
		{
			Log.i(TAG, ">onDestroy error : "+ e.toString());
		}
        
    	super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int iKeyCode, KeyEvent keyEvent)
    {
    	try 
    	{
    		// A true result consumes the key; otherwise the default handling runs.
    		if (keyDownProc(iKeyCode, keyEvent))
    		{
    			return true;
    		}
		} 
    	catch (Exception e) 
    	{
			Log.i(TAG, ">onKeyDown error : "+ e.toString());
		}
    	
    	return super.onKeyDown(iKeyCode, keyEvent);
    }
    
    /**
     * Clicks are passed to clickProc, and any exception is logged instead of propagating.
     */
    @Override
    public void onClick(View view)
    {
    	try 
    	{
    		clickProc(view);
		} 
    	catch (Exception e) 
    	{
			Log.i(TAG, ">onClick error : "+ e.toString());
		}
    }
    
	public synchronized void stopProc()
	{
		try 
		{
	    	Log.i(TAG,  ">stopProc : 와이파이와 파워를 재워준다.");    		    		
		} 
		catch (Exception e) 
		{
				Log.i(TAG,  ">stopProc : error : "+ e.toString());
		}        
	}
	
	/**
	 * Clears TAG, aplMy and mstLayout, so aplMy-based calls such as the preference helpers fail
	 * after this and return their defaults.
	 */
	public synchronized void destroyProc()
	{
		try 
		{
			Log.i(TAG,  ">destroyProc : 제거처리한다.");
				
				TAG= null;
				aplMy= null;
				mstLayout= null;
		} 
		catch (Exception e) 
		{
			Log.i(TAG,  ">destroyProc : "+ e.toString());
		}
	}

	/**
	 * Shows a fixed network-error alert; the empty button listener means pressing it only closes
	 * the dialog.
	 */
	public synchronized void alertCheckNetworkMsg()
	{
		try 
 		{
	    	Log.i(TAG,  ">alertCheckNetworkMsg 안내창 : 네트워크를 점검하세요");
			
			AlertDialog.Builder adbConfirm= new AlertDialog.Builder(ActDdayDetail.this, R.style.CustomAlertDialog);			
			adbConfirm.setIcon(android.R.drawable.ic_dialog_alert);
			adbConfirm.setTitle("알림");
			adbConfirm.setMessage("네트워크 접속오류\nWIFI, 3G, LTE 네트워크를 점검한후 다시 하세요");
			adbConfirm.setPositiveButton("확인",new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
				}
			});			
			adbConfirm.show();
			
		} 
		catch (Exception e) 
		{
			Log.i(TAG,  ">alertCheckNetworkMsg error : "+ e.toString());
		}		
	}	
	
	/**
	 * Shows the given text in an alert with resource-based title and button; the button only
	 * closes the dialog.
	 */
	public synchronized void alertCommonMsg(String sMsg)
	{
		StringBuffer sbMsg= new StringBuffer();
    	sbMsg.append(sMsg);

        new AlertDialog.Builder(this, R.style.CustomAlertDialog)
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setTitle(R.string.alert_title)
        .setMessage(sbMsg.toString())
        .setPositiveButton(R.string.button_ok,new DialogInterface.OnClickListener()
        {
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{				
			}
		})
		.show();			
        return;
	}
	
	/**
	 * Same alert as alertCommonMsg, but the message is a string resource id.
	 */
	public synchronized void alertCommonMsgFromIntId(int iStringId)
	{
        new AlertDialog.Builder(this, R.style.CustomAlertDialog)
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setTitle(R.string.alert_title)        
        .setMessage(iStringId)
        .setPositiveButton(R.string.button_ok,new DialogInterface.OnClickListener()
        {
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{				
			}
		})
		.show();			
        return;
	}
	
	public synchronized void createProc()
	{
		try 
		{
			Log.i(TAG, ">createProc : 생성처리를 한다.");
						
			
			//전역변수 얻기			
			aplMy= (MyApp) getApplicationContext();
			
			// requestWindowFeature must be called before setContentView, so this order is
			// required.
			clearTitleBar();    		//타이틀 바를 날려버리고
	        aplMy.setScreenSize();      //화면 사이즈 얻기
	        setContentView(R.layout.main);
	        
			// findViewById only works after setContentView has inflated the layout.
			mstLayout= (FrameLayout) findViewById(R.id.flMain);
						
	        // Needs mstLayout and aplMy, so it must stay last in this sequence.
	        showMeetRequest();
		} 
		catch (Exception e) 
		{
			Log.i(TAG, ">createProc : error : "+ e.toString());
		}
		
	}
	
	/**
	 * Only the back key is handled: it asks the detail view to save and returns true, so the
	 * activity does not run the default back handling here. If saveProc throws, it returns false
	 * and the default back handling runs.
	 */
	public synchronized boolean keyDownProc(int iKeyCode, KeyEvent keyEvent)
	{
		if (iKeyCode == KeyEvent.KEYCODE_BACK)
		{
			try 
			{
				Log.i(TAG, ">keyDownProc 뒤로버튼이 클릭되었다.");
						
				if (vSubDdayDetailStart!= null)
				{
					vSubDdayDetailStart.saveProc();
				}
				return true;
			} 
			catch (Exception e) 
			{
				Log.i(TAG, ">onKeyDown error : "+ e.toString());
				
				return false;
			}
		}
		return false;
	}
	
	/**
	 * Rebuilds the detail view on each call: the delete step nulls the field, so the create step
	 * always inflates a new one, which is then made visible.
	 */
	public synchronized void showMeetRequest()
	{		
		showCommonDeleteView();		
			createSubDdayDetailStart();
			vSubDdayDetailStart.setVisibility(View.VISIBLE);		
		return;
	}
	
	/**
	 * An existing view is only hidden. Otherwise a new one is inflated, added to mstLayout full
	 * size, hidden, and given the app and activity.
	 */
	public synchronized void createSubDdayDetailStart()
	{
		if (vSubDdayDetailStart != null)
		{
			vSubDdayDetailStart.setVisibility(View.INVISIBLE);
		}
		else
		{
			// Inflating with a null root drops layout params from the XML, so MATCH_PARENT params
			// are supplied explicitly when the view is added.
			FrameLayout.LayoutParams params= new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			// The root of sub_dday_detail_view must be a SubDdayDetailView, or the cast throws.
			vSubDdayDetailStart= (SubDdayDetailView)getLayoutInflater().inflate( R.layout.sub_dday_detail_view, null );
			mstLayout.addView(vSubDdayDetailStart, params);
			
			vSubDdayDetailStart.setVisibility(View.INVISIBLE);
			vSubDdayDetailStart.initObjectId(aplMy, ActDdayDetail.this);
		}
	}
	
	/**
	 * Removes the view from the layout, lets it release its own resources through destroyProc, and
	 * nulls the field so the next create inflates afresh.
	 */
	public synchronized void deleteSubDdayDetailStart()
	{
		if (vSubDdayDetailStart != null)
		{
			mstLayout.removeView(vSubDdayDetailStart);
			if (vSubDdayDetailStart != null)
			{
				vSubDdayDetailStart.destroyProc();
			}
			vSubDdayDetailStart= null;
		}	
	}

	/**
	 * Clears the current view before another is shown; at present this removes only the detail
	 * view.
	 */
	public synchronized void showCommonDeleteView()
	{
		try 
		{
			Log.i(TAG, ">showCommonDeleteView : 하나의 뷰를 호출하기 위해 다른 뷰들을 지워준다");
			
			deleteSubDdayDetailStart();					
		} 
		catch (Exception e) 
		{
			Log.i(TAG, ">showCommonDeleteView : error : "+ e.toString());
		}
	}

	/**
	 * Has the same effect as showCommonDeleteView.
	 */
	public synchronized void deleteAllView()
	{
		try 
		{
			Log.i(TAG, ">deleteAllView : 모든 뷰들을 지워준다.");
						
			deleteSubDdayDetailStart();
		} 
		catch (Exception e) 
		{
			Log.i(TAG, ">deleteAllView : error : "+ e.toString());
		}
	}

	public synchronized void resumeProc()
	{
		try 
		{	
			Log.i(TAG, ">resumeProc : ");
		} 
		catch (Exception e) 
		{
			Log.i(TAG, ">resumeProc error : "+ e.toString());
		}		
	}

	public synchronized void clearTitleBar()
	{
	    try 
		{
			// Throws once content has been added, which is why createProc calls this before
			// setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		} 
		catch (Exception e) 
		{
			Log.i(TAG, ">clearTitleBar : error : "+ e.toString());
		}
	}

	/**
	 * Opens the URI with whatever activity handles ACTION_VIEW for it.
	 */
	public synchronized void goOutSiteCall(String sCallUrl)
	{
		startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(sCallUrl)));	
	}

	public synchronized void clickProc(View view)
	{
	}
	
	//launch another app if the ipackagename app exists otherwise launch market
	public synchronized void appExecute(String sPakage)
	{
			try 
			{						
				Log.i(TAG, ">appExecute : 앱실행");					
				
			    PackageManager pkManager=getPackageManager();
						    
			    // Scans every installed package linearly, comparing package names with sPakage.
			    List<PackageInfo> list = pkManager.getInstalledPackages(0);	
			    
			    boolean isInstalled= false;
			    
			    for(int i = 0; i < list.size(); i++)
			    {
			            PackageInfo packageInfo = list.get(i);
						
			            String sAppName= StringUtil.Nvl(packageInfo.packageName);	
						
			            Log.i(TAG,  "appname : " + sAppName);
			            
			            if( sAppName.equals(sPakage) )
			            {
			            	isInstalled= true;
			                // Setting i past the end stops the loop after the first match.
			                i= list.size() + 1;
			            }   
			      }
			            
			            
			      // A package without a launcher entry opens its store page too.
			      if( isInstalled && getPackageManager().getLaunchIntentForPackage(sPakage) != null )
			      {
				     // LAUNCH THIS APP
			    	  Intent launchIntent = getPackageManager().getLaunchIntentForPackage(sPakage);
			    	  // NEW_TASK makes the other app start in its own task instead of on top of
			    	  // this one.
			    	  launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			    	  startActivity(launchIntent);
			      }
			      else 
			      {
				     // Falls back to the store page by package id through a market URI.
				     Uri uri = Uri.parse("market://details?id=" + sPakage);
				     // LAUNCH ANDROID MARKET
				     startActivity(new Intent(Intent.ACTION_VIEW, uri));     
			      }
			} 
		    catch (Exception e) 
			{
				e.printStackTrace();
				Log.i(TAG, ">appExecute 에러 : "+ e.toString());
			}
	}	       
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{			
		super.onActivityResult(requestCode, resultCode, data);
		try 
		{				
			Log.i(TAG,  ">onActivityResult 이거를 탄다.");						
		} 
		catch (Exception e) 
		{
			Log.i(TAG, ">onActivityResult error : "+ e.toString());
		}
	}
	 
	/**
	 * Stores the value under sPreferenceName. commit writes synchronously and its result is
	 * ignored; failures are only logged.
	 */
	public synchronized void setSharePreferenceStringValue(String sPreferenceName, String sValue)
	{
			try 
			{						    	   
		       // All preference values share one file, named by aplMy.getSShortCutKey().
		       SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), MODE_PRIVATE).edit();
		       editor.putString(sPreferenceName, sValue);  // value to store
		       editor.commit();
			}
		    catch (Exception e) 
		    {
		    	Log.i(TAG, ">setSharePreferenceStringValue error : "+ e.toString());
		    }
	}
	 
	/**
	 * Returns "" when the key is missing or when any exception occurs, for example aplMy being
	 * null after destroyProc or the key holding a non-string value.
	 */
	public synchronized String getSharePreferenceStringValue(String sPreferenceName)
	{
			try 
			{						    	   
					 SharedPreferences pref = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), MODE_PRIVATE);
					 String value = pref.getString(sPreferenceName,"");
					
					 return value;
			}
		    catch (Exception e) 
			{
		    	Log.i(TAG, ">getSharePreferenceStringValue error : "+ e.toString());
		        
		        return "";
			}
		}
	 
	 /**
	  * Float counterpart of setSharePreferenceStringValue, in the same preference file.
	  */
	 public synchronized void setSharePreferenceFloatValue(String sPreferenceName, float fValue)
	 {
		 try 
		 {						    	   
	       SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), MODE_PRIVATE).edit();
	       editor.putFloat(sPreferenceName, fValue);  // value to store
	       editor.commit();
		 }
		 catch (Exception e) 
		 {
			 Log.i(TAG, ">setSharePreferenceStringValue error : "+ e.toString());
		 }
	 }
	 
	 /**
	  * Returns 0.0f both for a missing key and on any exception, so a stored 0.0f cannot be told
	  * apart from an absent value.
	  */
	 public synchronized float getSharePreferenceFloatValue(String sPreferenceName)
	 {
		 try 
		 {						    	   
				 SharedPreferences pref = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), MODE_PRIVATE);
				 float value = pref.getFloat(sPreferenceName,0.0f);				
				 return value;
		 }
		 catch (Exception e) 
		 {
		     Log.i(TAG, ">getSharePreferenceStringValue error : "+ e.toString());
			 return 0.0f;
		 }
	 }
}
