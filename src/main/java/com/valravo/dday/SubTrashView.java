/*
 * Shows the trash list: a view that loads trashed history items on a background thread, builds one
 * row view per item, and lets the user restore or delete single items or empty the trash.
 * initObjectId must run first, because it binds the child views and creates the history manager.
 * It then calls initApply, which shows a progress dialog and starts mThreadStartOne; that thread
 * reads the items and posts mUIThreadExecuteResultOne to the UI thread. That step rebuilds every
 * row view into arFMList and copies them page by page into arCompanyList, the list the adapter
 * shows, adding more rows as the user scrolls to the bottom. Each restore or delete the user
 * confirms ends in initApply, so the whole list reloads.
 */
package com.valravo.dday;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.global.MyApp;
import com.image.download.ImageLoader;
import com.valravo.dday.history.HistoryItem;
import com.valravo.dday.history.HistoryManager;

import java.util.ArrayList;
import java.util.List;

/***********************************************************************************************************
 * SubTrashView : 휴지통 view를 구성해준다.
 ***********************************************************************************************************/
public class SubTrashView extends FrameLayout implements View.OnClickListener {
    String TAG = SubTrashView.class.getSimpleName(); // 이 객체의 클래스 명(디버깅용)
    public MyApp aplMy = null; // 마이애플
    // 액티비티
    ActTrash actMain = null;
    // 어댑터
    FolderListAdapter adapter = null;
    public ImageLoader imageLoader; 					// 이미지로더
    // 변수
    ArrayList<View> arCompanyList = new ArrayList<View>();			// 보여지는  List
    /**
     * Bound in initObjectId and set back to null by destroyProc.
     */
    ListView lvSubCompany = null;									// 회사 ListView
    /**
     * Start index of the slice of arFMList last copied into arCompanyList; -5 means no page has
     * been shown yet, and the first page step turns it into 0.
     */
    int iResultStart = -5;										// 리스트 시작 순번
    /**
     * End index, exclusive, of that slice; outputResult clamps it to arFMList.size().
     */
    int iResultEnd = 5;											// 리스트 끝 순번
    ArrayList<View> arFMList = new ArrayList<View>();			// 전체 List <- 이 것을 기본으로 뿌린다
    // 프로그레스바
    ProgressDialog dlgProgress = null;									// 프로그레스바

    TextView tvTrashDeleteInfo = null;
    /**
     * Trash items from the last load, replaced on the background thread in mThreadStartOne. While
     * it is null, row building and delete-all do nothing.
     */
    List<HistoryItem> arMemoInfo = null;
    TextView tvDdayMainTitle = null;											// tvDdayMainTitle
    ImageView ibSubTrashDeleteAll = null;
    ImageView ivMainBackground = null;
    private HistoryManager htManager;
    /**
     * Item last passed to restoreConfirm, deleteConfirm or the over-30 cleanup; the unconfirmed
     * branch of deleteConfirm deletes whatever it holds.
     */
    HistoryItem hiSelected = null;

    /***********************************************************************************************************
     * SubTrashView : 생성자
     ***********************************************************************************************************/
    public SubTrashView(Context context, AttributeSet attrs) {
        // Both constructors only call super; no child view is bound and no manager exists until
        // initObjectId runs.
        super(context, attrs);
    }

    public SubTrashView(Context context) {
        super(context);
    }

    /***************************************************************************************
     * onClick : OnClickListener 구현
     ***************************************************************************************/
    public void onClick(View v) {
        // clickProc catches its own failures, so this outer catch only logs what escapes it.
        try {
            Log.i(TAG, ">onClick start");
            clickProc(v);			// 클릭이벤트는 프로세스 처리함수는 따로 모아둔다
        } catch (Exception e) {
            Log.i(TAG, ">onClick error : " + e.toString());
        }
    }

