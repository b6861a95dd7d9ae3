/*
 * Runs a form for entering a new dated item. initObjectId must run first: it binds the layout's
 * views, fills the date field with today's date as yyyy-MM-dd, sizes the top bar from the screen's
 * aspect ratio and sends every click to clickProc. Dates are chosen in the activity's date picker
 * fragment or the inner DialogCalendar, and each path writes yyyy-MM-dd text back into the date
 * field, which saveProc later reads. The seven method checkboxes act as a single-choice group, and
 * saveProc checks the name, method and date, turns the checked box into a code and stores the item
 * through HistoryManager. destroyProc nulls every view and the activity, so methods that touch
 * them must not run after it.
 */
package com.valravo.dday;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.global.MyApp;
import com.valravo.dday.history.HistoryManager;
import com.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SubDdayEnterView extends FrameLayout implements View.OnClickListener
{
	private static final int MAIL_SEND  = 2;
	/**
	 * Created in initObjectId from the activity; saveProc stores the new item through it.
	 */
	private HistoryManager historyManager;

	public MyApp		aplMy = null;
	ActDdayEnter		actMain = null;
	/**
	 * Text size in dip for the name and memo fields: 16 until settingFontSize reads the stored
	 * preference.
	 */
	int iFontSizeMemo = 16;

	String		TAG = SubDdayEnterView.class.getSimpleName();

	/**
	 * Moved to the picked day by dateSetListener; destroyProc sets it to null.
	 */
	Calendar		calendar = Calendar.getInstance();
	
	/**
	 * Today and the same day one month later, each as yyyyMMdd digits parsed to a double, so
	 * numeric order matches date order; both are set in initObjectId.
	 */
	double		dCurrentYmd = 0.0d;
	double		dOneAfterYmd = 0.0d;

	LinearLayout		llSubDdayTopZone = null;
	ImageView				ivSubDdayEnterTopTitle = null;
	ImageView				ivSubDdayEnterTitle = null;
	
	ImageView				icDdayEnterComboArrow3 = null;
	
	LinearLayout		llDdayEnterTitle = null;

	ScrollView	svSubDdayEnter = null;

	TextView	tvDdayEnterTitle = null;

	TextView	tvDdayEnterSpecies = null;

	EditText	etDdayEnterMemo = null;

	EditText	etDdayEnterHsName = null;

	EditText	etDdayEnterHsDate = null;

	
	ImageView		btnDdayEnterCalendar = null;
	
	ImageView		btnDdayEnterSave = null;

	CheckBox cbDdayEnter01;
	CheckBox cbDdayEnter01Ready;
	CheckBox cbDdayEnter01Old;
	CheckBox cbDdayEnter02;
	CheckBox cbDdayEnter03;
	CheckBox cbDdayEnter04;
	CheckBox cbDdayEnter05;

	
	DialogCalendar  dlgCalendar = null;

	public SubDdayEnterView(Context context)
	{
		super(context);
	}

	/**
	 * Used for inflation from XML; the child views are not bound until initObjectId runs.
	 */
	public SubDdayEnterView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Every click goes through clickProc, and any exception it throws is logged and swallowed here
	 * rather than reaching the activity.
	 */
	@Override
	public void onClick(View v)
	{
		try
		{
			Log.i(TAG, ">onClick start");
			clickProc(v);
		}
		catch(Exception e)
		{
			Log.i(TAG, ">onClick error : " + e.toString() );
		}
	}

	/**
	 * XML File에서 객체와 Event등록
	 * 
	 * @param aplMy MyApp
	 * @param actMain Activity 주화면  
	 */
	synchronized public void initObjectId(MyApp aplMy, ActDdayEnter actMain)
	{
		try
		{
			Log.i(TAG, ">initObjectId start");

			// These references are set first because the history manager, the dpToPx sizing and
			// settingFontSize below all read actMain.
			this.aplMy = aplMy;
			this.actMain = actMain;

			historyManager = new HistoryManager(this.actMain);

			llDdayEnterTitle = (LinearLayout)findViewById(R.id.llDdayEnterTitle);
			svSubDdayEnter  = (ScrollView)findViewById(R.id.svSubDdayEnter);
			btnDdayEnterCalendar =  (ImageView)findViewById(R.id.btnDdayEnterCalendar);
			btnDdayEnterCalendar.setAdjustViewBounds(true);
			btnDdayEnterSave =  (ImageView)findViewById(R.id.btnDdayEnterSave);

			tvDdayEnterTitle = (TextView)findViewById(R.id.tvDdayEnterTitle);
			// FAKE_BOLD_TEXT_FLAG draws synthetic bold on top of whatever typeface the title
			// already has.
			tvDdayEnterTitle.setPaintFlags(tvDdayEnterTitle.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

			tvDdayEnterSpecies = (TextView)findViewById(R.id.tvDdayEnterSpecies);
			
			etDdayEnterMemo = (EditText)findViewById(R.id.etDdayEnterMemo);

			etDdayEnterMemo.setOnKeyListener(new View.OnKeyListener()
			{
					public boolean onKey(View v, int keyCode, KeyEvent event) 
					{
						if((keyCode ==KeyEvent.KEYCODE_ENTER))
				    {
				         event.getAction();
				     }
				     return false;
					}
			});
			
			etDdayEnterHsName = (EditText)findViewById(R.id.etDdayEnterHsName);
			etDdayEnterHsDate = (EditText)findViewById(R.id.etDdayEnterHsDate);

			// Builds today's date as yyyy-MM-dd with zero-padded month and day; Calendar.MONTH is
			// zero-based, hence the +1, so month index 2 and day 7 give -03-07.
			Calendar	calendar = Calendar.getInstance();
			String sDate = "";

			int iNowYear = calendar.get(Calendar.YEAR);
			int iNowMonth = calendar.get(Calendar.MONTH) + 1;
			int iNowDay = calendar.get(Calendar.DAY_OF_MONTH);

			sDate = "" +iNowYear + "-";

			if (iNowMonth < 10)
			{
				sDate = sDate + "0" + iNowMonth + "-";
			}
			else
			{
				sDate = sDate + iNowMonth + "-";
			}

			if (iNowDay < 10)
			{
				sDate = sDate + "0" + iNowDay;
			}
			else
			{
				sDate = sDate + iNowDay;
			}

			etDdayEnterHsDate.setText(sDate);

			etDdayEnterMemo.setSingleLine(false);
			etDdayEnterHsName.setSingleLine(true);
			etDdayEnterHsDate.setSingleLine(true);
			// Not focusable, so a tap opens no keyboard and only fires the click listener set
			// below, which opens the date picker.
			etDdayEnterHsDate.setFocusable(false);

			cbDdayEnter01 = (CheckBox)findViewById(R.id.cbDdayEnter01);
			cbDdayEnter01Ready = (CheckBox)findViewById(R.id.cbDdayEnter01Ready);
			cbDdayEnter01Old = (CheckBox)findViewById(R.id.cbDdayEnter01Old);
			cbDdayEnter02 = (CheckBox)findViewById(R.id.cbDdayEnter02);
			cbDdayEnter03 = (CheckBox)findViewById(R.id.cbDdayEnter03);
			cbDdayEnter04 = (CheckBox)findViewById(R.id.cbDdayEnter04);
			cbDdayEnter05 = (CheckBox)findViewById(R.id.cbDdayEnter05);

			ivSubDdayEnterTopTitle = (ImageView)findViewById(R.id.ivSubDdayEnterTopTitle);
			ivSubDdayEnterTitle = (ImageView)findViewById(R.id.ivSubDdayEnterTopTitle);
			icDdayEnterComboArrow3 = (ImageView)findViewById(R.id.icDdayEnterComboArrow3);
			llSubDdayTopZone = (LinearLayout)findViewById(R.id.llSubDdayTopZone);
			
			try
			{
				
				// A zero screen width makes the ratio below throw ArithmeticException, which lands
				// in the catch and gives the middle 55dp height.
				int iScreenWidth = aplMy.getIScreenWidth();
				int iScreenHeight = aplMy.getIScreenHeight();
				// 화면 세로/가로 비율(%)에 따라 상단 영역 높이 결정
				int iScreenRatio = iScreenHeight*100/iScreenWidth;
				
				// The ratio is height*100/width in whole percent: 1080x2340 gives 216 and takes
				// the 61dp branch, 1080x1920 gives 177 and takes 55dp, and anything under 170 gets
				// 51dp.
				if(iScreenRatio >= 180)
				{
					int iPxValue = dpToPx(actMain, 61);
					LinearLayout.LayoutParams paramsImg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iPxValue);
					llSubDdayTopZone.setLayoutParams(paramsImg);
				}
				else if(iScreenRatio >= 170)
				{
					int iPxValue = dpToPx(actMain, 55);
					LinearLayout.LayoutParams paramsImg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iPxValue);
					llSubDdayTopZone.setLayoutParams(paramsImg);
				}
				else
				{
					int iPxValue = dpToPx(actMain, 51);
					LinearLayout.LayoutParams paramsImg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iPxValue);
					llSubDdayTopZone.setLayoutParams(paramsImg);
				}
			}
			catch(Exception e)
			{
				// Fallback when the screen size cannot be read or the ratio fails: the same 55dp
				// used for ratios 170 to 179.
				int iPxValue = dpToPx(actMain, 55);
				LinearLayout.LayoutParams paramsImg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iPxValue);
				llSubDdayTopZone.setLayoutParams(paramsImg);
			}
			
			// FIT_XY stretches the title images to fill the bar at its new height, ignoring their
			// aspect ratio.
			ivSubDdayEnterTopTitle.setScaleType(ImageView.ScaleType.FIT_XY);
			ivSubDdayEnterTitle.setScaleType(ImageView.ScaleType.FIT_XY);
			icDdayEnterComboArrow3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			icDdayEnterComboArrow3.setAdjustViewBounds(true);

			// All clickable views share this listener, and clickProc tells them apart by view id.
			etDdayEnterHsDate.setOnClickListener(this);
			cbDdayEnter01.setOnClickListener(this);
			cbDdayEnter01Ready.setOnClickListener(this);
			cbDdayEnter01Old.setOnClickListener(this);
			cbDdayEnter02.setOnClickListener(this);
			cbDdayEnter03.setOnClickListener(this);
			cbDdayEnter04.setOnClickListener(this);
			cbDdayEnter05.setOnClickListener(this);

			ivSubDdayEnterTopTitle.setOnClickListener(this);
			btnDdayEnterSave.setOnClickListener(this);
			btnDdayEnterCalendar.setOnClickListener(this);
			llDdayEnterTitle.setOnClickListener(this);
			tvDdayEnterTitle.setOnClickListener(this);

			// The first method starts checked, so saveProc's "nothing checked" branch is reached
			// only after the user unchecks the selected box.
			cbDdayEnter01.setChecked(true);
			cbDdayEnter01Ready.setChecked(false);
			cbDdayEnter01Old.setChecked(false);
			cbDdayEnter02.setChecked(false);
			cbDdayEnter03.setChecked(false);
			cbDdayEnter04.setChecked(false);
			cbDdayEnter05.setChecked(false);
			
			// cal.add(Calendar.MONTH, 1) clamps to the last day of a shorter month, so day 31 of a
			// month followed by a 30-day month becomes day 30.
			Calendar	cal = Calendar.getInstance();

			SimpleDateFormat	dateDisplayFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
			SimpleDateFormat	sdfYmd = new SimpleDateFormat ("yyyyMMdd");
			SimpleDateFormat	sdfHms = new SimpleDateFormat ("HHmmss");
			String	sCurrentYmd = sdfYmd.format(cal.getTime());
			String	sCurrentHms = sdfHms.format(cal.getTime());
			cal.add(Calendar.MONTH, 1);
			
			String	sOneAfterYmd = sdfYmd.format(cal.getTime());
			String	sOneAfterHms = sdfHms.format(cal.getTime());

			dCurrentYmd = Double.parseDouble(sCurrentYmd);
			dOneAfterYmd = Double.parseDouble(sOneAfterYmd);

			// SHARED_PREFERENCES 의 해당 글자 폰트 크기 구함.
			settingFontSize();
			
			// COMPLEX_UNIT_DIP scales with screen density but ignores the system font-scale
			// setting.
			etDdayEnterHsName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, iFontSizeMemo);
			etDdayEnterMemo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, iFontSizeMemo);

		}
		catch(Exception e)
		{
			// A failure here is only logged, so any view after the step that threw stays unbound.
			Log.i(TAG, ">initObjectId error : " + e.toString() );
		}
	}

	/**
	 * Multiplies by display density and rounds to the nearest pixel; for example, 55dp at density
	 * 2.75 is 151.25, which gives 151.
	 */
	public static int dpToPx(Context context, int dp) 
	{
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics(); 
		int px = Math.round(dp * displayMetrics.density); 
		return px; 
	}
	
	/**
	 * An empty stored ftsize_memo is replaced by 16 and written back, so later reads find it; a
	 * value that does not parse as an integer, or any other exception, falls back to 16 and leaves
	 * the preference unchanged.
	 */
	synchronized public void settingFontSize()
	{
		try
		{
			String sFontSizeTmp = StringUtil.Nvl( actMain.getSharePreferenceStringValue("ftsize_memo") );
			if( sFontSizeTmp.equals("") )
			{
				actMain.setSharePreferenceStringValue("ftsize_memo", "16");
				sFontSizeTmp = "16";
			}
			iFontSizeMemo = Integer.parseInt(sFontSizeTmp);
		}
		catch(Exception e)
		{
			iFontSizeMemo = 16;
		}
	}

	/**
	 * 달력보기 팝업 오픈
	 * 
	 */
	synchronized public void showCalendarPopup()
	{
		// Sizes the dialog window to 90% of the display width and 60% of its height, e.g.
		// 1080x1920 gives 972x1152.
		Display display = ((WindowManager)actMain.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 

		int width = display.getWidth();  // deprecated
		int height = display.getHeight();  // deprecated

		// One dialog is reused until a pick or Back nulls it; its constructor parses the date
		// field, so the field must hold yyyy-MM-dd text when it is first built.
		if( dlgCalendar == null )
		{
			dlgCalendar = new DialogCalendar(actMain);
		}
		if( width <= 480 )
		{
			dlgCalendar.getWindow().setLayout(width*9/10, height*6/10);
		}
		else
		{
			dlgCalendar.getWindow().setLayout(width*9/10, height*6/10);
		}
		dlgCalendar.show();

	}


	/**
	 * Removes the child views, clears each drawable's callback and image so the drawables no
	 * longer refer to these views, then nulls every reference. A null drawable throws at its step,
	 * and the catch skips the rest of the cleanup.
	 */
	synchronized public void destroyProc()
	{
		try
		{
			Log.i(TAG, ">destroyProc start");

			removeAllViews();

			btnDdayEnterSave.getDrawable().setCallback(null);

			ivSubDdayEnterTopTitle.getDrawable().setCallback(null);
			ivSubDdayEnterTitle.getDrawable().setCallback(null);

			icDdayEnterComboArrow3.getDrawable().setCallback(null);
			
			btnDdayEnterCalendar.getDrawable().setCallback(null);

			btnDdayEnterSave.setImageBitmap(null);
			ivSubDdayEnterTopTitle.setImageBitmap(null);
			ivSubDdayEnterTitle.setImageBitmap(null);

			icDdayEnterComboArrow3.setImageBitmap(null);
			
			
			btnDdayEnterCalendar.setImageBitmap(null);

			aplMy = null;
			actMain = null;
			calendar = null;
			historyManager = null;
			btnDdayEnterSave = null;
			btnDdayEnterCalendar = null;
			dlgCalendar = null;

			ivSubDdayEnterTopTitle = null;
			ivSubDdayEnterTitle = null;
			
			icDdayEnterComboArrow3 = null;

			svSubDdayEnter = null;

			llDdayEnterTitle = null;
			tvDdayEnterTitle = null;
			tvDdayEnterSpecies = null;
			etDdayEnterMemo = null;
			etDdayEnterHsName = null;
			etDdayEnterHsDate = null;
			cbDdayEnter01 = null;
			cbDdayEnter01Ready = null;
			cbDdayEnter01Old = null;
			cbDdayEnter02 = null;
			cbDdayEnter03 = null;
			cbDdayEnter04 = null;
			cbDdayEnter05 = null;

			// Only a request to the collector; the collector is not bound to run.
			System.gc();
		}
		catch(Exception e)
		{
			Log.i(TAG, ">destroyProc error : " + e.toString() );
		}
	}

	/**
	 * Time in milliseconds of the date DialogCalendar opened on; its date listener compares the
	 * calendar's current date against this value.
	 */
	long lLcSetDate = 0;

	/**
	 * Popup CalendarView that opens on the date in the date field. Picking a different day writes
	 * it back through setDate and closes the dialog, and clearing dlgCalendar makes
	 * showCalendarPopup build a new one next time.
	 */
	class DialogCalendar extends Dialog implements View.OnClickListener
	{
		CalendarView	cvPop = null;
		
		Button	btnYmPrev = null;
		Button	btnYmNext = null;

		int	iPopYear = 0;
		int	iPopMonth = 0;
		int	iPopDay = 0;

		public DialogCalendar(ActDdayEnter actDdayEnter)
		{
			super(actDdayEnter);

			// The window feature must be requested before setContentView, or Android throws.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);

			setTitle(R.string.app_name);

			setContentView(R.layout.alert_calendar);

			cvPop = (CalendarView)findViewById(R.id.cvPop);
			btnYmPrev = (Button)findViewById(R.id.btnYmPrev);
			btnYmNext = (Button)findViewById(R.id.btnYmNext);
			btnYmPrev.setOnClickListener(this);
			btnYmNext.setOnClickListener(this);
			btnYmPrev.setVisibility(View.INVISIBLE);
			btnYmNext.setVisibility(View.INVISIBLE);

			// Expects yyyy-MM-dd text; any other shape throws from parseInt or from the array
			// index, and the exception leaves the constructor.
			String sDateArr[] = etDdayEnterHsDate.getText().toString().split("-");
			int iSetYear = Integer.parseInt( sDateArr[0] );
			int iSetMonth = Integer.parseInt( sDateArr[1] );
			int iSetDay = Integer.parseInt( sDateArr[2] );

			// Only the year, month and day are set, so lLcSetDate keeps the current time of day on
			// the chosen date.
			Calendar		calIp = Calendar.getInstance();
			calIp.set( Calendar.YEAR, iSetYear);
			calIp.set( Calendar.MONTH, iSetMonth - 1);
			calIp.set( Calendar.DATE, iSetDay);
			lLcSetDate = calIp.getTimeInMillis();
			cvPop.setDate( lLcSetDate ); 
			
			
			try
			{
				// Reaches into CalendarView's internal child views, whose layout belongs to the
				// platform; any mismatch is ignored by the empty catch.
				ViewGroup viewGroup = (ViewGroup)cvPop.getChildAt(0);
				
				//	0번째는 weekTitle이 연결된 LinearLayout
				//  1번째는 달력 ScrollView (일자가 있는 DateView)
				View obj = viewGroup.getChildAt(0);
				if(obj instanceof TextView)
				{
					((TextView) obj).setTextColor(Color.BLACK);
				}
			}
			catch(Exception e){}
				
			cvPop.setOnDateChangeListener( new CalendarView.OnDateChangeListener(){
				@Override
				public void onSelectedDayChange (CalendarView view, int year, int month, int dayOfMonth)
				{
					// Kept for the message shown by onClick; month here is zero-based.
					iPopYear = year;
					iPopMonth = month;
					iPopDay = dayOfMonth;

					// Acts only when the calendar's date has moved away from the value it was
					// opened with.
					if( cvPop.getDate() != lLcSetDate )
					{
						Log.i(TAG, ">onSelectedDayChange (" + cvPop.getDate()+"), (" + lLcSetDate+")" );

						String sDate = year + "-";
						// The listener's month is zero-based; adding 1 here serves both the padded
						// text and setDate, which expects a 1-based month.
						month = month + 1;
						if (month < 10)
						{
							sDate = sDate + "0" + month + "-";
						}
						else
						{
							sDate = sDate + month + "-";
						}

						if (dayOfMonth < 10)
						{
							sDate = sDate + "0" + dayOfMonth;
						}
						else
						{
							sDate = sDate + dayOfMonth;
						}

						// Only a day that differs from the field's text is written back and closes
						// the dialog; picking the day already shown leaves it open.
						if( ! sDate.equals(etDdayEnterHsDate.getText().toString()) )
						{
							setDate(year, month, dayOfMonth);
							// After dismiss and cancel, dlgCalendar is nulled so that the next
							// showCalendarPopup builds a new dialog that reads the date field
							// again.
							if( dlgCalendar != null )
							{
								dlgCalendar.dismiss();
							}
							if( dlgCalendar != null )
							{
								dlgCalendar.cancel();
							}
							if( dlgCalendar != null )
							{
								dlgCalendar = null;
							}
						}
					}
				}
			});
		}

		@Override
		public void onClick(View v)
		{
			// Shows the last values from the date listener; all three are 0 until a day is picked,
			// and the month is zero-based.
			actMain.alertCommonMsg("year(" + iPopYear + "), month(" + iPopMonth + "), day(" + iPopDay + ")");
			if( v.getId() == btnYmPrev.getId() )
			{
			}
			else if( v.getId() == btnYmNext.getId() )
			{
			}
		}
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent msg)
		{
			// Back closes and drops the dialog just as a pick does; returning true for every key
			// consumes it, so no key reaches Dialog's default handling.
			switch(keyCode)
			{
				case KeyEvent.KEYCODE_BACK:
					if( dlgCalendar != null )
					{
						dlgCalendar.dismiss();
					}
					if( dlgCalendar != null )
					{
						dlgCalendar.cancel();
					}
					if( dlgCalendar != null )
					{
						dlgCalendar = null;
					}
					break;
			}
			return true;
		}
	}

	synchronized public String getEnterTime()
	{
		Log.i(TAG, ">getEnterTime : 디비입력 시간을 가지고  간다 ");
		// Epoch milliseconds as decimal text, stored as the item's entry time; current counts have
		// 13 digits, so the cut applies only to a longer count.
		String sTime = "" + System.currentTimeMillis();
		if( sTime.length() > 13 )
		{
			sTime = sTime.substring(0, 13);
		}
		return sTime;
	}
	
	/**
	 * 입력값 확인 후 DB에 저장
	 * 
	 */
	synchronized public void saveProc()
	{
		
		String sIpName = etDdayEnterHsName.getText().toString();
		String sIpHsDate = etDdayEnterHsDate.getText().toString();
		String sIpMemo = etDdayEnterMemo.getText().toString();

		sIpName = StringUtil.Nvl(sIpName);
		sIpHsDate = StringUtil.Nvl(sIpHsDate);
		sIpMemo = StringUtil.Nvl(sIpMemo);

		// When the name is empty, the alert's OK button focuses the name field and forces the soft
		// keyboard open on it.
		if( etDdayEnterHsName.getText().toString().equals("") )
		{
			new AlertDialog.Builder(actMain, R.style.CustomAlertDialog)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(R.string.alert_title)
				.setMessage(R.string.msg_input_title)
				.setPositiveButton(R.string.button_ok,
					new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							etDdayEnterHsName.requestFocus();
							((InputMethodManager)actMain.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInputFromWindow(etDdayEnterHsName.getApplicationWindowToken(),
								InputMethodManager.SHOW_FORCED, 0);
						}
					}
				).show();
		}
		else if( !cbDdayEnter01.isChecked() && !cbDdayEnter01Ready.isChecked() && !cbDdayEnter01Old.isChecked() && !cbDdayEnter02.isChecked() && !cbDdayEnter03.isChecked() && !cbDdayEnter04.isChecked() && !cbDdayEnter05.isChecked() )
		{
			// Reached only when every one of the seven method boxes is unchecked.
			actMain.alertCommonMsgFromIntId( R.string.msg_select_count_method );
		}
		else if( sIpHsDate.equals("") )
		{
			actMain.alertCommonMsgFromIntId( R.string.msg_select_date2 );
		}
		else
		{
			// 입력방식코드 
			String sIpInputMethodCode = "-";
			// The first checked box in this order sets the code; clickProc keeps at most one box
			// checked, and cbDdayEnter04 maps to 99 rather than 04.
			if(cbDdayEnter01.isChecked()) {sIpInputMethodCode = "01";} 
			else if(cbDdayEnter01Ready.isChecked()) {sIpInputMethodCode = "01Ready";} 
			else if(cbDdayEnter01Old.isChecked()) {sIpInputMethodCode = "01Old";} 
			else if(cbDdayEnter02.isChecked()) {sIpInputMethodCode = "02";} 
			else if(cbDdayEnter03.isChecked()) {sIpInputMethodCode = "03";}
			else if(cbDdayEnter04.isChecked()) {sIpInputMethodCode = "99";}
			else if(cbDdayEnter05.isChecked()) {sIpInputMethodCode = "05";}
			
			// The millisecond entry time and the yyyyMMddHHmmss stamp are taken at almost the same
			// moment, and both are stored with the item.
			String sIpEnterDate = getEnterTime();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			String sIndate = sdf.format(new Date());
				
			// A failure to store is logged and shown, and the screen stays open with the input.
			// Otherwise the success dialog below is shown, and its OK closes the activity.
			try
			{
				// Stored with an empty first value, the flag N, an empty value and the colour text
				// #ffffff beside the user's name, date, method code and memo.
				historyManager.addHistoryItem("", sIpHsDate, sIpName, sIpEnterDate
						, sIpInputMethodCode, sIpMemo, sIndate, "N","", "#ffffff" );
			}
			catch(Exception e)
			{
				Log.i(TAG, ">onTouch : 저장시 에러 : " + e.toString() );
				actMain.alertCommonMsgFromIntId( R.string.msg_save_fail );
				return;
			}

			
			 new AlertDialog.Builder(actMain, R.style.CustomAlertDialog)
			 .setIcon(android.R.drawable.ic_dialog_alert)
			 .setTitle(R.string.alert_title)
			 .setMessage(R.string.msg_save_success)
			 .setPositiveButton(R.string.button_ok,
					new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							actMain.finish();
						}
					}
				).show();
		}
		

	}

	/**
	 * 입력 클래스에서 셋팅된 입력 Object들의 값이 없을 경우 체크.
	 * 
	 * @return boolean
	 */
	synchronized public boolean inputObjCheck(String sVal, EditText et)
	{
		// Returns true for non-empty text; on empty text it hides the keyboard, focuses et, forces
		// the keyboard open on it and returns false. A null sVal throws.
		boolean blResult = false;
		if( sVal.equals("") )
		{
			hiddenKeyboard();
			et.requestFocus();
			((InputMethodManager)actMain.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInputFromWindow(et.getApplicationWindowToken(),
				InputMethodManager.SHOW_FORCED, 0);
		}
		else
		{
			blResult = true;
		}
		return blResult;
	}

	/**
	 * 검색 클래스에서 Combo등이 선택되지 않았을 경우 체크.
	 * 
	 * @return boolean
	 */
	synchronized public boolean selectObjCheck(String sVal, EditText et)
	{
		// Same empty test as inputObjCheck, but it only hides the keyboard and never touches et.
		boolean blResult = false;
		if( sVal.equals("") )
		{
			hiddenKeyboard();
			blResult = false;
		}
		else
		{
			blResult = true;
		}
		return blResult;
	}

	/**
	 * 키보드를 숨김.
	 * 
	 */
	synchronized public void hiddenKeyboard()
	{
		try
		{
			Log.i(TAG, ">hiddenKeyboard 키보드를 닫아준다.");
			// Asks the input method to hide the keyboard for the window of each of the three text
			// fields; an unbound field or a null actMain only leads to the logged exception.
			InputMethodManager inputManager = (InputMethodManager)actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(etDdayEnterHsName.getWindowToken(), 0);
			inputManager.hideSoftInputFromWindow(etDdayEnterHsDate.getWindowToken(), 0);
			inputManager.hideSoftInputFromWindow(etDdayEnterMemo.getWindowToken(), 0);
		}
		catch(Exception e)
		{
			Log.i(TAG, ">hiddenKeyboard error : " + e.toString() );
		}
	}

	/**
	 * 날짜 EditText에 날짜 셋팅.
	 * 
	 */
	synchronized public void setDate(int year, int month, int dayOfMonth)
	{
		// Expects a 1-based month, unlike the CalendarView and DatePicker callbacks; for example,
		// month 3 and day 7 write the year followed by -03-07.
		String sDate = year + "-";
		if (month < 10)
		{
			sDate = sDate + "0" + month + "-";
		}
		else
		{
			sDate = sDate + month + "-";
		}

		if (dayOfMonth < 10)
		{
			sDate = sDate + "0" + dayOfMonth;
		}
		else
		{
			sDate = sDate + dayOfMonth;
		}
		etDdayEnterHsDate.setText(sDate);
	}

	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// Also moves the shared calendar field to the picked day; monthOfYear is zero-based,
			// so 1 is added before padding, and monthOfYear 2 with day 7 gives -03-07.
			calendar.set(year, monthOfYear, dayOfMonth);
			String sYear = year + "";
			String sMonth = (monthOfYear + 1) + "";
			String sDay = dayOfMonth + "";
			if((monthOfYear + 1) < 10 )
			{
				sMonth = "0"+(monthOfYear + 1);
			}
			if(dayOfMonth < 10 )
			{
				sDay = "0"+dayOfMonth;
			}

			String sDate = sYear + "-" + sMonth + "-" + sDay;
			double nLcIpDate = Double.parseDouble(sYear+sMonth+sDay);
			
			etDdayEnterHsDate.setText(sDate);
		}
	};

	/**
	 * 등록, 검색 달력보기 팝업 오픈
	 * 
	 */
	synchronized public void openCalendarPopup()
	{
		// An already added picker fragment is dismissed first so that show does not add it twice;
		// actMain.datePickerDialog must already exist, because the calls below use it without a
		// check.
		if (actMain.datePickerDialog != null && actMain.datePickerDialog.isAdded()) 
		{
			actMain.datePickerDialog.dismiss();
		}
		actMain.datePickerDialog.setVibrate(false);
		// Whether one tap on a day closes the picker is decided by the activity.
		actMain.datePickerDialog.setCloseOnSingleTapDay(actMain.isCloseOnSingleTapDay());
		
		actMain.datePickerDialog.show(actMain.getSupportFragmentManager(), "datepickerCreate");
	}

	/**
	 * Hides the keyboard on every click, then dispatches by view id. When a method checkbox
	 * becomes checked, the other six are unchecked, which gives single choice; unchecking a box
	 * leaves all of them unchecked. Tapping the title area or title text finishes the activity
	 * without saving.
	 */
	synchronized public void clickProc(View v)
	{
		try
		{
			hiddenKeyboard();
			// The date field and the calendar icon both open the activity's date picker fragment,
			// not DialogCalendar.
			if( v.getId() == etDdayEnterHsDate.getId() || v.getId() == btnDdayEnterCalendar.getId() )
			{
				Log.i(TAG, ">onClick : 일자 선택");
				openCalendarPopup();
			}
			
			else if( v.getId() == cbDdayEnter01.getId() )
			{
				Log.i(TAG, ">onClick : 업무");
				if( cbDdayEnter01.isChecked() )
				{
					cbDdayEnter01Ready.setChecked(false);
					cbDdayEnter01Old.setChecked(false);
					cbDdayEnter02.setChecked(false);
					cbDdayEnter03.setChecked(false);
					cbDdayEnter04.setChecked(false);
					cbDdayEnter05.setChecked(false);
				}
			}
			else if( v.getId() == cbDdayEnter01Ready.getId() )
			{
				Log.i(TAG, ">onClick : 업무 ready ");
				if( cbDdayEnter01Ready.isChecked() )
				{
					cbDdayEnter01.setChecked(false);
					cbDdayEnter01Old.setChecked(false);
					cbDdayEnter02.setChecked(false);
					cbDdayEnter03.setChecked(false);
					cbDdayEnter04.setChecked(false);
					cbDdayEnter05.setChecked(false);
				}
			}
			else if( v.getId() == cbDdayEnter01Old.getId() )
			{
				Log.i(TAG, ">onClick : 업무 old ");
				if( cbDdayEnter01Old.isChecked() )
				{
					cbDdayEnter01.setChecked(false);
					cbDdayEnter01Ready.setChecked(false);
					cbDdayEnter02.setChecked(false);
					cbDdayEnter03.setChecked(false);
					cbDdayEnter04.setChecked(false);
					cbDdayEnter05.setChecked(false);
				}
			}
			else if( v.getId() == cbDdayEnter02.getId() )
			{
				Log.i(TAG, ">onClick : 가족행사");
				if( cbDdayEnter02.isChecked() )
				{
					cbDdayEnter01.setChecked(false);
					cbDdayEnter01Ready.setChecked(false);
					cbDdayEnter01Old.setChecked(false);
					cbDdayEnter03.setChecked(false);
					cbDdayEnter04.setChecked(false);
					cbDdayEnter05.setChecked(false);
				}
			}
			else if( v.getId() == cbDdayEnter03.getId() )
			{
				Log.i(TAG, ">onClick : 매월반복");
				if( cbDdayEnter03.isChecked() )
				{
					cbDdayEnter01.setChecked(false);
					cbDdayEnter01Ready.setChecked(false);
					cbDdayEnter01Old.setChecked(false);
					cbDdayEnter02.setChecked(false);
					cbDdayEnter04.setChecked(false);
					cbDdayEnter05.setChecked(false);
				}
			}
			else if( v.getId() == cbDdayEnter04.getId() )
			{
				Log.i(TAG, ">onClick : 기타");
				if( cbDdayEnter04.isChecked() )
				{
					cbDdayEnter01.setChecked(false);
					cbDdayEnter01Ready.setChecked(false);
					cbDdayEnter01Old.setChecked(false);
					cbDdayEnter02.setChecked(false);
					cbDdayEnter03.setChecked(false);
					cbDdayEnter05.setChecked(false);
				}
			}
			else if( v.getId() == cbDdayEnter05.getId() )
			{
				Log.i(TAG, ">onClick : 날짜 카운트");
				if( cbDdayEnter05.isChecked() )
				{
					cbDdayEnter01.setChecked(false);
					cbDdayEnter01Ready.setChecked(false);
					cbDdayEnter01Old.setChecked(false);
					cbDdayEnter02.setChecked(false);
					cbDdayEnter03.setChecked(false);
					cbDdayEnter04.setChecked(false);
				}
			}
			else if( v.getId() == llDdayEnterTitle.getId() || v.getId() == tvDdayEnterTitle.getId() )
			{
				Log.i(TAG, ">onClick : << 클릭 ");
				actMain.finish();
			}
			else if(  v.getId() == btnDdayEnterSave.getId() )
			{
				Log.i(TAG, ">onClick : 저장 ");
				// Validation and storage happen in saveProc; an exception from it is logged in the
				// catch below.
				saveProc();
			}
		}
		catch(Exception e)
		{
			Log.i(TAG, ">clickProc error : " + e.toString() );
		}
	}

}
