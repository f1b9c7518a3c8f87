/* Stand-in for Android-PickerView (com.bigkoo.pickerview), not served by any registry: called whenever the date shown in a TimePickerView changes. */
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {

    void onTimeSelectChanged(Date date);
}
