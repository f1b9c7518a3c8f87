/*
 * Binds the views of the activity_set_user_information layout to typed, non-null fields. inflate
 * creates the layout and hands its root to bind, and bind can also be called on an existing tree.
 * bind looks up all twenty-seven required ids in a fixed order and constructs the object only if
 * every one is found; otherwise it throws, naming the first missing id. The fields fall into
 * groups for address, birthday, mail box, QQ, WeChat and Weibo, each with a remind text and most
 * with a row layout and a value text, plus four image views, a next-step button and a skip text.
 */
package com.quabelix.bookos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;

public final class ActivitySetUserInformationBinding implements ViewBinding {
    /**
     * Root of the bound tree and the value getRoot returns; bind casts the passed view to
     * RelativeLayout, so a layout with another root type fails with ClassCastException after all
     * lookups succeed.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The address group has three views: a remind text, a row layout and a value text. Unlike the
     * birthday, QQ, WeChat and Weibo groups it has no bare info text, so it takes three lookups
     * instead of four.
     */
    @NonNull
    public final AppCompatTextView activityAddressInfoRemindTv;

    @NonNull
    public final RelativeLayout activityAddressInfoRl;

    @NonNull
    public final AppCompatTextView activityAddressInfoTv;

    /**
     * activityBirthDayInfo and activityBirthDayInfoTv are separate views bound from the ids
     * activity_birthDayInfo and activity_birthDayInfo_tv; renaming either id in the layout breaks
     * only its own lookup.
     */
    @NonNull
    public final AppCompatTextView activityBirthDayInfo;

    @NonNull
    public final AppCompatTextView activityBirthDayInfoRemindTv;

    @NonNull
    public final RelativeLayout activityBirthDayInfoRl;

    @NonNull
    public final AppCompatTextView activityBirthDayInfoTv;

    /**
     * The only editable view in this binding; the mail box group has no row layout or value text,
     * just this edit text and its remind text.
     */
    @NonNull
    public final AppCompatEditText activityMailBoxInfoEt;

    @NonNull
    public final AppCompatTextView activityMailBoxInfoRemindTv;

    /**
     * Typed as AppCompatButton, so the view with id activity_nextStep_bt must be that class or a
     * subclass, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final AppCompatButton activityNextStepBt;

    /**
     * QQ, WeChat and Weibo each follow the birthday pattern of four views: a bare info text, a
     * remind text, a row layout and a value text.
     */
    @NonNull
    public final AppCompatTextView activityQQInfo;

    @NonNull
    public final AppCompatTextView activityQQInfoRemindTv;

    @NonNull
    public final RelativeLayout activityQQInfoRl;

    @NonNull
    public final AppCompatTextView activityQQInfoTv;

    @NonNull
    public final AppCompatTextView activityWeChatInfo;

    @NonNull
    public final AppCompatTextView activityWeChatInfoRemindTv;

    @NonNull
    public final RelativeLayout activityWeChatInfoRl;

    @NonNull
    public final AppCompatTextView activityWeChatInfoTv;

    @NonNull
    public final AppCompatTextView activityWeiboInfo;

    @NonNull
    public final AppCompatTextView activityWeiboInfoRemindTv;

    @NonNull
    public final RelativeLayout activityWeiboInfoRl;

    @NonNull
    public final AppCompatTextView activityWeiboInfoTv;

    /**
     * roleBoy, roleGirl, switchBoy and switchGirl are four separate image views; this class holds
     * no link between a role image and a switch image beyond their shared type.
     */
    @NonNull
    public final AppCompatImageView roleBoy;

    @NonNull
    public final AppCompatImageView roleGirl;

    @NonNull
    public final AppCompatImageView switchBoy;

    @NonNull
    public final AppCompatImageView switchGirl;

    /**
     * Checked last in bind, so a missing tv_skip is reported only if all twenty-six earlier
     * lookups succeed.
     */
    @NonNull
    public final AppCompatTextView tvSkip;

