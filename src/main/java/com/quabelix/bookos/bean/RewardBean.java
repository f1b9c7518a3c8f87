package com.quabelix.bookos.bean;

/**
 * One gift of the reward grid, built by the app.
 */
public class RewardBean {

    /** picture name part: the drawable is reward_<imgName>_ic */
    private String imgName;
    private String title;
    /** price in coins, integer text */
    private String money;

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
