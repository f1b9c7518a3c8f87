/*
 * Shows the user's coupon records in three tabs: unused, used and expired. Each tab is a
 * CouponRecordFragment built with status 1, 2 or 3. On start, a logged-out user is sent to login,
 * or only shown a toast when offline. A logged-in user instead triggers a remote "show_coupon"
 * switch request, and the floating icon appears only when that switch reports "on". The icon opens
 * a web page. The request's Disposable is kept in switchDisposable so onDestroy can cancel it.
 */
package com.quabelix.bookos.ui.activity

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.viewbinding.ViewBinding
import com.alibaba.fastjson.JSON
import com.dyhdyh.widget.loading.dialog.LoadingDialog
import com.quabelix.bookos.R
import com.quabelix.bookos.base.BaseBindingActivity
import com.quabelix.bookos.databinding.ActivityCouponBinding
import com.quabelix.bookos.db.sharedp.UserSharedPreferences
import com.quabelix.bookos.manager.AppManager
import com.quabelix.bookos.net.api.BookApis
import com.quabelix.bookos.ui.adapter.ViewPagerFragmentAdapter
import com.quabelix.bookos.ui.dialog.LoadingCallback
import com.quabelix.bookos.ui.fragment.CouponRecordFragment
import com.quabelix.bookos.utils.NetworkUtils
import com.quabelix.bookos.utils.ToastUtils
import com.quabelix.bookos.utils.UrlUtils
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import okhttp3.ResponseBody

class CouponActivity : BaseBindingActivity(),View.OnClickListener {

    private lateinit var viewBinding:ActivityCouponBinding
    private var switchDisposable: Disposable? = null
    override fun getViewBinding(): ViewBinding {
        viewBinding= ActivityCouponBinding.inflate(layoutInflater)
        return viewBinding
    }

    override fun initData() {
        // Registering here lets onClick and onDestroy close this screen through AppManager by
        // class.
        AppManager.getAppManager().addActivity(this)

        // Logged-out users never fetch the switch, so the floating icon keeps its layout
        // visibility.
        if (!UserSharedPreferences.getInstance().isLogin) {
            if (NetworkUtils.isConnected(mContext)) {
                ToastUtils.toastLogin()
                // The stored user name and password are each passed through Uri.encode, so
                // characters such as & or spaces cannot break the query string.
                startActivity(
                    Intent(mContext, LoginActivity::class.java).putExtra(
                        "url",
                        UrlUtils.makeWebUrl("https://appdata.bookstore.example/app/userinfo" + "?op=toLogin&uname=" + Uri.encode(UserSharedPreferences.getInstance().userName) + "&pass=" + Uri.encode(UserSharedPreferences.getInstance().pass))
                    )
                )
            } else {
                // When offline, nothing is launched and the screen stays with its empty tabs.
                ToastUtils.toastNetErrorMsg()
            }
        } else {
            getSwitch()
        }
    }

    override fun configViews() {
        loadingDialog.show()
        viewBinding.systemBack.setOnClickListener(this)
        viewBinding.couponActivityFloatWindowIv.setOnClickListener(this)

        val titles = arrayOf("未使用", "已使用", "已过期");
        val adapter = ViewPagerFragmentAdapter(supportFragmentManager, titles)
        // Fragments are added in tab order, so status 1, 2 and 3 pair with the titles at index 0,
        // 1 and 2.
        adapter.addFragment(CouponRecordFragment.newInstance(1))
        adapter.addFragment(CouponRecordFragment.newInstance(2))
        adapter.addFragment(CouponRecordFragment.newInstance(3))
        viewBinding.couponActivityViewPager.adapter = adapter

        viewBinding.couponActivitySlidingTabLayout.setViewPager(viewBinding.couponActivityViewPager)
        // With three pages, a limit of 2 keeps every page alive. For example, from tab 0 both tab
        // 1 and tab 2 fall within the limit.
        viewBinding.couponActivityViewPager.offscreenPageLimit = 2
    }

    override fun onClick(v: View?) {
        val id=v!!.id
        if(id==R.id.system_back){
            AppManager.getAppManager().finishActivity(CouponActivity::class.java)
        }else if(id==R.id.couponActivity_floatWindowIv){
            startActivity(
                Intent(
                    this,
                    WebViewActivity::class.java
                ).putExtra("url", "http://m.bookstore.example/?controller=yhq")
            )
        }
    }

    override fun onDestroy() {
        // Disposing before super stops a late onNext from touching viewBinding after the activity
        // is destroyed.
        switchDisposable?.dispose()
        super.onDestroy()
        // This call runs on every destroy, not only after the back button.
        AppManager.getAppManager().finishActivity(CouponActivity::class.java)
    }

    fun getLoadingDialog(): Dialog {
        // The dialog is created lazily if the base class holds none, and made non-cancelable so
        // back presses and outside touches cannot dismiss it.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.make(
                this,
                LoadingCallback()
            )
                .create()
            loadingDialog.setCancelable(false)
            loadingDialog.setCanceledOnTouchOutside(false)
        }
        return loadingDialog
    }

    private fun getSwitch() {
        BookApis.getInstance().getSwitch("show_coupon",object : Observer<ResponseBody> {
            override fun onSubscribe(d: Disposable) {
                switchDisposable = d
            }
            override fun onNext(t: ResponseBody) {
                // The whole body is read as UTF-8 text and parsed with fastjson. For example,
                // {"code":"0000","message":"on"} shows the icon, while "off" or any other code
                // leaves it unchanged.
                val json = JSON.parseObject(String(t.bytes(), Charsets.UTF_8))
                if (json != null) {
                    val code: String? = json.getString("code")
                    if (!TextUtils.isEmpty(code) && code == "0000") {
                        val message: String? = json.getString("message")
                        if (!TextUtils.isEmpty(message)&& message=="on"){
                            viewBinding.couponActivityFloatWindowIv.visibility=View.VISIBLE
                        }
                    }
                }

            }

            // Errors are ignored, so a failed request leaves the icon as laid out.
            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        })
    }
}
