/*
 * Keeps reader display settings and per-book reading state in one private SharedPreferences file,
 * reached through a singleton created on first use. Each setter puts one value, or removes a few,
 * through a single shared Editor and commits at once, synchronously; each getter reads the file
 * and returns a fixed default for a missing key. Global settings use fixed keys, while per-book
 * and per-user keys join the id text directly to a suffix, e.g. article "12" and "begin" give
 * "12begin". PageStyle and PageMode are stored as enum ordinals, so reordering those enums changes
 * what saved values mean.
 */
package com.quabelix.bookos.db.sharedp;

import android.content.SharedPreferences;

import com.quabelix.bookos.R;
import com.quabelix.bookos.common.ReaderApplication;
import com.quabelix.bookos.ui.read.page.PageMode;
import com.quabelix.bookos.ui.read.page.PageStyle;

public class ReadSettingSharedPreferences {


    private static final String FILE_NAME = "quabelix_read_setting_preferences";
    /**
     * Created on the first getInstance call, then reused by every later call.
     */
    private static ReadSettingSharedPreferences instance;

    private final SharedPreferences sp;
    private final SharedPreferences.Editor ed;

    private ReadSettingSharedPreferences() {
        // Mode 0 is Context.MODE_PRIVATE; the application instance must already exist when
        // getInstance is first called.
        sp = ReaderApplication.getInstance().getSharedPreferences(FILE_NAME, 0);
        // One Editor serves all setters; each setter commits right after its own put or remove, so
        // no change waits for another call.
        ed = sp.edit();
    }

    public static ReadSettingSharedPreferences getInstance() {
        if (instance == null) {
            instance = new ReadSettingSharedPreferences();
        }
        return instance;
    }

    public final static class LINE_SPACE {
        public static final int LINE_SPACE_SMALL = 10;
        public static final int COMMON_LINE_AMONG = 25;
        public static final int LOOSE_LINE_BIG = 45;
    }

    private static final String WELCOME_URL = "";

    /**
     * Besides the read style, 0 is also the default for the local paragraph space.
     */
    private static final int DEFAULT_STYLE = 0;
    public static final int READ_STYLE_PAINK = 4;
    public static final int READ_STYLE_PAPER = 3;
    public static final int READ_STYLE_EYE = 2;
    public static final int READ_STYLE_BLUE = 1;
    public static final int READ_STYLE_NIGHT = 5;
    public static final int READ_STYLE_DAY = 0;

    public static final int FLIP_PAGE_NONE = 0;
    public static final int FLIP_PAGE_SLIDE = 1;
    public static final int FLIP_PAGE_SIMULATION = 2;
    public static final int FLIP_PAGE_SCROLL = 3;
    public static final int FLIP_PAGE_COVER = 4;

    public static final int LANGUAGE_SIMPLIFIED = 0x00;
    public static final int LANGUAGE_TRADITIONAL = 0x01;
    
    /**
     * Default start position that getBegin returns for a book with nothing saved.
     */
    private static final int BEGIN = 1;

    public static final int INDENTATION_0 = 0x00;
    public static final int INDENTATION_1 = 0x01;
    public static final int INDENTATION_2 = 0x02;

    public static final boolean SOUND_SWITCH_ON = true;
    public static final boolean SOUND_SWITCH_OFF = false;

    private static final int READ_LIGHT = 70;

    private static final boolean READ_GUIDE_SHOW = true;

    /**
     * @Description : 段内间距
     * @param length
     */
    public void setParagraphSpaceLocal(int length) {
        ed.putInt("paragraph_space_local", length);
        ed.commit();
    }

    public int getParagraphSpaceLocal() {
        return sp.getInt("paragraph_space_local", DEFAULT_STYLE);
    }

    /**
     * @Description : 段首行缩进使用情况
     * @param length
     */
    public void setfristLineIndentation(int length) {
        ed.putInt("frist_line_indentation", length);
        ed.commit();
    }

    public int getfristLineIndentation() {
        // With nothing saved, indentation defaults to INDENTATION_2.
        return sp.getInt("frist_line_indentation", INDENTATION_2);
    }


