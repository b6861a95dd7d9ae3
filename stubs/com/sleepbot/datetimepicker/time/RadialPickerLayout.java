// Stand-in for com.sleepbot.datetimepicker.time.RadialPickerLayout (a date/time picker library that
// no registry here serves): the app only receives it in onTimeSet and does not touch it.
package com.sleepbot.datetimepicker.time;

import android.content.Context;
import android.view.View;

/**
 * An empty view here; the library's draws the clock face.
 */
public class RadialPickerLayout extends View {

    public RadialPickerLayout(Context context) {
        super(context);
    }
}
