/*
 * Gives typed access to the views of the activity_listen_book layout: a caller gets an instance
 * from either inflate overload or from bind, and the instance holds one final field per required
 * view plus the ConstraintLayout root. Inflation builds the view tree first and then hands it to
 * bind, which is the only caller of the private constructor. bind looks up sixteen ids in a fixed
 * order and stops at the first absent one, throwing an exception that names that id's resource, so
 * an instance exists only when every view was found.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;
import com.quabelix.bookos.ui.widget.PlayerSeekBar;

public final class ActivityListenBookBinding implements ViewBinding {
  /**
   * Layout root handed back by getRoot; bind casts the view it receives to ConstraintLayout, so a
   * root of another class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout headLayout;

  @NonNull
  public final AppCompatImageView listenActivityBackIv;

  @NonNull
  public final AppCompatImageView listenActivityBgIv;

  @NonNull
  public final AppCompatImageView listenActivityMoreIv;

  @NonNull
  public final AppCompatImageView listenActivityRoundIv;

  @NonNull
  public final AppCompatTextView listenBookActivityCatalogTv;

  @NonNull
  public final AppCompatTextView listenBookActivityChapterTitleTv;

  @NonNull
  public final AppCompatTextView listenBookActivityCurrentTv;

  @NonNull
  public final AppCompatImageView listenBookActivityNextTrackIv;

  @NonNull
  public final AppCompatImageView listenBookActivityPauseAndPlayIv;

  /**
   * Custom seek bar from the app's widget package; bind assigns the found view to this type, so a
   * view of another class under that id fails with ClassCastException at that assignment.
   */
  @NonNull
  public final PlayerSeekBar listenBookActivityPlayerSeekBar;

  @NonNull
  public final AppCompatImageView listenBookActivityPreviousPieceIv;

  @NonNull
  public final AppCompatTextView listenBookActivityReadTv;

  @NonNull
  public final AppCompatTextView listenBookActivityTotalTv;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * Typed as plain View, so any view class under top_view is accepted.
   */
  @NonNull
  public final View topView;

  /**
   * Private, so bind is the only caller, and it passes only views it has already checked for null.
   */
  private ActivityListenBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout headLayout, @NonNull AppCompatImageView listenActivityBackIv,
      @NonNull AppCompatImageView listenActivityBgIv,
      @NonNull AppCompatImageView listenActivityMoreIv,
      @NonNull AppCompatImageView listenActivityRoundIv,
      @NonNull AppCompatTextView listenBookActivityCatalogTv,
      @NonNull AppCompatTextView listenBookActivityChapterTitleTv,
      @NonNull AppCompatTextView listenBookActivityCurrentTv,
      @NonNull AppCompatImageView listenBookActivityNextTrackIv,
      @NonNull AppCompatImageView listenBookActivityPauseAndPlayIv,
      @NonNull PlayerSeekBar listenBookActivityPlayerSeekBar,
      @NonNull AppCompatImageView listenBookActivityPreviousPieceIv,
      @NonNull AppCompatTextView listenBookActivityReadTv,
      @NonNull AppCompatTextView listenBookActivityTotalTv,
      @NonNull RelativeLayout titleLayout, @NonNull View topView) {
    this.rootView = rootView;
    this.headLayout = headLayout;
    this.listenActivityBackIv = listenActivityBackIv;
    this.listenActivityBgIv = listenActivityBgIv;
    this.listenActivityMoreIv = listenActivityMoreIv;
    this.listenActivityRoundIv = listenActivityRoundIv;
    this.listenBookActivityCatalogTv = listenBookActivityCatalogTv;
    this.listenBookActivityChapterTitleTv = listenBookActivityChapterTitleTv;
    this.listenBookActivityCurrentTv = listenBookActivityCurrentTv;
    this.listenBookActivityNextTrackIv = listenBookActivityNextTrackIv;
    this.listenBookActivityPauseAndPlayIv = listenBookActivityPauseAndPlayIv;
    this.listenBookActivityPlayerSeekBar = listenBookActivityPlayerSeekBar;
    this.listenBookActivityPreviousPieceIv = listenBookActivityPreviousPieceIv;
    this.listenBookActivityReadTv = listenBookActivityReadTv;
    this.listenBookActivityTotalTv = listenBookActivityTotalTv;
    this.titleLayout = titleLayout;
    this.topView = topView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes have no container to apply to and
   * nothing is attached.
   */
  @NonNull
  public static ActivityListenBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListenBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; with true it would return the parent rather than
    // the layout root, and bind needs the root itself.
    View root = inflater.inflate(R.layout.activity_listen_book, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws while the root is already added to the
    // parent.
    return bind(root);
  }

  /**
   * Works on any view tree, including one inflated elsewhere; findViewById searches rootView and
   * its descendants.
   */
  @NonNull
  public static ActivityListenBookBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every break lands past this block, on the lines that build the error message, and skips the
    // constructor call.
    missingId: {
      // Ids are tried in constructor order and the first miss wins: if listenActivity_bg_iv is
      // absent, id still holds R.id.listenActivity_bg_iv at the break, the message names that
      // entry, and the remaining thirteen lookups never run.
      id = R.id.head_layout;
      RelativeLayout headLayout = rootView.findViewById(id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.listenActivity_back_iv;
      AppCompatImageView listenActivityBackIv = rootView.findViewById(id);
      if (listenActivityBackIv == null) {
        break missingId;
      }

      id = R.id.listenActivity_bg_iv;
      AppCompatImageView listenActivityBgIv = rootView.findViewById(id);
      if (listenActivityBgIv == null) {
        break missingId;
      }

      id = R.id.listenActivity_more_iv;
      AppCompatImageView listenActivityMoreIv = rootView.findViewById(id);
      if (listenActivityMoreIv == null) {
        break missingId;
      }

      id = R.id.listenActivity_round_iv;
      AppCompatImageView listenActivityRoundIv = rootView.findViewById(id);
      if (listenActivityRoundIv == null) {
        break missingId;
      }

      id = R.id.listenBookActivity_catalog_tv;
      AppCompatTextView listenBookActivityCatalogTv = rootView.findViewById(id);
      if (listenBookActivityCatalogTv == null) {
        break missingId;
      }

      id = R.id.listenBookActivity_chapterTitle_tv;
      AppCompatTextView listenBookActivityChapterTitleTv = rootView.findViewById(id);
      if (listenBookActivityChapterTitleTv == null) {
        break missingId;
      }

      id = R.id.listenBookActivity_current_tv;
      AppCompatTextView listenBookActivityCurrentTv = rootView.findViewById(id);
      if (listenBookActivityCurrentTv == null) {
        break missingId;
      }

      id = R.id.listenBookActivity_nextTrack_iv;
      AppCompatImageView listenBookActivityNextTrackIv = rootView.findViewById(id);
      if (listenBookActivityNextTrackIv == null) {
        break missingId;
      }

      id = R.id.listenBookActivity_pauseAndPlay_iv;
      AppCompatImageView listenBookActivityPauseAndPlayIv = rootView.findViewById(id);
      if (listenBookActivityPauseAndPlayIv == null) {
        break missingId;
      }

      id = R.id.listenBookActivity_playerSeekBar;
      PlayerSeekBar listenBookActivityPlayerSeekBar = rootView.findViewById(id);
      if (listenBookActivityPlayerSeekBar == null) {
        break missingId;
      }

      id = R.id.listenBookActivity_previousPiece_iv;
      AppCompatImageView listenBookActivityPreviousPieceIv = rootView.findViewById(id);
      if (listenBookActivityPreviousPieceIv == null) {
        break missingId;
      }

      id = R.id.listenBookActivity_read_tv;
      AppCompatTextView listenBookActivityReadTv = rootView.findViewById(id);
      if (listenBookActivityReadTv == null) {
        break missingId;
      }

      id = R.id.listenBookActivity_total_tv;
      AppCompatTextView listenBookActivityTotalTv = rootView.findViewById(id);
      if (listenBookActivityTotalTv == null) {
        break missingId;
      }

      id = R.id.title_layout;
      RelativeLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = rootView.findViewById(id);
      if (topView == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned views; the arguments must follow the
      // constructor's parameter order because many parameters share a type, so a swap would still
      // compile and bind the wrong views.
      return new ActivityListenBookBinding((ConstraintLayout) rootView, headLayout,
          listenActivityBackIv, listenActivityBgIv, listenActivityMoreIv, listenActivityRoundIv,
          listenBookActivityCatalogTv, listenBookActivityChapterTitleTv, listenBookActivityCurrentTv,
          listenBookActivityNextTrackIv, listenBookActivityPauseAndPlayIv,
          listenBookActivityPlayerSeekBar, listenBookActivityPreviousPieceIv,
          listenBookActivityReadTv, listenBookActivityTotalTv, titleLayout, topView);
    }
    // getResourceName turns the recorded int into the full package:type/entry name, so the message
    // shows a readable id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers need no throws clause and an incomplete layout
    // fails at binding time rather than at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
