/*
 * Stores reader and app preferences in one private SharedPreferences file, behind a single lazily
 * created instance. Each setter writes one value through a shared Editor and calls commit(), so
 * the value is on disk before the setter returns. Each getter reads the same key and falls back to
 * a fixed constant or a dimension resource when nothing is stored. Per-book values use keys built
 * by prefixing a book id or code to a fixed suffix, so many books share the file without separate
 * storage.
 */
package com.quabelix.bookos.db.sharedp;

import android.content.Context;
import android.content.SharedPreferences;

import com.quabelix.bookos.R;
import com.quabelix.bookos.utils.Utils;

/**
 * 文件描述: 阅读页面的一些设置
 */
public class ReadSetting {


    /**
     * Holds the only instance, created on the first getInstance() call and reused after that.
     */
    private static ReadSetting instance;
    /**
     * The application context is fetched once, when the instance is built, and is used both to
     * open the preferences file and to resolve the dimension defaults in the margin, size and
     * spacing getters.
     */
    private Context mContext = Utils.getAppContext();
    /**
     * Reading FILE_NAME here works even though it is declared lower down, because it is a static
     * compile-time constant. MODE_PRIVATE keeps the file readable only by this app.
     */
    SharedPreferences sp = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    /**
     * All setters share this one Editor. Each put is followed by commit(), so no edit stays
     * pending between calls.
     */
    SharedPreferences.Editor ed = sp.edit();

    private static final String FILE_NAME = "quabelix_read_setting_preferences";
    /**
     * Default start position that getBegin returns for a book with no stored value.
     */
    private final static int BEGIN = 1;
    private static final String WELCOME_URL = "";
    //阅读灯光强度默认值
    private static final int READ_LIGHT = 70;
    /**
     * getReadGuide returns this until setReadGuide stores a value, so the guide counts as shown by
     * default.
     */
    private static final boolean READ_GUIDE_SHOW = true;
    /**
     * Equals READ_STYLE_DAY, so the day style is used until setReadStyle stores another value.
     */
    private static final int DEFAULT_STYLE = 0;

    public static final int linespace_len = 10;

    //阅读样式
    //白天
    public static final int READ_STYLE_DAY = 0;
    //天蓝
    public static final int READ_STYLE_BLUE = 1;
    //护眼
    public static final int READ_STYLE_EYE = 2;
    //羊皮纸
    public static final int READ_STYLE_PAPER = 3;
    //千禧
    public static final int READ_STYLE_PAINK = 4;
    //夜晚
    public static final int READ_STYLE_NIGHT = 5;


    //阅读语言
    //简体
    public static final int LANGUAGE_SIMPLIFIED = 0;
    //繁体
    public static final int LANGUAGE_TRADITIONAL = 1;

    //翻页模式
    //无
    public static final int FLIP_PAGE_NONE = 0;
    //直接滑动
    public static final int FLIP_PAGE_MOVE = 1;
    //仿真翻页
    public static final int FLIP_PAGE_REAL = 2;
    //滚屏同步
    public static final int FLIP_PAGE_SCROLL = 3;

    //首行缩进空格数
    public static final int INDENTATION_0 = 0;
    /**
     * getfristLineIndentation falls back to INDENTATION_2 when nothing is stored.
     */
    public static final int INDENTATION_1 = 1;
    public static final int INDENTATION_2 = 2;

    //声音开关
    public static final boolean SOUND_SWITCH_ON = true;//开
    /**
     * getSoundSwtich falls back to SOUND_SWITCH_ON, so sound stays on until this value is stored.
     */
    public static final boolean SOUND_SWITCH_OFF = false;//关


    /**
     * 设置段间距
     *
     * @param paragraphSpace
     */
    public void setParagraphSpaceLocal(int paragraphSpace) {
        // Kept apart from the "paragraph_space" key used by setParagraphSpaceBkshop, so the two
        // paragraph spacings can hold different values.
        ed.putInt("paragraph_space_local", paragraphSpace);
        ed.commit();
    }

