/*
 * Gives typed access to the views of the dialog_read_setting layout, whose root is a
 * LinearLayoutCompat and whose children use AppCompat widget classes. inflate builds the tree and
 * passes its root to bind. bind resolves thirteen required children by id, in the same order the
 * fields are declared, and either returns a fully populated binding or throws a
 * NullPointerException naming the first id it could not find. All fields are final and set once,
 * so a binding refers to exactly one inflated tree.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class DialogReadSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatSeekBar lightSeekBar;

  @NonNull
  public final AppCompatCheckBox readSettingAutoSubscriberCB;

  @NonNull
  public final AppCompatTextView readSettingTvFont;

  @NonNull
  public final AppCompatTextView readSettingTvFontMinus;

  @NonNull
  public final AppCompatTextView readSettingTvFontPlus;

  /**
   * First of five image views, 00 through 04. Each is a separate field with its own lookup, and
   * there is no indexed access.
   */
  @NonNull
  public final AppCompatImageView readStyleTheme00Text;

  @NonNull
  public final AppCompatImageView readStyleTheme01Text;

  @NonNull
  public final AppCompatImageView readStyleTheme02Text;

  @NonNull
  public final AppCompatImageView readStyleTheme03Text;

  @NonNull
  public final AppCompatImageView readStyleTheme04Text;

  @NonNull
  public final AppCompatTextView screenSwitch;

  @NonNull
  public final AppCompatTextView setMore;

  @NonNull
  public final AppCompatTextView systemLight;

  /**
   * Private; reached only from bind after every argument has been checked against null.
   */
  private DialogReadSettingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatSeekBar lightSeekBar,
      @NonNull AppCompatCheckBox readSettingAutoSubscriberCB,
      @NonNull AppCompatTextView readSettingTvFont,
      @NonNull AppCompatTextView readSettingTvFontMinus,
      @NonNull AppCompatTextView readSettingTvFontPlus,
      @NonNull AppCompatImageView readStyleTheme00Text,
      @NonNull AppCompatImageView readStyleTheme01Text,
      @NonNull AppCompatImageView readStyleTheme02Text,
      @NonNull AppCompatImageView readStyleTheme03Text,
      @NonNull AppCompatImageView readStyleTheme04Text, @NonNull AppCompatTextView screenSwitch,
      @NonNull AppCompatTextView setMore, @NonNull AppCompatTextView systemLight) {
    this.rootView = rootView;
    this.lightSeekBar = lightSeekBar;
    this.readSettingAutoSubscriberCB = readSettingAutoSubscriberCB;
    this.readSettingTvFont = readSettingTvFont;
    this.readSettingTvFontMinus = readSettingTvFontMinus;
    this.readSettingTvFontPlus = readSettingTvFontPlus;
    this.readStyleTheme00Text = readStyleTheme00Text;
    this.readStyleTheme01Text = readStyleTheme01Text;
    this.readStyleTheme02Text = readStyleTheme02Text;
    this.readStyleTheme03Text = readStyleTheme03Text;
    this.readStyleTheme04Text = readStyleTheme04Text;
    this.screenSwitch = screenSwitch;
    this.setMore = setMore;
    this.systemLight = systemLight;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReadSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReadSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; a non-null parent still
    // supplies its layout params.
    View root = inflater.inflate(R.layout.dialog_read_setting, parent, false);
    // attachToParent as true needs a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReadSettingBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, used for the error message.
    int id;
    missingId: {
      id = R.id.light_seekBar;
      AppCompatSeekBar lightSeekBar = rootView.findViewById(id);
      if (lightSeekBar == null) {
        break missingId;
      }

      id = R.id.readSetting_autoSubscriber_cB;
      AppCompatCheckBox readSettingAutoSubscriberCB = rootView.findViewById(id);
      if (readSettingAutoSubscriberCB == null) {
        break missingId;
      }

      id = R.id.read_setting_tv_font;
      AppCompatTextView readSettingTvFont = rootView.findViewById(id);
      if (readSettingTvFont == null) {
        break missingId;
      }

      id = R.id.read_setting_tv_font_minus;
      AppCompatTextView readSettingTvFontMinus = rootView.findViewById(id);
      if (readSettingTvFontMinus == null) {
        break missingId;
      }

      id = R.id.read_setting_tv_font_plus;
      AppCompatTextView readSettingTvFontPlus = rootView.findViewById(id);
      if (readSettingTvFontPlus == null) {
        break missingId;
      }

      id = R.id.read_style_theme_00_text;
      AppCompatImageView readStyleTheme00Text = rootView.findViewById(id);
      if (readStyleTheme00Text == null) {
        break missingId;
      }

      id = R.id.read_style_theme_01_text;
      AppCompatImageView readStyleTheme01Text = rootView.findViewById(id);
      if (readStyleTheme01Text == null) {
        break missingId;
      }

      id = R.id.read_style_theme_02_text;
      AppCompatImageView readStyleTheme02Text = rootView.findViewById(id);
      if (readStyleTheme02Text == null) {
        break missingId;
      }

      id = R.id.read_style_theme_03_text;
      AppCompatImageView readStyleTheme03Text = rootView.findViewById(id);
      if (readStyleTheme03Text == null) {
        break missingId;
      }

      id = R.id.read_style_theme_04_text;
      AppCompatImageView readStyleTheme04Text = rootView.findViewById(id);
      if (readStyleTheme04Text == null) {
        break missingId;
      }

      id = R.id.screen_switch;
      AppCompatTextView screenSwitch = rootView.findViewById(id);
      if (screenSwitch == null) {
        break missingId;
      }

      id = R.id.set_more;
      AppCompatTextView setMore = rootView.findViewById(id);
      if (setMore == null) {
        break missingId;
      }

      id = R.id.system_light;
      AppCompatTextView systemLight = rootView.findViewById(id);
      if (systemLight == null) {
        break missingId;
      }

      // The root is cast only after all children are found, so a root of another class throws
      // ClassCastException here and not the missing-view exception.
      return new DialogReadSettingBinding((LinearLayoutCompat) rootView, lightSeekBar,
          readSettingAutoSubscriberCB, readSettingTvFont, readSettingTvFontMinus,
          readSettingTvFontPlus, readStyleTheme00Text, readStyleTheme01Text, readStyleTheme02Text,
          readStyleTheme03Text, readStyleTheme04Text, screenSwitch, setMore, systemLight);
    }
    // getResourceName converts the int id into package:type/entry text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
