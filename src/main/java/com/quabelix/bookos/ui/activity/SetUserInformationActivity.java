/*
 * Collects optional onboarding profile data: gender, birthday, province-city-district address,
 * email, and WeChat, QQ and Weibo account bindings. Submitting saves it through
 * BookApis.saveUserInfo and then opens InterestClassificationActivity, while skip goes there
 * directly. Binding state comes from a LoginBean passed in the intent or fetched with userLogin.
 * Each platform's row text then acts as that platform's bind flag, and authorization results flow
 * through umAuthListener into bindThirdPartyLogin. Address data is parsed on a background thread
 * that fills three parallel lists and reports to mHandler on the main looper. The address picker
 * stays blocked until mHandler sets isLoaded.
 */
package com.quabelix.bookos.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.quabelix.bookos.R;
import com.quabelix.bookos.bean.LoginBean;
import com.quabelix.bookos.bean.MessageBean;
import com.quabelix.bookos.bean.ProvinceBean;
import com.quabelix.bookos.common.Constants;
import com.quabelix.bookos.databinding.ActivitySetUserInformationBinding;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.net.api.BookApis;
import com.quabelix.bookos.ui.dialog.PermissionObtainDialog;
import com.quabelix.bookos.ui.listener.OnClickPermissionListener;
import com.quabelix.bookos.utils.AppUtils;
import com.quabelix.bookos.utils.FastJsonUtils;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.RegularExpression;
import com.quabelix.bookos.utils.ToastUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.json.JSONArray;

/**
 * 用户信息
 */
