package com.valravo.dday;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valravo.dday.history.HistoryManager;

/**
 * Popup that writes one of twelve fixed colors to a history item. The database write runs on a
 * worker thread and the result is applied back on the UI thread.
 */
class DialogMemoColorSetting extends Dialog implements View.OnClickListener {
	
	String TAG = DialogMemoColorSetting.class.getSimpleName();
	/** 팝업 활동 Activity */
    Activity actMain;
    /** 팝업 호출 클래스 ActDdayDetail, MainActivity, ActProject */
    String sLcClass = "";
    /** 현재 선택한 항목의 no  */
    int iSelectedNumber = 1;
	/** 분기 수행 프로시져  0 : 프로젝트, 1 : 메인, 2 : 일정 상세*/
	int iLcProcNumber = 0;
	/** 컬러  */
	TextView tvTitle;
	/** 선택 색깔  */
	String sSelectedColor = "";
	/** 컬러 버튼 */
	ImageView ibColor01, ibColor02, ibColor03, ibColor04;
	ImageView ibColor05, ibColor06, ibColor07, ibColor08;
	ImageView ibColor09, ibColor10, ibColor11, ibColor12;
	/** 입력 키 */
	String sLcEnterTime = "";
	
	/**
	 * 클래스 변수 선언 
	 * @param context		호출 activity 
	 * @param sInputCurrentHistoryPath	색을 바꿀 항목의 입력 키  
	 * @param sInputPassword		사용하지 않음  
	 * @param sInputLcClass			호출 화면 ActDdayDetail, MainActivity, ActProject
	 */
	public DialogMemoColorSetting(Activity context, String sInputCurrentHistoryPath,
		    String sInputPassword, String sInputLcClass) {
		// The style, the content view and the view lookups must all be set before the listeners
		// below; findViewById returns views only after setContentView.
		super(context, R.style.CustomAlertDialog);
		
		// 변수 초기화
		this.actMain = context;
		this.sLcClass = sInputLcClass;
		// The item key comes from the second constructor argument. The password argument is never
		// read.
		this.sLcEnterTime = sInputCurrentHistoryPath;
		// 외부 터치시 팝업창 닫힘 설정 
        setCanceledOnTouchOutside(true);
        // Everything below depends on this layout defining tvTitle and ibColor01 through
        // ibColor12. A missing id would give a null view and a NullPointerException when its
        // listener is set.
        setContentView(R.layout.alert_memo_color_setting);
        
    	// 화면 요소 연결 
        tvTitle = (TextView)findViewById(R.id.tvTitle);
        ibColor01 = (ImageView)findViewById(R.id.ibColor01);
        ibColor02 = (ImageView)findViewById(R.id.ibColor02);
        ibColor03 = (ImageView)findViewById(R.id.ibColor03);
        ibColor04 = (ImageView)findViewById(R.id.ibColor04);
        ibColor05 = (ImageView)findViewById(R.id.ibColor05);
        ibColor06 = (ImageView)findViewById(R.id.ibColor06);
        ibColor07 = (ImageView)findViewById(R.id.ibColor07);
        ibColor08 = (ImageView)findViewById(R.id.ibColor08);
        ibColor09 = (ImageView)findViewById(R.id.ibColor09);
        ibColor10 = (ImageView)findViewById(R.id.ibColor10);
        ibColor11 = (ImageView)findViewById(R.id.ibColor11);
        ibColor12 = (ImageView)findViewById(R.id.ibColor12);
    	
    	// 이벤트 등록
        ibColor01.setOnClickListener(this);
    	ibColor02.setOnClickListener(this);
    	ibColor03.setOnClickListener(this);
    	ibColor04.setOnClickListener(this);
    	ibColor05.setOnClickListener(this);
    	ibColor06.setOnClickListener(this);
    	ibColor07.setOnClickListener(this);
    	ibColor08.setOnClickListener(this);
    	ibColor09.setOnClickListener(this);
    	ibColor10.setOnClickListener(this);
    	ibColor11.setOnClickListener(this);
    	ibColor12.setOnClickListener(this);
	}

	/**
	 * 현재 시간 얻기 
	 * @return 현재 시간(밀리초) 문자열, 최대 13자리
	 */
	public synchronized String getEnterTime() {
		Log.i(TAG, ">getEnterTime : 디비입력 시간을 가지고  간다 ");
		// currentTimeMillis has 13 digits until the year 2286, so the cut below does nothing
		// today. It only caps the string length if the value ever grows.
		String sReturn = System.currentTimeMillis() + "";
		if (sReturn.length() > 13) {
			sReturn = sReturn.substring(0, 13);
		}
		return sReturn;
	}
	
