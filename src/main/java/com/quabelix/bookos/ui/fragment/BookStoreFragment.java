/*
 * Shows the user's bookshelf as a grid of books, always ending in a placeholder entry with article
 * id 0 that opens the shop. A tap opens a book through OpenReadBookTask, a long press opens a tool
 * dialog, and a checkbox mode lets several books be deleted at once. The presenter loads the shelf
 * and does the network work, and it is handed mHandler. Numbered messages to that handler then
 * drive refreshes, the switch in and out of checkbox mode, the chained per-book update check, and
 * the step-by-step upload and paged download loops. EventBus events add a gift dialog and per-book
 * download progress bars. All of these paths read and replace the shared mData list.
 */
package com.quabelix.bookos.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import cn.skin.manager.listener.ILoaderListener;
import cn.skin.manager.loader.SkinManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.quabelix.bookos.R;
import com.quabelix.bookos.base.BaseBindingFragment;
import com.quabelix.bookos.bean.BookEntity;
import com.quabelix.bookos.bean.MessageBean;
import com.quabelix.bookos.common.ReaderApplication;
import com.quabelix.bookos.databinding.FragmentBookStoreBinding;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.manager.DataBaseManager;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.ui.activity.LoginActivity;
import com.quabelix.bookos.ui.activity.PersonAboutActivity;
import com.quabelix.bookos.ui.adapter.BaseCommonAdapter;
import com.quabelix.bookos.ui.contract.BookStoreContract;
import com.quabelix.bookos.ui.dialog.BookStoreMenuDialog;
import com.quabelix.bookos.ui.dialog.BookToolDialog;
import com.quabelix.bookos.ui.dialog.FestivalDialog;
import com.quabelix.bookos.ui.dialog.NewUserLoginDialog;
import com.quabelix.bookos.ui.dialog.PermissionObtainDialog;
import com.quabelix.bookos.ui.dialog.SignInDialog;
import com.quabelix.bookos.ui.holder.ViewHolder;
import com.quabelix.bookos.ui.listener.OnClickPermissionListener;
import com.quabelix.bookos.ui.listener.SwitchClickListener;
import com.quabelix.bookos.ui.presenter.BookStorePresenter;
import com.quabelix.bookos.ui.read.OpenReadBookTask;
import com.quabelix.bookos.utils.AppUtils;
import com.quabelix.bookos.utils.FastJsonUtils;
import com.quabelix.bookos.utils.FileUtils;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.PermissionsUtil;
import com.quabelix.bookos.utils.StringTools;
import com.quabelix.bookos.utils.TimeFormatUtil;
import com.quabelix.bookos.utils.ToastUtils;
import com.quabelix.bookos.utils.UrlUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.com.quabelix.easylib.bean.EventMessage;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view and as the listener for grid taps, grid long presses and the
 * header, menu and delete-bar buttons.
 */
public class BookStoreFragment extends BaseBindingFragment implements BookStoreContract.View, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {

    private static final String TAG = "BookStoreFragment";

    /**
     * Created together with the fragment and attached to it in onViewCreated; configView already
     * calls it to read the shelf and start requests.
     */
    private  final BookStorePresenter presenter = new BookStorePresenter();


    /**
     * Built in initAdapter, which configView runs before onRefresh, because onRefresh calls
     * setList on it.
     */
    private   BaseCommonAdapter<BookEntity> gridAdapter;

    private FragmentBookStoreBinding viewBinding;

    private ReadSettingSharedPreferences readSettingSharedPreferences;

