/*
 * Runs the bookshelf screen: a three-column grid of the user's saved books with a trailing "add
 * book" placeholder tile, a checkbox batch-delete mode, header buttons and background syncing of
 * the shelf with the server. Nearly all multi-step work goes through mHandler on the main looper:
 * views and dialogs post integer codes, and each code starts one step such as a refresh, a paged
 * download, an upload of one shelf entry or the next book-info request. The shelf list mData, the
 * checked-book list tempList and the sync counters are shared by these handler steps, the click
 * listeners and the EventBus subscriber. configView must run after getViewBinding, because it
 * reads the binding and creates the adapter that onRefresh fills.
 */
package com.quabelix.bookos.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.quabelix.bookos.R
import com.quabelix.bookos.base.BaseBindingFragment
import com.quabelix.bookos.bean.BookEntity
import com.quabelix.bookos.bean.MessageBean
import com.quabelix.bookos.common.ReaderApplication
import com.quabelix.bookos.databinding.FragmentBookshelfBinding
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences
import com.quabelix.bookos.db.sharedp.UserSharedPreferences
import com.quabelix.bookos.manager.DataBaseManager
import com.quabelix.bookos.net.api.BookApis
import com.quabelix.bookos.ui.activity.LoginActivity
import com.quabelix.bookos.ui.activity.PersonAboutActivity
import com.quabelix.bookos.ui.activity.ReadHistoryActivity
import com.quabelix.bookos.ui.activity.SearchActivity
import com.quabelix.bookos.ui.adapter.BookshelfRecyclerAdapter
import com.quabelix.bookos.ui.contract.BookStoreContract
import com.quabelix.bookos.ui.dialog.BookStoreMenuDialog
import com.quabelix.bookos.ui.dialog.BookToolDialog
import com.quabelix.bookos.ui.dialog.FestivalDialog
import com.quabelix.bookos.ui.dialog.NewUserLoginDialog
import com.quabelix.bookos.ui.dialog.PermissionObtainDialog
import com.quabelix.bookos.ui.dialog.SignInDialog
import com.quabelix.bookos.ui.listener.OnClickPermissionListener
import com.quabelix.bookos.ui.listener.SwitchClickListener
import com.quabelix.bookos.ui.presenter.BookStorePresenter
import com.quabelix.bookos.ui.read.OpenReadBookTask
import com.quabelix.bookos.utils.ActivityUtils
import com.quabelix.bookos.utils.AppUtils
import com.quabelix.bookos.utils.FastJsonUtils
import com.quabelix.bookos.utils.FileUtils
import com.quabelix.bookos.utils.NetworkUtils
import com.quabelix.bookos.utils.StringTools
import com.quabelix.bookos.utils.TimeFormatUtil
import com.quabelix.bookos.utils.ToastUtils
import com.quabelix.bookos.utils.UrlUtils
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions

import io.com.quabelix.easylib.bean.EventMessage
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable

import java.io.IOException
import java.text.ParseException
import java.util.ArrayList

import kotlin.text.Charsets

import okhttp3.ResponseBody

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as the view side of the BookStoreContract presenter pair and as the single click listener
 * for every header and toolbar view.
 */
class BookshelfFragment : BaseBindingFragment(), BookStoreContract.View, View.OnClickListener {
    private val TAG: String = "BookshelfFragment"
    private lateinit var viewBinding: FragmentBookshelfBinding


