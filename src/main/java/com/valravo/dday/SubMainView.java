/*
 * Shows the main D-day list screen with its header, search bar, category buttons, sliding left
 * menu and the popups for editing, backing up and restoring items. initObjectId must run first,
 * after the child views exist: it stores the activity, finds and wires every view, adds example
 * rows on first start and calls initApply. initApply copies the category, sort order, favorites
 * flag and search text into fields, shows a progress dialog and starts a thread that queries
 * HistoryManager while holding this view's lock. The thread then posts mUIThreadExecuteResultOne
 * to the UI thread, where outputMenuList builds one row View per item into arFMList and
 * outputResult copies slices of it into arCompanyList, the list the adapter shows. The inner Dday
 * class computes each row's day count, and destroyProc drops the view references when the screen
 * ends.
 */
package com.valravo.dday;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.global.MyApp;
import com.image.download.ImageLoader;
import com.valravo.dday.history.HistoryItem;
import com.valravo.dday.history.HistoryManager;
import com.slidingmenu.anim.CloseAnimation;
import com.slidingmenu.anim.ExpandAnimation;
import com.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 서브 메인(디데이 프로젝트) 레이아웃 관련 화면 처리 구성
 */
public class SubMainView extends FrameLayout implements View.OnClickListener {
	/**
	 * Log tag used by every log call in this view.
	 */
	String TAG = SubMainView.class.getSimpleName();

	 /**
	  * Title text size in dip for each row, reloaded from the "ftsize_memo" preference by
	  * settingFontSize on every initApply; date and weekday text use this value minus 4.
	  */
	 int iFontSizeMemo  = 16;
	 /**
	  * First visible list position, saved before leaving the screen or opening a popup; the slice
	  * logic keeps at least 15 rows past it loaded so the position can be restored.
	  */
	 int iLvScrollPosition = 0;

	 /**
	  * Application object set by initObjectId; supplies the screen width for popups and row text
	  * size, and the key used to build the database file path for backup and restore.
	  */
	 public MyApp aplMy = null;

	/**
	 * Owning activity, set by initObjectId and nulled by destroyProc; nearly every method
	 * dereferences it, so none of them work before initObjectId or after destroyProc.
	 */
	MainActivity actMain = null;

	// 현재 할일 정보 저장
	List<HistoryItem> arDdayInfo = null;

	// 로딩 처리시 필요한 프로그래스 다이얼로그
	ProgressDialog dlgProgress = null;

    // D Day 날자 메모 설정 다이얼로그
    DialogMemoColorSetting dlgMemoColorSetting = null;

    // 디데이 백업 다이얼로그
    DialogBackup dlgBackup = null;

    // 디데이 복원 다이얼로그
    DialogRestore dlgRestore = null;

    // 도움이 되셨나요? 다이얼로그
    DialogFinish dlgFinishInfo = null;

    // 디데이 리스트 조작 다이얼로그
    DialogDdayListOption dlgProjectListOption = null;

	// 디비 복원, 백업시 필요한 전역변수
	String sLcDbSavePath = "";
	private static final int MAIL_SEND = 2;

    // 디비 조회 처리 정보 (처리번호, 종류, 정렬순서, 즐겨찾기, 검색어)
    int iLcProcNumber = 0;
    /**
     * With iLcProcNumber, sLcHomeSearchOrder, sLcFavorites and sLcKeyword, the query parameters
     * that initApply writes and the worker thread reads; both do so while holding this view's
     * monitor, so a query never sees a half-updated set.
     */
    String sLcSpecies = "";
    String sLcHomeSearchOrder = "";
    String sLcFavorites = "";
    String sLcKeyword = "";

    // 디비 조회 쓰레드
    Runnable mThreadStartOne = new Runnable() {
        @Override
        public void run() {
            // An exception from the query or from posting the result is only logged, so on that
            // path hiddenProgressDialog is not called and the dialog stays until another load
            // finishes or the user taps outside it.
            try {
                Log.i(TAG, ">mThreadStartOne Thread START ");
                // 0 is the only process number in use: load the item list. Loads run one at a
                // time under the view's lock, so the last one reads the latest keyword and the
                // rows are never rebuilt while the list is replaced.
                synchronized (SubMainView.this) {
                    if (iLcProcNumber == 0) {
                        // The whole list is replaced with the query result, filtered by category,
                        // sorted by the stored order, limited to favorites when that flag is "Y",
                        // and matched against the search text.
                        arDdayInfo = historyManager.getHistoryItems(sLcSpecies, sLcHomeSearchOrder, sLcFavorites, sLcKeyword);
                    }
                    // Posting while the lock is held is allowed because Java monitors are
                    // reentrant; only a Runnable is queued, so the row building runs later on the
                    // UI thread after this thread has released the lock.
                    mUIThreadFncCallOne();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, ">mThreadStartOne Thread 예외 발생 ");
            }
        }
    };


    // 작업 리스트 처리 관련 ( 서브 회사 정보 어댑터, 오브젝트 , 리스트 )
    FolderListAdapter adapter = null;
	/**
	 * Backing list handed to the adapter; it only ever grows by slices of arFMList and is cleared
	 * in place before each rebuild, so the adapter keeps the same list instance.
	 */
	ArrayList<View> arCompanyList = new ArrayList<View>();
    /**
     * Main list of D-day rows; it is backed by FolderListAdapter and extended by the scroll
     * listener set in initApplyUIResult.
     */
    ListView lvSubCompany = null;


    /**
     * Adapter whose items are already-built row Views; getView returns the stored View and ignores
     * convertView, so each row keeps its own colours and touch listeners no matter how the list
     * recycles.
     */
    private class FolderListAdapter extends ArrayAdapter<View> {
		/**
		 * Same list instance as arCompanyList, so rows appended there become visible here after
		 * notifyDataSetChanged.
		 */
		private ArrayList<View> items;
		/**
		 * Row that getView re-anchors the list on when it is bound; set by applyListViewPosition
		 * and 0 until then.
		 */
		private int selectedItem=0;

		public FolderListAdapter(Context context, int textViewResourceId,
								 ArrayList<View> objects) {

			// The resource id given is the list view's own id; because getView is overridden, the
			// base class never uses it to inflate rows for this list.
			super(context, textViewResourceId, objects);
			this.items = objects;
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// When the remembered row is bound, the list is re-anchored to it at the current
			// scroll offset; for example, a first child whose top is 30 px with 10 px top padding
			// gives setSelectionFromTop(position, 20).
			if (position==selectedItem) {
				// Calculate position of selected item
				View targetView = lvSubCompany.getChildAt(0);
				// Before the list has any children getChildAt(0) is null, and the offset falls
				// back to 0.
				int offSet = targetView!=null ? targetView.getTop()-lvSubCompany.getPaddingTop() : 0;
				((ListView) parent).setSelectionFromTop(position, offSet);
			}

			try {
				// An index past the end of the list, for instance when it was cleared between a
				// notify and a bind, is caught and convertView is returned instead.
				return items.get(position);
			} catch (Exception e) {
				Log.i(TAG,">onTouch error : " +e.toString());
				return convertView;
			}

		}

		/**
		 * Only stores the position; it takes effect the next time getView binds that position.
		 */
		public void setSelectedItem (int itemPosition) {
			selectedItem=itemPosition;
		}
	}


    // 포지션 정보 초기화
    int iResultStart =-5;
    /**
     * With iResultStart, the half-open range of arFMList most recently appended to arCompanyList;
     * a start of -5 marks a fresh load with nothing appended, and initApplyUIResult resets both to
     * -5 and 5 before each rebuild.
     */
    int iResultEnd = 5;

    // 전체 회사 리스트 백업(임시)
    ArrayList<View> arFMList = new ArrayList<View>();


    // 메뉴버튼 관련
	TextView tvMainLeftBackup = null;
	/**
	 * Left-menu labels; only looked up and released, with no listeners attached here.
	 */
	TextView tvMainLeftRestore = null;
	TextView tvMainLeftReview = null;

	// 메인화면 처리
	TextView tvDdayMainTitle = null;

	// 카테고리 정보
	EditText etDdayMainCategory = null;

	// 검색 정보
	EditText etDdayMainTopSearch = null;

    // 카테고리 버튼(목록)
    Button btnMainIng = null;
    /**
     * The three category buttons; initApply turns all of them off and then lights the one matching
     * the stored category, and clickProc switches the category when one is tapped.
     */
    Button btnMainReady = null;
    Button btnMainEnd = null;

	ImageView ibMainGoNote = null;
	ImageView ibMainGoLeftMenu = null;                // 좌측메뉴 열기

    ImageView ibSubMainTopMenu = null;
	ImageView ibSubMainShare = null;                  // 정렬순서 버튼
	ImageView ivMainBackground = null;
	ImageView ibMainAdd = null;
    ImageView ibSubMainFavorites = null;              // 즐겨찾기
	ImageView icDdayMainComboArrow1 = null;

	ImageView ibSubMainSearch = null;
	ImageView ibSubMainTopSearchClose = null;
	/**
	 * Inside the search bar: hides the bar, clears the text and reloads, whereas
	 * ibSubMainTopSearchClose only clears and reloads.
	 */
	ImageView btnDdayMainTopSearchClose = null;       // 메인 검색 닫기
	ImageView ibMainLeftReview = null;
	ImageView ibMainLeftTrash = null;
	ImageView ibMainLeftBackup = null;
	ImageView ibMainLeftRestore = null;
	ImageView ibMainLeftAlarm = null;
	ImageView ibMainLeftSettings = null;
	ImageView ibMainGoAlarm = null;


	/**
	 * Search bar and normal header share one place; clickProc always makes one of them VISIBLE and
	 * the other INVISIBLE, so neither changes the layout size.
	 */
	FrameLayout flSubMainTopSearch = null;
	LinearLayout flSubMainTopBasic = null;

	// 이미지 처리
	public ImageLoader imageLoader;

    /**
     * Created in initObjectId; used on the worker thread for the list query and on the UI thread
     * for seeding, favorites, date edits and deletes.
     */
    HistoryManager historyManager;


	/**
	 * Screen metrics read once in initObjectId to size the sliding panel and the left menu.
	 */
	private DisplayMetrics metrics;
	/**
	 * Left menu panel behind the sliding panel; its width is set to panelWidth, half the screen
	 * width.
	 */
	private LinearLayout smLeftMenuPanel;

    /** The smSlidingPanel. */
	private LinearLayout smSlidingPanel;

    /** 좌측 메뉴 열림 여부 */
    private boolean isLeftExpanded;

    /** Sliding panel Layout Margins. */
	private FrameLayout.LayoutParams smSlidingPanelParameters;

    /** Left menu panel Margins. */
    private FrameLayout.LayoutParams smLeftMenuPanelParameters;

    /** Width of Sliding menu. */
    private int panelWidth;


    /**
     * Does no setup; the view can only be used once initObjectId has been called after its
     * children are inflated, because every lookup and listener is made there.
     */
    public SubMainView(Context context) {
        super(context);
    }