    /**
     * Backs the grid. After each onRefresh it is the presenter's shelf list plus one trailing
     * BookEntity(0) placeholder, so code that walks real books stops at size - 1.
     */
    private   List<BookEntity> mData = new ArrayList<>();
    /**
     * Scratch list of checked books. getCheckBook refills this same instance and checkAll empties
     * it, so the delete handler and this field share one list.
     */
    private List<BookEntity> tempList = new ArrayList<>();
    /**
     * Books to check for updates. upDateBooks replaces it with the database's shop books, and
     * message 22 walks it through upBookCount.
     */
    private List<BookEntity> updateList = new ArrayList<>();
    /**
     * Index into mData of the next book to upload. Message 21 resets it to 0, and it goes up by
     * one after each success or skipped book.
     */
    private int syncCount = 0;
    /**
     * Next page to request when pulling the shelf from the server. Message 17 resets it to 1, and
     * each request post-increments it.
     */
    private int pageCount = 1;
    /**
     * Index into updateList of the book whose info was last requested.
     */
    private int upBookCount = 0;
    private UserSharedPreferences userInfoSharedPreferences;

    /**
     * True while the grid is in checkbox mode. The adapter reads it to show the boxes, and
     * onItemClick reads it to toggle instead of opening.
     */
    private boolean isShowCb = false;


    /**
     * Supplied by the host through setSwitchClickListener. The placeholder tap and the avatar
     * click wrap their calls in try blocks; the other calls do not.
     */
    private SwitchClickListener switchClickListener;

    private View bookStoreGuide;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The isRegistered check keeps a second registration from throwing when the view is
        // rebuilt. The fragment unregisters only in onDetach, so it stays registered across view
        // rebuilds.
        presenter.attachView(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void setSwitchClickListener(SwitchClickListener switchClickListener) {
        this.switchClickListener = switchClickListener;
    }

    @Override
    public ViewBinding getViewBinding(LayoutInflater inflater, ViewGroup container) {
        // Kept in a field because every view update in this class goes through it.
        viewBinding = FragmentBookStoreBinding.inflate(inflater, container, false);
        return viewBinding;
    }

    @Override
    public void configView() {
        // The two preference singletons are fetched first because the adapter, onRefresh and the
        // login check below all read them.
        readSettingSharedPreferences = ReadSettingSharedPreferences.getInstance();
        userInfoSharedPreferences = UserSharedPreferences.getInstance();

        // The permission request is asynchronous; each grant it reports adds one to permissionNum.
        grantedPermission();

        initAdapter();

        // Loads the shelf into the adapter just built; the order matters because onRefresh calls
        // gridAdapter.setList.
        onRefresh();
        viewBinding.bookstoreTitle.avatarIcon.setOnClickListener(this);

        viewBinding.bookstoreTitle.signInPrompt.setText(R.string.collect_gold_coins);
        viewBinding. bookstoreTitle.signInPrompt.setOnClickListener(this);

        viewBinding. bookstoreTitle.bookstoreToShopbook.setOnClickListener(this);

        viewBinding.deleteBook.setOnClickListener(this);
        viewBinding.  deleteCancel.setOnClickListener(this);
        viewBinding.bookStoreMenu.setOnClickListener(this);


        // Auto-login runs only when the connection is up and permissionNum is exactly 5, one grant
        // for each requested permission. The count is then reset, and login is skipped when no
        // password is stored.
        if (NetworkUtils.isConnected(mContext) && permissionNum == 5) {
            permissionNum = 0;
            if (!TextUtils.isEmpty(userInfoSharedPreferences.getPass())) {
                presenter.userLogin(userInfoSharedPreferences.getPass(), mContext, mHandler);
            }
        }


        if (!userInfoSharedPreferences.getRecommendStatue() && NetworkUtils.isConnected(mContext)) {

            // Recommended books are fetched until the recommend flag is set. The count asked for
            // is twice the grid column count plus one, so 3 columns gives 7.
            presenter.getRecommendBook(Integer.parseInt(UserSharedPreferences.getInstance().getSex()),
                    mContext.getResources().getInteger(R.integer.grid_num_columns) * 2 + 1);
        }


        if (NetworkUtils.isConnected(mContext)) {
            //检查更新书籍
            upDateBooks();
        }

        // The new-user login dialog is gated by a flag kept per app version code.
        if (userInfoSharedPreferences.getNewUserLoginDialog(AppUtils.getAppVersionCode()))
            NewUserLoginDialog.getInstance(mContext, mHandler, "login", "").showView();
    }
  /**
   * Passed to PermissionObtainDialog. Its callback asks for all five permissions again, and every
   * grant reported on that retry adds to permissionNum once more.
   */
  OnClickPermissionListener permissionListener = new OnClickPermissionListener() {
      @Override
      public void permissionObtain() {
          grantedPermission();
      }
  };
    private int permissionNum = 0;
    @SuppressLint("CheckResult")
    private void grantedPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);

