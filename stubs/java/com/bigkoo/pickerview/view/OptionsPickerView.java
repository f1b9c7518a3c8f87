/* Stand-in for Android-PickerView (com.bigkoo.pickerview), not served by any registry: a dialog with up to three linked wheels
 * (android.widget.NumberPicker): the second lists the entries for the first's position, the third
 * those for the first two. Confirming calls the OnOptionsSelectListener with the three positions
 * (0 for a wheel not shown). An item implementing IPickerViewData shows its getPickerViewText(),
 * any other its toString(). */
package com.bigkoo.pickerview.view;

import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> {

    private final PickerDialog pickerDialog;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(final PickerOptions options) {
        pickerDialog = new PickerDialog(options.context, options.titleText, null,
                new PickerDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(View v) {
                        if (options.optionsSelectListener != null) {
                            options.optionsSelectListener.onOptionsSelect(wheel1.getValue(),
                                    wheel2.getVisibility() == View.VISIBLE ? wheel2.getValue() : 0,
                                    wheel3.getVisibility() == View.VISIBLE ? wheel3.getValue() : 0, v);
                        }
                    }
                });
        LinearLayout wheels = new LinearLayout(options.context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheel1 = newWheel(options, wheels);
        wheel2 = newWheel(options, wheels);
        wheel3 = newWheel(options, wheels);
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillWheel2();
            }
        });
        wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillWheel3();
            }
        });
        pickerDialog.addWheels(wheels);
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        fill(wheel1, options1);
        fillWheel2();
    }

    public void setSelectOptions(int option1) {
        if (option1 >= wheel1.getMinValue() && option1 <= wheel1.getMaxValue()) {
            wheel1.setValue(option1);
            fillWheel2();
        }
    }

    public void show() {
        pickerDialog.dialog.show();
    }

    private void fillWheel2() {
        List<T> items = options2 != null && wheel1.getValue() < options2.size()
                ? options2.get(wheel1.getValue()) : null;
        wheel2.setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        fill(wheel2, items);
        fillWheel3();
    }

    private void fillWheel3() {
        List<List<T>> level = options3 != null && wheel1.getValue() < options3.size()
                ? options3.get(wheel1.getValue()) : null;
        List<T> items = level != null && wheel2.getValue() < level.size() ? level.get(wheel2.getValue()) : null;
        wheel3.setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        fill(wheel3, items);
    }

    private static <E> void fill(NumberPicker wheel, List<E> items) {
        String[] labels;
        if (items == null || items.isEmpty()) {
            labels = new String[] {""};
        } else {
            labels = new String[items.size()];
            for (int i = 0; i < labels.length; i++) {
                E item = items.get(i);
                labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText()
                        : String.valueOf(item);
            }
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(0);
    }

    private static NumberPicker newWheel(PickerOptions options, LinearLayout parent) {
        NumberPicker wheel = new NumberPicker(options.context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (options.textColorCenter != 0) {
                wheel.setTextColor(options.textColorCenter);
            }
            if (options.contentTextSize > 0) {
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                        options.contentTextSize, options.context.getResources().getDisplayMetrics()));
            }
        }
        parent.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }
}
