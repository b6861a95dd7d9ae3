/*
 * Runs a settings screen that fills its frame layout with one SubSettingMainView and refreshes it
 * with initApply on each resume. onCreate hides the title bar, sets the layout and builds the view
 * through showMainView. onDestroy takes the view down before it releases its fields. The class
 * also stores single string and float values in a preferences file named by the application's
 * short-cut key. It stores string lists, including the favorite menu names, as JSON text in the
 * default preferences. Each lifecycle callback passes its work to a synchronized *Proc method and
 * logs any exception instead of throwing it.
 */
package com.valravo.dday;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dto.DdayInfoUnit;
import com.global.MyApp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ActSettingMain extends Activity implements View.OnClickListener{
	public String TAG = ActSettingMain.class.getSimpleName();
	public MyApp aplMy = null ;
	public ArrayList<DdayInfoUnit> arMenuInfo = new ArrayList<DdayInfoUnit>();
	/**
	 * Holds the favorite menu names; while it is null the favorite methods do nothing and report
	 * false.
	 */
	public ArrayList<String> arFavoriteMenus = null ;

	/**
	 * Request codes that onActivityResult tells apart in its switch.
	 */
	private static final int ACT_TAKE_PIC = 1;
	private static final int MAIL_SEND    = 2;
	FrameLayout     mstLayout = null;
	/**
	 * At most one instance exists; when non-null it is attached to mstLayout.
	 */
	SubSettingMainView  vSubSettingMain = null;
	
	@Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        try{
        	Log.i(TAG,">onCreate : 생성을 한다." );
        	createProc();
        }catch(Exception e){
        	Log.i(TAG,">onCreate : "+e.toString() );
        }
    }
	
	@Override
	public void onResume() {
	    super.onResume();
	    try{
	    	resumeProc();
	    }catch(Exception e){
	    	Log.i(TAG,">onResume : error : "+e.toString() );
	    }
		
	}		
	
	/**
	 * stopProc only logs, so stopping does no other work here.
	 */
	@Override
	public void onStop() {
		try {
			Log.i(TAG,">onStop : 와이파이와 파워를 재워준다." );
			stopProc();
		} catch (Exception e) {
			Log.i(TAG,">onStop : error : "+e.toString() );
		}
		super.onStop();
	}

	/**
	 * Cleanup runs before super.onDestroy, and super still runs if cleanup throws.
	 */
	@Override
    public void onDestroy(){
		try{
            Log.i(TAG,">onDestroy 메모리 정리를 한다." );  		
            destroyProc();
            
		}catch(Exception e) {
			Log.i(TAG,">onDestroy error : "+e.toString() );  //오류 처리 관련 코드
		}
        super.onDestroy();
    }

	/**
	 * Back is consumed by keyDownProc, which finishes the activity and returns true; other keys,
	 * or an exception, fall through to super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		try{
			if(keyDownProc(keyCode,event)){
				return true;
			}
		} catch(Exception e) {
			Log.i(TAG,">onKeyDown error : "+e.toString() );  //오류 처리 관련 코드
		}
		
		return super.onKeyDown(keyCode, event);
	}	
	
	/*
	 * 버튼을 클릭하였을때 이벤트들
	 * @param v
	 */
	public void onClick(View v) {
		try {
			clickProc(v);
		} catch (Exception e) {
			Log.i(TAG, ">onClick error : " + e.toString()); //오류 처리 관련 코드
		}
	}

	public synchronized void stopProc(){
		try {
			Log.i(TAG,">stopProc : 와이파이와 파워를 재워준다." );

		} catch (Exception e) {
			Log.i(TAG,">stopProc : error : "+e.toString() );
		}		
	}
	
	public synchronized void destroyProc(){
		try {
			Log.i(TAG,">destroyProc : 제거처리한다." );
        	// Views are removed before mstLayout is nulled, because deleteSubSettingMain calls
        	// mstLayout.removeView; with the order reversed that call would throw, deleteAllView
        	// would only log it, and the sub view's destroyProc would be skipped.
        	deleteAllView();
			aplMy.destroyByUser();
    		aplMy 				= null;
    		TAG 				= null;
			mstLayout			= null;
			arMenuInfo			= null;
			arFavoriteMenus		= null;
			// super.onDestroy runs once, in onDestroy after this returns.

		} catch (Exception e) {
			Log.i(TAG,">destroyProc : "+e.toString() );
		}
	}	

	public synchronized void createProc(){
		try {
        	Log.i(TAG,">createProc : 생성처리를 한다." );
        	// The cast needs the application class to be MyApp; otherwise it throws, and the catch
        	// below ends setup with no content view.
        	aplMy = (MyApp)getApplicationContext();
			// Android requires requestWindowFeature before setContentView, so this call must stay
			// ahead of it.
			clearTitleBar();
			aplMy.setScreenSize();
			setContentView(R.layout.setting_main);
			// mstLayout must be set before showMainView, which adds the sub view into it.
			this.mstLayout   = (FrameLayout) findViewById(R.id.flSettingMain); // 프레임 레이아웃

			showMainView();
   		} catch (Exception e){
   			Log.i(TAG,">createProc : error : "+e.toString() );
   		}
	}
	
	public synchronized boolean keyDownProc(int iKeyCode,KeyEvent event){
		if(iKeyCode == KeyEvent.KEYCODE_BACK )	{
			try {
				Log.i(TAG,">keyDownProc 뒤로버튼이 클릭되었다." );
				finish();
				return true;	
			} catch (Exception e) {
				Log.i(TAG,">onKeyDown error : "+e.toString() );  //오류 처리 관련 코드
			}			
		}

		return false;
	}	

	/**
	 * The old view is deleted first, so createSubSettingMain sees null and inflates a fresh one;
	 * it is made visible and then initApply fills it.
	 */
	public synchronized void showMainView(){
		try {
			Log.i(TAG,">showMainView : 메인뷰를 띄워준다" );
			showCommonDeleteView();
			createSubSettingMain();
			vSubSettingMain.setVisibility(View.VISIBLE);
			vSubSettingMain.initApply();
		}catch(Exception e){
			Log.i(TAG,">showMainView : error : "+e.toString() );
		}
	}

	public synchronized void createSubSettingMain(){
		// An existing view is only hidden; a new one is inflated, added at full size, hidden, and
		// given the app and this activity. Callers make it visible.
		if(vSubSettingMain != null){
			vSubSettingMain.setVisibility(View.INVISIBLE);
		}else {
			FrameLayout.LayoutParams layoutParamsControl = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			// With a null parent, the root's layout params are ignored, so explicit MATCH_PARENT
			// params are passed to addView.
			vSubSettingMain = (SubSettingMainView) getLayoutInflater().inflate(R.layout.sub_setting_main_view, null);
			mstLayout.addView(vSubSettingMain, layoutParamsControl);
			vSubSettingMain.setVisibility(View.INVISIBLE);
			vSubSettingMain.initObjectId(aplMy,this);
		}
	}
 
	public synchronized void deleteSubSettingMain(){
		if( vSubSettingMain != null ){
			// The view is detached before its own destroyProc runs, and the field is cleared so
			// the next create inflates a new view.
			mstLayout.removeView(vSubSettingMain);
			if(vSubSettingMain != null) vSubSettingMain.destroyProc();
			vSubSettingMain = null;
		}			
	}

	/**
	 * Clears every sub view before one is shown; the sub setting view is the only one handled.
	 */
	public synchronized void showCommonDeleteView(){
		try {			
			Log.i(TAG, ">showCommonDeleteView : 하나의 뷰를 호출하기 위해 다른 뷰들을 지워준다");
			deleteSubSettingMain();
		}catch(Exception e){
			Log.i(TAG,">showCommonDeleteView : error : "+e.toString() );
		}
	}
	
	public synchronized void deleteAllView(){
    	try{
			Log.i(TAG,">deleteAllView : 모든 뷰들을 지워준다." );
        	deleteSubSettingMain();
    	}catch(Exception e){
    		Log.i(TAG,">deleteAllView : error : "+e.toString() );
    	}
	}
	
	/**
	 * On first launch onResume follows onCreate, so initApply runs twice: once in showMainView and
	 * once here.
	 */
	public synchronized void resumeProc(){
		try{
			Log.i(TAG,">resumeProc : " );
			if( vSubSettingMain != null ){
				vSubSettingMain.initApply();
			}
		}catch(Exception e){
			Log.i(TAG,">resumeProc error : "+e.toString() );
		}
	}

	/*
	 * 타이틀바 지우기 
	 */
	public synchronized void clearTitleBar(){
		try{
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		} catch (Exception e){
			Log.i(TAG,">clearTitleBar : error : "+e.toString() );
		}
	}

    /**
     * Shows a modal alert whose OK button only closes it.
     */
    public synchronized void alertCommonMsg(String message){
    		StringBuffer sbMessage =new StringBuffer()
    	.append(message);
    	
		new AlertDialog.Builder(this,R.style.CustomAlertDialog)
		.setIcon(android.R.drawable.ic_dialog_alert)
        .setTitle(R.string.alert_title)
        .setMessage(sbMessage.toString())
        .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            } 
        })
        .show();  

    }

	/*
	 * 각 버튼들이 클릭되었을때 발생하는 이벤트들을 정의한다.
	 * @param v
	 */
	public synchronized void clickProc(View v){
    }

    /**
     * Both known request codes end with the same toast; other codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);        
        
        try{
        switch(requestCode) {
        case ACT_TAKE_PIC:
            // The toast below shows whatever the result code is; any failure while reading the
            // extras is swallowed so that the toast still appears.
            if (resultCode == RESULT_OK) { // 取得成功
                try {
                    Bundle extras = data.getExtras();
                    Bitmap bitmap = (Bitmap) extras.get("data");
                } catch (Exception e) {
                }
            }
            Toast.makeText(this, "Processed~", Toast.LENGTH_LONG).show();
            break;
        case MAIL_SEND:

            Toast.makeText(this, "Processed~", Toast.LENGTH_LONG).show();
            break;
        }
        }catch(Exception e) {
        	Log.i(TAG, ">onActivityResult error : " + e.toString());
        }
    }

	/**
	 * Multiplies by the screen density and rounds to the nearest integer, so 10dp at density 1.5
	 * gives 15 and 3dp gives 4.5, which rounds to 5.
	 */
	public static int dpToPx(Context context, int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		return Math.round(dp * density);
	}

	/**
	 * commit writes synchronously; if aplMy is null, as after destroyProc, the name lookup throws
	 * and the error is only logged.
	 */
	public synchronized void setSharePreferenceStringValue(String sKey,String sValue){
        try{
            SharedPreferences data=getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(),MODE_PRIVATE);
            SharedPreferences.Editor edit=data.edit();
            edit.putString(sKey,sValue);
            edit.commit();
        }catch(Exception e){
            Log.i(TAG,">setSharePreferenceStringValue error : "+e.toString() );
        }
    }

	/**
	 * A missing key and a failed read both give "", so callers cannot tell them apart.
	 */
	public synchronized String getSharePreferenceStringValue(String sKey){
        try{
            SharedPreferences data=getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(),MODE_PRIVATE);
            return data.getString(sKey,"");
        }catch(Exception e){
            Log.i(TAG,">getSharePreferenceStringValue error : "+e.toString() );
            return "";
        }
    }

	public synchronized void setSharePreferenceFloatValue(String sKey,float fValue){
        try{
            SharedPreferences data=getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(),MODE_PRIVATE);
            SharedPreferences.Editor edit=data.edit();
            edit.putFloat(sKey,fValue);
            edit.commit();
        }catch(Exception e){
            Log.i(TAG,">setSharePreferenceStringValue error : "+e.toString() );
        }
    }

	/**
	 * A missing key or a failure both return 0.
	 */
	public synchronized float getSharePreferenceFloatValue(String sKey){
        try{
            SharedPreferences data=getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(),MODE_PRIVATE);
            return data.getFloat(sKey, 0.0f);
        }catch(Exception e){
            Log.i(TAG,">getSharePreferenceStringValue error : "+e.toString() );
            return 0;
        }
    }

    /**
     * The list is saved as one JSON array string, so ["a","b"] becomes ["a","b"] as text. An empty
     * list stores null, which SharedPreferences treats as removing the key.
     */
    public static void setStringArrayPref(Context context, String key, ArrayList<String> values) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        JSONArray a = new JSONArray();
        for (int i = 0; i < values.size(); i++) {
            a.put(values.get(i));
        }
        if (!values.isEmpty()) {
            editor.putString(key, a.toString());
        } else {
            editor.putString(key, null);
        }
        editor.commit();
    }

    /**
     * A missing key gives an empty list. Malformed JSON fails in the JSONArray constructor and
     * also gives an empty list. optString turns non-string elements into text.
     */
    public static ArrayList<String> getStringArrayPref(Context context, String key) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String json = prefs.getString(key, null);
        ArrayList<String> urls = new ArrayList<String>();
        if (json != null) {
            try {
                JSONArray a = new JSONArray(json);
                for (int i = 0; i < a.length(); i++) {
                    String url = a.optString(i);
                    urls.add(url);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return urls;
    }

    /**
     * "-" removes an existing name and "+" adds an absent one, so a name never appears twice. Any
     * other option changes nothing, but the list is still saved under "favorite_menus".
     */
    public synchronized void setFavoriteKeyAdd(String sMenuName,String sOpt){
    	if(arFavoriteMenus != null){
    		boolean bFind = false ;
    		for(int i=0;i<arFavoriteMenus.size();i++){
    			if(arFavoriteMenus.get(i).equals(sMenuName)){
    				if(sOpt.equals("-")){
    					arFavoriteMenus.remove(i);
    				}
    				bFind = true ;
    				// Pushing i past the end stops the loop at the first match, so no later index
    				// is read after the remove shifts elements.
    				i = arFavoriteMenus.size() + 1;
    			}
    		}
    		
    		if( !bFind ){
    			if(sOpt.equals("+")){
    				arFavoriteMenus.add(sMenuName);
    			}
    		}
    		
        	setStringArrayPref(getApplicationContext(),"favorite_menus",arFavoriteMenus);
        	
    	} 	
   
    }
    
    /**
     * Reports whether the name is in the in-memory list; the preferences are not read.
     */
    public synchronized boolean getFavoriteKeyAdd(String sMenuName){
    	if(arFavoriteMenus != null){
    		boolean bFind = false ;
    		for(int i=0;i<arFavoriteMenus.size();i++){
    			if(arFavoriteMenus.get(i).equals(sMenuName)){
    				bFind = true ;
    				i = arFavoriteMenus.size() + 1;
    			}
    		}
    		
    		return bFind ;
    	} 	
    	
    	return false ;
    }

    public synchronized void restartApplication(){
    }

    /**
     * The message is shown in parentheses after the restart question. OK calls restartApplication,
     * and errors while building the dialog are ignored.
     */
    public synchronized void applicationRetry(String sMessage){
    	try {
    		new AlertDialog.Builder(this,R.style.CustomAlertDialog)
    		.setIcon(android.R.drawable.ic_dialog_alert)
            .setTitle("Notice")
            .setMessage("Restart application? ("+sMessage+")")
            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                	restartApplication();
                } 
            })
            .show(); 
    	}catch (Exception e) {
    		
    	}       				
    }

}