        // requestEach emits one Permission per name in this order. Grants are counted; a denial,
        // whether or not a rationale should be shown, opens the same dialog.
        rxPermissions.requestEach(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA)
                .subscribe(new io.reactivex.rxjava3.functions.Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            permissionNum++;
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            new PermissionObtainDialog(mContext, permissionListener,"").show();
                        } else {
                            new PermissionObtainDialog(mContext, permissionListener,"").show();
                        }

                    }
                });
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Unregisters here to match the register guard in onViewCreated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);

        }
    }

    private void initAdapter() {
        // The adapter reads mData and binds each cell in convert. bookType -1 takes the first
        // branch; every other type, including the placeholder, takes the second.
        gridAdapter = new BaseCommonAdapter<BookEntity>(mContext, mData, R.layout.item_book_store_list) {

            @Override
            public void convert(ViewHolder helper, BookEntity book, int position) {


                // Type -1 cells get the local cover frame and a read percent stored in
                // preferences. They never show the update badge, the full flag, the listen icon or
                // the review marker.
                if (book.getBookType() == -1) {

                    helper.isShowImage(R.id.new_update, false);
                    helper.getView(R.id.book_image).setBackgroundResource(R.mipmap.frame_book_shop_cover_local);
                    helper.isShowImage(R.id.full_flag_prompt, false);
                    helper.setText(R.id.read_progress, "已读：" + readSettingSharedPreferences.getReadPercent(Long.toString(book.getArticleId())) + "%");
                    helper.setText(R.id.book_name, book.getArticleName());


                    // The box is visible only in checkbox mode, and its checked state comes from
                    // the book.
                    helper.setCheckBox(R.id.book_is_check, book.isCheck(), isShowCb);

                    helper.isShowImage(R.id.item_listenBook, false);
                    helper.isShowAudit(R.id.item_contentReview, false);


                } else {


                    helper.setCheckBox(R.id.book_is_check, book.isCheck(), isShowCb);
                    // The update badge shows when the last read chapter order is below the chapter
                    // count, for example 10 read of 12, but never on the placeholder.
                    if (book.getLastReadChapterOrder() < book.getChapters() && !"0".equals(Long.toString(book.getArticleId()))) {
                        helper.isShowImage(R.id.new_update, true);

                    } else {
                        helper.isShowImage(R.id.new_update, false);
                    }
                    // Real books show the full flag, a computed read percent and a title. The
                    // placeholder gets empty texts so only its cover image shows.
                    if (!"0".equals(Long.toString(book.getArticleId()))) {
                        helper.setFullFlag(R.id.full_flag_prompt, book.getFullFlag());
                        helper.setText(R.id.read_progress, "已读:" + getReadProgress(Long.toString(book.getArticleId()), position) + "%");
                        helper.setText(R.id.book_name, book.getArticleName());
                    } else {
                        helper.isShowImage(R.id.full_flag_prompt, false);
                        helper.setFullFlag(R.id.full_flag_prompt, book.getFullFlag());
                        helper.setText(R.id.read_progress, "");
                        helper.setText(R.id.book_name, "");
                    }

                    helper.getView(R.id.book_image).setLayerType(View.LAYER_TYPE_SOFTWARE, null);

                    // The review marker shows whenever display is not "0"; onItemClick refuses to
                    // open those books.
                    helper.isShowAudit(R.id.item_contentReview, !"0".equals(book.getDisplay()));


                    // The placeholder's box stays hidden even in checkbox mode, and a failed cover
                    // load falls back to the add-books image. Real books fall back to the default
                    // cover.
                    if (book.getArticleId() == 0) {
                        helper.setCheckBox(R.id.book_is_check, book.isCheck(), false);
                        Glide.with(mContext).load(book.getCover()).error(R.mipmap.bkstore_add_books).into((AppCompatImageView) helper.getView(R.id.book_image));
                    } else {
                        Glide.with(mContext).load(book.getCover()).error(R.mipmap.default_cover).into((AppCompatImageView) helper.getView(R.id.book_image));
                    }


                    //--------听书----------------
                    if (book.getBookType() == 1) {
                        // Listen books (type 1) show the listen icon and relabel the progress as
                        // listened, using the same chapter ratio as read books.
                        helper.isShowImage(R.id.item_listenBook, true);
                        helper.setText(R.id.read_progress, "已听:" + getReadProgress(Long.toString(book.getArticleId()), position) + "%");
                    } else {
                        helper.isShowImage(R.id.item_listenBook, false);
                    }

                }


            }
        };
        viewBinding.bookStoreGridview.setAdapter(gridAdapter);
        viewBinding.bookStoreGridview.setOnItemClickListener(this);
        viewBinding.bookStoreGridview.setOnItemLongClickListener(this);

        // Starts out of checkbox mode, with nothing checked and the normal layout showing.
        checkAll(isShowCb);
    }



    /**
     * Divides the last read chapter order from preferences by the chapters of the book at that
     * grid position, then formats the result times 100 with "#" to get a whole number. For
     * example, 7 of 9 gives 77.7, which prints as "78". If StringTools.isNum rejects the text,
     * which can happen when chapters is 0 and the division is infinite or NaN, "0" is used
     * instead.
     */
    private String getReadProgress(String articleId, int positon) {
        String progress;
        double parse = (double) readSettingSharedPreferences.getLastReadChapterOrder(articleId) / mData.get(positon).getChapters();
        DecimalFormat format1 = new DecimalFormat("#");

        progress = format1.format(parse * 100);

        if ( ! StringTools.isNum(progress)) {
            progress = "0";
        }

        // Caps the result at 100; an order of 12 against 10 chapters gives 120, which becomes
        // "100".
        return Integer.parseInt(progress) > 100 ? "100" : progress;
    }

    /**
     * 点击小说阅读事件
     *
     * @param parent   parent
     * @param view     view
     * @param position 当前点击位置
     * @param id       id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        // The placeholder switches to the shop, and any exception from the listener is swallowed.
        // In checkbox mode a tap only toggles the book.
        final BookEntity book = mData.get(position);
        long bookId = book.getArticleId();
        if ("0".equals(Long.toString(bookId))) {

            try {
                switchClickListener.switchBKShop();
            } catch (Exception e) {

            }
        }else if (isShowCb) {

            // Updates both the model and the visible checkbox directly, so no adapter refresh is
            // needed.
            book.setCheck(!book.isCheck());

            AppCompatCheckBox checkBox = view.findViewById(R.id.book_is_check);
            checkBox.setChecked(book.isCheck());

        } else if (FileUtils.checkSDCard()) {

            // Opening needs an SD card and a book that is not under review, and it stops with a
            // toast if both the name and the code are empty.
            if (!"0".equals(book.getDisplay())) {
                ToastUtils.showToast(mContext.getResources().getString(R.string.book_review));
                return;
            }
            if (TextUtils.isEmpty(book.getArticleName()) && TextUtils.isEmpty(book.getCode())) {
                ToastUtils.showToast(mContext.getResources().getString(R.string.book_info_error));
                return;
            }

            // Hands the reader the book type and id, plus the last chapter id and order saved in
            // preferences, so reading resumes where it stopped.
            OpenReadBookTask.getInstance(mContext).readBook( book.getBookType(),Long.toString(bookId),readSettingSharedPreferences.getLastReadChapterId(Long.toString(bookId))
                    ,readSettingSharedPreferences.getLastReadChapterOrder(Long.toString(bookId)), mData.get(position).getCover(), mData.get(position).getArticleName());

        } else {
            ToastUtils.toastSDError();
        }
    }

    /**
     * 长按删除书籍
     *
     * @param parent   parent
     * @param view     view
     * @param position 当前位置
     * @param id       id
     * @return boolean
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        // A real book opens the tool dialog, which is given mHandler; the placeholder switches to
        // the shop instead. Returning true marks the long press as consumed.
        if (mData.size() <= position || !"0".equals(Integer.toString(mData.get(position).getArticleId()))) {
            BookToolDialog.getInstance(mContext, mHandler, mData.get(position)).showView();
        } else {
            switchClickListener.switchBKShop();
        }
        return true;
    }

    /**
     * Runs at most once per 86400 seconds (one day) since the stored time. For example, a stored
     * 1000 and a current 87401 differ by 86401, so the check runs. The time is stamped before any
     * request, so a second call the same day does nothing. Only the first book's info is requested
     * here; message 22 chains the rest.
     */
    private void upDateBooks() {
        long currentTime = TimeFormatUtil.getCurrentDateTimeSeconds();
        if ((currentTime - readSettingSharedPreferences.getLastReadTime()) > 86400) {
            readSettingSharedPreferences.setLastReadTime(currentTime);
            updateList.clear();
            upBookCount = 0;
            updateList = DataBaseManager.getInstance().findShopBook();
            if (updateList != null && updateList.size() > 0) {
                presenter.getBookInfo(updateList.get(upBookCount).getArticleId(), mHandler);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {

            case R.id.avatar_icon:
                try {
                    switchClickListener.switchPerson();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.book_store_menu:

                // The menu dialog gets the menu button and the scroll layout, and it is given
                // mHandler.
                BookStoreMenuDialog.getInstance(mContext, mHandler, viewBinding.bookStoreMenu, viewBinding.scrollLayout).showView();
                break;

            case R.id.bookstore_to_shopbook:

                switchClickListener.switchBKShop();
                break;
            case R.id.delete_book:
                // An empty selection shows a toast and stays in checkbox mode. Otherwise one
                // delete request goes out per checked book, and the grid leaves checkbox mode by
                // swapping the layouts directly.
                tempList = getCheckBook();
                if (tempList != null && tempList.size() == 0) {
                    ToastUtils.showToast(R.string.please_select_book);
                    return;
                }

                for (int i = 0; i < tempList.size(); i++) {
                    presenter.deleteBookCase(Integer.toString(tempList.get(i).getArticleId()), mContext, mHandler);
                }

                isShowCb = false;
                viewBinding.   batchDeleteLayout.setVisibility(View.GONE);
               viewBinding. scrollLayout.setVisibility(View.VISIBLE);
               gridAdapter.refresh();
                break;

            case R.id.delete_cancel:
                // Message 4 leaves checkbox mode through checkAll, which also clears every check.
                mHandler.sendEmptyMessage(4);
                break;

            case R.id.sign_in_prompt:
                // A logged-in user opens the task page with the user name and password (both
                // passed through Uri.encode), the uid and the nickname as query parameters. Others
                // go to LoginActivity with the login page.
                if (userInfoSharedPreferences.isLogin()) {
                    intent = new Intent(mContext, PersonAboutActivity.class);
                    intent.putExtra("url", UrlUtils.makeWebUrl("https://appdata.example/reader/app/userinfo?op=tasklist" + "&uname=" + Uri.encode(userInfoSharedPreferences.getUserName()) + "&pass="
                            + Uri.encode(userInfoSharedPreferences.getPass()) + "&uid=" + userInfoSharedPreferences.getUid() + "&nickname=" + userInfoSharedPreferences.getNikeName()));
                } else {
                    intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("url", UrlUtils.makeWebUrl("https://appdata.example/reader/app/userinfo?op=toLogin&siteid=300"));
                }
                mContext.startActivity(intent);
                break;
        }
    }

    /**
     * 删除书籍集合
     */
    private List<BookEntity> getCheckBook() {
        // Refills and returns the shared tempList instance rather than a new list.
        tempList.clear();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isCheck()) {
                tempList.add(mData.get(i));
            }
        }
        return tempList;
    }


    /**
     * Inflates the guide from its ViewStub and shows it. Tapping the guide saves guide flag 1 for
     * this app version and hides it.
     */
    private void showBookStoreGuide() {
        if (bookStoreGuide != null)
            bookStoreGuide.setVisibility(View.VISIBLE);
        ViewStub stub = parentView.findViewById(R.id.bookstore_viewstub);
        bookStoreGuide = stub.inflate();

        bookStoreGuide.findViewById(R.id.shelf_guide_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userInfoSharedPreferences.setGuide(1, AppUtils.getAppVersionCode(), false);
                bookStoreGuide.setVisibility(View.GONE);
            }
        });

        bookStoreGuide.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the check on every book, so entering or leaving checkbox mode always starts with
     * nothing selected. It then swaps the delete bar and the scroll layout.
     */
    private void checkAll(boolean isCb) {

        tempList.clear();
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).setCheck(false);
        }

        if (isCb) {

            viewBinding.  batchDeleteLayout.setVisibility(View.VISIBLE);
            viewBinding.  scrollLayout.setVisibility(View.GONE);
        } else {
            viewBinding. batchDeleteLayout.setVisibility(View.GONE);
            viewBinding. scrollLayout.setVisibility(View.VISIBLE);
        }

        gridAdapter.refresh();
    }

    /**
     * 刷新书籍
     */
    @SuppressLint("NotifyDataSetChanged")
    public void onRefresh() {
        // Clears the old list, then takes the presenter's list and appends the id-0 placeholder,
        // so mData never ends up empty. Setting the adapter again makes the grid rebuild its
        // cells.
        refreshUserAvatar();
        mData.clear();
        mData = presenter.getShelfBookList();
        Log.d(TAG, "onRefresh: " + mData);
        mData.add(new BookEntity(0));
        gridAdapter.setList(mData);
        viewBinding.   bookStoreGridview.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();

        // A size of 1 means only the placeholder is left, so the empty-shelf prompt shows.
        if (mData != null && mData.size() != 1) {  //还有书籍的情况
           viewBinding. noBookPrompt.setVisibility(View.GONE);

        } else {                    //已经没有书籍的情况
           viewBinding. noBookPrompt.setVisibility(View.VISIBLE);

        }
    }

    /**
     * With no saved avatar, loads the default avatar from the load config. Both paths crop to a
     * circle and fall back to the default avatar image, and both load through the application
     * context.
     */
    private void refreshUserAvatar() {
        if (TextUtils.isEmpty(UserSharedPreferences.getInstance().getAvatar())) {
            Log.d(TAG, "refreshUserAvatar: " + UserSharedPreferences.getInstance().getLoadConfig().getDefaultUserAvatar());
            Glide.with(ReaderApplication.getInstance().getApplicationContext()).load(UserSharedPreferences.getInstance().getLoadConfig().getDefaultUserAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.default_avatar).into(viewBinding.bookstoreTitle.avatarIcon);
        } else {


            Glide.with(ReaderApplication.getInstance().getApplicationContext()).load(UserSharedPreferences.getInstance().getAvatar()).apply(RequestOptions.bitmapTransform(new CircleCrop())).error(R.mipmap.default_avatar).into(viewBinding.bookstoreTitle.avatarIcon);

        }
    }


    /**
     * Loads a skin package from the given path; on failure the saved theme file is set to an empty
     * string.
     */
    private void setExternalSkin(String skinPkgPath) {
        File file = new File(skinPkgPath);
        SkinManager.getInstance().load(file.getAbsolutePath(),
                new ILoaderListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailed() {
                        userInfoSharedPreferences.setThemeFile("");
                    }
                });
    }

    @SuppressLint("UseRequireInsteadOfGet")
    private void syncBookToService() {
        if (NetworkUtils.isConnected(mContext)) {
            Log.d(TAG, syncCount + "======" + (mData.size() - 1));
            if (syncCount < mData.size() - 1) {
                BookEntity book = mData.get(syncCount);

                Log.d(TAG, book.toString());
                // Reaching the placeholder returns without posting, which ends the loop.
                if ("0".equals(Integer.toString(book.getArticleId()))) {
                    return;
                }

                // Books whose id is not a positive number are skipped: message 18 is posted and
                // the index moves on without a request.
                if (StringTools.isNum(Integer.toString(book.getArticleId()).trim()) && book.getArticleId() > 0) {


                    // Sends the id, the current index, the name, the last chapter id and order
                    // from preferences, and the book's last read time.
                    BookApis.getInstance().syncBookToService(Integer.toString(book.getArticleId()), String.valueOf(syncCount), book.getArticleName(),
                            Integer.toString(readSettingSharedPreferences.getLastReadChapterId(Integer.toString(book.getArticleId()))),
                            Integer.toString(readSettingSharedPreferences.getLastReadChapterOrder(Integer.toString(book.getArticleId()))),
                            Long.toString(book.getLastReadTime()), new Observer<ResponseBody>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(ResponseBody responseBody) {
                                    try {
                                        // Only response code "0000" counts as success and
                                        // continues the loop. A null bean, any other code or an
                                        // IOException shows a toast and posts nothing, so the loop
                                        // stops without stamping the backup time.
                                        MessageBean messageBean = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                                        if (messageBean != null && messageBean.getCode().equals("0000")) {
                                            if (messageBean.getCode().equals("0000")) {
                                                mHandler.sendEmptyMessage(18);
                                                syncCount++;
                                            }
                                        }else {
                                            ToastUtils.showToast(R.string.service_sync_failed);
                                            return;
                                        }
                                        // The backup time is stamped after every successful book,
                                        // not just at the end.
                                        readSettingSharedPreferences.setBackupTime(TimeFormatUtil.getCurrentDateTimeSeconds() + "");

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        ToastUtils.showToast(R.string.service_sync_failed);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A network error also ends the loop, since no further message
                                    // is posted.
                                    ToastUtils.showToast(R.string.service_sync_failed);
                                }

                                @Override
                                public void onComplete() {

                                }
                            });

                } else {
                    mHandler.sendEmptyMessage(18);
                    syncCount++;
                }
            } else {


                ToastUtils.showToast(R.string.synchronization_complete);
                ReadSettingSharedPreferences.getInstance().setBackupTime(TimeFormatUtil.getCurrentDateTimeSeconds() + "");
            }
        } else {
            ToastUtils.showToast(R.string.network_anomalies_please_try_again_later);
        }
    }

    private void upBackupBooks() {

    }

    private void syncBookToClient() {
        // Does nothing without READ_PHONE_STATE. Otherwise it requests page pageCount with a page
        // size of 10, then moves to the next page. For example, message 17 sets the page to 1 and
        // requests it, leaving pageCount at 2 for the next message 8.
        if (PermissionsUtil.selfPermissionGranted(ReaderApplication.getInstance().getApplicationContext(), Manifest.permission.READ_PHONE_STATE)) {
            if (NetworkUtils.isConnected(mContext)) {
                presenter.syncBookToClient(String.valueOf(pageCount++), Integer.toString(10), mHandler, readSettingSharedPreferences);
            } else {
                ToastUtils.showToast(R.string.network_anomalies_please_try_again_later);
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void complete() {

    }

    @Override
    public void syncBookToServiceResult(MessageBean result) {

    }


    /**
     * Main-looper handler that dispatches the message codes listed by case. Because
     * dispatchMessage itself is overridden, only the what code is read; a Runnable passed to post
     * would not be run.
     */
    @SuppressLint("NonConstantResourceId")
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    // Codes 3 and 4 enter and leave checkbox mode.
                    isShowCb = true;
                    checkAll(isShowCb);
                    break;
                case 4:
                    isShowCb = false;
                    checkAll(isShowCb);
                    break;

                case 22:
                    // Asks for the next book's info while upBookCount is still a valid index and
                    // the connection is up. With 3 books, requests go to indexes 1 and 2, and at 3
                    // the chain stops.
                    upBookCount++;
                    if (updateList.size() - 1 >= upBookCount && NetworkUtils.isConnected(mContext)) {
                        presenter.getBookInfo(updateList.get(upBookCount).getArticleId(), mHandler);
                    }
                    break;
                // Codes 0 and 16 both reload the shelf.
                case 0:
                case 16:
                    onRefresh();
                    break;
                case 18:
                    syncBookToService();
                    break;
                case 17:
                    // Code 17 starts a pull from page 1, and code 21 starts an upload from index
                    // 0; codes 8 and 18 continue those loops.
                    pageCount = 1;
                    syncBookToClient();
                    break;
                case 21:
                    syncCount = 0;
                    syncBookToService();
                    break;
                case 11:

                    if (NetworkUtils.isConnected(mContext)) {
                        // Both bounds of a fixed window are converted to seconds. The festival
                        // dialog shows only when both are non-zero and the current time lies
                        // strictly between them; otherwise the normal sign-in dialog shows.
                        long signShow1 = TimeFormatUtil.getDateConvertSecond("2019-10-01 00-00-00");
                        long signShow2 =TimeFormatUtil.getDateConvertSecond("2019-10-07 24-00-00");

                        Log.d(TAG, "startTime:" + signShow1 + "====endTime:" + signShow2);
                        long currentTime =

                                TimeFormatUtil.getCurrentDateTimeSeconds();

                        if (signShow1 != 0 && signShow2 != 0 && currentTime > signShow1 && currentTime < signShow2) {
                            FestivalDialog.Companion.getInstance(mContext, mHandler).showView();

                        } else {
                            SignInDialog.getInstance(mContext, mHandler).showView();
                        }

                        // Records the sign-in time under the trimmed user name, but only on the
                        // online path.
                        readSettingSharedPreferences.setSignInTime(userInfoSharedPreferences.getUserName().trim(), currentTime);
                    }
                    break;

                case 10:
                    // Code 10 opens the check-in page built with makeUserUrl.
                    Intent intent = new Intent(mContext, PersonAboutActivity.class);
                    intent.putExtra("url", UrlUtils.makeUserUrl("https://appdata.example/reader/app/userinfo?op=checkins&siteid=300"));
                    mContext.startActivity(intent);

                    break;

                case 8:
                    syncBookToClient();

                    break;
            }
        }
    };

    /**
     * Runs on the main thread. Code 8 shows the free-receive dialog once per app version, with the
     * event result as text. Code 6 routes download progress to every shelf book whose id text
     * equals the event result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage event) {
        switch (event.getCode()) {

            case 8:
                if (userInfoSharedPreferences.getNewUserFreeReceiveDialog(AppUtils.getAppVersionCode()))
                    NewUserLoginDialog.getInstance(mContext, mHandler, "receive", event.getResult().toString()).showView();
                break;


            case 6:
                for (int i = 0; i < mData.size(); i++) {
                    if (Integer.toString(mData.get(i).getArticleId()).equals(event.getResult())) {
                        // The sub-result is cast to Integer as the progress value.
                        updateView(i, (Integer) event.getSubResult());
                    }
                }
                break;
        }
    }

    /**
     * Turns the adapter position into a child index by subtracting the first visible position. For
     * example, a first visible position of 4 and a position of 6 give child 2. Positions before or
     * after the visible cells have no child and are skipped.
     */
    private void updateView(int position, int progress) {
        int visiblePosition = viewBinding.   bookStoreGridview.getFirstVisiblePosition();
        int offset = position - visiblePosition;
        // 只有在可见区域才更新
        if (offset < 0) return;

        View view = viewBinding. bookStoreGridview.getChildAt(offset);

        if (view == null) return;

        // The ViewHolder is read from the cell's tag, and its progress bar is updated and made
        // visible.
        ViewHolder holder = (ViewHolder) view.getTag();
        holder.setProgress(R.id.book_down_progress, progress);
        holder.setShowProgress(R.id.book_down_progress, true);
    }

    /**
     * Lets other classes post the message codes above to this fragment.
     */
    public Handler getHandler() {
        return mHandler;
    }

}
