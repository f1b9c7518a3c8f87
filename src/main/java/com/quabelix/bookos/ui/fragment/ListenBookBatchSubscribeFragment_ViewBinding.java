/*
 * Fills six fragment fields from the batch subscribe layout: a recycler view, a checkbox and four
 * text views. It also attaches debounced click listeners to a purchase text view and a select-all
 * container. The two listener views are stored here as well, so unbind can detach them after the
 * fragment's fields are nulled. Construction belongs on the UI thread after inflation, and unbind
 * may run only once.
 */
package com.quabelix.bookos.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.quabelix.bookos.R;

/**
 * Binds the batch subscribe layout. Two views get click listeners, and both route to
 * onClick, which must distinguish them by id.
 */
public class ListenBookBatchSubscribeFragment_ViewBinding implements Unbinder {
  private ListenBookBatchSubscribeFragment target;

  /**
   * Kept only so unbind can remove its listener; the same view also sits in the fragment's
   * listenBookBatchSubscribeFragmentBatchSubscribeTv field.
   */
  private View volumePurchaseTvView;

  /**
   * This view has no field on the fragment, so this reference is the only one unbind can use to
   * detach its listener.
   */
  private View selectAllRlView;

  @UiThread
  public ListenBookBatchSubscribeFragment_ViewBinding(final ListenBookBatchSubscribeFragment target,
                                                      View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the field if the id is absent or
    // the view is of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.listenBookBatchSubscribeCatalogFragment_rV, "field 'recyclerView'", RecyclerView.class);
    target.fragmentCheckBox = Utils.findRequiredViewAsType(source, R.id.listenBookBatchSubscribeFragment_cK, "field 'fragmentCheckBox'", MaterialCheckBox.class);
    target.listenBookBatchSubscribeFragmentSelectAllTv = Utils.findRequiredViewAsType(source, R.id.listenBookBatchSubscribeFragment_selectAll_tv, "field 'listenBookBatchSubscribeFragmentSelectAllTv'", AppCompatTextView.class);
    target.selectEpisodesTv = Utils.findRequiredViewAsType(source, R.id.listenBookBatchSubscribeFragment_selectEpisodes_tv, "field 'selectEpisodesTv'", AppCompatTextView.class);
    target.selectTotalTv = Utils.findRequiredViewAsType(source, R.id.listenBookBatchSubscribeFragment_total_tv, "field 'selectTotalTv'", AppCompatTextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.listenBookBatchSubscribeFragment_volumePurchase_tv, "field 'listenBookBatchSubscribeFragmentBatchSubscribeTv' and method 'onClick'");
    // The cast checks that the found view is an AppCompatTextView before storing it; the same view
    // then receives the listener.
    target.listenBookBatchSubscribeFragmentBatchSubscribeTv = Utils.castView(view, R.id.listenBookBatchSubscribeFragment_volumePurchase_tv, "field 'listenBookBatchSubscribeFragmentBatchSubscribeTv'", AppCompatTextView.class);
    volumePurchaseTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The description names only the method, because the select-all container is bound solely for
    // its click and is never cast or stored on the fragment.
    view = Utils.findRequiredView(source, R.id.listenBookBatchSubscribeFragment_selectAll_rl, "method 'onClick'");
    selectAllRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListenBookBatchSubscribeFragment target = this.target;
    // A second unbind throws here because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.fragmentCheckBox = null;
    target.listenBookBatchSubscribeFragmentSelectAllTv = null;
    target.selectEpisodesTv = null;
    target.selectTotalTv = null;
    target.listenBookBatchSubscribeFragmentBatchSubscribeTv = null;

    // Listener removal comes after the field clearing and drops each view's link to the listener
    // that captured the fragment.
    volumePurchaseTvView.setOnClickListener(null);
    volumePurchaseTvView = null;
    selectAllRlView.setOnClickListener(null);
    selectAllRlView = null;
  }
}
