/* Stand-in for Android-PickerView's wheel item interface (com.contrarywind.interfaces), not served
 * by any registry: an item implementing it is shown in an OptionsPickerView by this text; any
 * other item by its toString(). */
package com.contrarywind.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}
