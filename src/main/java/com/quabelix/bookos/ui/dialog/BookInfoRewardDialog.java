/*
 * Bottom dialog on a book's detail page for spending monthly tickets, recommendation tickets or
 * gold on a reward, with one ViewPager tab for each. The constructor builds the three child
 * fragments. initView puts them into the pager and tab strip, picks the starting tab from the type
 * string and shows the matching balance. The page listener then keeps the balance text, the button
 * label and selectPosition in step. onClick reads the chosen amount from the current tab's
 * fragment, dismisses, sends it through BookApis.vote and reports the server's answer in a toast.
 * A logged-out user gets a confirm dialog that can open LoginActivity instead.
 */
package com.quabelix.bookos.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.quabelix.bookos.R;
import com.quabelix.bookos.bean.LoginBean;
import com.quabelix.bookos.bean.MessageBean;
import com.quabelix.bookos.databinding.DialogAddBookstoreBinding;
import com.quabelix.bookos.databinding.DialogBookinfoRewardBinding;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.ui.activity.LoginActivity;
import com.quabelix.bookos.ui.adapter.ViewPagerFragmentAdapter;
import com.quabelix.bookos.ui.fragment.MonthTicketAndRecommendFragment;
import com.quabelix.bookos.ui.fragment.RewardFragment;
import com.quabelix.bookos.utils.FastJsonUtils;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.ToastUtils;
import com.quabelix.bookos.utils.UrlUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * @Describe 书本详情页月票、推荐票、打赏Dialog
 */