    /**
     * 获取段间距
     *
     * @return
     */
    public int getParagraphSpaceLocal() {
        // Defaults to 0, not to a dimension resource as getParagraphSpaceBkshop does.
        return sp.getInt("paragraph_space_local", 0);
    }

    /**
     * 设置首行缩进
     *
     * @param fristLineIndentation
     */
    public void setfristLineIndentation(int fristLineIndentation) {
        ed.putInt("frist_line_indentation", fristLineIndentation);
        ed.commit();
    }

    /**
     * 获取首行缩进
     *
     * @return
     */
    public int getfristLineIndentation() {
        // Returns 2 before any indentation has been saved.
        return sp.getInt("frist_line_indentation", INDENTATION_2);
    }


    /**
     * 获取阅读模式后续是否显示阅读指引
     *
     * @return
     */
    public boolean getReadGuide() {
        // Returns true until setReadGuide has been called.
        return sp.getBoolean("read_guide", READ_GUIDE_SHOW);
    }

    /**
     * The parameter is stored exactly as passed, so passing true makes getReadGuide return true.
     */
    public void setReadGuide(boolean off) {
        ed.putBoolean("read_guide", off);
        ed.commit();
    }

    /**
     * app跳转欢迎页面网址
     *
     * @param url
     */
    public void setWelcomeUrl(String url) {
        // The key spelling must match getWelcomeUrl exactly, or reads will miss the stored value.
        ed.putString("welcome_settring_url", url);
        ed.commit();
    }

    /**
     * app跳转欢迎页面网址
     *
     * @return
     */
    public String getWelcomeUrl() {
        // Falls back to WELCOME_URL when no address has been stored.
        return sp.getString("welcome_settring_url", WELCOME_URL);
    }


    /**
     * 存储用户设置的阅读灯光强度
     *
     * @param light
     */
    public void setLight(int light) {
        // The value is stored without any range check, so a caller must keep it within the range
        // the reader expects.
        ed.putInt("read_setting_light", light);
        ed.commit();
    }

    /**
     * 获取灯光强度
     *
     * @return
     */
    public int getLight() {
        // Returns 70 until a brightness has been stored.
        return sp.getInt("read_setting_light", READ_LIGHT);
    }

    /**
     * 设置跟随系统灯光
     *
     * @param isAlong
     */
    public void setSystemLight(boolean isAlong) {
        ed.putBoolean("read_system_light", isAlong);
        ed.commit();
    }

    /**
     * 是否跟随系统灯光
     *
     * @return
     */
    public boolean getSystemLight() {
        // Defaults to true, so the system brightness is followed until the user stores false.
        return sp.getBoolean("read_system_light", true);
    }


    /**
     * 设置（某一本)书开始位置
     *
     * @param bookId
     * @param begin
     */
    public void setBegin(String bookId, int begin) {
        // The key is the book id followed directly by "begin", with no separator, so book "42"
        // uses "42begin". removeBook deletes this key.
        ed.putInt(bookId + "begin", begin);
        ed.commit();
    }


    /**
     * 获取（某一本)书开始位置
     *
     * @param bookId
     * @return
     */
    public int getBegin(String bookId) {
        // Returns BEGIN, which is 1, for a book that has no stored start position.
        return sp.getInt(bookId + "begin", BEGIN);
    }

    /**
     * 设置（某一本)书最后一次阅读的章
     *
     * @param bookId
     * @param chapter
     */
    public void setLastReadChapterId(String bookId, int chapter) {
        // Key is bookId plus "last.read.chpid". The id is stored as an int.
        ed.putInt(bookId + "last.read.chpid", chapter);
        ed.commit();
    }

    /**
     * 获取（某一本)书最后一次阅读的章ID
     *
     * @param bookId
     * @return
     */
    public int getLastReadChapterId(String bookId) {
        // -1 marks a book with no saved chapter id. Callers must test for it before using the
        // value as a real id.
        return sp.getInt(bookId + "last.read.chpid", -1);
    }


    /**
     * 获取最后一次阅读的文章ID
     *
     * @return
     */
    public String getLastReadArticleId() {
        // A single value shared by all books, not built from a book id.
        return sp.getString("last.read.articleid", "");
    }


