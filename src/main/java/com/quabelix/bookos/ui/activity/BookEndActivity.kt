/*
 * Shows the screen reached at the end of a book: a header with share, comment and update-reminder
 * buttons sits above a list of recommended books, with an 8dp footer below it. configViews wires
 * the header and the adapter. When the book is not finished (fullFlag 0) and the user is logged
 * in, it asks for the reminder state, then calls getTop, which fills the list and closes the
 * loading dialog. The reminder TextView's text is the only record of whether a reminder is set:
 * onClick compares it to choose between adding and removing, and updateRemind's callback rewrites
 * it. The intent extras articleId, cover, articleName, sortid and fullFlag drive every request and
 * the share.
 */
package com.quabelix.bookos.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.quabelix.bookos.R
import com.quabelix.bookos.base.BaseBindingActivity
import com.quabelix.bookos.bean.BookEntity
import com.quabelix.bookos.bean.MessageBean
import com.quabelix.bookos.databinding.ActivityBookEndBinding
import com.quabelix.bookos.db.sharedp.UserSharedPreferences
import com.quabelix.bookos.manager.AppManager
import com.quabelix.bookos.net.api.BookApis
import com.quabelix.bookos.ui.adapter.ListRankTypeBookRecyclerAdapter
import com.quabelix.bookos.utils.AppUtils
import com.quabelix.bookos.utils.FastJsonUtils
import com.quabelix.bookos.utils.NetworkUtils
import com.quabelix.bookos.utils.ScreenUtils
import com.quabelix.bookos.utils.ToastUtils
import com.quabelix.bookos.utils.UrlUtils
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import okhttp3.ResponseBody

class BookEndActivity : BaseBindingActivity(), View.OnClickListener {

    /**
     * Set in getViewBinding. configViews and onClick use it, so getViewBinding must run before
     * either of them.
     */
    private lateinit var viewBinding: ActivityBookEndBinding
    /**
     * Its text is read back in onClick to decide whether a click adds or removes the reminder, so
     * it works as state as well as a label.
     */
    lateinit var bookEndHeadViewUpdateRemainTv: AppCompatTextView
    private lateinit var mBookAdapter: ListRankTypeBookRecyclerAdapter

    /**
     * tagid and fullflag are sent empty. getTop runs once with page 1 and pagesize 5, so one page
     * of five books is requested.
     */
    private var tagid = ""
    private var fullflag = ""
    private var page = 1//默认1
    private var pagesize = 5//默认5

    override fun getViewBinding(): ViewBinding {
        viewBinding = ActivityBookEndBinding.inflate(layoutInflater)
        return viewBinding
    }

    @SuppressLint("InflateParams")
    override fun configViews() {
        // The dialog is closed only in getTop's onNext or onError.
        loadingDialog.show()
        viewBinding.systemBack.setOnClickListener(this)
        viewBinding.systemRightTv.setOnClickListener(this)
        viewBinding.bookEndActivityRecommendRV.layoutManager =
            LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        mBookAdapter = ListRankTypeBookRecyclerAdapter(R.layout.list_rank_type_book_item)
        viewBinding.bookEndActivityRecommendRV.adapter = mBookAdapter

        // Inflated without a parent because the adapter attaches it as a header below.
        val bookEndHeadView = LayoutInflater.from(this)
            .inflate(R.layout.book_end_head_layout, null)//获取布局填充器
        bookEndHeadView.findViewById<AppCompatTextView>(R.id.bookEndHeadView_shareTv)
            .setOnClickListener(this)
        bookEndHeadView.findViewById<AppCompatTextView>(R.id.bookEndHeadView_commentTv)
            .setOnClickListener(this)
        bookEndHeadViewUpdateRemainTv =
            bookEndHeadView.findViewById(R.id.bookEndHeadView_updateRemainTv)
        // A missing extra reads as -1 and matches neither branch. In that case the reminder view
        // stays visible but has no click listener.
        if (intent.getIntExtra("fullFlag", -1) == 0) {
            bookEndHeadViewUpdateRemainTv.setOnClickListener(this)
            // The state is queried (type 3) only for logged-in users. Otherwise the text keeps its
            // layout default, and a click leads to login.
            if (UserSharedPreferences.getInstance().isLogin)//已经登录
                updateRemind(3)
        } else if (intent.getIntExtra("fullFlag", -1) == 1) {
            bookEndHeadViewUpdateRemainTv.visibility = View.GONE
        }
        mBookAdapter.addHeaderView(bookEndHeadView)

        //列表底部留出 8dp 空白
        val view = AppCompatTextView(mContext)
        view.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,//宽度
                ScreenUtils.dip2px(mContext, 8f)//高度
            )
        mBookAdapter.addFooterView(view)


