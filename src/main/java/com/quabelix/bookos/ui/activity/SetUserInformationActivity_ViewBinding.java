/*
 * Binds the profile-setup screen of SetUserInformationActivity: a skip link, boy and girl role
 * images with their switch indicators, birthday, WeChat, QQ, Weibo and address rows with their
 * text views, a mailbox edit text and a next-step button. Unlike the Read and Search bindings,
 * this class implements Unbinder directly and binds no base-class views. Nine views get a
 * debounced listener that forwards to the single onViewClicked(View), so that method must branch
 * on the view it receives. Each clickable view is also kept in a private field so unbind can
 * remove its listener.
 */
package com.quabelix.bookos.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabelix.bookos.R;

public class SetUserInformationActivity_ViewBinding implements Unbinder {
  private SetUserInformationActivity target;

  /**
   * Clickable views are held here from construction until unbind. They are the only path to detach
   * the listeners, because target's fields are nulled first.
   */
  private View tvSkipView;

  private View roleBoyView;

  private View roleGirlView;

  private View activityBirthDayInfoRlView;

  private View activityWeChatInfoRlView;

  private View activityQQInfoRlView;

  private View activityWeiboInfoRlView;

  private View activityAddressInfoRlView;

  private View activityNextStepBtView;

  @UiThread
  public SetUserInformationActivity_ViewBinding(SetUserInformationActivity target) {
    // The one-argument form searches the whole window, so it must run after setContentView. Any
    // required id absent from the layout throws IllegalStateException.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetUserInformationActivity_ViewBinding(final SetUserInformationActivity target,
      View source) {
    // There is no super call here, so nothing beyond the views listed below is bound for this
    // activity.
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", AppCompatTextView.class);
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each clickable view gets the same handler, which receives the view, so the view's id decides
    // the action.
    view = Utils.findRequiredView(source, R.id.role_boy, "field 'roleBoy' and method 'onViewClicked'");
    target.roleBoy = Utils.castView(view, R.id.role_boy, "field 'roleBoy'", AppCompatImageView.class);
    roleBoyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // switchBoy and switchGirl are bound as fields only, so tapping them does nothing unless the
    // activity sets its own listener. The role images next to them take the taps.
    target.switchBoy = Utils.findRequiredViewAsType(source, R.id.switch_boy, "field 'switchBoy'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.role_girl, "field 'roleGirl' and method 'onViewClicked'");
    target.roleGirl = Utils.castView(view, R.id.role_girl, "field 'roleGirl'", AppCompatImageView.class);
    roleGirlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.switchGirl = Utils.findRequiredViewAsType(source, R.id.switch_girl, "field 'switchGirl'", AppCompatImageView.class);
    target.activityBirthDayInfoTv = Utils.findRequiredViewAsType(source, R.id.activity_birthDayInfo_tv, "field 'activityBirthDayInfoTv'", AppCompatTextView.class);
    // Each info row binds its text view as a plain field and its RelativeLayout container as the
    // click target, so the whole row responds, not just the text.
    view = Utils.findRequiredView(source, R.id.activity_birthDayInfo_rl, "field 'activityBirthDayInfoRl' and method 'onViewClicked'");
    target.activityBirthDayInfoRl = Utils.castView(view, R.id.activity_birthDayInfo_rl, "field 'activityBirthDayInfoRl'", RelativeLayout.class);
    activityBirthDayInfoRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.activityWeChatInfoTv = Utils.findRequiredViewAsType(source, R.id.activity_weChatInfo_tv, "field 'activityWeChatInfoTv'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.activity_weChatInfo_rl, "field 'activityWeChatInfoRl' and method 'onViewClicked'");
    target.activityWeChatInfoRl = Utils.castView(view, R.id.activity_weChatInfo_rl, "field 'activityWeChatInfoRl'", RelativeLayout.class);
    activityWeChatInfoRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.activityQQInfoTv = Utils.findRequiredViewAsType(source, R.id.activity_qQInfo_tv, "field 'activityQQInfoTv'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.activity_qQInfo_rl, "field 'activityQQInfoRl' and method 'onViewClicked'");
    target.activityQQInfoRl = Utils.castView(view, R.id.activity_qQInfo_rl, "field 'activityQQInfoRl'", RelativeLayout.class);
    activityQQInfoRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.activityWeiboInfoTv = Utils.findRequiredViewAsType(source, R.id.activity_weiboInfo_tv, "field 'activityWeiboInfoTv'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.activity_weiboInfo_rl, "field 'activityWeiboInfoRl' and method 'onViewClicked'");
    target.activityWeiboInfoRl = Utils.castView(view, R.id.activity_weiboInfo_rl, "field 'activityWeiboInfoRl'", RelativeLayout.class);
    activityWeiboInfoRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The mailbox entry is an edit text with no row listener, unlike the other info rows.
    target.activityMailBoxInfoEt = Utils.findRequiredViewAsType(source, R.id.activity_mailBoxInfo_et, "field 'activityMailBoxInfoEt'", AppCompatEditText.class);
    target.activityAddressInfoTv = Utils.findRequiredViewAsType(source, R.id.activity_addressInfo_tv, "field 'activityAddressInfoTv'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.activity_addressInfo_rl, "field 'activityAddressInfoRl' and method 'onViewClicked'");
    target.activityAddressInfoRl = Utils.castView(view, R.id.activity_addressInfo_rl, "field 'activityAddressInfoRl'", RelativeLayout.class);
    activityAddressInfoRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_nextStep_bt, "field 'activityNextStepBt' and method 'onViewClicked'");
    target.activityNextStepBt = Utils.castView(view, R.id.activity_nextStep_bt, "field 'activityNextStepBt'", AppCompatButton.class);
    activityNextStepBtView = view;
    // As with the others, the debouncing listener ignores a repeat tap that comes before the
    // previous one is released, so one press of next step calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetUserInformationActivity target = this.target;
    // Reading and then nulling target makes a second unbind throw. The state check runs before any
    // field is touched, so a failed second call changes nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSkip = null;
    target.roleBoy = null;
    target.switchBoy = null;
    target.roleGirl = null;
    target.switchGirl = null;
    target.activityBirthDayInfoTv = null;
    target.activityBirthDayInfoRl = null;
    target.activityWeChatInfoTv = null;
    target.activityWeChatInfoRl = null;
    target.activityQQInfoTv = null;
    target.activityQQInfoRl = null;
    target.activityWeiboInfoTv = null;
    target.activityWeiboInfoRl = null;
    target.activityMailBoxInfoEt = null;
    target.activityAddressInfoTv = null;
    target.activityAddressInfoRl = null;
    target.activityNextStepBt = null;

    // Listeners are removed through the saved views after the fields are nulled. The anonymous
    // listeners capture the activity, so leaving them set would keep it reachable from the view
    // tree.
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
    roleBoyView.setOnClickListener(null);
    roleBoyView = null;
    roleGirlView.setOnClickListener(null);
    roleGirlView = null;
    activityBirthDayInfoRlView.setOnClickListener(null);
    activityBirthDayInfoRlView = null;
    activityWeChatInfoRlView.setOnClickListener(null);
    activityWeChatInfoRlView = null;
    activityQQInfoRlView.setOnClickListener(null);
    activityQQInfoRlView = null;
    activityWeiboInfoRlView.setOnClickListener(null);
    activityWeiboInfoRlView = null;
    activityAddressInfoRlView.setOnClickListener(null);
    activityAddressInfoRlView = null;
    activityNextStepBtView.setOnClickListener(null);
    activityNextStepBtView = null;
  }
}
