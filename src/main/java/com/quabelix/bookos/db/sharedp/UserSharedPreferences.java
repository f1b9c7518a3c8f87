/*
 * Keeps per-user app state in one private SharedPreferences file, reached through a singleton that
 * is created on first use. It holds login fields, splash-screen data, per-book reading positions,
 * theme choice, one-shot dialog flags, share timestamps, server config and reading-contest timers.
 * Each setter stages values on one shared Editor and calls commit(), so the write is saved to disk
 * before the setter returns. Getters read straight from the preferences and fall back to a default
 * when a key is absent. Many keys join an int (version, position, book ID, share type) with a
 * fixed string, so each of these values gets its own entry.
 */
package com.quabelix.bookos.db.sharedp;

import android.content.Context;
import android.content.SharedPreferences;

import com.quabelix.bookos.bean.LoadConfigBean;
import com.quabelix.bookos.bean.LoginBean;
import com.quabelix.bookos.bean.SplashBean;
import com.quabelix.bookos.common.ReaderApplication;
import com.quabelix.bookos.utils.TimeFormatUtil;

import java.util.Objects;
import java.util.Set;

public class UserSharedPreferences {
    private final SharedPreferences sp;
    /**
     * One Editor is taken in the constructor and reused by every setter, so each setter's puts or
     * removes stay staged on it until that setter's commit().
     */
    private final SharedPreferences.Editor ed;
    private static final String FILE_KEY = "quabelix_userinfo_setting_preferences";

    private UserSharedPreferences() {
        // Uses the application instance as the Context, so the application object must exist
        // before getInstance() is first called; MODE_PRIVATE keeps the file readable only by this
        // app.
        sp = ReaderApplication.getInstance().getSharedPreferences(
                FILE_KEY, Context.MODE_PRIVATE);
        ed = sp.edit();
    }

    public static UserSharedPreferences getInstance() {
        return UserSharedPreferencesHolder.INSTANCE;
    }

    /**
     * INSTANCE is built when this holder class is first loaded, which happens on the first
     * getInstance() call; JVM class initialisation runs once, so callers on any thread get the
     * same object.
     */
    private static class UserSharedPreferencesHolder {
        private static final UserSharedPreferences INSTANCE = new UserSharedPreferences();
    }

    public void setISShowLead(int version, boolean isShow) {
        // The app version is prefixed to the key, e.g. version 12 gives "12app.isshow.lead", so
        // each version keeps its own flag.
        ed.putBoolean(version + "app.isshow.lead", isShow);
        ed.commit();
    }

    public boolean getISShowLead(int version) {
        // A version with no saved flag reads the default true, so the lead screen shows again
        // after the version number changes.
        return sp.getBoolean(version + "app.isshow.lead", true);
    }

    /* 用户信息 */
    public void setIsShowPrivacyPolicyDialog(boolean isShow) {
        ed.putBoolean("app.isshow.privacy.policy.dialog", isShow);
        ed.commit();
    }

    public boolean getIsShowPrivacyPolicyDialog() {
        return sp.getBoolean("app.isshow.privacy.policy.dialog", true);
    }

    public void saveInfo(final LoginBean user) {
        ed.putString("user.uname", user.getUname());
        ed.putString("user.name", user.getName());
        ed.putString("user.newpeople", user.getNewpeople());
        ed.putString("user.pass", user.getPass());
        ed.putString("user.uid", user.getUid());
        ed.putString("user.avatar", user.getAvatar());
        ed.putString("user.egold", user.getEgold());
        ed.putString("user.issign", user.getIssign());
        // Drops the text "vip" from the server value, e.g. "vip3" is stored as "3", so getVipLevel
        // returns just the level; a null VIP value throws NullPointerException here, before commit
        // runs.
        ed.putString("user.vip", user.getVip().replace("vip", ""));
        ed.putString("user.honor", user.getHonor());
        ed.putString("user.sex", user.getSex());
        // This is the flag that isLogin() reads, so saving a user also marks the account as bound.
        ed.putBoolean("user.bing", true);//表示已绑定
        ed.commit();
    }

