/*
 * Shows an options popup for one saved d-day entry, with rows for date, color and delete plus a
 * checkbox that toggles the entry's top-bar notification. The constructor inflates the layout and
 * calls UISetting, which labels each row and attaches touch listeners. Each row's listener
 * highlights on press, restores the background on release or cancel, and on release hands hiUnit
 * to a method on actMain.vSubMain before closing through popupClose. The checkbox stores its new
 * flag through HistoryManager, reruns the notification batch and asks vSubMain to reapply its
 * list.
 */
package com.valravo.dday;

import android.app.Dialog;
import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valravo.dday.history.HistoryItem;
import com.valravo.dday.history.HistoryManager;
import com.util.ResourceUtil;

/**
 * Every interaction goes through OnTouchListener rather than onClick, so the empty onClick below
 * never runs for these rows.
 */
class DialogDdayListOption extends Dialog implements View.OnClickListener{
	String TAG = DialogDdayListOption.class.getSimpleName();
	MainActivity actMain = null; 
    TextView tvTitle,tvDate,tvColor,tvDelete;
    LinearLayout llDate, llColor, llDelete;
    CheckBox cbNotification = null; 
    private HistoryManager historyManager;
    /**
     * The entry every row acts on; its enter time serves as the key for HistoryManager updates and
     * color settings.
     */
    HistoryItem hiUnit = null; 
    String sLcEnterTime = "";
	
	public DialogDdayListOption(MainActivity actMain, HistoryItem hiUnit, String sLcEnterTime, String s) {
		super(actMain,R.style.CustomAlertDialog);
		this.actMain = actMain; 
		this.historyManager = new HistoryManager(this.actMain); 
		this.hiUnit = hiUnit; 
		
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setCanceledOnTouchOutside(true); 
		setContentView(R.layout.alert_dday_list_menu);
		this.sLcEnterTime = sLcEnterTime; 
		
		// Runs after setContentView, since every findViewById in UISetting needs the inflated
		// layout.
		UISetting();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes through popupClose; the method returns true for every key, so no key reaches
		// the default Dialog handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			popupClose(); 
			break;
		}

