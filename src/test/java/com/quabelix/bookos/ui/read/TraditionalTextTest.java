/*
 * Runs the reader under Robolectric on a small 240x320dp screen and opens book 1001, whose first
 * chapter shows in simplified characters. It then follows the settings path: the reader's setting
 * item, the dialog's more entry, the started ReadSettingActivity, its traditional choice and its
 * back button. The shown page must then hold the traditional form and not the simplified one.
 */
package com.quabelix.bookos.ui.read;

import static com.quabelix.bookos.Screen.started;
import static com.quabelix.bookos.ui.read.ReaderTest.chapter;
import static com.quabelix.bookos.ui.read.ReaderTest.menu;
import static com.quabelix.bookos.ui.read.ReaderTest.open;
import static com.quabelix.bookos.ui.read.ReaderTest.page;
import static com.quabelix.bookos.ui.read.ReaderTest.text;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.quabelix.bookos.R;
import com.quabelix.bookos.ui.activity.ReadSettingActivity;
import com.quabelix.bookos.ui.read.view.ReadActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 26 (reading settings): traditional characters chosen in the settings show in the open book. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w240dp-h320dp")
public class TraditionalTextTest {

    @Test
    public void traditionalChosenInTheSettingsShowsTheChapterInTraditionalCharacters() throws Exception {
        ReadActivity reader = open(1001, 0, 0);
        // Checks that the chapter's own text is simplified, so the traditional text found later
        // must come from a conversion and not from the source.
        assertTrue(text(chapter(1001, 1)).contains("天还没亮"));
        assertTrue(page(reader).contains("天还没亮"));

        menu(reader, R.id.readActivity_setting_tv);
        ShadowDialog.getLatestDialog().findViewById(R.id.set_more).performClick();
        // This intent is kept and reused below when the result is delivered, so the result matches
        // the request.
        Intent more = started();
        // Robolectric does not launch started activities, so the settings screen is built here
        // from the captured intent.
        ReadSettingActivity settings = Robolectric.buildActivity(ReadSettingActivity.class, more).setup().get();
        settings.findViewById(R.id.language_Traditional_text).performClick();
        settings.findViewById(R.id.read_style_setting_back_iv).performClick();
        // Robolectric does not route results between activities, so the settings' result code and
        // intent are delivered to the reader here.
        shadowOf(reader).receiveResult(more, shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());

        // The page text is the failure message, so a failing run shows what was drawn.
        assertTrue(page(reader), page(reader).contains("天還沒亮"));
        assertFalse(page(reader).contains("天还没亮"));
    }
}