    /**
     * Removes the same twelve keys that saveInfo writes, including "user.bing", so isLogin()
     * returns false afterwards.
     */
    public void clearUserInfo() {
        ed.remove("user.uname");
        ed.remove("user.name");
        ed.remove("user.newpeople");
        ed.remove("user.pass");
        ed.remove("user.uid");
        ed.remove("user.avatar");
        ed.remove("user.egold");
        ed.remove("user.issign");
        ed.remove("user.vip");
        ed.remove("user.honor");
        ed.remove("user.sex");
        ed.remove("user.bing");
        ed.commit();
    }

    public void setUserName(String userName) {
        ed.putString("user.uname", userName);
        ed.commit();
    }

    public String getUserName() {
        return sp.getString("user.uname", "");
    }

    public String getNikeName() {
        return sp.getString("user.name", "");
    }

    public String getNewPeople() {
        return sp.getString("user.newpeople", "");
    }

    public void setPass(String pass) {
        ed.putString("user.pass", pass);
        ed.commit();
    }

    public String getPass() {
        return sp.getString("user.pass", "");
    }

    public void setUid(String uid) {
        ed.putString("user.uid", uid);
        ed.commit();
    }

    public String getUid() {
        // An absent uid reads as "0" rather than an empty string, unlike most other user fields.
        return sp.getString("user.uid", "0");
    }

    public String getAvatar() {
        return sp.getString("user.avatar", "");
    }

    public String getSignInStatus() {
        return sp.getString("user.issign", "0");
    }

    public void setSignInStatus(String stauts) {
        ed.putString("user.issign", stauts);
        ed.commit();
    }

    public String getVipLevel() {
        return sp.getString("user.vip", "0");
    }

    public String getHonorLevel() {
        return sp.getString("user.honor", "1");
    }

    public void setSex(String sex) {
        ed.putString("user.sex", sex);
        ed.commit();
    }

    public String getSex() {
        return sp.getString("user.sex", "1");
    }

    public void setLogin() {//是否已绑定
        ed.putBoolean("user.bing", true);
        ed.commit();
    }

    public boolean isLogin() {//是否已绑定
        return sp.getBoolean("user.bing", false);
    }

    /*闪屏时间*/
    public void setSplashTime(long time) {
        ed.putLong("splash_time_end", time);
        ed.commit();
    }

    public long getSplashTime() {
        // This key is also written by setSplashInfo and removed by clearSplashInfo, so all three
        // act on the same end time.
        return sp.getLong("splash_time_end", 0);
    }

    /*闪屏*/
    public void setSplashInfo(SplashBean bean) {
        ed.putString("splash_id", bean.getSplashId());
        ed.putString("splash_image_url", bean.getImgUrl());
        ed.putString("splash_type", bean.getType());
        ed.putString("splash_goto_url", bean.getGotoUrl());
        ed.putLong("splash_time_end", bean.getTimeEnd());
        ed.commit();
    }

    public SplashBean getSplashInfo() {
        // A new bean is built on every call; fields never stored come back as "" and 0, never
        // null, so callers must test for empty values.
        SplashBean bean = new SplashBean();
        bean.setSplashId(sp.getString("splash_id", ""));
        bean.setImgUrl(sp.getString("splash_image_url", ""));
        bean.setType(sp.getString("splash_type", ""));
        bean.setGotoUrl(sp.getString("splash_goto_url", ""));
        bean.setTimeEnd(sp.getLong("splash_time_end", 0));
        return bean;
    }

    public void clearSplashInfo() {
        ed.remove("splash_id");
        ed.remove("splash_image_url");
        ed.remove("splash_type");
        ed.remove("splash_goto_url");
        ed.remove("splash_time_end");
        ed.commit();
    }

    /* 阅读器 */
    //根据书籍ID记录，返回最后阅读章节排序值
    public int getLastReaderChapterOrder(int articleId) {

        // The book ID is appended to the key, e.g. articleId 42 reads "last.read.order.mark42"; an
        // unread book reads 0.
        return sp.getInt("last.read.order.mark" + articleId, 0);
    }

    //设置阅读器记忆：最后阅读章节排序值
    public void setLastReaderChapterOrder(int articleId, int chapterOrder) {
        ed.putInt("last.read.order.mark" + articleId, chapterOrder);
        ed.commit();
    }

