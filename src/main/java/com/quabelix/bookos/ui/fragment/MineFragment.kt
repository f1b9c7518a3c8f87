/*
 * Builds the personal-center screen: a title bar whose right-hand icon opens app settings, a set
 * of menu rows, and a header with the user's avatar, name, VIP badge and grade badge. configView
 * registers the fragment as the one click listener for the rows and then calls refreshLoginInfo.
 * refreshLoginInfo reads the login flag and profile fields from the UserSharedPreferences
 * singleton to fill the header. onClick checks the same login flag first: a signed-out user is
 * sent to LoginActivity, or shown a network-error toast when offline. Only a signed-in user
 * reaches the dispatch on the clicked view's id.
 */
package com.quabelix.bookos.ui.fragment

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.quabelix.bookos.R
import com.quabelix.bookos.base.BaseBindingFragment
import com.quabelix.bookos.databinding.FragmentMineBinding
import com.quabelix.bookos.db.sharedp.UserSharedPreferences
import com.quabelix.bookos.ui.activity.AppSettingActivity
import com.quabelix.bookos.ui.activity.CouponActivity
import com.quabelix.bookos.ui.activity.DailyWealActivity
import com.quabelix.bookos.ui.activity.FeedBackWebViewActivity
import com.quabelix.bookos.ui.activity.InviteFriendActivity
import com.quabelix.bookos.ui.activity.LoginActivity
import com.quabelix.bookos.ui.activity.MyAccountActivity
import com.quabelix.bookos.ui.activity.PersonAboutActivity
import com.quabelix.bookos.ui.activity.PersonalInformationActivity
import com.quabelix.bookos.ui.dialog.ClearCacheDialog
import com.quabelix.bookos.utils.AppUtils
import com.quabelix.bookos.utils.NetworkUtils
import com.quabelix.bookos.utils.ScreenUtils
import com.quabelix.bookos.utils.TimeFormatUtil
import com.quabelix.bookos.utils.ToastUtils
import com.quabelix.bookos.utils.UrlUtils

class MineFragment : BaseBindingFragment(), View.OnClickListener {