    public void setReadGuide(boolean isRun) {
        ed.putBoolean("read_guide", isRun);
        ed.commit();
    }

    public boolean getReadGuide() {
        return sp.getBoolean("read_guide", READ_GUIDE_SHOW);
    }

    public void setWelcomeUrl(String url) {
        ed.putString("welcome_settring_url", url);
        ed.commit();
    }

    public String getWelcomeUrl() {
        return sp.getString("welcome_settring_url", WELCOME_URL);
    }

    public void setLight(int light) {
        ed.putInt("read_setting_light", light);
        ed.commit();
    }

    public int getLight() {
        // Light defaults to 70, and the system light flag read by getSystemLight defaults to true.
        return sp.getInt("read_setting_light", READ_LIGHT);
    }

    public void setSystemLight(boolean flag) {
        ed.putBoolean("read_system_light", flag);
        ed.commit();
    }

    public boolean getSystemLight() {
        return sp.getBoolean("read_system_light", true);
    }
    
    public void setBegin(String articleId, int begin) {
        // The key is per book: article "12" gives "12begin". getBegin returns 1 for a book that
        // has no saved value.
        ed.putInt(articleId + "begin", begin);
        ed.commit();
    }

    public int getBegin(String articleId) {
        return sp.getInt(articleId + "begin", BEGIN);
    }

    public void setLastReadChapterId(String articleId, int chapterId) {
        ed.putInt(articleId + "last.read.chpid", chapterId);
        ed.commit();
    }

    public int getLastReadChapterId(String articleId) {
        // Returns -1 when no chapter id was saved for the article, while getLastReadChapterOrder
        // returns 0 in the same case.
        return sp.getInt(articleId + "last.read.chpid", -1);
    }

    public String getLastReadArticleId() {
        // This uses one global key, so each setLastReadArticleId call replaces the previous
        // article.
        return sp.getString("last.read.articleid", "");
    }

    public void setLastReadArticleId(String articleId) {
        ed.putString("last.read.articleid", articleId);
        ed.commit();
    }

    public void setLastReadChapterOrder(String articleId, int vchporder) {
        ed.putInt(articleId + "last.read.chpord", vchporder);
        ed.commit();
    }

    public int getLastReadChapterOrder(String articleId) {
        return sp.getInt(articleId + "last.read.chpord", 0);
    }

    public void clearReadChapterInfo(String articleId) {
        // Removes only the chapter id and order; the begin position and read percent for the
        // article stay.
        ed.remove(articleId + "last.read.chpid");
        ed.remove(articleId + "last.read.chpord");
        ed.commit();
    }

    public String getReadPercent(String articleId) {
        // Percent is kept as a String, not a number, and reads "0.0" when unset.
        return sp.getString(articleId + "percent", "0.0");
    }

    public void setReadPercent(String articleId, String percent) {
        ed.putString(articleId + "percent", percent);
        ed.commit();
    }

    /**
     * The key is the book string, ".chp." and the chapter number, e.g. "12" and 3 give "12.chp.3".
     * Values stored under the older key (book string followed directly by the chapter number) are
     * still read when no value exists under the current key.
     */
    public void setShopBookReadPro(String book, int chp, int pro) {
        ed.putInt(book + ".chp." + chp, pro);
        ed.commit();
    }

    public int getShopBookReadPro(String book, int chp) {
        // Lookup order is the current key, then the older key, then 0. For book "12" and chapter 3
        // with only "123" saved, the inner getInt finds it. Once setShopBookReadPro writes
        // "12.chp.3", that value wins, and "123" stays in the file unused.
        return sp.getInt(book + ".chp." + chp, sp.getInt(book + chp, 0));
    }

    public void setAutoOrderStatus(String bookid, String status) {
        ed.putString(bookid + "auto.order", status);
        ed.commit();
    }

    public String getAutoOrderStatus(String bookid) {
        // Auto-order status is a String and reads "1" when unset.
        return sp.getString(bookid + "auto.order", "1");
    }

    public void setReadStyle(int readStyle) {
        ed.putInt("read_style", readStyle);
        ed.commit();
    }

