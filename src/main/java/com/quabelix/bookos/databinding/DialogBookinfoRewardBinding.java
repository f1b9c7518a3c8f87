/*
 * Gives typed access to the reward dialog layout's balance text, send-out text, tab strip and view
 * pager, so callers do not repeat view lookups. The constructor is private, so instances come only
 * from inflate or bind. inflate builds the view tree from the layout resource and passes its root
 * to bind. bind resolves each child inside that tree and either returns the binding or throws
 * naming the absent ID.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.quabelix.bookos.R;

public final class DialogBookinfoRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView rewardDialogAvailableBalanceTv;

  @NonNull
  public final AppCompatTextView rewardDialogSendOutTv;

  @NonNull
  public final SlidingTabLayout rewardDialogSlidingTabLayout;

  @NonNull
  public final ViewPager rewardDialogViewPager;

  private DialogBookinfoRewardBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView rewardDialogAvailableBalanceTv,
      @NonNull AppCompatTextView rewardDialogSendOutTv,
      @NonNull SlidingTabLayout rewardDialogSlidingTabLayout,
      @NonNull ViewPager rewardDialogViewPager) {
    this.rootView = rootView;
    this.rewardDialogAvailableBalanceTv = rewardDialogAvailableBalanceTv;
    this.rewardDialogSendOutTv = rewardDialogSendOutTv;
    this.rewardDialogSlidingTabLayout = rewardDialogSlidingTabLayout;
    this.rewardDialogViewPager = rewardDialogViewPager;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBookinfoRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBookinfoRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build the root's LayoutParams for that
    // parent type while still returning the layout's own root. Attaching is done explicitly
    // afterwards, so bind always receives the layout root and never the parent.
    View root = inflater.inflate(R.layout.dialog_bookinfo_reward, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a non-null parent is required, because addView is called on
      // it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBookinfoRewardBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its ID.
    int id;
    // Labelled block: each failed lookup breaks out with id still holding the ID that failed.
    // Reaching the return means all four views were found.
    missingId: {
      id = R.id.rewardDialog_availableBalanceTv;
      AppCompatTextView rewardDialogAvailableBalanceTv = rootView.findViewById(id);
      if (rewardDialogAvailableBalanceTv == null) {
        break missingId;
      }

      id = R.id.rewardDialog_sendOutTv;
      AppCompatTextView rewardDialogSendOutTv = rootView.findViewById(id);
      if (rewardDialogSendOutTv == null) {
        break missingId;
      }

      id = R.id.rewardDialog_slidingTabLayout;
      SlidingTabLayout rewardDialogSlidingTabLayout = rootView.findViewById(id);
      if (rewardDialogSlidingTabLayout == null) {
        break missingId;
      }

      id = R.id.rewardDialog_viewPager;
      ViewPager rewardDialogViewPager = rootView.findViewById(id);
      if (rewardDialogViewPager == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayoutCompat; any other root throws
      // ClassCastException.
      return new DialogBookinfoRewardBinding((LinearLayoutCompat) rootView,
          rewardDialogAvailableBalanceTv, rewardDialogSendOutTv, rewardDialogSlidingTabLayout,
          rewardDialogViewPager);
    }
    // Example: if the balance view is found but the send-out view is not, id is
    // R.id.rewardDialog_sendOutTv here, and getResourceName expands it to its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
