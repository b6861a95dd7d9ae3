// Stand-in for com.fourmob.datetimepicker.date.DatePickerDialog (a date/time picker library that no
// registry here serves): only the members this app calls, showing the framework's
// android.app.DatePickerDialog with the date in mCalendar.
package com.fourmob.datetimepicker.date;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

import java.util.Calendar;

public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
    }

    // 보여줄 날짜 (월은 0부터), 호출하는 쪽이 show 전에 바꾼다.
    public final Calendar mCalendar = Calendar.getInstance();
    private OnDateSetListener mListener;
    private boolean mVibrate;
    private boolean mCloseOnSingleTapDay;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int month, int day, boolean vibrate) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.mListener = listener;
        dialog.mCalendar.set(year, month, day);
        dialog.mVibrate = vibrate;
        return dialog;
    }

    public void setOnDateSetListener(OnDateSetListener listener) { mListener = listener; }

    /**
     * Stored but never read here, so nothing vibrates, unlike the library, which vibrates on taps
     * when set.
     */
    public void setVibrate(boolean vibrate) { mVibrate = vibrate; }

    /**
     * Also never read; the framework dialog still waits for OK, unlike the library, which closes
     * on one day tap.
     */
    public void setCloseOnSingleTapDay(boolean closeOnSingleTapDay) { mCloseOnSingleTapDay = closeOnSingleTapDay; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mCalendar.setTimeInMillis(savedInstanceState.getLong("date", mCalendar.getTimeInMillis()));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("date", mCalendar.getTimeInMillis());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new android.app.DatePickerDialog(getActivity(), (view, year, month, day) -> {
            mCalendar.set(year, month, day);
            if (mListener != null) {
                mListener.onDateSet(DatePickerDialog.this, year, month, day);
            }
        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
    }
}
