/*
 * Shows and edits the signed-in user's profile: sex, birthday, WeChat, QQ and Weibo nicknames,
 * email, address and phone. On start it registers with EventBus, fetches the profile through
 * BookApis.userLogin using the stored password, and fills the views. It also queues a main-thread
 * handler message that starts a worker thread, which parses province.json into three index-aligned
 * address lists. Each edit path sets isModifyUserInfo, and the save button reads values back from
 * the views, turns placeholder text into empty strings and posts them. Third-party binding runs
 * through UMShareAPI: the auth callback stores the platform nickname first, then calls
 * bindThirdPartyLogin.
 */
package com.quabelix.bookos.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.quabelix.bookos.R;
import com.quabelix.bookos.base.BaseBindingActivity;
import com.quabelix.bookos.bean.LoginBean;
import com.quabelix.bookos.bean.MessageBean;
import com.quabelix.bookos.bean.ProvinceBean;
import com.quabelix.bookos.common.Constants;
import com.quabelix.bookos.databinding.ActivityPersonalInformationBinding;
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
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.com.quabelix.easylib.bean.EventMessage;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * Registered in configViews as the click listener for every row, so a single onClick switch routes
 * all taps on the page.
 */
public class PersonalInformationActivity extends BaseBindingActivity implements View.OnClickListener {

    private static final String TAG = "PersonalInformationActi";
    public static final String PERSONAL_INFORMATION_REFRESH_FILTER = "com.quabelix.bookos.PERSONAL_INFORMATION_REFRESH_FILTER";
    public static final String PERSONAL_INFORMATION_REFRESH_TYPE = "com.quabelix.bookos.PERSONAL_INFORMATION_REFRESH_TYPE";

    private ActivityPersonalInformationBinding viewBinding;
    /**
     * Save gate checked by saveUserInfo. It is set by typing an email when none was loaded,
     * opening the birthday picker (even if the user then cancels), tapping the address row,
     * picking a different sex, or a successful third-party bind.
     */
    private boolean isModifyUserInfo = false;
    /**
     * Nicknames returned by the current third-party authorization. They are set in umAuthListener
     * before the bind request, cleared by clearThirdNickName when the bind fails, and take
     * priority over view text in saveUserInfo.
     */
    private String thirdWeiBoNickName = "";
    private String thirdQqNickName = "";
    private String thirdWeChatNickName = "";
    /**
     * Nicknames from the server profile. An empty value means the platform is not bound, and the
     * view then shows the placeholder string.
     */
    private String weiBoNickName = "";
    private String qqNickName = "";
    private String weChatNickName = "";
    /**
     * Holds the display label (Constants.Sex getSex()), not the server value. showSetSex compares
     * the new choice against it.
     */
    private String sex;
    /**
     * The server birthday. Only the exact value "0000-00-00" lets the picker open. Before the
     * profile loads, born is null, so the equals test fails and the row reports that a birthday
     * already exists.
     */
    private String born;
    private String email;
    /**
     * Acts as a switch both ways: while empty, every third-party bind is refused; once set, the
     * phone row can no longer be edited.
     */
    private String mobile;
    private String province, city, district;

    /**
     * Built once in initTimePicker and reused on every tap of the birthday row.
     */
    private TimePickerView pvTime;



