package com.quabelix.bookos.ui.contract;

import com.quabelix.bookos.base.BaseContract;
import com.quabelix.bookos.bean.VersionInfoBean;

import java.io.File;

/**
 * Calls between the settings screen and its presenter for checking the app version and downloading
 * the installer.
 */
public interface AppSettingContract {

    interface Presenter<T> extends BaseContract.BasePresenter<T>{
        /**
         * 版本号比较
         */
        void checkVersion();

        /**
         * 获取版本信息
         */
        void obtainVersionInfo();
        /**
         * 下载地址
         * @param appFileUrl
         */
        void obtainAppFile(String appFileUrl);

        /**
         * 检查安装包文件是否存在
         * @param savePath 保存路径
         */
        void checkAppFileExists(String savePath);
    }

    /**
     * The view receives version data and each stage of the installer download through these
     * callbacks, not through return values.
     */
    interface View extends BaseContract.BaseView {
        /**
         * 版本信息
         * @param versionInfo
         */
        void resultVersionInfo(VersionInfoBean.VersionBean versionInfo);

        /**
         * 开始下载文件提示
         * @param filePath
         */
        void onAppDownLoadPrepare(String filePath);

        /**
         * 文件下载进度
         * @param progress 当前进度
         */
        void onAppDownLoadProgress(int progress);

        /**
         * 下载完成
         * @param appFile 下载的文件
         */
        void onAppDownLoadComplete(File appFile);

        /**
         * 下载失败
         * @param errorMsg 错误信息
         */
        void onAppDownLoadFail(String errorMsg);


    }
}
