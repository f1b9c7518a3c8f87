/*
 * Wraps the dialog_read_more_setting layout so callers reach its controls through typed final
 * fields instead of repeated findViewById calls. Either inflate overload builds the view tree and
 * hands its root to bind, which resolves sixteen required children by id in a fixed order and
 * builds the binding only when all are present. A missing child aborts with a NullPointerException
 * naming that id. The root is a LinearLayout that is exposed both through getRoot and as
 * moreSettingLayout, which refer to the same object.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class DialogReadMoreSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox autoOrderCheck;

  @NonNull
  public final SeekBar lightSeekbar;

  @NonNull
  public final ImageView lineSpacingAmong;

  @NonNull
  public final ImageView lineSpacingBig;

  @NonNull
  public final ImageView lineSpacingSmall;

  /**
   * Not looked up by id: bind fills it by casting the root view itself, so it is the same object
   * as rootView and not a nested layout.
   */
  @NonNull
  public final LinearLayout moreSettingLayout;

  @NonNull
  public final TextView readSizeAdd;

  @NonNull
  public final TextView readSizeDecrease;

  @NonNull
  public final ImageView readStyleBlueText;

  @NonNull
  public final ImageView readStyleDayText;

  @NonNull
  public final ImageView readStyleEyeText;

  @NonNull
  public final ImageView readStyleParchmentText;

  @NonNull
  public final TextView screenSwitch;

  @NonNull
  public final TextView setMore;

  @NonNull
  public final TextView systemLight;

  @NonNull
  public final TextView textSize;

  @NonNull
  public final TextView themeMore;

  /**
   * Private, so every instance comes from bind, which has already checked each child argument for
   * null; the constructor only stores references.
   */
  private DialogReadMoreSettingBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox autoOrderCheck, @NonNull SeekBar lightSeekbar,
      @NonNull ImageView lineSpacingAmong, @NonNull ImageView lineSpacingBig,
      @NonNull ImageView lineSpacingSmall, @NonNull LinearLayout moreSettingLayout,
      @NonNull TextView readSizeAdd, @NonNull TextView readSizeDecrease,
      @NonNull ImageView readStyleBlueText, @NonNull ImageView readStyleDayText,
      @NonNull ImageView readStyleEyeText, @NonNull ImageView readStyleParchmentText,
      @NonNull TextView screenSwitch, @NonNull TextView setMore, @NonNull TextView systemLight,
      @NonNull TextView textSize, @NonNull TextView themeMore) {
    this.rootView = rootView;
    this.autoOrderCheck = autoOrderCheck;
    this.lightSeekbar = lightSeekbar;
    this.lineSpacingAmong = lineSpacingAmong;
    this.lineSpacingBig = lineSpacingBig;
    this.lineSpacingSmall = lineSpacingSmall;
    this.moreSettingLayout = moreSettingLayout;
    this.readSizeAdd = readSizeAdd;
    this.readSizeDecrease = readSizeDecrease;
    this.readStyleBlueText = readStyleBlueText;
    this.readStyleDayText = readStyleDayText;
    this.readStyleEyeText = readStyleEyeText;
    this.readStyleParchmentText = readStyleParchmentText;
    this.screenSwitch = screenSwitch;
    this.setMore = setMore;
    this.systemLight = systemLight;
    this.textSize = textSize;
    this.themeMore = themeMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReadMoreSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReadMoreSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root and not the parent; a
    // non-null parent is still used to build the root's layout params. Attaching is then done
    // explicitly so that bind always receives the layout root.
    View root = inflater.inflate(R.layout.dialog_read_more_setting, parent, false);
    // Passing attachToParent as true requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReadMoreSettingBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, used for the error message.
    int id;
    missingId: {
      id = R.id.auto_order_check;
      CheckBox autoOrderCheck = rootView.findViewById(id);
      if (autoOrderCheck == null) {
        break missingId;
      }

      id = R.id.light_seekbar;
      SeekBar lightSeekbar = rootView.findViewById(id);
      if (lightSeekbar == null) {
        break missingId;
      }

      id = R.id.line_spacing_among;
      ImageView lineSpacingAmong = rootView.findViewById(id);
      if (lineSpacingAmong == null) {
        break missingId;
      }

      id = R.id.line_spacing_big;
      ImageView lineSpacingBig = rootView.findViewById(id);
      if (lineSpacingBig == null) {
        break missingId;
      }

      id = R.id.line_spacing_small;
      ImageView lineSpacingSmall = rootView.findViewById(id);
      if (lineSpacingSmall == null) {
        break missingId;
      }

      // If bind is given a root that is not a LinearLayout, this cast throws ClassCastException
      // instead of the missing-view exception, before the remaining lookups run.
      LinearLayout moreSettingLayout = (LinearLayout) rootView;

      id = R.id.read_size_add;
      TextView readSizeAdd = rootView.findViewById(id);
      if (readSizeAdd == null) {
        break missingId;
      }

      id = R.id.read_size_decrease;
      TextView readSizeDecrease = rootView.findViewById(id);
      if (readSizeDecrease == null) {
        break missingId;
      }

      id = R.id.read_style_blue_text;
      ImageView readStyleBlueText = rootView.findViewById(id);
      if (readStyleBlueText == null) {
        break missingId;
      }

      id = R.id.read_style_day_text;
      ImageView readStyleDayText = rootView.findViewById(id);
      if (readStyleDayText == null) {
        break missingId;
      }

      id = R.id.read_style_eye_text;
      ImageView readStyleEyeText = rootView.findViewById(id);
      if (readStyleEyeText == null) {
        break missingId;
      }

      id = R.id.read_style_parchment_text;
      ImageView readStyleParchmentText = rootView.findViewById(id);
      if (readStyleParchmentText == null) {
        break missingId;
      }

      id = R.id.screen_switch;
      TextView screenSwitch = rootView.findViewById(id);
      if (screenSwitch == null) {
        break missingId;
      }

      id = R.id.set_more;
      TextView setMore = rootView.findViewById(id);
      if (setMore == null) {
        break missingId;
      }

      id = R.id.system_light;
      TextView systemLight = rootView.findViewById(id);
      if (systemLight == null) {
        break missingId;
      }

      id = R.id.text_size;
      TextView textSize = rootView.findViewById(id);
      if (textSize == null) {
        break missingId;
      }

      id = R.id.theme_more;
      TextView themeMore = rootView.findViewById(id);
      if (themeMore == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null.
      return new DialogReadMoreSettingBinding((LinearLayout) rootView, autoOrderCheck, lightSeekbar,
          lineSpacingAmong, lineSpacingBig, lineSpacingSmall, moreSettingLayout, readSizeAdd,
          readSizeDecrease, readStyleBlueText, readStyleDayText, readStyleEyeText,
          readStyleParchmentText, screenSwitch, setMore, systemLight, textSize, themeMore);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
