/*
 * Shows the full alarm list as a FrameLayout and filters it by the search box and a favourites
 * toggle stored in preferences. initObjectId must run first: it stores the activity, creates the
 * HistoryManager, binds the views and wires the listeners, then calls initApply, which reads the
 * font size and runs allSearch. allSearch loads and filters alarm items, and outputSearchList
 * inflates one row view per item into arFMList. The rows are then copied page by page into
 * arCompanyList, which backs the list adapter. A scroll listener appends further pages when the
 * end is reached, and destroyProc drops every reference.
 */
package com.valravo.dday;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.global.MyApp;
import com.image.download.ImageLoader;
import com.valravo.dday.history.HistoryItem;
import com.valravo.dday.history.HistoryManager;
import com.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

// 전체 알람 화면을 담당합니다. 
public class SubAlarmView extends FrameLayout implements View.OnClickListener{
    final private static int MAIL_SEND      = 2;
	public ImageLoader imageLoader;
	/**
	 * Title text size in dip for each row. It is read from the ftsize_memo preference by
	 * settingFontSize and stays 16 until then or when that value is not a number.
	 */
	int iFontSizeMemo = 16;
	String TAG = SubAlarmView.class.getSimpleName();
	public MyApp aplMy = null;
	ActAlarm actMain = null;
	FolderListAdapter adapter = null;
	/**
	 * Rows handed to the adapter: a growing prefix of arFMList, copied in by outputResult and
	 * cleared at the start of each search.
	 */
	ArrayList<View> arCompanyList = new ArrayList<View>();
	ListView lvSubCompany = null;			// 알람 목록을 보여주는 리스트 
	/**
	 * iResultStart and iResultEnd bound the half-open range of arFMList copied last; -5 marks that
	 * no page has been shown since the last reset.
	 */
	int iResultStart = -5;
	int iResultEnd   = 5;
	ArrayList<View> arFMList 	= new ArrayList<View>(); // 전체 항목 뷰 리스트를 가지고 있다. 
	/**
	 * Filtered alarm items in HistoryManager order; arFMList holds one row per entry plus a
	 * trailing blank row.
	 */
	List<HistoryItem> arSearchInfo = null; 
	LinearLayout llSubNoSearchResultInfo = null;
	String sLcDbSavePath = "";
	TextView tvAlarmTitle = null;
	
	EditText etDdayMainTopSearch = null;
	ImageView ivSubNoSearchResultInfo = null;
	ImageView ibSubMainFavorites = null;
	ImageView ibSubMainTopSearchClose = null;
	ImageView btnDdayMainTopSearchClose = null;
	ImageView ivSubSearchInfo = null;
	// Data
	private HistoryManager htManager;
	
	public SubAlarmView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SubAlarmView(Context context) {
		super(context);
	}
	

	// 항상 클릭 이벤트는 이리로 들어온다. 
	public void onClick(View v) 
	{
		// Any exception from clickProc is logged and dropped, so a failing click leaves the screen
		// as it was.
		try
		{
			Log.i(TAG,">onClick start");
			clickProc(v);
		}
		catch (Exception e) 
		{	
			Log.i(TAG,">onClick error : " + e.toString());
		}
	}
	
	// 보통 2번째 실행하게 되는 폰트 사이즈 설정 함수 
	public synchronized void settingFontSize()
	{
		try 
		{
			// An empty value is written back as 16, so later reads find it. A stored value that is
			// not a number falls to the catch and gives 16 without touching the preference.
			String sFontSize = StringUtil.Nvl(actMain.getSharePreferenceStringValue("ftsize_memo"));
			if ( sFontSize.equals("") == true )
			{
				actMain.setSharePreferenceStringValue("ftsize_memo", "16");
				sFontSize = "16";
			}
			iFontSizeMemo = Integer.parseInt(sFontSize) ; 
		} 
		catch ( Exception e ) 
		{
			iFontSizeMemo = 16;	
		}
	}
	
