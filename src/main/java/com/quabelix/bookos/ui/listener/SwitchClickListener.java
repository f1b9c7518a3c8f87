package com.quabelix.bookos.ui.listener;

/**
 * 中心显示接口回调
 */
public interface SwitchClickListener {

    /**
     * 切换书城
     */
    void switchBkStore();

    /**
     * 切换书店
     */
    void switchBKShop();

    /**
     * 切换个人中心
     */
    void switchPerson();

}
