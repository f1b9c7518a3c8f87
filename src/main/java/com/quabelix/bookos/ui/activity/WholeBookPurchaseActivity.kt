/*
 * Shows the whole-book price passed in by the caller and, when the buy button is tapped, asks the
 * server to buy the whole book and then reopens the reader. The launching intent must carry the
 * extras read here: wholesale, articleId, chapterId, bookType, pdfUrl, articleName and
 * chapterOrder. configViews wires the clicks and the price text. onClick checks the network, then
 * the login state, then sends the request, and the response handler chooses how to reopen the
 * book.
 */
package com.quabelix.bookos.ui.activity

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.viewbinding.ViewBinding
import com.quabelix.bookos.R
import com.quabelix.bookos.base.BaseBindingActivity
import com.quabelix.bookos.bean.MessageBean
import com.quabelix.bookos.databinding.ActivityWholeBookPurchaseBinding
import com.quabelix.bookos.db.sharedp.UserSharedPreferences
import com.quabelix.bookos.manager.AppManager
import com.quabelix.bookos.net.api.BookApis
import com.quabelix.bookos.ui.read.OpenReadBookTask
import com.quabelix.bookos.ui.read.SReadActivity
import com.quabelix.bookos.utils.FastJsonUtils
import com.quabelix.bookos.utils.NetworkUtils
import com.quabelix.bookos.utils.ToastUtils
import com.quabelix.bookos.utils.UrlUtils
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import okhttp3.ResponseBody

class WholeBookPurchaseActivity : BaseBindingActivity(), View.OnClickListener {

    private lateinit var viewBinding: ActivityWholeBookPurchaseBinding

    override fun getViewBinding(): ViewBinding {
        viewBinding = ActivityWholeBookPurchaseBinding.inflate(layoutInflater)
        return viewBinding
    }

    override fun configViews() {
        viewBinding.systemBack.setOnClickListener(this)
        viewBinding.wholeBookPurchaseBuyTv.setOnClickListener(this)
        // The wholesale extra is required, because the !! throws if the caller left it out; the
        // price string is shown with the coin label appended.
        viewBinding.wholeBookPurchasePriceTv.text = "${intent.getStringExtra("wholesale")!!}书海币"
    }

    override fun initData() {}

    override fun onClick(v: View?) {
        // v is taken as non-null, and both the back view and the buy button are routed here.
        when (v!!.id) {
            R.id.system_back ->  finish()
            R.id.wholeBookPurchase_buy_tv -> {
                // Without a connection only the network-error toast is shown and no request is
                // sent.
                if (NetworkUtils.isConnected(mContext)) {
                    if (UserSharedPreferences.getInstance().isLogin()) {

                        // chapterId is read as an Int with default 0 and sent as a string together
                        // with the articleId string.
                        BookApis.getInstance().wholesale(intent.getStringExtra("articleId"),intent.getIntExtra("chapterId",0).toString(),object : Observer<ResponseBody> {
                            override fun onSubscribe(d: Disposable) {}

                            override fun onNext(t: ResponseBody) {
                                // The whole body is read into a string and parsed as a
                                // MessageBean; a null parse result shows nothing.
                                val result = FastJsonUtils.toBean(String(t.bytes()), MessageBean::class.java)
                                if (result != null && "0000" == result.code) {
                                    ToastUtils.showToast(result.message)
                                    // bookType 2 opens the book through readBook type 2 with
                                    // chapter and order 0 plus the pdfUrl and articleName extras.
                                    // Every other type first finishes the running SReadActivity
                                    // and then reopens at the chosen chapterId and chapterOrder.
                                    if (intent.getIntExtra("bookType", 0) == 2) {
                                        OpenReadBookTask.getInstance(mContext).readBook(2, intent.getStringExtra("articleId"), 0, 0, intent.getStringExtra("pdfUrl"),intent.getStringExtra("articleName"))
                                    } else {
                                        AppManager.getAppManager().finishSreadActivity(SReadActivity::class.java)
                                        OpenReadBookTask.getInstance(this@WholeBookPurchaseActivity).readBook(0, intent.getStringExtra("articleId"), intent.getIntExtra("chapterId", 0), intent.getIntExtra("chapterOrder", 0), null, null)
                                    }
                                    // The purchase screen closes only on the "0000" code; any
                                    // other code just toasts the server message.
                                    finish()
                                } else if (result != null) {
                                    ToastUtils.showToast(result.message)
                                }
                            }

                            override fun onError(e: Throwable) {}

                            override fun onComplete() {}
                        })
                    } else {
                        ToastUtils.toastLogin()
                        // When not logged in, a login page opens whose URL carries the stored user
                        // name and password, each escaped by Uri.encode.
                        startActivity(Intent(this, LoginActivity::class.java).putExtra("url",
                            UrlUtils.makeWebUrl("https://appdata.bookstore.example/ibook/app/userinfo?op=toLogin&uname="
                                    + Uri.encode(UserSharedPreferences.getInstance().userName)
                                    + "&pass=" + Uri.encode(UserSharedPreferences.getInstance().pass))))
                    }
                } else {
                    ToastUtils.toastNetErrorMsg()
                }
            }
        }
    }
}
