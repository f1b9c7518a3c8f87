package com.quabelix.bookos.ui.listener;

/**
 * Function:    权限授予完成监听
 */
public interface OnClickPermissionListener {


    /**
     * 权限授予完成
     *
     */
    void permissionObtain();
}