    /**
     * Private and called only from bind, so an instance never exists with a null field. Many
     * parameters share a type, so the argument order in bind must match this parameter order: a
     * swap would still compile but bind the wrong view.
     */
    private ActivitySetUserInformationBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatTextView activityAddressInfoRemindTv,
            @NonNull RelativeLayout activityAddressInfoRl,
            @NonNull AppCompatTextView activityAddressInfoTv,
            @NonNull AppCompatTextView activityBirthDayInfo,
            @NonNull AppCompatTextView activityBirthDayInfoRemindTv,
            @NonNull RelativeLayout activityBirthDayInfoRl,
            @NonNull AppCompatTextView activityBirthDayInfoTv,
            @NonNull AppCompatEditText activityMailBoxInfoEt,
            @NonNull AppCompatTextView activityMailBoxInfoRemindTv,
            @NonNull AppCompatButton activityNextStepBt, @NonNull AppCompatTextView activityQQInfo,
            @NonNull AppCompatTextView activityQQInfoRemindTv,
            @NonNull RelativeLayout activityQQInfoRl, @NonNull AppCompatTextView activityQQInfoTv,
            @NonNull AppCompatTextView activityWeChatInfo,
            @NonNull AppCompatTextView activityWeChatInfoRemindTv,
            @NonNull RelativeLayout activityWeChatInfoRl,
            @NonNull AppCompatTextView activityWeChatInfoTv,
            @NonNull AppCompatTextView activityWeiboInfo,
            @NonNull AppCompatTextView activityWeiboInfoRemindTv,
            @NonNull RelativeLayout activityWeiboInfoRl,
            @NonNull AppCompatTextView activityWeiboInfoTv, @NonNull AppCompatImageView roleBoy,
            @NonNull AppCompatImageView roleGirl, @NonNull AppCompatImageView switchBoy,
            @NonNull AppCompatImageView switchGirl, @NonNull AppCompatTextView tvSkip) {
        this.rootView = rootView;
        this.activityAddressInfoRemindTv = activityAddressInfoRemindTv;
        this.activityAddressInfoRl = activityAddressInfoRl;
        this.activityAddressInfoTv = activityAddressInfoTv;
        this.activityBirthDayInfo = activityBirthDayInfo;
        this.activityBirthDayInfoRemindTv = activityBirthDayInfoRemindTv;
        this.activityBirthDayInfoRl = activityBirthDayInfoRl;
        this.activityBirthDayInfoTv = activityBirthDayInfoTv;
        this.activityMailBoxInfoEt = activityMailBoxInfoEt;
        this.activityMailBoxInfoRemindTv = activityMailBoxInfoRemindTv;
        this.activityNextStepBt = activityNextStepBt;
        this.activityQQInfo = activityQQInfo;
        this.activityQQInfoRemindTv = activityQQInfoRemindTv;
        this.activityQQInfoRl = activityQQInfoRl;
        this.activityQQInfoTv = activityQQInfoTv;
        this.activityWeChatInfo = activityWeChatInfo;
        this.activityWeChatInfoRemindTv = activityWeChatInfoRemindTv;
        this.activityWeChatInfoRl = activityWeChatInfoRl;
        this.activityWeChatInfoTv = activityWeChatInfoTv;
        this.activityWeiboInfo = activityWeiboInfo;
        this.activityWeiboInfoRemindTv = activityWeiboInfoRemindTv;
        this.activityWeiboInfoRl = activityWeiboInfoRl;
        this.activityWeiboInfoTv = activityWeiboInfoTv;
        this.roleBoy = roleBoy;
        this.roleGirl = roleGirl;
        this.switchBoy = switchBoy;
        this.switchGirl = switchGirl;
        this.tvSkip = tvSkip;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent: the root is inflated without parent layout params and is not
     * attached anywhere.
     */
    @NonNull
    public static ActivitySetUserInformationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySetUserInformationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so the call returns the inflated root rather than the parent;
        // the parent, if given, only supplies layout params, and attaching happens afterwards.
        View root = inflater.inflate(R.layout.activity_set_user_information, parent, false);
        // Requires a non-null parent when attachToParent is true, because addView is called on it
        // without a check; the view is added before bind runs, so it stays attached even if bind
        // then throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySetUserInformationBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view so a missing one can be reported by name.
        int id;
        // A break from anywhere inside jumps straight to the error path after the block and skips
        // the remaining lookups; the only normal exit is the return at its end.
        missingId:
        {
            // Example of the order mattering: if only activity_birthDayInfo_rl is missing, the
            // first five lookups pass, id becomes R.id.activity_birthDayInfo_rl at the sixth, the
            // break fires, and the thrown message names that id.
            id = R.id.activity_addressInfo_remind_tv;
            AppCompatTextView activityAddressInfoRemindTv = rootView.findViewById(id);
            if (activityAddressInfoRemindTv == null) {
                break missingId;
            }

            id = R.id.activity_addressInfo_rl;
            RelativeLayout activityAddressInfoRl = rootView.findViewById(id);
            if (activityAddressInfoRl == null) {
                break missingId;
            }

            id = R.id.activity_addressInfo_tv;
            AppCompatTextView activityAddressInfoTv = rootView.findViewById(id);
            if (activityAddressInfoTv == null) {
                break missingId;
            }

            id = R.id.activity_birthDayInfo;
            AppCompatTextView activityBirthDayInfo = rootView.findViewById(id);
            if (activityBirthDayInfo == null) {
                break missingId;
            }

            id = R.id.activity_birthDayInfo_remind_tv;
            AppCompatTextView activityBirthDayInfoRemindTv = rootView.findViewById(id);
            if (activityBirthDayInfoRemindTv == null) {
                break missingId;
            }

            id = R.id.activity_birthDayInfo_rl;
            RelativeLayout activityBirthDayInfoRl = rootView.findViewById(id);
            if (activityBirthDayInfoRl == null) {
                break missingId;
            }

            id = R.id.activity_birthDayInfo_tv;
            AppCompatTextView activityBirthDayInfoTv = rootView.findViewById(id);
            if (activityBirthDayInfoTv == null) {
                break missingId;
            }

            // A view with this id that is not an AppCompatEditText makes the assignment throw
            // ClassCastException before the null check, so a wrong type is reported differently
            // from a missing view.
            id = R.id.activity_mailBoxInfo_et;
            AppCompatEditText activityMailBoxInfoEt = rootView.findViewById(id);
            if (activityMailBoxInfoEt == null) {
                break missingId;
            }

            id = R.id.activity_mailBoxInfo_remind_tv;
            AppCompatTextView activityMailBoxInfoRemindTv = rootView.findViewById(id);
            if (activityMailBoxInfoRemindTv == null) {
                break missingId;
            }

            id = R.id.activity_nextStep_bt;
            AppCompatButton activityNextStepBt = rootView.findViewById(id);
            if (activityNextStepBt == null) {
                break missingId;
            }

            // The QQ ids start with a lower-case q (activity_qQInfo and its suffixes) while the
            // fields use QQ; the layout ids must match this spelling for the lookups to succeed.
            id = R.id.activity_qQInfo;
            AppCompatTextView activityQQInfo = rootView.findViewById(id);
            if (activityQQInfo == null) {
                break missingId;
            }

            id = R.id.activity_qQInfo_remind_tv;
            AppCompatTextView activityQQInfoRemindTv = rootView.findViewById(id);
            if (activityQQInfoRemindTv == null) {
                break missingId;
            }

            id = R.id.activity_qQInfo_rl;
            RelativeLayout activityQQInfoRl = rootView.findViewById(id);
            if (activityQQInfoRl == null) {
                break missingId;
            }

            id = R.id.activity_qQInfo_tv;
            AppCompatTextView activityQQInfoTv = rootView.findViewById(id);
            if (activityQQInfoTv == null) {
                break missingId;
            }

            id = R.id.activity_weChatInfo;
            AppCompatTextView activityWeChatInfo = rootView.findViewById(id);
            if (activityWeChatInfo == null) {
                break missingId;
            }

            id = R.id.activity_weChatInfo_remind_tv;
            AppCompatTextView activityWeChatInfoRemindTv = rootView.findViewById(id);
            if (activityWeChatInfoRemindTv == null) {
                break missingId;
            }

            id = R.id.activity_weChatInfo_rl;
            RelativeLayout activityWeChatInfoRl = rootView.findViewById(id);
            if (activityWeChatInfoRl == null) {
                break missingId;
            }

            id = R.id.activity_weChatInfo_tv;
            AppCompatTextView activityWeChatInfoTv = rootView.findViewById(id);
            if (activityWeChatInfoTv == null) {
                break missingId;
            }

            id = R.id.activity_weiboInfo;
            AppCompatTextView activityWeiboInfo = rootView.findViewById(id);
            if (activityWeiboInfo == null) {
                break missingId;
            }

            id = R.id.activity_weiboInfo_remind_tv;
            AppCompatTextView activityWeiboInfoRemindTv = rootView.findViewById(id);
            if (activityWeiboInfoRemindTv == null) {
                break missingId;
            }

            id = R.id.activity_weiboInfo_rl;
            RelativeLayout activityWeiboInfoRl = rootView.findViewById(id);
            if (activityWeiboInfoRl == null) {
                break missingId;
            }

            id = R.id.activity_weiboInfo_tv;
            AppCompatTextView activityWeiboInfoTv = rootView.findViewById(id);
            if (activityWeiboInfoTv == null) {
                break missingId;
            }

            // From here on the lookups cover the four image views and then the skip text; if
            // several views are missing, only the earliest in this order is ever reported.
            id = R.id.role_boy;
            AppCompatImageView roleBoy = rootView.findViewById(id);
            if (roleBoy == null) {
                break missingId;
            }

            id = R.id.role_girl;
            AppCompatImageView roleGirl = rootView.findViewById(id);
            if (roleGirl == null) {
                break missingId;
            }

            id = R.id.switch_boy;
            AppCompatImageView switchBoy = rootView.findViewById(id);
            if (switchBoy == null) {
                break missingId;
            }

            id = R.id.switch_girl;
            AppCompatImageView switchGirl = rootView.findViewById(id);
            if (switchGirl == null) {
                break missingId;
            }

            id = R.id.tv_skip;
            AppCompatTextView tvSkip = rootView.findViewById(id);
            if (tvSkip == null) {
                break missingId;
            }

            // Reached only after all twenty-seven lookups returned non-null; the arguments follow
            // the constructor's parameter order exactly.
            return new ActivitySetUserInformationBinding((RelativeLayout) rootView,
                    activityAddressInfoRemindTv, activityAddressInfoRl, activityAddressInfoTv,
                    activityBirthDayInfo, activityBirthDayInfoRemindTv, activityBirthDayInfoRl,
                    activityBirthDayInfoTv, activityMailBoxInfoEt, activityMailBoxInfoRemindTv,
                    activityNextStepBt, activityQQInfo, activityQQInfoRemindTv, activityQQInfoRl,
                    activityQQInfoTv, activityWeChatInfo, activityWeChatInfoRemindTv,
                    activityWeChatInfoRl, activityWeChatInfoTv, activityWeiboInfo,
                    activityWeiboInfoRemindTv, activityWeiboInfoRl, activityWeiboInfoTv, roleBoy,
                    roleGirl, switchBoy, switchGirl, tvSkip);
        }
        // The id from the failed step becomes its full resource name, in the form
        // package:id/entry, so the error names the layout id rather than an integer; throwing
        // means no caller ever receives a partly filled binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
