/*
 * Checks that the address picker of PersonalInformationActivity lists the province names of the
 * app's province.json asset in file order. It also checks that picking the second province and
 * confirming writes "province-city-area" into the address text. A recursive view walk collects
 * wheels and buttons from the dialog's decor view. The test polls, clicking the address row until
 * a showing dialog yields a wheel.
 */
package com.quabelix.bookos.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import com.quabelix.bookos.R;
import com.quabelix.bookos.TestServer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The address picker of the personal information page offers the provinces of province.json. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePickerTest {

    /**
     * Depth-first walk that adds each view of the given type, parent before children, to found. It
     * never descends into a NumberPicker, so widgets inside a wheel are not collected.
     */
    static void views(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view)) found.add(view);
        if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) views(((ViewGroup) view).getChildAt(i), type, found);
        }
    }

    @Test
    public void addressPickerOffersTheProvincesAndShowsTheChosenOne() throws Exception {
        TestServer.get();
        JSONArray provinces = new JSONArray(new String(Files.readAllBytes(Paths.get("src/main/assets/province.json")),
                StandardCharsets.UTF_8));
        PersonalInformationActivity page = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        List<View> wheels = new ArrayList<>();
        Dialog picker = null;
        // At most 200 rounds of 50 ms (about 10 s). Each round drains the main looper, clicks the
        // row, drains again and searches the latest dialog. If no wheel is ever found,
        // wheels.get(0) throws.
        for (int i = 0; i < 200 && wheels.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            page.findViewById(R.id.activity_addressInfo_rl).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            picker = ShadowDialog.getLatestDialog();
            if (picker != null && picker.isShowing()) views(picker.getWindow().getDecorView(), NumberPicker.class, wheels);
        }
        // The first NumberPicker in walk order is taken as the province wheel.
        NumberPicker province = (NumberPicker) wheels.get(0);
        String[] names = new String[provinces.length()];
        for (int i = 0; i < names.length; i++) names[i] = provinces.getJSONObject(i).getString("name");
        assertArrayEquals(names, province.getDisplayedValues());

        // Index 1 selects the second province. The expected city and area are then index 0 of that
        // province's first city.
        province.setValue(1);
        List<View> buttons = new ArrayList<>();
        views(picker.getWindow().getDecorView(), Button.class, buttons);
        // Clicks every button whose text equals the label. The following idle runs what the click
        // posted before the text view is read.
        for (View b : buttons) if ("确定".contentEquals(((Button) b).getText())) b.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String shown = ((TextView) page.findViewById(R.id.activity_addressInfo_tv)).getText().toString();
        JSONObject city = provinces.getJSONObject(1).getJSONArray("city").getJSONObject(0);
        // With province A, first city B and its first area C, the expected text is "A-B-C".
        assertEquals(names[1] + "-" + city.getString("name") + "-" + city.getJSONArray("area").getString(0), shown);
    }
}
