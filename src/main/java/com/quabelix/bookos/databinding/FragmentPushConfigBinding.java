/*
 * Holds direct references to the seventeen child views of the fragment_push_config layout and to
 * its LinearLayout root, so callers read fields instead of repeating lookups. A caller gets an
 * instance from inflate, which builds the view tree and passes it to bind, or calls bind directly
 * on a view that is already inflated. bind resolves each child by ID in a fixed order and builds
 * the object only once every lookup has succeeded. Otherwise it throws an exception that names the
 * first ID it could not find. All fields are final and set once by the private constructor, so a
 * binding stays tied to the one tree it was built from.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class FragmentPushConfigBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. The cast in bind fixes its type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Seven ToggleButtons, one per weekday name, are bound, and each is non-null once bind returns.
   */
  @NonNull
  public final ToggleButton btnFriday;

  @NonNull
  public final ToggleButton btnMonday;

  @NonNull
  public final Button btnPausePush;

  @NonNull
  public final Button btnResumePush;

  @NonNull
  public final ToggleButton btnStaurday;

  @NonNull
  public final ToggleButton btnSunday;

  @NonNull
  public final ToggleButton btnThursday;

  @NonNull
  public final ToggleButton btnTuesday;

  @NonNull
  public final ToggleButton btnWednesday;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final LinearLayout llWeekday;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView tvPushTimeEnd;

  @NonNull
  public final TextView tvPushTimeSplit;

  @NonNull
  public final TextView tvPushTimeStart;

  /**
   * The constructor is private, so bind is its only caller, and bind has already checked every
   * argument for null.
   */
  private FragmentPushConfigBinding(@NonNull LinearLayout rootView, @NonNull ToggleButton btnFriday,
      @NonNull ToggleButton btnMonday, @NonNull Button btnPausePush, @NonNull Button btnResumePush,
      @NonNull ToggleButton btnStaurday, @NonNull ToggleButton btnSunday,
      @NonNull ToggleButton btnThursday, @NonNull ToggleButton btnTuesday,
      @NonNull ToggleButton btnWednesday, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout3, @NonNull LinearLayout llWeekday,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView tvPushTimeEnd,
      @NonNull TextView tvPushTimeSplit, @NonNull TextView tvPushTimeStart) {
    this.rootView = rootView;
    this.btnFriday = btnFriday;
    this.btnMonday = btnMonday;
    this.btnPausePush = btnPausePush;
    this.btnResumePush = btnResumePush;
    this.btnStaurday = btnStaurday;
    this.btnSunday = btnSunday;
    this.btnThursday = btnThursday;
    this.btnTuesday = btnTuesday;
    this.btnWednesday = btnWednesday;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.llWeekday = llWeekday;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.tvPushTimeEnd = tvPushTimeEnd;
    this.tvPushTimeSplit = tvPushTimeSplit;
    this.tvPushTimeStart = tvPushTimeStart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind, which is the top of the bound tree.
    return rootView;
  }

  /**
   * Inflates with no parent. The root's layout params from XML are not resolved against any
   * container, and nothing is attached.
   */
  @NonNull
  public static FragmentPushConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to LayoutInflater.inflate only so it can build matching LayoutParams.
   * attachToRoot is always false there, and any attachment happens afterwards through addView.
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static FragmentPushConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_push_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing view throws only after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Uses findViewById, which searches rootView and its descendants. id is written before every
   * lookup, so that when a lookup returns null and control breaks out of the missingId block, id
   * still holds the resource that was not found. Example: if btn_friday and btn_monday resolve but
   * btn_pause_push does not, the third check breaks with id equal to R.id.btn_pause_push.
   */
  @NonNull
  public static FragmentPushConfigBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_friday;
      ToggleButton btnFriday = rootView.findViewById(id);
      if (btnFriday == null) {
        break missingId;
      }

      id = R.id.btn_monday;
      ToggleButton btnMonday = rootView.findViewById(id);
      if (btnMonday == null) {
        break missingId;
      }

      id = R.id.btn_pause_push;
      Button btnPausePush = rootView.findViewById(id);
      if (btnPausePush == null) {
        break missingId;
      }

      id = R.id.btn_resume_push;
      Button btnResumePush = rootView.findViewById(id);
      if (btnResumePush == null) {
        break missingId;
      }

      id = R.id.btn_staurday;
      ToggleButton btnStaurday = rootView.findViewById(id);
      if (btnStaurday == null) {
        break missingId;
      }

      id = R.id.btn_sunday;
      ToggleButton btnSunday = rootView.findViewById(id);
      if (btnSunday == null) {
        break missingId;
      }

      id = R.id.btn_thursday;
      ToggleButton btnThursday = rootView.findViewById(id);
      if (btnThursday == null) {
        break missingId;
      }

      id = R.id.btn_tuesday;
      ToggleButton btnTuesday = rootView.findViewById(id);
      if (btnTuesday == null) {
        break missingId;
      }

      id = R.id.btn_wednesday;
      ToggleButton btnWednesday = rootView.findViewById(id);
      if (btnWednesday == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = rootView.findViewById(id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.ll_weekday;
      LinearLayout llWeekday = rootView.findViewById(id);
      if (llWeekday == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = rootView.findViewById(id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tv_push_time_end;
      TextView tvPushTimeEnd = rootView.findViewById(id);
      if (tvPushTimeEnd == null) {
        break missingId;
      }

      id = R.id.tv_push_time_split;
      TextView tvPushTimeSplit = rootView.findViewById(id);
      if (tvPushTimeSplit == null) {
        break missingId;
      }

      id = R.id.tv_push_time_start;
      TextView tvPushTimeStart = rootView.findViewById(id);
      if (tvPushTimeStart == null) {
        break missingId;
      }

      // This point is reached only after all seventeen lookups succeeded. The cast throws
      // ClassCastException if rootView is not a LinearLayout, even when every child was found.
      return new FragmentPushConfigBinding((LinearLayout) rootView, btnFriday, btnMonday,
          btnPausePush, btnResumePush, btnStaurday, btnSunday, btnThursday, btnTuesday,
          btnWednesday, linearLayout2, linearLayout3, llWeekday, textView2, textView3,
          tvPushTimeEnd, tvPushTimeSplit, tvPushTimeStart);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the layout
    // ID instead of a raw integer. If the ID cannot be resolved, it throws
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, means callers never receive a partly bound
    // object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
