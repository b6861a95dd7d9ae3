/*
 * Shows the alarm list inside a full-screen frame and keeps at most one list view there. onCreate
 * runs createProc, which takes the MyApp application object, drops the title bar, sets the alarm
 * layout and, through showMainView, removes any old list view before inflating, attaching and
 * initialising a new one. onResume asks that view to reload with initApply. onDestroy removes the
 * view, calls MyApp.destroyByUser and clears the references. A string preference store is also
 * offered, named by MyApp.getSShortCutKey, so it works only between createProc and destroyProc.
 */
package com.valravo.dday;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.global.MyApp;

/**
 * Alarm list screen. It hosts one SubAlarmView inside the flAlarm frame, and every lifecycle,
 * key and click callback hands off to a matching ...Proc method.
 */
public class ActAlarm extends Activity implements View.OnClickListener 
{
    public String TAG = ActAlarm.class.getSimpleName ();
    /**
     * Set from the application context in createProc and cleared in destroyProc; the preference
     * methods and the sub view's initObjectId both depend on it being set.
     */
    public MyApp aplMy = null;
    
    //메인화면
    FrameLayout mstLayout = null;
    /**
     * Holds the only sub view. It is null until createSubAlarm runs and again after
     * deleteSubAlarm.
     */
    SubAlarmView vSubAlarm = null;
    
    @Override
	public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
  