    /**
     * Because dispatchMessage itself is overridden, only msg.what is examined: codes not listed
     * are ignored, and a Runnable posted to this handler is not run.
     */
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun dispatchMessage(msg: Message) {
            when (msg.what) {
                0 ->  //刷新
                    onRefresh()

                // Codes 3 and 4 enter and leave checkbox mode; checkAll also clears every book's
                // check flag, so each switch starts with nothing selected.
                3 -> {
                    isShowCb = true
                    checkAll(isShowCb)
                }

                4 -> {
                    isShowCb = false
                    checkAll(isShowCb)
                }

                8 ->  //同步服务器数据到阅读器中
                    syncBookToClient()

                // Code 10 opens PersonAboutActivity with a URL built by UrlUtils.makeUserUrl.
                10 -> {
                    val intentSign = Intent(
                        mContext,
                        PersonAboutActivity::class.java
                    )
                    intentSign.putExtra(
                        "url",
                        UrlUtils.makeUserUrl("https://appdata.reader.example/iapp/app/userinfo?op=checkins&siteid=300")
                    )
                    mContext.startActivity(intentSign)
                }

                // Code 11 does nothing offline; online it shows either the festival dialog or the
                // sign-in dialog and then stores the current time as the sign-in time.
                11 -> {
                    if (NetworkUtils.isConnected(mContext)) {
                        var startTime: Long = 0
                        var endTime: Long = 0
                        try {
                            startTime = TimeFormatUtil.getDateConvertSecond("2019-10-01 00-00-00")
                            endTime = TimeFormatUtil.getDateConvertSecond("2019-10-07 24-00-00")
                        } catch (e1: ParseException) {
                            e1.printStackTrace()
                        } finally {
                            Log.d(TAG, "startTime:" + startTime + "====endTime:" + endTime)
                            val nowSecond = TimeFormatUtil.getCurrentDateTimeSeconds()
                            // The festival dialog is chosen only when both dates parsed to
                            // non-zero seconds and now lies strictly between them; a
                            // ParseException leaves a bound at 0, which falls through to the
                            // sign-in dialog.
                            if (startTime != 0L && endTime != 0L && nowSecond > startTime && nowSecond < endTime) {
                                val festivalDialog = FestivalDialog.getInstance(
                                    mContext, this
                                )
                                festivalDialog.showView()
                            } else {
                                val signInDialog = SignInDialog.getInstance(
                                    mContext, this
                                )
                                signInDialog.showView()
                            }
                            // The sign-in time is recorded in the finally block under the trimmed
                            // user name, whichever dialog was shown.
                            val userName =
                                userInfoSharedPreferences.getUserName().trim { it <= ' ' }
                            readSettingSharedPreferences.setSignInTime(
                                userName,
                                nowSecond
                            )
                        }
                    }
                }

                16 ->  //更新显示
                    onRefresh()

                // Code 17 restarts the server-to-client download from page 1, while code 8
                // continues with whatever page pageCount holds.
                17 -> {
                    pageCount = 1
                    syncBookToClient()
                }

                // Code 18 uploads the shelf entry at index syncCount; code 21 resets the index so
                // the upload starts over from the first book.
                18 ->  //同步阅读器到服务器
                    syncBookToService()

                21 -> {
                    syncCount = 0
                    syncBookToService()
                }

                22 -> {
                    // Code 22 advances through updateList one book at a time. Example with three
                    // books: the first message moves the index to 1 and requests book 1, the next
                    // moves it to 2 and requests book 2, and the third makes it 3, which fails the
                    // size check and stops. Inside this object, `this` is the handler itself, so
                    // the request is given the same handler that upDateBooks passes.
                    upBookCount++
                    if (updateList!!.size - 1 >= upBookCount) {
                        if (NetworkUtils.isConnected(mContext)) {
                            presenter.getBookInfo(updateList!![upBookCount].articleId.toLong(), this)
                        }
                    }
                }
            }
        }
    }

    private val presenter: BookStorePresenter = BookStorePresenter()
    /**
     * True while the grid shows checkboxes; item clicks then toggle selection instead of opening a
     * book.
     */
    private var isShowCb = false
    /**
     * Shelf books from the presenter, always followed by one BookEntity(0) placeholder after
     * onRefresh, so real books occupy indices 0 to size-2.
     */
    private var mData: ArrayList<BookEntity> = ArrayList()
    private var switchClickListener: SwitchClickListener? = null
    private lateinit var mAdapter: BookshelfRecyclerAdapter
    /**
     * Scratch list of the checked books; getCheckBook and checkAll clear and refill it in place.
     */
    private var tempList: MutableList<BookEntity> = ArrayList()
    private lateinit var userInfoSharedPreferences: UserSharedPreferences
    /**
     * Passed to PermissionObtainDialog; its callback runs grantedPermission again, so the storage
     * permission is requested once more.
     */
    var permissionListener: OnClickPermissionListener =
        OnClickPermissionListener({ grantedPermission() })
    /**
     * Books whose info is refreshed by upDateBooks, walked with upBookCount through handler code
     * 22.
     */
    private var updateList: MutableList<BookEntity>? = ArrayList()
    /**
     * Index into mData of the next entry to upload; it only moves forward after a successful
     * response or a skipped entry.
     */
    private var syncCount = 0

    private var upBookCount = 0
    private lateinit var readSettingSharedPreferences: ReadSettingSharedPreferences
    /**
     * Next server page to request; syncBookToClient sends the current value and then increments
     * it.
     */
    private var pageCount = 1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)
        // The guard avoids registering twice when the view is created again, since unregistering
        // happens only in onDetach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * 初始化ViewBinding布局
     */
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        viewBinding = FragmentBookshelfBinding.inflate(inflater, container, false)
        return viewBinding
    }

    /**
     * 配置视图，并开始解析数据或加载更多数据
     */
    override fun configView() {
        // The preferences are lateinit and are used by the handler and the click listeners, so
        // they are assigned before anything else.
        readSettingSharedPreferences = ReadSettingSharedPreferences.getInstance()
        userInfoSharedPreferences = UserSharedPreferences.getInstance()
        // initAdapter must come before onRefresh, because onRefresh hands the list to mAdapter.
        initAdapter()
        onRefresh()
        viewBinding.bookstoreTitle.avatarIcon.setOnClickListener(this)
        viewBinding.bookstoreTitle.signInPrompt.setText(R.string.collect_gold_coins)
        viewBinding.bookstoreTitle.signInPrompt.setOnClickListener(this)
        viewBinding.bookstoreTitle.bookstoreToShopbook.setOnClickListener(this)
        viewBinding.bookshelfFragmentReadHistoryIv.setOnClickListener(this)
        viewBinding.bookshelfFragmentSearchTv.setOnClickListener(this)

        viewBinding.bookshelfFragmentDeleteTv.setOnClickListener(this)
        viewBinding.bookshelfFragmentCancelTv.setOnClickListener(this)
        viewBinding. bookshelfFragmentMenuIv.setOnClickListener(this)
        if (NetworkUtils.isConnected(mContext)) {
            // A stored pass triggers an automatic login through the presenter on each view setup
            // while online.
            if (!TextUtils.isEmpty(userInfoSharedPreferences.getPass())) {
                presenter.userLogin(userInfoSharedPreferences.getPass(), mContext, mHandler)
            }
        }

        if (NetworkUtils.isConnected(mContext)) {
            if (!userInfoSharedPreferences.getRecommendStatue()) {
                if (NetworkUtils.isConnected(mContext)) {
                    // The recommendation count is twice the grid column resource plus one, e.g. 3
                    // columns give 7 books.
                    presenter.getRecommendBook(
                        UserSharedPreferences.getInstance().getSex().toInt(),
                        mContext.resources.getInteger(R.integer.grid_num_columns) * 2 + 1
                    )
                }
            }
        }
        // For a logged-in user the shelf is first pulled from the server starting at page 1, then
        // book info is refreshed if a day has passed.
        if (UserSharedPreferences.getInstance().isLogin && NetworkUtils.isConnected(mContext)) {
            mHandler.sendEmptyMessage(17)
            upDateBooks()
        }
        if (NetworkUtils.isConnected(mContext)) {
            // The new-user dialog appears only while the preference flag for the current app
            // version code is set.
            if (userInfoSharedPreferences.getNewUserLoginDialog(AppUtils.getAppVersionCode())) {
                val newUserLoginDialog: NewUserLoginDialog = NewUserLoginDialog.getInstance(
                    mContext,
                    mHandler,
                    "login",
                    ""
                )
                newUserLoginDialog.showView()
            }
        }
    }

    fun setSwitchClickListener(listener: SwitchClickListener?) {
        switchClickListener = listener
    }

    override fun onDetach() {
        super.onDetach()
        // Mirrors the registration in onViewCreated so the detached fragment no longer receives
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun initAdapter() {
        viewBinding.bookshelfFragmentRV.setLayoutManager(
            GridLayoutManager(
                mContext,
                3,
                GridLayoutManager.VERTICAL,
                false
            )
        )
        mAdapter = BookshelfRecyclerAdapter(
            R.layout.item_book_store_list
        )
        viewBinding.bookshelfFragmentRV.setAdapter(mAdapter)

        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Reads the entity from the adapter's data; an articleId of 0 marks the
                // placeholder tile, which switches to the book shop.
                val entity: BookEntity = adapter.data[position] as BookEntity
                Log.d(TAG, "onItemClick: $entity")
                val articleId: Int = entity.articleId
                if (articleId.toString() == "0") {
                    switchClickListener!!.switchBKShop()
                } else {
                    // In checkbox mode the flag and the row's checkbox are updated directly,
                    // without refreshing the whole adapter.
                    if (isShowCb) {
                        entity.isCheck = !entity.isCheck
                        val cb: AppCompatCheckBox = view.findViewById(R.id.book_is_check)
                        cb.isChecked = entity.isCheck
                    } else {
                        if (FileUtils.checkSDCard()) {
                            // Only entries whose display field is "0" can be opened, and they also
                            // need a name or a code; any other value shows the review toast.
                            if ("0" == entity.display) {
                                if (TextUtils.isEmpty(entity.articleName) && TextUtils.isEmpty(
                                        entity.code
                                    )
                                ) {
                                    ToastUtils.showToast(
                                        mContext.resources
                                            .getString(R.string.book_info_error)
                                    )
                                } else {
                                    // Books of type 2 first go through a book-info request; other
                                    // types open the reader at the stored last chapter id and
                                    // order.
                                    if (entity.bookType == 2) {
                                        presenter.getBookInfo(articleId.toLong())
                                    } else {
                                        OpenReadBookTask.getInstance(mContext)
                                            .readBook(
                                                entity.bookType, articleId.toString(),
                                                readSettingSharedPreferences.getLastReadChapterId(articleId.toString()),
                                                readSettingSharedPreferences.getLastReadChapterOrder(articleId.toString()),
                                                mData[position].cover, mData[position].articleName
                                            )
                                    }
                                }
                            } else {
                                ToastUtils.showToast(getString(R.string.book_review))
                            }
                        } else {
                            ToastUtils.toastSDError()
                        }
                    }
                }
            }
        })
        mAdapter.setOnItemLongClickListener(object : OnItemLongClickListener {
            override fun onItemLongClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ): Boolean {
                // The size check guards the placeholder test; a long press on the placeholder
                // opens the shop, any other tile opens BookToolDialog for that book.
                if (mData.size > position && "0" == mData[position].articleId.toString()) {
                    switchClickListener!!.switchBKShop()
                } else {
                    val bookToolDialog = BookToolDialog.getInstance(
                        mContext,
                        mHandler,
                        mData[position]
                    )
                    bookToolDialog.showView()
                }
                return true
            }
        })
        checkAll(isShowCb)
    }

    private fun grantedPermission() {
        //检测单个权限
        val permission: String = Manifest.permission.WRITE_EXTERNAL_STORAGE
        //检测权限
        val rxPermissions: RxPermissions = RxPermissions(mContext as FragmentActivity)
        // requestEach emits one Permission result per requested permission; here that is just the
        // storage write permission.
        rxPermissions
            .requestEach(permission)
            .subscribe { permission: Permission ->
                grantedPermissionResult(
                    permission
                )
            }
    }

    private fun grantedPermissionResult(permission: Permission) {
        // Granted only logs; a plain denial shows the explanation dialog, whose listener asks
        // again; a denial with "never ask again" sends the user to the system app settings.
        if (permission.granted) {
            // 用户已经同意该权限
            Log.e(TAG, permission.name + " is granted.")
        } else if (permission.shouldShowRequestPermissionRationale) {
            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
            Log.e(TAG, permission.name + " is denied. More info should be provided.")
            PermissionObtainDialog.getInstance(
                mContext, permissionListener,
                mContext.resources
                    .getString(R.string.write_external_permission)
            )
                .show()
        } else {
            // 用户拒绝了该权限，并且选中『不再询问』
            Log.e(TAG, permission.name + " is denied.")
            val intent: Intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // From API 9 the standard application details settings action is used with a package
            // URI; at 8 and below the InstalledAppDetails component is started with the package
            // name extra.
            if (Build.VERSION.SDK_INT >= 9) {
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                intent.data = Uri.fromParts("package", AppUtils.getPackageName(), null)
            } else if (Build.VERSION.SDK_INT <= 8) {
                intent.action = Intent.ACTION_VIEW
                intent.setClassName(
                    "com.android.settings",
                    "com.android.settings.InstalledAppDetails"
                )
                intent.putExtra(
                    "com.android.settings.ApplicationPkgName",
                    AppUtils.getPackageName()
                )
            }
            ActivityUtils.startActivity(intent)
        }
    }

    private fun upDateBooks() {
        val nowTime = TimeFormatUtil.getCurrentDateTimeSeconds()
        val lastTime = readSettingSharedPreferences.lastReadTime
        // 距上次检查超过一天（秒）才更新书籍信息
        if (nowTime - lastTime > 86400L) {
            readSettingSharedPreferences.setLastReadTime(TimeFormatUtil.getCurrentDateTimeSeconds())
            // The old list is emptied and replaced by the database's shop books, and the index
            // restarts at 0 before the first request.
            updateList!!.clear()
            upBookCount = 0
            updateList = DataBaseManager.getInstance().findShopBook()
            if (updateList != null) {
                if (updateList!!.size > 0) {
                    presenter.getBookInfo(updateList!![upBookCount].articleId.toLong(), mHandler)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.avatar_icon -> switchClickListener!!.switchPerson()

            R.id.sign_in_prompt -> {
                val intent: Intent
                // A logged-in user gets the task page with user name and pass passed through
                // Uri.encode plus uid and nickname; everyone else gets LoginActivity with a login
                // URL.
                if (userInfoSharedPreferences.isLogin) {
                    intent = Intent(this@BookshelfFragment.mContext, PersonAboutActivity::class.java)
                    intent.putExtra(
                        "url",
                        UrlUtils.makeWebUrl(
                            "https://appdata.reader.example/iapp/app/userinfo?op=tasklist&uname=" + Uri.encode(userInfoSharedPreferences.getUserName()) +
                                    "&pass=" + Uri.encode(userInfoSharedPreferences.getPass()) + "&uid=" + userInfoSharedPreferences.getUid() +
                                    "&nickname=" + userInfoSharedPreferences.getNikeName()
                        )
                    )
                } else {
                    intent = Intent(this@BookshelfFragment.mContext, LoginActivity::class.java)
                    intent.putExtra(
                        "url", UrlUtils.makeWebUrl(
                            "https://appdata.reader.example/iapp/app/userinfo?op=toLogin&siteid=300"
                        )
                    )
                }
                mContext.startActivity(intent)
            }

            R.id.bookstore_to_shopbook -> {
                switchClickListener!!.switchBKShop()
            }

            R.id.bookshelfFragment_readHistoryIv -> {
                val readHistory = Intent(mContext, ReadHistoryActivity::class.java)
                startActivity(readHistory)
            }

            R.id.bookshelfFragment_searchTv -> startActivity(Intent(mContext, SearchActivity::class.java))


            R.id.bookshelfFragment_deleteTv -> {
                // getCheckBook returns tempList itself, so this assignment keeps the same list
                // instance.
                tempList = getCheckBook()
                if (tempList.size == 0) {
                    ToastUtils.showToast(R.string.please_select_book)
                    return
                }
                // One delete request per checked book, each given the handler.
                for (i in tempList.indices) {
                    presenter.deleteBookCase(tempList[i].articleId.toString(),mContext,mHandler)
                }
                // Leaves checkbox mode directly instead of through checkAll, so the check flags of
                // the remaining entities are not reset here.
                isShowCb = false
                viewBinding.bookshelfFragmentBatchDeleteLl.visibility = View.GONE
                EventBus.getDefault().post(EventMessage(33, null))
                viewBinding.bookshelfFragmentScrollLayout.visibility = View.VISIBLE
                mAdapter.setIsShowCheckBox(isShowCb)
                mAdapter.notifyDataSetChanged()

            }

            // Cancel goes through handler code 4, which ends checkbox mode and clears all
            // selections.
            R.id.bookshelfFragment_cancelTv ->                 //全部取消
                mHandler.sendEmptyMessage(4)

            R.id.bookshelfFragment_menuIv -> {
                // The menu button posts event code 32 before opening the menu dialog, which gets
                // the handler, the menu icon and the scroll layout.
                EventBus.getDefault().post(EventMessage(32, null))
                val setMenuDialog = BookStoreMenuDialog.getInstance(
                    mContext, mHandler, viewBinding.bookshelfFragmentMenuIv, viewBinding.bookshelfFragmentScrollLayout
                )
                setMenuDialog.showView()
            }

            else -> {}
        }
    }

    private fun getCheckBook(): MutableList<BookEntity> {
        // Collects checked entities in mData order; the placeholder is never checked, because
        // clicks on it switch to the shop.
        tempList.clear()
        for (entity in mData) {
            if (entity.isCheck) {
                tempList.add(entity)
            }
        }
        return tempList
    }

    private var bookStoreGuide: FrameLayout? = null
    private fun showBookStoreGuide() {
        if (bookStoreGuide != null) {
            bookStoreGuide!!.setVisibility(View.VISIBLE)
        }
        // Inflates the guide from its ViewStub and shows it; tapping the guide layout stores the
        // guide setting for this version code and hides it.
        val guideLayout = parentView.findViewById<ViewStub>(R.id.bookstore_viewstub)
        val inflatedView: View = guideLayout.inflate()
        bookStoreGuide = inflatedView as FrameLayout
        bookStoreGuide!!.findViewById<View>(R.id.shelf_guide_layout)
            .setOnClickListener {
                userInfoSharedPreferences.setGuide(1, AppUtils.getAppVersionCode(),false
                )
                bookStoreGuide!!.setVisibility(View.GONE)
            }
        bookStoreGuide!!.setVisibility(View.VISIBLE)
    }

    private fun checkAll(status: Boolean) {
        // Every entity's check flag is cleared whatever the status, so both entering and leaving
        // checkbox mode start with no selection.
        tempList.clear()
        for (entity in mData) {
            entity.isCheck = false
        }
        // Entering checkbox mode shows the batch-delete bar, hides the scroll layout and posts
        // event 32; leaving does the reverse and posts 33.
        if (status) {
            viewBinding.bookshelfFragmentBatchDeleteLl.visibility = View.VISIBLE
            EventBus.getDefault().post(EventMessage(32, null))
            viewBinding.bookshelfFragmentScrollLayout.setVisibility(View.GONE)
        } else {
            viewBinding.bookshelfFragmentBatchDeleteLl.visibility = View.GONE
            EventBus.getDefault().post(EventMessage(33, null))
            viewBinding.bookshelfFragmentScrollLayout.setVisibility(View.VISIBLE)
        }
        // The adapter gets isShowCb, which handler codes 3 and 4 set to the same value as status
        // just before this call.
        mAdapter.setIsShowCheckBox(isShowCb)
        mAdapter.notifyDataSetChanged()
    }

    fun onRefresh() {
        refreshUserAvatar()
        mData!!.clear()
        // The list is replaced by the presenter's shelf list, and the placeholder is added to that
        // new list.
        mData = presenter.shelfBookList as ArrayList<BookEntity>
        Log.d(TAG, "onRefresh: " + mData!!)
        // The placeholder has articleId 0, which click handling and the upload walk both treat as
        // the shop tile.
        mData!!.add(BookEntity(0))
        val size = mData!!.size
        // A size of 1 means only the placeholder is present, so the empty-shelf prompt is shown.
        if (size == 1) {
            viewBinding.bookshelfFragmentNoBookAddTv.visibility = View.VISIBLE
        } else {
            viewBinding.bookshelfFragmentNoBookAddTv.visibility = View.GONE
        }
        mAdapter.setList(mData)
    }

    private fun refreshUserAvatar() {
        // A logged-in user with a stored avatar sees it circle-cropped; otherwise a fixed remote
        // image is loaded. A failed load falls back to the local default avatar in both cases.
        // Loading with the application context ties the request to the application lifecycle, not
        // the fragment's.
        if (UserSharedPreferences.getInstance().isLogin && !TextUtils.isEmpty(UserSharedPreferences.getInstance().avatar)) {
            Glide.with(ReaderApplication.getInstance().applicationContext)
                .load(UserSharedPreferences.getInstance().avatar)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .error(R.mipmap.default_avatar)
                .into(viewBinding.bookstoreTitle.avatarIcon)
        } else {
            Glide.with(ReaderApplication.getInstance().applicationContext)
                .load("https://appdata.reader.example/iapp/no_move/img/avatar.png")
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .error(R.mipmap.default_avatar)
                .into(viewBinding.bookstoreTitle.avatarIcon)
        }
    }

    private fun upBackupBooks() {
    }

    private fun syncBookToService() {
        if (NetworkUtils.isConnected(mContext)) {
            Log.d(TAG, syncCount.toString() + "======" + (mData!!.size - 1))
            // The bound is size-1 so the trailing placeholder is never uploaded. Example: three
            // books give size 4, indices 0 to 2 are uploaded, and at 3 the completion toast is
            // shown.
            if (syncCount < mData!!.size - 1) {
                val entity: BookEntity = mData!![syncCount]
                Log.d(TAG, entity.toString())
                // An entry with articleId 0 ends the walk here with no toast and no further
                // message.
                if ("0" == entity.articleId.toString()) {
                    return
                }
                // Ids that are not numeric or not positive are skipped: code 18 is queued and the
                // index advances, so the walk goes on with the next entry.
                if (StringTools.isNum(entity.articleId.toString().trim { it <= ' ' })
                    && entity.articleId > 0
                ) {
                    BookApis.getInstance().syncBookToService(
                        entity.articleId.toString(), syncCount.toString(),
                        entity.articleName,
                        readSettingSharedPreferences
                            .getLastReadChapterId(entity.articleId.toString())
                            .toString(),
                        readSettingSharedPreferences
                            .getLastReadChapterOrder(entity.articleId.toString())
                            .toString(), entity.lastReadTime.toString()
                        , object : Observer<ResponseBody> {
                            override fun onSubscribe(d: Disposable) {
                            }

                            override fun onNext(body: ResponseBody) {
                                try {
                                    val bytes: ByteArray? = body.bytes()
                                    val ret = String(
                                        bytes!!, Charsets.UTF_8
                                    )
                                    val messageBean: MessageBean? =
                                        FastJsonUtils.toBean<MessageBean?>(ret, MessageBean::class.java)
                                    // A null or non-"0000" reply shows the failure toast and
                                    // queues nothing, so the walk stops at this index; code 18
                                    // resumes here, code 21 restarts it.
                                    if (messageBean == null || messageBean.code != "0000") {
                                        ToastUtils.showToast(R.string.service_sync_failed)
                                        return
                                    }
                                    if (messageBean.code == "0000") {
                                        mHandler.sendEmptyMessage(18)
                                        syncCount++
                                    }
                                    readSettingSharedPreferences.setBackupTime(
                                        TimeFormatUtil.getCurrentDateTimeSeconds().toString()
                                    )
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                    ToastUtils.showToast(R.string.service_sync_failed)
                                }
                            }

                            override fun onComplete() {
                            }

                            override fun onError(e: Throwable) {
                                Log.e(TAG, "syncBookToService onError", e)
                                ToastUtils.showToast(R.string.service_sync_failed)
                            }
                        }
                    )
                } else {
                    // This runs inside a handler dispatch, so the queued code 18 is handled after
                    // the increment and reads the next index.
                    mHandler.sendEmptyMessage(18)
                    syncCount++
                }
            } else {
                // Reaching the end records the backup time and reports completion.
                ToastUtils.showToast(R.string.synchronization_complete)
                ReadSettingSharedPreferences.getInstance()
                    .setBackupTime(TimeFormatUtil.getCurrentDateTimeSeconds().toString())
            }
        } else {
            ToastUtils.showToast(R.string.network_anomalies_please_try_again_later)
        }
    }

    private fun syncBookToClient() {
        if (NetworkUtils.isConnected(mContext)) {
            // The page is sent as text with a fixed page size of 10; the post-increment means page
            // 1 is sent first and 2 is the next one.
            presenter.syncBookToClient(
                (pageCount++).toString(),
                java.lang.Integer.toString(10), mHandler, readSettingSharedPreferences
            )
        } else {
            ToastUtils.showToast(R.string.network_anomalies_please_try_again_later)
        }
    }

    override fun complete() {
    }

    override fun syncBookToServiceResult(messageBean: MessageBean?) {
    }


    override fun initData() {}
    override fun showError(message: String?) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMessage(event: EventMessage) {
        when (event.code) {
            6 -> {
                // Code 6 carries the article id as a String and a position as an Int, which are
                // passed to the adapter's progress display; a non-numeric id string makes toLong
                // throw.
                val id = event.result as String
                val articleId: Long
                articleId = id.toLong()
                val position = event.subResult as Int
                mAdapter.setProgress(articleId, position)
            }

            7 -> {
                // Code 7 clears the progress display by passing -1 for both values.
                mAdapter.setProgress(-1, -1)
            }

            // Code 8 shows the free-receive dialog only while the preference flag for this app
            // version code is set, passing the event result as text.
            8 -> if (userInfoSharedPreferences.getNewUserFreeReceiveDialog(AppUtils.getAppVersionCode())) {
                val newUserFreeReceiveDialog: NewUserLoginDialog = NewUserLoginDialog.getInstance(
                    mContext,
                    mHandler,
                    "receive",
                    event.result.toString()
                )
                newUserFreeReceiveDialog.showView()
            }
        }
    }

    /**
     * Lets other components post the message codes handled by mHandler.
     */
    fun getHandler(): Handler {
        return this.mHandler
    }

    companion object {
        @JvmStatic
        fun newInstance() = BookshelfFragment()
    }
}
