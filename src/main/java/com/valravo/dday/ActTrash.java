/*
 * An Android screen that fills the FrameLayout of the trash layout with one SubTrashView. Its
 * lifecycle, key and click callbacks each hand off to a synchronized ...Proc method, and each of
 * those wraps its work in try/catch so a failure is only logged. createProc builds the view tree
 * during onCreate, and resumeProc re-applies the sub-view's state on every resume. destroyProc
 * detaches the view, calls destroyByUser on the MyApp application object and clears the fields.
 * The class also holds helpers that store strings and floats in SharedPreferences, plus a
 * favorites list that is kept as a JSON array string.
 */
package com.valravo.dday;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dto.DdayInfoUnit;
import com.global.MyApp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ActTrash extends Activity implements View.OnClickListener 
{
    public String TAG = ActTrash.class.getSimpleName ();
    public MyApp aplMy = null;
    
    //메뉴변수들
	public ArrayList<DdayInfoUnit> arMenuInfo = new ArrayList<DdayInfoUnit>();
	/**
	 * The favorite helpers act on this list only while it is non-null; while it is null,
	 * setFavoriteKeyAdd does nothing and getFavoriteKeyAdd returns false.
	 */
	public ArrayList<String> arFavoriteMenus = null;
	
    //CameraIntend 변수들 
    private static final int ACT_TAKE_PIC = 1;
    /**
     * onActivityResult switches on these request codes; any other code matches no case, so no
     * toast is shown.
     */
    private static final int MAIL_SEND = 2;
    
    //메인화면
    FrameLayout mstLayout = null;
    /**
     * createSubTrash inflates this view only while the field is null, and deleteSubTrash sets it
     * back to null; that null check decides whether a fresh view is built.
     */
    SubTrashView vSubTrash = null;
    
    @Override
	public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
  
        try 
        { 
        	Log.i (TAG, ">onCreate : 생성을 한다.");
            // createProc catches its own exceptions, so a failed setup leaves the screen partly
            // built while the activity keeps running.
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
 
    /** 다시사용 리소스 회수 */
    @Override
	public void onStop () 
    {            
        try 
        {
        	Log.i (TAG, ">onStop : 와이파이와 파워를 재워준다.");        	
        	// stopProc only logs; nothing is released when the activity stops.
        	stopProc ();            
        } 
        catch (Exception e) 
        {
        	Log.i (TAG, ">onStop : error : " + e.toString());
        }
        
        super.onStop();
    }
    
    @Override
	public void onDestroy() 
    {        
        try 
        { 
        	Log.i (TAG, ">onDestroy 메모리 정리를 한다.");
        	// Cleanup runs before super.onDestroy(), while aplMy and mstLayout are still set for
        	// deleteAllView and destroyByUser to use.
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
        	// Back is consumed here (keyDownProc finishes the activity and returns true); other
        	// keys return false and reach the default handler below.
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
    
    public synchronized void stopProc () 
    {
    	try
    	{
    		Log.i (TAG, ">stopProc : 와이파이와 파워를 재워준다.");
    	}
    	catch (Exception e)
    	{
    		Log.i (TAG, ">stopProc : error : " + e.toString());
    	}
    }
    
    public synchronized void destroyProc() 
    {
    	try
    	{
    		Log.i (TAG, ">destroyProc : 제거처리한다.");
        	    	
    		deleteAllView ();
    		
    		// This must run before aplMy is nulled below; if createProc never set aplMy, the
    		// NullPointerException skips the field clearing and is only logged.
    		aplMy.destroyByUser();
    		   		
    		TAG = null;
            aplMy = null;
            mstLayout = null;
            arMenuInfo = null;
            arFavoriteMenus = null;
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
    		
    		// Throws ClassCastException, caught below, unless the application object is a MyApp.
    		aplMy = (MyApp) getApplicationContext();
    		    		    	              
            // requestWindowFeature must be called before setContentView, so the title bar is
            // cleared first; in the reverse order the call throws and clearTitleBar only logs it.
            clearTitleBar ();
            aplMy.setScreenSize();
            
            setContentView (R.layout.trash);
            mstLayout = (FrameLayout) findViewById (R.id.flTrash);
            
            showMainView ();	// 이 함수 안에서 MainView 뿐 아니라, 모든 뷰를 만든다.                
    	}
    	catch (Exception e)
    	{
    		Log.i (TAG, ">createProc : error : " + e.toString());
    	}
    }
    
    public synchronized boolean keyDownProc (int keyCode, KeyEvent event) 
    {   
        if (keyCode == KeyEvent.KEYCODE_BACK) 
        { 
            try 
            { 
            	Log.i (TAG, ">keyDownProc 뒤로버튼이 클릭되었다.");             	
            	
            	finish ();
            	
            	return (true); 
            } 
            catch (Exception e) 
            {
            	Log.i (TAG, ">onKeyDown error : " + e.toString());            	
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
        	Log.i (TAG, ">showMainView : 메인뷰를 띄워준다");
        	// Deleting first nulls vSubTrash, so every showMainView call discards any existing
        	// SubTrashView and createSubTrash inflates a new one rather than reusing it.
        	showCommonDeleteView ();                                    
            
        	createSubTrash ();
            vSubTrash.setVisibility (View.VISIBLE);
            // initApply runs only after the view is attached and visible.
            vSubTrash.initApply();
        }        
        catch (Exception e) 
        {
        	Log.i (TAG, ">showMainView : error : " + e.toString());
        }
    }   
    
    public synchronized void createSubTrash ()
    {
    	// An existing view is only hidden here, not rebuilt; callers that want a fresh view call
    	// deleteSubTrash first, as showMainView does.
    	if (vSubTrash != null) 
    	{
    		vSubTrash.setVisibility (View.INVISIBLE);
    	}
        else
        {
        	FrameLayout.LayoutParams viewLp = new FrameLayout.LayoutParams (android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        	// Inflating with a null root means the layout params come from viewLp in addView
        	// rather than from the XML root.
        	vSubTrash = (SubTrashView) this.getLayoutInflater().inflate (R.layout.sub_trash_view, null);
                  
        	mstLayout.addView (vSubTrash, viewLp);
            vSubTrash.setVisibility (View.INVISIBLE);
            // initObjectId is called after addView, handing the view the application and this
            // activity.
            vSubTrash.initObjectId (aplMy, this);
        }
    }
    
    public synchronized void deleteSubTrash ()
    {
    	if (vSubTrash != null)
    	{
    		// The view is detached from the layout before its destroyProc runs, and the field is
    		// then nulled so the next createSubTrash inflates anew.
    		mstLayout.removeView (vSubTrash);
    		
    		if (vSubTrash != null) vSubTrash.destroyProc ();
    		vSubTrash = null;
    	}   
    }
            
    public synchronized void showCommonDeleteView () 
    {
        try 
        {
        	Log.i (TAG, ">showCommonDeleteView : 하나의 뷰를 호출하기 위해 다른 뷰들을 지워준다");
                        	
        	deleteSubTrash ();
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
        	deleteSubTrash ();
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
        	
        	// Trace: onCreate → showMainView calls initApply once, and the first onResume right
        	// after calls it again, so state is applied twice on launch and once on each later
        	// resume.
        	if (vSubTrash != null) vSubTrash.initApply ();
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
            requestWindowFeature(Window.FEATURE_NO_TITLE); 
        } 
        catch (Exception e) 
        { 
        	Log.i (TAG, ">clearTitleBar : error : " + e.toString());
        }      
    }       
    
    public synchronized void alertCommonMsg (String msg) 
    {
        StringBuffer sb = new StringBuffer();
        
        sb.append(msg);
        // The OK listener does nothing; the button press simply dismisses the dialog.
        new AlertDialog.Builder(this,R.style.CustomAlertDialog)
        .setIcon(android.R.drawable.ic_dialog_alert).setTitle (R.string.alert_title)
        .setMessage(sb.toString()).setPositiveButton(R.string.button_ok,
                new DialogInterface.OnClickListener() {
            @Override
			public void onClick(DialogInterface dialog, int whichButton) 
            { 
            	
            }
        }).show();
    } 
 
    public synchronized void clickProc (View view) 
    {
    }       

    //-------------------------------------------------- CameraIntend Function Define
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try 
        {
            // Both known request codes show the same toast; for ACT_TAKE_PIC it appears whether or
            // not resultCode is RESULT_OK.
            switch (requestCode) 
            {
                case ACT_TAKE_PIC:
                    if (resultCode == RESULT_OK) 
                    {
                        try 
                        {
                            // Reads the camera thumbnail from the "data" extra; a null intent or
                            // null extras throws here and the empty catch swallows it.
                            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                        } 
                        catch (Exception e) {}
                    }        
                    Toast.makeText (ActTrash.this, "Processed~", Toast.LENGTH_LONG).show();
                    break;
                case MAIL_SEND: 
                    Toast.makeText (ActTrash.this, "Processed~", Toast.LENGTH_LONG).show();
                    break;
            }            
        } 
        catch (Exception e) 
        {
        	Log.i (TAG, ">onActivityResult error : " + e.toString());
        }
    }
                        
    /**
     * Scales by display density and rounds to the nearest pixel: 10 dp at density 1.5 gives 15 px,
     * and 3 dp at density 2.75 gives 8.25, which rounds to 8.
     */
    public static int dpToPx (Context context, int valueInDp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int value = Math.round(valueInDp * displayMetrics.density);
        return (value);     
    }
    
    //--------------------------------------------------
    public synchronized void setSharePreferenceStringValue (String sKey, String sValue) 
    {
    	try
    	{
    		// Uses a private preferences file named by aplMy.getSShortCutKey(); after destroyProc
    		// has nulled aplMy, this call throws and is only logged. commit writes synchronously.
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
    		SharedPreferences pref = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), MODE_PRIVATE);
    		// A missing key returns "", the same as the failure path below, so callers cannot tell
    		// an absent key from a failed read or a stored empty string.
    		return (pref.getString (sKey, ""));     		
    	}
    	catch (Exception e)
    	{
    		Log.i (TAG, ">getSharePreferenceStringValue error : " + e.toString());
    	}
    	
    	return ("");
	}     
    
    public synchronized void setSharePreferenceFloatValue (String sKey, float fValue) 
    {
    	try
    	{
    		SharedPreferences prefs = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), MODE_PRIVATE);
    		Editor ed = prefs.edit();
    	
    		ed.putFloat (sKey, fValue);
    		ed.commit();     		
    	}
    	catch (Exception e)
    	{
    		Log.i (TAG, ">setSharePreferenceStringValue error : " + e.toString());
    	}
	}
    
    public synchronized float getSharePreferenceFloatValue (String sKey) 
    {
    	try
    	{
    		SharedPreferences pref = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), MODE_PRIVATE);
    		// A missing key returns 0, the same as the failure path, so a stored 0 cannot be told
    		// apart from no value.
    		return (pref.getFloat (sKey, 0));     		
    	}
    	catch (Exception e)
    	{
    		Log.i (TAG, ">getSharePreferenceStringValue error : " + e.toString());
    	}
    	
    	return (0);
	} 
    
    //--------------------------------------------------
    public static void setStringArrayPref (Context context, String key, ArrayList<String> values) 
    {
        // Writes to the default preferences file, unlike the instance helpers above, which use the
        // file named by the MyApp key.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        
        Editor editor = prefs.edit();
        JSONArray array = new JSONArray();
        
        for (int i = 0; i < values.size(); i++) 
        {
            array.put(values.get(i));
        }
        
        // An empty list stores null, which the editor treats as removing the key, so
        // getStringArrayPref then returns an empty list.
        if (!values.isEmpty())
        {
            editor.putString (key, array.toString());
        }
        else 
        {
            editor.putString (key, null);
        }
        
        editor.commit();
    }
    
    public static ArrayList<String> getStringArrayPref (Context context, String key) 
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences (context);
        // A missing key leaves json null and yields an empty list. Malformed JSON throws in the
        // JSONArray constructor before anything is added, so that case also returns an empty list.
        String json = prefs.getString (key, null);
        ArrayList<String> urls = new ArrayList<String>();
        
        if (json != null) 
        {
            try 
            {
                JSONArray a = new JSONArray (json);
                
                for (int i = 0; i < a.length(); i++) 
                {
                    // optString turns non-string elements into text, so ["a",1] reads back as "a"
                    // and "1".
                    String url = a.optString (i);
                    urls.add (url);
                }
            } 
            catch (JSONException e) 
            {
                e.printStackTrace ();
            }
        }        
        
        return (urls);
    }
    
    /**
     * A "+" flag appends sKey if it is absent, and a "-" flag removes its first match; any other
     * flag changes nothing but still rewrites the stored list. Example with [a,b]: (b,"-") gives
     * [a], (c,"+") gives [a,c], and (a,"+") leaves the list unchanged.
     */
    public synchronized void setFavoriteKeyAdd (String sKey, String sFlag)
    {
    	if (arFavoriteMenus != null) 
    	{
    		boolean bFlag = false;
    		
    		for (int i=0; i<arFavoriteMenus.size(); i++)
    		{
    			if (arFavoriteMenus.get(i).equals(sKey))
    			{
    				if (sFlag.equals("-")) arFavoriteMenus.remove(i);
    				
    				// Setting i past the size ends the loop after the first match, so after a
    				// removal the loop never looks at the element that shifted into slot i.
    				i = arFavoriteMenus.size()+1;
    				bFlag = true;
    			}
    		}
    		
    		if (bFlag == false && sFlag.equals ("+")) arFavoriteMenus.add (sKey);
    		    	    		      		    		    		
        	// The whole list is saved under "favorite_menus" in the default preferences on every
        	// call, even when nothing changed.
        	setStringArrayPref (getApplicationContext(), "favorite_menus", arFavoriteMenus);
    	}
    }
    
    /**
     * Returns true only when the list is non-null and some element equals sKey; the loop stops at
     * the first match.
     */
    public synchronized boolean getFavoriteKeyAdd (String sKey)
    {
    	if (arFavoriteMenus != null) 
    	{
    		boolean bFlag = false;
    		
    		for (int i=0; i<arFavoriteMenus.size(); i++)
    		{
    			if (arFavoriteMenus.get(i).equals(sKey))
    			{    				
    				i = arFavoriteMenus.size()+1;
    				bFlag = true;
    			}
    		}
    		
    		return (bFlag);
    	}
    	
    	return (false);
    }

    //-------------------------------------------------------------------------
    // 화면업데이트 전 공통 함수
    //-------------------------------------------------------------------------
    public synchronized void applicationRetry (String sValue) 
    {
    	try
    	{
    		// Any exception while building or showing the dialog is discarded by the empty catch
    		// below, without logging.
    		new AlertDialog.Builder(this, R.style.CustomAlertDialog)
            .setIcon(android.R.drawable.ic_dialog_alert).setTitle("Notice")
            .setMessage("Restart application? (" + sValue + ")")
            .setPositiveButton("Ok", new DialogInterface.OnClickListener() 
            { 
                public void onClick(DialogInterface dialog, int whichButton) 
                {
                    restartApplication();
                }
            }).show();
    	}
    	catch (Exception e)
    	{
    		
    	}
    	
	}
	
	public synchronized void restartApplication ()
	{
		
	}
	
}
