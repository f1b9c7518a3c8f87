/*
 * Binds the activity_test layout, a ConstraintLayout root holding two TextViews and a
 * RecyclerView, into final fields. Inflation feeds bind, which looks up the three ids in order. It
 * either builds the instance or throws, naming the first missing id.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class ActivityTestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView test0;

  @NonNull
  public final TextView test1;

  @NonNull
  public final RecyclerView testActivityRV;

  /**
   * Only bind calls this, after confirming that all three views exist.
   */
  private ActivityTestBinding(@NonNull ConstraintLayout rootView, @NonNull TextView test0,
      @NonNull TextView test1, @NonNull RecyclerView testActivityRV) {
    this.rootView = rootView;
    this.test0 = test0;
    this.test1 = test1;
    this.testActivityRV = testActivityRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root its LayoutParams. The false flag keeps the return value as
    // the inflated root instead of the parent.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing id is reported.
    int id;
    // After a break, id still holds the id just tried; for example, a missing test1 leaves id at
    // R.id.test1, and the message names it.
    missingId: {
      id = R.id.test0;
      TextView test0 = rootView.findViewById(id);
      if (test0 == null) {
        break missingId;
      }

      id = R.id.test1;
      TextView test1 = rootView.findViewById(id);
      if (test1 == null) {
        break missingId;
      }

      id = R.id.testActivity_rV;
      RecyclerView testActivityRV = rootView.findViewById(id);
      if (testActivityRV == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ActivityTestBinding((ConstraintLayout) rootView, test0, test1, testActivityRV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