    public int getReadStyle() {
        return sp.getInt("read_style", DEFAULT_STYLE);
    }


    public void setPageStyle(PageStyle pageStyle) {
        ed.putInt("read_page_style", pageStyle.ordinal());
        ed.commit();
    }

    public PageStyle getPageStyle() {
        // The saved int indexes PageStyle.values(), and a value outside the enum's range throws
        // ArrayIndexOutOfBoundsException. With nothing saved, BG_0 is used.
        return PageStyle.values()[sp.getInt("read_page_style", PageStyle.BG_0.ordinal())];
    }


    public void setNightMode(boolean isNight) {
        ed.putBoolean("shared_night_mode", isNight);
        ed.commit();
    }

    public boolean isNightMode() {
        return sp.getBoolean("shared_night_mode", false);
    }


    public void setFlipModel(int model) {
        ed.putInt("read_flip_mode", model);
        ed.commit();
    }

    public int getFlipModel() {
        // Defaults to FLIP_PAGE_SIMULATION (2). This int and the PageMode stored under
        // read_page_mode are separate keys, so setting one does not change the other.
        return sp.getInt("read_flip_mode", FLIP_PAGE_SIMULATION);
    }

    public void setPageMode(PageMode pageMode) {
        ed.putInt("read_page_mode", pageMode.ordinal());
        ed.commit();
    }

    public PageMode getPageMode() {
        // Same ordinal lookup as getPageStyle, defaulting to PageMode.SIMULATION.
        return PageMode.values()[sp.getInt("read_page_mode", PageMode.SIMULATION.ordinal())];
    }


    public void setLanguage(int language) {
        ed.putInt("read_language", language);
        ed.commit();
    }

    public int getLanguage() {
        return sp.getInt("read_language", LANGUAGE_SIMPLIFIED);
    }


    public void removeBook(String bookid) {
        // Clears the chapter id, chapter order and begin position for the book, but not its read
        // percent, auto-order status, auto-buy flag or per-chapter progress.
        ed.remove(bookid + "last.read.chpid");
        ed.remove(bookid + "last.read.chpord");
        ed.remove(bookid + "begin");
        ed.commit();
    }

    public void setEyeMode(boolean eye) {
        ed.putBoolean("protect.eye.mode", eye);
        ed.commit();
    }

    public boolean getEyeMode() {
        // Eye mode defaults to true, while the separate protection.eye key read by
        // getProtectionEye defaults to false.
        return sp.getBoolean("protect.eye.mode", true);
    }


    public void setSoundSwitch(boolean soundSwitch) {
        ed.putBoolean("soundSwitch", soundSwitch);
        ed.commit();
    }

    public boolean getSoundSwtich() {
        return sp.getBoolean("soundSwitch", true);
    }

    public void setProtectionEye(boolean status) {
        ed.putBoolean("protection.eye", status);
        ed.commit();
    }

    public boolean getProtectionEye() {
        return sp.getBoolean("protection.eye", false);
    }

    public void setVoicer(int index) {
        ed.putInt("speech.voicer", index);
        ed.commit();
    }

    public int getVoicer() {
        return sp.getInt("speech.voicer", 0);
    }



    public void setVoicerSpeed(int speed) {
        ed.putInt("speech.voicer.speed", speed);
        ed.commit();
    }

    public int getVoiceSpeed() {
        // Speed defaults to 50, and the voicer index defaults to 0.
        return sp.getInt("speech.voicer.speed", 50);
    }

    public void setTextSize(int size) {
        ed.putInt("read_setting_size", size);
        ed.commit();
    }

    public int getTextSize() {
        // getDimension returns pixels as a float for the current display, and the cast drops the
        // fraction, e.g. 17.5 becomes 17. The default is recomputed on every call until a size is
        // saved.
        return sp.getInt("read_setting_size", (int) ReaderApplication.getInstance()
                                                                     .getResources().getDimension(R.dimen.chapter_font_default_size));
    }

    // ------------------------------------------------padding------
    public void setRMargins(int length) {
        ed.putInt("rMargins", length);
        ed.commit();
    }

