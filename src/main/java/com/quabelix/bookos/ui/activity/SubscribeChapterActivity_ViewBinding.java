/*
 * Binds SubscribeChapterActivity's chapter-purchase screen on top of the base binding. This covers
 * a title bar with back, home and search icons, text views for the chapter name, price, remaining
 * gold, available chapters and discount, and four action controls. The three title-bar icons
 * forward to onViewClicked(View), while confirm, batch buy, recharge and the auto-subscribe
 * checkbox each call their own no-argument method. Every clickable view is saved in a field so
 * unbind can strip its listener after clearing the activity's fields and before the base unbind.
 */
package com.quabelix.bookos.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabelix.bookos.R;
import com.quabelix.bookos.base.BaseActivity_ViewBinding;

public class SubscribeChapterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SubscribeChapterActivity target;

  /**
   * These seven views are the click targets. The title-bar ones share onViewClicked, while each of
   * the rest maps to its own method.
   */
  private View systemBackView;

  private View systemHomeView;

  private View systemSearchView;

  private View confirmBuyChapterView;

  private View batchBuyChapterView;

  private View rechargeCenterView;

  private View autoSubscriberChapterView;

  @UiThread
  public SubscribeChapterActivity_ViewBinding(SubscribeChapterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscribeChapterActivity_ViewBinding(final SubscribeChapterActivity target, View source) {
    // The base binding runs first, so its views are bound before this class looks up the
    // screen-specific ones.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.system_back, "field 'system_back_iv' and method 'onViewClicked'");
    // All three title-bar controls are cast to AppCompatImageView, and castView throws
    // IllegalStateException if the layout uses another widget type.
    target.system_back_iv = Utils.castView(view, R.id.system_back, "field 'system_back_iv'", AppCompatImageView.class);
    systemBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.window_title, "field 'title'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.system_home, "field 'system_home_tv' and method 'onViewClicked'");
    target.system_home_tv = Utils.castView(view, R.id.system_home, "field 'system_home_tv'", AppCompatImageView.class);
    systemHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.system_search, "field 'system_search_tv' and method 'onViewClicked'");
    target.system_search_tv = Utils.castView(view, R.id.system_search, "field 'system_search_tv'", AppCompatImageView.class);
    systemSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.chapter_name = Utils.findRequiredViewAsType(source, R.id.chapter_name, "field 'chapter_name'", AppCompatTextView.class);
    target.chapter_sale_price = Utils.findRequiredViewAsType(source, R.id.chapter_sale_price, "field 'chapter_sale_price'", AppCompatTextView.class);
    target.overage_gold = Utils.findRequiredViewAsType(source, R.id.overage_gold, "field 'overage_gold'", AppCompatTextView.class);
    // confirmBuyChapter takes no view argument, so the handler cannot tell which view triggered it
    // and relies on being bound to this one view only.
    view = Utils.findRequiredView(source, R.id.confirm_buy_chapter, "field 'confirm_buy_chapter' and method 'confirmBuyChapter'");
    target.confirm_buy_chapter = Utils.castView(view, R.id.confirm_buy_chapter, "field 'confirm_buy_chapter'", AppCompatTextView.class);
    confirmBuyChapterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmBuyChapter();
      }
    });
    target.available_chapters = Utils.findRequiredViewAsType(source, R.id.available_chapters, "field 'available_chapters'", AppCompatTextView.class);
    target.discount_price = Utils.findRequiredViewAsType(source, R.id.discount_price, "field 'discount_price'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.batch_buy_chapter, "field 'batch_buy_chapter' and method 'batchBuyChapter'");
    target.batch_buy_chapter = Utils.castView(view, R.id.batch_buy_chapter, "field 'batch_buy_chapter'", AppCompatTextView.class);
    batchBuyChapterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.batchBuyChapter();
      }
    });
    // The recharge control is a text view, not a button, and calls toRechargeCenter with no
    // argument.
    view = Utils.findRequiredView(source, R.id.recharge_center, "field 'recharge_center' and method 'toRechargeCenter'");
    target.recharge_center = Utils.castView(view, R.id.recharge_center, "field 'recharge_center'", AppCompatTextView.class);
    rechargeCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toRechargeCenter();
      }
    });
    // The checkbox uses a click listener, not a checked-change listener. Android toggles a
    // CompoundButton before calling its click listener, so autoSubscriberChapter sees the new
    // checked state, while a checked state set from code does not trigger it.
    view = Utils.findRequiredView(source, R.id.auto_subscriber_chapter_checkbox, "field 'auto_subscriber_chapter_checkbox' and method 'autoSubscriberChapter'");
    target.auto_subscriber_chapter_checkbox = Utils.castView(view, R.id.auto_subscriber_chapter_checkbox, "field 'auto_subscriber_chapter_checkbox'", AppCompatCheckBox.class);
    autoSubscriberChapterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.autoSubscriberChapter();
      }
    });
  }

  @Override
  public void unbind() {
    SubscribeChapterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else makes a repeat unbind throw before touching any field or
    // listener.
    this.target = null;

    target.system_back_iv = null;
    target.title = null;
    target.system_home_tv = null;
    target.system_search_tv = null;
    target.chapter_name = null;
    target.chapter_sale_price = null;
    target.overage_gold = null;
    target.confirm_buy_chapter = null;
    target.available_chapters = null;
    target.discount_price = null;
    target.batch_buy_chapter = null;
    target.recharge_center = null;
    target.auto_subscriber_chapter_checkbox = null;

    // Removing each listener drops the view's reference to the anonymous class that captures the
    // activity.
    systemBackView.setOnClickListener(null);
    systemBackView = null;
    systemHomeView.setOnClickListener(null);
    systemHomeView = null;
    systemSearchView.setOnClickListener(null);
    systemSearchView = null;
    confirmBuyChapterView.setOnClickListener(null);
    confirmBuyChapterView = null;
    batchBuyChapterView.setOnClickListener(null);
    batchBuyChapterView = null;
    rechargeCenterView.setOnClickListener(null);
    rechargeCenterView = null;
    autoSubscriberChapterView.setOnClickListener(null);
    autoSubscriberChapterView = null;

    // The base unbind runs last, mirroring construction, where it ran first.
    super.unbind();
  }
}
