/*
 * Shows one saved D-day record for viewing and editing, and saves, deletes or abandons the
 * changes. The host activity must call initObjectId once the layout is inflated into this view: it
 * binds the child views, loads the record named by the intent's "key_timestamp" extra into hiData
 * and fills every field from it. Every registered view reports taps to onClick, which hands them
 * to clickProc. clickProc opens the host activity's date and time pickers, keeps the count-method
 * checkboxes exclusive, writes the top-bar flag at once, and runs saveProc or deleteProc. Those
 * two confirm through dialogs, write through historyManager, rebuild alarms and notifications with
 * BatchNotiAndAlarm and then finish the activity. destroyProc drops the drawables and references
 * at the end, and the inner Dday class counts the days left to a date.
 */
package com.valravo.dday;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.global.MyApp;
import com.valravo.dday.history.HistoryItem;
import com.valravo.dday.history.HistoryManager;
import com.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements View.OnClickListener so that this one object handles every view registered in
 * initObjectId, and clickProc tells them apart by view id.
 */
public class SubDdayDetailView extends FrameLayout implements View.OnClickListener {

    /**
     * The application object and host activity are both assigned in initObjectId. Nearly every
     * method reaches preferences, pickers, dialogs and finish() through actMain, so none of them
     * may run before initObjectId or after destroyProc nulls these fields.
     */
    public MyApp aplMy = null;
    ActDdayDetail actMain = null;

    /**
     * Memo and title text size in dp. It starts at 16 and is replaced by settingFontSize from the
     * "ftsize_memo" preference before initObjectId applies it.
     */
    int iFontSizeMemo = 16;
    String TAG = SubDdayDetailView.class.getSimpleName();
    Calendar calendar = Calendar.getInstance();

    private HistoryManager historyManager;
    private final static int MAIL_SEND = 2;

    /**
     * Hold today's date and the date one month later as yyyyMMdd numbers, set in initObjectId.
     */
    double dCurrentYmd = 0;
    double dOneAfterYmd = 0;

    LinearLayout llSubDdayTopZone=null;

    ImageView ivSubDdayDetailAlarmTitle=null;
    ImageView ivSubDdayDetailTopTitle=null;
    ImageView ivSubDdayDetailTitle=null;
    ImageView icDdayDetailComboArrow3=null;

    LinearLayout llDdayDetailTitle =null;

    ScrollView svSubDdayDetail=null;
    TextView tvDdayDetailTitle=null;
    TextView tvDdayDetailSpecies=null;

    EditText etDdayDetailAlarmHms=null;
    EditText etDdayDetailAlarmDate=null;
    EditText etDdayDetailMemo=null;
    EditText etDdayDetailHsName=null;
    EditText etDdayDetailHsDate=null;

    ImageView ibDdayDetailClear=null;
    ImageView btnDdayDetailCalendar=null;
    ImageView btnDdayDetailSave=null;
    ImageView btnDdayDetailDelete=null;
    CheckBox cbDdayDetail01=null;
    CheckBox cbDdayDetail01Ready=null;
    CheckBox cbDdayDetail01Old=null;
    CheckBox cbDdayDetail02=null;
    CheckBox cbDdayDetail03=null;
    CheckBox cbDdayDetail04=null;
    CheckBox cbDdayDetail05 =null;

    CheckBox cbDdayDetailTopSetting =null;


    /**
     * The record being edited, loaded once in initObjectId. saveProc compares the edited fields
     * against it to detect changes, and its enter time is the key passed to every update and
     * delete call.
     */
    HistoryItem hiData = null;


    SubDdayEnterView.DialogCalendar dlgCalendar = null;