    /**
     * 设置最后一次阅读的文章ID
     *
     * @param articleId
     */
    public void setLastReadArticleId(String articleId) {
        ed.putString("last.read.articleid", articleId);
        ed.commit();
    }

    /**
     * 设置（某一本)书最后一次阅读的章序号
     *
     * @param bookId
     * @param ord
     */
    public void setLastReadOrd(String bookId, int ord) {
        // The chapter order is kept under its own key, separate from the chapter id under
        // "last.read.chpid".
        ed.putInt(bookId + "last.read.chpord", ord);
        ed.commit();
    }

    /**
     * 获取（某一本)书最后一次阅读的章序号
     *
     * @return
     */
    public int getLastReadOrd(String bookId) {
        // Returns 0 for a book whose order has not been saved.
        return sp.getInt(bookId + "last.read.chpord", 0);
    }


    /**
     * 设置某一本书的本地目录位置(此信息一般本地的设置 缓存时／退出阅读时   预览（显示或影响预览页面加载） )
     *
     * @param bookId
     * @param chp
     */
    public void setChp(String bookId, int chp) {
        // Key is bookId plus "chp". removeBook deletes it along with the begin key.
        ed.putInt(bookId + "chp", chp);
        ed.commit();
    }


    /**
     * 获取阅读到当前位置占全本的百分比
     *
     * @return
     */
    public String getReadPercent(String bookId) {
        // The percent is kept as a String, so callers must parse it. A book with no stored value
        // returns "0.0".
        return sp.getString(bookId + "percent", "0.0");
    }

    /**
     * 设置阅读到当前位置占全本的百分比
     *
     * @param percent
     */
    public void setReadPercent(String bookId, String percent) {
        ed.putString(bookId + "percent", percent);
        ed.commit();
    }


    /**
     * 设置书城本地书籍阅读进度信息
     *
     * @param bkid
     * @param key
     * @param value
     */
    public void setShopBookReadPro(String bkid, int key, int value) {
        // The key is bkid, ".chp." and key in decimal, so bkid "12" with key 3 is stored under
        // "12.chp.3". Values under the older key (bkid followed directly by key) are still read
        // when no value exists under this key.
        String bookId = bkid + ".chp." + key;
        // Values under the new key win over older ones. The older key is only read by
        // getShopBookReadPro.
        ed.putInt(bookId, value);
        ed.commit();
    }

    /**
     * 获取书城本地书籍阅读进度信息
     *
     * @param bkid
     * @param key
     */
    public int getShopBookReadPro(String bkid, int key) {

        String bookId = bkid + ".chp." + key;
        // The inner getInt on the older key runs on every call, because its result is the default
        // argument. With neither key stored, 0 is returned. For bkid "12" and key 3, it reads
        // "12.chp.3", then "123", then gives 0.
        return sp.getInt(bookId, sp.getInt(bkid + key, 0));
    }


    /**
     * 设置自动订阅状态
     *
     * @param bookId
     * @param status
     */
    public void setAutoOrderStatus(String bookId, String status) {
        // The status is stored as a String under bookId plus "auto.order".
        ed.putString(bookId + "auto.order", status);
        ed.commit();
    }


    /**
     * 获取自动订阅状态
     *
     * @param bookId
     * @return
     */
    public String getAutoOrderStatus(String bookId) {
        // A book with no stored status reads as "1".
        return sp.getString(bookId + "auto.order", "1");
    }


    /**
     * 设置阅读背景模式
     *
     * @param readStyle
     */
    public void setReadStyle(int readStyle) {
        ed.putInt("read_style", readStyle);
        ed.commit();
    }

    /**
     * 获取阅读背景模式
     *
     * @return
     */
    public int getReadStyle() {
        // Values map to the READ_STYLE_* constants, from 0 for day to 5 for night.
        return sp.getInt("read_style", DEFAULT_STYLE);
    }


    /**
     * 设置翻页模式
     *
     * @param pageModel
     */
    public void setFlipModel(int pageModel) {
        ed.putInt("read_flip_mode", pageModel);
        ed.commit();
    }