        // Builds a signed book-info URL from the tapped book's articleId and opens it in
        // BookAboutActivity.
        mBookAdapter.setOnItemClickListener { _, _, position ->
            startActivity(
                Intent(
                    mContext,
                    BookAboutActivity::class.java
                ).putExtra(
                    "url", UrlUtils.markSignUrl(
                        "https://api.novel-app.example/app/bookinfo?op=showbookinfo&articleid="
                                + mBookAdapter.data[position].articleId
                    )
                )
            )
        }
        // Called last, so the adapter and its header and footer already exist when addData runs.
        getTop()
    }

    private fun getTop() {
        BookApis.getInstance().top(
            1, 1, intent.getStringExtra("sortid")!!.toInt(), tagid,
            fullflag, page, pagesize, object : Observer<ResponseBody> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(t: ResponseBody) {
                    // bytes() reads the whole body into memory before parsing. A null or empty
                    // dataList leaves only the header and footer on screen.
                    val result = BookEntity.parse(String(t.bytes()))
                    if (result.dataList != null && result.dataList.isNotEmpty())
                        mBookAdapter.addData(result.dataList)
                    loadingDialog.dismiss()
                }

                // A failure only closes the dialog, with no message, so the list stays empty.
                override fun onError(e: Throwable) {
                    loadingDialog.dismiss()
                }

                override fun onComplete() {
                }
            })
    }

    /**
     *
     * @param type Int 1、添加 2、移除 3、查询
     */
    private fun updateRemind(type: Int) {
        BookApis.getInstance().updateRemind(
            type,
            intent.getStringExtra("articleId"),
            object : Observer<ResponseBody> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: ResponseBody) {
                    // A body that does not parse to a MessageBean is ignored, and the label keeps
                    // its current text.
                    val messageBean =
                        FastJsonUtils.toBean(String(t.bytes()), MessageBean::class.java)
                    if (messageBean != null) {
                        //1、添加 2、移除 3、查询
                        if (type == 1) {
                            // The label changes only when the code is "0000". The server's message
                            // is shown as a toast whatever the code is.
                            if ("0000" == messageBean.code) {
                                bookEndHeadViewUpdateRemainTv.text = "已设置追更提醒"
                            }
                            ToastUtils.showToast(messageBean.message)
                        } else if (type == 2) {
                            if ("0000" == messageBean.code) {
                                bookEndHeadViewUpdateRemainTv.text = "未设置追更提醒"
                            }
                            ToastUtils.showToast(messageBean.message)
                        } else if (type == 3) {
                            // For a query, "0000" shows the set text, and "0500" shows a toast and
                            // the unset text. Any other code leaves the label as it was.
                            if ("0000" == messageBean.code) {
                                bookEndHeadViewUpdateRemainTv.text = "已设置追更提醒"
                            } else if ("0500" == messageBean.code) {
                                ToastUtils.showToast(messageBean.message)
                                bookEndHeadViewUpdateRemainTv.text = "未设置追更提醒"
                            }
                        }
                    }
                }

                // The label is left unchanged on failure, so the next click still toggles from the
                // old text.
                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            })
    }

    override fun initData() {

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.system_back -> {
                finish()
            }

            R.id.system_right_tv -> {
                // The screen finishes first, then AppManager is asked to return to the home
                // screen.
                finish()
                AppManager.getAppManager().returnToHome(mContext)
            }

            R.id.bookEndHeadView_shareTv -> {
                // Sharing needs all three extras to be non-empty and the activity not to be
                // finishing. For example, a missing cover shows book_info_error instead.
                if (intent.getStringExtra("articleId")
                        .isNullOrEmpty() || intent.getStringExtra("cover")
                        .isNullOrEmpty() || intent.getStringExtra("articleName")
                        .isNullOrEmpty() || isFinishing
                ) {
                    ToastUtils.showToast(R.string.book_info_error)
                } else {
                    // The share link is built from articleId. The content repeats articleName with
                    // fixed promotional text, and the !! calls are covered by the checks above.
                    val url =
                        "http://m.novel-app.example/book/" + intent.getStringExtra("articleId") + ".htm?qd=android"
                    val image_url = intent.getStringExtra("cover")!!
                    val content =
                        intent.getStringExtra("articleName") + "实在太好看了,快来过过瘾吧!" + "-----来自悦读客户端!"
                    val title = intent.getStringExtra("articleName")!!
                    AppUtils.customShareBook(mContext, url, image_url, content, title)
                }
            }

            R.id.bookEndHeadView_commentTv -> {
                // Commenting needs login. The comment page URL is built from articleId, unsigned,
                // unlike the book-info link.
                if (UserSharedPreferences.getInstance().isLogin) {
                    val articleId = intent.getStringExtra("articleId")
                    if (articleId.isNullOrEmpty()) {
                        ToastUtils.showToast(R.string.book_info_error)
                    } else {
                        startActivity(
                            Intent(
                                this,
                                BookAboutActivity::class.java
                            ).putExtra(
                                "url",
                                "https://api.novel-app.example/app/bookinfo?op=toaddcomment&articleid="
                                        + intent.getStringExtra("articleId")
                            )
                        )
                    }
                } else {
                    // Login is offered only when online. Uri.encode escapes the stored user name
                    // and password so they can be carried as query parameters.
                    if (NetworkUtils.isConnected(mContext)) {
                        ToastUtils.toastLogin()
                        startActivity(
                            Intent(
                                mContext,
                                LoginActivity::class.java
                            ).putExtra(
                                "url",
                                UrlUtils.makeWebUrl(
                                    "https://api.novel-app.example/app/userinfo?op=toLogin"
                                            + "&uname=" + Uri.encode(UserSharedPreferences.getInstance().userName)
                                            + "&pass=" + Uri.encode(UserSharedPreferences.getInstance().pass)
                                )
                            )
                        )
                    } else {
                        ToastUtils.toastNetErrorMsg()
                    }
                }
            }

            // A logged-out user is sent to login, or told the network is down, the same way as for
            // comments.
            R.id.bookEndHeadView_updateRemainTv -> {
                if (!UserSharedPreferences.getInstance().isLogin) {
                    if (NetworkUtils.isConnected(mContext)) {
                        ToastUtils.toastLogin()
                        startActivity(
                            Intent(
                                mContext,
                                LoginActivity::class.java
                            ).putExtra(
                                "url",
                                UrlUtils.makeWebUrl(
                                    "https://api.novel-app.example/app/userinfo?op=toLogin"
                                            + "&uname=" + Uri.encode(UserSharedPreferences.getInstance().userName)
                                            + "&pass=" + Uri.encode(UserSharedPreferences.getInstance().pass)
                                )
                            )
                        )
                    } else {
                        ToastUtils.toastNetErrorMsg()
                    }
                    // Returns so a logged-out click never reaches updateRemind.
                    return
                }
                if (NetworkUtils.isConnected(mContext)) {
                    // If a query returned "0000", the text is the set string, so a click sends 2
                    // (remove). Any other text, including the layout default, sends 1 (add).
                    if (bookEndHeadViewUpdateRemainTv.text == "已设置追更提醒") {
                        updateRemind(2)
                    } else {
                        updateRemind(1)
                    }
                } else {
                    ToastUtils.toastNetErrorMsg()
                }
            }

            else -> {

            }
        }
    }
}
