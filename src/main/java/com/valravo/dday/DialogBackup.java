package com.valravo.dday;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;

/**
 * 백업시 나오는 팝업창
 * 
 */
class DialogBackup extends Dialog implements View.OnClickListener {

	/** 로그 태그 String */
	String TAG = DialogBackup.class.getSimpleName();
	/** 버튼 */
	Button btnAlertOk, btnAlertSend, btnAlertCancel;
	/** 활동 Activity */
	MainActivity actMain;
	// 화면 요소 연결  
	TextView tvBackupPath;
	
    /**
     *  액티비티와 연결 
     * @param context
     */
	public DialogBackup(MainActivity context) {
		// Sets the backup popup's style and layout and shows where the backup file is written.
		// The backup itself runs in vSubMain.goBackup, the sending in vSubMain.goBackupSend.
		super(context, R.style.CustomAlertDialog);
		
		// 변수 초기화 
		actMain = context;
		// 상단 타이틀 변경 및 내용 화면 변경
		setTitle(R.string.left_backup);
        setContentView(R.layout.alert_backup);
        
    	// 화면 요소 연결 
        tvBackupPath = (TextView)findViewById(R.id.tvBackupPath);
        
        try {
			// sdcard에 디렉토리 생성 만들기
			File pathDir = new File(Environment.getExternalStorageDirectory(), "misodday");
			
			// A folder that cannot be made is only logged: dbBackup tries again and reports the
			// failure itself, so the buttons are still wired below.
			if (!pathDir.exists() && !pathDir.mkdirs()) {
				Log.w(TAG, "Couldn't make dir " + pathDir);
			}
			
			// 백업할 디비 파일
			File backupDb = new File(pathDir, "miso_dday_history.db");
			// This is stored in vSubMain before the label below reads it. If an exception skips
			// this line, the label shows whatever sLcDbSavePath held before.
			actMain.vSubMain.sLcDbSavePath = backupDb.getAbsolutePath();
			
		} catch (Exception ex) {
			Log.i(TAG, ">DialogBackup : 백업 경로 error : " + ex.toString());
		}
        
    	// 백업 파일 PATH를 써 놓는다 
    	tvBackupPath.setText("(  file path : "+ actMain.vSubMain.sLcDbSavePath + "  )");
    	
    	// 버튼
    	btnAlertOk = (Button)findViewById(R.id.btnAlertOk);
    	btnAlertSend = (Button)findViewById(R.id.btnAlertSend);
    	btnAlertCancel = (Button)findViewById(R.id.btnAlertCancel);
    	// 나오는 글씨 세팅 
    	btnAlertOk.setText(R.string.button_ok);
    	btnAlertSend.setText(R.string.button_send);
    	btnAlertCancel.setText(R.string.button_cancel);
    	// 버튼과 배경색 지정
    	btnAlertOk.setBackgroundColor(Color.parseColor("#FF77FFFF"));
    	btnAlertSend.setBackgroundColor(Color.parseColor("#FFFFD966"));
    	btnAlertCancel.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
    	
    	// Each listener gets the same colour as its button's background, so release or cancel
    	// restores exactly that colour.
    	btnAlertOk.setOnTouchListener(new ButtonTouch("#FF77FFFF"));
    	btnAlertSend.setOnTouchListener(new ButtonTouch("#FFFFD966"));
    	btnAlertCancel.setOnTouchListener(new ButtonTouch("#FFEAEAEA"));
	}
	
	/**
	 * 버튼 터치 : 누르면 색을 바꾸고, 떼면 원래 색으로 돌린 뒤 버튼별 처리를 한다.
	 */
	private class ButtonTouch implements View.OnTouchListener {
		/** 버튼 원래 배경색 */
		String sColor;
		
		ButtonTouch(String sColor) {
			this.sColor = sColor;
		}
		
		/**
		 * Always returns true, so the touch is consumed and no click listener runs. The button
		 * actions happen on ACTION_UP here instead.
		 */
		public boolean onTouch(View v, MotionEvent e) {
			try {
				if(e.getAction() == MotionEvent.ACTION_DOWN){
					v.setBackgroundColor(Color.parseColor("#FF99F3FF"));
			    }
			    if(e.getAction() == MotionEvent.ACTION_CANCEL ){
			    	v.setBackgroundColor(Color.parseColor(sColor));
			    }
			    // Only the action is checked, so lifting the finger after sliding off a button
			    // still counts as a press.
			    if(e.getAction() == MotionEvent.ACTION_UP){
			    	v.setBackgroundColor(Color.parseColor(sColor));
			    	
			    	// The cancel button runs no action; like the other two buttons, it just closes
			    	// the popup.
			    	if (v == btnAlertOk) {
			    		// 팝업창이 열려 있으면 백업 실행 
			    		if(actMain.vSubMain.dlgBackup != null){
			    			actMain.vSubMain.goBackup();
			    		}
			    	} else if (v == btnAlertSend) {
			    		// 백업 파일 보내기 
			    		actMain.vSubMain.goBackupSend();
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
	}
	
	/** 팝업창 닫기 **/
    public synchronized void popupClose() {
        try {
        	if (this.actMain != null) {
	        	if (this.actMain.vSubMain  != null) {
	        		
	        		if (this.actMain.vSubMain.dlgBackup != null) {
	        			// 팝업창 닫기 
	        			this.actMain.vSubMain.dlgBackup.dismiss();
	                }
	        		if (this.actMain.vSubMain.dlgBackup != null) {
	        			//팝업창 닫기
	        			this.actMain.vSubMain.dlgBackup.cancel();
	                }
	        		if (this.actMain.vSubMain.dlgBackup != null) {
	        			// null 지정
	        			this.actMain.vSubMain.dlgBackup = null;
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
		// Only back does anything; the return below consumes every key, including volume keys,
		// while the popup is showing.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.popupClose();
			break;
		}
		return true;
	}	
}
