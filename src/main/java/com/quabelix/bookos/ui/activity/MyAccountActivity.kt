/*
 * Shows the signed-in user's account figures and sends the user on to recharge, record, policy,
 * settings and logout screens. initData registers this activity on the default EventBus. If a
 * login is stored, it calls userLogin with the stored password, saves the returned LoginBean and
 * fills the balance, score, experience, gift and ticket views. If no login is stored, it opens
 * LoginActivity or shows a network error. A single onClick handles every view wired in
 * configViews, choosing by view id; bus messages with code 1 or 23 run initData again, code 34
 * closes the screen, and onDestroy drops the bus registration.
 */
package com.quabelix.bookos.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import androidx.viewbinding.ViewBinding

import com.quabelix.bookos.R
import com.quabelix.bookos.base.BaseBindingActivity
import com.quabelix.bookos.bean.LoginBean
import com.quabelix.bookos.bean.MessageBean
import com.quabelix.bookos.databinding.ActivityMyAccountBinding
import com.quabelix.bookos.db.sharedp.UserSharedPreferences
import com.quabelix.bookos.net.api.BookApis
import com.quabelix.bookos.utils.FastJsonUtils
import com.quabelix.bookos.utils.NetworkUtils
import com.quabelix.bookos.utils.ScreenUtils
import com.quabelix.bookos.utils.ToastUtils
import com.quabelix.bookos.utils.UrlUtils

