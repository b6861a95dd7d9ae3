/*
 * Runs the screen for entering a D-day: it builds one SubDdayEnterView inside the root
 * FrameLayout, lets the user pick a date that is written into that view as a yyyy-MM-dd string,
 * and tears the view down on destroy. Two delayed loops, meant for background threads, open the
 * calendar popup or focus the title field with the keyboard on their second pass, and they hand
 * that work to the UI thread. The lifecycle callbacks stop both loops by clearing their flags.
 * Helpers show alert dialogs, open a URL, launch or look up an app in the store, and read and
 * write string or float values in a private SharedPreferences file named by the application
 * object.
 */
package com.valravo.dday;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.global.MyApp;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.util.StringUtil;

import java.util.Calendar;
import java.util.List;

/**
 * Each lifecycle and click callback delegates to a matching synchronized ...Proc method and logs
 * exceptions instead of passing them on.
 */
public class ActDdayEnter extends FragmentActivity  implements
View.OnClickListener, DatePickerDialog.OnDateSetListener,TimePickerDialog.OnTimeSetListener
{
    /**
     * Log tag; destroyProc sets it to null, so later log calls pass a null tag.
     */
    public String TAG = ActDdayEnter.class.getSimpleName();
    /**
     * Application object cast in createProc; it sets the screen size and supplies the
     * SharedPreferences file name through getSShortCutKey.
     */
    public MyApp aplMy = null;
    /**
     * Root FrameLayout (flMain) that hosts the sub-view; deleteSubDdayEnterStart needs it to
     * remove that view.
     */
    FrameLayout mstLayout = null;
    /** ------------------------------------------ **/
    /** 화면내의 주요변수값 선언한다.        	     **/
    /** ------------------------------------------ **/
    public SubDdayEnterView vSubDdayEnterStart = null;

    /**
     * Fragment tag used in onCreate to find a date picker the fragment manager restored after
     * recreation.
     */
    public static final String DATEPICKER_TAG = "datepickerCreate";
    /**
     * Captured once, when the activity object is built; the time picker takes its start hour and
     * minute from it, while the date picker uses a fresh Calendar in onCreate.
     */
    final Calendar calendar = Calendar.getInstance();
    public static final String TIMEPICKER_TAG = "timepickerCreate";
    public DatePickerDialog datePickerDialog = null;
    public TimePickerDialog timePickerDialog = null;

    //쓰레드 비상탈출구변수
    boolean loopPS=true;
    /**
     * Flag and pass counter for mSavePosition; stopProc and destroyProc clear the flag to end its
     * loop.
     */
    int iLoopPS=0;

    //두번째 반복에서 달력팝업을 띄운다.
    Runnable mSavePosition = new Runnable()
    {
        @Override
        public void run()
        {
            try
            {
                Log.i(TAG, ">mSavePosition 달력팝업 띄우기 START ");
                // Two-pass timer: pass 1 sets the counter to 1 and sleeps 900 ms, and pass 2 sets
                // it to 2 and asks for the popup. So the popup is requested about 900 ms after
                // start, and the thread ends about 1800 ms after start.
                while(loopPS)
                {
                    // InterruptedException is caught inside the loop, so an interrupt does not end
                    // it; only loopPS going false does.
                    try
                    {
                        iLoopPS++;
                        if(iLoopPS==2)
                        {
                            // Views must be touched on the UI thread, so this only posts the work;
                            // clearing the flag and counter afterwards makes the request happen
                            // once per run.
                            positionInfoRefresh();
                            loopPS= false;
                            iLoopPS=0;
                        }

                        // The sleep also runs after the trigger pass, so the loop sees the cleared
                        // flag only after one more 900 ms wait.
                        Thread.sleep(900);
                    }
                    catch (InterruptedException e){e.printStackTrace();}
                }
            }
            catch (Exception e){e.printStackTrace();Log.i(TAG, ">mSavePosition 달력팝업 띄우기 예외 발생 ");}
        }
    };

    /** ------------------------------------------ **/
    /**	화면시작시 자동으로 호출되는 함수      	 **/
    /** ------------------------------------------ **/
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            Log.i(TAG, ">onCreate : 생성을 한다.");
            //-----------------------------------
            // 프로그램에 필요한 생성처리를 처리한다.
            //-----------------------------------
            createProc();
            final Calendar calendar = Calendar.getInstance();
            // Date picker starts on today; month is Calendar's zero-based value, which onDateSet
            // converts back.
            datePickerDialog = DatePickerDialog.newInstance( ActDdayEnter.this, calendar.get( Calendar.YEAR ), calendar.get( Calendar.MONTH ), calendar.get( Calendar.DAY_OF_MONTH ), false );
            timePickerDialog = TimePickerDialog.newInstance( ActDdayEnter.this, this.calendar.get( Calendar.HOUR_OF_DAY ), this.calendar.get( Calendar.MINUTE ), false, false );
            // After recreation the fragment manager brings back a shown picker, but its listener
            // still points at the old activity instance, so each restored picker is pointed at
            // this one.
            if( savedInstanceState != null ){
                final DatePickerDialog dpd = (DatePickerDialog) getSupportFragmentManager().findFragmentByTag( DATEPICKER_TAG );
                if( dpd != null ){
                    dpd.setOnDateSetListener( ActDdayEnter.this );
                }

                final TimePickerDialog tpd = (TimePickerDialog) getSupportFragmentManager().findFragmentByTag( TIMEPICKER_TAG );
                if( tpd != null ){
                    tpd.setOnTimeSetListener( ActDdayEnter.this );
                }
            }
        }
        catch (Exception e)
        {
            // A failure anywhere above is only logged, so the activity can go on with pickers or
            // views left null.
            Log.i(TAG, ">onCreate : " + e.toString());
        }
    }

    /**
     * Called from the background loop; it posts positionInfoRefreshExecute to the UI thread and
     * returns at once.
     */
    public synchronized void positionInfoRefresh()
    {
        runOnUiThread(new Runnable() {
            public void run() {
                positionInfoRefreshExecute();
            }
        });

    }

    public synchronized void positionInfoRefreshExecute()
    {
        Log.i(TAG, ">positionInfoRefreshExecute 달력팝업 띄우기 결과 ");
        //달력을 띄운다.
        if(vSubDdayEnterStart != null) {
            vSubDdayEnterStart.openCalendarPopup();
         }
    }

    /**
     * Converts the zero-based month to a one-based month and pads month and day to two digits; for
     * example, month 2 and day 7 become "03" and "07".
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int month, int day) {
        String sY = year+"";
        String sM = (month+1)+"";
        if((month+1) < 10)sM = "0"+sM;
        String sD = (day)+"";
        if((day) < 10)sD = "0"+sD;
        if(vSubDdayEnterStart != null) {
            //갱신
            vSubDdayEnterStart.etDdayEnterHsDate.setText(sY+"-"+sM+"-"+sD);
            try
            {
                // Resets the title loop's flag and counter so that mSavePositionTitle, when run,
                // waits its two passes from zero; setting these fields does not start a thread.
                loopPSTitle=true;
                iLoopPSTitle=0;
            }
            catch (Exception e){}
        }

    }

    /**
     * State of the title loop, matching loopPS and iLoopPS; public so other classes can read or
     * change it.
     */
    public boolean loopPSTitle=true;
    public int iLoopPSTitle=0;

    /**
     * Same two-pass timer as mSavePosition with 800 ms sleeps: the focus request comes about 800
     * ms after start, and the thread ends about 1600 ms after start.
     */
    Runnable mSavePositionTitle = new Runnable()
    {
        @Override
        public void run()
        {
            try
            {
                Log.i(TAG, ">mSavePosition 제목입력 START ");
                while(loopPSTitle)
                {
                    try
                    {
                        iLoopPSTitle++;
                        if(iLoopPSTitle==2)
                        {
                            positionInfoRefreshTitle();
                            loopPSTitle= false;
                            iLoopPSTitle=0;
                        }

                        Thread.sleep(800);
                    }
                    catch (InterruptedException e){e.printStackTrace();}
                }
            }
            catch (Exception e){e.printStackTrace();Log.i(TAG, ">mSavePositionTitle 제목입력 예외 발생 ");}
        }
    };

    /**
     * Posts the focus and keyboard work to the UI thread, like positionInfoRefresh.
     */
    public synchronized void positionInfoRefreshTitle()
    {
        runOnUiThread(new Runnable() {
            public void run() {
                positionInfoRefreshExecuteTitle();
            }
        });

    }

    public synchronized void positionInfoRefreshExecuteTitle()
    {
        Log.i(TAG, ">positionInfoRefreshExecuteTitle 제목입력 결과 ");
        //제목입력

        //키보드 올리기
        if(vSubDdayEnterStart != null) {
            // Focus goes to the name field first, so the keyboard shown next types into it.
            vSubDdayEnterStart.etDdayEnterHsName.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // toggleSoftInputFromWindow toggles the keyboard, so if it is already visible this
            // call hides it.
            imm.toggleSoftInputFromWindow(vSubDdayEnterStart.etDdayEnterHsName.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
        }

    }
    @Override
    public void onTimeSet(RadialPickerLayout view, int hour, int minute) {
        // Only shows a toast; the minute is not padded, so 9:05 shows as "new time:9-5".
        Toast.makeText(ActDdayEnter.this, "new time:"+hour+"-"+minute, Toast.LENGTH_LONG).show();
    }

    /**
     * These three methods return fixed true values and read no state.
     */
    public boolean isCloseOnSingleTapDay() {
        return true;
    }

    public boolean isCloseOnSingleTapMinute() {
        return true;
    }

    public boolean isVibrate() {
        return true;
    }

    /** ------------------------------------------ **/
    /**	화면 resume될때 자동으로 호출되는 함수       **/
    /** ------------------------------------------ **/
    @Override
    public void onResume()
    {
        // super.onResume runs first; resumeProc only logs at present.
        super.onResume();
        try
        {
            //-----------------------------------
            // 프로그램에 필요한 resume 처리를 처리한다.
            //-----------------------------------
            resumeProc();
        }
        catch (Exception e)
        {
            Log.i(TAG, ">onResume : error : " + e.toString());
        }
    }

    /** ------------------------------------------ **/
    /**  화면 종료시 자동으로 호출되는 함수      	 **/
    /** ------------------------------------------ **/
    @Override
    public void onStop()
    {
        // The loops are stopped before super.onStop; a running loop ends after its current sleep,
        // up to 900 ms later.
        try
        {
            // 쓰레드중지
            Log.i(TAG, ">onStop : 와이파이와 파원를 재워준다.");
            stopProc();
        }
        catch (Exception e)
        {
            Log.i(TAG, ">onStop : error : " + e.toString());
        }
        super.onStop();
    }


    @Override
    public void onDestroy()
    {
        try
        {
            //-------------------------------------------
            // 모든 객체에 대해서 제거처리를 한다.(메모리엉키는것방지)
            //-------------------------------------------
            Log.i(TAG, ">onDestroy 메모리 정리를 한다.");
            // destroyProc runs before super.onDestroy, so the sub-view is removed while the
            // activity is still valid.
            destroyProc();
        }
        catch (Exception e)
        {
            Log.i(TAG, ">onDestroy error : " + e.toString());
        }
        super.onDestroy();
    }

    /** ------------------------------------------ **/
    /**	백버튼이 눌럿을때를 체크                  		 **/
    /** ------------------------------------------ **/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // keyDownProc consumes only the back key, by finishing the activity; every other key, or
        // an exception, falls through to the default handling.
        try
        {
            //-----------------------------------
            // 키 다운 처리를 한다. 주로 백버튼체크
            //-----------------------------------
            if(keyDownProc(keyCode, event))return true;

        }
        catch (Exception e)
        {
            Log.i(TAG, ">onKeyDown error : " + e.toString());
        }

        return super.onKeyDown(keyCode, event);
    }


    /** ------------------------------------------ **/
    /**	클릭을 처리한다.                        ----**/
    /** ------------------------------------------ **/
    @Override
    public void onClick(View v)
    {
        try
        {
            // clickProc has an empty body, so clicks routed here have no effect.
            clickProc(v);
        }
        catch (Exception e)
        {
            Log.i(TAG, ">onClick error : " + e.toString());
        }
    }

    /** ------------------------------------------ **/
    /**	stop시 처리									**/
    /** ------------------------------------------ **/
    public synchronized void stopProc()
    {
        try
        {
            Log.i(TAG, ">stopProc : 와이파이와 파원를 재워준다.");
            // Only flags change here; the views and dialogs stay in place.
            loopPS=false;
            loopPSTitle=false;

        }
        catch (Exception e)
        {
            Log.i(TAG, ">stopProc : error : " + e.toString());
        }
    }

    /** ------------------------------------------ **/
    /**	최종 destroy 처리							**/
    /** 자리에 있는 모든 view를 제거한다.				**/
    /** ------------------------------------------ **/
    public synchronized void destroyProc()
    {
        try
        {
            Log.i(TAG, ">destroyProc : 제거처리한다.");
            // The order matters: loops are stopped, then views are removed while mstLayout is
            // still set, because deleteSubDdayEnterStart calls removeView on it, and only then are
            // the fields nulled.
            loopPS=false;
            loopPSTitle=false;
            deleteAllView();

            //해제처리시
            TAG = null;
            aplMy   = null;
            mstLayout = null;
            datePickerDialog = null;
            timePickerDialog = null;

        }
        catch(Exception e)
        {
            Log.i(TAG, ">destroyProc : " + e.toString());
        }
    }

    /** ------------------------------------------ **/
    /** 네트워크 Alert 메세지를 보여준다.				**/
    /** ------------------------------------------ **/
    public synchronized void alertCheckNetworkMsg()
    {
        try
        {
            Log.i(TAG, ">alertCheckNetworkMsg 안내창 : 네트워크를 점검하세요" );
            // The button listener is empty; pressing the button just closes the dialog.
            new AlertDialog.Builder(this,R.style.CustomAlertDialog)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle("알림")
                    .setMessage("네트워크 접속오류\nWIFI, 3G, LTE 네트워크를 점검한후 다시 하세요")
                    .setPositiveButton("확인", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int whichButton)
                        {
                        }
                    })
                    .show();
        }
        catch (Exception e)
        {
            Log.i(TAG, ">alertCheckNetworkMsg error : " + e.toString());
        }
    }


    /** ------------------------------------------ **/
    /** Alert 단순 메세지를 보여준다.					**/
    /** ------------------------------------------ **/
    public synchronized void alertCommonMsg(String sMsg)
    {
        // Unlike most methods here, this one has no try block, so a failure to build or show the
        // dialog reaches the caller.
        StringBuffer sb=new StringBuffer();
        sb.append(sMsg);
        new AlertDialog.Builder(this, R.style.CustomAlertDialog)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.alert_title)
                .setMessage(sb.toString())
                .setPositiveButton(R.string.button_ok,new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                    }
                }
                )
                .show();
    }

    /**
     * id is a string resource id, passed to setMessage(int); a missing resource throws to the
     * caller.
     */
    public synchronized void alertCommonMsgFromIntId(int id)
    {
        new AlertDialog.Builder(this, R.style.CustomAlertDialog)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.alert_title).setMessage(id)
                .setPositiveButton(R.string.button_ok,  new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton){}
                }).show();
    }


    /** ------------------------------------------ **/
    /**		생성자관련 처리							**/
    /** ------------------------------------------ **/
    public synchronized void createProc()
    {
        try
        {
            Log.i(TAG, ">createProc : 생성처리를 한다.");
            //글로벌 변수값을 가져온다.
            aplMy = (MyApp)getApplicationContext();
            // requestWindowFeature must come before setContentView, or Android throws, so
            // clearTitleBar has to stay ahead of the layout call.
            clearTitleBar();
            aplMy.setScreenSize();
            setContentView(R.layout.main);

            // mstLayout must be set before showMeetRequest, which adds the sub-view to it.
            mstLayout = (FrameLayout)findViewById(R.id.flMain);

            //시작화면을 보여준다.
            showMeetRequest();
        }
        catch (Exception e)
        {
            Log.i(TAG, ">createProc : error : " + e.toString());
        }
    }



    /** ------------------------------------------ **/
    /**		keydown 프로세스                   		 **/
    /** ------------------------------------------ **/
    public synchronized boolean keyDownProc(int keyCode, KeyEvent event)
    {
        //-----------------------------------
        // 백버튼처리를 한다.
        //-----------------------------------
        if ((keyCode == KeyEvent.KEYCODE_BACK) )
        {
            try
            {
                // Returning true after finish marks the back key as consumed, so onKeyDown skips
                // super.
                Log.i(TAG, ">keyDownProc 뒤로버튼이 클릭되었다.");
                finish();
                return true;
            }
            catch (Exception e)
            {
                Log.i(TAG, ">onKeyDown error : " + e.toString());
            }
        }
        return false;
    }



    /** ------------------------------------------ **/
    /**	디데이 입력화면을 보여준다.       		 **/
    /** ------------------------------------------ **/
    public synchronized void showMeetRequest()
    {
        //한개를 보여주기위해서 다른 자리를 지워준다.
        showCommonDeleteView();
        // showCommonDeleteView has just destroyed any existing sub-view, so this always inflates a
        // new one; it starts INVISIBLE and is made visible here.
        createSubDdayEnterStart();
        vSubDdayEnterStart.setVisibility(View.VISIBLE);
    }

    /**
     * An existing sub-view is only hidden and kept; a new one is built only when none exists.
     */
    public synchronized void createSubDdayEnterStart() {
        if (vSubDdayEnterStart != null) {
            vSubDdayEnterStart.setVisibility(View.INVISIBLE);
        } else {

            FrameLayout.LayoutParams paramsTemp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            // Inflating with a null parent drops the layout's root parameters, so MATCH_PARENT
            // params are supplied in addView; the layout root must be a SubDdayEnterView or the
            // cast fails.
            vSubDdayEnterStart = (SubDdayEnterView) this.getLayoutInflater().inflate(R.layout.sub_dday_enter_view, null);
            mstLayout.addView(vSubDdayEnterStart, paramsTemp);
            vSubDdayEnterStart.setVisibility(View.INVISIBLE);
            //화면상의 객체에 값을 넣어준다.(화면초기화시켜줌)
            vSubDdayEnterStart.initObjectId(aplMy, this);
        }
    }

    /**
     * The view is detached, its own destroyProc runs, and the field is nulled so the next create
     * inflates a new view.
     */
    public synchronized void deleteSubDdayEnterStart()
    {
        if(vSubDdayEnterStart != null)
        {
            mstLayout.removeView(vSubDdayEnterStart);
            if(vSubDdayEnterStart != null)vSubDdayEnterStart.destroyProc();
            vSubDdayEnterStart = null;
        }
    }
    /** ------------------------------------------ **/
    /**	공통뷰삭제.하나의 뷰만 보여주기위한 처리  **/
    /** ------------------------------------------ **/
    public synchronized void showCommonDeleteView()
    {
        try
        {
            Log.i(TAG, ">showCommonDeleteView : 하나의 뷰를 호출하기 위해 다른 뷰들을 지워준다");
            // This sub-view is the only one managed here, so clearing it leaves the host layout
            // empty.
            deleteSubDdayEnterStart();
        }
        catch (Exception e)
        {
            Log.i(TAG, ">showCommonDeleteView : error : " + e.toString());
        }
    }


    /** ------------------------------------------ **/
    /**		생성한뷰삭제 처리   				 **/
    /** ------------------------------------------ **/
    public synchronized void deleteAllView()
    {
        try
        {
            Log.i(TAG, ">deleteAllView : 모든 뷰들을 지워준다.");
            // Same removal as showCommonDeleteView, used on destroy.
            deleteSubDdayEnterStart();
        }
        catch (Exception e)
        {
            Log.i(TAG, ">deleteAllView : error : " + e.toString());
        }
    }

    /** ------------------------------------------ **/
    /** onResume에 대한 실행코드				    **/
    /** ------------------------------------------ **/
    public synchronized void resumeProc()
    {
        try
        {
            // Only logs.
            Log.i(TAG, ">resumeProc : ");
        }
        catch (Exception e)
        {
            Log.i(TAG, ">resumeProc error : " + e.toString());
        }
    }



    /** ------------------------------------------ **/
    /**	타이틀바를 없앤다.                        **/
    /** ------------------------------------------ **/
    public synchronized void clearTitleBar()
    {
        try
        {
            // Hides the window title; it must run before any content view is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        catch (Exception e)
        {
            Log.i(TAG, ">clearTitleBar : error : " + e.toString());
        }
    }

    /** ------------------------------------------ **/
    /**	외부사이트호출처리				    		**/
    /** ------------------------------------------ **/
    public synchronized void goOutSiteCall(String sUrl)
    {
        // No try block: if no app can handle the URI, startActivity throws
        // ActivityNotFoundException to the caller.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sUrl));
        startActivity(intent);
    }




    /** ------------------------------------------ **/
    /**	클릭처리										**/
    /** ------------------------------------------ **/
    public synchronized void clickProc(View v)
    {

    }
    // ---------------------------------------------------------------------------//
    // 공통 함수 영역
    // ---------------------------------------------------------------------------//

    public synchronized void appExecute(String appname)
    {
        boolean bApp = false;
        try
        {
            Log.i(TAG,">appExecute : 앱실행");
            // 등록된 APP인지  점검한다.
            List<PackageInfo> packList = getPackageManager().getInstalledPackages(0);
            String sApp = "";
            // Linear scan of installed packages; the match is an exact, case-sensitive equals on
            // the package name.
            for(int i=0; i < packList.size(); i++)
            {
                sApp = StringUtil.Nvl(packList.get(i).packageName);
                Log.i(TAG,"appname : " + sApp);
                if(sApp.equals(appname))
                {
                    // Pushing i past the end stops the loop after the first match, like a break.
                    i = packList.size() + 1;
                    bApp = true;
                }
            }
            // An installed package is launched in a new task. Any other name opens its store
            // details page through a market: URI.
            // 실행 화면이 없는 APP 도 앱설치(상세)화면으로 보낸다.
            if(bApp && getPackageManager().getLaunchIntentForPackage(appname) != null)
            {
                // 설치된 APP process 이면 실행처리를 한다.
                Intent intent = getPackageManager().getLaunchIntentForPackage(appname);
                // setFlags replaces any flags already on the launch intent with
                // FLAG_ACTIVITY_NEW_TASK alone.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            else{

                // 등록되지 않은 APP 이면 앱설치화면으로 이동처리한다.
                Uri uri = Uri.parse("market://details?id=" + appname);
                // If no app handles the market: scheme, startActivity throws; the exception is
                // caught below and only logged.
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(it);
            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
            Log.i(TAG,">appExecute 에러 : " + e.toString());
        }
    }

    /** ------------------------------------------ **/
    /**	다른 Activity 수행결과를 받는 메소드 		**/
    /** ------------------------------------------ **/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results are only logged; request and result codes are not examined.
        super.onActivityResult(requestCode, resultCode, data);
        try
        {
            Log.i(TAG, ">onActivityResult 이거를 탄다.");

        }
        catch(Exception e)
        {
            Log.i(TAG, ">onActivityResult error : " + e.toString());
        }
    }

    /** ------------------------------------------ **/
    /**	internal 값 세팅								**/
    /** ------------------------------------------ **/
    public synchronized void setSharePreferenceStringValue(String key, String value)
    {
        try
        {
            // The file is private to the app and named by aplMy.getSShortCutKey(); if aplMy is
            // null, as after destroyProc, the call throws and the value is not saved.
            SharedPreferences sharePre = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(),MODE_PRIVATE);
            SharedPreferences.Editor edit = sharePre.edit();
            edit.putString(key,value);
            // commit writes to disk on the calling thread, here usually the UI thread; its boolean
            // result is not checked.
            edit.commit();
        }
        catch(Exception e)
        {
            Log.i(TAG,">setSharePreferenceStringValue error : " + e.toString());
        }
    }


    /** ------------------------------------------ **/
    /**	internal 값 조회								**/
    /** ------------------------------------------ **/
    public synchronized String getSharePreferenceStringValue(String key)
    {
        try
        {
            SharedPreferences sharePre = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(),MODE_PRIVATE);
            // A missing key, a stored empty string and any exception all return "", so callers
            // cannot tell them apart.
            return sharePre.getString(key, "");
        }
        catch(Exception e)
        {
            Log.i(TAG,">getSharePreferenceStringValue error : " + e.toString());
            return "";
        }
    }

    /** ------------------------------------------ **/
    /**	internal 값 세팅								**/
    /** ------------------------------------------ **/
    public synchronized void setSharePreferenceFloatValue(String key, float value)
    {
        try
        {
            SharedPreferences sharePre = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(),MODE_PRIVATE);
            SharedPreferences.Editor edit = sharePre.edit();
            // Stores the value as a float; reading the same key as a string later throws and
            // yields the getter's default.
            edit.putFloat(key,value);
            edit.commit();
        }
        catch(Exception e)
        {
            Log.i(TAG,">setSharePreferenceStringValue error : " + e.toString());
        }
    }
    /** ------------------------------------------ **/
    /**	internal 값 조회								**/
    /** ------------------------------------------ **/
    public synchronized float getSharePreferenceFloatValue(String key)
    {
        try
        {
            SharedPreferences sharePre = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(),MODE_PRIVATE);
            // Returns 0 for a missing key or an exception; a key stored as a string causes a
            // ClassCastException, which is caught, so the call also returns 0.
            return sharePre.getFloat(key, 0);
        }
        catch(Exception e)
        {
            Log.i(TAG,">getSharePreferenceStringValue error : " + e.toString());
            return 0;
        }
    }
}