    //根据书籍ID记录，返回最后阅读章节ID
    public int getLastReaderChapterId(int articleId) {

        // The default -1 means no chapter has been recorded for the book, which keeps it apart
        // from a real chapter ID of 0.
        return sp.getInt("last.read.chapter.mark" + articleId, -1);
    }

    //根据书籍ID记录最后阅读章节ID
    public void setLastReaderChapterId(int articleId, int chapterId) {
        ed.putInt("last.read.chapter.mark" + articleId, chapterId);
        ed.commit();
    }

    //设置阅读器记忆：最后阅读页
    public void setLastReaderPage(int articleId, int page) {
        ed.putInt("last.read.page.mark" + articleId, page);
        ed.commit();
    }

    //获取最后阅读页，默认第1页
    public int getLastReaderPage(int articleId) {
        // Unlike the chapter getters, the page defaults to 1.
        return sp.getInt("last.read.page.mark" + articleId, 1);
    }

    /* 个性推荐 */
    public void setRecommendStatue(boolean flag) {
        ed.putBoolean("book.store.recommend", flag);
        ed.commit();
    }

    public boolean getRecommendStatue() {
        // Personalised recommendations read as off until a value is saved.
        return sp.getBoolean("book.store.recommend", false);
    }


    /*皮肤*/
    public void setThemeName(String name) {
        ed.putString("skin.file.name", name);
        ed.commit();
    }

    public String getThemeName() {
        return sp.getString("skin.file.name", "");
    }

    public String getThemeFile() {
        // The theme name and the theme file are kept under separate keys and set by separate
        // calls.
        return sp.getString("skin.file.dir", "");
    }

    public void setThemeFile(String skin) {
        ed.putString("skin.file.dir", skin);
        ed.commit();
    }

    public void setThemeId(String themeId) {
        ed.putString("skin.file.themeid", themeId);
        ed.commit();
    }

    public String getThemeId() {
        // An absent theme ID reads as "0".
        return sp.getString("skin.file.themeid", "0");
    }

    /*书城分类引导页 - 存储键包含位置和版本号*/
    public void setGuide(int position, int version, boolean isShow) {
        // The key puts the position before the fixed text and the version after it, e.g. position
        // 2 and version 5 give "2app.isshow.bkstore.guide5".
        ed.putBoolean(position + "app.isshow.bkstore.guide" + version, isShow);
        ed.commit();
    }

    public boolean getGuide(int position, int version) {
        return sp.getBoolean(position + "app.isshow.bkstore.guide" + version, true); //true是显示引导
    }

    /*分享*/
    public int getWechatShareType() {
        // Reads 0 until a share type has been saved.
        return sp.getInt("share.type.wechat", 0);
    }

    public void setWechatShareType(int value) {
        ed.putInt("share.type.wechat", value);
        ed.commit();
    }

    /*设置分享时间*/
    public void setShareTime(int type, long time) {
        // The share type is prefixed to the key, e.g. type 1 gives "1last.share.time", so each
        // type keeps its own last-share time.
        ed.putLong(type + "last.share.time", time);
        ed.commit();
    }

    public long getShareTime(int type) {
        // 0 means nothing of this type has been shared yet.
        return sp.getLong(type + "last.share.time", 0);
    }

    /*新年*/
    public void setNewYearTask(boolean isAdd) {
        ed.putBoolean("add.task.newyear", isAdd);
        ed.commit();
    }

    public boolean getNewYearTask() {
        return sp.getBoolean("add.task.newyear", false);
    }

    /*新用户第一次去登录弹框*/
    public void setNewUserLoginDialog(int version, boolean isShow) {
        ed.putBoolean("app.first.login.dialog" + version, isShow);
        ed.commit();
    }

    public boolean getNewUserLoginDialog(int version) {
        // The version is appended to the key, so a new version with no saved flag shows the dialog
        // again.
        return sp.getBoolean("app.first.login.dialog" + version, true); //默认显示
    }

    /*新用户第一次去书城领免费书籍*/
    public void setNewUserFreeReceiveDialog(int version, boolean isShow) {
        ed.putBoolean("app.first.receive.dialog" + version, isShow);
        ed.commit();
    }

    public boolean getNewUserFreeReceiveDialog(int version) {
        return sp.getBoolean("app.first.receive.dialog" + version, true); //默认显示
    }

