/*
 * Holds typed references to the four views of the fragment_month_ticket_and_recommend layout:
 * three text views and a GridView. inflate builds the layout and hands its root to bind, which
 * checks each id in order and throws a NullPointerException naming the first one that is absent.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class FragmentMonthTicketAndRecommendBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView recommendFragmentRankTv;

  @NonNull
  public final AppCompatTextView recommendFragmentTicketTv;

  @NonNull
  public final AppCompatTextView recommendFragmentTipTv;

  /**
   * Looked up by id rewardFragment_gV, whose prefix differs from the three text views' ids, so
   * search for that id when tracing this grid in the layout.
   */
  @NonNull
  public final GridView rewardFragmentGV;

  private FragmentMonthTicketAndRecommendBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView recommendFragmentRankTv,
      @NonNull AppCompatTextView recommendFragmentTicketTv,
      @NonNull AppCompatTextView recommendFragmentTipTv, @NonNull GridView rewardFragmentGV) {
    this.rootView = rootView;
    this.recommendFragmentRankTv = recommendFragmentRankTv;
    this.recommendFragmentTicketTv = recommendFragmentTicketTv;
    this.recommendFragmentTipTv = recommendFragmentTipTv;
    this.rewardFragmentGV = rewardFragmentGV;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMonthTicketAndRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMonthTicketAndRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root itself; attaching, when asked,
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_month_ticket_and_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonthTicketAndRecommendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first null lookup leaves the block with id still naming that view, and the code after
    // the block throws; success returns from inside.
    missingId: {
      id = R.id.recommendFragment_rankTv;
      AppCompatTextView recommendFragmentRankTv = rootView.findViewById(id);
      if (recommendFragmentRankTv == null) {
        break missingId;
      }

      id = R.id.recommendFragment_ticketTv;
      AppCompatTextView recommendFragmentTicketTv = rootView.findViewById(id);
      if (recommendFragmentTicketTv == null) {
        break missingId;
      }

      id = R.id.recommendFragment_tipTv;
      AppCompatTextView recommendFragmentTipTv = rootView.findViewById(id);
      if (recommendFragmentTipTv == null) {
        break missingId;
      }

      id = R.id.rewardFragment_gV;
      GridView rewardFragmentGV = rootView.findViewById(id);
      if (rewardFragmentGV == null) {
        break missingId;
      }

      // Only reached when all four views exist; the root must be a LinearLayoutCompat or the cast
      // fails here.
      return new FragmentMonthTicketAndRecommendBinding((LinearLayoutCompat) rootView,
          recommendFragmentRankTv, recommendFragmentTicketTv, recommendFragmentTipTv,
          rewardFragmentGV);
    }
    // For a layout lacking the grid, the message ends in id/rewardFragment_gV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