		return true;
	}

	// 3. 팝업 Exit 설정
    public synchronized void popupClose(){
    	// Dismisses and cancels the dialog held in vSubMain.dlgProjectListOption and then clears
    	// that field; a null activity, sub view or field makes it do nothing, and any exception is
    	// swallowed.
    	try{
    		if ( this.actMain != null ){
    			if ( this.actMain.vSubMain != null ){
	    			if ( this.actMain.vSubMain.dlgProjectListOption != null ) {
	    				this.actMain.vSubMain.dlgProjectListOption.dismiss(); 
	    				this.actMain.vSubMain.dlgProjectListOption.cancel();
	    				this.actMain.vSubMain.dlgProjectListOption = null;
	    			}
    			}
			}
	    }catch (Exception e) {
		}
    }

	// 5. UI 초기화
    public synchronized void UISetting() {
    	
    	tvTitle = (TextView) findViewById(R.id.tvTitle);
    	// Each label comes from ResourceUtil with an English fallback such as "Options" and a
    	// string resource id.
    	String lcStr = ResourceUtil.getResourceName(this.actMain, "Options", R.string.alert_options); 
    	tvTitle.setText("" + lcStr);

    	String lcDate = ResourceUtil.getResourceName(this.actMain, "Date", R.string.list_pop_date); 
        tvDate = (TextView) findViewById(R.id.tvDate);
        tvDate.setText("" + lcDate);
        
    	String lcColor = ResourceUtil.getResourceName(this.actMain, "Color", R.string.list_pop_color); 
        tvColor = (TextView) findViewById(R.id.tvColor);
        tvColor.setText("" + lcColor);
        
    	String lcDelete = ResourceUtil.getResourceName(this.actMain, "Delete", R.string.button_delete); 
        tvDelete = (TextView) findViewById(R.id.tvDelete);
        tvDelete.setText("" + lcDelete);
        
        cbNotification = (CheckBox)findViewById(R.id.cbNotification); 
        // Only the exact value "Y" checks the box; any other bar flag leaves it unchecked.
        if ( hiUnit.getBarYn().equals("Y") ) cbNotification.setChecked(true); 
        else cbNotification.setChecked(false); 
        
        // Returning true consumes the touch, so the CheckBox never toggles itself; the toggle
        // below is the only change, which keeps the box and the stored flag from flipping twice.
        cbNotification.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				try {
					int iStatus = event.getAction(); 
					
				       if (iStatus == MotionEvent.ACTION_UP) {
				           try{
				        	   // Reads the state before flipping it: checked becomes unchecked and
				        	   // stores "N", unchecked becomes checked and stores "Y", keyed by
				        	   // the entry's enter time.
				        	   if ( cbNotification.isChecked() ){
				        		   cbNotification.setChecked(false);  
				        		   historyManager.updatetTopBar(hiUnit.getEnterTime(), "N");
				        	   }else{
				        		   cbNotification.setChecked(true); 
				        		   historyManager.updatetTopBar(hiUnit.getEnterTime(), "Y");
				        	   }
				           }catch (Exception e) {
						   }

				           // batch 호출 
				           try{
				        	   // Runs after the flag is stored, so notiSettingProc sees the new
				        	   // value; its failure is swallowed and does not block the list
				        	   // refresh.
				        	   BatchNotiAndAlarm  bna = new BatchNotiAndAlarm();
				        	   bna.setThisContext(actMain); 
				        	   bna.notiSettingProc(true) ; 
				           }catch (Exception e) {
						   }
				           
							// 1. 선택된 아이템 초기화
							if (actMain.vSubMain != null )
								actMain.vSubMain.initApply();
				       }
				}catch(Exception e){
					Log.i(TAG,  ">onTouch error : " + e.toString() ) ;
				}
				
				//루트화면 배경(다른 컨트롤들이 배치된 화면)에 이벤트를 도달시키지 않는다.
				return true; 
			}
		});
        
        
        llDate = (LinearLayout) findViewById(R.id.llDate);
        llDate.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				try {
					Log.i(TAG, ">onTouch : 터치 이벤트를 처리하기 시작한다 ");
					
					// DOWN paints the light-green pressed color; CANCEL and UP reset it to white,
					// and only UP carries out the action.
					if ( event.getAction() == MotionEvent.ACTION_DOWN ){
						v.setBackgroundColor(Color.parseColor("#FF99FF99"));
					}if (event.getAction() == MotionEvent.ACTION_CANCEL ){
						v.setBackgroundColor(Color.parseColor("#FFFFFF"));
					}else if ( event.getAction() == MotionEvent.ACTION_UP ){
						v.setBackgroundColor(Color.parseColor("#FFFFFF"));
						// The call is wrapped on its own so that a failure in vSubMain still lets
						// popupClose run.
						try{
							if ( hiUnit != null )
								actMain.vSubMain.openCalendarPopup(hiUnit); 
						}catch(Exception e){
							
						}
						popupClose(); 
					}
				}catch(Exception e){
					Log.i(TAG,  ">onTouch error : " + e.toString() ) ;
				}
				
				return true; 
			}
		});
        
        llColor = (LinearLayout) findViewById(R.id.llColor);
        llColor.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				try {
					Log.i(TAG, ">onTouch : 터치 이벤트를 처리하기 시작한다 ");
					
					if ( event.getAction() == MotionEvent.ACTION_DOWN ){
						v.setBackgroundColor(Color.parseColor("#FF99FF99"));
					}if (event.getAction() == MotionEvent.ACTION_CANCEL){
						v.setBackgroundColor(Color.parseColor("#FFFFFF"));
					}else if ( event.getAction() == MotionEvent.ACTION_UP ){
						v.setBackgroundColor(Color.parseColor("#FFFFFF"));
						try{
							// Passes the enter time and title rather than the whole item to the
							// color popup.
							if ( hiUnit != null )
								actMain.vSubMain.showMemoColorSettingPopup(hiUnit.getEnterTime(), hiUnit.getDdayTitle()); 
						}catch(Exception e){
							
						}
						popupClose(); 
					}
				}catch(Exception e){
					Log.i(TAG,  ">onTouch error : " + e.toString() ) ;
				}
				
				return true; 
			}
		});
        
        llDelete = (LinearLayout) findViewById(R.id.llDelete);
        llDelete.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				try {
					Log.i(TAG, ">onTouch : 터치 이벤트를 처리하기 시작한다 ");
					
					if ( event.getAction() == MotionEvent.ACTION_DOWN ){
						v.setBackgroundColor(Color.parseColor("#FF99FF99"));
					}if (event.getAction() == MotionEvent.ACTION_CANCEL){
						v.setBackgroundColor(Color.parseColor("#FFFFFF"));
					}else if ( event.getAction() == MotionEvent.ACTION_UP ){
						v.setBackgroundColor(Color.parseColor("#FFFFFF"));
						try{
							if ( hiUnit != null ) {
								// The item is assigned before the call, so it is already in place
								// on vSubMain when goDataDelete runs.
								actMain.vSubMain.hiSelected = hiUnit; 
								actMain.vSubMain.goDataDelete(); 
							}
						}catch(Exception e){
							
						}
						popupClose(); 
					}
					
				}catch(Exception e){
					Log.i(TAG,  ">onTouch error : " + e.toString() ) ;
				}
				
				return true; 
			}
		});
    }
    
	/**
	 * Left empty; the rows and the checkbox use touch listeners instead.
	 */
	@Override
	public void onClick(View v) {
	}
}
