/*
 * Shows a settings panel where the user sets the memo font size, which is saved as a
 * shared-preference string under "ftsize_memo" with a default of "17". The host activity must call
 * initObjectId after the layout is inflated. That call stores the app and activity, binds the
 * child views, loads the saved size into the edit field and wires the listeners. A tap on the
 * background image goes through onClick and clickProc and finishes the activity, while the OK
 * button's touch listener writes the edited size back. destroyProc hides the keyboard and dialog
 * and then drops view and activity references at teardown.
 */
package com.valravo.dday;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.global.MyApp;
import com.util.ResourceUtil;
import com.util.StringUtil;

/**
 * The child views come from the layout by id, and the view is its own click listener for the
 * background image.
 */
public class SubSettingMainView  extends FrameLayout implements View.OnClickListener{
    String TAG = SubSettingMainView.class.getSimpleName();
    public MyApp				aplMy					= null;
    ActSettingMain	actMain					= null;
    private static final int MAIL_SEND = 2;
    TextView		  			tvSMFontSizeMemo			= null;	
    EditText  					etSMFontSizeMemo			= null;	
    Button  					btnMemoOk           = null;	
    
	/**
	 * Holds at most one dialog: showProgressDialog replaces any open one and hiddenProgressDialog
	 * clears the field.
	 */
	ProgressDialog 				dlgProgress 				= null;
	
    TextView		  			tvDdayMainTitle			= null;	
    ImageView 					ivMainBackground 			= null;	//메인배경
    /**
     * Set in initObjectId; until then hiddenKeyboard hits a null manager, and the exception is
     * caught and logged.
     */
    InputMethodManager 			imm 						= null;
    
    public SubSettingMainView(Context cntApl) {
        super(cntApl);
    }

    public SubSettingMainView(Context cntApl, AttributeSet attrs) {
        super(cntApl, attrs);
    }
    
	@Override
    public void onClick(View v) {
        // Every exception from click handling is caught and logged here, so a failing click never
        // reaches the framework.
        try{
            Log.i(TAG, ">onClick start");
            clickProc(v);
        }catch(Exception e){
            Log.i(TAG, ">onClick error : " + e.toString());
        }
    }

    /**
	 * ProgressDialog 보여준다
	 */
	public synchronized void showProgressDialog(final String strMessage) {
		try {
			// Dismissing the old dialog first keeps at most one progress dialog on screen.
			if (dlgProgress != null) {
				dlgProgress.dismiss();
				dlgProgress = null;
			}
			dlgProgress = new ProgressDialog(actMain);
			
			try{
				// The dialog is shown before it is styled so its window exists, and a failure to
				// show is ignored so the styling still runs.
				dlgProgress.show();
			}catch(Exception e){
				
			}

			// A touch outside the dialog cancels it.
			dlgProgress.setCanceledOnTouchOutside(true);
			dlgProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dlgProgress.setContentView(R.layout.progress_dialog);
		} catch (Exception e) {
			Log.d(TAG, e.toString());
			actMain.applicationRetry("001");
		}
	}

	/**
	 * ProgressDiaLog 감춘다
	 */
	public synchronized void hiddenProgressDialog() {
		try {
			if (dlgProgress != null) {
				dlgProgress.dismiss();
				dlgProgress = null;
			}
		} catch (Exception e) {
			actMain.applicationRetry("002");
		}
	}
    