    /**
     * Assigned in getViewBinding. Because it is lateinit, reading it in configView,
     * refreshLoginInfo or onClick before then throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: FragmentMineBinding

    companion object {
        @JvmStatic
        fun newInstance(): MineFragment {
            // Takes no arguments, so the fragment carries no Bundle state; what it shows is read
            // from UserSharedPreferences when the view is configured.
            return MineFragment()
        }
    }
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        // attachToRoot is false, so the root comes back unattached and the container only supplies
        // layout parameters.
        viewBinding = FragmentMineBinding.inflate(inflater, container, false)
        return viewBinding
    }

    override fun configView() {
        // The shared title layout is reused here: the back arrow is hidden, and the search button
        // becomes a settings button below.
        viewBinding.mineFragmentTitleLayout.bookShopTitleBack.visibility = View.GONE
        viewBinding.mineFragmentTitleLayout.windowTitle.text = getString(R.string.bookstore_person)
        viewBinding.mineFragmentTitleLayout.bookShopTitleSearch.visibility = View.VISIBLE
        with(viewBinding.mineFragmentTitleLayout.bookShopTitleSearch){
            // Fifteen dp of padding on every side shrinks the drawn icon within the button's
            // bounds; dpToPx yields a float that toInt truncates.
            setPadding(ScreenUtils.dpToPx(15f).toInt(), ScreenUtils.dpToPx(15f).toInt(), ScreenUtils.dpToPx(15f).toInt(), ScreenUtils.dpToPx(15f).toInt())
            setImageResource(R.mipmap.mine_settings_ic)
            setOnClickListener {
                // This lambda is its own listener, not the fragment, so settings opens without the
                // login check in onClick.
                mContext.startActivity(Intent(mContext, AppSettingActivity::class.java))
            }
        }
        with(viewBinding){
            // Each of these views registers the fragment itself, so its clicks pass through
            // onClick's login gate before the id dispatch.
            mineFragmentMyAccountLL.setOnClickListener(this@MineFragment)
            mineFragmentMyCommentLL.setOnClickListener(this@MineFragment)
            mineFragmentMyMessageLL.setOnClickListener(this@MineFragment)
            mineFragmentDailyWealLL.setOnClickListener(this@MineFragment)
            mineFragmentMyFocusRL.setOnClickListener(this@MineFragment)
            mineFragmentSubscribeManageRL.setOnClickListener(this@MineFragment)
            mineFragmentMyFansRL.setOnClickListener(this@MineFragment)
            mineFragmentInviteFriendRL.setOnClickListener(this@MineFragment)
            mineFragmentFeedbackRL.setOnClickListener(this@MineFragment)
            mineFragmentBrowseHistoryRL.setOnClickListener(this@MineFragment)
            mineFragmentCouponRL.setOnClickListener(this@MineFragment)
            mineFragmentShareRL.setOnClickListener(this@MineFragment)
            mineFragmentClearCacheRL.setOnClickListener(this@MineFragment)
            mineFragmentCommonProblemRL.setOnClickListener(this@MineFragment)
            mineFragmentUserIv.setOnClickListener(this@MineFragment)
            mineFragmentUserNameTv.setOnClickListener(this@MineFragment)
            mineFragmentPersonInformationTv.setOnClickListener(this@MineFragment)
        }

        // Avatar decoration is shown only within a fixed period (epoch seconds)
        if (TimeFormatUtil.getCurrentDateTimeSeconds() in 1612713600..1614355200) {
            viewBinding.mineFragmentUserDecorateIv.visibility = View.VISIBLE
        }
        // Sets a fixed label in code, replacing whatever text the layout gives this view.
        viewBinding.mineFragmentMyFocusTv.text = "青川忠粉TOP30"
        viewBinding.mineFragmentBrowseHistoryRL.setOnClickListener(this)
        // The browse-history row is hidden right after its listener is set, so users cannot tap
        // it; onClick also has no branch for its id.
        viewBinding.mineFragmentBrowseHistoryRL.visibility = View.GONE

        // Fills the header from the stored login state every time the view is configured.
        refreshLoginInfo()
    }

    fun refreshLoginInfo() {
        if (UserSharedPreferences.getInstance().isLogin) {// Login 登录
            viewBinding.mineFragmentVipIv.visibility = View.VISIBLE
            viewBinding.mineFragmentGradeIv.visibility = View.VISIBLE

            // Read once here, but the fallback branch below reads vipLevel from the singleton
            // again instead of using this value.
            val vip = UserSharedPreferences.getInstance().vipLevel
            if (vip == "vip365") {    // Year VIP 年 vip
                viewBinding.mineFragmentVipIv.setImageResource(R.mipmap.mine_yearvip_ic)

            } else if (vip == "vip30") {     // Month VIP 月 vip
                viewBinding.mineFragmentVipIv.setImageResource(R.mipmap.mine_monthvip_ic)
            } else {
                // Any other level is turned into a resource name: for example, a vipLevel of "3"
                // gives "listen_book_info_vip3_ic", which AppUtils.getResourceId resolves.
                viewBinding.mineFragmentVipIv.setImageResource(AppUtils.getResourceId("listen_book_info_vip" + UserSharedPreferences.getInstance().vipLevel + "_ic"))
            }

            // The grade badge is named the same way: an honorLevel of "2" gives
            // "listen_book_info_grade2_ic".
            viewBinding.mineFragmentGradeIv.setImageResource(AppUtils.getResourceId("listen_book_info_grade" + UserSharedPreferences.getInstance().honorLevel + "_ic"))
            viewBinding.mineFragmentUserNameTv.text = UserSharedPreferences.getInstance().nikeName
            // A null or empty avatar falls to the else branch, which loads a fixed default image
            // from the server. Both paths crop to a circle and show default_avatar if loading
            // fails.
            if (!TextUtils.isEmpty(UserSharedPreferences.getInstance().avatar)) {
                Glide.with(mContext)
                    .load(UserSharedPreferences.getInstance().avatar)
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .error(R.mipmap.default_avatar)
                    .into(viewBinding.mineFragmentUserIv)
            } else {
                Glide.with(mContext)
                    .load("https://appdata.qingchuan.example/iqingchuan/no_move/img/avatar.png")
                    .apply(RequestOptions.bitmapTransform(CircleCrop()))
                    .error(R.mipmap.default_avatar)
                    .into(viewBinding.mineFragmentUserIv)
            }
        } else {
            // When signed out, both badges are hidden and the name label turns into a login
            // prompt. The default image loads without a circle crop, with role_boy as its error
            // image.
            viewBinding.mineFragmentVipIv.visibility = View.GONE
            viewBinding.mineFragmentGradeIv.visibility = View.GONE
            viewBinding.mineFragmentUserNameTv.text = getString(R.string.menu_main_please_login)
            Glide.with(mContext)
                .load("https://appdata.qingchuan.example/iqingchuan/no_move/img/avatar.png")
                .error(R.mipmap.role_boy)
                .into(viewBinding.mineFragmentUserIv)
        }
    }

    override fun onClick(v: View?) {
        // This gate applies to every click routed here: a signed-out user never reaches the when
        // dispatch.
        if (!UserSharedPreferences.getInstance().isLogin) {
            if (NetworkUtils.isConnected(mContext)) {
                ToastUtils.toastLogin()
                // The login URL carries the stored user name and password, each passed through
                // Uri.encode so characters such as & or = stay inside their query values.
                startActivity(
                    Intent(mContext, LoginActivity::class.java).putExtra(
                    "url",
                    UrlUtils.makeWebUrl("https://appdata.qingchuan.example/iqingchuan/app/userinfo?op=toLogin" + "&uname=" + Uri.encode(UserSharedPreferences.getInstance().userName) + "&pass=" + Uri.encode(UserSharedPreferences.getInstance().pass))))
            } else {
                ToastUtils.toastNetErrorMsg()
            }
            // Returns even after starting login, so the tapped row's own action does not run on
            // this click.
            return
        }
        // The !! assertion relies on the clicked view being passed in. Ids with no branch, such as
        // the user name text, do nothing for a signed-in user.
        when (v!!.id) {
            // Only the account row re-checks connectivity here; the other rows start their screens
            // whether online or not.
            R.id.mineFragment_myAccountLL -> if (NetworkUtils.isConnected(mContext)) {
                mContext.startActivity(Intent(mContext, MyAccountActivity::class.java))
            } else {
                ToastUtils.toastNetErrorMsg()
            }
            // Several rows open PersonAboutActivity and differ only in the url extra they pass.
            R.id.mineFragment_myCommentLL ->
                mContext.startActivity(Intent(mContext, PersonAboutActivity::class.java).apply {
                    putExtra("url", "https://appdata.qingchuan.example/iqingchuan/app/userinfo?op=toMyReview")
                })

            R.id.mineFragment_myMessageLL ->
                mContext.startActivity(Intent(mContext, PersonAboutActivity::class.java).apply {
                    putExtra("url", "https://appdata.qingchuan.example/iqingchuan/app/userinfo?op=toMyMessage")
                })
            // Launched through the fragment's own startActivity rather than mContext; either call
            // starts the activity.
            R.id.mineFragment_dailyWealLL -> startActivity(Intent(mContext, DailyWealActivity::class.java))
            R.id.mineFragment_myFocusRL -> mContext.startActivity(Intent(mContext, PersonAboutActivity::class.java).apply {
                putExtra("url",
                    "https://appdata.qingchuan.example/iqingchuan/app/bookstore?op=fansforuser")
            } )
            R.id.mineFragment_subscribeManageRL -> mContext.startActivity(Intent(mContext, PersonAboutActivity::class.java).apply {
                putExtra("url",
                    "https://appdata.qingchuan.example/iqingchuan/app/userinfo?op=toAutobuy")
            } )
            R.id.mineFragment_myFansRL-> mContext.startActivity(Intent(mContext, PersonAboutActivity::class.java).apply {
                putExtra("url",
                    "https://appdata.qingchuan.example/iqingchuan/app/bookstore?op=articleforuser")
            } )
            R.id.mineFragment_inviteFriendRL -> mContext.startActivity(Intent(mContext, InviteFriendActivity::class.java))
            R.id.mineFragment_feedbackRL ->
                mContext.startActivity(Intent(mContext, FeedBackWebViewActivity::class.java)
                    .putExtra("url", "https://appdata.qingchuan.example/iqingchuan/app/userinfo?op=feedback"))
            R.id.mineFragment_couponRL -> mContext.startActivity(Intent(mContext, CouponActivity::class.java))
            // Sharing hands AppUtils.customShareBook a download link, an icon image URL, a message
            // and the app name.
            R.id.mineFragment_shareRL -> AppUtils.customShareBook(mContext,
                "http://m.qingchuan.example/?method=appdown",
                "https://appdata.qingchuan.example/iqingchuan/no_move/img/img2019/qingchuan-icon.png",
                "青川阅读实在太好看了,快来过过瘾吧!-----来自青川客户端!",
                getString(R.string.app_name))
            // A dialog is obtained from ClearCacheDialog.getInstance with mContext and 0 on each
            // click, then shown.
            R.id.mineFragment_clearCacheRL -> ClearCacheDialog.getInstance(mContext, 0).showView()
            R.id.mineFragment_commonProblemRL -> mContext.startActivity(Intent(mContext, PersonAboutActivity::class.java)
                .putExtra("url",
                    "https://appdata.qingchuan.example/iqingchuan/resources/android/page2019/question.jsp"))
            R.id.mineFragment_userIv -> mContext.startActivity(Intent(mContext, PersonAboutActivity::class.java)
                .putExtra("url",
                    "https://appdata.qingchuan.example/iqingchuan/resources/android/page2.0/editavatar.jsp"))
            // Opens a native activity with no extras, unlike the web-backed rows above.
            R.id.mineFragment_personInformationTv ->
                startActivity(Intent(mContext, PersonalInformationActivity::class.java))
        }
    }

    /**
     * Nothing is loaded here; the screen's data is read synchronously in refreshLoginInfo.
     */
    override fun initData() {

    }
}
