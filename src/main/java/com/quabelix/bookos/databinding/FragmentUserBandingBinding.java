/*
 * Binds the fragment_user_banding layout: a LinearLayout root with six Buttons, one EditText and
 * three nested LinearLayouts, each held in a final public field. inflate creates the view tree and
 * passes it to bind. bind resolves all ten children by ID in the order the fields are declared and
 * builds the object only when every one is present. The first ID that fails to resolve is reported
 * in a NullPointerException instead of producing a binding with a null field.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class FragmentUserBandingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGetAliasList;

  @NonNull
  public final Button btnGetTopicList;

  @NonNull
  public final Button btnSetAlias;

  @NonNull
  public final Button btnSetTopics;

  @NonNull
  public final Button btnUnsetAlias;

  @NonNull
  public final Button btnUnsetTopics;

  /**
   * The only text input among the bound views. What is read from it is up to the caller.
   */
  @NonNull
  public final EditText etAliasOrTopics;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  /**
   * The constructor is private and bind is its only caller, so every argument has already been
   * checked for null.
   */
  private FragmentUserBandingBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnGetAliasList, @NonNull Button btnGetTopicList, @NonNull Button btnSetAlias,
      @NonNull Button btnSetTopics, @NonNull Button btnUnsetAlias, @NonNull Button btnUnsetTopics,
      @NonNull EditText etAliasOrTopics, @NonNull LinearLayout linearLayout1,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3) {
    this.rootView = rootView;
    this.btnGetAliasList = btnGetAliasList;
    this.btnGetTopicList = btnGetTopicList;
    this.btnSetAlias = btnSetAlias;
    this.btnSetTopics = btnSetTopics;
    this.btnUnsetAlias = btnUnsetAlias;
    this.btnUnsetTopics = btnUnsetTopics;
    this.etAliasOrTopics = etAliasOrTopics;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the root is created detached, and its layout params are not resolved
   * against a container.
   */
  @NonNull
  public static FragmentUserBandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view separately lets this method keep the
    // layout's own root. With true, LayoutInflater would return parent instead.
    View root = inflater.inflate(R.layout.fragment_user_banding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserBandingBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. It must be assigned before each findViewById so
    // that, after a break, it names the view that was missing.
    int id;
    missingId: {
      id = R.id.btn_get_alias_list;
      Button btnGetAliasList = rootView.findViewById(id);
      if (btnGetAliasList == null) {
        break missingId;
      }

      id = R.id.btn_get_topic_list;
      Button btnGetTopicList = rootView.findViewById(id);
      if (btnGetTopicList == null) {
        break missingId;
      }

      id = R.id.btn_set_alias;
      Button btnSetAlias = rootView.findViewById(id);
      if (btnSetAlias == null) {
        break missingId;
      }

      id = R.id.btn_set_topics;
      Button btnSetTopics = rootView.findViewById(id);
      if (btnSetTopics == null) {
        break missingId;
      }

      id = R.id.btn_unset_alias;
      Button btnUnsetAlias = rootView.findViewById(id);
      if (btnUnsetAlias == null) {
        break missingId;
      }

      id = R.id.btn_unset_topics;
      Button btnUnsetTopics = rootView.findViewById(id);
      if (btnUnsetTopics == null) {
        break missingId;
      }

      id = R.id.et_alias_or_topics;
      EditText etAliasOrTopics = rootView.findViewById(id);
      if (etAliasOrTopics == null) {
        break missingId;
      }

      // Example: if all six buttons and the EditText resolve but linearLayout1 does not, id is
      // R.id.linearLayout1 at the break, and that name ends up in the message.
      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = rootView.findViewById(id);
      if (linearLayout1 == null) {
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

      return new FragmentUserBandingBinding((LinearLayout) rootView, btnGetAliasList,
          btnGetTopicList, btnSetAlias, btnSetTopics, btnUnsetAlias, btnUnsetTopics,
          etAliasOrTopics, linearLayout1, linearLayout2, linearLayout3);
    }
    // Reached only through a break, because a successful pass returns from inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