    /**
     * Only written on the main thread by the MSG_LOAD_SUCCESS case, so the address click reads it
     * without locking.
     */
    private boolean isLoaded = false;
    /**
     * Not final, because initJsonData on the worker thread replaces the whole list with the parsed
     * result.
     */
    private List<ProvinceBean> options1Items = new ArrayList<>();
    /**
     * Index-aligned with options1Items: options2Items.get(p) holds province p's city names, and
     * options3Items.get(p).get(c) holds the areas of city c in that province.
     */
    private final ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private final ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * Kept so a repeated MSG_LOAD_DATA does not start a second parse that would append duplicate
     * rows to options2Items and options3Items.
     */
    private Thread thread;
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    
    /**
     * Main-looper handler that orders the address load: MSG_LOAD_DATA starts the parser, and the
     * worker sends MSG_LOAD_SUCCESS or MSG_LOAD_FAILED back so the flag and toasts are handled on
     * the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    // initJsonData sends this after parseData returns, so it also arrives after a
                    // MSG_LOAD_FAILED. In that case the lists hold only the entries parsed before
                    // the exception.
                    isLoaded = true;
                    break;

                case MSG_LOAD_FAILED:
                    ToastUtils.showToast("地址数据解析异常");
                    break;
            }
        }
    };


    @Override
    public ViewBinding getViewBinding() {
        // Keeps the inflated binding in the field while returning it. Every later view access in
        // this class goes through viewBinding.
        return viewBinding = ActivityPersonalInformationBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        // Paired with the unregister in onDestroy. It must come before any code 9 EventMessage is
        // posted, or onEventMessage is not called.
        EventBus.getDefault().register(this);
        // Both calls are asynchronous: the profile arrives through an Observer callback, and
        // initTimePicker also queues the address-data load.
        getLoginInfo();
        initTimePicker();
    }

    @Override
    public void configViews() {
        viewBinding.windowTitle.setText(getString(R.string.personal_information));
        // The watcher only counts as an edit when no email was loaded. When an email exists,
        // getLoginInfo makes the field unfocusable, so the user cannot type into it anyway.
        viewBinding.activityMailBoxInfoEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // email is null until the profile arrives, so typing before then also sets the
                // flag.
                if (TextUtils.isEmpty(email)) {
                    isModifyUserInfo = true;
                }
            }
        });
        // The email EditText is in this list too, so tapping a locked email field still reaches
        // onClick and shows its toast.
        int[] addViewISs = {
                R.id.system_back,
                R.id.system_right_tv,
                R.id.activity_sexInfo_rl,
                R.id.activity_birthDayInfo_rl,
                R.id.activity_weChatInfo_rl,
                R.id.activity_qQInfo_rl,
                R.id.activity_weiboInfo_rl,
                R.id.activity_mailBoxInfo_et,
                R.id.activity_addressInfo_rl,
                R.id.activity_phoneNumber_rl};

        for (int addViewId : addViewISs) {
            findViewById(addViewId).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.system_back:
                finish();
                break;
            case R.id.system_right_tv:
                saveUserInfo();
                break;
            case R.id.activity_sexInfo_rl:
                showSetSex();
                break;
            case R.id.activity_birthDayInfo_rl:
                // For example, born "1990-05-01" is refused here, while "0000-00-00" opens the
                // picker. A picked date only changes the label, so born keeps its value and the
                // picker can be reopened.
                if (!"0000-00-00".equals(born)) {
                    ToastUtils.showToast("生日信息已存在,不可修改");
                    return;
                }
                isModifyUserInfo = true;
                pvTime.show(v);
                break;
            case R.id.activity_weChatInfo_rl:
                // The placeholder string collar_50_quabeLixCurrency marks an unbound account. Any
                // other text in this view means an account is already bound. The same placeholder
                // rule is used for QQ, Weibo and the address.
                if (!viewBinding.activityWeChatInfoTv.getText().toString().equals(getString(R.string.collar_50_quabeLixCurrency))) {
                    ToastUtils.showToast("微信已绑定");
                    return;
                }
                // This is checked after the already-bound test, so a bound account shows its own
                // toast even when no phone is set.
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showToast("请先绑定手机号，以免账号丢失！");
                    return;
                }
                //判断是否安装了该客户端
                if (UMShareAPI.get(mContext).isInstall(PersonalInformationActivity.this, SHARE_MEDIA.WEIXIN)) {
                    // Only WeChat gets an install check; QQ and Weibo go straight to
                    // getPlatformInfo. The result arrives in umAuthListener once onActivityResult
                    // has forwarded the activity result to UMShareAPI.
                    UMShareAPI.get(mContext).getPlatformInfo(PersonalInformationActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                } else {
                    ToastUtils.showToast("未安装微信程序");
                }
                break;
            case R.id.activity_qQInfo_rl:
                if (!viewBinding.activityQQInfoTv.getText().toString().equals(getString(R.string.collar_50_quabeLixCurrency))) {
                    ToastUtils.showToast("QQ已绑定");
                    return;
                }
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showToast("请先绑定手机号，以免账号丢失！");
                    return;
                }
                UMShareAPI.get(mContext).getPlatformInfo(PersonalInformationActivity.this, SHARE_MEDIA.QQ, umAuthListener);
                break;
            case R.id.activity_weiboInfo_rl:
                if (!viewBinding.activityWeiboInfoTv.getText().toString().equals(getString(R.string.collar_50_quabeLixCurrency))) {
                    ToastUtils.showToast("微博已绑定");
                    return;
                }
                if (TextUtils.isEmpty(mobile)) {
                    ToastUtils.showToast("请先绑定手机号，以免账号丢失！");
                    return;
                }
                UMShareAPI.get(mContext).getPlatformInfo(PersonalInformationActivity.this, SHARE_MEDIA.SINA, umAuthListener);
                break;
            case R.id.activity_phoneNumber_rl:
                // A non-empty mobile, from the profile or from a code 9 event, blocks this row.
                if (!TextUtils.isEmpty(mobile)) {
                    ToastUtils.showToast("手机号信息已存在,不可修改");
                    return;
                }
                // Opens PersonAboutActivity with a bind-phone page URL. onEventMessage handles a
                // code 9 event by storing and showing the new number.
                startActivity(new Intent(PersonalInformationActivity.this, PersonAboutActivity.class)
                .putExtra("url", "https://appdata.bookapp.example/app/userinfo?op=bindPhone")
                );
                break;
            case R.id.activity_mailBoxInfo_et:
                // Only shows a toast. Locking the field is done by the focus settings in
                // getLoginInfo.
                if (!TextUtils.isEmpty(email)) {
                    ToastUtils.showToast("邮箱信息已存在,不可修改");
                }
                break;
            case R.id.activity_addressInfo_rl:
                // Dismisses any open soft keyboard, such as one from the email field, before the
                // options picker opens.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(viewBinding.activityAddressInfoRl.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // The flag is set even when the data is still parsing and no picker opens.
                isModifyUserInfo = true;
                if (isLoaded) {
                    showPickerView();
                } else {
                    ToastUtils.showToast("城市数据解析中，请稍后");
                }
                break;

        }
    }

    /**
     * Callback for PermissionObtainDialog. It calls grantedPermission again, so each denial shows
     * the dialog and a confirm asks for the permission once more.
     */
    OnClickPermissionListener permissionListener = new OnClickPermissionListener() {
        @Override
        public void permissionObtain() {
            grantedPermission();
        }
    };

