/*
 * Binds the dialog_app_update layout, whose root is a RelativeLayout, to seven final fields
 * covering a nested layout, a ScrollView, two AppCompatTextViews, an AppCompatImageView and two
 * TextViews. Either inflate overload creates the tree and then calls bind, which performs seven id
 * lookups in a fixed order. If all succeed, the private constructor stores them; otherwise a
 * NullPointerException names the first id that was not found. Nothing here sets text or listeners,
 * so callers fill the views after binding.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

/**
 * Every public field is non-null once an instance exists, because bind throws before construction
 * if any lookup fails.
 */
public final class DialogAppUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final ScrollView sl;

  @NonNull
  public final AppCompatTextView tvMsg;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatImageView updateTextMsg;

  @NonNull
  public final TextView versionchecklibVersionDialogCancel;

  @NonNull
  public final TextView versionchecklibVersionDialogCommit;

  private DialogAppUpdateBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rl,
      @NonNull ScrollView sl, @NonNull AppCompatTextView tvMsg, @NonNull AppCompatTextView tvTitle,
      @NonNull AppCompatImageView updateTextMsg,
      @NonNull TextView versionchecklibVersionDialogCancel,
      @NonNull TextView versionchecklibVersionDialogCommit) {
    this.rootView = rootView;
    this.rl = rl;
    this.sl = sl;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
    this.updateTextMsg = updateTextMsg;
    this.versionchecklibVersionDialogCancel = versionchecklibVersionDialogCancel;
    this.versionchecklibVersionDialogCommit = versionchecklibVersionDialogCommit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to place getRoot
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so the returned view is the layout's own root even when a
    // parent is supplied.
    View root = inflater.inflate(R.layout.dialog_app_update, parent, false);
    // Requires a non-null parent when true; with a null parent addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppUpdateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // findViewById searches the root and all its descendants, so views nested inside the inner
    // layouts are still found. Each failure breaks out with id set to the current lookup; for
    // example, if rl is found but sl is not, id equals R.id.sl and the remaining five lookups are
    // skipped.
    missingId: {
      id = R.id.rl;
      RelativeLayout rl = rootView.findViewById(id);
      if (rl == null) {
        break missingId;
      }

      id = R.id.sl;
      ScrollView sl = rootView.findViewById(id);
      if (sl == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      AppCompatTextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.update_text_msg;
      AppCompatImageView updateTextMsg = rootView.findViewById(id);
      if (updateTextMsg == null) {
        break missingId;
      }

      id = R.id.versionchecklib_version_dialog_cancel;
      TextView versionchecklibVersionDialogCancel = rootView.findViewById(id);
      if (versionchecklibVersionDialogCancel == null) {
        break missingId;
      }

      id = R.id.versionchecklib_version_dialog_commit;
      TextView versionchecklibVersionDialogCommit = rootView.findViewById(id);
      if (versionchecklibVersionDialogCommit == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; a different root type throws ClassCastException
      // here even though every child was found.
      return new DialogAppUpdateBinding((RelativeLayout) rootView, rl, sl, tvMsg, tvTitle,
          updateTextMsg, versionchecklibVersionDialogCancel, versionchecklibVersionDialogCommit);
    }
    // Resolving the id to its resource name makes the exception message point at the layout entry
    // that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