import io.com.quabelix.easylib.bean.EventMessage
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyAccountActivity : BaseBindingActivity(), View.OnClickListener {
    /**
     * Set only in getViewBinding; reading it before that call throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: ActivityMyAccountBinding

    /**
     * Keeps the inflated binding so configViews and the network callback can reach the views, and
     * returns the same object to the caller.
     */
    override fun getViewBinding(): ViewBinding {
        viewBinding = ActivityMyAccountBinding.inflate(layoutInflater)
        return viewBinding
    }

    /**
     * Suppressed because the ticket counts are built by joining text with a literal suffix.
     */
    @SuppressLint("SetTextI18n")
    override fun initData() {
        // The isRegistered check is needed because onEventMessage runs initData again while this
        // activity is already registered, and EventBus throws on a second register of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        // Only a stored login starts the network refresh; the else branch handles the signed-out
        // case.
        if (UserSharedPreferences.getInstance().isLogin()) {
            // The dialog is shown only if the base class supplies one and the activity is not
            // finishing; mContext is cast to Activity, so any other context type would throw
            // ClassCastException.
            if (null != loadingDialog && !(mContext as Activity).isFinishing) {
                loadingDialog!!.show()
            }
            // Results come back through the Observer below; the views keep their old text until
            // onNext runs.
            BookApis.getInstance().userLogin(UserSharedPreferences.getInstance().getPass(),
                object : Observer<ResponseBody> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(responseBody: ResponseBody) {
                        // bytes() reads the whole body into memory and consumes it, so the body
                        // can be read only once.
                        val jsonStr = String(responseBody.bytes())
                        val messageBean: MessageBean = FastJsonUtils.toBean(jsonStr, MessageBean::class.java)
                        // Only the literal code "0000" leads to parsing the message as a
                        // LoginBean; any other code clears the stored user info.
                        if ("0000" == messageBean.getCode()) {
                            // The message field holds a second JSON document, which is parsed
                            // again into LoginBean.
                            val loginBean: LoginBean =
                                FastJsonUtils.toBean(messageBean.getMessage(), LoginBean::class.java)
                            UserSharedPreferences.getInstance().saveInfo(loginBean)

                            // Only the number is styled. Example: an egold of "120" puts both
                            // spans over indices 0 to 3, so the three digits show black at 30sp
                            // and the suffix keeps the TextView's own style.
                            val builder: SpannableStringBuilder = SpannableStringBuilder()
                            // The sp value is converted to pixels because AbsoluteSizeSpan with a
                            // single int argument takes its size in pixels.
                            val sizeSpan = AbsoluteSizeSpan(ScreenUtils.spToPx(30f).toInt())
                            val colorSpan = ForegroundColorSpan(resources.getColor(R.color.black, null))
                            builder.append(loginBean.getEgold())
                            builder.append("金币")
                            // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the start of the
                            // span takes the style and text inserted at its end does not.
                            builder.setSpan(colorSpan, 0, loginBean.getEgold().length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            builder.setSpan(sizeSpan, 0, loginBean.getEgold().length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            viewBinding.accountActivityCurrentBalanceTv.text = builder
                            viewBinding.accountActivityScoreTv.text = loginBean.getScore()
                            viewBinding.accountActivityGrowValueTv.text = loginBean.getExperience()
                            // String.format fills the dialog_recharge_content template with the
                            // free coin value.
                            viewBinding.accountActivityCurrentGiftTv.text =
                                String.format(mContext.resources.getString(R.string.dialog_recharge_content), loginBean.getFreelycoin())
                            viewBinding.accountActivityMonthTicketBalanceTv.text = loginBean.getMonthvotes().toString() + "张"
                            viewBinding.accountActivityRecommendTicketBalanceTv.text = loginBean.getDayvotes() + "张"
                        } else {
                            UserSharedPreferences.getInstance().clearUserInfo()
                        }
                        // Runs after both branches, so the dialog closes whatever code the
                        // response carries.
                        if (null != loadingDialog && !(mContext as Activity).isFinishing) {
                            loadingDialog!!.dismiss()
                        }
                    }

                    // On failure the views keep their previous text, the stored login is left as
                    // it is, and only the dialog is closed.
                    override fun onError(e: Throwable) {
                        if (null != loadingDialog && !(mContext as Activity).isFinishing) {
                            loadingDialog!!.dismiss()
                        }
                    }

                    override fun onComplete() {
                    }
                })
        } else {
            // The stored user name and password are each passed through Uri.encode, so characters
            // such as & or = cannot break the query of the login URL. Without a network, only the
            // error toast is shown.
            if (NetworkUtils.isConnected(mContext)) {
                ToastUtils.toastLogin()
                startActivity(
                    Intent(mContext, LoginActivity::class.java)
                        .putExtra(
                            "url", UrlUtils.makeWebUrl(
                                "https://appdata.bookapp.example/iapp/app/userinfo?op=toLogin&uname="
                                        + Uri.encode(UserSharedPreferences.getInstance().getUserName())
                                        + "&pass=" + Uri.encode(UserSharedPreferences.getInstance().getPass())
                            )
                        )
                )
            } else {
                ToastUtils.toastNetErrorMsg()
            }
        }
    }

    /**
     * Every clickable view is routed to this activity's onClick; a view wired here with no
     * matching case there does nothing when tapped.
     */
    override fun configViews() {
        viewBinding.systemBack.setOnClickListener(this)
        viewBinding.accountActivityNotificationTv.setOnClickListener(this)
        viewBinding.accountActivityPrivacyPolicyRl.setOnClickListener(this)
        viewBinding.accountActivityUserAgreementRl.setOnClickListener(this)

        viewBinding.accountActivityRechargeTv.setOnClickListener(this)
        viewBinding.accountActivityRechargeRecordRl.setOnClickListener(this)
        viewBinding.accountActivityConsumeRecordRl.setOnClickListener(this)
        viewBinding.accountActivityGiftRecordRl.setOnClickListener(this)
        viewBinding.accountActivityMothTicketRecordRl.setOnClickListener(this)
        viewBinding.accountActivityRecommendTicketRecordRl.setOnClickListener(this)
        viewBinding.accountActivityRewardRecordRl.setOnClickListener(this)

        viewBinding.accountActivityAccountLogoutRl.setOnClickListener(this)
        viewBinding.accountActivityExitLoginTv.setOnClickListener(this)
    }

    /**
     * The check avoids unregistering a subscriber that was never registered, which is the case if
     * initData never ran.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Chooses the action by view id; ids with no case here are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.system_back -> {
                finish()
            }
            R.id.accountActivity_privacyPolicyRl -> {
                mContext.startActivity(
                    Intent(mContext, PersonAboutActivity::class.java).putExtra(
                        "url",
                        "http://www.bookapp.example/api/ysxy.html"
                    )
                )
            }
            R.id.accountActivity_userAgreementRl -> {
                mContext.startActivity(
                    Intent(mContext, PersonAboutActivity::class.java).putExtra(
                        "url",
                        "https://appdata.bookapp.example/iapp/resources/android/page2.0/agreement.jsp"
                    )
                )
            }
            R.id.accountActivity_notificationTv -> {
                // Open this app's system settings page
                val localIntent: Intent = Intent()
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // From API 9 the package goes in a package: URI on the details-settings action;
                // the other branch names a settings component directly and passes the package as
                // an extra.
                if (Build.VERSION.SDK_INT >= 9) {
                    localIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                    localIntent.data = Uri.fromParts("package", packageName, null)
                } else if (Build.VERSION.SDK_INT <= 8) {
                    localIntent.action = Intent.ACTION_VIEW
                    localIntent.setClassName(
                        "com.android.settings",
                        "com.android.setting.InstalledAppDetails"
                    )
                    localIntent.putExtra("com.android.settings.ApplicationPkgName", packageName)
                }
                startActivity(localIntent)
            }
            // The pay page URL carries the stored VIP level as its vip query value.
            R.id.accountActivity_rechargeTv -> {
                startActivity(
                    Intent(this, PayAboutActivity::class.java)
                        .putExtra(
                            "url", "https://appdata.bookapp.example/iapp/app/pay?vip=" +
                                    UserSharedPreferences.getInstance().getVipLevel()
                        )
                )
            }
            R.id.accountActivity_rechargeRecordRl -> {
                startActivity(
                    Intent(this, PersonAboutActivity::class.java).putExtra(
                        "url",
                        "https://appdata.bookapp.example/iapp/app/userinfo?op=toRecharge"
                    )
                )
            }
            R.id.accountActivity_consumeRecordRl -> {
                startActivity(
                    Intent(this, PersonAboutActivity::class.java).putExtra(
                        "url",
                        "https://appdata.bookapp.example/iapp/app/userinfo?op=toRecode"
                    )
                )
            }
            R.id.accountActivity_giftRecordRl -> {
                startActivity(Intent(this, GiftRecordActivity::class.java))
            }
            // VoteDetailActivity serves three record lists, picked by the "type" extra: "vipvote",
            // "vote" or "reward".
            R.id.accountActivity_mothTicketRecordRl -> {
                startActivity(Intent(this, VoteDetailActivity::class.java).putExtra("type", "vipvote"))
            }
            R.id.accountActivity_recommendTicketRecordRl -> {
                startActivity(Intent(this, VoteDetailActivity::class.java).putExtra("type", "vote"))
            }
            R.id.accountActivity_rewardRecordRl -> {
                startActivity(Intent(this, VoteDetailActivity::class.java).putExtra("type", "reward"))
            }
            // finish only schedules this activity's removal, so the startActivity call after it
            // still runs.
            R.id.accountActivity_accountLogoutRl -> {
                finish()
                startActivity(Intent(this, AccountLogoutActivity::class.java))
            }
            // This activity stays registered until onDestroy, and the post comes from the main
            // thread, so its own onEventMessage also receives code 1 at once and runs initData
            // again after clearUserInfo.
            R.id.accountActivity_exitLoginTv -> {
                finish()
                UserSharedPreferences.getInstance().clearUserInfo()
                EventBus.getDefault().post(EventMessage(1, null))
            }
        }
    }

    /**
     * MAIN thread mode delivers events on the UI thread, which initData needs in order to touch
     * views. Codes 1 and 23 both reload the account data, 34 closes the screen, and any other code
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(event: EventMessage) {
        when (event.code) {
            1 -> {
                initData()
            }
            23 -> {
                initData()
            }
            34 -> {
                finish()
            }
        }
    }
}