	/** 팝업창 닫기 **/
    public synchronized void popupClose() {
        try {
        	// Only the MainActivity caller holds this dialog in vSubMain. For ActDdayDetail or
        	// ActProject the popup itself is dismissed.
        	if (this.actMain != null) {
        		// 메인 화면에서 호출된 경우만 처리 
        		if (this.sLcClass.equals("MainActivity")) {
	        		// The same field is checked before each step because dismiss or cancel can
	        		// clear the reference. The last step drops the reference so MainActivity can
	        		// tell that no color popup is open.
	        		if (((MainActivity) actMain).vSubMain.dlgMemoColorSetting != null) {
	        			((MainActivity) actMain).vSubMain.dlgMemoColorSetting.dismiss();
	                }
	        		if (((MainActivity) actMain).vSubMain.dlgMemoColorSetting != null) {
	                    ((MainActivity) actMain).vSubMain.dlgMemoColorSetting.cancel();
	                }
	        		if (((MainActivity) actMain).vSubMain.dlgMemoColorSetting != null) {
	        			((MainActivity) actMain).vSubMain.dlgMemoColorSetting = null;
	                }
        		} else {
        			dismiss();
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
		// Every branch sets the index and color first and then starts a worker thread. The
		// runnable reads the color under the popup's lock, so after quick taps the last color
		// tapped is the one saved.
		if (v.getId() == ibColor01.getId()) {
			try {
				iSelectedNumber = 1;
				sSelectedColor = "#FF8A80";
				// 쓰레드 시작 
				Thread mThreadStartProc = new Thread(mThreadStartOne);
				mThreadStartProc.start();
			} catch (Exception ex) {
				Log.i(TAG, ">onTouch : 저장시 에러 : " + ex.toString());
			}
		} else if (v.getId() == ibColor02.getId()) {
			try {
				iSelectedNumber = 2;
				sSelectedColor = "#FFD180";
				// 쓰레드 시작 
				Thread mThreadStartProc = new Thread(mThreadStartOne);
				mThreadStartProc.start();
			} catch (Exception ex) {
				Log.i(TAG, ">onTouch : 저장시 에러 : " + ex.toString());
			}
		} else if (v.getId() == ibColor03.getId()) {
			try {
				iSelectedNumber = 3;
				sSelectedColor = "#FFFF8D";
				// 쓰레드 시작 
				Thread mThreadStartProc = new Thread(mThreadStartOne);
				mThreadStartProc.start();
			} catch (Exception ex) {
				Log.i(TAG, ">onTouch : 저장시 에러 : " + ex.toString());
			}
		} else if (v.getId() == ibColor04.getId()) {
			try {
				iSelectedNumber = 4;
				sSelectedColor = "#CCFF90";
				// 쓰레드 시작 
				Thread mThreadStartProc = new Thread(mThreadStartOne);
				mThreadStartProc.start();
			} catch (Exception ex) {
				Log.i(TAG, ">onTouch : 저장시 에러 : " + ex.toString());
			}
		} else if (v.getId() == ibColor05.getId()) {
			try {
				iSelectedNumber = 5;
				sSelectedColor = "#A7FFEB";
				// 쓰레드 시작 
				Thread mThreadStartProc = new Thread(mThreadStartOne);
				mThreadStartProc.start();
			} catch (Exception ex) {
				Log.i(TAG, ">onTouch : 저장시 에러 : " + ex.toString());
			}
		} else if (v.getId() == ibColor06.getId()) {
			try {
				iSelectedNumber = 6;
				sSelectedColor = "#80D8FF";
				// 쓰레드 시작 
				Thread mThreadStartProc = new Thread(mThreadStartOne);
				mThreadStartProc.start();
			} catch (Exception ex) {
				Log.i(TAG, ">onTouch : 저장시 에러 : " + ex.toString());
			}
		} else if (v.getId() == ibColor07.getId()) {
			try {
				iSelectedNumber = 7;
				sSelectedColor = "#CFD8DC";
				// 쓰레드 시작 
				Thread mThreadStartProc = new Thread(mThreadStartOne);
				mThreadStartProc.start();
			} catch (Exception ex) {
				Log.i(TAG, ">onTouch : 저장시 에러 : " + ex.toString());
			}
		} else if (v.getId() == ibColor08.getId()) {
			try {
				iSelectedNumber = 8;
				sSelectedColor = "#EFA7FF";
				// 쓰레드 시작 
				Thread mThreadStartProc = new Thread(mThreadStartOne);
				mThreadStartProc.start();
			} catch (Exception ex) {
				Log.i(TAG, ">onTouch : 저장시 에러 : " + ex.toString());
			}
		} else if (v.getId() == ibColor09.getId()) {
			try {
				iSelectedNumber = 9;
				sSelectedColor = "#BAFAE6";
				// 쓰레드 시작 
				Thread mThreadStartProc = new Thread(mThreadStartOne);
				mThreadStartProc.start();
			} catch (Exception ex) {
				Log.i(TAG, ">onTouch : 저장시 에러 : " + ex.toString());
			}
		} else if (v.getId() == ibColor10.getId()) {
			try {
				iSelectedNumber = 10;
				sSelectedColor = "#D5FABA";
				// 쓰레드 시작 
				Thread mThreadStartProc = new Thread(mThreadStartOne);
				mThreadStartProc.start();
			} catch (Exception ex) {
				Log.i(TAG, ">onTouch : 저장시 에러 : " + ex.toString());
			}
		} else if (v.getId() == ibColor11.getId()) {
			try {
				iSelectedNumber = 11;
				sSelectedColor = "#F6FABA";
				// 쓰레드 시작 
				Thread mThreadStartProc = new Thread(mThreadStartOne);
				mThreadStartProc.start();
			} catch (Exception ex) {
				Log.i(TAG, ">onTouch : 저장시 에러 : " + ex.toString());
			}
		} else if (v.getId() == ibColor12.getId()) {
			try {
				iSelectedNumber = 12;
				sSelectedColor = "#FFFFFF";
				// 쓰레드 시작 
				Thread mThreadStartProc = new Thread(mThreadStartOne);
				mThreadStartProc.start();
			} catch (Exception ex) {
				Log.i(TAG, ">onTouch : 저장시 에러 : " + ex.toString());
			}
		}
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
		// Returning true for every key consumes it, so only BACK has an effect and no other key
		// reaches the default handling.
		return true;
	}	
	
	/**
	 * 쓰레드 시작하는 명령어 
	 */
	Runnable mThreadStartOne = new Runnable() {
        public void run() {
            try {
                // 쓰레드 시작 
                Log.i(TAG, ">mThreadStartOne Thread START ");
                
                // 분기 번호 세팅 
                if (sLcClass.equals("ActDdayDetail")) {
    				// This is set for the branch number (0, 1 or 2) but is not read in this class.
    				// An unknown caller name leaves it at its previous value.
    				iLcProcNumber = 2;
    			} else if (sLcClass.equals("MainActivity")) {
    				iLcProcNumber = 1;
    			} else if (sLcClass.equals("ActProject")) {
    				iLcProcNumber = 0;
    			}
                 
                // 업데이트
                HistoryManager mdbHelper = new HistoryManager(actMain);
                // The write runs off the UI thread so the database work does not block the screen.
                // A failure is caught below, and then the popup stays open. Writes run one at a
                // time under the popup's lock, so the last one stores the latest tapped color.
                synchronized (DialogMemoColorSetting.this) {
                    mdbHelper.updateColor(sLcEnterTime, sSelectedColor);
                }

				// UI 쓰레드 호출
                mUIThreadFncCallOne();
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.i(TAG, ">mThreadStartOne Thread 예외 발생 ");
            }
        }
	};
	
	/**
	 * 메인 분기를 수행하는  UI 쓰레드 시작하는 함수
	 */
	public synchronized void mUIThreadFncCallOne() {
        // View refresh and dismiss must run on the UI thread, so the result is posted back through
        // the activity.
        actMain.runOnUiThread(new Runnable() {
            public void run() {
            	mUIThreadExecuteResultOne();
            }
        });
    }
	
	/**
	 * mUIThreadExecuteResultOne 변경 업데이트 종료 처리
	 */
	public synchronized void mUIThreadExecuteResultOne() {
    	Log.i(TAG, ">mUIThreadExecuteResultOne Thread 처리 UI 결과 ");
    	// 메인 화면에서 호출된 경우 화면 갱신 
		if (this.sLcClass.equals("MainActivity")) {
			// The list is refreshed only while MainActivity still holds this popup. If the popup
			// was already closed and cleared, the refresh is skipped.
			if (((MainActivity) actMain).vSubMain.dlgMemoColorSetting != null) {
				((MainActivity) actMain).vSubMain.initApply();
            }
		}
    	
    	// 팝업 창 닫기 
    	popupClose();
	}
}