    /**
     * 获取翻页模式
     *
     * @return
     */
    public int getFlipModel() {
        // Defaults to FLIP_PAGE_REAL, which is 2.
        return sp.getInt("read_flip_mode", FLIP_PAGE_REAL);
    }


    /**
     * 设置阅读页面语言
     *
     * @param language
     */
    public void setLanguage(int language) {
        // Expected to be LANGUAGE_SIMPLIFIED or LANGUAGE_TRADITIONAL, but any int is stored as
        // passed.
        ed.putInt("read_language", language);
        ed.commit();
    }


    /**
     * 获取阅读页面语言
     *
     * @return
     */
    public int getLanguage() {
        // Returns LANGUAGE_SIMPLIFIED, which is 0, when nothing is stored.
        return sp.getInt("read_language", LANGUAGE_SIMPLIFIED);
    }

    /**
     * 删除阅读本地信息后的本地设置
     *
     * @param bookId
     */
    public void removeBook(String bookId) {
        // Removes only the "chp", "free" and "begin" keys for this book. Other per-book keys, such
        // as the percent, last-read chapter and auto-order keys, stay in the file. The three
        // removals go out in a single commit.
        ed.remove(bookId + "chp");
        ed.remove(bookId + "free");
        ed.remove(bookId + "begin");
        ed.commit();
    }


    /**
     * 保存护眼模式的设置
     *
     * @param isOK
     */
    public void setEyeMode(boolean isOK) {
        // This key, "protect.eye.mode", is separate from the "protection.eye" key used by
        // setProtectionEye.
        ed.putBoolean("protect.eye.mode", isOK);
        ed.commit();
    }

    /***
     * 获取护眼模式的设置
     *
     * @return
     */
    public boolean getEyeMode() {
        // Defaults to true, while getProtectionEye defaults to false for its own key.
        return sp.getBoolean("protect.eye.mode", true);
    }


    /***
     * 设置声音开关
     *
     * @param key
     */
    public void setSoundSwitch(boolean key) {
        // The parameter is the on or off state, matching SOUND_SWITCH_ON or SOUND_SWITCH_OFF.
        ed.putBoolean("soundSwitch", key);
        ed.commit();
    }


    /***
     * 获取声音开关(默认 生效)
     *
     * @return
     */
    public boolean getSoundSwtich() {
        // Sound is on when nothing is stored.
        return sp.getBoolean("soundSwitch", SOUND_SWITCH_ON);
    }


    /**
     * 阅读看书时的主界面护眼效果开关
     *
     * @param key
     */
    public void setProtectionEye(boolean key) {
        ed.putBoolean("protection.eye", key);
        ed.commit();
    }


    public boolean getProtectionEye() {
        // Returns false until setProtectionEye stores true.
        return sp.getBoolean("protection.eye", false);
    }

    /**
     * 设置发音人
     *
     * @param voicer
     */
    public void setVoicer(int voicer) {
        // The voice is stored as an int index. 0 is what getVoicer returns when nothing is saved.
        ed.putInt("speech.voicer", voicer);
        ed.commit();
    }

    /**
     * 获取发音人
     *
     * @return
     */
    public int getVoicer() {
        // Returns 0 when no voice has been chosen.
        return sp.getInt("speech.voicer", 0);
    }

    /**
     * 设置朗读速度
     *
     * @param speed
     */
    public void setVoicerSpeed(int speed) {
        // The speed is stored without any range check.
        ed.putInt("speech.voicer.speed", speed);
        ed.commit();
    }

    /**
     * 获取朗读速度
     *
     * @return
     */
    public int getVoiceSpeed() {
        // Returns 50 until a speed is saved.
        return sp.getInt("speech.voicer.speed", 50);
    }


    /**
     * 设置首次登陆时间
     *
     * @param time
     */
    public void setFristLoginTime(long time) {
        // Stored as a long. A reader that calls getInt on this key would fail because the stored
        // type differs.
        ed.putLong("frist.login.time", time);
        ed.commit();
    }

