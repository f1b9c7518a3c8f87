/*
 * Binds the dialog_book_reward layout, a LinearLayout root with three TextViews, to final fields.
 * inflate builds the tree and calls bind, which looks up each TextView by id and either returns a
 * complete binding or throws for the first missing one.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class DialogBookRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bookRewardCancel;

  @NonNull
  public final TextView bookRewardSure;

  @NonNull
  public final TextView rewardContent;

  private DialogBookRewardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bookRewardCancel, @NonNull TextView bookRewardSure,
      @NonNull TextView rewardContent) {
    this.rootView = rootView;
    this.bookRewardCancel = bookRewardCancel;
    this.bookRewardSure = bookRewardSure;
    this.rewardContent = rewardContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBookRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root keeps only the layout params declared in its own
    // layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBookRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind receives the layout root rather than the
    // parent.
    View root = inflater.inflate(R.layout.dialog_book_reward, parent, false);
    // A true flag needs a non-null parent; otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBookRewardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is book_reward_cancel, book_reward_sure, reward_content; a null at any step jumps to
    // the throw with id naming that view, and later ids are not checked.
    missingId: {
      id = R.id.book_reward_cancel;
      TextView bookRewardCancel = rootView.findViewById(id);
      if (bookRewardCancel == null) {
        break missingId;
      }

      id = R.id.book_reward_sure;
      TextView bookRewardSure = rootView.findViewById(id);
      if (bookRewardSure == null) {
        break missingId;
      }

      id = R.id.reward_content;
      TextView rewardContent = rootView.findViewById(id);
      if (rewardContent == null) {
        break missingId;
      }

      // Runs only when all three views were found; the cast requires the root to be a
      // LinearLayout.
      return new DialogBookRewardBinding((LinearLayout) rootView, bookRewardCancel, bookRewardSure,
          rewardContent);
    }
    // The id from the failed step is resolved to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
