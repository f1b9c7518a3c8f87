/* Stand-in for Android-PickerView (com.bigkoo.pickerview), not served by any registry: a date picker dialog (android.widget.DatePicker;
 * only the year, month and day columns of setType are offered) that calls the
 * OnTimeSelectChangeListener while the date changes and the OnTimeSelectListener with the date
 * confirmed and the view passed to show. */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    private final PickerOptions options;
    private final PickerDialog pickerDialog;
    private final DatePicker datePicker;
    private View clickedView;

    public TimePickerView(final PickerOptions options) {
        this.options = options;
        pickerDialog = new PickerDialog(options.context, null, options.cancelListener,
                new PickerDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(View v) {
                        if (options.timeSelectListener != null) {
                            options.timeSelectListener.onTimeSelect(selectedDate(), clickedView);
                        }
                    }
                });
        datePicker = new DatePicker(options.context);
        if (options.startDate != null) {
            datePicker.setMinDate(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null) {
            datePicker.setMaxDate(options.endDate.getTimeInMillis());
        }
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        datePicker.init(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int day) {
                        if (options.timeSelectChangeListener != null) {
                            options.timeSelectChangeListener.onTimeSelectChanged(selectedDate());
                        }
                    }
                });
        pickerDialog.addWheels(datePicker);
    }

    public void show(View v) {
        clickedView = v;
        pickerDialog.dialog.show();
    }

    /** The picker is always shown as a dialog. */
    public Dialog getDialog() {
        return pickerDialog.dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return pickerDialog.container;
    }

    private Date selectedDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        return calendar.getTime();
    }
}