    /**
     * 获取首次登陆时间
     *
     * @return
     */
    public long getFristLoginTime() {
        // 0 means no first-login time has been recorded.
        return sp.getLong("frist.login.time", 0);
    }

    /**
     * 设置阅读页字体
     *
     * @param size
     */
    public void setTextSize(int size) {
        // The size is stored as an int, matching the truncated default in getTextSize.
        ed.putInt("read_setting_size", size);
        ed.commit();
    }

    /**
     * 获取字体大小
     *
     * @return
     */
    public int getTextSize() {
        // getDimension returns pixels as a float, and the cast drops the fraction, so a dimension
        // of 17.5 px gives 17. The default changes with screen density until a size is saved.
        return sp.getInt("read_setting_size", (int) mContext.getResources().getDimension(R.dimen.read_base_text_size));
    }

    /**
     * 设置阅读页右边距
     *
     * @param right
     */
    public void setRMargins(int right) {
        // The stored value replaces the dimension-based default for every later getRMargins call.
        ed.putInt("rMargins", right);
        ed.commit();
    }


    /**
     * 获取阅读页右边距
     */
    public int getRMargins() {
        // Falls back to the read_base_right_margins dimension, truncated to whole pixels.
        return sp.getInt("rMargins", (int) mContext.getResources().getDimension(R.dimen.read_base_right_margins));
    }

    /**
     * 设置阅读页上边距
     *
     * @param top
     */
    public void setTMargins(int top) {
        // Stored in whole pixels like the other margin values.
        ed.putInt("tMargins", top);
        ed.commit();
    }

    /**
     * 获取阅读页上边距
     */
    public int getTMargins() {
        // Uses the same truncating cast as getRMargins.
        return sp.getInt("tMargins", (int) mContext.getResources().getDimension(R.dimen.read_base_top_margins));
    }


    /**
     * 设置行间距
     *
     * @param lineSpace
     */
    public void setLineSpace(int lineSpace) {
        // Stored under "linespace_length", not under the linespace_len constant, which is a
        // separate int.
        ed.putInt("linespace_length", lineSpace);
        ed.commit();
    }

    /**
     * 获取上次配置的行距长度
     *
     * @return
     */
    public int getLineSpace() {
        // Falls back to the read_base_line_space dimension, truncated to an int.
        return sp.getInt("linespace_length", (int) mContext.getResources().getDimension(R.dimen.read_base_line_space));
    }

    /**
     * 设置段间距(书城)
     *
     * @param paragraphSpace
     */
    public void setParagraphSpaceBkshop(int paragraphSpace) {
        // The bookshop spacing uses the "paragraph_space" key, separate from the local spacing
        // key.
        ed.putInt("paragraph_space", paragraphSpace);
        ed.commit();
    }

    /**
     * 获取段间距
     *
     * @return
     */
    public int getParagraphSpaceBkshop() {
        // Unlike getParagraphSpaceLocal, this one falls back to a dimension resource rather than
        // 0.
        return sp.getInt("paragraph_space", (int) mContext.getResources().getDimension(R.dimen.read_base_paragraph_space));
    }

    /**
     * 最后一次阅读更新时间
     *
     * @param timer
     */
    public void setLastReadTime(long timer) {
        // Stored under "last.power.timer" as a long.
        ed.putLong("last.power.timer", timer);
        ed.commit();
    }

    public long getLastReadTime() {
        // 0 means no read time has been recorded yet.
        return sp.getLong("last.power.timer", 0);
    }


    /**
     * 设置限时显示时间
     *
     * @param timer
     */
    public void setLimiteTime(long timer) {
        // Stored as a long under "limite.show.time".
        ed.putLong("limite.show.time", timer);
        ed.commit();
    }

    public long getLimiteTime() {
        // Returns 0 when no time has been saved.
        return sp.getLong("limite.show.time", 0);
    }


    /**
     * 设置连续签到后一次显示时间
     *
     * @param time
     */
    public void setSignInTime(String code, long time) {
        // The code is used as a key prefix, so each code keeps its own time. Code "A" uses
        // "Asign.in.show.time".
        ed.putLong(code + "sign.in.show.time", time);
        ed.commit();
    }

