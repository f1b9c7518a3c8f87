/*
 * Collects the views of one inflated layout into typed fields: two edit texts, a button, an image
 * view and a nested binding for an included title header. inflate builds the tree and passes the
 * root to bind. bind looks each view up by id in a fixed order, wraps the header view with
 * TitleBaseHeadBinding.bind, and only then calls the private constructor. If any id is not found,
 * it throws with the first missing id instead.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatEditText feedbackActivityContacts;

  @NonNull
  public final AppCompatEditText feedbackActivityContent;

  @NonNull
  public final AppCompatButton ideaButton;

  @NonNull
  public final AppCompatImageView listenInfoRoundImgIv;

  /**
   * Holds the TitleBaseHeadBinding built from the view with id title_layout, not that view itself.
   */
  @NonNull
  public final TitleBaseHeadBinding titleLayout;

  private ActivityFeedbackBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText feedbackActivityContacts,
      @NonNull AppCompatEditText feedbackActivityContent, @NonNull AppCompatButton ideaButton,
      @NonNull AppCompatImageView listenInfoRoundImgIv, @NonNull TitleBaseHeadBinding titleLayout) {
    this.rootView = rootView;
    this.feedbackActivityContacts = feedbackActivityContacts;
    this.feedbackActivityContent = feedbackActivityContent;
    this.ideaButton = ideaButton;
    this.listenInfoRoundImgIv = listenInfoRoundImgIv;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the layout root as the returned view. A true
    // attachToParent needs a non-null parent for the addView call, which runs before bind and
    // stays in place if bind throws.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.feedback_activity_contacts;
      AppCompatEditText feedbackActivityContacts = rootView.findViewById(id);
      if (feedbackActivityContacts == null) {
        break missingId;
      }

      id = R.id.feedback_activity_content;
      AppCompatEditText feedbackActivityContent = rootView.findViewById(id);
      if (feedbackActivityContent == null) {
        break missingId;
      }

      id = R.id.idea_button;
      AppCompatButton ideaButton = rootView.findViewById(id);
      if (ideaButton == null) {
        break missingId;
      }

      id = R.id.listenInfo_roundImg_iv;
      AppCompatImageView listenInfoRoundImgIv = rootView.findViewById(id);
      if (listenInfoRoundImgIv == null) {
        break missingId;
      }

      // The header is found as a plain View and handed to TitleBaseHeadBinding.bind. An exception
      // from that call is not caught here, so it leaves bind without the missing-id message.
      id = R.id.title_layout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      TitleBaseHeadBinding binding_titleLayout = TitleBaseHeadBinding.bind(titleLayout);

      // Reached only after all five lookups succeed. The cast requires rootView to be a
      // RelativeLayout.
      return new ActivityFeedbackBinding((RelativeLayout) rootView, feedbackActivityContacts,
          feedbackActivityContent, ideaButton, listenInfoRoundImgIv, binding_titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
