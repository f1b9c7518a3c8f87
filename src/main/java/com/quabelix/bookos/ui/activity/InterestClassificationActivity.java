/*
 * Lets the user pick reading interest categories from a fixed grid of twelve and sends the chosen
 * category ids to the server. initData pre-selects three random categories and wires up the grid.
 * configViews sets up the submit button. Both work from the shared default set, and grid taps
 * refresh the choice list. On submit, addInterest posts the ids as a comma-separated string and
 * opens MainActivity when the server returns its success code. The screen is registered with
 * AppManager on creation and removed on destroy.
 */
package com.quabelix.bookos.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.quabelix.bookos.R;
import com.quabelix.bookos.bean.MessageBean;
import com.quabelix.bookos.databinding.ActivityInterestClassificationBinding;
import com.quabelix.bookos.manager.AppManager;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.ui.adapter.InterestClassificationGridViewAdapter;
import com.quabelix.bookos.utils.FastJsonUtils;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.ResponseBody;

/**
 * 兴趣分类
 */
public class InterestClassificationActivity extends AppCompatActivity {
    /**
     * Parallel arrays: index m of title, pinyin and id describe the same category, so all three
     * must keep the same length and order, because initData pairs them by index.
     */
    private final String[] title = {"都市", "玄幻", "悬疑", "灵异","科幻","现言","古言","军事","竞技","历史","穿越","青春"};
    private final String[] pinyin = {"doushi", "xuanhuan", "xuanyi", "lingyi","kehuan","xianyan","guyan","junshi","jingji","lishi","chuanyue","qingchun"};
    private final int[] id = {2, 1, 215, 107, 5, 102,101,9,7,8,6,106};
    /**
     * Caps how many items the adapter lets the user select and sets how many defaults initData
     * picks; the button shows its ready text only when exactly this many are chosen.
     */
    private final int choiceMaxCount = 3; // 可以选几项
    private ArrayList<InterestClassificationGridViewAdapter.ClassificationBean> beanArrayList; // 数据源
    private InterestClassificationGridViewAdapter mInterestClassificationGridViewAdapter;
    /**
     * Holds grid positions, not category ids, of the random defaults; submission uses it only
     * until the user first taps an item.
     */
    private Set<Integer> defaultSelectIntegers; //默认选中状态
    private ArrayList<InterestClassificationGridViewAdapter.ClassificationBean> choiceList; //记录选中的点
    private ActivityInterestClassificationBinding viewBinding;
    /**
     * Once true, submission switches from the default set to choiceList.
     */
    private boolean isChoice = false;//记录是否点击过

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewBinding = ActivityInterestClassificationBinding.inflate(getLayoutInflater());
        setContentView(viewBinding.getRoot());
        AppManager.getAppManager().addActivity(this);
        // initData must run before configViews, whose click handler reads defaultSelectIntegers
        // and beanArrayList.
        initData();
        configViews();
    }

    public void initData() {
        defaultSelectIntegers = new HashSet<>();
        // Draws positions 0 to 11 until three distinct ones remain; a repeated draw is absorbed by
        // the set, so the loop just draws again. The range 12 matches the length of title.
        do {
            int item = (int) ((Math.random() * 12));
            defaultSelectIntegers.add(item);
        } while (defaultSelectIntegers.size() != choiceMaxCount);

        beanArrayList = new ArrayList<>();
        // Marks a bean selected when its position is among the defaults, so the grid opens with
        // three items already checked.
        for (int m = 0; m < title.length; m++) {
            if (defaultSelectIntegers.contains(m)) {
                beanArrayList.add(new InterestClassificationGridViewAdapter.ClassificationBean(title[m], pinyin[m], true, id[m]));
            } else {
                beanArrayList.add(new InterestClassificationGridViewAdapter.ClassificationBean(title[m], pinyin[m], false, id[m]));
            }
        }
        mInterestClassificationGridViewAdapter = new InterestClassificationGridViewAdapter(this, beanArrayList);
        // 设置总共可以选几项
        mInterestClassificationGridViewAdapter.setMaxCount(choiceMaxCount);
        viewBinding.activityGv.setAdapter(mInterestClassificationGridViewAdapter);
        viewBinding.activityGv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming only ACTION_MOVE lets taps still reach the item click listener while
                // stopping the grid from scrolling.
                return event.getAction() == MotionEvent.ACTION_MOVE;//禁止gridView滑动
            }
        });

        viewBinding.activityGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                isChoice = true;
                // The adapter applies the tap to the selection under its max count and returns the
                // beans currently selected.
                choiceList = mInterestClassificationGridViewAdapter.getChoiceList(position);
                // With all three chosen the button shows its ready text and highlighted
                // background; otherwise it shows the count through the string resource, for
                // example 2 after one default is deselected.
                if (choiceList.size() == choiceMaxCount) {
                    viewBinding.activityNextStepBt.setText("进入你的定制阅读");
                    viewBinding.activityNextStepBt.setBackgroundResource(R.drawable.set_user_information_select_nextstep_text_bg);
                } else {
                    viewBinding.activityNextStepBt.setText(String.format(getString(R.string.choice_interest_classification),choiceList.size()));
                    viewBinding.activityNextStepBt.setBackgroundResource(R.drawable.set_user_information_nextstep_text_bg);
                }

            }
        });
    }

    public void configViews() {
        // Starts in the ready state because initData has already selected three defaults.
        viewBinding.activityNextStepBt.setText("进入你的定制阅读");
        viewBinding.activityNextStepBt.setBackgroundResource(R.drawable.set_user_information_select_nextstep_text_bg);
        viewBinding.activityNextStepBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder sortId = new StringBuilder(); // 兴趣分类id
                if (!isChoice) {
                    List<InterestClassificationGridViewAdapter.ClassificationBean> list = new ArrayList<>();
                    // Maps each default position back to its bean; HashSet iteration decides the
                    // order, so positions 0, 2 and 5 give ids 2, 215 and 102 in whatever order the
                    // set yields them.
                    Iterator iterator = defaultSelectIntegers.iterator();
                    while (iterator.hasNext()) {
                        list.add(beanArrayList.get((Integer) iterator.next()));
                    }

                    // Joins the ids with commas and no trailing comma, so ids 2, 215 and 102
                    // become 2,215,102.
                    for (int m = 0; m < list.size(); m++) {
                        if (m == 0) {
                            sortId.append(list.get(m).getId());
                        } else {
                            sortId.append(",");
                            sortId.append(list.get(m).getId());
                        }
                    }
                    addInterest(sortId.toString());
                } else {
                    if (choiceList != null && choiceList.size() > 0 && isChoice) {
                        for (int m = 0; m < choiceList.size(); m++) {
                            if (m == 0) {
                                sortId.append(choiceList.get(m).getId());
                            } else {
                                sortId.append(",");
                                sortId.append(choiceList.get(m).getId());
                            }
                        }
                        addInterest(sortId.toString());
                    } else {
                        // Reached when the user has tapped items off until choiceList is empty.
                        ToastUtils.showToast("请选择你感兴趣的分类,至少一种");
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the onPause call so the analytics SDK can time this page's session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from AppManager, matching the addActivity call in onCreate.
        AppManager.getAppManager().finishActivity(this);
    }

    /**
     * 添加兴趣分类
     *
     * @param sortId 分类id
     */
    private void addInterest(String sortId) {
        // Without a connection it shows the network error toast and sends nothing.
        if (!NetworkUtils.isConnected(InterestClassificationActivity.this)) {
            ToastUtils.toastNetErrorMsg();
            return;
        }
        BookApis.getInstance().addInterest(sortId, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    // Reads the whole body as a string in the platform default charset, then
                    // parses it into MessageBean.
                    String message = new String(responseBody.bytes());
                    MessageBean messageBean = FastJsonUtils.toBean(message, MessageBean.class);
                    // A code of 0000 means success: it opens MainActivity and closes this screen
                    // through AppManager. Any other code shows the server's message and leaves the
                    // user here.
                    if (messageBean.getCode().equals("0000")) {
                        startActivity(new Intent(InterestClassificationActivity.this, MainActivity.class));
                        AppManager.getAppManager().finishActivity(InterestClassificationActivity.this);
                    } else {
                        ToastUtils.showToast(messageBean.getMessage());
                    }
                } catch (IOException e) {
                    // If the body cannot be read, the error is only logged and the user stays on
                    // this screen with no toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Request failures show the same toast as having no network.
                ToastUtils.toastNetErrorMsg();

            }

            @Override
            public void onComplete() {

            }
        });
    }

}
