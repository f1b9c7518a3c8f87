/*
 * Drives the bookstore drop-down menu. showView opens it, moves the caller's ScrollLayout by the
 * menu button height and rotates the arrow image from 0 to 180. The dismiss listener reverses both
 * and posts EventMessage 33. onClick handles each menu entry and then dismisses the menu. Eye
 * protection is toggled and EventMessage 3 posted. Local reading first checks storage permission.
 * The cloud shelf entry opens the cloud dialog or the login page. About opens AppSettingActivity.
 * Storage permission is requested through RxPermissions. A denial that can be asked again shows a
 * rationale dialog that can re-request through permissionListener. A permanent denial opens the
 * app's system settings page.
 */
package com.quabelix.bookos.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;

import com.quabelix.bookos.R;
import com.quabelix.bookos.db.sharedp.ReadSettingSharedPreferences;
import com.quabelix.bookos.db.sharedp.UserSharedPreferences;
import com.quabelix.bookos.ui.activity.AppSettingActivity;
import com.quabelix.bookos.ui.activity.LocalBookActivity;
import com.quabelix.bookos.ui.activity.LoginActivity;
import com.quabelix.bookos.ui.listener.OnClickPermissionListener;
import com.quabelix.bookos.ui.widget.ScrollLayout;
import com.quabelix.bookos.utils.AppUtils;
import com.quabelix.bookos.utils.MakeAnimationUtil;
import com.quabelix.bookos.utils.NetworkUtils;
import com.quabelix.bookos.utils.PermissionsUtil;
import com.quabelix.bookos.utils.ToastUtils;
import com.quabelix.bookos.utils.UrlUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.com.quabelix.easylib.bean.EventMessage;
import io.reactivex.rxjava3.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class BookStoreMenuDialog implements View.OnClickListener {
    private static final String TAG = "BookStoreMenuDialog";
    private static BookStoreMenuDialog mInstance = null;

    private final Context mContext;
    private final Dialog mDialog;
    private final Handler mHandler;
    private final ImageView mImageView;
    private final ScrollLayout scrollLayout;
    private AppCompatButton eyeMode;
    private final ReadSettingSharedPreferences readSettingSharedPreferences;

    public static BookStoreMenuDialog getInstance(Context context, Handler handler, ImageView imageView, ScrollLayout scrollLayout) {
        return mInstance == null ? new BookStoreMenuDialog(context, handler, imageView, scrollLayout) : mInstance;
    }

    private BookStoreMenuDialog(Context context, Handler handler, ImageView imageView, ScrollLayout scrollLayout) {
        this.mContext = context;
        this.mHandler = handler;
        this.mImageView = imageView;
        this.scrollLayout = scrollLayout;
        this.readSettingSharedPreferences = ReadSettingSharedPreferences.getInstance();
        // Only the layout is set here; showView shows the menu and binds the listeners, and can
        // run again on the same object to rebind them.
        this.mDialog = new Dialog(mContext, R.style.BookStore_Dialog_Styles);
        this.mDialog.setContentView(R.layout.dialog_bookstore_menu);
    }

    public void showView() {
        if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog.show();
        }
        eyeMode = mDialog.findViewById(R.id.bookstore_menu_night_model);
        eyeMode.setOnClickListener(this);
        // The button's selected state is refreshed from the stored eye-protection flag each time
        // the menu opens.
        eyeMode.setSelected(readSettingSharedPreferences.getProtectionEye());
        mDialog.findViewById(R.id.bookstore_menu_local_reading).setOnClickListener(this);
        mDialog.findViewById(R.id.bookstore_menu_cloud_bookshelf).setOnClickListener(this);
        mDialog.findViewById(R.id.bookstore_menu_about_ours).setOnClickListener(this);
        mDialog.findViewById(R.id.dialog_bookstore_menu).setOnClickListener(this);

        // Registered before the scroll, so any dismissal, whether by a menu click or the dialog's
        // own cancel, undoes the scroll and rotation applied below.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Uses the negative of the same dimension as showView, so the layout returns by
                // the distance it moved; e.g. 48.6 px casts to 48 going down and -48 coming back.
                scrollLayout.scroll((int) -mContext.getResources().getDimension(R.dimen.book_store_menu_btn_height));
                MakeAnimationUtil.RotateAnimations(mImageView, 180, 0);
                EventBus.getDefault().post(new EventMessage(33, null));
            }
        });
        scrollLayout.scroll((int) mContext.getResources().getDimension(R.dimen.book_store_menu_btn_height));
        MakeAnimationUtil.RotateAnimations(mImageView, 0, 180);
    }


    @Override
    public void onClick(View v) {
        // mClass stays null for branches that start nothing or launch their own intent; only local
        // reading and about set it for the shared launch below.
        Class<?> mClass = null;
        Intent intent = new Intent();

        switch (v.getId()) {
            case R.id.bookstore_menu_night_model:  // 护眼模式设置
                // Flips the stored flag; the toast and button state then follow the new value read
                // back from preferences.
                readSettingSharedPreferences.setProtectionEye(!readSettingSharedPreferences.getProtectionEye());
                if (readSettingSharedPreferences.getProtectionEye()) {
                    ToastUtils.showToast(R.string.open_eye);
                    readSettingSharedPreferences.setProtectionEye(true);
                } else {
                    ToastUtils.showToast(R.string.close_eye);
                    readSettingSharedPreferences.setProtectionEye(false);
                }
                eyeMode.setSelected(readSettingSharedPreferences.getProtectionEye());
                // refreshMainCenter posts EventMessage 3 on the default EventBus.
                if (mContext != null && mContext instanceof Activity) {
                    refreshMainCenter();
                }
                break;
            case R.id.bookstore_menu_local_reading:  // 本地阅读
                // Without write-storage permission the request starts and mClass stays null, so
                // nothing opens on this tap; the user must tap again after granting.
                if (!PermissionsUtil.selfPermissionGranted(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    grantedPermission();
                    break;
                }
                mClass = LocalBookActivity.class;
                break;
            case R.id.bookstore_menu_cloud_bookshelf:  // 云端书架
                // Offline shows a network toast. Online but logged out opens LoginActivity with
                // the stored credentials encoded into the URL. Logged in opens the cloud dialog,
                // which shows itself when built.
                if (NetworkUtils.isConnected(mContext)) {
                    if (UserSharedPreferences.getInstance().isLogin()) {
                        BookStoreCloudDialog.getInstance(mContext, mHandler).showView();
                    } else {
                        ToastUtils.toastLogin();
                        Intent loginIntent = new Intent(mContext, LoginActivity.class);
                        String loginPath = "https://appdata.reader.example/ireader/app/userinfo?op=toLogin&uname=" + Uri.encode(UserSharedPreferences.getInstance().getUserName()) +
                                "&pass=" + Uri.encode(UserSharedPreferences.getInstance().getPass());
                        loginIntent.putExtra("url", UrlUtils.makeWebUrl(loginPath));
                        mContext.startActivity(loginIntent);
                    }
                } else {
                    ToastUtils.showToast(R.string.network_anomalies_please_try_again_later);
                }
                break;
            case R.id.bookstore_menu_about_ours:
                mClass = AppSettingActivity.class;
                break;

            // A tap on the menu's root view does nothing but fall through to the dismiss below.
            case R.id.dialog_bookstore_menu:
                break;
        }

        if (mClass != null) {
            intent.setClass(mContext, mClass);
            mContext.startActivity(intent);
        }

        // Runs after every click and so also fires the dismiss listener's scroll-back and reverse
        // rotation.
        if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Handed to PermissionObtainDialog; each call to permissionObtain runs the storage request
     * again.
     */
    OnClickPermissionListener permissionListener = new OnClickPermissionListener() {
        @Override
        public void permissionObtain() {
            grantedPermission();
        }
    };

    private void grantedPermission() {
        // The cast requires mContext to be a FragmentActivity; requestEach emits one Permission
        // per requested name, here just the storage permission.
        new RxPermissions((FragmentActivity) mContext).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // 用户已经同意该权限
                            Log.e(TAG, permission.name + " is granted.");
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                            Log.e(TAG, permission.name + " is denied. More info should be provided.");
                            PermissionObtainDialog.getInstance(mContext, permissionListener, mContext.getResources().getString(R.string.write_external_permission)).show();
                        } else {
                            // 用户拒绝了该权限，并且选中『不再询问』
                            Log.e(TAG, permission.name + " is denied.");
                            Intent mIntent = new Intent();
                            // NEW_TASK lets startActivity launch the settings screen even from a
                            // context that is not an Activity.
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // API 9 and up opens the app-details settings screen by package URI;
                            // API 8 and below uses the older InstalledAppDetails component with
                            // the package as an extra.
                            if (Build.VERSION.SDK_INT >= 9) {
                                mIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                mIntent.setData(Uri.fromParts("package",  AppUtils.getPackageName(), null));
                            } else if (Build.VERSION.SDK_INT <= 8) {
                                mIntent.setAction(Intent.ACTION_VIEW);
                                mIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                                mIntent.putExtra("com.android.settings.ApplicationPkgName", AppUtils.getPackageName());
                            }
                            mContext.startActivity(mIntent);
                        }
                    }
                });
    }

    private void refreshMainCenter() {
        EventBus.getDefault().post(new EventMessage(3, null));
    }
}