    /*是否弹出完善个人信息显示框*/
    public void setIsShowUserInformation(boolean isShow) {
        ed.putBoolean("app.isshow.user.info", isShow);
        ed.commit();
    }

    public boolean getIsShowUserInformation() {
        return sp.getBoolean("app.isshow.user.info", true); //默认显示
    }

    /*加载配置信息*/
    public void setLoadConfig(LoadConfigBean.MessageBean bean) {
        // Joins a fixed base URL to the paths the server sends, so getLoadConfig returns full
        // URLs, or "" if no config has been saved.
        ed.putString("defaultUserAvatar", "https://appdata.reader.example" + bean.getDefaultUserAvatar());
        ed.putString("defaultBookCover", "https://appdata.reader.example" + bean.getDefaultBookCover());
        // Page size and cache count are stored as the server's strings; any parsing is left to the
        // caller.
        ed.putString("AndroidBasePageSize", bean.getAndroidBasePageSize());
        ed.putString("AndroidCacheNumber", bean.getAndroidCacheNumber());
        ed.commit();
    }

    public LoadConfigBean.MessageBean getLoadConfig() {
        LoadConfigBean.MessageBean bean = new LoadConfigBean.MessageBean();
        bean.setDefaultUserAvatar(sp.getString("defaultUserAvatar", ""));
        bean.setDefaultBookCover(sp.getString("defaultBookCover", ""));
        bean.setAndroidBasePageSize(sp.getString("AndroidBasePageSize", ""));
        bean.setAndroidCacheNumber(sp.getString("AndroidCacheNumber", ""));
        return bean;
    }

    /*阅读大王*/
    public void setReadKingClickTime(long currentTime) {
        ed.putLong("app.read.king.click.time", currentTime);
        ed.commit();
    }

    public long getReadKingClickTime() {
        return sp.getLong("app.read.king.click.time", 0);
    }

    public void setReadKingTotalTime(long time) {
        // Saves the duration and the current time in one string, "duration-seconds", e.g. 3600
        // becomes "3600-" plus the timestamp; the two getters below split it apart again.
        ed.putString("app.read.king.total.time", time + "-" + TimeFormatUtil.getCurrentDateTimeSeconds());//时长-当前时间(秒)
        ed.commit();
    }

    public long getReadKingTotalTime() {
        String totalTimeValue = sp.getString("app.read.king.total.time", "0-0");
        // Takes the text before the first dash; the default "0-0" gives 0. A negative duration
        // would start the string with a dash, leaving an empty first part, and the parse would
        // throw NumberFormatException.
        return Long.parseLong(Objects.requireNonNull(totalTimeValue).split("-")[0]);
    }

    public long getReadKingRecordTime() {
        String totalTimeValue = sp.getString("app.read.king.total.time", "0-0");
        // Takes the text after the first dash, which is the time of the last save; it is 0 when
        // nothing has been saved.
        return Long.parseLong(Objects.requireNonNull(totalTimeValue).split("-")[1]);
    }

    public void setReadKingFinishTime(long currentTime) {
        ed.putLong("app.read.king.finish.time", currentTime);
        ed.commit();
    }

    public long getReadKingFinishTime() {
        return sp.getLong("app.read.king.finish.time", 0);
    }

    /*听书书籍ID集合*/
    public void setListenBookArticleId(Set<String> articleIdSet) {
        ed.remove("app.listen.book.articled");
        // The same key is removed and then put on one editor before a single commit, and the
        // commit writes the new set.
        ed.putStringSet("app.listen.book.articled", articleIdSet);
        ed.commit();
    }

    public Set<String> getListenBookArticleId() {
        // Returns null, not an empty set, when nothing has been stored, so callers must check for
        // null.
        return sp.getStringSet("app.listen.book.articled", null);
    }

    /*限时红包*/
    public void setLimitRedPacketTime(long currentTime){
        // Saves a timestamp; the getter below reads 0 when none has been saved.
        ed.putLong("app.limit.read.packet.time", currentTime);
        ed.commit();
    }
    public long getLimitRedPacketTime(){
        return sp.getLong("app.limit.read.packet.time", 0);
    }
}