    /**
     * 设置信息
     */
    private void getLoginInfo() {
        // With no network the page keeps its layout defaults, and sex, born, email and mobile stay
        // null.
        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtils.toastNetErrorMsg();
            return;
        }

        //1，提示用户信息；
        if (loadingDialog != null && !((Activity) mContext).isFinishing()) {
            loadingDialog.show();
        }

        //2，网络请求数据；
        BookApis.getInstance()
                .userLogin(UserSharedPreferences.getInstance().getPass(), new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    /**
                     * @param responseBody 网络请求接口的响应体
                     * code=0000：返回当前用户的信息；
                     * code=0002：提示返回的消息；
                     */
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // Reads the body as a string, then parses the JSON envelope. The
                            // nested message is parsed again as a LoginBean only for code 0000.
                            MessageBean messageBean = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                            Log.d(TAG, "onNext: "+messageBean.getMessage());
                            if ("0000".equals(messageBean.getCode())) { //获取当前用户的信息；
                                LoginBean loginUserInfo = FastJsonUtils.toBean(messageBean.getMessage(), LoginBean.class);
                                // Maps the server value to a display label. A value matching none
                                // of the three leaves sex null and the sex view unchanged.
                                if (loginUserInfo.getSex().equals(Constants.Sex.BOY.getValue())) {
                                    sex = Constants.Sex.BOY.getSex();
                                    viewBinding.activitySexInfoTv.setText(Constants.Sex.BOY.getSex());
                                } else if (loginUserInfo.getSex().equals(Constants.Sex.GRID.getValue())) {
                                    sex = Constants.Sex.GRID.getSex();
                                    viewBinding.activitySexInfoTv.setText(Constants.Sex.GRID.getSex());
                                } else if (loginUserInfo.getSex().equals(Constants.Sex.UNKNOWN.getValue())){
                                    sex = Constants.Sex.UNKNOWN.getSex();
                                    viewBinding.activitySexInfoTv.setText("性别未知");
                                }

                                born = loginUserInfo.getBorn();
                                // "0000-00-00" is shown as the privacy text, which saveUserInfo
                                // maps back to an empty birthday. A value that is neither this nor
                                // a valid date leaves the view as it is.
                                if ("0000-00-00".equals(born)) {
                                    viewBinding.activityBirthDayInfoTv.setText("仅自己可见");
                                } else if (RegularExpression.isValidDate(born)) {
                                    viewBinding.activityBirthDayInfoTv.setText(born);
                                }

                                // An empty nickname shows the placeholder. onClick and
                                // saveUserInfo compare the view text against that same
                                // placeholder, so the text doubles as the bound/unbound state.
                                weChatNickName = loginUserInfo.getWxNickname();
                                if (!TextUtils.isEmpty(weChatNickName)) {
                                    viewBinding.activityWeChatInfoTv.setText(weChatNickName);
                                } else {
                                    viewBinding.activityWeChatInfoTv.setText(getString(R.string.collar_50_quabeLixCurrency));
                                }

                                qqNickName = loginUserInfo.getQqNickname();
                                if (!TextUtils.isEmpty(qqNickName)) {
                                    viewBinding.activityQQInfoTv.setText(qqNickName);
                                } else {
                                    viewBinding.activityQQInfoTv.setText(getString(R.string.collar_50_quabeLixCurrency));
                                }

                                weiBoNickName = loginUserInfo.getWbNickname();
                                if (!TextUtils.isEmpty(weiBoNickName)) {
                                    viewBinding.activityWeiboInfoTv.setText(weiBoNickName);
                                } else {
                                    viewBinding.activityWeiboInfoTv.setText(getString(R.string.collar_50_quabeLixCurrency));
                                }

                                // A non-empty email makes the field read-only: no cursor, no
                                // focus, even on touch. Otherwise only a hint is set.
                                email = loginUserInfo.getEmail();
                                if (!TextUtils.isEmpty(email)) {
                                    viewBinding.activityMailBoxInfoEt.setText(email);
                                    viewBinding.activityMailBoxInfoEt.setCursorVisible(false);//设置输入框中的光标不可用
                                    viewBinding.activityMailBoxInfoEt.setFocusable(false);//无焦点
                                    viewBinding.activityMailBoxInfoEt.setFocusableInTouchMode(false);//触摸时也得不到焦点
                                } else {
                                    viewBinding.activityMailBoxInfoEt.setHint("填写有效邮箱可获得50书海币");
                                }

                                if (!TextUtils.isEmpty(loginUserInfo.getAddress())) {
                                    viewBinding.activityAddressInfoTv.setText(loginUserInfo.getAddress());
                                } else {
                                    viewBinding.activityAddressInfoTv.setText(getString(R.string.collar_50_quabeLixCurrency));
                                }

                                // Shown here in full. Numbers arriving through onEventMessage are
                                // shown masked.
                                mobile = loginUserInfo.getMobile();
                                if (!TextUtils.isEmpty(mobile)) {
                                    viewBinding.activityPhoneNumberTv.setText(mobile);
                                }
                            } else if ("0002".equals(messageBean.getCode())) {

                                // Code 0002 shows the server message. Any other code changes
                                // nothing but still falls through to dismiss the dialog.
                                ToastUtils.showToast(messageBean.getMessage());
                            }

                            // The loading dialog is dismissed and then dropped. Only a successful
                            // response gets here; a failed request dismisses it in onError.
                            if (loadingDialog != null && !isFinishing()) {
                                loadingDialog.dismiss();
                                loadingDialog = null;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingDialog != null && !isFinishing()) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        ToastUtils.toastNetErrorMsg();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 绑定第三方登录账号
     *
     * @param type 绑定账号的类型
     */
    private void bindThirdPartyLogin(final String type, Map<String, String> data) {
        // unionid defaults to an empty string while the others default to null. Only WeChat fills
        // unionid, and Weibo sends its uid as the openid. Any other type sends nulls.
        String unionid = "";
        String openid = null;
        String accessToken = null;
        String name = null;
        String iconurl = null;

        if (type.equals("wechat")) {
            unionid = data.get("unionid");
            openid = data.get("openid");
            accessToken = data.get("accessToken");
            name = data.get("name");
            iconurl = data.get("iconurl");
        } else if (type.equals("qq")) {
            openid = data.get("openid");
            accessToken = data.get("accessToken");
            name = data.get("name");
            iconurl = data.get("iconurl");
        } else if (type.equals("sina")) {
            openid = data.get("uid");
            accessToken = data.get("accessToken");
            name = data.get("name");
            iconurl = data.get("iconurl");
        }
        BookApis.getInstance().bindThirdPartyLogin(unionid, openid, type, accessToken, name, "300", iconurl, new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResponseBody responseBody) {
                try {
                    // A null envelope gets the generic failure toast and no state change.
                    MessageBean messageBean = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                    if (messageBean == null) {
                        ToastUtils.showToast("绑定失败，请稍后再试");
                        return;
                    }
                    // "0000" means the bind succeeded, and the view shows the nickname from the
                    // third-party login. "0500" clears that platform's server and third-party
                    // nicknames. For any other code only nothing happens.
                    if (messageBean.getCode().equals("0000")) {

                        // Marks the page as edited so saveUserInfo will send the third-party
                        // nickname that was just shown.
                        isModifyUserInfo = true;

                        if (type.equals("wechat")) {
                            viewBinding.activityWeChatInfoTv.setText(thirdWeChatNickName);
                        } else if (type.equals("qq")) {
                            viewBinding.activityQQInfoTv.setText(thirdQqNickName);
                        } else if (type.equals("sina")) {
                            viewBinding.activityWeiboInfoTv.setText(thirdWeiBoNickName);
                        }

                        ToastUtils.showToast(messageBean.getMessage());
                    } else if (messageBean.getCode().equals("0500")) {

                        if (type.equals("wechat")) {
                            // The chained assignment clears both the server and the third-party
                            // nickname. The view keeps whatever text it had.
                            weChatNickName = thirdWeChatNickName = "";
                        } else if (type.equals("qq")) {
                            qqNickName = thirdQqNickName = "";
                        } else if (type.equals("sina")) {
                            weiBoNickName = thirdWeiBoNickName = "";
                        }

                        ToastUtils.showToast(messageBean.getMessage());
                    }

                } catch (IOException e) {

                    e.printStackTrace();
                    // Clearing the third-party name keeps saveUserInfo from sending a nickname
                    // whose bind failed.
                    clearThirdNickName(type);
                    ToastUtils.showToast("绑定失败，请稍后再试");
                }
            }

            @Override
            public void onError(Throwable e) {
                clearThirdNickName(type);
                ToastUtils.showToast("绑定失败，请稍后再试");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Resets only the third-party nickname for the given type. The server nickname and the view
     * are left as they are, and an unknown type does nothing.
     */
    private void clearThirdNickName(String type) {
        if (type.equals("wechat")) {
            thirdWeChatNickName = "";
        } else if (type.equals("qq")) {
            thirdQqNickName = "";
        } else if (type.equals("sina")) {
            thirdWeiBoNickName = "";
        }
    }

    /**
     * 保存用户信息
     */
    private void saveUserInfo() {
        if (!NetworkUtils.isConnected(mContext)) {
            ToastUtils.toastNetErrorMsg();
            return;
        }

        // Without at least one edit since the page opened, nothing is sent.
        if (!isModifyUserInfo) {
            ToastUtils.showToast("请修改用户信息后提交保存");
            return;
        }

        // Converts the shown label back to the server value. Text that matches none of the three
        // labels is passed through unchanged.
        String sexValue = viewBinding.activitySexInfoTv.getText().toString();
        if (sexValue.equals(Constants.Sex.BOY.getSex())) {
            sexValue = Constants.Sex.BOY.getValue();
        } else if (sexValue.equals(Constants.Sex.GRID.getSex())) {
            sexValue = Constants.Sex.GRID.getValue();
        } else if (sexValue.equals(Constants.Sex.UNKNOWN.getSex())){
            sexValue = Constants.Sex.UNKNOWN.getValue();
            ToastUtils.showToast("性别未知");
        }

        // The privacy text becomes an empty birthday. Otherwise the view holds either the server
        // date or a yyyy-MM-dd date from the picker.
        String birthDay = viewBinding.activityBirthDayInfoTv.getText().toString();
        if ("仅自己可见".equals(birthDay)) {
            birthDay = "";
        }

        // View text is sent only when the server had no WeChat nickname. With a server nickname
        // "A" and no new bind, this field goes out as an empty string.
        String weChatNickname = "";
        String etWeChatNick = viewBinding.activityWeChatInfoTv.getText().toString();
        if (!etWeChatNick.equals(getString(R.string.collar_50_quabeLixCurrency)) && TextUtils.isEmpty(weChatNickName)) {
            weChatNickname = etWeChatNick;
        }
        // A nickname from this session's bind always overrides the value taken from the view.
        if (!TextUtils.isEmpty(thirdWeChatNickName)) {
            weChatNickname = thirdWeChatNickName;
        }

        String qqNickname = "";
        String etQqNick = viewBinding.activityQQInfoTv.getText().toString();
        if (!etQqNick.equals(getString(R.string.collar_50_quabeLixCurrency)) && TextUtils.isEmpty(etQqNick)) {
            qqNickname = etQqNick;
        }
        // As with WeChat, a nickname from this session's QQ bind replaces the view-derived value.
        if (!TextUtils.isEmpty(thirdQqNickName)) {
            qqNickname = thirdQqNickName;
        }

        String weiboNickname = "";
        String etWeiBoNick = viewBinding.activityWeiboInfoTv.getText().toString();
        if (!etWeiBoNick.equals(getString(R.string.collar_50_quabeLixCurrency)) && TextUtils.isEmpty(weiBoNickName)) {
            weiboNickname = etWeiBoNick;
        }
        if (!TextUtils.isEmpty(thirdWeiBoNickName)) {
            weiboNickname = thirdWeiBoNickName;
        }

        // An empty email is allowed. A non-empty invalid one clears the field and stops the save
        // before any request is made.
        String mailBox = viewBinding.activityMailBoxInfoEt.getText().toString().trim();
        if (!TextUtils.isEmpty(mailBox) && !RegularExpression.isEmail(mailBox)) {
            ToastUtils.showToast("请填写有效邮箱");
            viewBinding.activityMailBoxInfoEt.setText("");
            return;
        }

        // The unbound placeholder maps to an empty address. A picked address is sent in the
        // province-city-area form set by showPickerView.
        String address = viewBinding.activityAddressInfoTv.getText().toString();
        if (address.equals(getString(R.string.collar_50_quabeLixCurrency))) {
            address = "";
        }
        Log.d(TAG, "saveUserInfo: "+ birthDay+ ":" + address+ ":" + mailBox + ":" + weChatNickname+ ":" + qqNickname+ ":" + weiboNickname+ ":" + sexValue);

        // The request is asynchronous, and finish() below runs without waiting, so the result only
        // shows up as a toast.
        BookApis.getInstance()
                .saveUserInfo(birthDay, address, mailBox, weChatNickname, qqNickname, weiboNickname, sexValue, new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            MessageBean messageBean = FastJsonUtils.toBean(new String(responseBody.bytes()), MessageBean.class);
                            if (messageBean.getCode().equals("0000")) {
                                ToastUtils.showToast( "保存成功");
                            }else{
                                ToastUtils.showToast(messageBean.getMessage());
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showToast("保存失败，请稍后再试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        finish();
    }

    /**
     * 设置性别
     */
    private void showSetSex() {
        // This local array hides the sex field, so the comparison below uses
        // PersonalInformationActivity.this.sex to reach the loaded label.
        final String[] sex = new String[]{"男", "女"};
        // -1 opens the dialog with nothing selected, so every tap comes from an explicit choice.
        new AlertDialog.Builder(this).setTitle("请选择性别").setSingleChoiceItems(sex, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Picking the label already loaded does not count as an edit. Either way, the view
                // shows the choice.
                if (!sex[which].equals(PersonalInformationActivity.this.sex)) {
                    isModifyUserInfo = true;
                }
                viewBinding.activitySexInfoTv.setText(sex[which]);
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 修改生日的时间控件
     */
    private void initTimePicker() {//Dialog 模式下，在底部弹出

        // Queuing the address parse here ties it to initData. The handler runs it on a worker
        // thread after this method returns.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);

        //时间选择器，可选范围截止到当前时间
        Calendar selectedDate = Calendar.getInstance();//系统当前时间

        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Uses the same yyyy-MM-dd form that born uses.
                viewBinding.activityBirthDayInfoTv.setText(new SimpleDateFormat("yyyy-MM-dd").format(date));
                Log.i("pvTime", "onTimeSelect");
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("pvTime", "onTimeSelectChanged");
                    }
                })
                .setDate(selectedDate)
                .setRangDate(null, selectedDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)//是否显示为对话框样式
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.i("pvTime", "onCancelClickListener");
                    }
                })
                .build();

        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            // Full-width container pinned to the bottom, with zero side margins, so the dialog
            // picker sits like a bottom sheet.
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
                dialogWindow.setDimAmount(0.1f);//设置背景变暗程度
            }
        }
    }