    /**
     * Inflation constructor; like the other one it leaves all fields null until initObjectId runs.
     */
    public SubMainView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }




    // 진행 상태 다이얼로그 표시
    public synchronized void showProgressDialog(String message){
        // Dismisses and replaces any dialog already shown, so only one progress dialog is ever
        // referenced; the text shown comes from the progress_dialog layout.
        try {
            if(dlgProgress != null){
            	dlgProgress.dismiss();
            	dlgProgress = null;
            } 	dlgProgress = new ProgressDialog(actMain);
            try{
            	// show comes before setContentView so the custom layout replaces the one the
            	// dialog builds when first shown; a failing show is ignored and the setup below
            	// still runs.
            	dlgProgress.show();
            }catch(Exception e){

            }
            // Lets the user remove the dialog by tapping outside it, which also covers loads whose
            // result never reaches hiddenProgressDialog.
            dlgProgress.setCanceledOnTouchOutside(true);
            // A transparent window background so only the drawing of progress_dialog is visible.
            dlgProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dlgProgress.setContentView(R.layout.progress_dialog);
        }catch(Exception e){
            Log.d(TAG , e.toString());
        }
    }


    // 진행 상태 다이얼로그 히든
    public synchronized void hiddenProgressDialog(){
        // Does nothing when no dialog is held; errors from dismiss are swallowed, and the field is
        // nulled so the next show starts fresh.
        try {
            if(dlgProgress != null){
                dlgProgress.dismiss();
                dlgProgress = null;
            }
        }catch(Exception e){

        }
    }


    // 방법 선택 팝업창
    public synchronized void showProjectListOptionPopup(HistoryItem hmUnit,String pjNumber,String pjName){

    	// clearDialogs nulls dlgProjectListOption, so unless it fails part way the check below
    	// builds a new dialog for this item on every call instead of reusing one bound to an
    	// earlier item.
    	clearDialogs();

        // Display.getWidth and getHeight report pixels; only the width is used for sizing.
        Display display = ((WindowManager) actMain.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final int width = display.getWidth();
        final int height = display.getHeight();

        if(dlgProjectListOption == null){
        	dlgProjectListOption = new DialogDdayListOption(actMain,hmUnit,pjNumber,pjName);
        }

        // Both branches give the same size: 90% of the screen width and 280 dp high, so a 1080 px
        // wide screen at density 3 gets 972 x 840 px.
        if(width <= 480){
        	dlgProjectListOption.getWindow().setLayout(width*9/10, dpToPx(actMain,280));
        }else{
        	dlgProjectListOption.getWindow().setLayout(width*9/10, dpToPx(actMain,280));
        }

        dlgProjectListOption.show();

    }

    // 클릭이벤트
    @Override
    public void onClick(View view) {
        // Every clickable view wired in initObjectId lands here; any exception from clickProc is
        // logged instead of propagating to the framework.
        try {
            Log.i(TAG, ">onClick start");
            clickProc(view);
        }catch(Exception e){
            Log.i(TAG, ">onClick error : " +e.toString());
        }
    }



    // 변수, 오브젝트 초기화
    public synchronized void initObjectId(MyApp _aplMy, MainActivity _actMain) {
        // The whole setup runs in one try, so a single missing view or failed call logs an error
        // and skips every later step, including the first load.
        try {

            Log.i(TAG, ">initObjectId start");

            // 이미지 처리 오브젝트 선언
            this.aplMy = _aplMy;
            this.actMain = _actMain;

            // 이미지처리
            this.imageLoader = new ImageLoader(this.getContext());

            // All database reads and writes for the list go through this manager, built on the
            // activity context.
            this.historyManager = new HistoryManager(this.actMain);


            this.lvSubCompany = (ListView) findViewById(R.id.lvSubCompany);


            // 메뉴버튼 관련
            tvMainLeftBackup = (TextView)findViewById(R.id.tvMainLeftBackup);
            tvMainLeftRestore = (TextView)findViewById(R.id.tvMainLeftRestore);
            tvMainLeftReview = (TextView)findViewById(R.id.tvMainLeftReview);

            // 메인화면 처리
            tvDdayMainTitle = (TextView)findViewById(R.id.tvDdayMainTitle);
            // OR-ing in the fake bold flag keeps the paint flags the title already has.
            tvDdayMainTitle.setPaintFlags(tvDdayMainTitle.getPaintFlags() |  Paint.FAKE_BOLD_TEXT_FLAG);

    		// 검색창 처리
            etDdayMainCategory = (EditText)findViewById(R.id.etDdayMainCategory);
            etDdayMainTopSearch = (EditText)findViewById(R.id.etDdayMainTopSearch);
            // The category field cannot take focus, so a tap reaches onClick and opens the
            // category chooser instead of the keyboard.
            etDdayMainCategory.setFocusable(false);
            etDdayMainTopSearch.setFocusable(true);

            // 카테고리 분류
            btnMainIng = (Button)findViewById(R.id.btnMainIng);
            btnMainReady = (Button)findViewById(R.id.btnMainReady);
    		btnMainEnd = (Button)findViewById(R.id.btnMainEnd);
            // Enter on key-down hides the keyboard and reloads; returning true consumes the key so
            // the field receives no newline.
            etDdayMainTopSearch.setOnKeyListener(new View.OnKeyListener() {
                 @Override
                 public boolean onKey(View v, int keyCode, KeyEvent event) {
                     if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                          // Perform action on Enter key press
                          InputMethodManager imm = (InputMethodManager) actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
                          imm.hideSoftInputFromWindow(etDdayMainTopSearch.getWindowToken(), 0);
                         // The TextWatcher below has already reloaded on each edit, so this
                         // repeats the query with the same text.
                         initApply();
                          return true;
                     }
                     return false;
                 }
             });

            // Reloads the list after every change to the search text, so the results follow
            // typing.
            etDdayMainTopSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each character starts a new load thread; the threads run one after another
                    // on this view's lock and each posts its own rebuild. setText("") in clickProc
                    // also fires this.
                    initApply();

                }

            });

            // 이미지뷰 처리
            ivMainBackground = (ImageView)findViewById(R.id.ivMainBackground);
            ibMainGoNote = (ImageView)findViewById(R.id.ibMainGoNote);
            ibMainGoLeftMenu = (ImageView)findViewById(R.id.ibMainGoLeftMenu);

            ibSubMainTopMenu = (ImageView)findViewById(R.id.ibSubMainTopMenu);
            ibSubMainShare = (ImageView)findViewById(R.id.ibSubMainShare);
            ibMainAdd = (ImageView)findViewById(R.id.ibMainAdd);
            ibSubMainFavorites = (ImageView)findViewById(R.id.ibSubMainFavorites);


            icDdayMainComboArrow1 = (ImageView)findViewById(R.id.icDdayMainComboArrow1);

            ibSubMainSearch = (ImageView)findViewById(R.id.ibSubMainSearch);
            ibSubMainTopSearchClose = (ImageView)findViewById(R.id.ibSubMainTopSearchClose);
            btnDdayMainTopSearchClose = (ImageView)findViewById(R.id.btnDdayMainTopSearchClose);

            ibMainLeftReview = (ImageView)findViewById(R.id.ibMainLeftReview);
            ibMainLeftTrash = (ImageView)findViewById(R.id.ibMainLeftTrash);

            ibMainLeftBackup = (ImageView)findViewById(R.id.ibMainLeftBackup);
            ibMainLeftRestore = (ImageView)findViewById(R.id.ibMainLeftRestore);
            ibMainLeftAlarm = (ImageView)findViewById(R.id.ibMainLeftAlarm);
            ibMainLeftSettings = (ImageView)findViewById(R.id.ibMainLeftSettings);

            ibMainGoAlarm = (ImageView)findViewById(R.id.ibMainGoAlarm);


            // Keeps each icon's aspect ratio when the layout scales it.
            ibMainGoNote.setAdjustViewBounds(true);
            ibMainGoLeftMenu.setAdjustViewBounds(true);
            ibSubMainTopMenu.setAdjustViewBounds(true);
            ibSubMainShare.setAdjustViewBounds(true);
            ibMainAdd.setAdjustViewBounds(true);
            ibSubMainFavorites.setAdjustViewBounds(true);
            icDdayMainComboArrow1.setAdjustViewBounds(true);
            ibSubMainSearch.setAdjustViewBounds(true);
            ibSubMainTopSearchClose.setAdjustViewBounds(true);
            ibMainLeftReview.setAdjustViewBounds(true);
            ibMainLeftTrash.setAdjustViewBounds(true);
            ibMainLeftBackup.setAdjustViewBounds(true);
            ibMainLeftRestore.setAdjustViewBounds(true);
            ibMainLeftAlarm.setAdjustViewBounds(true);
            ibMainLeftSettings.setAdjustViewBounds(true);
            ibMainGoAlarm.setAdjustViewBounds(true);

            // 버튼 클릭 이벤트 처리
            btnMainIng.setOnClickListener(this);
            btnMainReady.setOnClickListener(this);
            btnMainEnd.setOnClickListener(this);

            ibMainGoNote.setOnClickListener(this);
            ibMainGoLeftMenu.setOnClickListener(this);
            ibSubMainTopMenu.setOnClickListener(this);
            ibSubMainShare.setOnClickListener(this);
            ibMainAdd.setOnClickListener(this);
            ibSubMainFavorites.setOnClickListener(this);

            ibSubMainSearch.setOnClickListener(this);
            ibSubMainTopSearchClose.setOnClickListener(this);

            ivMainBackground.setOnClickListener(this);
            ibMainLeftReview.setOnClickListener(this);
            ibMainLeftTrash.setOnClickListener(this);
            ibMainLeftBackup.setOnClickListener(this);
            ibMainLeftRestore.setOnClickListener(this);

            etDdayMainCategory.setOnClickListener(this);
            btnDdayMainTopSearchClose.setOnClickListener(this);

            ibMainLeftAlarm.setOnClickListener(this);
            ibMainLeftSettings.setOnClickListener(this);
            ibMainGoAlarm.setOnClickListener(this);

            metrics = new DisplayMetrics();
            // Fills metrics from the activity's default display so panel sizes are in real pixels.
            this.actMain.getWindowManager().getDefaultDisplay().getMetrics(metrics);


            int widthOfScreen = metrics.widthPixels;

            // The left menu takes half the screen width, for example 540 px on a 1080 px screen;
            // this is also how far the sliding panel moves.
            panelWidth = (int) (((double)widthOfScreen * 0.5));

            // Panel Width
            smSlidingPanel = (LinearLayout) findViewById(R.id.smSlidingPanel);
            smSlidingPanelParameters = (FrameLayout.LayoutParams) smSlidingPanel.getLayoutParams();
            // The sliding panel is fixed at the full screen width so that moving it right by
            // panelWidth uncovers the left menu instead of shrinking the panel.
            smSlidingPanelParameters.width = metrics.widthPixels;
            smSlidingPanel.setLayoutParams(smSlidingPanelParameters);

			// Left-Menu Panel Width
            smLeftMenuPanel = (LinearLayout) findViewById(R.id.smLeftMenuPanel);
			smLeftMenuPanelParameters = (FrameLayout.LayoutParams) smLeftMenuPanel.getLayoutParams();
			smLeftMenuPanelParameters.width = panelWidth;
			smLeftMenuPanel.setLayoutParams(smLeftMenuPanelParameters);



            flSubMainTopBasic = (LinearLayout)findViewById(R.id.flSubMainTopBasic);
            flSubMainTopSearch = (FrameLayout)findViewById(R.id.flSubMainTopSearch);


			// Clicks on the search bar's background are taken by this listener and do not reach
			// the views beneath it.
			flSubMainTopSearch.setOnClickListener(this);


            // 만일 처음 실행된 것이라면 예시 정보를 입력시켜준다.
            String sFirstStart = actMain.getSharePreferenceStringValue("appl_first_start");
            // Any value other than "N" counts as first start; the flag is written before the
            // inserts, so a failed insert is not retried on a later start.
            if(!sFirstStart.equals("N")){

                actMain.setSharePreferenceStringValue("appl_first_start", "N");

                // 엔터시간 읽어오기
                String sEnterTime = this.getEnterTime();

                // Local timestamp in yyyyMMddHHmmss form, given to every example row.
                String sNowTrTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());

                // 예시 정보 처리
                try {

                    // 타이틀
                    String sLcExampleTitle1 = actMain.getResources().getString(R.string.example1_title);
                    String sLcExampleTitle2 = actMain.getResources().getString(R.string.example2_title);
                    String sLcExampleTitle3 = actMain.getResources().getString(R.string.example3_title);
                    String sLcExampleTitle4 = actMain.getResources().getString(R.string.example4_title);
                    String sLcExampleTitle5 = actMain.getResources().getString(R.string.example5_title);
                    String sLcExampleTitle6 = actMain.getResources().getString(R.string.example6_title);
                    String sLcExampleTitle7 = actMain.getResources().getString(R.string.example7_title);


                    // 디데이 내용
                    String sLcExampleCt1 = actMain.getResources().getString(R.string.example1_ct);
                    String sLcExampleCt2 = actMain.getResources().getString(R.string.example2_ct);
                    String sLcExampleCt3 = actMain.getResources().getString(R.string.example3_ct);
                    String sLcExampleCt4 = actMain.getResources().getString(R.string.example4_ct);
                    String sLcExampleCt5 = actMain.getResources().getString(R.string.example5_ct);
                    String sLcExampleCt6 = actMain.getResources().getString(R.string.example6_ct);
                    String sLcExampleCt7 = actMain.getResources().getString(R.string.example7_ct);

                    // All seven inserts share one try, so the first failure skips the rest and is
                    // only logged.
                    this.historyManager.addHistoryItem("", "1977-09-05", sLcExampleTitle1, "1234567a", "02", sLcExampleCt1, sNowTrTime, "N", "", "#FF8A80");
                    this.historyManager.addHistoryItem("", "2018-07-03", sLcExampleTitle2, "1234567b", "03", sLcExampleCt2, sNowTrTime, "N", "", "#FFD180");
                    this.historyManager.addHistoryItem("", "2018-10-09", sLcExampleTitle3, "1234567c", "01", sLcExampleCt3, sNowTrTime, "N", "", "#FFFF8D");
                    this.historyManager.addHistoryItem("", "2019-07-09", sLcExampleTitle4, "1234567d", "01", sLcExampleCt4, sNowTrTime, "N", "", "#CCFF90");
                    this.historyManager.addHistoryItem("", "2018-08-09", sLcExampleTitle5, "1234567e", "01", sLcExampleCt5, sNowTrTime, "N", "", "#A7FFEB");
                    this.historyManager.addHistoryItem("", "2018-10-03", sLcExampleTitle6, "1234567f", "01", sLcExampleCt6, sNowTrTime, "N", "", "#80D8FF");
                    this.historyManager.addHistoryItem("", "2020-01-01", sLcExampleTitle7, "1234567g", "01", sLcExampleCt7, sNowTrTime, "N", "", "#80D8FF");

                } catch (Exception e) {
                    Log.i(TAG, ">initObjectId : 저장시 에러 : " + e.toString());
                }

            }

            // The activity's permission checks run before the first load begins.
            actMain.checkPermission1000();
            actMain.checkPermission2000();

            // Starts the first load; the rows appear once the worker thread posts its result.
            this.initApply();


        }catch(Exception e){
            Log.i(TAG, ">initObjectId error : " +e.toString());
        }
    }



	// 6. 다이얼로그 관련 일괄 null 처리
  public synchronized void clearDialogs() {
	  // Each dialog is dismissed, cancelled and nulled so the next show method builds a new one; a
	  // single try covers both, so an error on the first leaves the second untouched.
	  try {

		  if (dlgMemoColorSetting != null) {
			  dlgMemoColorSetting.dismiss();
			  dlgMemoColorSetting.cancel();
			  dlgMemoColorSetting = null;
		  }

		  if (dlgProjectListOption != null) {
			  dlgProjectListOption.dismiss();
			  dlgProjectListOption.cancel();
			  dlgProjectListOption = null;
		  }

	  } catch (Exception e) {

	  }
  }


  // 메모 색상 설정 팝업창
    public synchronized void showMemoColorSettingPopup(String pjNumber,String pjName){

    	// Like showProjectListOptionPopup, clearing first makes the null check below build a new
    	// dialog for the chosen item.
    	clearDialogs();

        Display display = ((WindowManager) actMain.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final int width = display.getWidth();
        final int height = display.getHeight();

        if(dlgMemoColorSetting == null){
        	dlgMemoColorSetting = new DialogMemoColorSetting(actMain,pjNumber,pjName,"MainActivity");
        }

        // Both branches set 90% of the screen width by 350 dp; at density 2 that is 700 px high.
        if(width <= 480){
        	dlgMemoColorSetting.getWindow().setLayout(width*9/10, dpToPx(actMain,350));
        }else{
        	dlgMemoColorSetting.getWindow().setLayout(width*9/10, dpToPx(actMain,350));
        }

        dlgMemoColorSetting.show();

    }

    // 폰트 사이즈 매칭 처리
    public synchronized void settingFontSize() {
        // An empty preference is replaced by "16" and stored; a value that does not parse as an
        // int falls back to 16 without being stored. A stored "18" gives 18 dip titles and 14 dip
        // dates.
        try {
            String sMcFontSize = StringUtil.Nvl(actMain.getSharePreferenceStringValue("ftsize_memo"));
            if (sMcFontSize.equals("")) {
                actMain.setSharePreferenceStringValue("ftsize_memo", "16");
                sMcFontSize = "16";
            }
            iFontSizeMemo = Integer.parseInt(sMcFontSize);
        }catch(Exception e2){

            iFontSizeMemo = 16;
        }

    }
    // 초기 데이터 처리
    public synchronized void initApply(){

    	// Runs on the UI thread from listeners and setup; it refreshes the header, reads all query
    	// settings and starts the background load, and any exception is swallowed without a log.
    	try{
    		// 모든 카테고리 플레그를 끈다
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
				// Setting all three buttons off first means only the stored category's button is
				// on afterwards; categories without a button, such as "", "02", "03" and "05",
				// leave all three off.
				btnMainIng.setBackground(ContextCompat.getDrawable(actMain,R.drawable.round_button_off));
				btnMainReady.setBackground(ContextCompat.getDrawable(actMain,R.drawable.round_button_off));
				btnMainEnd.setBackground(ContextCompat.getDrawable(actMain,R.drawable.round_button_off));
	        } else{
				btnMainIng.setBackgroundDrawable(ContextCompat.getDrawable(actMain,R.drawable.round_button_off));
				btnMainReady.setBackgroundDrawable(ContextCompat.getDrawable(actMain,R.drawable.round_button_off));
				btnMainEnd.setBackgroundDrawable(ContextCompat.getDrawable(actMain,R.drawable.round_button_off));
	        }

			// 진행중인지 대기중인지 완료인지 구분해준다.
			String sLcSpecies = actMain.getSharePreferenceStringValue("species");
            // This local shadows the field of the same name until it is copied into the field
            // below; clickProc writes the field directly before calling here, but the stored
            // preference is the value that wins.
            if (sLcSpecies.equals("01")) {
            	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
					btnMainIng.setBackground(ContextCompat.getDrawable(actMain,R.drawable.round_button_on));
                } else{
					btnMainIng.setBackgroundDrawable(ContextCompat.getDrawable(actMain,R.drawable.round_button_on));
                }
			} else if (sLcSpecies.equals("01Ready")) {
            	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
					btnMainReady.setBackground(ContextCompat.getDrawable(actMain,R.drawable.round_button_on));
                } else{
					btnMainReady.setBackgroundDrawable(ContextCompat.getDrawable(actMain,R.drawable.round_button_on));
                }
			} else if (sLcSpecies.equals("01Old")) {
            	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
					btnMainEnd.setBackground(ContextCompat.getDrawable(actMain,R.drawable.round_button_on));
                } else{
					btnMainEnd.setBackgroundDrawable(ContextCompat.getDrawable(actMain,R.drawable.round_button_on));
                }
			}

            // 폰트 사이즈 매칭 처리
            settingFontSize();

            // 현재 수시정보의 진행, 대기, 완료 종류도 파악한다.
            this.sLcSpecies = sLcSpecies;

            // Labels for the category field; the order of the chain below matches the codes that
            // clickProc stores.
            String sCategoryAll = actMain.getResources().getString(R.string.category_all);
            String sCategoryWork = actMain.getResources().getString(R.string.category_work);
            String sCategoryWorkReady = actMain.getResources().getString(R.string.category_work_ready);
            String sCategoryWorkOld = actMain.getResources().getString(R.string.category_work_old);
            String sCategoryDateCount = actMain.getResources().getString(R.string.category_date_count);
            String sCategoryRepeatYear = actMain.getResources().getString(R.string.category_repeat_every_year);
            String sCategoryRepeatMonthly = actMain.getResources().getString(R.string.category_repeat_monthly);


            // A code missing from this chain leaves the category label showing its previous text.
            if(sLcSpecies.equals("")){
                etDdayMainCategory.setText(sCategoryAll);
            }else if(sLcSpecies.equals("05")){
                etDdayMainCategory.setText(sCategoryDateCount);
            }else if(sLcSpecies.equals("01")){
                etDdayMainCategory.setText(sCategoryWork);
            }else if(sLcSpecies.equals("01Ready")){
                etDdayMainCategory.setText(sCategoryWorkReady);
            }else if(sLcSpecies.equals("01Old")){
                etDdayMainCategory.setText(sCategoryWorkOld);
            }else if(sLcSpecies.equals("02")){
                etDdayMainCategory.setText(sCategoryRepeatYear);
            }else if(sLcSpecies.equals("03")) {
                etDdayMainCategory.setText(sCategoryRepeatMonthly);
            }

            // 정렬 순서대로 디비 확인해준다. (기본값 DATE 는 런처가 넣는다)
            sLcHomeSearchOrder = actMain.getSharePreferenceStringValue("homeSearchOrder");

            // 즐겨찾기 처리
            sLcFavorites = actMain.getSharePreferenceStringValue("favorites");

            // 검색어 입력
			sLcKeyword = etDdayMainTopSearch.getText().toString();


			// 로딩처리로 대기처리해준다.
			showProgressDialog(" loading ... ");
            // 0 is the only process number set anywhere, and it selects the list load in both the
            // worker and the UI callback.
            iLcProcNumber = 0;

            // 쓰레드로 처리해준다.
            Thread process = new Thread(mThreadStartOne);
            // A new thread is started for each call. Because initApply, the worker's query and the
            // UI callback all lock this view, a UI-thread call to any synchronized method here
            // waits while a query runs.
            process.start();


    	}catch(Exception e){

        }
    }



    // 초기 데이터 처리 (UI 부분:디비 읽은 후 )
    public synchronized void initApplyUIResult(){

    	// Runs on the UI thread after a load; it opens a detail screen for a notification launch,
    	// rebuilds every row, fills the first slice and attaches the adapter and scroll listener
    	// on the first call.
    	try{

            // 알림으로 실행된 경우 처음 한번 상세화면으로 이동한다.
            String sNotiFirst = actMain.getSharePreferenceStringValue("notiFirst");
            // The launch intent carries the notified item's key; while "notiFirst" is "Y" the
            // detail screen opens once and the flag goes to "N", so later reloads of the same
            // activity do not open it again.
            String sNotiTimestamp = actMain.getIntent().getStringExtra("noti_main_timestamp");
            if (sNotiTimestamp == null)
                sNotiTimestamp = "";

            if (!sNotiTimestamp.equals("") && sNotiFirst.equals("Y")) {
                actMain.setSharePreferenceStringValue("notiFirst", "N");
                Intent intent = new Intent(actMain, ActDdayDetail.class);
                intent.putExtra("key_timestamp", sNotiTimestamp);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                actMain.startActivity(intent);
            }

            // All rows are rebuilt from arDdayInfo on every load, and outputMenuList adds a blank
            // view after them.
            arFMList.clear();
            outputMenuList();

            // 포지션 정보 초기화
            iResultStart =-5;
            iResultEnd = 5;

            // 초기화
            arCompanyList.clear();

            // 설정된 부분 출력해준다.
            if( arFMList != null ){
                // First slice, traced for 40 rows plus the blank view (41 entries) and a saved
                // position of 0: start -5 becomes 0, end 5 becomes 15 because 5 + 5 < 41, and rows
                // 0 to 14 are appended.
                if(iResultStart >= 0 && iResultEnd == arFMList.size())
                    return;

                // The start only jumps to the end when fewer than five entries remain; a fresh
                // load otherwise starts at 0.
                if(iResultStart + 5 >= arFMList.size())
                    iResultStart = arFMList.size();
                else {
                    if (iResultStart == -5)
                        iResultStart = 0;
                    else
                        iResultStart = iResultEnd;
                }

                // The first slice grows by 10, the scroll listener's by 5; with 8 entries, 5 + 5
                // >= 8 makes the end 8 and everything is shown at once.
                if(iResultEnd + 5 >= arFMList.size())
                    iResultEnd = arFMList.size();
                else
                    iResultEnd = iResultEnd + 10;

                // The end is pushed to 15 rows past the saved position; with a saved position of
                // 30 and 41 entries, the end becomes 45 and is then capped at 41.
                if(iLvScrollPosition > iResultEnd - 15) {
                    iResultEnd = iLvScrollPosition + 15;

                    if(iResultEnd >= arFMList.size())
                        iResultEnd = arFMList.size();
                }

                // 회사리스트 정보 출력
                outputResult();
            }


            // 어댑터가 없을 경우 생성해서 리스트뷰에 붙여준다.
            if(adapter == null){

                // Created only once; later loads mutate arCompanyList in place and just notify,
                // which is why that list is cleared rather than replaced.
                adapter = new FolderListAdapter(getContext(),R.id.lvSubCompany, arCompanyList);

                lvSubCompany.setAdapter(this.adapter);
                // Grows the list as the user reaches the bottom, so only a slice of the rebuilt
                // rows is attached at first.
                lvSubCompany.setOnScrollListener(new AbsListView.OnScrollListener(){

        			@Override
        			public void onScroll(AbsListView view, int firstVisibleItem,
        					int visibleItemCount, int totalItemCount) {

        			    // 마지막 항목까지 스크롤되면 다음 항목들을 추가해준다.
        			    if (firstVisibleItem + visibleItemCount == totalItemCount) {
        			    	Log.v(TAG, "IN, totalItemCount = "+ totalItemCount);

                            if(arFMList == null)
                                return;



                            // Stops once every entry of arFMList has been appended.
                            if(iResultEnd == arFMList.size())
								return;

                        	// Next slice, continuing the trace: after [0, 15) with 41 entries,
                        	// start becomes 15 and end 20, so rows 15 to 19 are added.
                        	if(iResultStart + 5 >= arFMList.size())
                                iResultStart = arFMList.size();
                            else {
                                if (iResultStart == -5)
                                    iResultStart = 0;
                                else
                                    iResultStart = iResultEnd;
                            }

							// Near the end the slice is cut short; a start of 35 with an end of 40
							// moves to a start of 40, and 40 + 5 >= 41 makes the end 41, adding
							// only the blank view.
							if(iResultEnd + 5 >= arFMList.size())
								iResultEnd = arFMList.size();
							else
								iResultEnd = iResultEnd + 5;

							// Same rule as in the first slice: rows up to 15 past the saved
							// position stay loaded so restoring the position finds a row.
							if(iLvScrollPosition > iResultEnd - 15) {
								iResultEnd = iLvScrollPosition + 15;

								if(iResultEnd >= arFMList.size())
									iResultEnd = arFMList.size();
							}

							// 회사리스트 정보 출력
							outputResult();

        			    }
        			}

        			@Override
        			public void onScrollStateChanged(AbsListView view, int scrollState) {

					}
        		});

            }
            else {

                // The adapter already wraps arCompanyList, so a notify is enough to show the rows
                // just appended.
                adapter.notifyDataSetChanged();


            }

    	}catch(Exception e){

        }

    }


	// 스크롤 포지션 저장해준다.
	public synchronized void saveListViewPosition() {
		// Throws if called after destroyProc, because the list field is then null.
		iLvScrollPosition = lvSubCompany.getFirstVisiblePosition();

	}

    // 적용해준다.
	public synchronized void applyListViewPosition(){
		try {
			// Rows are redrawn first, then the list takes touch focus so the checked state and
			// selection below apply.
			adapter.notifyDataSetChanged();

			lvSubCompany.clearFocus();
			lvSubCompany.requestFocusFromTouch();

			// Posting defers the selection until after the layout pass triggered by the notify, so
			// it targets rows that have been laid out.
			lvSubCompany.post(new Runnable() {
				public void run() {
					lvSubCompany.setItemChecked(iLvScrollPosition,true);
					lvSubCompany.setSelection(iLvScrollPosition);

				}
			});

			lvSubCompany.requestFocus();
			// getView re-anchors the list on this row the next time it is bound.
			adapter.setSelectedItem(iLvScrollPosition);

		}catch(Exception e){

		}
	}


    // 4. 폴더 정보를 뿌려준다.
    public synchronized void outputResult(){

        // Appends arFMList[iResultStart, iResultEnd) to arCompanyList; nothing is added when the
        // start is at or past the end.
        Log.i(TAG, ">outputResult : 폴더의 목록들을 출력해준다  ");

        // Caps the end so the loop never reads past arFMList, for example an end of 45 becomes 41.
        if(iResultEnd > arFMList.size())
            iResultEnd = arFMList.size();

        for(int i=iResultStart; i < iResultEnd; i++){

            // 좌측메뉴 부분을 붙여준다
            arCompanyList.add(arFMList.get(i));

            // The adapter is still null during the first load, because it is created only after
            // this call; later loads notify once per appended row.
            if(adapter != null)
				adapter.notifyDataSetChanged();


        }
    }

	// 키보드를 닫아준다.
    public synchronized void hiddenKeyboard(){

    	// Closes the soft keyboard opened for the search field; failures are only logged.
    	try{
    		Log.i(TAG, ">hiddenKeyboard 키보드를 닫아준다.");
    		InputMethodManager imm = (InputMethodManager) actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
        	imm.hideSoftInputFromWindow(etDdayMainTopSearch.getWindowToken(), 0);

    	}catch(Exception e){
            Log.i(TAG, ">hiddenKeyboard error : " + e.toString());
        }
    }

    // 종료
    public synchronized void destroyProc(){

    	// Views are removed first, then drawable callbacks are cleared so the drawables stop
    	// referencing their ImageViews, and the remaining fields are nulled; one try covers all of
    	// it, so an error stops the rest.
    	try{
            Log.i(TAG, ">destroyProc start");

            this.removeAllViews();

            this.aplMy = null;
            this.actMain = null;

            btnDdayMainTopSearchClose.getDrawable().setCallback(null);
            ivMainBackground.getDrawable().setCallback(null);
            ibMainGoNote.getDrawable().setCallback(null);
            ibMainGoLeftMenu.getDrawable().setCallback(null);

            ibSubMainTopMenu.getDrawable().setCallback(null);
            ibSubMainShare.getDrawable().setCallback(null);
            ibMainAdd.getDrawable().setCallback(null);
            ibSubMainFavorites.getDrawable().setCallback(null);
            icDdayMainComboArrow1.getDrawable().setCallback(null);
            ibSubMainSearch.getDrawable().setCallback(null);
            ibSubMainTopSearchClose.getDrawable().setCallback(null);
            ibMainLeftReview.getDrawable().setCallback(null);
            ibMainLeftTrash.getDrawable().setCallback(null);
            ibMainLeftBackup.getDrawable().setCallback(null);
            ibMainLeftRestore.getDrawable().setCallback(null);
            ibMainLeftAlarm.getDrawable().setCallback(null);
            ibMainLeftSettings.getDrawable().setCallback(null);
            ibMainGoAlarm.getDrawable().setCallback(null);


            ibMainGoNote = null;
            ibMainGoLeftMenu = null;
            ivMainBackground = null;
            ibSubMainTopMenu = null;
            ibSubMainShare = null;
            ibMainAdd = null;
            ibSubMainFavorites = null;
            ibSubMainSearch = null;
            ibSubMainTopSearchClose = null;

            icDdayMainComboArrow1 = null;

            arDdayInfo = null;

            historyManager = null;



            dlgMemoColorSetting = null;

            dlgBackup = null;

            dlgRestore = null;


            dlgProjectListOption = null;

            this.adapter = null;

			this.lvSubCompany = null;
			this.etDdayMainCategory = null;
			this.tvDdayMainTitle = null;
            this.etDdayMainTopSearch = null;

            this.tvMainLeftBackup = null;
            this.tvMainLeftRestore = null;
            this.tvMainLeftReview = null;

            btnDdayMainTopSearchClose = null;
            ibMainLeftReview = null;
            ibMainLeftTrash = null;
            ibMainLeftBackup = null;
            ibMainLeftRestore = null;
            ibMainLeftAlarm = null;
            ibMainLeftSettings = null;
            ibMainGoAlarm = null;

            metrics = null;
            smLeftMenuPanel = null;
            smSlidingPanel = null;

            smSlidingPanelParameters = null;
            smLeftMenuPanelParameters = null;

            flSubMainTopSearch = null;
			flSubMainTopBasic = null;

            imageLoader = null;

            dlgFinishInfo = null;

    	}catch(Exception e){
            Log.i(TAG, ">destroyProc error : " + e.toString());
    	}
    }


	// 1. 엔터시간 읽어오기
	// 클릭이벤트등에 의해서만 요청해야 한다..
    public synchronized String getEnterTime(){
    	
    	// Builds a 13-character millisecond timestamp string for the history calls; the current
    	// clock already has 13 digits, so the cut only affects longer values.
    	Log.i(TAG, ">getEnterTime : 디비입력 시간을 가지고  간다 ");
    	
	    String sLcTempEnter =  System.currentTimeMillis() + "";
	    
		if(sLcTempEnter.length() > 13)
		    sLcTempEnter = sLcTempEnter.substring(0, 13);
		
		return sLcTempEnter;
	}

    // 날자에 대한 요일 정보 리턴
    public String getDateDay(Date date) throws Exception {

        // Maps the date's weekday to a localized short name; the seven resource strings are read
        // again on every call, and outputMenuList calls this once per row.
        String sCurDateDay = "";
        String sDateDayMon = actMain.getResources().getString(R.string.yoil_mon);
        String sDateDayTue = actMain.getResources().getString(R.string.yoil_tue);
        String sDateDayWed = actMain.getResources().getString(R.string.yoil_wed);
        String sDateDayThu = actMain.getResources().getString(R.string.yoil_thu);
        String sDateDayFri = actMain.getResources().getString(R.string.yoil_fri);
        String sDateDaySat = actMain.getResources().getString(R.string.yoil_sat);
        String sDateDaySun = actMain.getResources().getString(R.string.yoil_sun);

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int nWeek = cal.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), and each value picks its own label.
        switch (nWeek) {
            case Calendar.SUNDAY: sCurDateDay = sDateDaySun; break;
            case Calendar.MONDAY: sCurDateDay = sDateDayMon; break;
            case Calendar.TUESDAY: sCurDateDay = sDateDayTue; break;
            case Calendar.WEDNESDAY: sCurDateDay = sDateDayWed; break;
            case Calendar.THURSDAY: sCurDateDay = sDateDayThu; break;
            case Calendar.FRIDAY: sCurDateDay = sDateDayFri; break;
            case Calendar.SATURDAY: sCurDateDay = sDateDaySat; break;
            default: sCurDateDay = null; break;
        }

        return sCurDateDay;
    }


    //19. 데이터 날짜 처리 (D day 날자 수정)
    public synchronized void updateDateInfo( String sEnterTime, String sYear, String sMonth, String sDay){

		// The parts are joined with dashes as given, with no zero padding, so callers must pass
		// two-digit month and day for outputMenuList's yyyy-MM-dd parsing and its length-10 check
		// to read the stored date.
		historyManager.updateDateInfo(sYear+"-"+sMonth+"-"+sDay, sEnterTime);

		// 노티 재설정 (새 날짜의 라벨로)
		BatchNotiAndAlarm batchNotiAndAlarm = new BatchNotiAndAlarm();
		// Notifications are rebuilt after the date change so they use the new date.
		batchNotiAndAlarm.setThisContext(actMain);
		batchNotiAndAlarm.notiSettingProc(true);

		String sMsg = " Updated date ~ ";
        Toast.makeText(actMain, sMsg, Toast.LENGTH_SHORT).show();

        // 갱신
        initApply();
    }


    // 리스트뷰 항목 팝업
    private ListPopupWindow mList = null;

    // 각 항목 선택 처리 정보 저장
    public HistoryItem hiSelected = null;


    // 2. 팝업시 설정해주는 부분 처리
    public synchronized void initPopupMenuSetting(){

        // Builds the row menu with three entries in a fixed order: change date, change colour,
        // delete. Any exception leaves mList null, and openSubMenuPopup then shows nothing.
        try{

            mList = new ListPopupWindow(actMain);

            // 화면 너비의 반으로 설정해준다.
            int iScreenWidth = this.aplMy.getIScreenWidth();
            // Half the screen width, for example 540 px on a 1080 px screen.
            mList.setWidth(iScreenWidth/2);
            mList.setHeight(ListPopupWindow.WRAP_CONTENT);





            String[] str = { actMain.getResources().getString(R.string.list_pop_date)
                    ,actMain.getResources().getString(R.string.list_pop_color)
                    , actMain.getResources().getString(R.string.button_delete) };

            // 버튼 처리해준다.
			ListAdapter popupAdapter = new ArrayAdapter<String>(this.actMain, android.R.layout.simple_list_item_1 , str);
            mList.setAdapter(popupAdapter);



            // Modal, so the popup takes focus and a touch outside it dismisses it.
            mList.setModal(true);
            mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Positions follow the order of the string array above, so reordering the
                    // array needs the cases changed to match.
                    switch(position){
                        case 0:
                            goDateConvert();
                            // 팝업윈도우 닫기
                            try {
                                if (mList != null) {
                                    if (mList.isShowing()) {
                                        mList.dismiss();
                                    }
                                }
                            } catch (Exception e) {

                            }

                            break;
                        case 1:
                            goColorConvert();

                            // 팝업윈도우 닫기
                            try {
                                if (mList != null) {
                                    if (mList.isShowing()) {
                                        mList.dismiss();
                                    }
                                }
                            } catch (Exception e) {

                            }

                            break;
                        case 2:
                            goDataDelete();

                            // 팝업윈도우 닫기
                            try {
                                if (mList != null) {
                                    if (mList.isShowing()) {
                                        mList.dismiss();
                                    }
                                }
                            } catch (Exception e) {

                            }
                            break;
                    }

                }
            });

        }catch(Exception e){

        }

    }

    /**
     * Throws away any earlier popup and builds a new one; the chosen item is kept in hiSelected,
     * which goColorConvert and goDataDelete read when an entry is picked.
     */
    public synchronized void openSubMenuPopup(ImageView ibSubMainMenu, HistoryItem hiInSelect){

        // 팝업리스트 닫기
        if(mList != null){

            if(mList.isShowing()){
                mList.dismiss();
            }   mList = null;
        }

        // 팝업 메뉴를 새로 만들어준다.
        initPopupMenuSetting();

        if(mList != null){

            try {

                // 화면 너비
                int iScreenWidth = this.aplMy.getIScreenWidth();

                // 여기에 선택 하려고 하는 관련 정보 넣어준다.
                hiSelected = hiInSelect;

                // 선택 버튼에 리스트를 붙여준다.
                mList.setAnchorView(ibSubMainMenu);
                // 위치 변경 (원하는 만큼 조작처리 해준다)
                mList.setHorizontalOffset(-(iScreenWidth / 2 - 20));
                mList.setVerticalOffset(-20);
                // 팝업리스트가 있나 체크해준다.
                if (mList != null) {
                    // mList was created just above, so it is not yet showing and this branch calls
                    // show.
                    if (mList.isShowing()) {
                        mList.dismiss();
                    } else
                        mList.show();
                }

            }catch(Exception e){

            }
        }
    }



    // 3. 날자 변경 처리 (D day 날자 수정)
    public synchronized void goDateConvert(){

        // 선택한자 정보 넘겨준다.
        openCalendarPopup(hiSelected);

    }

    // 4. 메모 날자색상 변경 (D day 메모 저장)
    public synchronized void goColorConvert(){

        // 좌표 저장해준다.
        saveListViewPosition();

        // The item's enter time is the key the colour dialog uses, and its title is passed with it
        // for display.
        try {

            if(hiSelected != null){

                showMemoColorSettingPopup(hiSelected.getEnterTime(), hiSelected.getDdayTitle());

            }

        }catch(Exception e){

        }

    }

    // 5. 데이터 삭제 (D day 삭제)
    public synchronized void goDataDelete(){

        // 좌표 저장해준다.
        saveListViewPosition();

        try {
            // Nothing happens without a selected item; otherwise the delete waits for the user to
            // confirm.
            if (hiSelected != null) {

                final AlertDialog.Builder ad = new AlertDialog.Builder(actMain,R.style.CustomAlertDialog);
                ad.setIcon(android.R.drawable.ic_dialog_alert);
                ad.setTitle(R.string.alert_title).setMessage(R.string.history_delete);

                ad.setPositiveButton(R.string.button_ok,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // 삭제 처리
                        try {


                            // 엔터시간 읽어오기
                            String sEnterTime = getEnterTime();

                            // Takes the item key and a fresh timestamp; if it throws, the error is
                            // logged and the alarm rescheduling and reload below still run.
                            historyManager.deleteCheckHistoryItem(hiSelected.getEnterTime(), sEnterTime);

                        }catch(Exception e){
                            Log.i(TAG,">onTouch (deleteProc) : 에러 : " + e.toString());
                        }


						// 알림, 알람 재설정
						BatchNotiAndAlarm batchNotiAndAlarm = new BatchNotiAndAlarm();

						// Alarms and notifications are rebuilt after the delete so the removed
						// item no longer triggers them.
						batchNotiAndAlarm.setThisContext(actMain);
						// 알람 등록/제거
						batchNotiAndAlarm.alarmSettingProc(true);
						// 노티 등록/제거
						batchNotiAndAlarm.notiSettingProc(true);


                        // 업무 갱신해준다.
                        initApply();

                    }
                });
                // Cancel only closes the confirmation dialog and changes nothing.
                ad.setNegativeButton(R.string.button_cancel,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                ad.show();
            }

        }catch(Exception e){

        }

    }


    // 4. 달력 팝업 오픈
    public synchronized void openCalendarPopup(final HistoryItem hiInSelect) {

    	// Expects "yyyy-MM-dd"; these steps run outside the try, so a date that does not split
    	// into three numeric parts throws to the caller.
    	String sLcDate = hiInSelect.getDdayYmd();
    	String[] strSplit = sLcDate.split("-");
        int nYear = Integer.parseInt(strSplit[0]);
        int nMonth = Integer.parseInt(strSplit[1]);
        int nDay = Integer.parseInt(strSplit[2]);

        // 이미 열려있는 날짜 선택 다이얼로그는 닫아준다.
        try{
            // A picker that is still attached is dismissed before the new one opens.
            if(this.actMain.datePickerDialog != null && this.actMain.datePickerDialog.isAdded()){
            	this.actMain.datePickerDialog.dismiss();
            }
        }catch(Exception e){
        }

        // 날짜 선택 다이얼로그를 열어준다.
        try {

			// The item key and the starting date are handed to the activity before the picker is
			// shown.
			this.actMain.sSelectedEnterTime = hiInSelect.getEnterTime();


			this.actMain.iSelectDate = 0;
	        // Calendar months start at 0, so a stored month "03" becomes 2.
	        this.actMain.setDate(nYear, nMonth-1, nDay);

            this.actMain.datePickerDialog.setVibrate(false);
            this.actMain.datePickerDialog.setCloseOnSingleTapDay(this.actMain.isCloseOnSingleTapDay());
            this.actMain.datePickerDialog.show(this.actMain.getSupportFragmentManager(), "datepickerMain");

        }catch(Exception e){
        }

    }



    // 1. 작업중인 메뉴 리스트 보여주기
    public synchronized void outputMenuList(){

        // Returns without adding anything, not even the blank view, when no query result exists
        // yet; otherwise it appends one row per item, then a blank view, to arFMList.
        Log.i(TAG, ">outputMenuList : 하나의 항목을 추가해준다 ");

        // 널 처리해준다
        if(arDdayInfo == null)
            return;

        // 메뉴 정보에서 하나씩 뽑아 처리해준다.
        for(int i=0; i<arDdayInfo.size();i++){

            HistoryItem hmUnit = arDdayInfo.get(i);
            Log.i(TAG, ">outputMenuList : 항목을 하나씩 추가해준다 ");

            String sUnitColor = hmUnit.getAddinfo3();
            // An empty colour becomes "#ffffff", so Color.parseColor below always receives a
            // value.
            if(sUnitColor.equals(""))
				sUnitColor = "#ffffff";
            final String sUnitApplyItemColor = sUnitColor;

            // 리스트 하나의 항목 모듈부분을 만들어 준다.
            View oneMenuUnitView = actMain.getLayoutInflater().inflate(R.layout.unit_main_menu, null);

            // 백그라운드
            final LinearLayout llListOneUnit = (LinearLayout) oneMenuUnitView.findViewById(R.id.llListOneUnit);

            LinearLayout llUnDdayName = (LinearLayout) oneMenuUnitView.findViewById(R.id.llUnDdayName);
            // Each row's background is tagged with its index in the query result.
            llListOneUnit.setTag(""+i);
            // The name area handles its own touches: a pressed colour on down, the row colour back
            // on cancel or up, and the detail screen on up. Returning true keeps the rest of the
            // gesture coming here.
            llUnDdayName.setOnTouchListener(new View.OnTouchListener() {
    			public boolean onTouch(View v, MotionEvent event) {
    				try{

                        Log.i(TAG,">onTouch : 터치 이벤트를 처리하기 시작한다 ");

                        // 터치 시작시 배경색을 바꿔준다
                        if(event.getAction() == MotionEvent.ACTION_DOWN){
							llListOneUnit.setBackgroundColor(Color.parseColor("#FF99FFFF"));
                        }

                        // 터치 취소시 원래 배경색으로
                        if(event.getAction() == MotionEvent.ACTION_CANCEL){
							llListOneUnit.setBackgroundColor(Color.parseColor(sUnitApplyItemColor));
                        }

                        // 터치 종료시 상세화면으로 이동
                        if(event.getAction() == MotionEvent.ACTION_UP){
							llListOneUnit.setBackgroundColor(Color.parseColor(sUnitApplyItemColor));

                            // The list position is saved so the same rows are still loaded when
                            // the user comes back from the detail screen.
                            saveListViewPosition();

                            Intent intent = new Intent(actMain, ActDdayDetail.class);

                            // The detail screen finds the item by its enter time.
                            intent.putExtra("key_timestamp", hmUnit.getEnterTime());
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            actMain.startActivity(intent);

                        }

                    }catch(Exception e){
                        Log.i(TAG, ">onTouch error : " +e.toString());
                    }

    				return true;
    			}
            });


            // The whole row gets the item's colour, the same value restored after a press.
            oneMenuUnitView.setBackgroundColor(Color.parseColor(sUnitApplyItemColor));

			try{

                /*****      즐겨찾기 ***/

                ImageView ibUnDdayFavorites = (ImageView) oneMenuUnitView.findViewById(R.id.ibUnDdayFavorites);
                ibUnDdayFavorites.setAdjustViewBounds(true);

                // A "Y" in this field marks the item as a favorite, and its star icon starts on.
                if (hmUnit.getAddinfo1().equals("Y")) {
                    ibUnDdayFavorites.setImageResource(R.drawable.btn_favorites_on);
                } else {
                    ibUnDdayFavorites.setImageResource(R.drawable.btn_favorites_off);
                }


                ibUnDdayFavorites.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        try {

                            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                            }

                            if (event.getAction() == MotionEvent.ACTION_CANCEL) {

                            }

                            // 터치 종료시 즐겨찾기를 전환한다.
                            if (event.getAction() == MotionEvent.ACTION_UP) {

                                // 즐겨찾기 처리
                                if (historyManager.getFavoriteKeyAdd(hmUnit.getEnterTime())) {
                                    ibUnDdayFavorites.setImageResource(R.drawable.btn_favorites_off);

                                    // 저장 처리(해제)
                                    historyManager.updatetFavoriteKeyAdd(hmUnit.getEnterTime(), "N");
                                } else {
                                    ibUnDdayFavorites.setImageResource(R.drawable.btn_favorites_on);
									// 저장 처리(추가)
                                    historyManager.updatetFavoriteKeyAdd(hmUnit.getEnterTime(), "Y");
                                }

                                // 업무 재적용 (디데이 설정, 해제 시)
                                refreshListView();


                            }

                        } catch (Exception e) {
                            Log.i(TAG, ">onTouch error : " + e.toString());
                        }

                        return true;
                    }
                });
            }catch(Exception e){
                Log.i(TAG,">onTouch error : " +e.toString());
            }

			/*****      더보기 ***/

			try{

                // The more area saves the position and opens the option dialog for this item on
                // touch up.
                LinearLayout llUnDdayMore = (LinearLayout) oneMenuUnitView.findViewById(R.id.llUnDdayMore);
                ImageView ibUnDdayMore = (ImageView) oneMenuUnitView.findViewById(R.id.ibUnDdayMore);
                ibUnDdayMore.setAdjustViewBounds(true);




                llUnDdayMore.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        try {

                            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                            }

                            if (event.getAction() == MotionEvent.ACTION_CANCEL) {

                            }

                            // 터치 종료시 옵션 팝업창을 띄운다.
                            if (event.getAction() == MotionEvent.ACTION_UP) {


                                // 좌표 저장해준다.
                                saveListViewPosition();

                                // 업무 재적용 (디데이 설정, 해제 시)
                                refreshListView();


                                // 리스트 옵션 팝업창 처리
                                showProjectListOptionPopup(hmUnit, hmUnit.getEnterTime(), hmUnit.getDdayTitle());


                            }

                        } catch (Exception e) {
                            Log.i(TAG, ">onTouch error : " + e.toString());
                        }

                        return true;
                    }
                });
            }catch(Exception e){
                Log.i(TAG,">onTouch error : " +e.toString());
            }


			/**** 알림 이미지 처리 부분 ****/

			try {

                ImageView ibUnitAlarmIcon = (ImageView) oneMenuUnitView.findViewById(R.id.ibUnitAlarm);
                ibUnitAlarmIcon.setAdjustViewBounds(true);

                // An item with an empty value here hides the alarm icon; INVISIBLE keeps its
                // space, so row layouts stay aligned.
                if (hmUnit.getAddinfo10().equals("")) {

                    ibUnitAlarmIcon.setVisibility(View.INVISIBLE);

                } else {

                    ibUnitAlarmIcon.setVisibility(View.VISIBLE);
                }


            } catch (Exception e) {
            }


            /**** 디데이 타이틀 굵게 처리  ****/

            try {

                TextView tvUnDdayName = (TextView) oneMenuUnitView.findViewById(R.id.tvUnDdayName);
                tvUnDdayName.setText(hmUnit.getDdayTitle());

                tvUnDdayName.setTextColor(Color.parseColor("#333333"));
                // Title size follows the user's memo font size setting.
                tvUnDdayName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, iFontSizeMemo);
                tvUnDdayName.setPaintFlags(tvUnDdayName.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);


            } catch (Exception e) {
            }



			/****     디데이 날자, 디데이 영역 처리 부분        ****/

			try{

                String sDdate = hmUnit.getDdayYmd();

                Date date = null;

                String sCurDateDay = "-";

                try{
                    // If the date does not parse, the weekday label stays "-".
                    date = new SimpleDateFormat("yyyy-MM-dd").parse(sDdate);
                    sCurDateDay = this.getDateDay(date);

                }catch(Exception e){

                }



                TextView tvUnDate = (TextView) oneMenuUnitView.findViewById(R.id.tvUnDate);
                tvUnDate.setText(hmUnit.getDdayYmd() + ", ");
                tvUnDate.setTextColor(Color.parseColor("#777777"));
                // Dates are 4 dip smaller than titles, for example 12 dip when the setting is 16.
                tvUnDate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, iFontSizeMemo-4);

                TextView tvUnYoil = (TextView) oneMenuUnitView.findViewById(R.id.tvUnYoil);
                tvUnYoil.setText( " (" +sCurDateDay + ")");
                Calendar calCheck = Calendar.getInstance();
                calCheck.setTime(date);
                int iWeekNumber = calCheck.get(Calendar.DAY_OF_WEEK);
                // Sunday and Saturday each get their own colour; Monday to Friday share the date
                // text's colour.
                if (iWeekNumber == Calendar.SUNDAY) {
                    tvUnYoil.setTextColor(Color.parseColor("#ff3333"));
                } else if (iWeekNumber >= Calendar.MONDAY && iWeekNumber <= Calendar.FRIDAY) {
                    tvUnYoil.setTextColor(Color.parseColor("#777777"));
                } else if (iWeekNumber == Calendar.SATURDAY) {
                    tvUnYoil.setTextColor(Color.parseColor("#3333ff"));
                }
                tvUnYoil.setTextSize(TypedValue.COMPLEX_UNIT_DIP, iFontSizeMemo-4);


                // 디데이 계산하고 표시해준다
                int iYear = 2016;
                int iMonth = 1;
                int iDay = 1;

                // 날짜 분리
                if (hmUnit.getDdayYmd().length() == 10) {
                    // 날짜처리
                    iYear = Integer.parseInt(hmUnit.getDdayYmd().substring(0, 4));
                    iMonth = Integer.parseInt(hmUnit.getDdayYmd().substring(5, 7));
                    iDay = Integer.parseInt(hmUnit.getDdayYmd().substring(8, 10));
                }

                // D - Day 계산
                Dday dday = new Dday();
                int iDdName = 0;

                // The item's method code picks the calculation: "01", "01Ready", "01Old" and "99"
                // count to the date itself, "02" repeats yearly, "03" monthly and "05" counts
                // days. An unknown code leaves 0 and shows "D-DAY".
                if ((hmUnit.getDdayMethod().equals("01")) || (hmUnit.getDdayMethod().equals("01Ready")) || (hmUnit.getDdayMethod().equals("01Old"))) {
                    iDdName = dday.caldate_01(iYear, iMonth, iDay);
                } else if (hmUnit.getDdayMethod().equals("02")) {
                    iDdName = dday.caldate_02(iYear, iMonth, iDay);
                } else if (hmUnit.getDdayMethod().equals("03")) {
                    iDdName = dday.caldate_03(iYear, iMonth, iDay);
                } else if (hmUnit.getDdayMethod().equals("05")) {
                    iDdName = dday.caldate_05(iYear, iMonth, iDay);
                } else if (hmUnit.getDdayMethod().equals("99")) {
                    iDdName = dday.caldate_01(iYear, iMonth, iDay);
                }


                // 디데이 출력 부분 처리
                iDdName = iDdName * -1;

                TextView tvUnDdayCt = (TextView) oneMenuUnitView.findViewById(R.id.tvUnDdayCt);

                // 디데이 표시
                if (hmUnit.getDdayMethod().equals("05")) {
                    // Counting mode includes the start day: a date 1 day in the past gives -1,
                    // then 1, then 2, shown as "2 Day".
                    iDdName = iDdName + 1;
                    tvUnDdayCt.setText(iDdName + " D" + "ay");
                } else if ((hmUnit.getDdayMethod().equals("01")) || (hmUnit.getDdayMethod().equals("01Ready")) || (hmUnit.getDdayMethod().equals("01Old"))) {
                    // For plain dates the sign chooses the label: 10 days ago gives "D+10", today
                    // gives "D-DAY", 3 days ahead gives "D-3".
                    if (iDdName > 0)
                        tvUnDdayCt.setText("D+" + iDdName);
                    else if (iDdName == 0)
                        tvUnDdayCt.setText("D-DAY");
                    else if (iDdName < 0)
                        tvUnDdayCt.setText("D" + iDdName);
                } else {


                    // Yearly and monthly counts are zero or positive before negation, so the
                    // negation here makes them zero or negative; the absolute value is shown, for
                    // example 5 days to the next anniversary as "D-5".
                    if (iDdName == 0) {
                        tvUnDdayCt.setText("D-DAY");
                    } else {
                        if (iDdName < 0) {
                            iDdName = iDdName * -1;
                        }
                        tvUnDdayCt.setText("D-" + iDdName);
                    }
                }

                tvUnDdayCt.setTextColor(Color.parseColor("#0099FF"));

                // Screens at least 500 px wide show the count at 16 dip, narrower ones at 15 dip.
                if (this.aplMy.getIScreenWidth() >= 500)
                    tvUnDdayCt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                else
                    tvUnDdayCt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);


                tvUnDdayCt.setPaintFlags(tvUnDdayCt.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);


                // 날자 표시 영역 터치 처리
                LinearLayout llUnDdayRegion = (LinearLayout) oneMenuUnitView.findViewById(R.id.llUnDdayRegion);

                // Touching the date area opens the date picker for this item on touch up, after
                // saving the list position.
                llUnDdayRegion.setOnTouchListener(new View.OnTouchListener() {
                    public boolean onTouch(View v, MotionEvent event) {
                        try {

                            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                            }

                            if (event.getAction() == MotionEvent.ACTION_CANCEL) {

                            }

                            // 터치 종료시 날짜 변경 팝업창을 띄운다.
                            if (event.getAction() == MotionEvent.ACTION_UP) {

                                // 좌표 저장해준다.
                                saveListViewPosition();

                                // 날짜 변경 팝업창 처리
                                openCalendarPopup(hmUnit);

                                // 업무 재적용 (디데이 설정, 해제 시)
                                refreshListView();

                            }

                        } catch (Exception e) {
                            Log.i(TAG, ">onTouch error : " + e.toString());
                        }

                        return true;
                    }
                });
            }catch(Exception e){
                Log.i(TAG,">onTouch error : " +e.toString());
            }

            // 리스트 항목중 하나
            arFMList.add(oneMenuUnitView);

        }


        // 빈공간하나 추가해준다. - 하단부 처리해준다
        View blankView = actMain.getLayoutInflater().inflate(R.layout.unit_blank_info, null);
        // The blank view counts toward arFMList's size, so the slice arithmetic includes it and
        // every completed load adds at least one entry.
        arFMList.add(blankView);

    }


    /**
     * Only redraws the existing row views; data changes need initApply, because rows are built
     * once per load.
     */
    public synchronized void refreshListView(){

        // 갱신처리
        lvSubCompany.invalidateViews();
    }


    //####################################################
    //### 좌측 메뉴 열기/닫기 설정  ###
    //####################################################

    void menuLeftSlideAnimationToggle() {

        // Toggles the left menu: opening shows it, slides the main panel right by panelWidth,
        // disables the views behind it and shows an overlay that closes the menu; closing undoes
        // each step.
        if (!isLeftExpanded) {

            isLeftExpanded = true;

            // Expand Animation
            smLeftMenuPanel.setVisibility(View.VISIBLE);

            new ExpandAnimation(smSlidingPanel, panelWidth, "left",
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);

            // Disable All Other Views
            enableDisableViewGroup((FrameLayout) (findViewById(R.id.smLlFragment)).getParent(), false);

            findViewById(R.id.ll_empty).setVisibility(View.VISIBLE);

            findViewById(R.id.ll_empty).setEnabled(true);

            // Any touch on the overlay closes the menu, and returning true stops the touch
            // reaching the disabled views beneath it.
            findViewById(R.id.ll_empty).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    menuLeftSlideAnimationToggle();
                    return true;
                }
            });
        } else {

            isLeftExpanded = false;

            // Close Animation
            new CloseAnimation(smSlidingPanel, panelWidth, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f);

            // Enable All Other Views
            enableDisableViewGroup((FrameLayout) (findViewById(R.id.smLlFragment)).getParent(), true);

            // The overlay is hidden and disabled again so it no longer takes touches once the menu
            // is closed.
            findViewById(R.id.ll_empty).setVisibility(View.GONE);
            findViewById(R.id.ll_empty).setEnabled(false);
        }
    }

    /**
     * Method: Disables all the views under the menu tree
     *
     */
    public static void enableDisableViewGroup(ViewGroup viewGroup, boolean enabled) {
        // Walks the tree depth first and sets every view's enabled state; the view whose id is
        // ibSubMainTopMenu is skipped along with its children.
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = viewGroup.getChildAt(i);
			if (view.getId() == R.id.ibSubMainTopMenu){
                // 상단 메뉴 버튼은 그대로 둔다.
			} else {
				view.setEnabled(enabled);
				if (view instanceof ViewGroup) {
					enableDisableViewGroup((ViewGroup) view, enabled);
				}
			}
        }
    }


    //####################################################
    //### 도움이 되셨나요? 팝업처리  ###
    //####################################################

    // 도움이 되셨나요? 팝업창
    public synchronized void showFinishPopup(){

        // Unlike the option and colour dialogs this one is created once and reused, because
        // clearDialogs does not touch it; both branches size it to 90% by 50% of the screen, for
        // example 972 x 960 px on 1080 x 1920.
        Display display = ((WindowManager) actMain.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final int width = display.getWidth();
        final int height = display.getHeight();

        if(dlgFinishInfo == null){
        	dlgFinishInfo = new DialogFinish(actMain);
        }
        if(width <= 480){
        	dlgFinishInfo.getWindow().setLayout(width*9/10, height*5/10);
        }else{
        	dlgFinishInfo.getWindow().setLayout(width*9/10, height*5/10);
        }

        dlgFinishInfo.show();

    }

    //####################################################
    //### 백업 처리  ###
    //####################################################

    // 백업창
    public synchronized void showBackupPopup(){

        Display display = ((WindowManager) actMain.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final int width = display.getWidth();
        final int height = display.getHeight();

        // Created once and reused; both branches size it to 90% of the screen width by 300 dp.
        if(dlgBackup == null){
        	dlgBackup = new DialogBackup(actMain);
        }
        if(width <= 480){
        	dlgBackup.getWindow().setLayout(width*9/10, dpToPx(actMain,300));
        }else{
        	dlgBackup.getWindow().setLayout(width*9/10, dpToPx(actMain,300));
        }

        dlgBackup.show();

    }

    //####################################################
    //### 백업 복원 처리  ###
    //####################################################

    // 복원창
    public synchronized void showRestorePopup(){

        Display display = ((WindowManager) actMain.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        final int width = display.getWidth();
        final int height = display.getHeight();

        // Created once and reused, sized like the backup dialog.
        if(dlgRestore == null){
        	dlgRestore = new DialogRestore(actMain);
        }
        if(width <= 480){
        	dlgRestore.getWindow().setLayout(width*9/10, dpToPx(actMain,300));
        }else{
        	dlgRestore.getWindow().setLayout(width*9/10, dpToPx(actMain,300));
        }

        dlgRestore.show();

    }


    /**
     * Converts dp to pixels with rounding; 280 dp at density 2.625 gives 735 px.
     */
    public static int dpToPx(Context context, int dp)
    {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = Math.round(dp * displayMetrics.density);
        return px;
    }


    // 복원 처리 (백업 파일 확인 후 복원)
    public synchronized void goRestore(){

        // Checks that the backup folder and file exist, copies the file over the app database,
        // then re-registers alarms and notifications and reloads the list; a failed check shows a
        // message and changes nothing.
        String sMsgRestoreFail = actMain.getResources().getString(R.string.msg_restore_fail);
        String sMsgNotExistBackup = actMain.getResources().getString(R.string.msg_not_exist_backup_file);

        try {
            File sd = new File(Environment.getExternalStorageDirectory(), "misodday");
            File data = Environment.getDataDirectory();

            // mkdirs creates the backup folder on external storage if it is missing; if that fails
            // the restore stops with the failure message.
            if (!sd.exists() && !sd.mkdirs()) {
                Log.w(TAG, "Couldn't make dir " + sd);
                actMain.alertCommonMsg(sMsgRestoreFail);
                return;
            }

            File backupDB = new File(sd, "miso_dday_history.db");
            if (!backupDB.exists()) {
                actMain.alertCommonMsg(sMsgNotExistBackup);
                return;
            }

            // Remembers where the backup file is; goBackupSend writes the same field.
            sLcDbSavePath = backupDB.getAbsolutePath();

        } catch (Exception e) {
            actMain.alertCommonMsg(sMsgNotExistBackup);
            return;
        }

        // Runs only after both checks above have passed; dbRestore builds the same paths itself.
        dbRestore();

        // 알림, 알람 다시 등록
        BatchNotiAndAlarm batchNotiAndAlarm = new BatchNotiAndAlarm();
        batchNotiAndAlarm.setThisContext(actMain);
        // The restored database can hold different items, so every notification and alarm is
        // registered again from it.
        batchNotiAndAlarm.startNotiAndAlarm();

        initApply();
    }

    // 백업 처리
    public synchronized void goBackup(){
        dbBackup();
    }

    // 백업 파일 보내기
    public synchronized void goBackupSend(){

        // Shares the backup file through a chooser; it does not check that the file exists, so a
        // backup should have been made first.
        try {
            File sd = new File(Environment.getExternalStorageDirectory(), "misodday");
            File data = Environment.getDataDirectory();

            if (!sd.exists() && !sd.mkdirs()) {
                Log.w(TAG, "Couldn't make dir " + sd);
                return;
            }

            File currentDB = new File(data, "//data//" + aplMy.getSShortCutKey() + "//databases//miso_dday_history.db");
            sLcDbSavePath = new File(sd, "miso_dday_history.db").getAbsolutePath();

        } catch (Exception e) {
            Log.i(TAG, ">onClick : 백업 error : " + e.toString());
            return;
        }

        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, actMain.getString(R.string.app_name) + " - Backup file");
            intent.putExtra(Intent.EXTRA_TEXT, "Backup file \n\n" + sLcDbSavePath);

            File file = new File(sLcDbSavePath);
            // FileProvider turns the file into a content URI other apps can read; getUriForFile
            // throws if the authority or path is not configured for this provider, and the catch
            // below only prints the trace.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(actMain, "com.valravo.dday.fileprovider", file));
            intent.setType("application/octet-stream");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            // The chooser lets the user pick which app receives the attachment.
            actMain.startActivity(Intent.createChooser(intent, "Select mail"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 디비 복원 (백업 파일을 앱 디비로 복사)
    public synchronized void dbRestore(){

        // Overwrites the app's database file with the backup file; the database path is built from
        // the data directory and the app key, and java.io.File collapses the doubled separators.
        String sMsgDontRestore = actMain.getResources().getString(R.string.msg_dont_restore);
        String sMsgRestoreSuccess = actMain.getResources().getString(R.string.msg_restore_success);

        try {
            File sd = new File(Environment.getExternalStorageDirectory(), "misodday");
            File data = Environment.getDataDirectory();

            if (!sd.exists() && !sd.mkdirs()) {
                Log.w(TAG, "Couldn't make dir " + sd);
                actMain.alertCommonMsg(sMsgDontRestore);
                return;
            }

            File currentDB = new File(data, "//data//" + aplMy.getSShortCutKey() + "//databases//miso_dday_history.db");
            File backupDB = new File(sd, "miso_dday_history.db");

            // Opening a FileOutputStream truncates the target, and try-with-resources closes both
            // channels even when the copy throws.
            try (FileChannel src = new FileInputStream(backupDB).getChannel();
                 FileChannel dst = new FileOutputStream(currentDB).getChannel()) {
                dst.transferFrom(src, 0, src.size());
            }

            // Any exception along the way, including a missing backup file, shows the failure
            // toast instead.
            Toast.makeText(actMain, sMsgRestoreSuccess, Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            Toast.makeText(actMain, sMsgDontRestore, Toast.LENGTH_SHORT).show();
        }
    }

    // 디비 백업 (앱 디비를 백업 파일로 복사)
    public synchronized void dbBackup(){

        // Mirror of dbRestore: copies the app database onto the backup file in the external
        // folder, replacing any earlier backup.
        String sMsgBackupFail = actMain.getResources().getString(R.string.msg_backup_fail);
        String sMsgBackupSuccess = actMain.getResources().getString(R.string.msg_backup_success);

        try {
            File sd = new File(Environment.getExternalStorageDirectory(), "misodday");
            File data = Environment.getDataDirectory();

            if (!sd.exists() && !sd.mkdirs()) {
                Log.w(TAG, "Couldn't make dir " + sd);
                actMain.alertCommonMsg(sMsgBackupFail);
                return;
            }

            File currentDB = new File(data, "//data//" + aplMy.getSShortCutKey() + "//databases//miso_dday_history.db");
            File backupDB = new File(sd, "miso_dday_history.db");

            // The backup file is truncated on open and then filled with the database's bytes from
            // position 0.
            try (FileChannel src = new FileInputStream(currentDB).getChannel();
                 FileChannel dst = new FileOutputStream(backupDB).getChannel()) {
                dst.transferFrom(src, 0, src.size());
            }

            Toast.makeText(actMain, sMsgBackupSuccess, Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            Toast.makeText(actMain, sMsgBackupFail, Toast.LENGTH_SHORT).show();
        }
    }


    // 클릭 이벤트 처리
    public synchronized void clickProc(View view){

        // Compares the clicked id with each known view's id in turn; most branches set the
        // activity's bMainPageYn flag before acting, and any exception is logged.
        try {
            int id = view.getId();

            if (id == ibSubMainSearch.getId()) {
                Log.i(TAG, ">onClick : 검색 선택");
                actMain.bMainPageYn = true;

                // Shows the search bar in place of the header and raises the keyboard for the
                // search field.
                flSubMainTopSearch.setVisibility(View.VISIBLE);
                flSubMainTopBasic.setVisibility(View.INVISIBLE);

                etDdayMainTopSearch.requestFocus();
                InputMethodManager imm = (InputMethodManager) actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInputFromWindow(etDdayMainTopSearch.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);

            } else if (id == ibSubMainTopSearchClose.getId()) {
                Log.i(TAG, ">onClick : 클리어하고 검색 ");
                actMain.bMainPageYn = true;

                // Clearing the text fires the TextWatcher, which already reloads, so the list
                // loads twice on this path.
                etDdayMainTopSearch.setText("");
                initApply();

                etDdayMainTopSearch.requestFocus();
                InputMethodManager imm = (InputMethodManager) actMain.getSystemService(Context.INPUT_METHOD_SERVICE);
                // 키보드가 이미 떠 있어도 닫히지 않게 토글이 아닌 show 로 연다.
                imm.showSoftInput(etDdayMainTopSearch, InputMethodManager.SHOW_FORCED);

            } else if (id == btnDdayMainTopSearchClose.getId()) {
                Log.i(TAG, ">onClick : 검색 레이아웃 close ");
                actMain.bMainPageYn = true;

                // Puts the normal header back, then clears the search and reloads the unfiltered
                // list.
                flSubMainTopSearch.setVisibility(View.INVISIBLE);
                flSubMainTopBasic.setVisibility(View.VISIBLE);

                etDdayMainTopSearch.setText("");
                hiddenKeyboard();
                initApply();

            } else if (id == ibMainLeftRestore.getId()) {
                Log.i(TAG, ">onClick : 복원 ");
                saveListViewPosition();
                actMain.bMainPageYn = true;

                // Permission checks run before the backup or restore dialog opens, since both work
                // on external storage.
                actMain.checkPermission1000();
                actMain.checkPermission2000();
                actMain.getSharePreferenceStringValue("auth_check_yn").equals("Y");

                showRestorePopup();

            } else if (id == ibMainLeftBackup.getId()) {
                Log.i(TAG, ">onClick : 백업 ");
                saveListViewPosition();
                actMain.bMainPageYn = true;

                actMain.checkPermission1000();
                actMain.checkPermission2000();
                actMain.getSharePreferenceStringValue("auth_check_yn").equals("Y");

                showBackupPopup();

            } else if (id == ibMainGoAlarm.getId()) {
                Log.i(TAG, ">onClick : alarm 선택");
                saveListViewPosition();
                actMain.bMainPageYn = true;

                actMain.setSharePreferenceStringValue("all_alarm_favorites", "");
                Intent intent = new Intent(actMain, ActAlarm.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                actMain.startActivity(intent);

            } else if (id == ibMainLeftAlarm.getId()) {
                Log.i(TAG, ">onClick : alarm 선택");
                saveListViewPosition();
                actMain.bMainPageYn = true;

                // The menu is toggled before the alarm screen starts, so it does not stay open
                // behind it.
                menuLeftSlideAnimationToggle();

                actMain.setSharePreferenceStringValue("all_alarm_favorites", "");
                Intent intent = new Intent(actMain, ActAlarm.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                actMain.startActivity(intent);

            } else if (id == ibMainLeftSettings.getId()) {
                Log.i(TAG, ">onClick : 설정 선택");
                actMain.bMainPageYn = true;

                Intent intent = new Intent(actMain, ActSettingMain.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                actMain.startActivity(intent);

            } else if (id == ibMainLeftReview.getId()) {
                Log.i(TAG, ">onClick : 리뷰쓰기 선택");
                actMain.bMainPageYn = true;

                // Opens the app's store page through an ACTION_VIEW intent and then finishes this
                // activity.
                Uri uri = Uri.parse("market://details?id=com.valravo.dday");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                actMain.startActivity(intent);
                actMain.finish();

            } else if (id == ibMainLeftTrash.getId()) {
                Log.i(TAG, ">onClick : 휴지통 선택");
                actMain.bMainPageYn = true;

                Intent intent = new Intent(actMain, ActTrash.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                actMain.startActivity(intent);

            } else if (id == ibSubMainTopMenu.getId() || id == ibMainGoLeftMenu.getId()) {
                Log.i(TAG, ">onClick : 좌측메뉴 보여주기 ");
                actMain.bMainPageYn = true;

                menuLeftSlideAnimationToggle();

            } else if (id == ibMainGoNote.getId()) {
                Log.i(TAG, ">onClick : 미소노트 어플리케이션 실행 ");
                actMain.bMainPageYn = true;

                // Asks the activity to launch another app by its package name.
                actMain.appExecute("com.valravo.note");

            } else if (id == ivMainBackground.getId()) {
                Log.i(TAG, ">onClick : 메인메뉴 배경 (메뉴 OPEN)");
                actMain.bMainPageYn = true;

                menuLeftSlideAnimationToggle();

            } else if (id == ibSubMainShare.getId()) {
                Log.i(TAG, ">onClick : 정렬순서");
                actMain.bMainPageYn = true;

                // 현재 정렬순서 선택 위치
                String sHomeSearchOrder = actMain.getSharePreferenceStringValue("homeSearchOrder");
                int iCheckedItem = 0;
                if (sHomeSearchOrder.equals("DATE"))
                    iCheckedItem = 0;
                else if (sHomeSearchOrder.equals("DATE_ASC"))
                    iCheckedItem = 1;
                else if (sHomeSearchOrder.equals("TITLE"))
                    iCheckedItem = 2;
                else if (sHomeSearchOrder.equals("ENTER_DATE_DESC"))
                    iCheckedItem = 3;
                else if (sHomeSearchOrder.equals("ENTER_DATE_ASC"))
                    iCheckedItem = 4;

                CharSequence[] items = { actMain.getResources().getString(R.string.order_date_desc),
                        actMain.getResources().getString(R.string.order_date_asc),
                        actMain.getResources().getString(R.string.order_title_asc) };

                AlertDialog.Builder builder = new AlertDialog.Builder(actMain, R.style.CustomAlertDialog);
                builder.setCancelable(true);
                builder.setIcon(R.drawable.icon_start50);
                builder.setTitle(R.string.alert_sort);
                builder.setSingleChoiceItems(items, iCheckedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each choice stores its sort key and reloads, then the dialog closes.
                        if (which == 0) {
                            actMain.setSharePreferenceStringValue("homeSearchOrder", "DATE");
                            initApply();
                        } else if (which == 1) {
                            actMain.setSharePreferenceStringValue("homeSearchOrder", "DATE_ASC");
                            initApply();
                        } else if (which == 2) {
                            actMain.setSharePreferenceStringValue("homeSearchOrder", "TITLE");
                            initApply();
                        }
                        dialog.cancel();
                        dialog.dismiss();
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
                alert.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        Toast.makeText(actMain, "show listener", Toast.LENGTH_SHORT).show();
                    }
                });

            } else if (id == ibSubMainFavorites.getId()) {
                Log.i(TAG, ">onClick : 즐겨찾기 ");
                saveListViewPosition();
                actMain.bMainPageYn = true;

                // Toggles the favorites-only preference between "Y" and empty, updates the star
                // icon, and reloads so the query uses the new flag.
                if (actMain.getSharePreferenceStringValue("favorites").equals("Y")) {
                    actMain.setSharePreferenceStringValue("favorites", "");
                    ibSubMainFavorites.setImageResource(R.drawable.btn_favorites_off);
                } else {
                    actMain.setSharePreferenceStringValue("favorites", "Y");
                    ibSubMainFavorites.setImageResource(R.drawable.btn_favorites_on);
                }

                initApply();

            } else if (id == ibMainAdd.getId()) {
                Log.i(TAG, ">onClick : 디데이 등록 ");
                saveListViewPosition();
                actMain.bMainPageYn = true;

                Intent intent = new Intent(actMain, ActDdayEnter.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                actMain.startActivity(intent);

            } else if (id == btnMainIng.getId()) {
                Log.i(TAG, ">onClick : 진행중 ");
                // The field is set here, but initApply reads the category again from the
                // preference just written.
                sLcSpecies = "01";
                actMain.setSharePreferenceStringValue("species", "01");
                initApply();

            } else if (id == btnMainReady.getId()) {
                Log.i(TAG, ">onClick : 대기중 ");
                sLcSpecies = "01Ready";
                actMain.setSharePreferenceStringValue("species", "01Ready");
                initApply();

            } else if (id == btnMainEnd.getId()) {
                Log.i(TAG, ">onClick : 완료 ");
                sLcSpecies = "01Old";
                actMain.setSharePreferenceStringValue("species", "01Old");
                initApply();

            } else if (id == etDdayMainCategory.getId()) {
                Log.i(TAG, ">onClick : 카테고리 선택 ");
                actMain.bMainPageYn = true;

                String sCategoryAll = actMain.getResources().getString(R.string.category_all);
                String sCategoryWork = actMain.getResources().getString(R.string.category_work);
                String sCategoryWorkReady = actMain.getResources().getString(R.string.category_work_ready);
                String sCategoryWorkOld = actMain.getResources().getString(R.string.category_work_old);
                String sCategoryDateCount = actMain.getResources().getString(R.string.category_date_count);
                String sCategoryRepeatYear = actMain.getResources().getString(R.string.category_repeat_every_year);
                String sCategoryRepeatMonthly = actMain.getResources().getString(R.string.category_repeat_monthly);

                // 현재 카테고리 선택 위치
                int iCheckedItem = 0;
                // Maps the current category to its row in the chooser; an empty or unknown code
                // selects "all".
                if (sLcSpecies.equals("01"))
                    iCheckedItem = 1;
                else if (sLcSpecies.equals("01Ready"))
                    iCheckedItem = 2;
                else if (sLcSpecies.equals("01Old"))
                    iCheckedItem = 3;
                else if (sLcSpecies.equals("05"))
                    iCheckedItem = 4;
                else if (sLcSpecies.equals("02"))
                    iCheckedItem = 5;
                else if (sLcSpecies.equals("03"))
                    iCheckedItem = 6;

                // Item order must match the which cases below: all, in progress, waiting, done,
                // date count, yearly, monthly.
                CharSequence[] items = { sCategoryAll, sCategoryWork, sCategoryWorkReady, sCategoryWorkOld,
                        sCategoryDateCount, sCategoryRepeatYear, sCategoryRepeatMonthly };

                AlertDialog.Builder builder = new AlertDialog.Builder(actMain, R.style.CustomAlertDialog);
                builder.setCancelable(true);
                builder.setIcon(R.drawable.icon_start_small);
                builder.setTitle(R.string.alert_category);
                builder.setSingleChoiceItems(items, iCheckedItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each choice stores its category code in the field and the preference,
                        // then reloads.
                        if (which == 0) {
                            sLcSpecies = "";
                            actMain.setSharePreferenceStringValue("species", "");
                            initApply();
                        } else if (which == 1) {
                            sLcSpecies = "01";
                            actMain.setSharePreferenceStringValue("species", "01");
                            initApply();
                        } else if (which == 2) {
                            sLcSpecies = "01Ready";
                            actMain.setSharePreferenceStringValue("species", "01Ready");
                            initApply();
                        } else if (which == 3) {
                            sLcSpecies = "01Old";
                            actMain.setSharePreferenceStringValue("species", "01Old");
                            initApply();
                        } else if (which == 4) {
                            sLcSpecies = "05";
                            actMain.setSharePreferenceStringValue("species", "05");
                            initApply();
                        } else if (which == 5) {
                            sLcSpecies = "02";
                            actMain.setSharePreferenceStringValue("species", "02");
                            initApply();
                        } else if (which == 6) {
                            sLcSpecies = "03";
                            actMain.setSharePreferenceStringValue("species", "03");
                            initApply();
                        }
                        dialog.cancel();
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }

        } catch (Exception e) {
            Log.i(TAG, ">clickProc error : " + e.toString());
        }
    }


    // UI 쓰레드에서 결과 처리 호출
    public synchronized void mUIThreadFncCallOne(){
        // Called from the worker thread; the result handling is queued on the UI thread because it
        // touches views.
        actMain.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mUIThreadExecuteResultOne();
            }
        });
    }

    // 디비 조회 후 UI 결과 처리
    public synchronized void mUIThreadExecuteResultOne(){
        // Builds the rows and hides the progress dialog; it only acts for process number 0.
        try {
            Log.i(TAG, ">mUIThreadExecuteResultOne Thread 처리 UI 결과 ");

            if (iLcProcNumber == 0) {
                initApplyUIResult();
                hiddenProgressDialog();
            }
        } catch (Exception e) {

        }
    }


    //####################################################
    //### D - Day 읽기 ##
    //####################################################


    public class Dday {

        /**
         * Days from today to the given date: both times are divided into whole days since the
         * epoch. set() keeps the current time of day, so a date 3 days ahead differs by exactly 3
         * days and gives 3; it returns -1 if anything throws.
         */
        public int caldate_05(int iSelYy, int iSelMm, int iSelD) {
            int iDdName = -1;

            try {
                long nL;
                long nL2;
                Calendar today = Calendar.getInstance();

                Calendar ddaycal = Calendar.getInstance();
                ddaycal.set(iSelYy, iSelMm - 1, iSelD);

                nL2 = ddaycal.getTimeInMillis() / 86400000;
                nL = today.getTimeInMillis() / 86400000;

                iDdName = (int) (nL2 - nL);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return iDdName;
        }

        /**
         * Same calculation as caldate_05; the two are kept separate so each method code calls its
         * own function.
         */
        public int caldate_01(int iSelYy, int iSelMm, int iSelD) {
            int iDdName = -1;

            try {
                long nL;
                long nL2;
                Calendar today = Calendar.getInstance();

                Calendar ddaycal = Calendar.getInstance();
                ddaycal.set(iSelYy, iSelMm - 1, iSelD);

                nL2 = ddaycal.getTimeInMillis() / 86400000;
                nL = today.getTimeInMillis() / 86400000;

                iDdName = (int) (nL2 - nL);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return iDdName;
        }

        // 매년 반복 디데이
        public int caldate_02(int iSelYy, int iSelMm, int iSelD) {
            int iDdName = -1;

            try {
                long nL;
                long nL2;

                Calendar today = Calendar.getInstance();

                Calendar ddaycal = Calendar.getInstance();
                // The calendar is lenient, so a day 29 of month 2 in a non-leap year rolls over to
                // the first day of month 3.
                ddaycal.set(today.get(Calendar.YEAR), iSelMm - 1, iSelD);

                nL2 = today.getTimeInMillis() / 86400000;
                nL = ddaycal.getTimeInMillis() / 86400000;

                iDdName = (int) (nL - nL2);

                if (iDdName < 0) {
                    // 올해 지났으면 내년 같은 날까지 (윤년 포함)
                    ddaycal.add(Calendar.YEAR, 1);
                    // Adding one year to a passed date gives the next year's occurrence; one day
                    // past today gives about 364 or 365 depending on the year.
                    iDdName = (int) (ddaycal.getTimeInMillis() / 86400000 - nL2);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return iDdName;
        }

        // 매월 반복 디데이
        public int caldate_03(int iSelYy, int iSelMm, int iSelD) {
            int iDdName = -1;

            try {
                long nL;
                long nL2;

                Calendar today = Calendar.getInstance();

                Calendar ddaycal = Calendar.getInstance();
                // (MONTH + 1) - 1 is just the current month, so only the day is taken from the
                // item; day 31 in a 30-day month rolls over to the next month's first day.
                ddaycal.set(today.get(Calendar.YEAR), (today.get(Calendar.MONTH) + 1) - 1, iSelD);

                nL2 = today.getTimeInMillis() / 86400000;
                nL = ddaycal.getTimeInMillis() / 86400000;

                iDdName = (int) (nL - nL2);

                if (iDdName < 0) {
                    // 이달 지났으면 다음 달 같은 날까지 (달의 길이대로)
                    ddaycal.add(Calendar.MONTH, 1);
                    // Calendar.add clamps the day to the next month's length, so day 31 in a month
                    // followed by a 30-day month lands on day 30.
                    iDdName = (int) (ddaycal.getTimeInMillis() / 86400000 - nL2);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return iDdName;
        }

    }




}