	// 실행되자 마자 apply 하게 되는 프로시저 
	public synchronized void initObjectId(MyApp aplMy,ActAlarm actMain)
	{
		// Sets actMain and htManager, which allSearch and the click handlers dereference. An
		// exception while binding views is only logged, so any fields not yet reached stay null.
		try 
		{
			
			Log.i(TAG,">initObjectId start");
			this.aplMy = aplMy;
			this.actMain = actMain;
			
			imageLoader = new ImageLoader(getContext());
			htManager = new HistoryManager(actMain);
			
			
			lvSubCompany = (ListView)findViewById(R.id.lvSubCompany);
			llSubNoSearchResultInfo = (LinearLayout)findViewById(R.id.llSubNoSearchResultInfo);
			tvAlarmTitle = (TextView)findViewById(R.id.tvAlarmTitle);
			tvAlarmTitle.setPaintFlags( tvAlarmTitle.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);

			etDdayMainTopSearch = (EditText)findViewById(R.id.etDdayMainTopSearch);
			etDdayMainTopSearch.setFocusable(true);
			etDdayMainTopSearch.requestFocus();
			
			// Enter on key-down hides the keyboard, reruns the search and consumes the key; every
			// other key returns false for default handling.
			etDdayMainTopSearch.setOnKeyListener(new OnKeyListener() 
			{
				public boolean onKey(View v, int keyCode, KeyEvent event) 
				{
					if ((event.getAction() == KeyEvent.ACTION_DOWN))
					{
						switch (keyCode)
						{
							case KeyEvent.KEYCODE_ENTER:
								InputMethodManager imm = (InputMethodManager)actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(etDdayMainTopSearch.getWindowToken(), 0);
								allSearch();
								return true;
							default:
								break;
						}
					}
					return false;
				}
			});
			
			// Each edit reruns the whole search, so the list filters as the user types; clearing
			// the text in clickProc also lands here.
			etDdayMainTopSearch.addTextChangedListener(new TextWatcher() 
			{
				public void onTextChanged(CharSequence s, int start, int before, int count) { }
				public void beforeTextChanged(CharSequence s, int start, int count,	int after) {  }
				public void afterTextChanged(Editable s) 
				{
					allSearch();	
				}				  	
			});
			
			
			ivSubNoSearchResultInfo = (ImageView)findViewById(R.id.ivSubNoSearchResultInfo);

			ibSubMainFavorites = (ImageView)findViewById(R.id.ibSubMainFavorites);

			ibSubMainTopSearchClose = (ImageView)findViewById(R.id.ibSubMainTopSearchClose);
			
			btnDdayMainTopSearchClose = (ImageView)findViewById(R.id.btnDdayMainTopSearchClose);
			btnDdayMainTopSearchClose.setAdjustViewBounds(true);
			ivSubSearchInfo = (ImageView)findViewById(R.id.ivSubSearchInfo);
			ivSubSearchInfo.setAdjustViewBounds(true);
			ibSubMainFavorites.setAdjustViewBounds(true);
			ibSubMainTopSearchClose.setAdjustViewBounds(true);
				
			ibSubMainFavorites.setOnClickListener(this);
			ibSubMainTopSearchClose.setOnClickListener(this);
			
			btnDdayMainTopSearchClose.setOnClickListener(this);
			
			
			// Runs after every view is bound, because allSearch touches the search box, the
			// favourites icon and the list.
			initApply();
			
		}
		catch (Exception e) 
		{
			Log.i(TAG,">initObjectId error : " + e.toString());
		}
	}
	
	public synchronized void initApply()
	{
		try
		{
			// Font size is read before searching because outputSearchList applies iFontSizeMemo to
			// each row it inflates; exceptions here are swallowed without a log.
			settingFontSize();
	
			allSearch();
		}
		catch (Exception e) 
		{
		}
	}
	
