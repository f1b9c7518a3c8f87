/*
 * Binds the speech-book setting dialog layout to seventeen typed views under a RelativeLayout
 * root: ten numbered TextViews, a SeekBar, a LinearLayout and five more TextViews. inflate builds
 * the tree and passes it to bind. bind resolves every id in a fixed sequence and constructs the
 * binding only after all seventeen are found. The first lookup that returns null aborts the chain
 * and raises a NullPointerException naming that id, so a binding in hand has no null fields.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class DialogSpeechBookSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Button01 through Button10 are all typed TextView. The view behind each id must be a TextView
   * or a subclass for bind to succeed.
   */
  @NonNull
  public final TextView Button01;

  @NonNull
  public final TextView Button02;

  @NonNull
  public final TextView Button03;

  @NonNull
  public final TextView Button04;

  @NonNull
  public final TextView Button05;

  @NonNull
  public final TextView Button06;

  @NonNull
  public final TextView Button07;

  @NonNull
  public final TextView Button08;

  @NonNull
  public final TextView Button09;

  @NonNull
  public final TextView Button10;

  @NonNull
  public final TextView backSpeech;

  /**
   * Only a reference is held here. Range, progress and listeners are not set by this class.
   */
  @NonNull
  public final SeekBar speechProgressSeekbar;

  @NonNull
  public final TextView speedFast;

  /**
   * This container is found by id inside the root and is a separate object from the root itself.
   */
  @NonNull
  public final LinearLayout speedSettingLayout;

  @NonNull
  public final TextView speedSlow;

  @NonNull
  public final TextView switchLanager;

  @NonNull
  public final TextView switchSpeed;

  private DialogSpeechBookSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView Button01, @NonNull TextView Button02, @NonNull TextView Button03,
      @NonNull TextView Button04, @NonNull TextView Button05, @NonNull TextView Button06,
      @NonNull TextView Button07, @NonNull TextView Button08, @NonNull TextView Button09,
      @NonNull TextView Button10, @NonNull TextView backSpeech,
      @NonNull SeekBar speechProgressSeekbar, @NonNull TextView speedFast,
      @NonNull LinearLayout speedSettingLayout, @NonNull TextView speedSlow,
      @NonNull TextView switchLanager, @NonNull TextView switchSpeed) {
    this.rootView = rootView;
    this.Button01 = Button01;
    this.Button02 = Button02;
    this.Button03 = Button03;
    this.Button04 = Button04;
    this.Button05 = Button05;
    this.Button06 = Button06;
    this.Button07 = Button07;
    this.Button08 = Button08;
    this.Button09 = Button09;
    this.Button10 = Button10;
    this.backSpeech = backSpeech;
    this.speechProgressSeekbar = speechProgressSeekbar;
    this.speedFast = speedFast;
    this.speedSettingLayout = speedSettingLayout;
    this.speedSlow = speedSlow;
    this.switchLanager = switchLanager;
    this.switchSpeed = switchSpeed;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpeechBookSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the returned root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpeechBookSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so the returned view is the layout root bind needs rather
    // than parent. Attaching happens on the next line, and only with a non-null parent.
    View root = inflater.inflate(R.layout.dialog_speech_book_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpeechBookSettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // findViewById is generic, so assigning its result to TextView inserts a cast. A view with
      // this id of an unrelated class throws ClassCastException here rather than breaking to the
      // missing-id path.
      id = R.id.Button01;
      TextView Button01 = rootView.findViewById(id);
      if (Button01 == null) {
        break missingId;
      }

      id = R.id.Button02;
      TextView Button02 = rootView.findViewById(id);
      if (Button02 == null) {
        break missingId;
      }

      id = R.id.Button03;
      TextView Button03 = rootView.findViewById(id);
      if (Button03 == null) {
        break missingId;
      }

      id = R.id.Button04;
      TextView Button04 = rootView.findViewById(id);
      if (Button04 == null) {
        break missingId;
      }

      id = R.id.Button05;
      TextView Button05 = rootView.findViewById(id);
      if (Button05 == null) {
        break missingId;
      }

      id = R.id.Button06;
      TextView Button06 = rootView.findViewById(id);
      if (Button06 == null) {
        break missingId;
      }

      id = R.id.Button07;
      TextView Button07 = rootView.findViewById(id);
      if (Button07 == null) {
        break missingId;
      }

      id = R.id.Button08;
      TextView Button08 = rootView.findViewById(id);
      if (Button08 == null) {
        break missingId;
      }

      id = R.id.Button09;
      TextView Button09 = rootView.findViewById(id);
      if (Button09 == null) {
        break missingId;
      }

      id = R.id.Button10;
      TextView Button10 = rootView.findViewById(id);
      if (Button10 == null) {
        break missingId;
      }

      id = R.id.back_speech;
      TextView backSpeech = rootView.findViewById(id);
      if (backSpeech == null) {
        break missingId;
      }

      // Each step checks only its own id. If both speech_progress_seekbar and switch_speed are
      // absent, the chain stops here and only speech_progress_seekbar is reported.
      id = R.id.speech_progress_seekbar;
      SeekBar speechProgressSeekbar = rootView.findViewById(id);
      if (speechProgressSeekbar == null) {
        break missingId;
      }

      id = R.id.speed_fast;
      TextView speedFast = rootView.findViewById(id);
      if (speedFast == null) {
        break missingId;
      }

      // This layout is checked after speed_fast and before speed_slow, so a missing speed_fast is
      // reported ahead of it.
      id = R.id.speed_setting_layout;
      LinearLayout speedSettingLayout = rootView.findViewById(id);
      if (speedSettingLayout == null) {
        break missingId;
      }

      id = R.id.speed_slow;
      TextView speedSlow = rootView.findViewById(id);
      if (speedSlow == null) {
        break missingId;
      }

      id = R.id.switch_lanager;
      TextView switchLanager = rootView.findViewById(id);
      if (switchLanager == null) {
        break missingId;
      }

      id = R.id.switch_speed;
      TextView switchSpeed = rootView.findViewById(id);
      if (switchSpeed == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a RelativeLayout. Any other root type throws
      // ClassCastException only after all seventeen lookups pass.
      return new DialogSpeechBookSettingBinding((RelativeLayout) rootView, Button01, Button02,
          Button03, Button04, Button05, Button06, Button07, Button08, Button09, Button10,
          backSpeech, speechProgressSeekbar, speedFast, speedSettingLayout, speedSlow,
          switchLanager, switchSpeed);
    }
    // id still holds the failed lookup's id; getResourceName renders it in package:id/entry form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