    /**
     * 清除连续签到后一次显示时间
     */
    public void clearSignInTime(String code) {
        // After removal, getSignInTime for this code returns 0 again.
        ed.remove(code + "sign.in.show.time");
        ed.commit();
    }


    /**
     * 获取一次显示连续签到时间
     *
     * @return
     */
    public long getSignInTime(String code) {
        // The default must stay a long, because getLong is used to read this key.
        return sp.getLong(code + "sign.in.show.time", 0L);
    }


    /**
     * 备份时间
     *
     * @return
     */
    public String getBackupTime() {
        // Backup time is kept as a String. It defaults to "0" when no backup has been recorded.
        return sp.getString("last.backup.timer", "0");
    }


    /**
     * 备份时间
     *
     * @param timer
     */
    public void setBackupTime(String timer) {
        // Stored as given. Callers must write it in the same form they expect to parse later.
        ed.putString("last.backup.timer", timer);
        ed.commit();
    }


    /**
     * 获取最新版本号
     *
     * @return
     */
    public int getLatestVersionCode() {
        // Returns 0 when no latest version code has been stored.
        return sp.getInt("app.latest.version.code", 0);
    }


    /**
     * 设置最新版本号
     *
     * @param version
     */
    public void setLatestVersionCode(int version) {
        // Overwrites any earlier value. No comparison is made with the stored code.
        ed.putInt("app.latest.version.code", version);
        ed.commit();
    }

    /**
     * 获取阅读页面的主题,如没有设置,默认为15
     *
     * @return
     */
    public int getReaderTheme() {
        // The theme id is stored as an int. An unset value reads as 15.
        return sp.getInt("read_theme", 15);
    }

    /**
     * 设置阅读页面的主题
     *
     * @param themeId
     */
    public void setReaderTheme(int themeId) {
        // The id is stored without any check against the known themes.
        ed.putInt("read_theme", themeId);
        ed.commit();
    }

    /**
     * 获取阅读页面主题为日间模式
     *
     * @return
     */
    public boolean getReaderDayOrNight() {
        // true means day mode, and that is also the default.
        return sp.getBoolean("read_theme_day_or_night", true);
    }

    /**
     * 设置阅读页面主题为日间模式
     *
     * @param on
     */
    public void setReaderDayOrNight(boolean on) {
        // Passing false switches the stored mode to night.
        ed.putBoolean("read_theme_day_or_night", on);
        ed.commit();
    }

    /**
     * 设置书籍自动购买
     *
     * @param bookId
     * @param enablde
     */
    public void setListenBookAutoBuyStatus(long bookId, boolean enablde) {
        // The long id turns into its decimal digits in the key, so 42 becomes "42auto.buy".
        ed.putBoolean(bookId + "auto.buy", enablde);
        ed.commit();
    }


    /**
     * 获取书籍自动购买状态
     *
     * @param bookId
     * @return
     */
    public boolean getListenBookAutoBuyStatus(long bookId) {
        // Auto-buy is off for any book with no stored value.
        return sp.getBoolean(bookId + "auto.buy", false);
    }

    /**
     * 设置听单本当前位置
     *
     * @param bookId
     * @param articleId
     */
    public void setListenBookTxtArticleId(String bookId, long articleId) {
        // The article id is stored as a long under bookId plus "listen.txtArticleId".
        ed.putLong(bookId + "listen.txtArticleId", articleId);
        ed.commit();
    }

    /**
     * 获取听单本当前位置
     *
     * @param bookId
     * @return
     */
    public long getListenBookTxtArticleId(String bookId) {
        // -1 means no listening position has been stored for this book.
        return sp.getLong(bookId + "listen.txtArticleId", -1);
    }

    /**
     * Private, so instances can only come from getInstance().
     */
    private ReadSetting() {

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     * There is no locking.
     */
    public static ReadSetting getInstance() {
        if (instance == null) {
            instance = new ReadSetting();
        }
        return instance;
    }
}
