/*
 * Hosts one full-screen sub-main view inside a frame layout and passes lifecycle, back-key,
 * date-picker and permission callbacks on to it. onCreate runs createProc first: it loads the
 * favourite menu keys, builds the sub-main view through showMainView, and advances a launch
 * counter. Later callbacks act through vSubMain only when it exists, so they skip their work while
 * it is null. Favourite keys are kept in arFavoriteMenus and saved as a JSON string array after
 * each change made through setFavoriteKeyAdd.
 */
package com.valravo.dday;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dto.DdayInfoUnit;
import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.global.MyApp;
import com.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class MainActivity extends FragmentActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
	
	/**
	 * Set to null in destroyProc, so it works as a log tag only until destruction.
	 */
	public String TAG = MainActivity.class.getSimpleName() ;							//로그 출력을 위한 테그명			

	/**
	 * Taken from getApplicationContext in createProc. Its shortcut key names the preference file
	 * used by the get/set preference helpers, so those helpers end in their catch blocks while it
	 * is null.
	 */
	public MyApp aplMy = null ;															//글로벌 객체

	public ArrayList<DdayInfoUnit> arMenuInfo = new ArrayList<DdayInfoUnit>() ;
	/**
	 * Null until createProc loads it and again after destroyProc; while null, setFavoriteKeyAdd
	 * does nothing and getFavoriteKeyAdd returns false.
	 */
	public ArrayList<String> arFavoriteMenus = null ;

	FrameLayout mstLayout = null ;  													//메인 화면 레이아웃
	/**
	 * Created on demand by createSubMain and released by deleteSubMain; callbacks check it for
	 * null before use.
	 */
	SubMainView vSubMain = null ;														//서브 메인 뷰

	/**
	 * Chooses the back-key branch in keyDownProc: true shows the finish popup, false rebuilds the
	 * main view.
	 */
	boolean bMainPageYn = true ;

	/**
	 * Passed unchanged as the first argument to vSubMain.updateDateInfo when a date is picked.
	 */
	public String sSelectedEnterTime = "" ;

	public int iSelectDate = 0 ;

	/**
	 * Fragment tag used to find a date picker that the fragment manager restored after recreation.
	 */
	public static final String DATEPICKER_TAG = "datepickerMain";

	// 날자 픽커
	public DatePickerDialog datePickerDialog = null ;

	/**
	 * Request codes matched in onActivityResult.
	 */
	private static final int ACT_TAKE_PIC = 1 ;
	private static final int MAIL_SEND = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {			  		  		  			
		super.onCreate(savedInstanceState);
		try {
			Log.i(TAG, ">onCreate : 생성을 한다.") ;

			createProc() ; 

			final Calendar calendar = Calendar.getInstance() ;

			// Starts at today's date with vibration off; Calendar.MONTH is zero-based, matching
			// what the picker expects.
			datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), false) ;

			// Only a recreated activity can have a restored picker fragment, so a fresh start
			// stops here.
			if (savedInstanceState == null) { return ; }

			try{
				DatePickerDialog datePickerDialog = (DatePickerDialog) getSupportFragmentManager().findFragmentByTag(DATEPICKER_TAG) ;
				if (datePickerDialog != null) {
					// Rebinds the restored picker's listener to this activity instance so picked
					// dates reach onDateSet.
					datePickerDialog.setOnDateSetListener(this);
				}
			}catch(Exception datex) { }

		}catch(Exception ex) { Log.i(TAG, ">onCreate : " + ex.toString()) ; }
	}


	//년 월 일을 변경해 준다.
	public synchronized void setDate(int year , int monthOfYear , int dayOfMonth) {
		try {
			if (datePickerDialog != null)	{
				int startYear = 1902;
				int endYear =  2077;

				// Years outside 1902..2077 throw, and the catch below swallows the exception, so
				// the call has no effect; for example, year 2080 leaves the picker unchanged.
				if(year > endYear || year < startYear) {
					throw new IllegalArgumentException("year end must > " + startYear );
				}

				// Writes straight into the picker's calendar; monthOfYear uses Calendar's
				// zero-based months.
				datePickerDialog.mCalendar.set(Calendar.YEAR, year);
				datePickerDialog.mCalendar.set(Calendar.MONTH, monthOfYear);
				datePickerDialog.mCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			} else {
				// Only when no picker exists is a new one created, with vibration taken from
				// isVibrate; the year range check is not applied on this path.
				datePickerDialog = DatePickerDialog.newInstance(this, year, monthOfYear, dayOfMonth, isVibrate());
			}
		}catch(Exception datex) {}
	}


	

	//화면을 다시 불러올때 실행되는 함수 
	@Override
	public void onResume() {
		super.onResume();
		try  {
			resumeProc() ;

		}catch(Exception ex) { Log.i(TAG, ">onResume : error : " + ex.toString()); }
	}

	//화면을 멈출때 동작하는 함수
	@Override
	public void onStop() {
		try {
		
			Log.i(TAG, ">onStop : 와이파이와 파워를 재워준다.") ;
			
			// Cleanup runs before super.onStop.
			stopProc() ;
			
		}catch(Exception ex) { Log.i(TAG, ">onStop : error : " + ex.toString()) ; }
		
		super.onStop() ;

	}


	//화면을 삭제할때 
	@Override
	public void onDestroy() {
		try {
			Log.i(TAG, ">onDestroy 메모리 정리를 한다.");			
			// Views and global references are released before super.onDestroy.
			destroyProc() ;
						
		}catch( Exception ex) { Log.i(TAG, ">onDestroy error : " + ex.toString()) ; }		
		
		super.onDestroy() ;
	}	
	
	
	//백버튼을 눌렀을때 동작한다.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			// A true result means the key was consumed; otherwise the default handling runs.
			if(keyDownProc(keyCode, event)) { return true ; }				
		}catch(Exception e) { Log.i(TAG, ">onKeyDown error : " + e.toString()); }

		return super.onKeyDown(keyCode, event);
	}	
	
	

	//클릭됬을때 이벤트를 탄다. 하위뷰들도 다탈수 있다.
	@Override
	public void onClick(View v) {
		try {
			clickProc(v) ;
		}catch(Exception ex) { Log.i(TAG, ">onClick error : " + ex.toString()); }
	}
	
	
	//화면을 멈출때 동작하는 함수
	public synchronized void stopProc() {
		try {
			Log.i(TAG, ">stopProc : 와이파이와 파워를 재워준다.") ;

		}catch(Exception ex) { Log.i(TAG, ">stopProc : error : " + ex.toString()) ; }
	}

	//뷰와 객체들을 제거한다.
	public synchronized void destroyProc() {
		try {
			Log.i(TAG, ">destroyProc : 제거처리한다.") ;

			deleteAllView() ;

			// Runs before the references below are set to null; if it throws, none of them are
			// cleared.
			aplMy.destroyByUser() ;
			
			TAG = null ;
			aplMy  = null ;
			mstLayout = null ;

			arMenuInfo = null ;

			arFavoriteMenus = null ;

		}catch(Exception ex) { Log.i(TAG, ">destroyProc : " + ex.toString()); }
	}


	//제일 먼저 실행되는 함수
	public synchronized void createProc() {
		try {
			Log.i(TAG, ">createProc : 생성처리를 한다 ") ;
			
			aplMy = (MyApp) getApplicationContext() ;
			
			//타이틀바를 비워준다. 
			clearTitleBar() ;
			
			//해당 단말의에 사이즈값을 가져온다.
			aplMy.setScreenSize() ;
			
			// Comes after clearTitleBar because window features must be requested before any
			// content is set.
			setContentView(R.layout.main);

			//메인 레이아웃을 저장
			mstLayout = (FrameLayout) this.findViewById(R.id.flMain) ;
			
			// Never null after this, because getStringArrayPref returns an empty list when nothing
			// is stored.
			arFavoriteMenus = getStringArrayPref(this.getApplicationContext(), "favorite_menus") ;
			
			showMainView() ;

			// Launch counter kept in the range 1..100: the stored text is parsed, incremented and
			// wrapped, so "100" becomes 101 and wraps to 1, and an empty value counts as 0 and
			// becomes 1.
			String sCharcastCnt = StringUtil.Nvl(getSharePreferenceStringValue("updata_number_cnt")) ;

			if(sCharcastCnt.equals("")) {
				sCharcastCnt = "0" ;
			}
			
			// Stays 1 when parsing fails, so unparseable text is stored as 2 after the increment.
			int iChargeCnt = 1 ;

			try{					
				iChargeCnt = Integer.parseInt(sCharcastCnt) ;
			}catch(Exception exx) { }

			iChargeCnt = iChargeCnt + 1 ;


			if(iChargeCnt > 100) { iChargeCnt = 1 ; }

			setSharePreferenceStringValue("updata_number_cnt", "" + iChargeCnt) ;

		}catch(Exception ex) { Log.i(TAG, ">createProc : error : " + ex.toString()) ; }
	}

	//처음 권한 체크 해당 앱의 권한을 물어본다.
	public synchronized void checkPermission1000() {
		// Below Android M, permissions are granted at install, so nothing is requested. When the
		// permission is already granted, control passes to checkPermission2000, which then finds
		// it granted and requests nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (ContextCompat.checkSelfPermission( this, Manifest.permission.WRITE_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions( this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1000 );
			}
			else {
				checkPermission2000() ;
			}
		}
	}

	//추가 권한을 달라고 요청 , 팝업을  띄운다.
	public synchronized void checkPermission2000() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if( ContextCompat.checkSelfPermission( this, Manifest.permission.WRITE_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED) {
				// Request code 2000 sends the answer to the second case of
				// onRequestPermissionsResult.
				ActivityCompat.requestPermissions( this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2000 );
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Both request codes store the outcome the same way: "Y" in auth_check_yn on grant,
		// otherwise "N" plus a toast. Only the first result is checked, and an empty result array
		// counts as denied.
		switch(requestCode) {
			case 1000: {

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

					if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						setSharePreferenceStringValue("auth_check_yn", "Y" ) ;
					}
					else {
						setSharePreferenceStringValue("auth_check_yn", "N" ) ;
						Toast.makeText( this, "Please check permissions ", Toast.LENGTH_LONG).show();
					}

				}
				return;
			}
			case 2000:{

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

					if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						setSharePreferenceStringValue("auth_check_yn", "Y" ) ;
					}
					else {
						setSharePreferenceStringValue("auth_check_yn", "N" ) ;
						Toast.makeText( this, "Please check permissions ", Toast.LENGTH_LONG).show();
					}

				}
				return;
			}
		}
	}


	@Override
	public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
		try{
			// Builds zero-padded month and day strings; the picker's month is zero-based, so
			// monthOfYear 2 and dayOfMonth 5 give "03" and "05".
			String sYear = year + "" ;
			String sMonth = (monthOfYear +1) + "" ;
			String sDay = dayOfMonth + "" ;
			
			if((monthOfYear +1) < 10 ) { sMonth ="0" + sMonth ; }	
			if((dayOfMonth) < 10 ) { sDay ="0" + sDay ; }
			
			// The picked date is dropped if the sub-main view has been released.
			if(vSubMain != null) {
				vSubMain.updateDateInfo(sSelectedEnterTime , sYear, sMonth, sDay) ;
			}
		}catch(Exception e) {}
	}
	
	
	public synchronized boolean keyDownProc(int keyCode, KeyEvent event) {
		// Only the back key is consumed; other keys return false, so onKeyDown falls through to
		// default handling. An exception on the back path also returns false.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			try{					
				Log.i(TAG, ">keyDownProc 뒤로버튼이 클릭되었다.") ;
				
				if(bMainPageYn ) {	
					Log.i(TAG, ">keyDownProc : bMainPageYn 메인이다." ) ;
					
					if(vSubMain != null) {
						vSubMain.showFinishPopup() ;
					}

				}else {
					Log.i(TAG, ">keyDownProc 뒤로버튼이 클릭되었다.");
					
					// Rebuilds the main view from scratch before marking the main page as current.
					showMainView() ;
					
					bMainPageYn = true ;
				}
			return true ; 

			} 
			catch(Exception ex) { Log.i(TAG, ">onKeyDown error : " + ex.toString()); return false; }
		}	
		else {
			return false ;
		}
	}
	
	

	//메인 뷰를 보여준다.
	//홈에서 나타나는 화면이다.
	public synchronized void showMainView() {
		try {
			Log.i(TAG, ">showMainView : 메인뷰를 띄워준다") ;

			// Removes and destroys any existing sub-main view, so createSubMain then inflates a
			// new one.
			showCommonDeleteView() ; //기존 뷰들을 삭제한다.

			createSubMain() ;

			// createSubMain leaves the view invisible; it becomes visible only here, before
			// initApply fills it.
			vSubMain.setVisibility(View.VISIBLE);
			vSubMain.initApply();

		}catch(Exception ex) { Log.i(TAG, ">showMainView : error : " + ex.toString()); }
	}
	
	
	//서브 메인 메뉴를 생성해 준다.	
	public synchronized void createSubMain() {
		// An existing view is only hidden, not replaced; callers that need a new one call
		// deleteSubMain first.
		if( vSubMain != null) { vSubMain.setVisibility( View.INVISIBLE) ; }
		else {			
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

			vSubMain = (SubMainView) getLayoutInflater().inflate(R.layout.sub_main_view, null) ;			
			mstLayout.addView(vSubMain, params) ;

			vSubMain.setVisibility(View.INVISIBLE);

			// Hands the global object and this activity to the view after it has been attached to
			// the layout.
			vSubMain.initObjectId(aplMy, this) ;

		}
	}

	
	
	//서브 메인 뷰를 삭제한다.
	public synchronized void deleteSubMain() {
		if(vSubMain != null) {
			// Detached from the layout before its own destroyProc runs and the reference is
			// cleared.
			mstLayout.removeView(vSubMain) ;
			
			if(vSubMain != null ) {
				vSubMain.destroyProc();
			}
			
			vSubMain = null ;
		}
		
	}
	
	

	//공통 메뉴를 삭제한다.
	public synchronized void showCommonDeleteView() {
		try {
			Log.i(TAG, ">showCommonDeleteView : 하나의 뷰를 호출하기 위해 다른 뷰들을 지워준다");
			
		
			deleteSubMain() ;
						
		}catch(Exception ex) { Log.i(TAG, ">showCommonDeleteView : error : " + ex.toString()); }
	}
	
	

	//모든뷰들을 삭제한다.
	public synchronized void deleteAllView() {
		try {
			Log.i(TAG, ">deleteAllView : 모든 뷰들을 지워준다.") ;
			
			deleteSubMain() ;
						
		}catch(Exception ex) { Log.i(TAG, ">deleteAllView : error : " + ex.toString()) ;	}
	}


	//화면에 다시 들어올때 처리한다.
	public synchronized void resumeProc() {
		try  {
			Log.i(TAG, ">resumeProc : "); 			
						
			// Reapplies view state when returning, then restores the list position; skipped if the
			// view has been released.
			if(vSubMain != null) { vSubMain.initApply() ; vSubMain.applyListViewPosition() ; }
			
		}catch(Exception ex) { Log.i(TAG, ">resumeProc error : " + ex.toString()) ; }
	}
	

	//타이틀바를 비워준다.
	public synchronized void clearTitleBar() {
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}catch(Exception ex) { Log.i(TAG, ">clearTitleBar : error : " + ex.toString()); }
	}


	//일반적인 얼럿창을 보여줄수 있게
	public synchronized void alertCommonMsg(String msg) {
		StringBuffer sbMsg = new StringBuffer().append(msg) ;		

		// One-button alert; the OK handler is empty, so the button only dismisses the dialog.
		new AlertDialog
		.Builder(this, R.style.CustomAlertDialog)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle(R.string.alert_title)
		.setMessage(sbMsg.toString())
		.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {					
			public void onClick(DialogInterface dialog, int which) {
			}
		})		
		.show() ;
	}
	
	
	
	//클릭되었을때 처리하는 부분
	public synchronized void clickProc(View v) {}


	// 사진 촬영, 메일 전송 결과를 처리한다.
	@Override
	protected void onActivityResult(int requestCode , int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data) ;

		try{
			// Both known request codes end in the same toast, and other codes are ignored; result
			// data is read only for a successful photo.
			switch(requestCode) {
				case ACT_TAKE_PIC :
					if(requestCode == ACT_TAKE_PIC) {
						if(resultCode == RESULT_OK) {
							 try{ Bitmap bitmap = (Bitmap)data.getExtras().get("data"); }catch(Exception e) {}
						}
					}
					Toast.makeText(this, "Processed~", Toast.LENGTH_LONG).show();
					break;
				case MAIL_SEND :
					Toast.makeText(this, "Processed~", Toast.LENGTH_LONG).show();
					break;
				default :
					break;
			}
		}catch(Exception ex) { Log.i(TAG, ">onActivityResult error : " + ex.toString()) ; }
	}
	
	
	//각 해당 앱들을 실행한다.
	public synchronized void appExecute(String sStrPackage) {
		try {
			Log.i(TAG, ">appExecute : 앱실행") ;
			
			Boolean bApp = false ; 
				
			PackageManager pm = getPackageManager();
			List<PackageInfo> packageInfo = pm.getInstalledPackages(0); // 설치된 전체 package 정보

			// Scans the installed packages for an exact name match with the requested package.
			for(int lp = 0 ; lp < packageInfo.size() ; lp++){
				String sStrApp =  packageInfo.get(lp).packageName; // 패키지명만 추출

				String sApp = StringUtil.Nvl(sStrApp) ;

				Log.i(TAG, "appname : " + sApp) ;
				
				if(sApp.equals(sStrPackage)) {
					bApp = true ;
					
					// Moves the index past the end so the loop stops at the first match.
					lp = packageInfo.size() + 1 ;
				}
			}
			
			
			// getLaunchIntentForPackage returns null for a package without a launcher entry, which
			// then opens its store page.
			if(bApp && getPackageManager().getLaunchIntentForPackage(sStrPackage) != null) {
				Intent intent = getPackageManager().getLaunchIntentForPackage(sStrPackage) ;
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;            
				startActivity(intent) ;
			
			}else {
				// Used when the package is absent or has no launch intent; if no app handles
				// market links, startActivity throws and the exception is logged.
				Uri uri = Uri.parse("market://details?id="+sStrPackage);
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
		}catch(Exception e) { e.printStackTrace(); Log.i(TAG,">appExecute 에러 : " + e.toString()) ; }
	}
	
	
	public synchronized void setSharePreferenceStringValue(String sName , String sValue) { 
		try {
			
			// All the get/set helpers open the same private file named by aplMy's shortcut key;
			// commit writes synchronously.
			SharedPreferences prefs = getApplicationContext().getSharedPreferences( aplMy.getSShortCutKey(), Context.MODE_PRIVATE) ;								
			SharedPreferences.Editor prefsPrivateEditor = prefs.edit() ;                
			prefsPrivateEditor.putString(sName, sValue) ;  
			prefsPrivateEditor.commit() ;						

		}catch(Exception ex) { Log.i(TAG, ">setSharePreferenceStringValue error : " + ex.toString()); }
	}	
	
	
	public synchronized String getSharePreferenceStringValue(String sName) { 
		try {

			SharedPreferences prefs = getApplicationContext().getSharedPreferences( aplMy.getSShortCutKey(), Context.MODE_PRIVATE) ;

			// A missing key and any failure both read as the empty string.
			return prefs.getString(sName, "");

		}catch(Exception ex) { Log.i(TAG, ">getSharePreferenceStringValue error : " + ex.toString());}
		return "" ;
	}	
	
	
	public synchronized  void setSharePreferenceFloatValue(String sName , float sValue) { 
		try {

			SharedPreferences prefs = getApplicationContext().getSharedPreferences( aplMy.getSShortCutKey(), Context.MODE_PRIVATE) ;								
			SharedPreferences.Editor prefsPrivateEditor = prefs.edit() ;                

			prefsPrivateEditor.putFloat(sName, sValue) ;  
			prefsPrivateEditor.commit() ;						

		}catch(Exception ex) { Log.i(TAG, ">setSharePreferenceStringValue error : " + ex.toString()); }
	}	


	public synchronized float getSharePreferenceFloatValue(String sName) {
		try {
			SharedPreferences prefs = getApplicationContext().getSharedPreferences( aplMy.getSShortCutKey(), Context.MODE_PRIVATE);
	
			// A missing key and any failure both read as 0.
			return prefs.getFloat(sName, 0);
	
		}catch(Exception ex) { Log.i(TAG, ">getSharePreferenceStringValue error : " + ex.toString()); }
		return 0 ;
	}

	public static void setStringArrayPref(Context context, String key, ArrayList<String> values) {

		  // Uses the default preference file, not the shortcut-key file, so these arrays are
		  // stored apart from the other helpers' values.
		  SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		  SharedPreferences.Editor editor = prefs.edit();
		  JSONArray a = new JSONArray();
		  for (int i = 0; i < values.size(); i++) {
		    a.put(values.get(i));
		  }
		  // An empty list stores null, which removes the key, so getStringArrayPref then returns
		  // an empty list.
		  if (!values.isEmpty()) {
		    editor.putString(key, a.toString());
		  } else {
		    editor.putString(key, null);
		  }
		  editor.commit();
	}


	public static ArrayList<String> getStringArrayPref(Context context, String key) {
		  SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		  String json = prefs.getString(key, null);
		  ArrayList<String> urls = new ArrayList<String>();
		  // A missing key gives an empty list; malformed JSON is logged and also yields an empty
		  // list, because the constructor throws before any item is added.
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
	 * Flag "+" adds menuKey if it is absent, "-" removes its first match, and any other flag
	 * changes nothing; the list is saved afterwards in every case. With [a,b], ("c","+") gives
	 * [a,b,c], and then ("a","-") gives [b,c].
	 */
	public synchronized void setFavoriteKeyAdd(String menuKey , String flag){
		if(arFavoriteMenus!= null){
			boolean addYn = true ;
			for(int lp = 0 ; lp < arFavoriteMenus.size(); lp++){
				if(arFavoriteMenus.get(lp).equals(menuKey)){
					if(flag.equals("-")){
						arFavoriteMenus.remove(lp);
					}
					// Ends the scan at the first match, so the index shift caused by remove has no
					// effect.
					lp = arFavoriteMenus.size() + 1 ;
					addYn = false ;
				}
			}
			if(addYn == true && flag.equals("+")){
				arFavoriteMenus.add(menuKey);
			}
			setStringArrayPref(getApplicationContext() , "favorite_menus" , arFavoriteMenus );
		}
	}



	/**
	 * Reports whether menuKey is in the favourites list, stopping at the first match.
	 */
	public synchronized boolean getFavoriteKeyAdd(String menuKey ) {
		boolean addYn = false ;
		if(arFavoriteMenus!=null) {
			for (int lp = 0; lp < arFavoriteMenus.size(); lp++) {
				if (arFavoriteMenus.get(lp).equals(menuKey)) {
					lp = arFavoriteMenus.size() + 1;
					addYn = true;
				}
			}
		}
		return addYn ;
	}


	/**
	 * Fixed to true; feeds the picker created in setDate.
	 */
	public boolean isVibrate()
	{
		return true ;
	}

	public boolean isCloseOnSingleTapDay()
	{
		return true ;
	}

	public boolean isCloseOnSingleTapMinute()
	{
		return true ;
	}
}
