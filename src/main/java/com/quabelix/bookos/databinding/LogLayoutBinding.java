/*
 * Inflates or wraps the log layout, whose root is a ScrollView holding one TextView, and keeps
 * typed references to both. Both inflate overloads end in bind, so every binding this class
 * returns holds non-null views.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class LogLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ScrollView svLog;

  @NonNull
  public final TextView tvLog;

  private LogLayoutBinding(@NonNull ScrollView rootView, @NonNull ScrollView svLog,
      @NonNull TextView tvLog) {
    this.rootView = rootView;
    this.svLog = svLog;
    this.tvLog = tvLog;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, layout_ attributes on the root element get no parent to
    // build layout params from, so they are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; attachment happens through addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.log_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // svLog is the root itself, so it needs no lookup or null check; a root that is not a
      // ScrollView fails this cast with ClassCastException.
      ScrollView svLog = (ScrollView) rootView;

      id = R.id.tv_log;
      TextView tvLog = (TextView) rootView.findViewById(id);
      if (tvLog == null) {
        break missingId;
      }

      return new LogLayoutBinding((ScrollView) rootView, svLog, tvLog);
    }
    // Reached only when tv_log is not found; id still holds R.id.tv_log, so the message names that
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
