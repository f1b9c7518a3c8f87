/*
 * Hosts two InviteFriendFragment tabs in a view pager with a sliding tab bar: one for inviting
 * friends and one listing the user's friends, each built from a different request path.
 * configViews shows the inherited loading dialog before building the pager. getLoadingDialog
 * lazily creates that dialog as cancelable.
 */
package com.quabelix.bookos.ui.activity;

import android.app.Dialog;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.dyhdyh.widget.loading.dialog.LoadingDialog;
import com.quabelix.bookos.base.BaseBindingActivity;
import com.quabelix.bookos.databinding.ActivityInviteFriendBinding;
import com.quabelix.bookos.ui.adapter.ViewPagerFragmentAdapter;
import com.quabelix.bookos.ui.dialog.LoadingCallback;
import com.quabelix.bookos.ui.fragment.InviteFriendFragment;

public class InviteFriendActivity extends BaseBindingActivity {
    private ActivityInviteFriendBinding viewBinding;

    @Override
    public ViewBinding getViewBinding() {
        // Keeps the binding so configViews can reach the pager, the tab layout and the back
        // button.
        viewBinding = ActivityInviteFriendBinding.inflate(getLayoutInflater());
        return viewBinding;
    }

    @Override
    public void initData() {

    }

    @Override
    public void configViews() {
        // Shows the loading dialog inherited from the base class; nothing in this class dismisses
        // it.
        loadingDialog.show();
        // Tab titles are matched by position to the fragments added next, so the two must stay in
        // the same order.
        ViewPagerFragmentAdapter adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), new String[]{"邀请好友", "我的好友"});
        adapter.addFragment(InviteFriendFragment.newInstance("userinfo?op=addfriend"));
        adapter.addFragment(InviteFriendFragment.newInstance("userinfo?op=myfriend"));
        viewBinding.activityViewPager.setAdapter(adapter);
        viewBinding.activitySlidingTabLayout.setViewPager(viewBinding.activityViewPager);

        viewBinding.systemBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public Dialog getLoadingDialog() {
        // Creates the dialog only on the first call; later calls return the same instance.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.make(this,
                    new LoadingCallback())
                    .create();
            loadingDialog.setCancelable(true); // 用户可以点击后退键取消对话框
            loadingDialog.setCanceledOnTouchOutside(true); // 用户可以点击外部取消对话框
        }
        return loadingDialog;
    }
}