public class BookInfoRewardDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Read by getInstance; while it is null, each getInstance call builds a new dialog.
     */
    private static BookInfoRewardDialog instance;
    /**
     * Accepted values of the type argument; the index of each value is the tab position it opens.
     */
    private final String[] typeArray = {"yuepiao", "tuijian", "dashang"};
    private final String articleId;
    private final LoginBean loginBean;
    private final String type;
    /**
     * Current tab index, 0 to 2. initView and onPageSelected set it, and onClick reads it to
     * choose the fragment and the vote type code.
     */
    private int selectPosition;
    private DialogBookinfoRewardBinding viewBinding;
    /**
     * The three fragments are created once in the constructor, and their order in addFragment
     * fixes their tab positions.
     */
    private final MonthTicketAndRecommendFragment monthTicketFragment;
    private final MonthTicketAndRecommendFragment recommendFragment;
    private final RewardFragment rewardFragment;
    /**
     * HTML-marked balance text for tab 0 or 1; the gold tab uses a local string instead.
     */
    private String remainResult;

    public BookInfoRewardDialog(Context context, String articleId, LoginBean loginBean, String type) {
        super(context);
        this.articleId = articleId;
        this.loginBean = loginBean;
        this.type = type;
        // The same fragment class serves both ticket tabs, told apart by the "vipvote" and "vote"
        // kind strings.
        monthTicketFragment = MonthTicketAndRecommendFragment.newInstance("vipvote", loginBean, articleId);
        recommendFragment = MonthTicketAndRecommendFragment.newInstance("vote", loginBean, articleId);
        rewardFragment = RewardFragment.newInstance();
    }

    /**
     * Returns instance when it is set; otherwise a fresh dialog with the given arguments.
     */
    public static BookInfoRewardDialog getInstance(Context context, String articleId, LoginBean loginBean, String type) {
        return null == instance ? new BookInfoRewardDialog(context, articleId, loginBean, type) : instance;
    }

    @Override
    protected ViewBinding getViewBinging(LayoutInflater inflater, ViewGroup container) {
        // Not attached to the container here; the binding is kept so initView can reach the pager
        // and the tab layout.
        viewBinding = DialogBookinfoRewardBinding.inflate(inflater, container, false);
        return viewBinding;
    }

    @Override
    public void initView() {
        // Titles are given in the same order as the addFragment calls below, so title i labels
        // fragment i.
        ViewPagerFragmentAdapter mAdapter = new ViewPagerFragmentAdapter(getChildFragmentManager(), new String[]{"月票", "推荐票", "打赏"});
        mAdapter.addFragment(monthTicketFragment);
        mAdapter.addFragment(recommendFragment);
        mAdapter.addFragment(rewardFragment);
        viewBinding.rewardDialogViewPager.setAdapter(mAdapter);
        viewBinding.rewardDialogSlidingTabLayout.setViewPager(viewBinding.rewardDialogViewPager);
        // Looked up on parentView by id rather than through viewBinding.
        AppCompatTextView sendOutTv = parentView.findViewById(R.id.rewardDialog_sendOutTv);
        sendOutTv.setOnClickListener(this);
        AppCompatTextView availableBalanceTv = parentView.findViewById(R.id.rewardDialog_availableBalanceTv);
        String szMonthVotes = Integer.toString(loginBean.getMonthvotes());
        String remainContent = String.format(mContext.getString(R.string.remain), szMonthVotes);
        // Example: with 7 monthly votes, the count is formatted into R.string.remain, and every
        // "7" in the resulting text is wrapped in a red font tag. replaceAll treats the count as a
        // regex, which matches plain digits literally.
        remainResult = remainContent.replaceAll(szMonthVotes, "<font color='#FA4646'>" + szMonthVotes + "</font>");
        availableBalanceTv.setText(Html.fromHtml(remainResult));
        // If type matches none of the values, selectPosition keeps its default of 0, the
        // month-ticket balance stays shown and the button keeps its layout text.
        if (type.equals(typeArray[0])) {
            selectPosition = 0;
            sendOutTv.setText("送月票");
        } else if (type.equals(typeArray[1])) {
            selectPosition = 1;
            sendOutTv.setText("投推荐票");
        } else if (type.equals(typeArray[2])) {
            selectPosition = 2;
            // Replaces the ticket balance set above with the gold balance, marked up the same way.
            String szEgold = loginBean.getEgold();
            String remainResult2 = String.format(mContext.getString(R.string.available_balance), szEgold);
            remainResult2 = remainResult2.replaceAll(szEgold, "<font color='#FA4646'>" + szEgold + "</font>");
            availableBalanceTv.setText(Html.fromHtml(remainResult2));
            sendOutTv.setText("送出");
        }
        // This runs before the page listener is added, so onPageSelected is not called for the
        // initial tab. That is why the labels are set by hand above.
        viewBinding.rewardDialogViewPager.setCurrentItem(selectPosition);
        // With three pages and a limit of 2, all fragments stay alive from any tab, so their
        // selections survive tab switches for onClick to read.
        viewBinding.rewardDialogViewPager.setOffscreenPageLimit(2);
        viewBinding.rewardDialogViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves swipe handling to the ViewPager.
                return false;
            }
        });
        viewBinding.rewardDialogViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.d("onPageScrolled", "onPageSelected: " + position);
                selectPosition = position;
                if (selectPosition == 0) {
                    // The fresh count is marked up inside remainContent, the text formatted once
                    // in initView.
                    String szMonthVotes = Integer.toString(loginBean.getMonthvotes());
                    remainResult = remainContent.replaceAll(szMonthVotes, "<font color='#FA4646'>" + szMonthVotes + "</font>");
                    availableBalanceTv.setText(Html.fromHtml(remainResult));
                    sendOutTv.setText("送月票");
                } else if (selectPosition == 1) {
                    // Day votes arrive as a String, so they are formatted directly.
                    String szDayVotes = loginBean.getDayvotes();
                    String remainResult2 = String.format(mContext.getString(R.string.remain), szDayVotes);
                    remainResult = remainResult2.replaceAll(szDayVotes, "<font color='#FA4646'>" + szDayVotes + "</font>");
                    availableBalanceTv.setText(Html.fromHtml(remainResult));
                    sendOutTv.setText("投推荐票");
                } else if (selectPosition == 2) {
                    String szEgold = loginBean.getEgold();
                    String remainResult2 = String.format(mContext.getString(R.string.available_balance), szEgold);
                    remainResult2 = remainResult2.replaceAll(szEgold, "<font color='#FA4646'>" + szEgold + "</font>");
                    availableBalanceTv.setText(Html.fromHtml(remainResult2));
                    sendOutTv.setText("送出");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public int gravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        int votesVal = 0;
        // Local API type code that hides the field type: 2 for monthly tickets, 3 for
        // recommendations, 1 for a reward.
        int type = 0;
        if (viewId == R.id.rewardDialog_sendOutTv) {
            // Login is checked before any selection, so a logged-out user never reaches the
            // request.
            if (!UserSharedPreferences.getInstance().isLogin()) {
                loginDialog();
                return;
            }
            if (selectPosition == 0) {
                // -1 means no option has been chosen in the fragment.
                if (monthTicketFragment.getSelectPosition() == -1) {
                    ToastUtils.showToast("请选择你送的月票数");
                    return;
                } else {
                    //选项下标换算为票数，下标3对应5票
                    if (monthTicketFragment.getSelectPosition() == 3) {
                        votesVal = 5;
                    } else {
                        // Other indexes map to index plus one: 0 gives 1 vote, 1 gives 2, 2 gives
                        // 3.
                        votesVal = monthTicketFragment.getSelectPosition() + 1;
                    }
                    type = 2;
                    // The dialog closes before the request is sent, so the result appears only as
                    // a toast.
                    dismiss();
                }
            } else if (selectPosition == 1) {
                if (recommendFragment.getSelectPosition() == -1) {
                    ToastUtils.showToast("请选择你送的推荐票数");
                    return;
                } else {
                    // Same index-to-count mapping as the month-ticket tab, so 3 gives 5 votes.
                    if (recommendFragment.getSelectPosition() == 3) {
                        votesVal = 5;
                    } else {
                        votesVal = recommendFragment.getSelectPosition() + 1;
                    }
                    type = 3;
                    dismiss();
                }
            } else if (selectPosition == 2) {
                // A money value of 0 means no gift is selected.
                if (rewardFragment.getMoney() == 0) {
                    ToastUtils.showToast("请选择打赏的礼物");
                    return;
                }
                type = 1;
                // The gift's money value is sent as the vote amount.
                votesVal = rewardFragment.getMoney();
                dismiss();
            }
        }
        // votesVal stays 0 when the click was not on the send button, which leads to the failure
        // toast below.
        if (votesVal > 0) {
            BookApis.getInstance().vote(articleId, type, votesVal, new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        // The body is read once as a String and parsed into a MessageBean. A read
                        // failure throws IOException and is caught below.
                        MessageBean messageBean = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                        if (messageBean != null) {
                            // Code "0000" counts as success; any other code shows the server's own
                            // message.
                            if (messageBean.getCode().equals("0000")) {
                                ToastUtils.showToast("打赏成功");
                            } else {
                                ToastUtils.showToast(messageBean.getMessage());
                            }
                        } else {
                            ToastUtils.showToast("打赏失败，请稍后再试！");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtils.showToast("打赏失败，请稍后再试！");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.showToast("打赏失败，请稍后再试！");
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            ToastUtils.showToast("打赏失败，请稍后再试！");
        }
    }

    /**
     * Builds a confirm dialog each time it is called, reusing the add-to-bookstore layout with the
     * not-logged-in prompt text.
     */
    private void loginDialog() {
        final Dialog addBookStoreDialog = new Dialog(mContext, R.style.NoticeDialog);
        DialogAddBookstoreBinding dialogBinding = DialogAddBookstoreBinding.inflate(getLayoutInflater());
        addBookStoreDialog.setContentView(dialogBinding.getRoot());
        // Not cancelable, so only the two buttons close it.
        addBookStoreDialog.setCancelable(false);
        dialogBinding.bookstoreMenuLocalReading.setText(getString(R.string.not_login_prompt));
        dialogBinding.bookReadAddBookstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBookStoreDialog.dismiss();
                // When offline, the dialog just closes and no login screen opens.
                if (NetworkUtils.isConnected(mContext)) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    // The stored user name and password are each URI-encoded into the query, and
                    // UrlUtils.makeWebUrl wraps the result before it is passed as the "url" extra.
                    String url = UrlUtils.makeWebUrl("https://appdata.novel.example/ireader/app/userinfo?op=toLogin&uname=" + Uri.encode(UserSharedPreferences.getInstance().getUserName()) + "&pass=" + Uri.encode(UserSharedPreferences.getInstance().getPass()));
                    intent.putExtra("url", url);
                    mContext.startActivity(intent);
                }
            }
        });
        dialogBinding.bookReadCancelBookstore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBookStoreDialog.dismiss();
            }
        });
        // A dialog window needs a live Activity, so show() runs only when mContext is an Activity
        // that is not finishing.
        if (null != mContext && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            addBookStoreDialog.show();
        }
    }
}
