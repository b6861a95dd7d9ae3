package com.valravo.dday;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

/**
 * 복원시 나오는 팝업창
 * 
 */
class DialogRestore extends Dialog implements View.OnClickListener {

	/** 로그 태그 String */
	String TAG = DialogRestore.class.getSimpleName();
	/** 버튼 */
	Button btnAlertOk, btnAlertCancel;
	/** 활동 Activity */
	MainActivity actMain;
	// 화면 요소 연결  
	TextView tvCategoryEnterName, tvBackupPath, tvFileManagerProgram;
	LinearLayout llFileManagerProgram;
	
    /**
     *  액티비티와 연결 
     * @param context
     */
	public DialogRestore(MainActivity context) {
		// Sets the restore popup's style and layout and shows where the backup file is expected.
		// The restore itself runs in vSubMain.goRestore.
		super(context, R.style.CustomAlertDialog);
		
		// 변수 초기화 
		actMain = context;
		// 상단 타이틀 변경 및 내용 화면 변경
		setTitle(R.string.left_restore);
        setContentView(R.layout.alert_restore);
        
    	// 화면 요소 연결 
        tvCategoryEnterName = (TextView)findViewById(R.id.tvCategoryEnterName);
        tvBackupPath = (TextView)findViewById(R.id.tvBackupPath);
        tvFileManagerProgram = (TextView)findViewById(R.id.tvFileManagerProgram);
        llFileManagerProgram = (LinearLayout)findViewById(R.id.llFileManagerProgram);
        
        try {
			// sdcard에 디렉토리 생성 만들기
			File pathDir = new File(Environment.getExternalStorageDirectory(), "misodday");
			// 데이터 디렉토리 객체를 얻는다.
			File dirDir = Environment.getDataDirectory();
			
			// If the backup folder cannot be created, this is logged and the buttons still get
			// their listeners; the restore then reports its own failure.
			if (!pathDir.exists()) {
				if (!pathDir.mkdirs()) {
					// 디렉토리가 없다면 만들고 에러시 로그만 남긴다
					Log.w(TAG, "Couldn't make dir " + pathDir);
				}
			}
			
			// 현재 사용중인 디비 파일
			// 참고로 디비 파일명은 /data/data/패키지명/databases/디비파일명
			File currentDb = new File(dirDir, 
					"//data//" + actMain.vSubMain.aplMy.getSShortCutKey() + "//databases//" 
						+ "miso_dday_history.db");
			// 복원할 디비 파일
			File backupDb = new File(pathDir, "miso_dday_history.db");
			// goRestore reads this shared path, so it must be set before the OK button can be
			// pressed.
			actMain.vSubMain.sLcDbSavePath = backupDb.getAbsolutePath();
			
			
		} catch (Exception ex) {
			Log.i(TAG, ">onClick : 백업 error : " + ex.toString());
			return;
		}
        
    	// 복원 파일 PATH를 써 놓는다 
    	tvBackupPath.setText("(  file path : "+ actMain.vSubMain.sLcDbSavePath + "  )");
    	
    	// 버튼
    	btnAlertOk = (Button)findViewById(R.id.btnAlertOk);
    	btnAlertCancel = (Button)findViewById(R.id.btnAlertCancel);
    	// 나오는 글씨 세팅 
    	btnAlertOk.setText(R.string.button_ok);
    	btnAlertCancel.setText(R.string.button_cancel);
    	// 버튼과 배경색 지정
    	btnAlertOk.setBackgroundColor(Color.parseColor("#FF77FFFF"));
    	btnAlertCancel.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
    	
    	// 파일매니저 연결 이벤트 등록 
    	llFileManagerProgram.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent e) {
				try {
					// The text color gives press feedback. The action fires only on ACTION_UP, and
					// ACTION_CANCEL resets the color.
					if(e.getAction() == MotionEvent.ACTION_DOWN){
						tvFileManagerProgram.setTextColor(Color.parseColor("#99F3FF"));
					}
					if(e.getAction() == MotionEvent.ACTION_CANCEL ){
						tvFileManagerProgram.setTextColor(Color.parseColor("#FFFFFF"));
					}
					if(e.getAction() == MotionEvent.ACTION_UP){
						// 구글 플레이에서 파일매니저를 검색한다 
						String str = "https://play.google.com/store/search?q=File%20Manager&c=apps";
						Uri uri = Uri.parse(str);
						Intent it  = new Intent(Intent.ACTION_VIEW, uri);
						actMain.startActivity(it);
						// The popup is closed after the store search is launched.
						popupClose();
					}
					return true;
				} catch (Exception e2) {
					Log.i(TAG, ">onTouch error : " + e2.toString());
					return true;
				}
			}
		});
    	
    	// 취소 버튼 이벤트로 창 닫기 
    	btnAlertCancel.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent e) {
				try {
					if(e.getAction() == MotionEvent.ACTION_DOWN){
						v.setBackgroundColor(Color.parseColor("#FF99F3FF"));
				    }
				    if(e.getAction() == MotionEvent.ACTION_CANCEL ){
				    	v.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
				    }
				    if(e.getAction() == MotionEvent.ACTION_UP){
				    	v.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
				    	popupClose();
				    }
					return true;
				} catch (Exception e2) {
					Log.i(TAG, ">onTouch error : " + e2.toString());
					return true;
				}
			}
		});
    	
    	// 확인 선택  리스너
    	btnAlertOk.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent e) {
				try {
					if(e.getAction() == MotionEvent.ACTION_DOWN){
						v.setBackgroundColor(Color.parseColor("#FF99F3FF"));
				    }
				    if(e.getAction() == MotionEvent.ACTION_CANCEL ){
				    	v.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
				    }
				    if(e.getAction() == MotionEvent.ACTION_UP){
				    	v.setBackgroundColor(Color.parseColor("#FF77FFFF"));
				    	// 팝업창이 열려 있으면 복원 실행 
				    	if(actMain.vSubMain.dlgRestore != null){
				    		actMain.vSubMain.goRestore();
				    	}
						// 팝업창 닫기 
				    	popupClose();
				    }
					return true;
				} catch (Exception e2) {
					Log.i(TAG, ">onTouch error : " + e2.toString());
					return true;
				}
			}
		});
	}
	
	/** 팝업창 닫기 **/
    public synchronized void popupClose() {
        try {
        	if (this.actMain != null) {
	        	if (this.actMain.vSubMain  != null) {
	        		
	        		// Each step rechecks the field because dismiss or cancel may clear it.
	        		// Clearing it last marks the restore popup as closed for the OK handler.
	        		if (this.actMain.vSubMain.dlgRestore != null) {
	        			// 팝업창 닫기 
	        			this.actMain.vSubMain.dlgRestore.dismiss();
	                }
	        		if (this.actMain.vSubMain.dlgRestore != null) {
	        			//팝업창 닫기
	        			this.actMain.vSubMain.dlgRestore.cancel();
	                }
	        		if (this.actMain.vSubMain.dlgRestore != null) {
	        			// null 지정
	        			this.actMain.vSubMain.dlgRestore = null;
	                }
	        		
	        	}
        	}
        } catch (Exception ex) {
            //safely ignored
        }
    }

	/**
	 * 버튼 이벤트 처리 
	 */
	@Override
	public void onClick(View v) {
	}
	
	/**
	 * 뒤로 키는 창 닫기, 모든 키 입력은 소비 처리  
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.popupClose();
			break;
		}
		// Every key is consumed, and only BACK closes the popup.
		return true;
	}	
}
