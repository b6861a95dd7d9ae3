// Stand-in for com.sleepbot.datetimepicker.time.TimePickerDialog (a date/time picker library that no
// registry here serves): only the members this app calls, showing the framework's
// android.app.TimePickerDialog.
package com.sleepbot.datetimepicker.time;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public class TimePickerDialog extends DialogFragment {

    public interface OnTimeSetListener {
        void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute);
    }

    private OnTimeSetListener mListener;
    private boolean mVibrate;
    private boolean mCloseOnSingleTapMinute;

    // 시, 분, 24시간 여부는 arguments 에 두어 재생성 뒤에도 남는다.
    public static TimePickerDialog newInstance(OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourMode, boolean vibrate) {
        TimePickerDialog dialog = new TimePickerDialog();
        Bundle args = new Bundle();
        args.putInt("hour", hourOfDay);
        args.putInt("minute", minute);
        args.putBoolean("is24h", is24HourMode);
        dialog.setArguments(args);
        dialog.mListener = listener;
        dialog.mVibrate = vibrate;
        return dialog;
    }

    public void setOnTimeSetListener(OnTimeSetListener listener) { mListener = listener; }

    /**
     * Never read here, so nothing vibrates, unlike the library, which vibrates on selection when
     * set.
     */
    public void setVibrate(boolean vibrate) { mVibrate = vibrate; }

    /**
     * Never read either; the framework dialog waits for OK, unlike the library, which closes on
     * one minute tap.
     */
    public void setCloseOnSingleTapMinute(boolean closeOnSingleTapMinute) { mCloseOnSingleTapMinute = closeOnSingleTapMinute; }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        return new android.app.TimePickerDialog(getActivity(), (view, hourOfDay, minute) -> {
            args.putInt("hour", hourOfDay);
            args.putInt("minute", minute);
            if (mListener != null) {
                mListener.onTimeSet(new RadialPickerLayout(getActivity()), hourOfDay, minute);
            }
        }, args.getInt("hour"), args.getInt("minute"), args.getBoolean("is24h"));
    }
}
