/*
 * Collects feedback text and a contact handle, validates both locally, and passes them to
 * FeedBackPresenter for sending. The presenter is created in initData and is given this activity
 * as its view in onResume. Results come back through postView, which shows the message and closes
 * the screen only on success. The title bar's back and search views share the same click handler
 * as the submit button.
 */
package com.quabelix.bookos.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.quabelix.bookos.R;
import com.quabelix.bookos.base.BaseBindingActivity;
import com.quabelix.bookos.databinding.ActivityFeedbackBinding;
import com.quabelix.bookos.ui.contract.FeedBackContract;
import com.quabelix.bookos.ui.presenter.FeedBackPresenter;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.RegularExpression;
import com.quabelix.bookos.utils.ToastUtils;

public class FeedBackActivity extends BaseBindingActivity implements FeedBackContract.View, View.OnClickListener {

    private ActivityFeedbackBinding viewBinding;
    /**
     * Created in initData and attached to this view on every onResume; the submit branch of
     * onClick calls it.
     */
    private FeedBackPresenter backPresenter;


    @Override
    public ViewBinding getViewBinding() {
        viewBinding = ActivityFeedbackBinding.inflate(getLayoutInflater());
        return viewBinding;
    }

    @Override
    public void initData() {
        backPresenter = new FeedBackPresenter();
    }

    @Override
    public void configViews() {
        viewBinding.titleLayout.windowTitle.setText(getString(R.string.menu_main_feedback));
        viewBinding.titleLayout.systemSearch.setVisibility(View.GONE);
        viewBinding.titleLayout.systemBack.setOnClickListener(this);
        viewBinding.titleLayout.systemSearch.setOnClickListener(this);

        viewBinding.ideaButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        backPresenter.attachView(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves every registered view, so the clicked view's ID picks the branch.
        // The search view gets a listener even though configViews hides it.
        switch (v.getId()) {
            case R.id.system_back:
                finish();
                break;
            case R.id.system_search:
                Intent searchIntent = new Intent(mContext, SearchActivity.class);
                startActivity(searchIntent);
                break;
            case R.id.idea_button:
                // Both inputs are trimmed, so input made only of spaces counts as empty and is
                // caught by the first two checks.
                String content = viewBinding.feedbackActivityContent.getText().toString().trim();
                String contacts = viewBinding.feedbackActivityContacts.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast("内容不能为空");
                } else if (TextUtils.isEmpty(contacts)) {
                    ToastUtils.showToast("联系方式不能为空");
                } else if (!RegularExpression.isQQ(contacts) && !RegularExpression.isMobile(contacts)
                        && !RegularExpression.isEmail(contacts)) {
                    ToastUtils.showToast("请输入有效的QQ号或手机号或邮箱");
                } else {
                    // The presenter is called only while a connection is reported; offline, a
                    // generic network toast is shown and nothing is sent.
                    if (NetworkUtils.isConnected(mContext)) {
                        backPresenter.getFeedBackResponse(content, contacts);
                    } else {
                        ToastUtils.toastNetErrorMsg();
                    }

                }
                break;
        }
    }

    @Override
    public void postView(boolean isSuc, String msg) {
        ToastUtils.showToast(msg);
        if (isSuc) {
            finish();
        }
    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void complete() {

    }
}