        try 
        { 
        	Log.i (TAG, ">onCreate : 생성을 한다.");
            createProc ();
        } 
        catch (Exception e) 
        {
        	Log.i (TAG, ">onCreate : " + e.toString());
        }               
	}
    
    /** 다시 사용하기~~~ */
    @Override
	public void onResume() 
    { 
        // resumeProc also runs on the first start, right after onCreate, so initApply is applied
        // to a view that initObjectId has just filled.
        super.onResume();
        try 
        { 
            resumeProc ();
        } 
        catch (Exception e) 
        {
        	Log.i (TAG, ">onResume : error : " + e.toString());
        }        
    } 
    
    @Override
	public void onDestroy() 
    {        
        try 
        { 
        	Log.i (TAG, ">onDestroy 메모리 정리를 한다.");
        	// destroyProc comes before super.onDestroy so the sub view is torn down and MyApp
        	// notified while the activity is still alive.
        	destroyProc ();
        } 
        catch (Exception e) 
        {
        	Log.i (TAG, ">onDestroy error : " + e.toString());
        }
        
        super.onDestroy();
    } 
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        try 
        { 
        	// Only a true from keyDownProc consumes the key; false, or an exception that escapes
        	// it, falls through to the default handling below.
        	if (keyDownProc (keyCode, event) == true)  return (true);
        } 
        catch (Exception e) 
        {
        	Log.i (TAG, ">onKeyDown error : " + e.toString());
        }
        
        return (super.onKeyDown(keyCode, event));
    }

    @Override
	public void onClick(View view) 
    {
        try 
        {
        	clickProc (view);
        } 
        catch (Exception e) 
        {
        	Log.i (TAG, ">onClick error : " + e.toString());
        }
    }

    //-------------------------------------------------- Other Function Define
    
    public synchronized void destroyProc() 
    {
    	try
    	{
    		Log.i (TAG, ">destroyProc : 제거처리한다.");
        	    	
    		// Views are removed first, while aplMy is still set, and the fields are cleared last;
    		// if destroyByUser throws, the catch skips the nulling and both fields stay set.
    		deleteAllView ();
    		
    		aplMy.destroyByUser();
    		
            aplMy = null;
            mstLayout = null;
    	}
    	catch (Exception e)
    	{
    		Log.i (TAG, ">destroyProc : " + e.toString());
    	}
    }
    
    public synchronized void createProc () 
    {
    	try
    	{
    		Log.i (TAG, ">createProc : 생성처리를 한다.");
    		
    		aplMy = (MyApp) getApplicationContext();
    		
            // 타이틀바 제거는 setContentView 보다 먼저 해야 한다.
            clearTitleBar ();
            aplMy.setScreenSize();
            
            setContentView (R.layout.alarm);
            // mstLayout must be found before showMainView, because createSubAlarm adds the list
            // view into it.
            mstLayout = (FrameLayout) findViewById (R.id.flAlarm);
            
            showMainView ();	// 알람 목록 뷰를 만든다.
    	}
    	catch (Exception e)
    	{
    		Log.i (TAG, ">createProc : error : " + e.toString());
    	}
    }
    
    public synchronized boolean keyDownProc (int keyCode, KeyEvent event) 
    {   
        // Only the back key is handled; every other key returns false so onKeyDown passes it to
        // the framework.
        if (keyCode == KeyEvent.KEYCODE_BACK) 
        { 
            try 
            { 
            	Log.i (TAG, ">keyDownProc 뒤로버튼이 클릭되었다.");
            	
            	// 뒤로 버튼은 화면을 닫는다.
            	finish ();
            	
            	return (true); 
            } 
            catch (Exception e) 
            {
            	Log.i (TAG, ">keyDownProc error : " + e.toString());
            }
        }
        
        return (false);
    }
    
    //-------------------------------------------------------------------------
    // 커머 함수      
    //-------------------------------------------------------------------------  
    public synchronized void showMainView () 
    {                
        try 
        {
        	Log.i (TAG, ">showMainView : 알람 목록 뷰를 띄워준다");
        	// Removing the old view first makes createSubAlarm take its build branch, so the view
        	// shown below is always newly inflated and initialised; without this an existing view
        	// would only be hidden and then shown again unchanged.
        	showCommonDeleteView ();
            
        	// initObjectId (createSubAlarm 안) 가 이미 목록을 한번 채운다.
        	createSubAlarm ();
            vSubAlarm.setVisibility (View.VISIBLE);
        }        
        catch (Exception e) 
        {
        	Log.i (TAG, ">showMainView : error : " + e.toString());
        }
    }   
    
    public synchronized void createSubAlarm ()
    {
    	// With a view already present this branch only hides it; it does not rebuild or
    	// reinitialise it.
    	if (vSubAlarm != null) 
    	{
    		vSubAlarm.setVisibility (View.INVISIBLE);
    	}
        else
        {
        	FrameLayout.LayoutParams viewLp = new FrameLayout.LayoutParams (android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        	// Inflated without a parent, so the layout params come from addView; the root of
        	// sub_alarm_view must be a SubAlarmView or the cast throws.
        	vSubAlarm = (SubAlarmView) this.getLayoutInflater().inflate (R.layout.sub_alarm_view, null);
                  
        	mstLayout.addView (vSubAlarm, viewLp);
            // initObjectId 로 연결이 끝날 때까지 숨겨둔다.
            vSubAlarm.setVisibility (View.INVISIBLE);
            // initObjectId receives both the application object and this activity, so it has to
            // run after aplMy is set in createProc.
            vSubAlarm.initObjectId (aplMy, this);
        }
    }
    
    public synchronized void deleteSubAlarm ()
    {
    	if (vSubAlarm != null)
    	{
    		// The view is detached before its destroyProc runs and the field is nulled last; the
    		// null check makes a second call do nothing.
    		mstLayout.removeView (vSubAlarm);
    		
    		vSubAlarm.destroyProc ();
    		vSubAlarm = null;
    	}   
    }
            
    public synchronized void showCommonDeleteView () 
    {
        try 
        {
        	Log.i (TAG, ">showCommonDeleteView : 하나의 뷰를 호출하기 위해 다른 뷰들을 지워준다");
        	deleteSubAlarm ();
        }        
        catch (Exception e) 
        {
        	Log.i (TAG, ">showCommonDeleteView : error : " + e.toString());
        }
    }

    public synchronized void deleteAllView () 
    {
        try 
        {
        	Log.i (TAG, ">deleteAllView : 모든 뷰들을 지워준다.");
        	deleteSubAlarm ();
        }   
        catch (Exception e) 
        {
        	Log.i (TAG, ">deleteAllView : error : " + e.toString());
        }
    }

    public synchronized void resumeProc () 
    { 
        try 
        {
        	Log.i (TAG, ">resumeProc : ");
        	
        	// 상세 화면에서 돌아오면 알람 목록을 다시 읽는다.
        	if (vSubAlarm != null) vSubAlarm.initApply ();
        }        
        catch (Exception e) 
        {
        	Log.i (TAG, ">resumeProc error : " + e.toString());	
        }        
    }
        
    public synchronized void clearTitleBar() 
    {
        try 
        {
            // A failure here is only logged, so createProc still goes on to set the content view.
            requestWindowFeature(Window.FEATURE_NO_TITLE); 
        } 
        catch (Exception e) 
        { 
        	Log.i (TAG, ">clearTitleBar : error : " + e.toString());
        }      
    }       
 
    public synchronized void clickProc (View view) 
    {
    }       
    
    //--------------------------------------------------
    public synchronized void setSharePreferenceStringValue (String sKey, String sValue) 
    {
    	try
    	{
    		// The store's name comes from aplMy, so a call before createProc or after destroyProc
    		// throws, is logged and saves nothing; commit writes synchronously.
    		SharedPreferences prefs = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), MODE_PRIVATE);
    		Editor ed = prefs.edit();
    	
    		ed.putString (sKey, sValue);
    		ed.commit();     		
    	}
    	catch (Exception e)
    	{
    		Log.i (TAG, ">setSharePreferenceStringValue error : " + e.toString());
    	}
	}
	    
    public synchronized String getSharePreferenceStringValue (String sKey) 
    {
    	try
    	{
    		// Uses the same store name as the setter, so values written there are read back here.
    		SharedPreferences pref = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), MODE_PRIVATE);
    		// 키가 없거나 오류면 "" 을 돌려준다.
    		return (pref.getString (sKey, ""));     		
    	}
    	catch (Exception e)
    	{
    		Log.i (TAG, ">getSharePreferenceStringValue error : " + e.toString());
    	}
    	
    	return ("");
	}     
}
