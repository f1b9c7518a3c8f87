/* Stand-in for Android-PickerView (com.bigkoo.pickerview), not served by any registry: the settings a builder collects and hands to the view it
 * builds. */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public final Context context;

    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public boolean[] type;
    public boolean isDialog;
    public View.OnClickListener cancelListener;

    public OnOptionsSelectListener optionsSelectListener;
    public String titleText;
    public int dividerColor;
    public int textColorCenter;
    public int contentTextSize;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