    /***************************************************************************************
     * showProgressDialog : 프로그래스 다이얼로그를 그려준다.
     ***************************************************************************************/
    synchronized public void showProgressDialog(String strMessage) {
        // Any previous dialog is dismissed first, so dlgProgress holds at most one dialog at a
        // time.
        try {
            if (dlgProgress != null) {
                dlgProgress.dismiss();
                dlgProgress = null;
            }
            dlgProgress = new ProgressDialog(actMain);
            try {
                // show() comes before setContentView because the dialog installs its own layout
                // when first shown; setting the content view afterwards replaces it with
                // R.layout.progress_dialog. A failure of show() alone is ignored so the setup
                // below still runs.
                dlgProgress.show();
            } catch (Exception e) {
            }
            // A tap outside closes the dialog, but loading carries on regardless.
            dlgProgress.setCanceledOnTouchOutside(true);
            // The transparent window background leaves only the custom layout visible.
            dlgProgress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dlgProgress.setContentView(R.layout.progress_dialog);
        } catch (Exception e) {
            Log.d(TAG, e.toString());
            // Each catch block in this class passes applicationRetry its own code string.
            actMain.applicationRetry("001");
        }
    }

    /***************************************************************************************
     * hiddenProgressDialog : 프로그래스를 제거한다.
     ***************************************************************************************/
    synchronized public void hiddenProgressDialog() {
        // Calling this with no dialog shown does nothing; the field is nulled so a later show
        // starts fresh.
        try {
            if (dlgProgress != null) {
                dlgProgress.dismiss();
                dlgProgress = null;
            }
        } catch (Exception e) {
            actMain.applicationRetry("002");
        }
    }

