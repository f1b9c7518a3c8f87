/*
 * Wraps the update_progress layout so callers reach its progress bar and its text view through
 * final fields instead of repeated lookups. Both inflate overloads inflate the layout unattached,
 * add it to the parent only on request, then hand the root to bind. bind finds each required view
 * by id and builds the holder, or throws a NullPointerException naming the id it could not find.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class UpdateProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar updateProgress;

  @NonNull
  public final TextView updateProgressText;

  private UpdateProgressBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar updateProgress,
      @NonNull TextView updateProgressText) {
    this.rootView = rootView;
    this.updateProgress = updateProgress;
    this.updateProgressText = updateProgressText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build the root's layout params
    // from its XML attributes against that parent, while attaching stays under this method's
    // control.
    View root = inflater.inflate(R.layout.update_progress, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateProgressBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception
    int id;
    missingId: {
      id = R.id.update_progress;
      ProgressBar updateProgress = rootView.findViewById(id);
      if (updateProgress == null) {
        break missingId;
      }

      id = R.id.update_progress_text;
      TextView updateProgressText = rootView.findViewById(id);
      if (updateProgressText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type fails here with a
      // ClassCastException.
      return new UpdateProgressBinding((LinearLayout) rootView, updateProgress, updateProgressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