	// 알람 목록을 조회해서 출력하는 지점입니다. 
	public synchronized void allSearch()
	{
		// The favorites preference switches the header icon and keeps only favourite items
		// (addinfo1 'Y'); the typed input keeps only items whose title or memo holds it.
		String sFavorites = actMain.getSharePreferenceStringValue("all_alarm_favorites");
		if ( sFavorites.equals("Y") ==  true)  ibSubMainFavorites.setImageResource(R.drawable.btn_favorites_on);
		else ibSubMainFavorites.setImageResource(R.drawable.btn_favorites_off);
		String sInput = etDdayMainTopSearch.getText().toString().trim();
		
		// 배열 분리 하나로 통합하자. 
		if ( sFavorites.equals("Y") ==  true) arSearchInfo = htManager.getAlarmList2(""); 
		else arSearchInfo = htManager.getAlarmList2("");
		// Walks backwards so removing index i does not shift items not yet visited. Both sides are
		// lower-cased, so input "Meet" matches the title "Team meeting". An empty input is
		// contained in every text, so then only the favourites filter removes items.
		for (int i = arSearchInfo.size() - 1; i >= 0; i--) {
			HistoryItem hiUnit = arSearchInfo.get(i);
			String sText = (hiUnit.getDdayTitle() + "\n" + hiUnit.getMemoCt()).toLowerCase();
			if ((sFavorites.equals("Y") && !"Y".equals(hiUnit.getAddinfo1())) || !sText.contains(sInput.toLowerCase())) arSearchInfo.remove(i);
		}
		
		// 전체 항목 리스트를 제거해준다.
		arFMList.clear();

		// Rebuilds arFMList from arSearchInfo and switches between the list and the no-result
		// panel.
		outputSearchList();
		
		if ( true )
		{
			// Paging restarts from the top on every search. With 12 matches arFMList has 13 rows:
			// 0 >= 13 is false, so start becomes 0; 10 >= 13 is false, so end becomes 15.
			// outputResult then clamps end to 13 and copies every row. With no matches the single
			// blank row gives start 0 and end 1.
			iResultStart = -5;
			iResultEnd = 5;
			
			// 검색 포맷도 일시적으로 삭제해준다. 
			arCompanyList.clear();
			
			if ( arFMList != null )
			{
				if (iResultStart >= 0&&iResultEnd==arFMList.size()) return;
				
				if ( iResultStart  + 5 >= arFMList.size() ) iResultStart = arFMList.size();
				else 
				{
					if ( iResultStart == -5 ) iResultStart = 0;
					else iResultStart = iResultEnd;
				}
				
				if ( iResultEnd  + 5 >= arFMList.size() ) iResultEnd = arFMList.size();
				else iResultEnd = iResultEnd + 10;
				
				outputResult();
			}
		}// 다른 구분자를 타게 된다. 
		else
		{
			iResultStart = -5;
			iResultEnd   = 5;
		}
		
								
		// 비정상 처리를 예방한다. 
		if ( adapter == null )
		{
			// The adapter is created only on the first search and keeps a reference to
			// arCompanyList, so later searches refill that same list and just notify.
			adapter = new FolderListAdapter(getContext(), R.id.lvSubCompany, arCompanyList);
			lvSubCompany.setAdapter(adapter);
			
			// 목록 끝까지 스크롤하면 다음 항목들을 이어서 추가한다.
			lvSubCompany.setOnScrollListener(new AbsListView.OnScrollListener() 
			{						
				public void onScrollStateChanged(AbsListView view, int scrollState) { }						
				public void onScroll(AbsListView view,
					int firstVisibleItem, int visibleItemCount,
						int totalItemCount) 
				{
					// Runs when the last adapter row is on screen and adds the next window. With
					// 30 rows after a first page of 0 to 15, the windows are 15 to 20, 20 to 25
					// and 25 to 30. Once end equals the row count nothing more is added.
					if (firstVisibleItem + visibleItemCount == totalItemCount) 
					{
						Log.v(TAG, "IN, totalItemCount = "+totalItemCount);
						
						if ( arFMList == null ) return;
						if ( iResultEnd == arFMList.size() ) return;
						
						if ( iResultStart  + 5 >= arFMList.size() ) iResultStart = arFMList.size();
						else 
						{
							if ( iResultStart == -5 ) iResultStart = 0;
							else iResultStart = iResultEnd;
						}
						
						if ( iResultEnd  + 5 >= arFMList.size() ) iResultEnd = arFMList.size();
						else iResultEnd = iResultEnd + 5;
						
						outputResult();
					}					
				}
			});
								
		}
		else
		{
			adapter.notifyDataSetChanged();
		}
		
	}
	
	// 출력할 항목들을 화면 리스트에 추가한다
	public synchronized void outputResult()
	{
		Log.i(TAG,">outputResult : \ud3f4\ub354\uc758 \ubaa9\ub85d\ub4e4\uc744 \ucd9c\ub825\ud574\uc900\ub2e4  ");
		// Clamps the end so the copy loop cannot index past arFMList; the adapter is notified
		// after each appended row.
		if ( iResultEnd > arFMList.size() )  iResultEnd = arFMList.size();
		
	    for (int index = iResultStart ; index<iResultEnd ; index++)
	    {
	    	View view = arFMList.get(index);
			arCompanyList.add(view);
			
			if ( adapter !=  null )	
			{
				adapter.notifyDataSetChanged();
			}
	    }
	}
	
