/*
 * Binds the personal information screen's labels, value texts and tappable rows to fields of
 * PersonalInformationActivity, and sends clicks on ten views to its onViewClicked(View). It
 * extends BaseActivity_ViewBinding and hands the same target and root to the base first, so the
 * base does its own binding before this class's lookups. unbind reverses this work: it nulls the
 * activity fields, detaches and drops every stored listener view, then calls the base unbind last.
 * The one-argument constructor takes the window's decor view as root, so the content view must
 * already be set.
 */
package com.quabelix.bookos.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quabelix.bookos.R;
import com.quabelix.bookos.base.BaseActivity_ViewBinding;

/**
 * Adds this screen's bindings on top of those the base class makes for the same activity.
 */
public class PersonalInformationActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Kept apart from any reference the base keeps; nulled at the start of unbind to mark this
     * layer as released.
     */
    private PersonalInformationActivity target;

    /**
     * Each of these ten fields holds a clickable view only so unbind can remove its listener.
     */
    private View sexInfoRlView;

    private View systemBackView;

    private View systemRightTvView;

    private View birthDayInfoRlView;

    private View weChatInfoRlView;

    private View qQInfoRlView;

    private View weiboInfoRlView;

    private View mailBoxInfoEtView;

    private View addressInfoRlView;

    private View phoneNumberRlView;

    @UiThread
    public PersonalInformationActivity_ViewBinding(PersonalInformationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalInformationActivity_ViewBinding(final PersonalInformationActivity target, View source) {
        // Java requires the super call first; the base binds its views against the same source
        // before anything below runs.
        super(target, source);

        this.target = target;

        // Text views and rows come in pairs or triples per item; only the row layout gets a
        // listener, the texts inside are just bound.
        target.activitySexInfoTv = Utils.findRequiredViewAsType(source, R.id.activity_sexInfo_tv, "field 'activitySexInfoTv'", AppCompatTextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.activity_sexInfo_rl, "field 'activitySexInfoRl' and method 'onViewClicked'");
        target.activitySexInfoRl = Utils.castView(view, R.id.activity_sexInfo_rl, "field 'activitySexInfoRl'", RelativeLayout.class);
        sexInfoRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The layout id and the field name differ here; the quoted description uses the field
        // name, so a missing view reports 'system_back_iv'.
        view = Utils.findRequiredView(source, R.id.system_back, "field 'system_back_iv' and method 'onViewClicked'");
        target.system_back_iv = Utils.castView(view, R.id.system_back, "field 'system_back_iv'", AppCompatImageView.class);
        systemBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // The title text is bound under the window_title id and takes no clicks.
        target.title = Utils.findRequiredViewAsType(source, R.id.window_title, "field 'title'", AppCompatTextView.class);
        // The right-hand text view in the title bar is clickable and shares the common handler.
        view = Utils.findRequiredView(source, R.id.system_right_tv, "field 'systemRightTv' and method 'onViewClicked'");
        target.systemRightTv = Utils.castView(view, R.id.system_right_tv, "field 'systemRightTv'", AppCompatTextView.class);
        systemRightTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // For each of birthday, WeChat, QQ and Weibo, the label text, the value text and the
        // clickable row are bound in that order.
        target.activityBirthDayInfo = Utils.findRequiredViewAsType(source, R.id.activity_birthDayInfo, "field 'activityBirthDayInfo'", AppCompatTextView.class);
        target.activityBirthDayInfoTv = Utils.findRequiredViewAsType(source, R.id.activity_birthDayInfo_tv, "field 'activityBirthDayInfoTv'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.activity_birthDayInfo_rl, "field 'activityBirthDayInfoRl' and method 'onViewClicked'");
        target.activityBirthDayInfoRl = Utils.castView(view, R.id.activity_birthDayInfo_rl, "field 'activityBirthDayInfoRl'", RelativeLayout.class);
        birthDayInfoRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.activityWeChatInfo = Utils.findRequiredViewAsType(source, R.id.activity_weChatInfo, "field 'activityWeChatInfo'", AppCompatTextView.class);
        target.activityWeChatInfoTv = Utils.findRequiredViewAsType(source, R.id.activity_weChatInfo_tv, "field 'activityWeChatInfoTv'", AppCompatTextView.class);
        // Every listener forwards the clicked view unchanged, so onViewClicked must branch on its
        // id to tell rows apart.
        view = Utils.findRequiredView(source, R.id.activity_weChatInfo_rl, "field 'activityWeChatInfoRl' and method 'onViewClicked'");
        target.activityWeChatInfoRl = Utils.castView(view, R.id.activity_weChatInfo_rl, "field 'activityWeChatInfoRl'", RelativeLayout.class);
        weChatInfoRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.activityQQInfo = Utils.findRequiredViewAsType(source, R.id.activity_qQInfo, "field 'activityQQInfo'", AppCompatTextView.class);
        target.activityQQInfoTv = Utils.findRequiredViewAsType(source, R.id.activity_qQInfo_tv, "field 'activityQQInfoTv'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.activity_qQInfo_rl, "field 'activityQQInfoRl' and method 'onViewClicked'");
        target.activityQQInfoRl = Utils.castView(view, R.id.activity_qQInfo_rl, "field 'activityQQInfoRl'", RelativeLayout.class);
        qQInfoRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        target.activityWeiboInfo = Utils.findRequiredViewAsType(source, R.id.activity_weiboInfo, "field 'activityWeiboInfo'", AppCompatTextView.class);
        target.activityWeiboInfoTv = Utils.findRequiredViewAsType(source, R.id.activity_weiboInfo_tv, "field 'activityWeiboInfoTv'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.activity_weiboInfo_rl, "field 'activityWeiboInfoRl' and method 'onViewClicked'");
        target.activityWeiboInfoRl = Utils.castView(view, R.id.activity_weiboInfo_rl, "field 'activityWeiboInfoRl'", RelativeLayout.class);
        weiboInfoRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // An edit text is given a click listener as well, so tapping the field also reaches
        // onViewClicked along with any text input.
        view = Utils.findRequiredView(source, R.id.activity_mailBoxInfo_et, "field 'activityMailBoxInfoEt' and method 'onViewClicked'");
        target.activityMailBoxInfoEt = Utils.castView(view, R.id.activity_mailBoxInfo_et, "field 'activityMailBoxInfoEt'", AppCompatEditText.class);
        mailBoxInfoEtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // The address and phone items bind only the value text and the row, with no separate label
        // field.
        target.activityAddressInfoTv = Utils.findRequiredViewAsType(source, R.id.activity_addressInfo_tv, "field 'activityAddressInfoTv'", AppCompatTextView.class);
        view = Utils.findRequiredView(source, R.id.activity_addressInfo_rl, "field 'activityAddressInfoRl' and method 'onViewClicked'");
        target.activityAddressInfoRl = Utils.castView(view, R.id.activity_addressInfo_rl, "field 'activityAddressInfoRl'", RelativeLayout.class);
        addressInfoRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.activityPhoneNumberTv = Utils.findRequiredViewAsType(source, R.id.activity_phoneNumber_tv, "field 'activityPhoneNumberTv'", AppCompatTextView.class);
        // Last clickable view; the constructor binds ten listener views in all, each matched by a
        // detach in unbind.
        view = Utils.findRequiredView(source, R.id.activity_phoneNumber_rl, "field 'activityPhoneNumberRl' and method 'onViewClicked'");
        target.activityPhoneNumberRl = Utils.castView(view, R.id.activity_phoneNumber_rl, "field 'activityPhoneNumberRl'", RelativeLayout.class);
        phoneNumberRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets target be cleared first while the activity fields below can still be
        // reached.
        PersonalInformationActivity target = this.target;
        if (target == null) {
            // A second call fails here, before any field or listener is touched and before the
            // base unbind is reached.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The activity fields are nulled in the order they were bound, all before the listeners
        // are detached.
        target.activitySexInfoTv = null;
        target.activitySexInfoRl = null;
        target.system_back_iv = null;
        target.title = null;
        target.systemRightTv = null;
        target.activityBirthDayInfo = null;
        target.activityBirthDayInfoTv = null;
        target.activityBirthDayInfoRl = null;
        target.activityWeChatInfo = null;
        target.activityWeChatInfoTv = null;
        target.activityWeChatInfoRl = null;
        target.activityQQInfo = null;
        target.activityQQInfoTv = null;
        target.activityQQInfoRl = null;
        target.activityWeiboInfo = null;
        target.activityWeiboInfoTv = null;
        target.activityWeiboInfoRl = null;
        target.activityMailBoxInfoEt = null;
        target.activityAddressInfoTv = null;
        target.activityAddressInfoRl = null;
        target.activityPhoneNumberTv = null;
        target.activityPhoneNumberRl = null;

        // The listener has to be removed while the view is still reachable; once the field is
        // nulled, the anonymous listener that captures the activity could not be detached.
        sexInfoRlView.setOnClickListener(null);
        sexInfoRlView = null;
        systemBackView.setOnClickListener(null);
        systemBackView = null;
        systemRightTvView.setOnClickListener(null);
        systemRightTvView = null;
        birthDayInfoRlView.setOnClickListener(null);
        birthDayInfoRlView = null;
        weChatInfoRlView.setOnClickListener(null);
        weChatInfoRlView = null;
        qQInfoRlView.setOnClickListener(null);
        qQInfoRlView = null;
        weiboInfoRlView.setOnClickListener(null);
        weiboInfoRlView = null;
        mailBoxInfoEtView.setOnClickListener(null);
        mailBoxInfoEtView = null;
        addressInfoRlView.setOnClickListener(null);
        addressInfoRlView = null;
        phoneNumberRlView.setOnClickListener(null);
        phoneNumberRlView = null;
        // The base unbind runs last, after this class has released everything it bound, reversing
        // the constructor's order.
        super.unbind();
    }
}