    public int getRMargins() {
        // Same resource-based default as getTextSize, here for the right margin; the top margin,
        // line space and bookshop paragraph space below follow the same pattern.
        return sp.getInt("rMargins", (int) ReaderApplication.getInstance()
                                                            .getResources().getDimension(R.dimen.read_base_right_margins));
    }

    public void setTMargins(int length) {
        ed.putInt("tMargins", length);
        ed.commit();
    }

    public int getTMargins() {
        return sp.getInt("tMargins", (int) ReaderApplication.getInstance()
                                                            .getResources().getDimension(R.dimen.read_base_top_margins));
    }

    public void setLineSpace(int length) {
        ed.putInt("linespace_length", length);
        ed.commit();
    }

    public int getLineSpace() {
        return sp.getInt("linespace_length", (int) ReaderApplication.getInstance()
                                                                    .getResources().getDimension(R.dimen.read_base_line_space));
    }

    public void setParagraphSpaceBkshop(int length) {
        ed.putInt("paragraph_space", length);
        ed.commit();
    }

    public int getParagraphSpaceBkshop() {
        return sp.getInt("paragraph_space",
                (int) ReaderApplication.getInstance()
                                       .getResources().getDimension(R.dimen.read_base_paragraph_space));
    }


    public void setLastReadTime(long time) {
        ed.putLong("last.power.timer", time);
        ed.commit();
    }

    public long getLastReadTime() {
        // Returns 0 when no time was saved; getLimiteTime behaves the same way.
        return sp.getLong("last.power.timer", 0);
    }


    public void setLimiteTime(long time) {
        ed.putLong("limite.show.time", time);
        ed.commit();
    }

    public long getLimiteTime() {
        return sp.getLong("limite.show.time", 0);
    }


    public void setSignInTime(String userName, long time) {
        // The key is per user, made by prefixing userName, e.g. "u1" gives "u1sign.in.show.time".
        ed.putLong(userName + "sign.in.show.time", time);
        ed.commit();
    }

    public long getSignInTime(String userName) {
        return sp.getLong(userName + "sign.in.show.time", 0);
    }

    public void clearSignInTime(String userName) {
        ed.remove(userName + "sign.in.show.time");
        ed.commit();
    }


    public String getBackupTime() {
        // Unlike the other times, backup time is stored as a String and reads "0" when unset.
        return sp.getString("last.backup.timer", "0");
    }

    public void setBackupTime(String time) {
        ed.putString("last.backup.timer", time);
        ed.commit();
    }

    public int getLatestVersionCode() {
        return sp.getInt("app.latest.version.code", 0);
    }

    public void setLatestVersionCode(int code) {
        ed.putInt("app.latest.version.code", code);
        ed.commit();
    }

    public int getReaderTheme() {
        // Defaults to 15 when no theme was saved.
        return sp.getInt("read_theme", 15);
    }

    public void setReaderTheme(int theme) {
        ed.putInt("read_theme", theme);
        ed.commit();
    }

    public boolean getReaderDayOrNight() {
        return sp.getBoolean("read_theme_day_or_night", true);
    }

    public void setReaderDayOrNight(boolean statue) {
        ed.putBoolean("read_theme_day_or_night", statue);
        ed.commit();
    }

    public void setListenBookAutoBuyStatus(long articleId, boolean statue) {
        // The long id becomes its decimal text, e.g. 42 gives the key "42auto.buy"; an unset flag
        // reads false.
        ed.putBoolean(articleId + "auto.buy", statue);
        ed.commit();
    }

    public boolean getListenBookAutoBuyStatus(long articleId) {
        return sp.getBoolean(articleId + "auto.buy", false);
    }

    public void setListenBookTxtArticleId(String articleId, long txtArticleId) {
        ed.putLong(articleId + "listen.txtArticleId", txtArticleId);
        ed.commit();
    }

    public long getListenBookTxtArticleId(String articleId) {
        // Returns -1 when no id was saved for the article.
        return sp.getLong(articleId + "listen.txtArticleId", -1);
    }

}
