/*
 * Shows the account-cancellation screen, with a back button, an apply button and a text whose
 * bracketed title opens a policy page in PersonAboutActivity while the network is connected.
 * Pressing apply sends a logout request through BookApis. A response whose code is "0000" closes
 * the screen, clears the stored user info and posts EventMessage(1, null) on the default EventBus.
 * configViews reads the binding created by getViewBinding, so getViewBinding must run first.
 */
package com.quabelix.bookos.ui.activity

import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.method.ScrollingMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.viewbinding.ViewBinding

import com.alibaba.fastjson.JSON
import com.quabelix.bookos.R
import com.quabelix.bookos.base.BaseBindingActivity
import com.quabelix.bookos.databinding.ActivityAccountLogoutBinding
import com.quabelix.bookos.db.sharedp.UserSharedPreferences
import com.quabelix.bookos.net.api.BookApis
import com.quabelix.bookos.utils.NetworkUtils
import com.quabelix.bookos.utils.ToastUtils

import io.com.quabelix.easylib.bean.EventMessage
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus

class AccountLogoutActivity : BaseBindingActivity(),View.OnClickListener{
    /**
     * This is assigned only in getViewBinding, and because it is lateinit, reading it before then
     * throws.
     */
    private lateinit var viewBinding: ActivityAccountLogoutBinding
    override fun getViewBinding(): ViewBinding {
        viewBinding = ActivityAccountLogoutBinding.inflate(layoutInflater)
        return viewBinding
    }

    override fun configViews() {
        viewBinding.systemBack.setOnClickListener(this)
        viewBinding.accountLogoutActivityApplyLogoutTv.setOnClickListener(this)
        viewBinding.accountLogoutActivityPrivacyPolicyTv.movementMethod = ScrollingMovementMethod.getInstance()
        val res: String = mContext.resources.getString(R.string.account_logout_5)
        // The clickable part is the title between the book-title brackets, brackets included
        val startB = res.indexOf("《", 0, false)
        // The +1 moves the exclusive end past the closing bracket, so with 《 at index 5 and 》 at
        // index 10 the span covers 5 until 11. If either bracket is missing from the resource,
        // startB is -1 or endB is 0, and setSpan throws.
        val endB = res.indexOf("》", 0, false)+1
        val builder = SpannableStringBuilder()
        builder.append(res).setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Without a connection only the network error toast appears and no activity
                // starts.
                if (NetworkUtils.isConnected(mContext)) {
                    startActivity(
                        Intent(mContext, PersonAboutActivity::class.java).putExtra(
                            "url",
                            "http://www.reader.example/api/ysxy.html"
                        )
                    )
                } else {
                    ToastUtils.toastNetErrorMsg()
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
            }
        }, startB, endB, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // This colours the same range as the clickable span so the tappable title stands out from
        // the rest of the text.
        builder.setSpan(
            ForegroundColorSpan(mContext.resources.getColor(R.color.title_color, null))
            , startB, endB
            , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // LinkMovementMethod passes touches to the ClickableSpan; without it the title would not
        // react to taps.
        viewBinding.accountLogoutActivityPrivacyPolicyTv.movementMethod = LinkMovementMethod.getInstance()
        viewBinding.accountLogoutActivityPrivacyPolicyTv.text = builder
    }

    override fun initData() {

    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.system_back -> finish()
            R.id.accountLogoutActivity_applyLogoutTv -> {
                BookApis.getInstance().logout(object : Observer<ResponseBody> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(responseBody: ResponseBody) {
                        // The whole body is read into a String and parsed as a JSON object before
                        // its code is checked.
                        val json = JSON.parseObject(String(responseBody.bytes()))
                        // "0000" is the server's success code
                        if (json != null && json.getString("code") == "0000") {
                            ToastUtils.showToast("账号注销成功!")
                            // finish() only asks for the screen to close, so the cleanup below
                            // still runs in this same call.
                            finish()
                            UserSharedPreferences.getInstance()
                                .clearUserInfo()
                            // Subscribers on the default bus receive this event after the stored
                            // user info is already cleared.
                            EventBus.getDefault().post(EventMessage(1, null))
                        }
                    }

                    // Failed requests show a network error message to the user.
                    override fun onError(e: Throwable) {
                        ToastUtils.toastNetErrorMsg()
                    }

                    override fun onComplete() {

                    }
                })
            }
        }
    }
}
