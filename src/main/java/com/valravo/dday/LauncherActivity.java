package com.valravo.dday;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import com.global.MyApp;
import com.util.StringUtil;

/**
 * 앱 시작 런처 activity 
 *
 */
public class LauncherActivity extends Activity {
	
	/**로그 태그*/
	public String TAG = LauncherActivity.class.getSimpleName();
    public MyApp aplMy = null;

    /**
     * 처음생성
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// 상위 클래스 생성자 호출
    	super.onCreate(savedInstanceState);
    	// 로그 호출
    	Log.i(TAG, ">onCreate : 생성을 한다.");
    	
    	try {
    		// 설정 접근에 필요한 어플리케이션 객체 
    		aplMy = (MyApp) getApplicationContext();
    		// 메모 글자 크기 기본으로 지정 
        	if(StringUtil.Nvl(getSharePreferenceStringValue("ftsize_memo")).equals("")){
        		setSharePreferenceStringValue("ftsize_memo", "16");
        	}
    	} catch (Exception e) {
			setSharePreferenceStringValue("ftsize_memo", "16");
		}
    	
    	// 알림 및 알람 배치 설정 
    	BatchNotiAndAlarm mcnotiAndAlarm = new BatchNotiAndAlarm();
    	mcnotiAndAlarm.setThisContext(this);
		// The notification and alarm schedule is set up on every launch, before the next screen
		// opens.
		mcnotiAndAlarm.notiSettingProc(true);
		// 잡 서비스 주기 등록 (알람 복구, 상단바 갱신). 같은 id 로 다시 등록하면 교체되고, 재부팅 뒤에도 남는다.
		JobScheduler jsLcScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
		jsLcScheduler.schedule(new JobInfo.Builder(1000, new ComponentName(this, MyJobService.class))
				.setPeriodic(JobInfo.getMinPeriodMillis()).setPersisted(true).build());

    	try {
    		// 어플리케이션 활성화 
            aplMy = (MyApp) getApplicationContext();
            
            // 백그라운드 알림 설정 
            setSharePreferenceStringValue("backNotiSetting", "Y");
            // 홈 검색 순서 넣기 
            setSharePreferenceStringValue("homeSearchOrder", "DATE");
            // 알림창에서 처음 여부 넣기
            setSharePreferenceStringValue("notiFirst", "Y");
            setSharePreferenceStringValue("species", "01");
            // 즐겨찾은것 설정 
            setSharePreferenceStringValue("favorites", "");
    		
            // 알림에서 넘어온 timestamp
            String sLcNotiMainTimestamp = getIntent().getStringExtra("noti_timestamp");
            // A missing extra is treated as empty, which means a normal launch.
            if (sLcNotiMainTimestamp == null) {
            	sLcNotiMainTimestamp = "";
            }
            // Both paths start MainActivity and finish this launcher. The notification path also
            // vibrates for 500 ms and passes the timestamp under a new key.
            if (sLcNotiMainTimestamp.equals("")) {
            	// 정상 화면 진입
	            Intent intent = new Intent(this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	startActivity(intent);
		    	this.finish();	
            } else {
            	//Vibrator 선언
            	Vibrator vibrator = (Vibrator)getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
            	vibrator.vibrate(500);
            	
            	setSharePreferenceStringValue("notiFirst", "Y");
            	// 알림창 진입
	            Intent intent = new Intent(this, MainActivity.class);
	            intent.putExtra("noti_main_timestamp", sLcNotiMainTimestamp);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    	startActivity(intent);
		    	this.finish();	
            }
    		

        } catch (Exception ex) {
        	// Any failure finishes the launcher without opening MainActivity.
        	this.finish();
        }
    }
    
    /**
     * 화면이 뜸
     */
	@Override
	public void onResume() {
		super.onResume();
		Log.i(TAG, ">onResume : 되돌아왔다.");
	}
	
	/**
	 * 화면을 벗어남
	 */
	@Override
	public void onStop() {
		super.onStop();
	}
	
	/**
	 * 메모리에서 해제
	 */
	@Override
	public void onDestroy() {
		// 로그 호출
		Log.i(TAG, ">onDestroy : 메모리에서 해제한다.");
		super.onDestroy();
	}
	
	/**
	 * 싱크 메소드  
	 * @param key
	 * @param value
	 */
    public synchronized void setSharePreferenceStringValue(String key, String value) {
    	try {
			
    		// 쉐어 프리퍼런스 선언 및 할당 
			SharedPreferences share = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), MODE_PRIVATE);
			// 쉐어 프리퍼런스 에디터
			SharedPreferences.Editor editor = share.edit();
			// 쉐어 프리퍼런스 속성값  
			editor.putString(key, value);
			
			// 처리한다.
			editor.commit();

		} catch (Exception ex) {
			Log.i(TAG, ">setSharePreferenceStringValue error : " + ex.toString());
		}
	}
	
	/**
	 * 싱크 메소드  
	 * @param key
	 * @return 저장된 값, 없거나 에러시 ""
	 */
    public synchronized String getSharePreferenceStringValue(String key) {
    	// 설정 리턴값
    	String sReturn = "";
    	try {
    		// 쉐어 프리퍼런스 선언 및 할당 
			SharedPreferences share = getApplicationContext().getSharedPreferences(aplMy.getSShortCutKey(), MODE_PRIVATE);
			// 쉐어 프리퍼런스 속성값  
			sReturn = share.getString(key, "");

		} catch (Exception ex) {
			Log.i(TAG, ">getSharePreferenceStringValue error : " + ex.toString());
		}
    	return sReturn;
	}
}