    // 선택한 시간을 HH:mm:00 형식으로 알람 시간 칸에 표시
    private TimePickerDialog.OnTimeSetListener listenerTime = new TimePickerDialog.OnTimeSetListener() {
        // Pads single digits so the field always reads HH:mm:00. For example, hourOfDay 9 and
        // minute 5 give "09:05:00". Seconds are fixed at zero because the picker has no seconds.
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            String sHour = hourOfDay < 10 ? "0" + hourOfDay : "" + hourOfDay;
            String sMinute = minute < 10 ? "0" + minute : "" + minute;
            etDdayDetailAlarmHms.setText(sHour + ":" + sMinute + ":00");
        }
    };

    // 선택한 날짜를 yyyy-MM-dd 형식으로 알람 날짜 칸에 표시
    private DatePickerDialog.OnDateSetListener listenerDate = new DatePickerDialog.OnDateSetListener() {
        // The picker's month is 0-based, so one is added before padding. For example, monthOfYear
        // 0 with dayOfMonth 7 ends in "-01-07", which is the 10-character yyyy-MM-dd form that
        // openAlarmCalendarPopup parses back.
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            int iMonth = monthOfYear + 1;
            String sMonth = iMonth < 10 ? "0" + iMonth : "" + iMonth;
            String sDay = dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth;
            etDdayDetailAlarmDate.setText(year + "-" + sMonth + "-" + sDay);
        }
    };

    public SubDdayDetailView(Context context) {
        super(context);
    }

    public SubDdayDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Any exception thrown while handling a click is logged and swallowed, so a failing handler
     * does not crash the screen.
     */
    public void onClick(View viewTmp) {
        try {
            Log.i(TAG, ">onClick start");
            clickProc(viewTmp);
        } catch (Exception e) {
            Log.i(TAG, ">onClick error : " + e.toString());
        }
    }

    /**
     * All setup runs inside one try block. The first exception, such as a missing view id or a bad
     * colour string, is logged and every later step is skipped, which leaves the screen partly
     * filled.
     */
    public synchronized void initObjectId(MyApp aplMyT, ActDdayDetail actMainT) {

        try {

            Log.i(TAG, ">initObjectId start");
            aplMy=aplMyT;
            actMain = actMainT;
           // The history manager is built from the activity context. Every read and write of the
           // record in this view goes through this one instance.
           historyManager = new HistoryManager(actMain);

            llDdayDetailTitle =  (LinearLayout) findViewById(R.id.llDdayDetailTitle);
            svSubDdayDetail = (ScrollView) findViewById(R.id.svSubDdayDetail);
            btnDdayDetailCalendar=(ImageView) findViewById(R.id.btnDdayDetailCalendar);
            btnDdayDetailCalendar.setAdjustViewBounds(true);

            ibDdayDetailClear=(ImageView) findViewById(R.id.ibDdayDetailClear);
            btnDdayDetailSave=(ImageView) findViewById(R.id.btnDdayDetailSave);
            btnDdayDetailDelete=(ImageView) findViewById(R.id.btnDdayDetailDelete);
            tvDdayDetailTitle=(TextView) findViewById(R.id.tvDdayDetailTitle);
            // ORing the flag into the existing paint flags adds a synthetic bold and keeps the
            // flags the view already had.
            tvDdayDetailTitle.setPaintFlags(tvDdayDetailTitle.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
            tvDdayDetailSpecies=(TextView) findViewById(R.id.tvDdayDetailSpecies);

            etDdayDetailHsName=(EditText) findViewById(R.id.etDdayDetailHsName);
            etDdayDetailHsDate=(EditText) findViewById(R.id.etDdayDetailHsDate);
            etDdayDetailMemo=(EditText) findViewById(R.id.etDdayDetailMemo);

            etDdayDetailMemo.setMovementMethod(CustomLinkMovementMethod.getInstance(actMain));

            // The memo keeps its own saved state but is left out when the parent dispatches state
            // saving. This sits in its own try so that a failure here does not abort the rest of
            // setup.
            try {
                etDdayDetailMemo.setSaveFromParentEnabled(false);
                etDdayDetailMemo.setSaveEnabled(true);
            } catch (Exception e) {}

            etDdayDetailAlarmDate=(EditText) findViewById(R.id.etDdayDetailAlarmDate);
            etDdayDetailAlarmHms=(EditText) findViewById(R.id.etDdayDetailAlarmHms);


            etDdayDetailHsName.setSingleLine(true);
            etDdayDetailMemo.setSingleLine(false);
            etDdayDetailHsDate.setSingleLine(true);
            // Date and time fields are made non-focusable, so a tap raises onClick and opens a
            // picker instead of the soft keyboard. Only the title and memo take typed input.
            etDdayDetailHsDate.setFocusable(false);

            etDdayDetailAlarmDate.setFocusable(false);
            etDdayDetailAlarmHms.setFocusable(false);


        cbDdayDetail01=(CheckBox) findViewById(R.id.cbDdayDetail01);
        cbDdayDetail01Ready=(CheckBox) findViewById(R.id.cbDdayDetail01Ready);
        cbDdayDetail01Old=(CheckBox) findViewById(R.id.cbDdayDetail01Old);

        cbDdayDetail02=(CheckBox) findViewById(R.id.cbDdayDetail02);
        cbDdayDetail03=(CheckBox) findViewById(R.id.cbDdayDetail03);
        cbDdayDetail04=(CheckBox) findViewById(R.id.cbDdayDetail04);
        cbDdayDetail05=(CheckBox) findViewById(R.id.cbDdayDetail05);

        cbDdayDetailTopSetting=(CheckBox) findViewById(R.id.cbDdayDetailTopSetting);



        ivSubDdayDetailAlarmTitle=(ImageView) findViewById(R.id.ivSubDdayDetailAlarmTitle);
        ivSubDdayDetailTopTitle=(ImageView) findViewById(R.id.ivSubDdayDetailTopTitle);
        ivSubDdayDetailTitle=(ImageView) findViewById(R.id.ivSubDdayDetailTopTitle);
        icDdayDetailComboArrow3=(ImageView) findViewById(R.id.icDdayDetailComboArrow3);
        llSubDdayTopZone=(LinearLayout) findViewById(R.id.llSubDdayTopZone);


            try {
                int iScreenWidth = aplMy.getIScreenWidth();
                int iScreenHeight = aplMy.getIScreenHeight();

                // The height-to-width ratio is scaled by 100 to stay in integer arithmetic. For
                // example, 2340x1080 gives 216, so the top zone is 61 dp high; 1920x1080 gives
                // 177, so it is 55 dp; 1280x800 gives 160, so it is 51 dp.
                int iRate = (iScreenHeight * 100) / iScreenWidth;
                if (iRate >= 180) {
                    int dpValue = 61;
                    int iPxValue = dpToPx(actMain, dpValue);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iPxValue);
                    llSubDdayTopZone.setLayoutParams(params);
                }else if(iRate>=170){
                    int dpValue = 55;
                    int iPxValue = dpToPx(actMain, dpValue);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iPxValue);
                    llSubDdayTopZone.setLayoutParams(params);
                }else{
                    int dpValue = 51;
                    int iPxValue = dpToPx(actMain, dpValue);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iPxValue);
                    llSubDdayTopZone.setLayoutParams(params);
                }

            }catch (Exception e){
                // This runs on any failure above, including a zero screen width, which makes the
                // division throw. The top zone then falls back to the middle height of 55 dp.
                int dpValue = 55;
                int iPxValue = dpToPx(actMain, dpValue);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, iPxValue);
                llSubDdayTopZone.setLayoutParams(params);
            }
            ivSubDdayDetailAlarmTitle.setScaleType(ImageView.ScaleType.FIT_XY);
            ivSubDdayDetailTopTitle.setScaleType(ImageView.ScaleType.FIT_XY);
            ivSubDdayDetailTitle.setScaleType(ImageView.ScaleType.FIT_XY);

            icDdayDetailComboArrow3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            icDdayDetailComboArrow3.setAdjustViewBounds(true);

            // Each clickable child routes to this view's onClick. A view missing from this list
            // never reaches clickProc.
            etDdayDetailHsDate.setOnClickListener(this);
            cbDdayDetailTopSetting.setOnClickListener(this);

            cbDdayDetail01.setOnClickListener(this);
            cbDdayDetail01Ready.setOnClickListener(this);
            cbDdayDetail01Old.setOnClickListener(this);

            cbDdayDetail02.setOnClickListener(this);
            cbDdayDetail03.setOnClickListener(this);
            cbDdayDetail04.setOnClickListener(this);
            cbDdayDetail05.setOnClickListener(this);

            ivSubDdayDetailAlarmTitle.setOnClickListener(this);
            ivSubDdayDetailTopTitle.setOnClickListener(this);

            btnDdayDetailSave.setOnClickListener(this);
            btnDdayDetailCalendar.setOnClickListener(this);
            btnDdayDetailDelete.setOnClickListener(this);
            ibDdayDetailClear.setOnClickListener(this);
            etDdayDetailAlarmDate.setOnClickListener(this);
            etDdayDetailAlarmHms.setOnClickListener(this);
            tvDdayDetailTitle.setOnClickListener(this);
            llDdayDetailTitle.setOnClickListener(this);

            //모두 체크박스 해제.
            cbDdayDetail01.setChecked(false);
            cbDdayDetail01Ready.setChecked(false);
            cbDdayDetail01Old.setChecked(false);
            cbDdayDetail02.setChecked(false);
            cbDdayDetail03.setChecked(false);
            cbDdayDetail04.setChecked(false);
            cbDdayDetail05.setChecked(false);

            cbDdayDetailTopSetting.setChecked(false);


        // Two formatters produce compact date and time strings. Adding one month to the calendar
        // relies on Calendar clamping the day, so a 31st moves to the last day of a shorter month.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        SimpleDateFormat sdfCur = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sdfCurTime = new SimpleDateFormat("HHmmss");

        String sUnitCurYMD = sdfCur.format(cal.getTime());
        String sUnitCurHMS = sdfCurTime.format(cal.getTime());
        // 한 달 뒤 날짜
        cal.add(Calendar.MONTH, 1);

        String sUnitOneAfterYMD = sdfCur.format(cal.getTime());
        String sUnitOneAfterHMS = sdfCurTime.format(cal.getTime());
        // 현재 날짜와 한 달 뒤 날짜를 숫자로 보관

        dCurrentYmd=Double.parseDouble(sUnitCurYMD);
        dOneAfterYmd=Double.parseDouble(sUnitOneAfterYMD);


        // Nvl turns a missing extra into a string that is passed on as the lookup key. If no
        // record comes back, the next access to hiData throws, and the outer catch skips the rest
        // of setup.
        String sUnitParamEnterTime = StringUtil.Nvl(actMain.getIntent().getStringExtra("key_timestamp"));
        hiData=historyManager.getHistoryItem(sUnitParamEnterTime);


        // The stored alarm is either empty, meaning no alarm, or 14 digits in yyyyMMddHHmmss form,
        // which is the same form saveProc builds.
        String tmpAlarm=hiData.getAddinfo10();

        if(tmpAlarm.equals("")){
            etDdayDetailAlarmDate.setText("");
            etDdayDetailAlarmHms.setText("");
        }else{
            // Characters 0-3 hold the year, 4-5 the month, 6-7 the day, 8-9 the hour and 10-11 the
            // minute. The seconds in 12-13 are dropped and always shown as ":00". A value that is
            // neither empty nor 14 long leaves both alarm fields untouched.
            if(tmpAlarm.length()==14){
                String tmpY=tmpAlarm.substring(0,4);
                String tmpM=tmpAlarm.substring(4,6);
                String tmpD=tmpAlarm.substring(6,8);

                String tmpH=tmpAlarm.substring(8,10);
                String tmpMi=tmpAlarm.substring(10,12);

                String sAlarmDate=tmpY+"-"+tmpM+"-"+tmpD;
                String sAlarmHms=tmpH+":"+tmpMi+":00";
                etDdayDetailAlarmDate.setText(sAlarmDate);
                etDdayDetailAlarmHms.setText(sAlarmHms);

            }
        }



        // Returning false for every key, Enter included, lets the EditText handle the key itself,
        // so Enter still inserts a newline in the multi-line memo.
        etDdayDetailMemo.setOnKeyListener(new OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    }
                    return false;
                }

                return false;
            }
        });


            // The three editable fields are filled from the record, and saveProc compares against
            // these same getters later. Any change to what is shown here must keep that comparison
            // consistent.
            etDdayDetailMemo.setText(hiData.getMemoCt());
            etDdayDetailHsName.setText(hiData.getDdayTitle());
            etDdayDetailHsDate.setText(hiData.getDdayYmd());



        // Each stored method code checks exactly one box. "99" belongs to cbDdayDetail04, matching
        // the mapping in saveProc, so a load followed by a save returns the same code.
        if(hiData.getDdayMethod().equals("01")){
            cbDdayDetail01.setChecked(true);
            cbDdayDetail01Ready.setChecked(false);
            cbDdayDetail01Old.setChecked(false);
            cbDdayDetail02.setChecked(false);
            cbDdayDetail03.setChecked(false);
            cbDdayDetail04.setChecked(false);
            cbDdayDetail05.setChecked(false);
        }else if(hiData.getDdayMethod().equals("01Ready")){
            cbDdayDetail01.setChecked(false);
            cbDdayDetail01Ready.setChecked(true);
            cbDdayDetail01Old.setChecked(false);
            cbDdayDetail02.setChecked(false);
            cbDdayDetail03.setChecked(false);
            cbDdayDetail04.setChecked(false);
            cbDdayDetail05.setChecked(false);
        }else if(hiData.getDdayMethod().equals("01Old")){
            cbDdayDetail01.setChecked(false);
            cbDdayDetail01Ready.setChecked(false);
            cbDdayDetail01Old.setChecked(true);
            cbDdayDetail02.setChecked(false);
            cbDdayDetail03.setChecked(false);
            cbDdayDetail04.setChecked(false);
            cbDdayDetail05.setChecked(false);
        }else if(hiData.getDdayMethod().equals("02")){
            cbDdayDetail01.setChecked(false);
            cbDdayDetail01Ready.setChecked(false);
            cbDdayDetail01Old.setChecked(false);
            cbDdayDetail02.setChecked(true);
            cbDdayDetail03.setChecked(false);
            cbDdayDetail04.setChecked(false);
            cbDdayDetail05.setChecked(false);
        }else if(hiData.getDdayMethod().equals("03")){
            cbDdayDetail01.setChecked(false);
            cbDdayDetail01Ready.setChecked(false);
            cbDdayDetail01Old.setChecked(false);
            cbDdayDetail02.setChecked(false);
            cbDdayDetail03.setChecked(true);
            cbDdayDetail04.setChecked(false);
            cbDdayDetail05.setChecked(false);
        }else if(hiData.getDdayMethod().equals("99")){
            cbDdayDetail01.setChecked(false);
            cbDdayDetail01Ready.setChecked(false);
            cbDdayDetail01Old.setChecked(false);
            cbDdayDetail02.setChecked(false);
            cbDdayDetail03.setChecked(false);
            cbDdayDetail04.setChecked(true);
            cbDdayDetail05.setChecked(false);
        }else if(hiData.getDdayMethod().equals("05")){
            cbDdayDetail01.setChecked(false);
            cbDdayDetail01Ready.setChecked(false);
            cbDdayDetail01Old.setChecked(false);
            cbDdayDetail02.setChecked(false);
            cbDdayDetail03.setChecked(false);
            cbDdayDetail04.setChecked(false);
            cbDdayDetail05.setChecked(true);
        }else{
            // An unknown or empty method code falls back to cbDdayDetail04, so a record with an
            // unrecognised method is saved back as "99".
            cbDdayDetail01.setChecked(false);
            cbDdayDetail01Ready.setChecked(false);
            cbDdayDetail01Old.setChecked(false);
            cbDdayDetail02.setChecked(false);
            cbDdayDetail03.setChecked(false);
            cbDdayDetail04.setChecked(true);
            cbDdayDetail05.setChecked(false);
        }


        // Only the exact value "Y" checks the top-bar box. An empty or any other value leaves it
        // unchecked.
        String sUnitTopYN=hiData.getBarYn();

        if(sUnitTopYN.equals("Y")){
            cbDdayDetailTopSetting.setChecked(true);
        }else{
            cbDdayDetailTopSetting.setChecked(false);
        }

        // The background colour comes from the record as a colour string, and an empty value
        // becomes white. Color.parseColor throws on an unparsable value, and the outer catch then
        // skips the font-size steps that follow.
        String sUnitColor=hiData.getAddinfo3();

        if(sUnitColor.equals("")) sUnitColor="#ffffff";

        svSubDdayDetail.setBackgroundColor(Color.parseColor(sUnitColor));

        // The font size must be read before the two setTextSize calls below, which apply
        // iFontSizeMemo in dp units.
        settingFontSize();

        etDdayDetailHsName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, iFontSizeMemo);
        etDdayDetailMemo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, iFontSizeMemo);


        } catch (Exception e) {
            Log.i(TAG, ">initObjectId error : " + e.toString());
        }

    }

    /**
     * Multiplies by the display density and rounds to the nearest pixel. For example, 61 dp at
     * density 2.0 gives 122 px, and 55 dp at density 1.5 gives 82.5, which rounds to 83 px.
     */
    public static int dpToPx(Context context, int dp) {

        // Get the screen's density scale
        final float scale = context.getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return Math.round(dp * scale);
    }
    /**
     * Reads the memo font size from preferences. An empty value is written back as "16" so later
     * reads find it. A non-numeric value makes parseInt throw, and the catch falls back to 16
     * without changing the stored preference.
     */
    public synchronized void settingFontSize() {

        try {

            String tmpFont = "";

            tmpFont = StringUtil.Nvl(actMain.getSharePreferenceStringValue("ftsize_memo"));
            if (tmpFont.equals("")) {
                actMain.setSharePreferenceStringValue("ftsize_memo", "16");
                tmpFont = "16";
            }
            iFontSizeMemo = Integer.parseInt(tmpFont);

        } catch (Exception e) {
            iFontSizeMemo = 16;
        }

    }


    /**
     * [[ 화면 종료 시 이미지와 객체 참조를 해제합니다. ]]
     */
    public synchronized void destroyProc() {

        try {

            Log.i(TAG, ">destroyProc start");
            // Views are detached first, and then each drawable's callback is cleared. A null
            // drawable on any of these image views throws, and the catch then skips every later
            // release step.
            removeAllViews();

            ibDdayDetailClear.getDrawable().setCallback(null);
            btnDdayDetailDelete.getDrawable().setCallback(null);
            btnDdayDetailSave.getDrawable().setCallback(null);

            ivSubDdayDetailTopTitle.getDrawable().setCallback(null);
            ivSubDdayDetailTitle.getDrawable().setCallback(null);

            icDdayDetailComboArrow3.getDrawable().setCallback(null);
            btnDdayDetailCalendar.getDrawable().setCallback(null);

            ivSubDdayDetailAlarmTitle.getDrawable().setCallback(null);

            ibDdayDetailClear.setImageBitmap(null);
            btnDdayDetailDelete.setImageBitmap(null);
            btnDdayDetailSave.setImageBitmap(null);

            ivSubDdayDetailTopTitle.setImageBitmap(null);
            ivSubDdayDetailTitle.setImageBitmap(null);

            icDdayDetailComboArrow3.setImageBitmap(null);
            btnDdayDetailCalendar.setImageBitmap(null);

            ivSubDdayDetailAlarmTitle.setImageBitmap(null);

            // After these fields are nulled, any method that uses actMain, historyManager or a
            // view field throws, so this must be the last call on the view.
            aplMy=null;
            actMain=null;
            calendar=null;
            historyManager=null;
            hiData=null;


            dlgCalendar = null;

            llDdayDetailTitle = null;
            ibDdayDetailClear = null;
            btnDdayDetailSave = null;
            btnDdayDetailDelete = null;
            btnDdayDetailCalendar = null;
            ivSubDdayDetailTopTitle = null;
            ivSubDdayDetailTitle = null;

            ivSubDdayDetailAlarmTitle=null;

            icDdayDetailComboArrow3 = null;
            svSubDdayDetail = null;
            tvDdayDetailTitle = null;
            tvDdayDetailSpecies = null;

            etDdayDetailHsName = null;
            etDdayDetailHsDate = null;
            etDdayDetailMemo = null;

            etDdayDetailAlarmDate=null;
            etDdayDetailAlarmHms=null;

            cbDdayDetail01 = null;
            cbDdayDetail01Ready = null;
            cbDdayDetail01Old = null;
            cbDdayDetail02 = null;
            cbDdayDetail03 = null;
            cbDdayDetail04 = null;
            cbDdayDetail05 = null;

            cbDdayDetailTopSetting=null;

            System.gc();
        } catch (Exception e) {
            Log.i(TAG, ">destroyProc error : " + e.toString());
        }
    }


    /**
     * [[ 디비입력을 위해 시간을 문자열로 변환 ]]
     */
    public synchronized String getEnterTime() {

        Log.i(TAG, ">getEnterTime : 디비입력 시간을 가지고  간다 ");
        // The timestamp is the current epoch time in milliseconds as a decimal string, which is 13
        // digits for present-day clocks. Anything longer is cut to its first 13 characters, so the
        // string keeps a fixed width.
        long longTime = System.currentTimeMillis();
        String enterTime = "" + longTime;
        int len = enterTime.length();
        if (len > 13) {
            enterTime = enterTime.substring(0, 13);
        }
        return enterTime;
    }

    public synchronized void goList() {
        actMain.finish();
    }

    /**
     * Deletes only after confirmation. Cancel just closes the dialog and leaves the screen open.
     */
    public synchronized void deleteProc() {

        new AlertDialog.Builder(actMain, R.style.CustomAlertDialog).setIcon(
                android.R.drawable.ic_dialog_alert).setTitle(
                R.string.alert_title).setMessage(R.string.history_delete)
                .setPositiveButton(R.string.button_ok,
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                try {
                                    // A fresh timestamp from getEnterTime is passed along with the
                                    // record's own enter time, which identifies the row to delete.
                                    String sDeleteTime = getEnterTime();
                                    historyManager.deleteCheckHistoryItem(hiData.getEnterTime(), sDeleteTime);
                                } catch (Exception e) {
                                    Log.i(TAG, ">onTouch (deleteProc) : 에러 : " + e.toString());
                                }
                                // Alarms and notifications are rebuilt and the activity finishes
                                // even when the delete threw, because the catch above only logs.
                                BatchNotiAndAlarm sendBatch = new BatchNotiAndAlarm();
                                sendBatch.setThisContext(actMain);
                                sendBatch.alarmSettingProc(true);
                                sendBatch.notiSettingProc(true);

                                actMain.finish();
                            }
                        }).setNegativeButton(R.string.button_cancel,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,
                                        int whichButton) {

                    }
                }).show();
    }

    /**
     * Expects sAlarmDate as yyyy-MM-dd and sAlarmHms as HH:mm:ss, matching the formats the picker
     * listeners produce. The alarm opens PushShowMsgActivity with the title and message as extras.
     */
    public synchronized void alarmSetting(String sAlarmDate, String sAlarmHms, String sMsg){

        String sAlarmYmdHms= StringUtil.Chg(sAlarmDate,"-","") + StringUtil.Chg(sAlarmHms,":","");


        Intent i = new Intent(actMain, PushShowMsgActivity.class);
        i.setAction(Intent.ACTION_MAIN);
        Bundle bundle = new Bundle();
        bundle.putString("title","Miso Dday");
        bundle.putString("msg",""+sMsg);

        i.putExtras(bundle);
        i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        // A rolling request code is kept in the "alarm_id" preference so each alarm gets its own
        // PendingIntent. An empty value starts at "1". After the increment, reaching 200 wraps to
        // 1, so for example a stored "199" yields 1. Codes handed out therefore stay within 1 to
        // 199.
        String sUnitAlarmID = StringUtil.Nvl(actMain.getSharePreferenceStringValue("alarm_id"));
        if (sUnitAlarmID.equals("")) sUnitAlarmID = "1";

        int iUnitAlarmId = Integer.parseInt(sUnitAlarmID);
        iUnitAlarmId = iUnitAlarmId + 1;
        if (iUnitAlarmId >= 200) {
            iUnitAlarmId = 1;
        }
        actMain.setSharePreferenceStringValue("alarm_id", "" + iUnitAlarmId);

        // FLAG_UPDATE_CURRENT means that reusing a request code replaces the extras of any earlier
        // intent under that code.
        PendingIntent contentIntent = PendingIntent.getActivity (actMain, iUnitAlarmId, i, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager mAlarmManager = (AlarmManager) actMain.getSystemService(Context.ALARM_SERVICE);

        String sUnitAlarmDateTime=sAlarmDate+" "+sAlarmHms;

        // The parse format must match the space-joined string built above. If parsing fails, the
        // exception is swallowed and unixtime keeps its initial value.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date=null;
        long unixtime=1111111111;
        try {
            date = format.parse(sUnitAlarmDateTime);
            unixtime = date.getTime();

        }catch (Exception e){}

        // Only a time still in the future is scheduled, and it fires one second after the parsed
        // instant. On API 23 and up the alarm also fires in Doze, on API 19 to 22 it is exact, and
        // below that the plain set is used.
        if (System.currentTimeMillis() < unixtime) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mAlarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, unixtime+1000, contentIntent); //알람 타임 설정
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, unixtime+1000, contentIntent); //알람 타임 설정
            } else {
                mAlarmManager.set(AlarmManager.RTC_WAKEUP, unixtime+1000, contentIntent);
            }
        }


    }

    /**
     * Validation runs in a fixed order: the title must be non-empty, then one count method must be
     * checked, then the D-day date must be set. The first failure shows a message and returns
     * without saving.
     */
    public synchronized void saveProc() {

        String sUnitAlarmDate=etDdayDetailAlarmDate.getText().toString();
        String sUnitAlarmHms=etDdayDetailAlarmHms.getText().toString();

        String sUnitAlarmDateHms="";

        // Stripping the separators turns "yyyy-MM-dd" plus "HH:mm:ss" into the 14-digit form
        // stored in the record and parsed back in initObjectId. Cleared alarm fields give "",
        // which is stored as no alarm.
        sUnitAlarmDate= StringUtil.Chg(sUnitAlarmDate,"-","");
        sUnitAlarmHms= StringUtil.Chg(sUnitAlarmHms,":","");
        sUnitAlarmDateHms=sUnitAlarmDate+sUnitAlarmHms;


        String sUnitHsName = etDdayDetailHsName.getText().toString();
        String sUnitHsDate = etDdayDetailHsDate.getText().toString();
        String sUnitMemo = etDdayDetailMemo.getText().toString();

        String sUnitHsName2 = StringUtil.Nvl(sUnitHsName);
        String sUnitHsDate2 = StringUtil.Nvl(sUnitHsDate);
        String sUnitMemo2 = StringUtil.Nvl(sUnitMemo);

        if(etDdayDetailHsName.getText().toString().equals("")){

            new AlertDialog.Builder(actMain, R.style.CustomAlertDialog).setIcon(
                    android.R.drawable.ic_dialog_alert).setTitle(
                    R.string.alert_title).setMessage(R.string.msg_input_title)
                    .setPositiveButton(R.string.button_ok,
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog,
                                            int whichButton) {

                        }
                    }).show();
            return;
        }

        // Clicking a checked box in clickProc can leave all seven unchecked, and this check
        // catches that case.
        if(cbDdayDetail01.isChecked()==false && cbDdayDetail01Ready.isChecked()==false && cbDdayDetail01Old.isChecked()==false && cbDdayDetail02.isChecked()==false && cbDdayDetail03.isChecked()==false && cbDdayDetail04.isChecked()==false && cbDdayDetail05.isChecked()==false){
            actMain.alertCommonMsgFromIntId(R.string.msg_select_count_method);
            return;
        }

        if(sUnitHsDate2.equals("")){
            actMain.alertCommonMsgFromIntId(R.string.msg_select_date2);
            return;
        }

        String sUnitDdayDetail="";


        // The earlier check guarantees that one box is checked, so this chain always yields one of
        // the seven codes. cbDdayDetail04 maps to "99", the same code initObjectId maps back to
        // that box.
        if(cbDdayDetail01.isChecked()==true){
            sUnitDdayDetail="01";
        }else if(cbDdayDetail01Ready.isChecked()==true){
            sUnitDdayDetail="01Ready";
        }else if(cbDdayDetail01Old.isChecked()==true){
            sUnitDdayDetail="01Old";

        }else if(cbDdayDetail02.isChecked()==true){
            sUnitDdayDetail="02";

        }else if(cbDdayDetail03.isChecked()==true){
            sUnitDdayDetail="03";

        }else if(cbDdayDetail04.isChecked()==true){
            sUnitDdayDetail="99";

        }else if(cbDdayDetail05.isChecked()==true){
            sUnitDdayDetail="05";

        }else{
            sUnitDdayDetail="-";
        }

        // The save time is recorded as yyyyMMddHHmmss with no separators.
        SimpleDateFormat sdfCur = new SimpleDateFormat("yyyyMMddHHmmss");
        String sUnitCurYMDHMS = sdfCur.format(new Date());  // 계산을 위해 하이폰 없이 기록함.
        String sUnitTopSetting="N";

        // The top-bar flag is passed to the update but left out of the change check below. Tapping
        // its checkbox already writes it through updatetTopBar in clickProc.
        if(cbDdayDetailTopSetting.isChecked()==true){
            sUnitTopSetting="Y";
        }

        // When title, date, memo, method and alarm all equal the loaded record, the screen closes
        // without a dialog or a write.
        if(sUnitHsName2.equals(hiData.getDdayTitle()) && sUnitHsDate2.equals(hiData.getDdayYmd()) && sUnitMemo2.equals(hiData.getMemoCt()) && sUnitDdayDetail.equals(hiData.getDdayMethod()) && sUnitAlarmDateHms.equals(hiData.getAddinfo10())){
            // 변경 사항이 없으면 여기 탐.
            actMain.finish();
        }else{

            // Copies into final locals so the anonymous dialog listener can capture them.
            final String sFinalHsName = sUnitHsName2;
            final String sFinalHsDate = sUnitHsDate2;
            final String sFinalDdayDetail = sUnitDdayDetail;
            final String sFinalMemo = sUnitMemo2;
            final String sFinalCurYMDHMS = sUnitCurYMDHMS;
            final String sFinalTopSetting = sUnitTopSetting;
            final String sFinalAlarmDateHms = sUnitAlarmDateHms;


            new AlertDialog.Builder(actMain, R.style.CustomAlertDialog).setIcon(
                    android.R.drawable.ic_dialog_alert).setTitle(
                    R.string.alert_title).setMessage(R.string.want_save)
                    .setPositiveButton(R.string.button_ok,
                            new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {

                                    try {
                                        // sFinalCurYMDHMS is the save time, formatted as
                                        // yyyyMMddHHmmss. sFinalAlarmDateHms is the alarm as date and
                                        // time digits with no separators, or "" when no alarm is set.
                                        historyManager.updateHistoryItem("", sFinalHsDate, sFinalHsName, sFinalDdayDetail, hiData.getEnterTime(), sFinalMemo, sFinalCurYMDHMS, sFinalTopSetting, sFinalAlarmDateHms);
                                    } catch (Exception e) {
                                        Log.i(TAG, ">onTouch : 업데이트 에러 : " + e.toString());
                                    }
                                    // The alarms and notifications are rebuilt after the update
                                    // and even if it failed.
                                    BatchNotiAndAlarm sendBatch = new BatchNotiAndAlarm();
                                    sendBatch.setThisContext(actMain);
                                    sendBatch.alarmSettingProc(true);
                                    sendBatch.notiSettingProc(true);

                                    Toast.makeText(actMain, R.string.msg_save_success, Toast.LENGTH_LONG).show();
                                    actMain.finish();
                                }
                            }).setNegativeButton(R.string.button_cancel,
                    new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog,
                                            int whichButton) {

                            // Cancelling the save dialog also closes the screen, so the unsaved
                            // edits are dropped.
                            actMain.finish();
                        }
                    }).show();
        }
    }


    /*
     * 입력값이 비어 있으면 해당 입력칸에 포커스를 주고 키보드를 연다.
     */
    public synchronized boolean inputObjCheck(String objData, EditText edtText) {
        boolean result = true;
        // On empty input, the keyboard is hidden, the given field takes focus and the keyboard is
        // forced open on it, and false is returned. Non-empty input only returns true.
        if (objData.equals("")) {
            hiddenKeyboard();
            result = false;
            edtText.requestFocus();
            InputMethodManager imm = (InputMethodManager) actMain
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInputFromWindow(edtText.getApplicationWindowToken(),
                    InputMethodManager.SHOW_FORCED, 0);
        } else {
            result = true;
        }

        return result;
    }

    /*
     * 선택값이 비어 있으면 키보드를 닫고 false 를 돌려준다.
     */
    public synchronized boolean selectObjCheck(String objData, EditText edtText) {
        boolean result = true;
        // Unlike inputObjCheck, this one does not move focus. An empty value only hides the
        // keyboard and returns false.
        if (objData.equals("")) {
            hiddenKeyboard();
            result = false;
        } else {
            result = true;
        }

        return result;
    }
    /*
     *<br> 설명 : hiddenKeyboard 등록된 EditText 박스의 키보드를 모두 닫아주는 메소드로 각각 윈도우 id를 가져와서
     *			닫기를 실행
     */
    public synchronized void hiddenKeyboard() {

        try {
            Log.i(TAG, ">hiddenKeyboard 키보드를 닫아준다.");
            InputMethodManager imm = (InputMethodManager) actMain
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard for each of the three text fields in turn, using each field's
            // window token. A failure is logged and does not reach the caller.
            imm.hideSoftInputFromWindow(etDdayDetailHsName.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(etDdayDetailHsDate.getWindowToken(), 0);
            imm.hideSoftInputFromWindow(etDdayDetailMemo.getWindowToken(), 0);



        } catch (Exception e) {
            Log.i(TAG, ">hiddenKeyboard error : " + e.toString());
        }
    }

    // schedule date 변경
    public synchronized void setDate(int p_iYear, int p_iMonth, int p_iDay) {

        String sUnitCurDate = "";

        // Expects a 1-based month, since nothing is added to it, and zero-pads month and day. For
        // example, month 3 and day 5 end in "-03-05", which keeps the 10-character form that
        // openCalendarPopup parses back.
        sUnitCurDate = "" + p_iYear + "-";
        if (p_iMonth < 10) {
            sUnitCurDate = sUnitCurDate + "0" + p_iMonth + "-";
        } else {
            sUnitCurDate = sUnitCurDate + "" + p_iMonth + "-";
        }
        if (p_iDay < 10) {
            sUnitCurDate = sUnitCurDate + "0" + p_iDay;
        } else {
            sUnitCurDate = sUnitCurDate + "" + p_iDay;
        }

        etDdayDetailHsDate.setText(sUnitCurDate);
    }

    /**
     * Starts from today's date and switches to the alarm date field's value only when it holds
     * exactly 10 characters, the yyyy-MM-dd form. Any other length keeps today.
     */
    public synchronized void openAlarmCalendarPopup() {

        SimpleDateFormat sdfDateTmp = new SimpleDateFormat("yyyyMMdd");
        Date dCurTmp = new Date();
        String sUnitToday = sdfDateTmp.format(dCurTmp);
        int iTodayY = Integer.parseInt(sUnitToday.substring(0, 4));
        int iTodayM = Integer.parseInt(sUnitToday.substring(4, 6));
        int iTodayD = Integer.parseInt(sUnitToday.substring(6, 8));

        int iSelectY = iTodayY;
        int iSelectM = iTodayM;
        int iSelectD = iTodayD;

        String sUnitDate = etDdayDetailAlarmDate.getText().toString();
        if (sUnitDate.length() == 10) {
            String[] arrUnitData = sUnitDate.split("-");
            iSelectY = Integer.parseInt(arrUnitData[0]);
            iSelectM = Integer.parseInt(arrUnitData[1]);
            iSelectD = Integer.parseInt(arrUnitData[2]);
        }

        // A picker already added to the fragment manager is dismissed first, so showing it again
        // under the same tag does not stack a second copy.
        if (actMain.datePickerDialog != null) {
            if (actMain.datePickerDialog.isAdded() == true) {
                actMain.datePickerDialog.dismiss();
            }
        }

        try {

            // The flag is set to 1 here and to 0 in openCalendarPopup. Both methods open the same
            // datePickerDialog under the same tag, so this value is the only difference between
            // the two requests.
            actMain.iSelectDate = 1;
            actMain.setDate(iSelectY, iSelectM - 1, iSelectD);             // 월은 0부터 시작
            actMain.datePickerDialog.setVibrate(false);                        // 진동 사용 안 함
            actMain.datePickerDialog.setCloseOnSingleTapDay(actMain.isCloseOnSingleTapDay());

            // Any failure while configuring or showing the picker is swallowed, and the tap then
            // does nothing.
            actMain.datePickerDialog.show(actMain.getSupportFragmentManager(), "datepickerModify");

        } catch (Exception e) {
        }
    }

    /**
     * Opens the shared time picker without seeding it from the alarm time field. An already shown
     * copy is dismissed first, and errors are swallowed.
     */
    public synchronized void openTimePopup() {

            if (actMain.timePickerDialog != null) {
                if (actMain.timePickerDialog.isAdded() == true) {
                    actMain.timePickerDialog.dismiss();
                }
            }

            try {

                actMain.timePickerDialog.setVibrate(actMain.isVibrate());
                actMain.timePickerDialog.setCloseOnSingleTapMinute(actMain.isCloseOnSingleTapMinute());

                actMain.timePickerDialog.show(actMain.getSupportFragmentManager(), "timepickerModify");

            } catch (Exception e) {
            }

    }

    /**
     * Seeds the picker from the D-day date field in the same way openAlarmCalendarPopup does, but
     * sets flag 0 and has no try block. A parse failure therefore propagates to clickProc's catch.
     */
    public synchronized void openCalendarPopup() {

        SimpleDateFormat sdfDateTmp = new SimpleDateFormat("yyyyMMdd");
        Date dCurTmp = new Date();
        String sUnitToday = sdfDateTmp.format(dCurTmp);
        int iTodayY = Integer.parseInt(sUnitToday.substring(0, 4));
        int iTodayM = Integer.parseInt(sUnitToday.substring(4, 6));
        int iTodayD = Integer.parseInt(sUnitToday.substring(6, 8));

        int iSelectY = iTodayY;
        int iSelectM = iTodayM;
        int iSelectD = iTodayD;

        String sUnitDate = etDdayDetailHsDate.getText().toString();
        if (sUnitDate.length() == 10) {
            String[] arrUnitData = sUnitDate.split("-");
            iSelectY = Integer.parseInt(arrUnitData[0]);
            iSelectM = Integer.parseInt(arrUnitData[1]);
            iSelectD = Integer.parseInt(arrUnitData[2]);
        }


        if (actMain.datePickerDialog != null) {
            if (actMain.datePickerDialog.isAdded() == true) {
                actMain.datePickerDialog.dismiss();
            }
        }
        actMain.iSelectDate=0;
        actMain.setDate(iSelectY, iSelectM-1,iSelectD);
        actMain.datePickerDialog.setVibrate(false);
        actMain.datePickerDialog.setCloseOnSingleTapDay(actMain.isCloseOnSingleTapDay());

        actMain.datePickerDialog.show(actMain.getSupportFragmentManager(), "datepickerModify");


    }

    /**
     * Errors anywhere in the loop are swallowed, so one failure stops the remaining cancellations
     * without telling the caller.
     */
    public synchronized void alarmAllClear() {

        try {

            // This cancels every request code that alarmSetting can give out. The intent matches
            // on component and action (MAIN, as alarmSetting sets it); extras do not matter here.
            for (int j = 1; j <= 200; j++) {

                Intent intent = new Intent(actMain, PushShowMsgActivity.class).setAction(Intent.ACTION_MAIN);
                // FLAG_UPDATE_CURRENT creates a PendingIntent if none exists, so the null check
                // rarely skips. Each one is cancelled both in AlarmManager and on the intent
                // itself.
                PendingIntent pendingIntent = PendingIntent.getActivity(actMain, j, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                if (pendingIntent != null) {
                    AlarmManager alarmManager = (AlarmManager) actMain.getSystemService(Context.ALARM_SERVICE);
                    alarmManager.cancel(pendingIntent);
                    pendingIntent.cancel();
                }

            }

        } catch (Exception e) {

        }
    }


    /**
     * The keyboard is hidden before every click is handled, and then the view id selects one
     * branch. A view whose id matches none of them does nothing.
     */
    public synchronized void clickProc(View viewTmp) {
        try {

            hiddenKeyboard();

            if (viewTmp.getId() == etDdayDetailHsDate.getId() || viewTmp.getId() == btnDdayDetailCalendar.getId()) {
                Log.i(TAG, ">onClick : 일자 선택");
                openCalendarPopup();
            }else if(viewTmp.getId() == cbDdayDetail01.getId()) {
                Log.i(TAG, ">onClick : 업무");
                if(cbDdayDetail01.isChecked()==true){
                    cbDdayDetail01Ready.setChecked(false);
                    cbDdayDetail01Old.setChecked(false);

                    cbDdayDetail02.setChecked(false);
                    cbDdayDetail03.setChecked(false);
                    cbDdayDetail04.setChecked(false);
                    cbDdayDetail05.setChecked(false);

                }
            }
            else if(viewTmp.getId() == cbDdayDetail01Ready.getId()) {
                Log.i(TAG, ">onClick : 업무 ready ");
                if(cbDdayDetail01Ready.isChecked()==true){
                    cbDdayDetail01.setChecked(false);
                    cbDdayDetail01Old.setChecked(false);

                    cbDdayDetail02.setChecked(false);
                    cbDdayDetail03.setChecked(false);
                    cbDdayDetail04.setChecked(false);
                    cbDdayDetail05.setChecked(false);

                }
            }
            else if(viewTmp.getId() == cbDdayDetail01Old.getId()) {
                Log.i(TAG, ">onClick : 업무 old ");
                if(cbDdayDetail01Old.isChecked()==true){
                    cbDdayDetail01.setChecked(false);
                    cbDdayDetail01Ready.setChecked(false);

                    cbDdayDetail02.setChecked(false);
                    cbDdayDetail03.setChecked(false);
                    cbDdayDetail04.setChecked(false);
                    cbDdayDetail05.setChecked(false);

                }
            }else if(viewTmp.getId() == cbDdayDetail02.getId()) {
                Log.i(TAG, ">onClick : 가족행사");
                if(cbDdayDetail02.isChecked()==true){
                    cbDdayDetail01.setChecked(false);
                    cbDdayDetail01Ready.setChecked(false);
                    cbDdayDetail01Old.setChecked(false);

                    cbDdayDetail03.setChecked(false);
                    cbDdayDetail04.setChecked(false);
                    cbDdayDetail05.setChecked(false);

                }
            }else if(viewTmp.getId() == cbDdayDetail03.getId()) {
                Log.i(TAG, ">onClick : 매월반복");
                if(cbDdayDetail03.isChecked()==true){
                    cbDdayDetail01.setChecked(false);
                    cbDdayDetail01Ready.setChecked(false);
                    cbDdayDetail01Old.setChecked(false);

                    cbDdayDetail02.setChecked(false);
                    cbDdayDetail04.setChecked(false);
                    cbDdayDetail05.setChecked(false);

                }

            }else if(viewTmp.getId() == cbDdayDetail04.getId()) {
                Log.i(TAG, ">onClick : 기타");
                if(cbDdayDetail04.isChecked()==true){
                    cbDdayDetail01.setChecked(false);
                    cbDdayDetail01Ready.setChecked(false);
                    cbDdayDetail01Old.setChecked(false);

                    cbDdayDetail02.setChecked(false);
                    cbDdayDetail03.setChecked(false);
                    cbDdayDetail05.setChecked(false);

                }

            }else if(viewTmp.getId() == cbDdayDetail05.getId()) {
                Log.i(TAG, ">onClick : 날짜카운트");
                if(cbDdayDetail05.isChecked()==true){
                    cbDdayDetail01.setChecked(false);
                    cbDdayDetail01Ready.setChecked(false);
                    cbDdayDetail01Old.setChecked(false);

                    cbDdayDetail02.setChecked(false);
                    cbDdayDetail03.setChecked(false);
                    cbDdayDetail04.setChecked(false);
                }

            }else if(viewTmp.getId() == cbDdayDetailTopSetting.getId()) {
                Log.i(TAG, ">onClick : 상단바에 고정 클릭 ");

                // The new state of the top-bar box is written to storage at once, not at save
                // time. The notifications are then rebuilt, but the alarms are not.
                if(cbDdayDetailTopSetting.isChecked()==false){
                    try {
                        historyManager.updatetTopBar(hiData.getEnterTime(), "N");
                    } catch (Exception e) {
                        Log.i(TAG, ">onClick : 업데이트 에러 : " + e.toString());
                    }
                }else{
                    try {
                        historyManager.updatetTopBar(hiData.getEnterTime(), "Y");
                    } catch (Exception e) {
                        Log.i(TAG, ">onClick : 업데이트 에러 : " + e.toString());
                    }
                }
                // Noti Refresh

                BatchNotiAndAlarm sendBatch = new BatchNotiAndAlarm();
                sendBatch.setThisContext(actMain);
                sendBatch.notiSettingProc(true);
            }

            else if(viewTmp.getId() == tvDdayDetailTitle.getId() || viewTmp.getId() == llDdayDetailTitle.getId()) {
                Log.i(TAG, ">onClick : << 클릭 ");
                // Tapping the title or its row closes the screen without saving or asking.
                actMain.finish();
            }
            else if(viewTmp.getId() == btnDdayDetailSave.getId()) {

                Log.i(TAG, ">onClick : 저장 ");
                saveProc();

            }else if(viewTmp.getId() == btnDdayDetailDelete.getId()) {
                Log.i(TAG, ">onClick : 삭제 ");
                deleteProc();
            }else if(viewTmp.getId() == ibDdayDetailClear.getId()){
                Log.i(TAG, ">onClick : data clear ");
                // Only the two fields are emptied. The stored alarm becomes empty only if the
                // screen is then saved.
                etDdayDetailAlarmDate.setText("");
                etDdayDetailAlarmHms.setText("");

            }else if(viewTmp.getId() == etDdayDetailAlarmDate.getId()) {
                Log.i(TAG, ">onClick : select date ");
                openAlarmCalendarPopup();

            }else if(viewTmp.getId() == etDdayDetailAlarmHms.getId()) {
                Log.i(TAG, ">onClick : select hms ");
                openTimePopup();

            }


        } catch (Exception e) {
            Log.i(TAG, ">clickProc error : " + e.toString());
        }
    }

    /**
     * Day-count helpers. Each returns whole days from now to a target date, or -1 when an
     * exception occurs.
     */
    public class Dday {
        /**
         * cmonth is 1-based and converted to Calendar's 0-based month. The target keeps the
         * current time of day, because set does not touch the hour fields. Both instants are
         * turned into epoch days by integer division by 86,400,000 ms, so day boundaries fall at
         * UTC midnight. For example, a target of tomorrow gives 1, today gives 0, and yesterday
         * gives -1.
         */
        public int caldate_05(int cyear, int cmonth, int cdate) {

            int result = 0;
            long cal_result = 0;
            long today = 0;
            long cal_today = 0;

            try {
                Calendar td = Calendar.getInstance();
                Calendar cad = Calendar.getInstance();

                cad.set(cyear, cmonth - 1, cdate);

                cal_today = (cad.getTimeInMillis()) / (1000 * 60 * 60 * 24);
                today = (td.getTimeInMillis()) / (1000 * 60 * 60 * 24);

                cal_result = cal_today - today;

            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }

            result = (int) (cal_result);

            return result;
        }

        /**
         * Same computation as caldate_05: days left to the given year, month and day, negative
         * once the date has passed.
         */
        public int caldate_01(int cyear, int cmonth, int cdate) {

            int result = 0;
            long cal_result = 0;
            long today = 0;
            long cal_today = 0;

            try {
                Calendar td = Calendar.getInstance();
                Calendar cad = Calendar.getInstance();

                cad.set(cyear, cmonth - 1, cdate);

                cal_today = (cad.getTimeInMillis()) / (1000 * 60 * 60 * 24);
                today = (td.getTimeInMillis()) / (1000 * 60 * 60 * 24);

                cal_result = cal_today - today;

            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }

            // D-DAY(남은날)
            result = (int) (cal_result);

            return result;
        }

        /**
         * Counts down to the next yearly occurrence of month and day, and cyear is ignored. This
         * year's date is tried first. If it has passed, one year is added, so for example a date
         * one day past gives the number of days until the same day next year.
         */
        public int caldate_02(int cyear, int cmonth, int cdate) { // 기념행사 매년 반복.

            int result = 0;
            long cal_result = 0;
            long today = 0;
            long cal_today = 0;

            try {
                Calendar td = Calendar.getInstance();
                Calendar cad = Calendar.getInstance();

                // Calendar is lenient by default, so day 29 of month 2 in a non-leap year resolves
                // to the first day of month 3.
                cad.set(td.get(Calendar.YEAR), cmonth - 1, cdate);
                // 금년 디데이 시키고, 결과가 마이너스면 1년 더 해서 내년을 계산완료.
                cal_today = (cad.getTimeInMillis()) / (1000 * 60 * 60 * 24);
                today = (td.getTimeInMillis()) / (1000 * 60 * 60 * 24);

                cal_result = cal_today - today;

                // 올해 지났으면 내년 같은 날까지 (윤년 포함)
                if (cal_result < 0) {
                    cad.add(Calendar.YEAR, 1);
                    cal_result = (cad.getTimeInMillis()) / (1000 * 60 * 60 * 24) - today;
                }

            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }

            // D-DAY(남은날)
            result = (int) (cal_result);

            return result;
        }

        /**
         * Counts down to day cdate of the current month, or of the next month once that day has
         * passed, and cyear and cmonth are ignored. For example, on day 20 with cdate 10, the
         * count runs to the 10th of next month.
         */
        public int caldate_03(int cyear, int cmonth, int cdate) { // 매월반복

            int result = 0;
            long cal_result = 0;
            long today = 0;
            long cal_today = 0;


            try {
                Calendar td = Calendar.getInstance();
                Calendar cad = Calendar.getInstance();


                // Adding 1 and then subtracting 1 leaves the current 0-based month. With lenient
                // Calendar, a cdate past the month's length rolls into the next month, so 31 in a
                // 30-day month lands on the 1st of the following month.
                cad.set(td.get(Calendar.YEAR), td.get(Calendar.MONTH) + 1 - 1, cdate);
                // 이달, 디데이 대상 데이를 기록.

                cal_today = (cad.getTimeInMillis()) / (1000 * 60 * 60 * 24);
                today = (td.getTimeInMillis()) / (1000 * 60 * 60 * 24);

                cal_result = cal_today - today;

                if (cal_result < 0) {
                    // 이달의 대상일이 지났으면 다음 달 같은 날까지 남은 날을 계산한다.
                    cad.add(Calendar.MONTH, 1);
                    // Only one month is added. If the target that month has already passed in the
                    // same way, the result can stay negative.
                    cal_result = (cad.getTimeInMillis()) / (1000 * 60 * 60 * 24) - today;
                }

            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }


            result = (int) (cal_result);

            return result;
        }
    }

}