    /***********************************************************************************
     * initObjectId : 메뉴들에 대하여 아이디와 함께 멤버함수를 엮어준다.
     ***********************************************************************************/
    synchronized public void initObjectId(MyApp app, ActTrash actMain) {
        // Must run after the layout holding these ids is attached, since each findViewById result
        // is used at once; a missing view throws and goes to applicationRetry("003").
        try {
            Log.i(TAG, ">initObjectId start");
            aplMy = app; 					// 마이애플
            this.actMain = actMain;

            // The loader and history manager are created here, so every later method depends on
            // initObjectId having run.
            imageLoader = new ImageLoader(getContext());    // 이미지로더
            // 자장 객체
            htManager = new HistoryManager(actMain);

            // 아이디를 객체 멤버변수로 엮어준다
            tvDdayMainTitle = (TextView) findViewById(R.id.tvDdayMainTitle);
            // The fake-bold flag is ORed in so the paint flags already set are kept.
            tvDdayMainTitle.setPaintFlags(tvDdayMainTitle.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
            tvTrashDeleteInfo = (TextView)findViewById(R.id.tvTrashDeleteInfo);
            // A TextView set to marquee ellipsizing only scrolls while selected, so this switches
            // that on for the info text.
            tvTrashDeleteInfo.setSelected(true);



            ivMainBackground = (ImageView) findViewById(R.id.ivMainBackground);

            ibSubTrashDeleteAll = (ImageView)findViewById(R.id.ibSubTrashDeleteAll);
            ibSubTrashDeleteAll.setAdjustViewBounds(true);
            // Clicks on both bound images go to onClick and then clickProc, which tells them apart
            // by view id.
            ibSubTrashDeleteAll.setOnClickListener(this);					// 전체 비우기

            ivMainBackground.setOnClickListener(this);

            lvSubCompany = (ListView) findViewById(R.id.lvSubCompany);            // 회사리스트

            // Starts the first load; every later reload also goes through initApply.
            initApply();				// 리스트의 목록을 뿌려준다
        } catch (Exception e) {
            Log.i(TAG, ">initObjectId error : " + e.toString());
            this.actMain.applicationRetry("003");
        }
    }

    /***********************************************************************************
     * initApply : 멤버변수에 대하여 적용대어 반복되는 루틴에 대한 기본 초기화 기간이다.
     ***********************************************************************************/
    synchronized public void initApply() {
        try {
            showProgressDialog(" loading ... ");
            // Only 0 is ever set, here; the background step and the UI step both act only when it
            // is 0.
            iLcProcNumber = 0;
            // Loading runs off the UI thread. The dialog shown above is hidden by
            // mUIThreadExecuteResultOne once the rows are built.
            new Thread(mThreadStartOne).start();
        } catch (Exception e) {
            actMain.applicationRetry("004");
        }
    }

    /***********************************************************************************
     * uiSearchResult : ui를 시작할때 셋팅을 해준다.
     ***********************************************************************************/
    synchronized public void uiSearchResult() {
        try {
            // 해당 변수들을 클리어 한다.
            if (arFMList != null) {
                // Old row views are dropped before outputTrashMemoList appends a fresh set, so a
                // reload never duplicates rows.
                arFMList.clear();
            }
            // 리스트에서 목록을 할당해준다.
            outputTrashMemoList();
            // 결과 시작점 ~ 끝을 초기화 해준다 ( 전채 항목 0 ~ length
            iResultStart = -5;
            // Resets the paging window to the not-shown-yet state before the first page is
            // computed.
            iResultEnd = 5;
            if (arCompanyList != null) {
                // Cleared in place rather than replaced, because the adapter keeps a reference to
                // this same list object.
                arCompanyList.clear();
            }
            // 결과물이 있는지의 유무 판단해서 값을 다시 설정한다.
            if (arFMList != null) {
                if (iResultStart >= 0 && iResultEnd == arFMList.size()) {
                    return;
                }
                // First page, worked through: with 20 rows, -5+5=0 is less than 20 and start is
                // -5, so start becomes 0; 5+5=10 is less than 20, so end becomes 15 and rows 0 to
                // 14 show. With 8 rows, end becomes 8. With 0 rows, 0>=0 sets start to 0 and end
                // to 0, and nothing is added.
                if (iResultStart + 5 >= arFMList.size()) {
                    iResultStart = arFMList.size();
                } else if (iResultStart == -5) {
                    iResultStart = 0;
                } else {
                    iResultStart = iResultEnd;
                }
                if (iResultEnd + 5 >= arFMList.size()) {
                    iResultEnd = arFMList.size();
                } else {
                    // The first page adds 10 to end, giving 15 rows, while each later scroll step
                    // adds 5.
                    iResultEnd = iResultEnd + 10;
                }
                outputResult();
            }
            if (adapter == null) {
                // Created only once, on the first load, and bound to arCompanyList; later reloads
                // reuse it because neither the adapter field nor the list is replaced.
                adapter = new FolderListAdapter(getContext(), R.id.lvSubCompany, arCompanyList);
            }
            if (lvSubCompany != null && adapter != null) {
                lvSubCompany.setAdapter(adapter);
                // A new scroll listener replaces the old one on every reload.
                lvSubCompany.setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // The bottom is reached when the first visible index plus the visible
                        // count equals the total row count.
                        if (firstVisibleItem + visibleItemCount == totalItemCount) {
                            Log.v(TAG, "IN, totalItemCount = " + totalItemCount);
                            if (arFMList == null) {
                                return;
                            }
                            // Stops once every built row is shown.
                            if (iResultEnd == arFMList.size()) {
                                return;
                            }
                            // Scroll paging, worked through with 30 rows after a first page of
                            // (0,15): start becomes 15 and end 20, then (20,25), then (25,30);
                            // after that end equals size and the check above returns.
                            if (iResultStart + 5 >= arFMList.size()) {
                                iResultStart = arFMList.size();
                            } else if (iResultStart == -5) {
                                iResultStart = 0;
                            } else {
                                iResultStart = iResultEnd;
                            }
                            if (iResultEnd + 5 >= arFMList.size()) {
                                iResultEnd = arFMList.size();
                            } else {
                                iResultEnd = iResultEnd + 5;
                            }
                            outputResult();
                        }
                    }
                });
            }
            if (adapter != null) {
                // Refreshes the list after the first page has been copied into arCompanyList.
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            actMain.applicationRetry("005");
        }
    }

    /***********************************************************************************
     * outputResult : uiSearchResult 주어진 결과를 델타 값에 맞춰서 뿌려준다.
     ***********************************************************************************/
    synchronized public void outputResult() {
        // Appends arFMList[iResultStart, iResultEnd) to the end of arCompanyList, so callers must
        // set the window first. The adapter is notified after each added row.
        try {
            Log.i(TAG, ">outputResult : \ud3f4\ub354\uc758 \ubaa9\ub85d\ub4e4\uc744 \ucd9c\ub825\ud574\uc900\ub2e4  ");
            // 결과가 끝부분을 넘었다면 끝번으로 초기화
            if (iResultEnd > arFMList.size()) {
                iResultEnd = arFMList.size();
            }

            // 리스트의 결과 재조절에 따른 추가
            for (int i = iResultStart; i < iResultEnd; i++) {
                // A start beyond end adds nothing; an index past the list throws and goes to
                // applicationRetry("006").
                View v = arFMList.get(i);
                arCompanyList.add(v);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            actMain.applicationRetry("006");
        }
    }

    /******************************************************************************
     * destroyProc : 멤버객체들을 제거한다(메모리 누수 방지 차원)
     ******************************************************************************/
    synchronized public void destroyProc() {
        // Must be the last call made on this view, because it nulls actMain and the bound views
        // that the other methods use.
        try {
            Log.i(TAG, ">destroyProc start");
            hiddenProgressDialog();
            this.removeAllViews();
            aplMy = null;
            actMain = null;
            // Clearing the drawable callbacks stops the drawables from referring back to their
            // views.
            ivMainBackground.getDrawable().setCallback(null);
            ibSubTrashDeleteAll.getDrawable().setCallback(null);
            ivMainBackground = null;
            ibSubTrashDeleteAll = null;
            arMemoInfo = null;
            adapter = null;
            lvSubCompany = null;
            htManager = null;
            tvDdayMainTitle = null;
            imageLoader = null;
        } catch (Exception e) {
            Log.i(TAG, ">destroyProc error : " + e.toString());
            actMain.applicationRetry("007");
        }
    }

    /******************************************************************************
     * getEnterTime : 디비입력 시간을 가지고  간다
     ******************************************************************************/
    synchronized public String getEnterTime() {
        // Returns System.currentTimeMillis() as a decimal string, cut to its first 13 characters
        // if it is longer.
        Log.i(TAG, ">getEnterTime : \ub514\ube44\uc785\ub825 \uc2dc\uac04\uc744 \uac00\uc9c0\uace0  \uac04\ub2e4 ");
        String strCurrentTime = System.currentTimeMillis() + "";
        if ( strCurrentTime.length()>13) {
            strCurrentTime = strCurrentTime.substring(0, 13);   // 13자리까지만 사용
        }
        return strCurrentTime;
    }
    // 복원시  메시지 확인
    synchronized public void restoreConfirm(HistoryItem hiRestoreUnit) {
        // Only asks for confirmation; the restore itself happens in the OK handler.
        try {
            String strMessage = actMain.getResources().getString(R.string.trash_restore);
            // The OK handler acts on this item itself; hiSelected can be overwritten by a reload.
            hiSelected = hiRestoreUnit;
            new AlertDialog.Builder(actMain, R.style.CustomAlertDialog)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(R.string.alert_title)
                    .setMessage(strMessage)
                    .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    })
                    .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // The item is found by its enter time, the same key every delete in
                            // this class uses.
                            htManager.restoreHistoryItem(hiRestoreUnit.getEnterTime());
                            // 복원된 항목의 알람, 상단바 다시 등록
                            BatchNotiAndAlarm batchNotiAndAlarm = new BatchNotiAndAlarm();
                            batchNotiAndAlarm.setThisContext(actMain);
                            batchNotiAndAlarm.startNotiAndAlarm();
                            // Reloading rebuilds every row, so the list then shows whatever
                            // getHistoryTrashItems returns.
                            initApply();
                        }
                    }).show();
        } catch (Exception e) {
            actMain.applicationRetry("009");
        }
    }


    // 원글삭제시 삭제여부 확인
    synchronized public void deleteConfirm(HistoryItem hiDelUnit, String strCheck) {
        // With strCheck "Y" it asks first and deletes only on OK. Any other value deletes at once
        // without reloading, which is how outputTrashMemoList removes items past the 30th. A null
        // strCheck throws inside the try and goes to applicationRetry("012").
        try {
            hiSelected = hiDelUnit;
            if (strCheck.equals("Y")) {
                new AlertDialog.Builder(actMain, R.style.CustomAlertDialog)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(R.string.alert_title)
                        .setMessage(R.string.history_delete)
                        .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                            }
                        })
                        .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // 확인한 항목 그대로 삭제 (다시 읽기가 hiSelected 를 바꿀 수 있다)
                                htManager.deleteHistoryItem(hiDelUnit.getEnterTime());
                                // A confirmed delete reloads the trash, rebuilding every row.
                                initApply();
                            }
                        }).show();
            } else {
                // hiSelected was set to hiDelUnit at the top, so this deletes the same item.
                htManager.deleteHistoryItem(hiSelected.getEnterTime());
            }
        } catch (Exception e) {
            actMain.applicationRetry("012");
        }
    }

    // 전체 발송기록 삭제
    synchronized public void deleteAllConfirm() {
        // The actual deletion and reload run only from the OK handler.
        try {
            new AlertDialog.Builder(actMain, R.style.CustomAlertDialog)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(R.string.alert_title)
                    .setMessage(R.string.history_all_delete)
                    .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    })
                    .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Deletes only the items from the last load, then reloads so the list
                            // reflects what remains.
                            deleteAllProc();
                            initApply();
                        }
                    }).show();
        } catch (Exception e) {
            actMain.applicationRetry("013");
        }
    }

    /******************************************************************************
     * deleteAllProc : 모든 디비데이터 정보를 삭제한다.
     ******************************************************************************/
    synchronized public void deleteAllProc() {
        try {
            if (arMemoInfo != null) {
                // Covers every loaded item, including those past index 29 that got no row.
                for (int i = 0; i < arMemoInfo.size(); i++) {
                    HistoryItem hmUnit = arMemoInfo.get(i);
                    htManager.deleteHistoryItem(hmUnit.getEnterTime());     // 삭제
                }
            }
        } catch (Exception e) {
            actMain.applicationRetry("014");
        }
    }


    /***********************************************************************************
     * outputTrashMemoList : 휴지통 메모 목록을 만들어준다.
     *******************************************************************************************/
    synchronized public void outputTrashMemoList() {
        // Builds one row view per trash item into arFMList for indexes 0 to 29; items at index 30
        // and above are deleted at once and get no row. For example, with 35 items, rows 0 to 29
        // are built and items 30 to 34 are deleted. An exception stops the loop, keeping the rows
        // built so far, and calls applicationRetry("017").
        try {
            Log.i(TAG, ">outputTrashMemoList : \uba54\ubaa8\ub4e4\uc758 \ubaa9\ub85d\ub4e4\uc744 \ucd9c\ub825\ud574\uc900\ub2e4  ");
            if (arMemoInfo != null) {
                for (int i = 0; i < arMemoInfo.size(); i++) {
                    // final so the touch listeners below can each keep the item of their own row.
                    final HistoryItem hiUnit = arMemoInfo.get(i);


                    // 30개를 넘는 항목은 확인 없이 삭제한다.
                    if (i > 29) {
                        // An open dialog keeps its own item, so this does not change what it acts on.
                        hiSelected = hiUnit;
                        // The "N" path deletes without a dialog and without a reload, so this loop
                        // is not restarted.
                        deleteConfirm(hiSelected, "N");
                    }
                    else {
                        Log.i(TAG, ">outputTrashMemoList : \uba54\ub274\ub97c \ud558\ub098\uc529 \ucd94\uac00\ud574\uc900\ub2e4 ");
                        View vUnit = actMain.getLayoutInflater().inflate(R.layout.unit_trash_menu, null);           // 하나씩 추가해준다
                        // 배치를 변경한다.
                        LinearLayout llListOneUnit = (LinearLayout) vUnit.findViewById(R.id.llListOneUnit);
                        // The tag holds the item index as a string.
                        llListOneUnit.setTag("" + i);
                        // Pressing turns the row green and release or cancel turns it white again;
                        // returning true consumes the gesture so the row gets all of its events.
                        llListOneUnit.setOnTouchListener(new View.OnTouchListener() {
                            public boolean onTouch(View v, MotionEvent event) {
                                try {
                                    Log.i(TAG, ">onTouch : \ud130\uce58 \uc774\ubca4\ud2b8\ub97c \ucc98\ub9ac\ud558\uae30 \uc2dc\uc791\ud55c\ub2e4.");
                                    if (event.getAction() == MotionEvent.ACTION_DOWN) {         // 눌림
                                        v.setBackgroundColor(Color.parseColor("#FF99FF99"));
                                    }
                                    if (event.getAction() == MotionEvent.ACTION_CANCEL) {         // 취소
                                        v.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                                    }
                                    if (event.getAction() == MotionEvent.ACTION_UP) {         // 뗌
                                        v.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
                                    }
                                } catch (Exception e) {
                                    Log.i(TAG, ">onTouch error : " + e.toString());
                                }
                                return true;
                            }
                        });
                        ImageView ivFavorites = (ImageView) vUnit.findViewById(R.id.ibUnDdayFavorites);
                        ivFavorites.setImageResource(R.drawable.icon_memo2);
                        ivFavorites.setAdjustViewBounds(true);
                        // Returning true still keeps touches on this icon from reaching the row
                        // underneath.
                        ivFavorites.setOnTouchListener(new View.OnTouchListener() {
                            public boolean onTouch(View v, MotionEvent event) {
                                try {
                                    // Neither branch does anything.
                                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                                    }
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                    }
                                } catch (Exception e) {
                                }
                                return true;
                            }
                        });

                        ImageView ivRestore = (ImageView) vUnit.findViewById(R.id.ibUnDdayRestore);
                        ivRestore.setImageResource(R.drawable.icon_trash_restore);
                        ivRestore.setAdjustViewBounds(true);
                        ivRestore.setOnTouchListener(new View.OnTouchListener() {
                            public boolean onTouch(View v, MotionEvent event) {
                                try {
                                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                                    }
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        // Fires on any ACTION_UP, even if the finger slid off the
                                        // icon, because the position is not checked.
                                        restoreConfirm(hiUnit);
                                    }
                                } catch (Exception e) {
                                }
                                return true;
                            }
                        });
                        // 쓰레기통
                        ImageView ivDelete = (ImageView) vUnit.findViewById(R.id.ibUnDdayDelete);
                        ivDelete.setImageResource(R.drawable.icon_delete);
                        ivDelete.setAdjustViewBounds(true);
                        ivDelete.setOnTouchListener(new View.OnTouchListener() {
                            public boolean onTouch(View v, MotionEvent event) {
                                try {
                                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                                    }
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        // Passes "Y" so a tap always asks before deleting.
                                        deleteConfirm(hiUnit, "Y");
                                    }
                                } catch (Exception e) {
                                }
                                return true;
                            }
                        });

                        TextView tvName = (TextView) vUnit.findViewById(R.id.tvUnDdayName);
                        tvName.setText(hiUnit.getDdayTitle());
                        tvName.setTextColor(Color.parseColor("#333333"));
                        // A screen width of 500 or more, as reported by MyApp, gets 18dip titles;
                        // narrower screens get 16dip.
                        if ( aplMy.getIScreenWidth() >=500) {
                            tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                        }
                        else {
                            tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                        }
                        tvName.setPaintFlags(tvName.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
                        // 전체 리스트에 추가
                        arFMList.add(vUnit);
                    }
                }
            }
        } catch (Exception e) {
            actMain.applicationRetry("017");
        }
    }
    /***********************************************************************************************************
     * clickProc : 중복코딩 피하기 위해 클릭 이벤트에 대한 중앙 처리 함수이다.
     ***********************************************************************************************************/
    synchronized public void clickProc(View v) {
        try {
            // Only the back image and the delete-all image are wired to this listener, and they
            // are told apart by id.
            if ( v.getId() == ivMainBackground.getId()) {
                Log.i(TAG, ">onClick : \ub4a4\ub85c\uac00\uae30 ");
                // Closing the activity returns from the trash screen.
                actMain.finish();
            }
            else if ( v.getId() == ibSubTrashDeleteAll.getId()) {
                Log.i(TAG, ">onClick : \uc804\uccb4 \ube44\uc6b0\uae30 ");
                deleteAllConfirm();
            }
        } catch (Exception e) {
            Log.i(TAG, ">clickProc error : " + e.toString());
            actMain.applicationRetry("018");
        }
    }
    // dp 를 px 로  변환해준다
    public static int dpToPx(Context context, int dp) {
        // Multiplies by the display density and rounds: 24dp at density 2.0 gives 48px, and 5dp at
        // 1.5 gives 7.5, which rounds to 8.
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /***********************************************************************************************************
     *                                    Thread 제어 부분
     ***********************************************************************************************************/
    // 클래스 변수
    private static final int MAIL_SEND = 2;
    /**
     * Step selector read by both the background runnable and the UI step.
     */
    int iLcProcNumber = 0;    // 함수 번호
    /**********************************************************************************************
     * mThreadStartOne : 휴지통 항목을 읽어 온 뒤 UI쓰레드를 시작시킨다.
     **********************************************************************************************/
    Runnable mThreadStartOne = new Runnable() {
        // Runs on the thread started by initApply; arMemoInfo is replaced here before the UI step
        // reads it.
        public void run() {
            try{
                Log.i(TAG, ">mThreadStartOne Thread START ");
                if ( iLcProcNumber ==0) {
                    arMemoInfo = htManager.getHistoryTrashItems();
                }
                // Posts the UI step even when the step number is not 0; that step then does
                // nothing.
                mUIThreadFncCallOne();			// UI쓰레드 실행 함수
            }
            catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, ">mThreadStartOne Thread \uc608\uc678 \ubc1c\uc0dd ");
                actMain.applicationRetry("019");
            }
        }
    };
    synchronized public void mUIThreadFncCallOne() {
        // View work must happen on the main thread, so the result is handed over through
        // runOnUiThread.
        actMain.runOnUiThread(new Runnable() {
            public void run() {
                mUIThreadExecuteResultOne();			// UI쓰레드 실행 함수
            }
        });
    }
    /**
     * Synchronized on this view like the other public methods, so it does not overlap with them.
     */
    synchronized public void mUIThreadExecuteResultOne(){
        try {
            Log.i(TAG, ">mUIThreadExecuteResultOne Thread \ucc98\ub9ac UI \uacb0\uacfc ");
            if ( iLcProcNumber ==0) {
                uiSearchResult();
                hiddenProgressDialog();
            }
        }
        catch (Exception e) {
            actMain.applicationRetry("020");
        }
    }

    /***********************************************************************************************************
     *                                         뷰 어 댑 터
     ***********************************************************************************************************/
    private class FolderListAdapter extends ArrayAdapter<View> {
        /**
         * Serves prebuilt row views straight from items, which is arCompanyList itself, so rows
         * appear once that list grows and notifyDataSetChanged runs.
         */
        private ArrayList<View> items;
        public FolderListAdapter(Context context, int textViewResourceId, ArrayList<View> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                // convertView is ignored: each position returns its own row view, so views are
                // never recycled between rows.
                return items.get(position);
            } catch (Exception e) {
                Log.i(TAG, ">onTouch error : " + e.toString());
            }
            // Reached only if the lookup above throws; the list then gets back the view it
            // offered.
            return convertView;
        }
    }
}