    /**
     * Precondition: the inflated layout must contain every id looked up below, because the other
     * methods use the fields set here.
     */
    public synchronized void initObjectId(MyApp aplMy,ActSettingMain actMain) {
        try{ 
            Log.i(TAG, ">initObjectId start");
            this.aplMy = aplMy;
            this.actMain = actMain;
            imm = (InputMethodManager) this.actMain.getSystemService(Context.INPUT_METHOD_SERVICE); 
            
            tvDdayMainTitle 		= (TextView)findViewById(R.id.tvDdayMainTitle);
            // OR-ing in FAKE_BOLD_TEXT_FLAG keeps the title's existing paint flags.
            tvDdayMainTitle.setPaintFlags(tvDdayMainTitle.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

            ivMainBackground 	= (ImageView)findViewById(R.id.ivMainBackground);
            
            tvSMFontSizeMemo = (TextView)findViewById(R.id.tvSMFontSizeMemo);
            etSMFontSizeMemo = (EditText)findViewById(R.id.etSMFontSizeMemo);
            btnMemoOk = (Button)findViewById(R.id.btnMemoOk);

            //배경이미지 
            ivMainBackground.setOnClickListener(this);
            
            //메모 글자크기 라벨을 설정하자~
            String tit = "";
            tit = ResourceUtil.getResourceName(this.actMain, "Category group", R.string.left_project);
            tit = ResourceUtil.getResourceName(this.actMain, "Category", R.string.main_left_category);
            tit = ResourceUtil.getResourceName(this.actMain, "Memo", R.string.left_memo);
            tvSMFontSizeMemo.setText(tit);

            
            String ftsize = "";
            try{
            	// An empty saved value stores and shows "17", and any exception falls back to
            	// showing "17" without storing it.
            	ftsize = this.actMain.getSharePreferenceStringValue("ftsize_memo");
            	ftsize = StringUtil.Nvl(ftsize);
            	if(ftsize.equals("")){
            		this.actMain.setSharePreferenceStringValue("ftsize_memo", "17");
            		ftsize = "17";
            	}
            }catch(Exception e){
            	ftsize = "17";
            }
            etSMFontSizeMemo.setText(ftsize);
            
            // A touch listener is used instead of a click listener and returns true for every
            // event, so the background colour changes are the only pressed-state feedback: one
            // colour on down, white on cancel and a grey on up.
            btnMemoOk.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try{
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            v.setBackgroundColor(Color.parseColor("#FF99F3FF"));
                        }
                        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                            v.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                        }
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.setBackgroundColor(Color.parseColor("#FFEAEAEA"));
                            
                            //글자크기를 바꿔주자~
                            
                            String ftsize = etSMFontSizeMemo.getText().toString();
                            if(!ftsize.equals("")){
	                    	actMain.setSharePreferenceStringValue("ftsize_memo", ftsize);
	     		    }else{
	     		    	actMain.setSharePreferenceStringValue("ftsize_memo", "17");
	     		    	etSMFontSizeMemo.setText("17");
	     		    }
                    
            		// The confirmation toast appears after either branch.
            		String res = ResourceUtil.getResourceName(actMain, "Applied font size ~ ", R.string.setting_font_size_applyed);
            		Toast.makeText(actMain, res, Toast.LENGTH_SHORT).show();

                            
                    }
                        return true;
                    }catch(Exception e){
                        // Even when an exception occurs, the event is consumed.
                        return true;
                    }
                }
            });// :~) 메모 확인 버튼 터치 끝
            initApply();

            
        }catch(Exception e){
            Log.i(TAG, ">initObjectId error : " + e.toString());
            this.actMain.applicationRetry("003");
        }
    }// :~)
    
    public synchronized void hiddenKeyboard() {
        try {
            Log.i(TAG, ">hiddenKeyboard 키보드를 닫아준다 ");
            // Clearing focus first takes the cursor out of the size field before the keyboard is
            // hidden.
            if(etSMFontSizeMemo != null){
            	etSMFontSizeMemo.clearFocus();
            }
            // The soft input is hidden only while an input connection is active; hiding never
            // opens a keyboard that is not shown.
            if(imm.isAcceptingText()) { 
                // The request uses this view's window token and runs only while the input method
                // reports an active text connection.
                imm.hideSoftInputFromWindow(getWindowToken(), 0); 
            }
        } catch (Exception e) {
            Log.i(TAG, ">hiddenKeyboard error : " + e.toString());
        }
    }
    
    public synchronized void initApply() {
    	
    }
    
    /**
     * 종료시에 objects destroy 처리를 진행하자
     */
    public synchronized void destroyProc(){
        try{
            Log.i(TAG, ">destroyProc start");
            // The keyboard and dialog are closed first, while actMain and the views are still set,
            // because both steps use them.
            hiddenKeyboard();
            hiddenProgressDialog();
            
            this.removeAllViews();
            
            aplMy	= null;
            actMain	= null;      
            
            // Removes the drawable's callback link to the image view before the field is cleared.
            ivMainBackground.getDrawable().setCallback(null);
            ivMainBackground		= null;
            
            tvDdayMainTitle			= null;	
            tvSMFontSizeMemo		= null;
            etSMFontSizeMemo		= null;
            btnMemoOk               = null;
    	
            
        }catch(Exception e){
            Log.i(TAG, ">destroyProc error : " + e.toString());
            actMain.applicationRetry("007");
        }
    }
    
    /**
     * 입력 시간을 가지고 온다 (최대 13자리)
     * @return
     */
    public synchronized String getEnterTime(){
    	Log.i(TAG, ">getEnterTime : 디비입력 시간을 가지고  간다 ");
        // The millisecond clock gives a 13-digit decimal string for current times, so the cut to
        // 13 characters only applies to a longer value.
        Long longTime = System.currentTimeMillis();
        String returnTime = longTime + "";
        if(returnTime.length() > 13) {
            returnTime = returnTime.substring(0, 13);
        }
        return returnTime;
    }//:~) getEnterTime 끝
    
    /**
     * Click 처리 프로세스 
     * @param v
     */
    public synchronized void clickProc(View v){
        try{
            //뒤로가기버튼 
            if(v.getId() == ivMainBackground.getId()){
                Log.i(TAG, ">onClick : 뒤로가기 ");
                hiddenKeyboard();
                actMain.finish();
            }
            
        }catch(Exception e){
            Log.i(TAG, ">clickProc error : " + e.toString()); 
            actMain.applicationRetry("018");
        }
    }// :~ clickProc 끝
    
    
    /** Dp -> Pixel 변환함수*/ 
    public static int dpToPx(Context context, int dp) {
        // Multiplies by the display density and rounds to the nearest pixel: 16dp at density 2.0
        // gives 32, and 15dp at 1.5 gives 22.5, which rounds to 23.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
    

}
