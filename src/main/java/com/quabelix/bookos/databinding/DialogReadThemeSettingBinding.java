/*
 * Binds the dialog_read_theme_setting layout, a LinearLayout root holding eighteen ImageViews with
 * ids read_style_theme_00 through read_style_theme_17. inflate creates the tree and forwards its
 * root to bind. bind looks up each image view in numeric order and either builds the binding or
 * throws a NullPointerException naming the first id that was absent. The fields are public, final
 * and one per image, so callers reach each image through its own field and not by index.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class DialogReadThemeSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView readStyleTheme00;

  @NonNull
  public final ImageView readStyleTheme01;

  @NonNull
  public final ImageView readStyleTheme02;

  @NonNull
  public final ImageView readStyleTheme03;

  @NonNull
  public final ImageView readStyleTheme04;

  @NonNull
  public final ImageView readStyleTheme05;

  @NonNull
  public final ImageView readStyleTheme06;

  @NonNull
  public final ImageView readStyleTheme07;

  @NonNull
  public final ImageView readStyleTheme08;

  @NonNull
  public final ImageView readStyleTheme09;

  @NonNull
  public final ImageView readStyleTheme10;

  @NonNull
  public final ImageView readStyleTheme11;

  @NonNull
  public final ImageView readStyleTheme12;

  @NonNull
  public final ImageView readStyleTheme13;

  @NonNull
  public final ImageView readStyleTheme14;

  @NonNull
  public final ImageView readStyleTheme15;

  @NonNull
  public final ImageView readStyleTheme16;

  @NonNull
  public final ImageView readStyleTheme17;

  /**
   * Takes the root and then the eighteen images in numeric order. The arguments are positional and
   * all share one type, so swapping two in bind would compile and quietly bind images to the wrong
   * fields.
   */
  private DialogReadThemeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView readStyleTheme00, @NonNull ImageView readStyleTheme01,
      @NonNull ImageView readStyleTheme02, @NonNull ImageView readStyleTheme03,
      @NonNull ImageView readStyleTheme04, @NonNull ImageView readStyleTheme05,
      @NonNull ImageView readStyleTheme06, @NonNull ImageView readStyleTheme07,
      @NonNull ImageView readStyleTheme08, @NonNull ImageView readStyleTheme09,
      @NonNull ImageView readStyleTheme10, @NonNull ImageView readStyleTheme11,
      @NonNull ImageView readStyleTheme12, @NonNull ImageView readStyleTheme13,
      @NonNull ImageView readStyleTheme14, @NonNull ImageView readStyleTheme15,
      @NonNull ImageView readStyleTheme16, @NonNull ImageView readStyleTheme17) {
    this.rootView = rootView;
    this.readStyleTheme00 = readStyleTheme00;
    this.readStyleTheme01 = readStyleTheme01;
    this.readStyleTheme02 = readStyleTheme02;
    this.readStyleTheme03 = readStyleTheme03;
    this.readStyleTheme04 = readStyleTheme04;
    this.readStyleTheme05 = readStyleTheme05;
    this.readStyleTheme06 = readStyleTheme06;
    this.readStyleTheme07 = readStyleTheme07;
    this.readStyleTheme08 = readStyleTheme08;
    this.readStyleTheme09 = readStyleTheme09;
    this.readStyleTheme10 = readStyleTheme10;
    this.readStyleTheme11 = readStyleTheme11;
    this.readStyleTheme12 = readStyleTheme12;
    this.readStyleTheme13 = readStyleTheme13;
    this.readStyleTheme14 = readStyleTheme14;
    this.readStyleTheme15 = readStyleTheme15;
    this.readStyleTheme16 = readStyleTheme16;
    this.readStyleTheme17 = readStyleTheme17;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReadThemeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReadThemeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself; a non-null parent
    // still supplies its layout params.
    View root = inflater.inflate(R.layout.dialog_read_theme_setting, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReadThemeSettingBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, used for the error message.
    int id;
    missingId: {
      id = R.id.read_style_theme_00;
      ImageView readStyleTheme00 = rootView.findViewById(id);
      if (readStyleTheme00 == null) {
        break missingId;
      }

      id = R.id.read_style_theme_01;
      ImageView readStyleTheme01 = rootView.findViewById(id);
      if (readStyleTheme01 == null) {
        break missingId;
      }

      id = R.id.read_style_theme_02;
      ImageView readStyleTheme02 = rootView.findViewById(id);
      if (readStyleTheme02 == null) {
        break missingId;
      }

      id = R.id.read_style_theme_03;
      ImageView readStyleTheme03 = rootView.findViewById(id);
      if (readStyleTheme03 == null) {
        break missingId;
      }

      id = R.id.read_style_theme_04;
      ImageView readStyleTheme04 = rootView.findViewById(id);
      if (readStyleTheme04 == null) {
        break missingId;
      }

      id = R.id.read_style_theme_05;
      ImageView readStyleTheme05 = rootView.findViewById(id);
      if (readStyleTheme05 == null) {
        break missingId;
      }

      id = R.id.read_style_theme_06;
      ImageView readStyleTheme06 = rootView.findViewById(id);
      if (readStyleTheme06 == null) {
        break missingId;
      }

      id = R.id.read_style_theme_07;
      ImageView readStyleTheme07 = rootView.findViewById(id);
      if (readStyleTheme07 == null) {
        break missingId;
      }

      id = R.id.read_style_theme_08;
      ImageView readStyleTheme08 = rootView.findViewById(id);
      if (readStyleTheme08 == null) {
        break missingId;
      }

      id = R.id.read_style_theme_09;
      ImageView readStyleTheme09 = rootView.findViewById(id);
      if (readStyleTheme09 == null) {
        break missingId;
      }

      id = R.id.read_style_theme_10;
      ImageView readStyleTheme10 = rootView.findViewById(id);
      if (readStyleTheme10 == null) {
        break missingId;
      }

      id = R.id.read_style_theme_11;
      ImageView readStyleTheme11 = rootView.findViewById(id);
      if (readStyleTheme11 == null) {
        break missingId;
      }

      id = R.id.read_style_theme_12;
      ImageView readStyleTheme12 = rootView.findViewById(id);
      if (readStyleTheme12 == null) {
        break missingId;
      }

      id = R.id.read_style_theme_13;
      ImageView readStyleTheme13 = rootView.findViewById(id);
      if (readStyleTheme13 == null) {
        break missingId;
      }

      id = R.id.read_style_theme_14;
      ImageView readStyleTheme14 = rootView.findViewById(id);
      if (readStyleTheme14 == null) {
        break missingId;
      }

      id = R.id.read_style_theme_15;
      ImageView readStyleTheme15 = rootView.findViewById(id);
      if (readStyleTheme15 == null) {
        break missingId;
      }

      id = R.id.read_style_theme_16;
      ImageView readStyleTheme16 = rootView.findViewById(id);
      if (readStyleTheme16 == null) {
        break missingId;
      }

      id = R.id.read_style_theme_17;
      ImageView readStyleTheme17 = rootView.findViewById(id);
      if (readStyleTheme17 == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new DialogReadThemeSettingBinding((LinearLayout) rootView, readStyleTheme00,
          readStyleTheme01, readStyleTheme02, readStyleTheme03, readStyleTheme04, readStyleTheme05,
          readStyleTheme06, readStyleTheme07, readStyleTheme08, readStyleTheme09, readStyleTheme10,
          readStyleTheme11, readStyleTheme12, readStyleTheme13, readStyleTheme14, readStyleTheme15,
          readStyleTheme16, readStyleTheme17);
    }
    // getResourceName turns the numeric id into package:type/entry text, so the exception names
    // the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
