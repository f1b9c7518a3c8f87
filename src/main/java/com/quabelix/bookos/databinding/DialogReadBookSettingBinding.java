/*
 * Gives typed access to the fifteen child views of the dialog_read_book_setting layout under a
 * LinearLayout root. They include a top RelativeLayout bar, a bottom LinearLayout menu, a SeekBar
 * with a TextView, and several buttons. inflate creates the tree and passes its root to bind. bind
 * checks every child by ID in the order the fields are declared and stops at the first one
 * missing, throwing a NullPointerException with that ID's name. Only a tree holding all fifteen
 * children yields a binding. Its final fields let callers reach each view directly, for example to
 * read or set the SeekBar's progress, with no further lookups.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class DialogReadBookSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomMenuLayout;

  @NonNull
  public final ImageButton downloadBook;

  /**
   * Declared as plain View, so the layout element with null_view may be any view class.
   */
  @NonNull
  public final View nullView;

  @NonNull
  public final LinearLayout readBottomOpration;

  @NonNull
  public final TextView readCatalog;

  @NonNull
  public final TextView readComment;

  @NonNull
  public final ImageButton readMoreBookDetail;

  @NonNull
  public final Button readNight;

  @NonNull
  public final SeekBar readProgressSeekbar;

  @NonNull
  public final TextView readProgressText;

  @NonNull
  public final TextView readSetting;

  @NonNull
  public final ImageButton readTopMark;

  @NonNull
  public final TextView speechBook;

  @NonNull
  public final ImageButton systemBack;

  @NonNull
  public final RelativeLayout topMenuLayout;

  private DialogReadBookSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomMenuLayout, @NonNull ImageButton downloadBook,
      @NonNull View nullView, @NonNull LinearLayout readBottomOpration,
      @NonNull TextView readCatalog, @NonNull TextView readComment,
      @NonNull ImageButton readMoreBookDetail, @NonNull Button readNight,
      @NonNull SeekBar readProgressSeekbar, @NonNull TextView readProgressText,
      @NonNull TextView readSetting, @NonNull ImageButton readTopMark, @NonNull TextView speechBook,
      @NonNull ImageButton systemBack, @NonNull RelativeLayout topMenuLayout) {
    this.rootView = rootView;
    this.bottomMenuLayout = bottomMenuLayout;
    this.downloadBook = downloadBook;
    this.nullView = nullView;
    this.readBottomOpration = readBottomOpration;
    this.readCatalog = readCatalog;
    this.readComment = readComment;
    this.readMoreBookDetail = readMoreBookDetail;
    this.readNight = readNight;
    this.readProgressSeekbar = readProgressSeekbar;
    this.readProgressText = readProgressText;
    this.readSetting = readSetting;
    this.readTopMark = readTopMark;
    this.speechBook = speechBook;
    this.systemBack = systemBack;
    this.topMenuLayout = topMenuLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReadBookSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the caller receives a detached root to place itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReadBookSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root itself. When
    // attachToParent is true, the root is added to parent afterwards, and parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_read_book_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReadBookSettingBinding bind(@NonNull View rootView) {
    int id;
    // With fifteen lookups, the shared id variable and labelled break keep one error path.
    // Whichever check fails first leaves its ID in id.
    missingId: {
      id = R.id.bottom_menu_layout;
      // findViewById looks through every descendant of rootView, so this LinearLayout, and each
      // child below, may sit at any depth in the layout.
      LinearLayout bottomMenuLayout = rootView.findViewById(id);
      if (bottomMenuLayout == null) {
        break missingId;
      }

      id = R.id.download_book;
      ImageButton downloadBook = rootView.findViewById(id);
      if (downloadBook == null) {
        break missingId;
      }

      id = R.id.null_view;
      // Because the target type is View, this lookup cannot fail on the view's class; only a
      // missing ID leads to the break.
      View nullView = rootView.findViewById(id);
      if (nullView == null) {
        break missingId;
      }

      id = R.id.read_bottom_opration;
      LinearLayout readBottomOpration = rootView.findViewById(id);
      if (readBottomOpration == null) {
        break missingId;
      }

      id = R.id.read_catalog;
      TextView readCatalog = rootView.findViewById(id);
      if (readCatalog == null) {
        break missingId;
      }

      id = R.id.read_comment;
      TextView readComment = rootView.findViewById(id);
      if (readComment == null) {
        break missingId;
      }

      id = R.id.read_more_book_detail;
      ImageButton readMoreBookDetail = rootView.findViewById(id);
      if (readMoreBookDetail == null) {
        break missingId;
      }

      id = R.id.read_night;
      Button readNight = rootView.findViewById(id);
      if (readNight == null) {
        break missingId;
      }

      id = R.id.read_progress_seekbar;
      // The result is cast to SeekBar at this assignment. A view with this ID that is not a
      // SeekBar throws ClassCastException instead of being reported as missing.
      SeekBar readProgressSeekbar = rootView.findViewById(id);
      if (readProgressSeekbar == null) {
        break missingId;
      }

      id = R.id.read_progress_text;
      TextView readProgressText = rootView.findViewById(id);
      if (readProgressText == null) {
        break missingId;
      }

      id = R.id.read_setting;
      TextView readSetting = rootView.findViewById(id);
      if (readSetting == null) {
        break missingId;
      }

      id = R.id.read_top_mark;
      ImageButton readTopMark = rootView.findViewById(id);
      if (readTopMark == null) {
        break missingId;
      }

      id = R.id.speech_book;
      TextView speechBook = rootView.findViewById(id);
      if (speechBook == null) {
        break missingId;
      }

      id = R.id.system_back;
      ImageButton systemBack = rootView.findViewById(id);
      if (systemBack == null) {
        break missingId;
      }

      id = R.id.top_menu_layout;
      // Last check: reaching this line means the fourteen earlier lookups all found their views.
      RelativeLayout topMenuLayout = rootView.findViewById(id);
      if (topMenuLayout == null) {
        break missingId;
      }

      // The cast needs the outermost element of dialog_read_book_setting to be a LinearLayout; any
      // other root type throws ClassCastException.
      return new DialogReadBookSettingBinding((LinearLayout) rootView, bottomMenuLayout,
          downloadBook, nullView, readBottomOpration, readCatalog, readComment, readMoreBookDetail,
          readNight, readProgressSeekbar, readProgressText, readSetting, readTopMark, speechBook,
          systemBack, topMenuLayout);
    }
    // Only a failed lookup reaches here. For example, if read_catalog were absent, every earlier
    // check would pass, id would hold read_catalog's ID, and the message would name that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