public class SetUserInformationActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Inflated in onCreate; every view access goes through it, so nothing may touch views before
     * it is set.
     */
    private ActivitySetUserInformationBinding viewBinding;
    /**
     * Built once by initTimePicker and reused for every birthday click; it stays null until
     * initData has run.
     */
    private TimePickerView pvTime;
    private String province;
    private String city;
    private String district;
    /**
     * The third* fields hold the name returned by the latest authorization for each platform. They
     * are cleared when binding fails or its request errors. On submit they replace the plain
     * nickname fields, but only when non-empty.
     */
    private String thirdWeiBoNickName = "";
    private String thirdQQNickName = "";
    private String thirdWeChatNickName = "";

    /**
     * The plain nickname fields start from the login data (intent extra or userLogin reply) and
     * are what saveUserInfo actually sends.
     */
    private String weiBoNickName = "";
    private String qQNickName = "";
    private String weChatNickName = "";
    private static final String TAG = "SetUserInformationActiv";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initData, because getLoginInfo writes nickname text into
        // the rows.
        viewBinding = ActivitySetUserInformationBinding.inflate(this.getLayoutInflater());
        setContentView(viewBinding.getRoot());

        // initData runs first so pvTime is built and address parsing is queued before configViews
        // attaches the click listeners that use them.
        initData();
        configViews();
    }

    /**
     * Loads the bind state of the three platforms, then builds the birthday picker, which also
     * queues address parsing.
     */
    public void initData() {
        getLoginInfo();
        initTimePicker();
    }

    /**
     * Gender is kept only as the visibility of the two indicator views switchBoy and switchGirl;
     * the submit step reads whichever is visible.
     */
    public void configViews() {
        //默认选中"男"
        viewBinding.switchBoy.setVisibility(View.VISIBLE);
        viewBinding.activityNextStepBt.setBackgroundResource(R.drawable.set_user_information_select_nextstep_text_bg);
        viewBinding.tvSkip.setOnClickListener(this);
        viewBinding.roleBoy.setOnClickListener(this);
        viewBinding.roleGirl.setOnClickListener(this);
        viewBinding.activityBirthDayInfoRl.setOnClickListener(this);
        viewBinding.activityWeChatInfoRl.setOnClickListener(this);
        viewBinding.activityQQInfoRl.setOnClickListener(this);
        viewBinding.activityWeiboInfoRl.setOnClickListener(this);
        viewBinding.activityAddressInfoRl.setOnClickListener(this);
        viewBinding.activityNextStepBt.setOnClickListener(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng analytics page tracking; the onResume and onPause calls must stay paired.
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    /**
     * Shared exit for both skip and a successful save. It writes false through
     * setIsShowUserInformation, opens the next screen and finishes this one, so Back does not
     * return here.
     */
    private void goInterestClassification() {
        UserSharedPreferences.getInstance().setIsShowUserInformation(false);
        Intent intent = new Intent(SetUserInformationActivity.this, InterestClassificationActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    public void onClick(View v) {
        // Each row is dispatched by view id. Binding rows start third-party authorization, and the
        // next-step button validates and submits everything.
        switch (v.getId()) {
            case R.id.tv_skip://跳过
                goInterestClassification();
                break;
            case R.id.role_boy://男
                // Exactly one indicator is made visible, so the submit step sees a single gender.
                viewBinding.switchGirl.setVisibility(View.GONE);
                viewBinding.switchBoy.setVisibility(View.VISIBLE);
                break;
            case R.id.role_girl://女
                viewBinding.switchBoy.setVisibility(View.GONE);
                viewBinding.switchGirl.setVisibility(View.VISIBLE);
                break;
            case R.id.activity_birthDayInfo_rl://生日
                // The picker opens preset to today; a selection writes a yyyy-MM-dd date into the
                // birthday row.
                pvTime.show(v);
                break;
            case R.id.activity_addressInfo_rl://地址
                // isLoaded becomes true only when MSG_LOAD_SUCCESS reaches the main thread, after
                // all three option lists are filled. initJsonData posts that message even after a
                // parse failure, so the picker then opens with whatever entries were parsed.
                if (isLoaded) {
                    showPickerView();
                } else {
                    ToastUtils.showToast("城市数据解析中，请稍后");
                }
                break;
            case R.id.activity_weChatInfo_rl://微信授权
                // The row's label doubles as the bind state: authorization starts only while it
                // still shows the collar_50_quabeLixCurrency text, and any nickname written into it
                // counts as already bound.
                if (viewBinding.activityWeChatInfoTv.getText().toString().equals(getString(R.string.collar_50_quabeLixCurrency))) {
                    // Authorization is only attempted when the client app is installed. The result
                    // comes back asynchronously in umAuthListener.onComplete, which stores the
                    // name and starts the bind request.
                    if (UMShareAPI.get(this).isInstall(SetUserInformationActivity.this, SHARE_MEDIA.WEIXIN)) {
                        UMShareAPI.get(this).getPlatformInfo(SetUserInformationActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                    } else {
                        ToastUtils.showToast("未安装微信程序");
                    }
                } else {
                    ToastUtils.showToast("微信已绑定");
                }
                break;
            case R.id.activity_qQInfo_rl://QQ授权
                // Same guard and flow as the WeChat row, for QQ.
                if (viewBinding.activityQQInfoTv.getText().toString().equals(getString(R.string.collar_50_quabeLixCurrency))) {
                    if (UMShareAPI.get(this).isInstall(SetUserInformationActivity.this, SHARE_MEDIA.QQ)) {
                        UMShareAPI.get(this).getPlatformInfo(SetUserInformationActivity.this, SHARE_MEDIA.QQ, umAuthListener);
                    } else {
                        ToastUtils.showToast("未安装QQ程序");
                    }
                } else {
                    ToastUtils.showToast("QQ已绑定");
                }
                break;
            case R.id.activity_weiboInfo_rl://微博授权
                // Same guard and flow as the WeChat row, for Weibo.
                if (viewBinding.activityWeiboInfoTv.getText().toString().equals(getString(R.string.collar_50_quabeLixCurrency))) {
                    if (UMShareAPI.get(this).isInstall(SetUserInformationActivity.this, SHARE_MEDIA.SINA)) {
                        UMShareAPI.get(this).getPlatformInfo(SetUserInformationActivity.this, SHARE_MEDIA.SINA, umAuthListener);
                    } else {
                        ToastUtils.showToast("未安装微博程序");
                    }

                } else {
                    ToastUtils.showToast("微博已绑定");
                }
                break;
            case R.id.activity_nextStep_bt://跳转下一页
                // Going offline aborts before any field is read or changed.
                if (!NetworkUtils.isConnected(this)) {
                    ToastUtils.toastNetErrorMsg();
                    return;
                }
                // sex stays null only when neither indicator is visible. In that case the stored
                // preference is left alone, but null is still passed to saveUserInfo.
                String sex = null;
                if (viewBinding.switchBoy.getVisibility() == View.VISIBLE) {
                    sex = Constants.Sex.BOY.getValue();
                } else if (viewBinding.switchGirl.getVisibility() == View.VISIBLE) {
                    // The girl row maps to Constants.Sex.GRID.
                    sex = Constants.Sex.GRID.getValue();
                }
                if (!TextUtils.isEmpty(sex)) {
                    UserSharedPreferences.getInstance().setSex(sex);
                }
                // Any text that fails isValidDate, including the untouched placeholder, is sent as
                // an empty birthday.
                String birthDay = viewBinding.activityBirthDayInfoTv.getText().toString();
                if (!RegularExpression.isValidDate(birthDay)) {
                    birthDay = "";
                }
                // A fresh authorization name wins over the login name. For example, login gave "A"
                // and a later authorization returned "B", so "B" is sent. After a bind reply of
                // "0500", both fields are empty and "" is sent.
                if (!TextUtils.isEmpty(thirdWeChatNickName)) {
                    weChatNickName = thirdWeChatNickName;
                }
                if (!TextUtils.isEmpty(thirdQQNickName)) {
                    qQNickName = thirdQQNickName;
                }
                if (!TextUtils.isEmpty(thirdWeiBoNickName)) {
                    weiBoNickName = thirdWeiBoNickName;
                }
                // An empty email is allowed. A non-empty invalid one clears the field and stops
                // the submit before any request.
                String mailBox = viewBinding.activityMailBoxInfoEt.getText().toString().trim();
                if (!TextUtils.isEmpty(mailBox) && !RegularExpression.isEmail(mailBox)) {
                    ToastUtils.showToast("请填写有效邮箱");
                    viewBinding.activityMailBoxInfoEt.setText("");
                    return;
                }
                // The placeholder text means no address was picked and is sent as empty. A picked
                // address arrives as "province-city-district".
                String addressInfo = viewBinding.activityAddressInfoTv.getText().toString();
                if (addressInfo.equals(getString(R.string.choice_address))) {
                    addressInfo = "";
                }

                // Connectivity is checked a second time right before the request is built.
                if (!NetworkUtils.isConnected(this)) {
                    ToastUtils.toastNetErrorMsg();
                    return;
                }

                Log.d(TAG, "onViewClicked: " + birthDay + ":" + addressInfo
                        + ":" + mailBox + ":" + weChatNickName
                        + ":" + qQNickName + ":" + weiBoNickName
                        + ":" + sex);

                // A reply code of "0000" moves on to the next screen. Any other code shows the
                // server message and keeps the user here. A body read failure or a transport error
                // shows the network error toast.
                BookApis.getInstance().saveUserInfo(birthDay,
                        addressInfo, mailBox, weChatNickName,
                        qQNickName, weiBoNickName, sex, new Observer<ResponseBody>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(ResponseBody responseBody) {
                                try {
                                    // bytes() reads the whole body at once, and the MessageBean
                                    // code and message decide the outcome.
                                    MessageBean bean = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                                    if (bean.getCode().equals("0000")) {
                                        goInterestClassification();
                                    } else {
                                        ToastUtils.showToast(bean.getMessage());
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    ToastUtils.toastNetErrorMsg();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtils.toastNetErrorMsg();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
        }
    }


    /**
     * The dialog's callback repeats the request, so each denial can lead to another prompt until
     * the user grants or dismisses.
     */
    OnClickPermissionListener permissionListener = new OnClickPermissionListener() {
        @Override
        public void permissionObtain() {
            grantedPermission();
        }
    };

    private void grantedPermission() {
        // requestEach emits one Permission per requested permission, which here means one call of
        // accept.
        new RxPermissions(this).requestEach(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // Granting only logs. The branches differ by whether the system would
                        // still show its own prompt.
                        if (permission.granted) {
                            // 用户已经同意该权限
                            Log.e(TAG, permission.name + " is granted.");
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            Log.e(TAG, permission.name + " is denied. More info should be provided.");
                            // A denial without "never ask again" shows the explanation dialog,
                            // whose callback asks again.
                            new PermissionObtainDialog(SetUserInformationActivity.this, permissionListener,
                                    getResources().getString(R.string.location_permission)).show();
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            Log.e(TAG, permission.name + " is denied.");
                            // A denial with "never ask again" shows the same dialog.
                            new PermissionObtainDialog(SetUserInformationActivity.this, permissionListener,
                                    getString(R.string.location_permission)).show();
                        }
                    }
                });
    }

    /**
     * Builds the initial bind state. With a "result" extra, only non-empty names are written, and
     * empty ones leave each row's layout text. Without it, the stored password is sent to
     * userLogin. A "0000" reply then gives every row either a name or the
     * collar_50_quabeLixCurrency text that onClick treats as unbound.
     */
    private void getLoginInfo() {
        Intent intent = getIntent();
        LoginBean result = intent.getParcelableExtra("result");
        if (result != null) {
            weChatNickName = result.getWxNickname();
            if (!TextUtils.isEmpty(weChatNickName)) {
                viewBinding.activityWeChatInfoTv.setText(weChatNickName);
            }
            qQNickName = result.getQqNickname();
            if (!TextUtils.isEmpty(qQNickName)) {
                viewBinding.activityQQInfoTv.setText(qQNickName);
            }
            weiBoNickName = result.getWbNickname();
            if (!TextUtils.isEmpty(weiBoNickName)) {
                viewBinding.activityWeiboInfoTv.setText(weiBoNickName);
            }
        } else {
            // When offline, the rows keep their layout text and no login request is made.
            if (!NetworkUtils.isConnected(this)) {
                ToastUtils.toastNetErrorMsg();
                return;
            }
            // Transport errors and non-"0000" replies are ignored silently, leaving the row text
            // as it was.
            BookApis.getInstance().userLogin(UserSharedPreferences.getInstance().getPass(), new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ResponseBody responseBody) {
                    try {
                        MessageBean bean = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                        Log.d(TAG, "onNext: " + bean.getMessage());
                        if ("0000".equals(bean.getCode())) {
                            // On success, the reply's message field carries the login data as
                            // JSON, so it is parsed a second time into a LoginBean.
                            LoginBean result = FastJsonUtils.toBean(bean.getMessage(), LoginBean.class);
                            weChatNickName = result.getWxNickname();
                            if (!TextUtils.isEmpty(weChatNickName)) {
                                viewBinding.activityWeChatInfoTv.setText(weChatNickName);
                            } else {
                                viewBinding.activityWeChatInfoTv.setText(getString(R.string.collar_50_quabeLixCurrency));
                            }
                            qQNickName = result.getQqNickname();
                            if (!TextUtils.isEmpty(qQNickName)) {
                                viewBinding.activityQQInfoTv.setText(qQNickName);
                            } else {
                                viewBinding.activityQQInfoTv.setText(getString(R.string.collar_50_quabeLixCurrency));
                            }
                            weiBoNickName = result.getWbNickname();
                            if (!TextUtils.isEmpty(weiBoNickName)) {
                                viewBinding.activityWeiboInfoTv.setText(weiBoNickName);
                            } else {
                                viewBinding.activityWeiboInfoTv.setText(getString(R.string.collar_50_quabeLixCurrency));
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Builds the bottom-sheet birthday picker, and first queues the message that starts address
     * parsing.
     */
    private void initTimePicker() {//Dialog 模式下，在底部弹出
        // The message is handled on the main looper after the current work, such as onCreate,
        // returns. The handler starts the parsing thread only once.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        Calendar instance = Calendar.getInstance();
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // For example, a pick of 5 March 1990 becomes "1990-03-05", the form the submit
                // step checks with isValidDate.
                final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                viewBinding.activityBirthDayInfoTv.setText(format.format(date));
                Log.i("pvTime", "onTimeSelect");
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setDate(instance)
                .setRangDate(null, instance)//设置可选时间范围，当前时间之后的时间不可选
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .build();

        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            // Makes the picker container full width and anchored to the bottom of the dialog, with
            // no side margins.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                // 0.1 dims the activity behind the picker only lightly.
                dialogWindow.setDimAmount(0.1f);
            }
        }
    }


    /**
     * Maps each platform's authorization keys onto the bind request. Weibo's "uid" is sent as
     * openid, and name and iconurl come from the same map for all three platforms. An unrecognized
     * type sends null for every value except unionid.
     */
    private void bindThirdPartyLogin(String type, Map<String, String> stringStringMap) {
        // 仅微信有unionid，其余平台传空串
        String unionid = "";
        String openid = null;
        String accessToken = null;
        String name = null;
        String iconurl = null;
        if (type.equals("wechat")) {
            unionid = stringStringMap.get("unionid");
            openid = stringStringMap.get("openid");
            accessToken = stringStringMap.get("accessToken");
            name = stringStringMap.get("name");
            iconurl = stringStringMap.get("iconurl");
        } else if (type.equals("qq")) {
            openid = stringStringMap.get("openid");
            accessToken = stringStringMap.get("accessToken");
            name = stringStringMap.get("name");
            iconurl = stringStringMap.get("iconurl");
        } else if (type.equals("sina")) {
            openid = stringStringMap.get("uid");
            accessToken = stringStringMap.get("accessToken");
            name = stringStringMap.get("name");
            iconurl = stringStringMap.get("iconurl");
        }
        // type is reused inside the callbacks to pick which row and nickname fields to update.
        BookApis.getInstance().bindThirdPartyLogin(unionid, openid, type, accessToken, name, "300", iconurl, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    MessageBean bean = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                    // On "0000" the nickname from authorization is written into the row, which
                    // also stops the row from starting authorization again. On "0500" the
                    // nicknames for that platform are cleared, and any other code changes nothing.
                    if (bean.getCode().equals("0000")) {//绑定成功
                        if (type.equals("wechat")) {
                            viewBinding.activityWeChatInfoTv.setText(thirdWeChatNickName);
                        } else if (type.equals("qq")) {
                            viewBinding.activityQQInfoTv.setText(thirdQQNickName);
                        } else if (type.equals("sina")) {
                            viewBinding.activityWeiboInfoTv.setText(thirdWeiBoNickName);
                        }
                        ToastUtils.showToast(bean.getMessage());
                    } else if (bean.getCode().equals("0500")) {//失败
                        if (type.equals("wechat")) {
                            weChatNickName = thirdWeChatNickName = "";
                        } else if (type.equals("qq")) {
                            qQNickName = thirdQQNickName = "";
                        } else if (type.equals("sina")) {
                            weiBoNickName = thirdWeiBoNickName = "";
                        }
                        ToastUtils.showToast(bean.getMessage());
                    }


                } catch (IOException e) {
                    e.printStackTrace();
                    // A read failure or transport error clears only the fresh name. The row still
                    // shows its unbound text, so the user can tap to authorize again.
                    clearThirdNickName(type);
                    ToastUtils.toastNetErrorMsg();
                }
            }

            @Override
            public void onError(Throwable e) {
                clearThirdNickName(type);
                ToastUtils.toastNetErrorMsg();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Empties only the fresh-authorization name for the given platform; an unknown type changes
     * nothing.
     */
    private void clearThirdNickName(String type) {
        if (type.equals("wechat")) {
            thirdWeChatNickName = "";
        } else if (type.equals("qq")) {
            thirdQQNickName = "";
        } else if (type.equals("sina")) {
            thirdWeiBoNickName = "";
        }
    }

    /**
     * 第三方授权
     */
    private final UMAuthListener umAuthListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台名称
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param data 用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Platforms are matched by enum name. The "name" value is stored before the bind
            // request so its success branch can write it into the row.
            if (platform.name().equals(SHARE_MEDIA.QQ.name())) {
                thirdQQNickName = data.get("name");//QQ昵称
                bindThirdPartyLogin("qq", data);
            } else if (platform.name().equals(SHARE_MEDIA.WEIXIN.name())) {
                thirdWeChatNickName = data.get("name");//微信昵称
                bindThirdPartyLogin("wechat", data);
            } else if (platform.name().equals(SHARE_MEDIA.SINA.name())) {
                thirdWeiBoNickName = data.get("name");//微博昵称
                bindThirdPartyLogin("sina", data);
            }
            // Only the returned keys are logged, not their values.
            Log.d(TAG, platform.getName() + ": " + data.keySet());
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Authorization failure and cancel only show a toast; no nickname field or row text
            // changes.
            ToastUtils.showLongToast("失败");
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台名称
         * @param action 行为序号，开发者用不上
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.showLongToast("取消了");
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to UMShareAPI, which delivers authorization results that return
        // through an activity result to umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Written only on the main thread through mHandler, and read by the address row click.
     */
    private boolean isLoaded = false;

    /**
     * MSG_LOAD_DATA starts parsing, MSG_LOAD_SUCCESS marks the lists ready, and MSG_LOAD_FAILED
     * shows the parse error toast.
     */
    private final static int MSG_LOAD_DATA = 0x0001;
    private final static int MSG_LOAD_SUCCESS = 0x0002;
    private final static int MSG_LOAD_FAILED = 0x0003;

    /**
     * Set on the first MSG_LOAD_DATA; later MSG_LOAD_DATA messages do nothing while it is
     * non-null.
     */
    private Thread thread;


    /**
     * The three lists are parallel, indexed [province][city][district]. Index i in options2Items
     * and options3Items belongs to options1Items.get(i), because initJsonData adds both in the
     * same loop pass. They are filled on the parsing thread.
     */
    private List<ProvinceBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA://开始解析数据
                    if (thread == null) {//如果已创建就不再重新创建子线程了

                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS://解析完成
                    // Setting isLoaded opens the address picker for later clicks.
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    ToastUtils.showToast("地址数据解析异常");
                    break;
            }
        }
    };


    /**
     * Starts a thread only to post a setText back to the view's thread. The row gets province,
     * city and district joined with no separator, and msg is not read.
     */
    private void logMsg(String msg) {//异步线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                viewBinding.activityAddressInfoTv.post(new Runnable() {
                    @Override
                    public void run() {
                        viewBinding.activityAddressInfoTv.setText(province + city + district);
                    }
                });
            }
        }).start();
    }

    /**
     * Builds a new three-level picker on each click from the lists parsed in the background.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(SetUserInformationActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";

                String city = "";
                if (options2Items.size() > 0 && options2Items.get(options1).size() > 0) {
                    city = options2Items.get(options1).get(options2);
                }
                String district = "";
                // options2Items.size() guards options3Items too, since both lists grow together in
                // initJsonData.
                if (options2Items.size() > 0 && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0)
                    district = options3Items.get(options1).get(options2).get(options3);

                viewBinding.activityAddressInfoTv.setText(tx + "-" + city + "-" + district);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        // Passing all three lists links the wheels, so changing a province refreshes the city and
        // area wheels.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Runs on the thread started by mHandler. It reads province.json through AppUtils.getJson,
     * parses it, builds the city and area lists, and always ends by sending MSG_LOAD_SUCCESS.
     */
    private void initJsonData() {//解析数据
        // 读取省市区Json字符串
        String JsonData = AppUtils.getJson(this, "province.json");
        ArrayList<ProvinceBean> jsonBean = parseData(JsonData);//用Gson 转成实体/

        /*
          添加省份数据
         */
        options1Items = jsonBean;

        // Each province adds exactly one entry to options2Items and one to options3Items, keeping
        // the three lists the same length.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                // The city's area names are copied into a new list, which becomes one element of
                // the province's third-level list.
                city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());

                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }
            /*
             * 添加城市数据
             */
            options2Items.add(cityList);
            /*
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }
        // This is sent even when parseData failed and returned an empty or partial list.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Parses a JSON array and converts each element with Gson. Any exception, such as a non-object
     * element or malformed text, stops the loop, sends MSG_LOAD_FAILED, and returns the entries
     * parsed so far.
     */
    private ArrayList<ProvinceBean> parseData(String result) {//Gson 解析
        ArrayList<ProvinceBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject yields null for an element that is not an object, so toString
                // throws and the catch below handles it.
                ProvinceBean entity = gson.fromJson(data.optJSONObject(i).toString(), ProvinceBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }


}