    //这里就是回调返回的地方啦
    private final UMAuthListener umAuthListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
            //授权开始的回调
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            // Platforms are matched by enum name. A platform other than these three binds nothing
            // and is only logged.
            if (platform.name().equals(SHARE_MEDIA.QQ.name())) {
                thirdQqNickName = data.get("name");
                bindThirdPartyLogin("qq", data);
            } else if (platform.name().equals(SHARE_MEDIA.WEIXIN.name())) {
                thirdWeChatNickName = data.get("name");
                bindThirdPartyLogin("wechat", data);
            } else if (platform.name().equals(SHARE_MEDIA.SINA.name())) {
                thirdWeiBoNickName = data.get("name");
                bindThirdPartyLogin("sina", data);
            }
            String name = platform.getName() + ": " + data;
            Log.d(TAG, name);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Failed and cancelled authorizations only show a toast; no nickname field is touched.
            ToastUtils.showLongToast( "失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.showLongToast( "取消了");
        }
    };

    /**
     * 申请定位权限，被拒绝时弹出权限获取提示框
     */
    @SuppressLint("CheckResult")
    private void grantedPermission() {
        // Asks for fine location. A grant is only logged. Either kind of denial shows
        // PermissionObtainDialog, whose listener calls this method again.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach("android.permission.ACCESS_FINE_LOCATION")
                .subscribe(new Consumer<Permission>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            Log.e(TAG, permission.name + " is granted.");
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            Log.e(TAG, permission.name + " is denied. More info should be provided.");
                            new PermissionObtainDialog(PersonalInformationActivity.this, permissionListener, getString(R.string.location_permission)).show();
                        } else {
                            Log.e(TAG, permission.name + " is denied.");
                            new PermissionObtainDialog(PersonalInformationActivity.this, permissionListener, getString(R.string.location_permission)).show();
                        }
                    }
                });


    }

    private void logMsg(final String msg) {
        new Thread(new Runnable() {
            @SuppressLint("SetTextI18n")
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
     * A new options picker is built on each tap, reading the lists that the worker thread filled.
     */
    private void showPickerView() {// 弹出选择器

        OptionsPickerView pvOptions = new OptionsPickerBuilder(PersonalInformationActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String provinceName = options1Items.size() > 0 ?
                        options1Items.get(options1).getPickerViewText() : "";

                // Guards empty levels. For a province with no cities, cityName and areaName are
                // both "", so the view shows e.g. "ProvinceName--".
                String cityName = options2Items.size() > 0 && options2Items.get(options1).size() > 0
                        ? options2Items.get(options1).get(options2) : "";

                String areaName = options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(options2).size() > 0
                        ? options3Items.get(options1).get(options2).get(options3) : "";

                // The three names are joined with hyphens. saveUserInfo sends this text as the
                // address.
                viewBinding.activityAddressInfoTv.setText(provinceName + "-" + cityName + "-" + areaName);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        // The three lists must stay index-aligned; setPicker uses the first-level index to choose
        // the second and third levels.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    private void initJsonData() {//解析数据

        // Runs on the worker thread that the handler started, so file reading and parsing stay off
        // the UI thread.
        String JsonData = AppUtils.getJson(PersonalInformationActivity.this, "province.json");//获取assets目录下的json文件数据

        ArrayList<ProvinceBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /*添加省份数据*/
        options1Items = jsonBean;

        // For each province, builds its city-name list and a matching list of area lists, in the
        // same city order.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）


            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                // Copies the city's area names into a new list rather than keeping the bean's own
                // list.
                City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /*添加城市数据*/
            options2Items.add(CityList);

            /*添加地区数据*/
            options3Items.add(Province_AreaList);
        }

        // Reports completion to the main thread, where isLoaded is set.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }

    /**
     * Converts each element of the JSON array into a ProvinceBean with Gson. On any exception it
     * reports failure and returns the entries already parsed, which may be none.
     */
    private ArrayList<ProvinceBean> parseData(String result) {//Gson 解析
        ArrayList<ProvinceBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                ProvinceBean entity = gson.fromJson(data.optJSONObject(i).toString(), ProvinceBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Scans every installed package for the Weibo package name and stops at the first match. A
     * null package list counts as not installed.
     */
    public boolean isWeiboInstall(Context context) {
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String pn = packageInfos.get(i).packageName;
                if (pn.equals("com.sina.weibo")) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to UMShareAPI completes the third-party authorization, which then triggers
        // umAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage event) {
        // Code 9 carries the newly bound phone. An empty result leaves the view as it is, but it
        // has already been written into mobile.
        if (event.getCode() == 9) {//设置手机号
            if (TextUtils.isEmpty(mobile = event.getResult().toString())) return;
            // Masks the middle four digits: "12345678901" is shown as "123****8901", while mobile
            // keeps the full number.
            viewBinding.activityPhoneNumberTv.setText(new StringBuilder(mobile).replace(3, 7, "****"));
        }
    }
}