	// 키보드를 닫아 버린다. 
	public synchronized void hiddenKeyboard()
	{	
		try
		{
			Log.i(TAG,">hiddenKeyboard \ud0a4\ubcf4\ub4dc\ub97c \ub2eb\uc544\uc900\ub2e4.");
			InputMethodManager imm = (InputMethodManager)actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(etDdayMainTopSearch.getWindowToken(), 0);	
		}
		catch (Exception e) 
		{
			Log.i(TAG,">hiddenKeyboard error : " + e.toString());
		}
	}
			
	public synchronized void showCategoryPriorityPopup(String sFirst,String sSecond)
	{

	}	

	// dp 를 px로 컨버터
	public static int dpToPx(Context context,int dp) {
        // Multiplies dp by the display density and rounds, so 10 dp at density 2.5 gives 25 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
	
	// 현재 시간 정보를 얻어온다. 
	public synchronized String getEnterTime()
	{
		Log.i(TAG,">getEnterTime : \ub514\ube44\uc785\ub825 \uc2dc\uac04\uc744 \uac00\uc9c0\uace0  \uac04\ub2e4 ");
		// Current epoch milliseconds as a decimal string, cut to at most 13 characters.
		String sRet = "" + System.currentTimeMillis();
		if ( sRet.length() > 13 ) sRet = sRet.substring(0, 13);
		return sRet;
	}
	
	public synchronized void showCMProjectListPopup(String sFirst,String sSecond)
	{
		
	}
	
	
	// 실행 했던 사항을 종료 합니다. 
	public synchronized void destroyProc()
	{
		try 
		{
			Log.i(TAG,">destroyProc start");
			
			// Child views are removed first. Drawable callbacks are then cleared so the drawables
			// no longer point back at their views, and every reference is nulled. Any method here
			// that dereferences these fields afterwards will throw.
			removeAllViews();
			
			aplMy = null;
			actMain = null;
			
			btnDdayMainTopSearchClose.getDrawable().setCallback(null);
			ivSubSearchInfo.getDrawable().setCallback(null);
			
			ivSubNoSearchResultInfo.getDrawable().setCallback(null);
			ibSubMainFavorites.getDrawable().setCallback(null);
			ibSubMainTopSearchClose.getDrawable().setCallback(null);
			
			ivSubNoSearchResultInfo = null;
			ibSubMainFavorites = null;
			ibSubMainTopSearchClose = null;
			llSubNoSearchResultInfo = null;
			
			adapter = null;
			lvSubCompany = null;
			arSearchInfo = null;
			
			htManager = null;
			etDdayMainTopSearch = null;
			tvAlarmTitle = null;
			btnDdayMainTopSearchClose = null;
			ivSubSearchInfo = null;
			
			imageLoader = null;
			
		}
		catch (Exception e) 
		{	
			Log.i(TAG,">destroyProc error : " + e.toString());
		}
	}
	
	
	
	// 검색 결과 정보를 출력해줍니다. 
	public synchronized void outputSearchList()
	{
		View view;
		Log.i(TAG,">outputSearchList : \uba54\ub274\ub97c \ucd94\uac00\ud574\uc900\ub2e4 ");
		// 검색 정보 하나 없을때 정보를 보여준다. 
		if ( arSearchInfo != null ) 
		{
			// The no-result panel replaces the list when nothing matches; INVISIBLE keeps both in
			// the layout so switching does not move other views.
			if ( arSearchInfo.size() > 0 ) 
			{
				llSubNoSearchResultInfo.setVisibility(View.INVISIBLE);
				lvSubCompany.setVisibility(View.VISIBLE);
			}
			else
			{
				llSubNoSearchResultInfo.setVisibility(View.VISIBLE);
				lvSubCompany.setVisibility(View.INVISIBLE);
			}
		}
		else
		{
			llSubNoSearchResultInfo.setVisibility(View.VISIBLE);
			lvSubCompany.setVisibility(View.INVISIBLE);
		}

		
		if ( arSearchInfo != null )
		{
			// 항목을 하나씩 출력 해준다. 
			int iSearchEx = arSearchInfo.size();
			for (int index = 0; index < iSearchEx; index++)
			{
				final HistoryItem hmUnit = arSearchInfo.get(index);
			
				Log.i(TAG,">outputSearchList : \uba54\ub274\ub97c \ud558\ub098\uc529 \ucd94\uac00\ud574\uc900\ub2e4 ");
				// 항목 하나를 생성해 준다. 
				view = actMain.getLayoutInflater().inflate(R.layout.unit_alarm, null);
				
				// addinfo3 holds the row background as a color string, empty meaning white;
				// Color.parseColor takes forms such as #RRGGBB and #AARRGGBB.
				String sUnitApplyItemColor = hmUnit.getAddinfo3();
				
				// 색상 정보가 없으면 넣어주자. 
				if ( sUnitApplyItemColor.equals("") == true ) sUnitApplyItemColor = "#ffffff";
				
				// The color and inner layouts are copied into finals so the touch listener below
				// can restore them.
				final String sCopiedUnitApplyItemColor = sUnitApplyItemColor;
				final LinearLayout llListOneUnit = (LinearLayout)view.findViewById(R.id.llListOneUnit);
				final LinearLayout llListOneUnit2 = (LinearLayout)view.findViewById(R.id.llListOneUnit2);
				// 항목의 배경색을 적용한다.
				view.setBackgroundColor(Color.parseColor(sUnitApplyItemColor));
				
				//아이템의 터치 이벤트를 받습니다.
				view.setOnTouchListener(new OnTouchListener() 
				{
					@Override
					public boolean onTouch(View v, MotionEvent event)
					{
						try
						{
							Log.i(TAG,">onTouch : \ud130\uce58 \uc774\ubca4\ud2b8\ub97c \ucc98\ub9ac\ud558\uae30 \uc2dc\uc791\ud55c\ub2e4 ");
							// Press tints the row and both inner layouts light green; cancel or
							// release restores the item color. Returning true consumes every
							// event, so the list's own item click and selection never see these
							// touches.
							if (event.getAction()==MotionEvent.ACTION_DOWN)
							{
								v.setBackgroundColor(Color.parseColor("#FF99FF99"));
								llListOneUnit.setBackgroundColor(Color.parseColor("#FF99FF99"));
								llListOneUnit2.setBackgroundColor(Color.parseColor("#FF99FF99"));
							}
							if (event.getAction()==MotionEvent.ACTION_CANCEL)
							{
								v.setBackgroundColor(Color.parseColor(sCopiedUnitApplyItemColor));
								llListOneUnit.setBackgroundColor(Color.parseColor(sCopiedUnitApplyItemColor));
								llListOneUnit2.setBackgroundColor(Color.parseColor(sCopiedUnitApplyItemColor));
							}
							if (event.getAction()==MotionEvent.ACTION_UP) 
							{
								v.setBackgroundColor(Color.parseColor(sCopiedUnitApplyItemColor));
								llListOneUnit.setBackgroundColor(Color.parseColor(sCopiedUnitApplyItemColor));
								llListOneUnit2.setBackgroundColor(Color.parseColor(sCopiedUnitApplyItemColor));
								
								// Opens the detail screen with the item's enter time under
								// key_timestamp. CLEAR_TOP closes any activities above an existing
								// detail screen in the task instead of stacking a new one on them.
								actMain.setSharePreferenceStringValue("memoSearchOrder", "PRIORITY_DESC");
								// 이동하려는 액티비티의 인텐트를 만든다.
								Intent intent = new Intent(actMain,ActDdayDetail.class);
								// 항목의 입력 시간을 넣어준다.
								intent.putExtra("key_timestamp", hmUnit.getEnterTime());
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								//인텐트를 실행한다.
								actMain.startActivity(intent);
							}
							return true;
						}
						catch (Exception e)
						{
							Log.i(TAG,">onTouch error : " + e.toString());
						}
						return true;
					}
				});
				
				
				ImageView ibUnDdayFavorites = (ImageView)view.findViewById(R.id.ibUnDdayFavorites);
				ibUnDdayFavorites.setAdjustViewBounds(true);
				
				
				// The same addinfo1 "Y" flag that allSearch filters on when favourites are
				// enabled.
				if ( hmUnit.getAddinfo1().equals("Y") == true )  ibUnDdayFavorites.setImageResource(R.drawable.btn_favorites_on);
				else ibUnDdayFavorites.setImageResource(R.drawable.btn_favorites_off);
				
		
				TextView tvUnYmdHms = (TextView)view.findViewById(R.id.tvUnYmdHms);
				// addinfo10 is shown only at exactly 14 characters. The first 4, 2 and 2 are
				// joined by dashes, then the next 2 and 2 by a colon with ":00" appended, so the
				// last two characters never appear. At any other non-empty length the text stays
				// as inflated.
				String sYmd = hmUnit.getAddinfo10();
				if ( sYmd.equals("") == true ) 
				{
					tvUnYmdHms.setText("");
				}
				else if ( sYmd.length() == 14 )
				{
					tvUnYmdHms.setText(sYmd.substring(0,4) + "-" + sYmd.substring(4,6) + "-" + sYmd.substring(6,8) + " " + sYmd.substring(8,10) + ":" + sYmd.substring(10,12) + ":00");
				}
			
				TextView tvUnDdayName = (TextView)view.findViewById(R.id.tvUnDdayName); 
				// 제목을 표기해 준다. 
				tvUnDdayName.setText(hmUnit.getDdayTitle());
				tvUnDdayName.setTextColor(Color.parseColor("#333333"));
				// Size is in dip, so it scales with screen density like the rest of the layout.
				tvUnDdayName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, iFontSizeMemo);
				tvUnDdayName.setPaintFlags( tvUnDdayName.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG); 

				arFMList.add(view);
			}
			
			// The blank row is appended after the items, so arFMList always holds one more row
			// than there are matches.
			view = actMain.getLayoutInflater().inflate(R.layout.unit_blank_info, null);
			arFMList.add(view);
		}
	}
	
	
	// 전체 클릭에 대한 세부 클릭 유형을 처리합니다. 
	public synchronized void clickProc(View view) 
	{
		try
		{
			
			// 하나만 검색 하면 된다.! 
			if ( view.getId() == ibSubMainTopSearchClose.getId() )
			{
				Log.i(TAG,">onClick : \ud074\ub9ac\uc5b4\ud558\uace0 \uac80\uc0c9 ");
				// Clearing the text already triggers afterTextChanged and a search; initApply then
				// rereads the font size and searches again.
				etDdayMainTopSearch.setText("");

				initApply();
				InputMethodManager imm = (InputMethodManager)actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Clearing the search forces the keyboard open again so the user can type straight
				// away (shown, not toggled, so an open keyboard stays open).
				imm.showSoftInput(etDdayMainTopSearch, InputMethodManager.SHOW_FORCED);
			}
			// 닫기 버튼을 처리한다. 
			else if ( view.getId() == btnDdayMainTopSearchClose.getId())
			{
				Log.i(TAG,">onClick : \uac80\uc0c9 \ub808\uc774\uc544\uc6c3 close ");
				hiddenKeyboard();//키보드를 내려준다.
				// Closes the hosting activity, which ends this screen.
				actMain.finish();
			}
			else if (view.getId() == ibSubMainFavorites.getId())
			{
				Log.i(TAG,">onClick : \uc990\uaca8\ucc3e\uae30 ");
				// Only "Y" counts as on: it toggles to an empty string, and any other value
				// becomes "Y". The list is then searched again under the new setting.
				String sFavorites = actMain.getSharePreferenceStringValue("all_alarm_favorites");
				if ( sFavorites.equals("Y") == true )
				{
					actMain.setSharePreferenceStringValue("all_alarm_favorites", "");
					ibSubMainFavorites.setImageResource(R.drawable.btn_favorites_off);
				}
				else
				{
					actMain.setSharePreferenceStringValue("all_alarm_favorites", "Y");
					ibSubMainFavorites.setImageResource(R.drawable.btn_favorites_on);
				}
				allSearch();
			}

			
		}
		catch (Exception e) 
		{
			Log.i(TAG,">clickProc error : " + e.toString());
		}
	}

	
	// 리턴 목록들을 뿌려 주는 어댑터 입니다..
	private class FolderListAdapter extends ArrayAdapter<View> {
		private ArrayList<View> items;
		public FolderListAdapter(Context context, int textViewResourceId, ArrayList<View> items) 
		{
			// The superclass shares the same list object, so changes made to arCompanyList are
			// what the adapter counts.
			super(context, textViewResourceId, items); // 부모클래스에게 넘겨주는 부분
			this.items = items;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			try
			{
				// Returns the stored row view itself and ignores convertView, so rows are never
				// recycled. If the position is out of range, convertView is returned instead.
				return items.get(position);
			}
			catch (Exception e) 
			{
				Log.i(TAG,">onTouch error : " + e.toString());
			}
			return convertView;
		}

	}
}
