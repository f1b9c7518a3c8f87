/*
 * Binds the dialog_book_download layout, rooted at a LinearLayout, to six final fields: two
 * RadioButtons, a CheckBox, a RadioGroup and two TextViews. The inflate overloads create the tree
 * and pass its root to bind. bind finds each child by id in a fixed order and either calls the
 * private constructor with all six or throws naming the first one missing. Callers read checked
 * states and set listeners through the fields only after this succeeds.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

/**
 * Instances exist only after every lookup in bind succeeded, so no field needs a null check at use
 * sites.
 */
public final class DialogBookDownloadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton allChpDown;

  @NonNull
  public final CheckBox autoOrderCheck;

  @NonNull
  public final TextView cancelDownload;

  @NonNull
  public final RadioButton currentChpDown;

  @NonNull
  public final RadioGroup downloadGroup;

  @NonNull
  public final TextView promptDownload;

  private DialogBookDownloadBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton allChpDown, @NonNull CheckBox autoOrderCheck,
      @NonNull TextView cancelDownload, @NonNull RadioButton currentChpDown,
      @NonNull RadioGroup downloadGroup, @NonNull TextView promptDownload) {
    this.rootView = rootView;
    this.allChpDown = allChpDown;
    this.autoOrderCheck = autoOrderCheck;
    this.cancelDownload = cancelDownload;
    this.currentChpDown = currentChpDown;
    this.downloadGroup = downloadGroup;
    this.promptDownload = promptDownload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBookDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent without attaching, so the caller decides where getRoot goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBookDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root; passing true would return the
    // parent, which bind would then search instead.
    View root = inflater.inflate(R.layout.dialog_book_download, parent, false);
    // When true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBookDownloadBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first and breaks out of the block on null, so the thrown message always
    // names the earliest absent view in lookup order. For example, if all_chp_down and
    // auto_order_check are found but cancel_download is not, the remaining three ids are never
    // searched.
    missingId: {
      id = R.id.all_chp_down;
      RadioButton allChpDown = rootView.findViewById(id);
      if (allChpDown == null) {
        break missingId;
      }

      id = R.id.auto_order_check;
      CheckBox autoOrderCheck = rootView.findViewById(id);
      if (autoOrderCheck == null) {
        break missingId;
      }

      id = R.id.cancel_download;
      TextView cancelDownload = rootView.findViewById(id);
      if (cancelDownload == null) {
        break missingId;
      }

      id = R.id.current_chp_down;
      RadioButton currentChpDown = rootView.findViewById(id);
      if (currentChpDown == null) {
        break missingId;
      }

      id = R.id.download_group;
      RadioGroup downloadGroup = rootView.findViewById(id);
      if (downloadGroup == null) {
        break missingId;
      }

      id = R.id.prompt_download;
      TextView promptDownload = rootView.findViewById(id);
      if (promptDownload == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; another root type throws ClassCastException at
      // this cast.
      return new DialogBookDownloadBinding((LinearLayout) rootView, allChpDown, autoOrderCheck,
          cancelDownload, currentChpDown, downloadGroup, promptDownload);
    }
    // Converting the last attempted id into a resource name gives a readable error instead of a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
