/*
 * Builds the exit popup shown on the main activity, offering cancel, quit, review, update and a
 * share link. Cancel and Back only close the popup by dismissing actMain.vSubMain.dlgFinishInfo
 * and clearing that field. Quit closes the popup and finishes the activity, while review and
 * update both open the store page for the package id from actMain.aplMy.getSShortCutKey() and then
 * finish. Tapping the share image or text reaches onClick, which calls shareApp to send a
 * plain-text link through a chooser.
 */
package com.valravo.dday;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Only the share image and text are wired to onClick; the four buttons use touch listeners.
 */
class DialogFinish extends Dialog implements View.OnClickListener{
	String TAG = DialogFinish.class.getSimpleName();
	MainActivity actMain = null; 
    ImageView ivMessengerAppChuchun ; 
    TextView tvMessengerAppChuchun,tvAlertMsgTitle;
    Button btnAlertReview, btnAlertOk, btnAlertCancel, btnUpdate;
	
	/**
	 * Request code handed to startActivityForResult, so the chooser's result returns to actMain's
	 * onActivityResult tagged with 2.
	 */
	private static final int MAIL_SEND = 2; 
	
	public DialogFinish(MainActivity actMain) {
		super(actMain,R.style.CustomAlertDialog);
		this.actMain = actMain; 
		
		// Must precede setContentView; setTitle is given too, though the title bar is turned off.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		this.setTitle(R.string.app_name);
		
		setContentView(R.layout.alert_main_finish_info);
		
		ivMessengerAppChuchun = (ImageView)findViewById(R.id.ivMessengerAppChuchun);
		tvMessengerAppChuchun = (TextView)findViewById(R.id.tvMessengerAppChuchun);
        tvAlertMsgTitle = (TextView) findViewById(R.id.tvAlertMsgTitle);
        
		btnAlertReview = (Button)findViewById(R.id.btnAlertReview);
		btnUpdate = (Button)findViewById(R.id.btnUpdate);
		btnAlertOk = (Button)findViewById(R.id.btnAlertOk);
        btnAlertCancel = (Button)findViewById(R.id.btnAlertCancel);
		
		// Lets the image keep its aspect ratio when it is resized to its bounds.
		ivMessengerAppChuchun.setAdjustViewBounds(true);
        ivMessengerAppChuchun.setOnClickListener(this); 
        
        tvMessengerAppChuchun.setOnClickListener(this);
        
        // 1. 버튼 배경색
 		int color = Color.parseColor("#FF77FFFF");
 		btnAlertReview.setBackgroundColor( color);
 		
 		int color2 = Color.parseColor("#FFEAEAEA");
 		btnAlertOk.setBackgroundColor( color2);
 		btnAlertCancel.setBackgroundColor( color2);
 		btnUpdate.setBackgroundColor( color2);

		// All four buttons share one pattern: DOWN paints cyan, CANCEL paints white, and UP
		// returns to the resting gray set above before acting.
		btnAlertCancel.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				try{
					
					if ( event.getAction() == MotionEvent.ACTION_DOWN ){
						int color = Color.parseColor("#FF77FFFF");
						v.setBackgroundColor( color);
					}if (event.getAction() == MotionEvent.ACTION_CANCEL){
						int color = Color.parseColor("#FFFFFFFF");
						v.setBackgroundColor( color);
					}else if ( event.getAction() == MotionEvent.ACTION_UP ){		
						int color = Color.parseColor("#FFEAEAEA");
						v.setBackgroundColor( color);
						
						// Each step checks for null again because the third step clears the field;
						// the dialog closed is the one vSubMain holds, and nothing past closing it
						// happens here.
						if(  actMain.vSubMain.dlgFinishInfo != null ) 	actMain.vSubMain.dlgFinishInfo.dismiss(); 
				   		if(  actMain.vSubMain.dlgFinishInfo != null ) 	actMain.vSubMain.dlgFinishInfo.cancel();
				   		if(  actMain.vSubMain.dlgFinishInfo != null ) 	actMain.vSubMain.dlgFinishInfo = null; 

					}
				}catch(Exception e){
					Log.i(TAG,  ">onTouch error : " + e.toString() ) ;
				}
				
				return true; 
			}
		});

		btnAlertOk.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				try{
					
					if ( event.getAction() == MotionEvent.ACTION_DOWN ){
						int color = Color.parseColor("#FF77FFFF");
						v.setBackgroundColor( color);
					}if (event.getAction() == MotionEvent.ACTION_CANCEL){
						int color = Color.parseColor("#FFFFFFFF");
						v.setBackgroundColor( color);
					}else if ( event.getAction() == MotionEvent.ACTION_UP ){		
						int color = Color.parseColor("#FFEAEAEA");
						v.setBackgroundColor( color);
						
						// Same closing steps as Cancel, but the activity is then finished, ending
						// the app screen rather than only the popup.
						if(  actMain.vSubMain.dlgFinishInfo != null ) 	actMain.vSubMain.dlgFinishInfo.dismiss(); 
				   		if(  actMain.vSubMain.dlgFinishInfo != null ) 	actMain.vSubMain.dlgFinishInfo.cancel();
				   		if(  actMain.vSubMain.dlgFinishInfo != null ) 	actMain.vSubMain.dlgFinishInfo = null; 

				   		// 1. 그냥 종료 하기
				   		actMain.finish(); 
					}
				}catch(Exception e){
					Log.i(TAG,  ">onTouch error : " + e.toString() ) ;
				}
				
				return true; 
			}
		});
		btnAlertReview.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				try{
					if ( event.getAction() == MotionEvent.ACTION_DOWN ){
						int color = Color.parseColor("#FF77FFFF");
						v.setBackgroundColor( color);
					}if (event.getAction() == MotionEvent.ACTION_CANCEL){
						int color = Color.parseColor("#FFFFFFFF");
						v.setBackgroundColor( color);
					}else if ( event.getAction() == MotionEvent.ACTION_UP ){		
						int color = Color.parseColor("#FFEAEAEA");
						v.setBackgroundColor( color);
						
						 // If no app handles the market scheme, startActivity throws, the catch
						 // below logs it, and finish is skipped.
						 Uri portalURI = Uri.parse("market://details?id="+ actMain.aplMy.getSShortCutKey());  
					       Intent intent = new Intent( Intent.ACTION_VIEW, portalURI );   
					       actMain.startActivity( intent);  	
					       
					       actMain.finish(); 
					}
				}catch(Exception e){
					Log.i(TAG,  ">onTouch error : " + e.toString() ) ;
				}
				
				return true; 
			}
		});
		
		btnUpdate.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View v, MotionEvent event) {
				try{
					
					if ( event.getAction() == MotionEvent.ACTION_DOWN ){
						int color = Color.parseColor("#FF77FFFF");
						v.setBackgroundColor( color);
					}if (event.getAction() == MotionEvent.ACTION_CANCEL){
						int color = Color.parseColor("#FFFFFFFF");
						v.setBackgroundColor( color);
					}else if ( event.getAction() == MotionEvent.ACTION_UP ){
						int color = Color.parseColor("#FFEAEAEA");
						v.setBackgroundColor( color);
						
						 Uri portalURI = Uri.parse("market://details?id="+actMain.aplMy.getSShortCutKey());  
					       Intent intent = new Intent( Intent.ACTION_VIEW, portalURI );   
					       actMain.startActivity( intent);
					       
					       actMain.finish(); 
					}
				}catch(Exception e){
					Log.i(TAG,  ">onTouch error : " + e.toString() ) ;
				}
				
				return true; 
			}
		});
		
		
		
	}

	 /**
	  * Builds share text from the app name and the share-title resource, then lets the user pick
	  * an app through a chooser.
	  */
	 public synchronized void shareApp(){
	    	try{
		   		String lcMailTitle = this.actMain
				.getResources()
				.getString(R.string.title_share);
		   		
				String lcAppName = this.actMain
						.getResources()
						.getString(R.string.app_name);
				
				// With app name A and title T, the subject becomes "[A]T Application" and the body
				// is "[A]", a blank line, then "T Url : " followed by the web store link, and a
				// final newline.
				String lcFullTitle = lcAppName +" "+ lcMailTitle; 
				
				// A web link instead of the market scheme, so the receiving app can open it in a
				// browser.
				String sURL = "https://play.google.com/store/apps/details?id="+this.actMain.aplMy.getSShortCutKey() ;
				
				String lcMailHeader = "["+lcAppName+"]\n";
				lcMailHeader += "\n";  
				lcMailHeader += lcMailTitle+" Url : "+sURL;
				lcMailHeader +="\n";
				
				// 2. 메일 발송하기 
				Intent i = new Intent(Intent.ACTION_SEND);

				i.setType("text/plain");

				i.putExtra(Intent.EXTRA_SUBJECT, 
				"["+lcAppName+"]"+lcMailTitle +" Application");
	            
				i.putExtra(Intent.EXTRA_TEXT,
						lcMailHeader + "\n");

				// A failure here is caught and logged under the "share" tag, and the popup stays
				// open.
				this.actMain .startActivityForResult(
				Intent.createChooser(i, lcMailTitle+" App")
				,MAIL_SEND
				);
	        
	    	}catch(Exception e){
	    		Log.d("share", "예외가 발생했다." + e.toString()); 
	    		Log.d("share", e.getMessage()); 
	    	}
	    }
	
	@Override
	public void onClick(View view) {
		// Compares ids, so a tap on either the image or its caption shares the app.
		if ( view.getId() == ivMessengerAppChuchun.getId() || view.getId() == tvMessengerAppChuchun.getId() ){
			Log.i(TAG, ">onClick : 메신저로 어플 추천하기"); 
			shareApp(); 
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only closes the popup, like Cancel; true is returned for every key, so other keys
		// are consumed too.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			try{
				if ( actMain != null && actMain.vSubMain != null ){
					if(  actMain.vSubMain.dlgFinishInfo != null ) 	actMain.vSubMain.dlgFinishInfo.dismiss(); 
			   		if(  actMain.vSubMain.dlgFinishInfo != null ) 	actMain.vSubMain.dlgFinishInfo.cancel();
			   		if(  actMain.vSubMain.dlgFinishInfo != null ) 	actMain.vSubMain.dlgFinishInfo = null; 
				}
			}catch(Exception e){
			}
			break;
		}

		return true;
	}
	
}
