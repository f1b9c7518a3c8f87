/*
 * Stores reading preferences and per-book reading positions in one private SharedPreferences file,
 * reached through a lazily created single instance. Each setter puts its key through one shared
 * Editor and commits at once, so the value is written before the setter returns. Getters return
 * the stored value, or a default when the key is absent. Text size, line space and bookshop
 * paragraph space pick their default from the current screen width in five bands. The
 * chapter-order getters fall back to the chapter database. Per-book keys are the book id followed
 * by a fixed suffix.
 */
package com.quabelix.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.quabelix.bookos.R;
import com.quabelix.bookos.util.ScreenUtils;
import com.quabelix.dbase.DBBkChpInfo;

public class ReadSetting {

	/**
	 * Created by the first getIntance call and kept from then on.
	 */
	private static ReadSetting instance;

	/**
	 * Both are bound once in the constructor; every setter reuses this single Editor and commits
	 * what it put.
	 */
	SharedPreferences sp;
	SharedPreferences.Editor ed;

	private static final String FILE_NAME = "quabelix_read_setting_preferences";
	private static final int DEFAULT_STYLE = 0;
	public static final int READ_STYLE_DAY = 0;
	public static final int READ_STYLE_NIGHT = 1;
	public static final int READ_STYLE_EYE = 2;
	public static final int READ_STYLE_PAPER = 3;
	public static final int FLIP_PAGE_NONE = 0;
	public static final int FLIP_PAGE_MOVE = 1;
	public static final int FLIP_PAGE_REAL = 2;
	public static final int LANGUAGE_SIMPLIFIED = 0;
	public static final int LANGUAGE_TRADITIONAL = 1;
	public static final int linespace_len = 10;// 默认的行距
	private static final String WELCOME_URL = "";

	/**
	 * 屏幕适配
	 */
	private static final int TEXT_SIZE_480 = 28;
	/**
	 * Each suffix is the upper bound of a width band checked against ScreenUtils.getScreenWidth;
	 * the OHTER value covers widths above 1440.
	 */
	private static final int TEXT_SIZE_720 = 38;
	private static final int TEXT_SIZE_1080 = 50;
	private static final int TEXT_SIZE_1440 = 62;
	private static final int TEXT_SIZE_OHTER = 70;
	private static final int LINE_SPACE_480 = 18;
	private static final int LINE_SPACE_720 = 28;
	private static final int LINE_SPACE_1080 = 45;
	private static final int LINE_SPACE_1440 = 55;
	private static final int LINE_SPACE_OHTER = 60;
	private static final int PARAGRAPH_480 = 10;
	private static final int PARAGRAPH_720 = 10;
	private static final int PARAGRAPH_1080 = 30;
	private static final int PARAGRAPH_1440 = 42;
	private static final int PARAGRAPH_OHTER = 50;

	/**
	 * Defaults returned by the getters when their key has never been written.
	 */
	private static final boolean READ_GUIDE_SHOW = true;
	private static final int READ_LIGHT = 70;
	private static final int CHP = 1;
	private static final int BEGIN = 1;
	private static final int CPO = 1;

	/**
	 * Kept for screen-width lookups and resource reads made by the getters.
	 */
	private Context mContext;

	/**
	 * Chapter database, used here only as the fallback source of chapter order.
	 */
	private DBBkChpInfo bkChpInfo;

	/**
	 * Opens the preferences file in private mode, then creates the editor and the chapter database
	 * helper once for the instance.
	 */
	private ReadSetting(Context context) {
		mContext = context;
		sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		ed = sp.edit();
		bkChpInfo = new DBBkChpInfo(context);
	}

	/**
	 * On the first call the instance is created and keeps that Context; later calls return the
	 * same object and ignore their argument.
	 */
	public static ReadSetting getIntance(Context context) {
		if (instance == null) {
			instance = new ReadSetting(context);
		}
		return instance;
	}

	/**
	 * Stores a width under screen_width; the size getters below read the live width from
	 * ScreenUtils rather than this key.
	 */
	public void setScreenWidth(int width) {
		ed.putInt("screen_width", width);
		ed.commit();
	}

	/**
	 * Returns 480 when no width has been stored.
	 */
	public int getScreenWidth() {
		return sp.getInt("screen_width", 480);
	}

	public void setLineSpace(int length) {
		ed.putInt("linespace_length", length);
		ed.commit();
	}

	/**
	 * A stored linespace_length is returned whatever the width; the band only chooses the default.
	 * Example: with nothing stored and a width of 1000, the 480 and 720 checks fail and 1000 <=
	 * 1080 holds, so 45 is returned.
	 */
	public int getLineSpace() {
		return ScreenUtils.getScreenWidth(mContext) <= 480 ? sp.getInt(
				"linespace_length", LINE_SPACE_480) : ScreenUtils
				.getScreenWidth(mContext) <= 720 ? sp.getInt(
				"linespace_length", LINE_SPACE_720) : ScreenUtils
				.getScreenWidth(mContext) <= 1080 ? sp.getInt(
				"linespace_length", LINE_SPACE_1080) : ScreenUtils
				.getScreenWidth(mContext) <= 1440 ? sp.getInt(
				"linespace_length", LINE_SPACE_1440) : sp.getInt(
				"linespace_length", LINE_SPACE_OHTER);
	}

	public void setParagraphSpaceBkshop(int length) {
		ed.putInt("paragraph_space", length);
		ed.commit();
	}

	/**
	 * Same banding as getLineSpace on the paragraph_space key: a width of 600 gives the default
	 * 10, as does 480, while 1200 gives 42.
	 */
	public int getParagraphSpaceBkshop() {
		return ScreenUtils.getScreenWidth(mContext) <= 480 ? sp.getInt(
				"paragraph_space", PARAGRAPH_480) : ScreenUtils
				.getScreenWidth(mContext) <= 720 ? sp.getInt("paragraph_space",
				PARAGRAPH_720) : ScreenUtils.getScreenWidth(mContext) <= 1080 ? sp
				.getInt("paragraph_space", PARAGRAPH_1080) : ScreenUtils
				.getScreenWidth(mContext) <= 1440 ? sp.getInt(
				"paragraph_space", PARAGRAPH_1440) : sp.getInt(
				"paragraph_space", PARAGRAPH_OHTER);
	}

	public void setParagraphSpaceLocal(int length) {
		ed.putInt("paragraph_space_local", length);
		ed.commit();
	}

	/**
	 * Local paragraph space uses its own key and defaults to 0, with no width banding.
	 */
	public int getParagraphSpaceLocal() {
		return sp.getInt("paragraph_space_local", 0);
	}

	public void setfristLineIndentation(int length) {
		ed.putInt("frist_line_indentation", length);
		ed.commit();
	}

	/**
	 * Defaults to INDENTATION_2, a constant declared further down the class.
	 */
	public int getfristLineIndentation() {
		return sp.getInt("frist_line_indentation", INDENTATION_2);
	}

	public void setrMargins(int length) {
		ed.putInt("rMargins", length);
		ed.commit();
	}

	public int getrMargins() {
		return sp.getInt("rMargins", 40);
	}

	public void settMargins(int length) {
		ed.putInt("tMargins", length);
		ed.commit();
	}

	/**
	 * With nothing stored, the top_margins dimension resource is read and truncated from float to
	 * int.
	 */
	public int gettMargins() {
		return sp.getInt("tMargins", (int) mContext.getResources()
				.getDimension(R.dimen.top_margins));
	}

	public void setTextSize(int size) {
		ed.putInt("read_setting_size", size);
		ed.commit();
	}

	/**
	 * Text size follows the same width bands: a width of 481 to 720 gives 38 by default, and a
	 * width above 1440 gives 70.
	 */
	public int getTextSize() {
		return ScreenUtils.getScreenWidth(mContext) <= 480 ? sp.getInt(
				"read_setting_size", TEXT_SIZE_480) : ScreenUtils
				.getScreenWidth(mContext) <= 720 ? sp.getInt(
				"read_setting_size", TEXT_SIZE_720) : ScreenUtils
				.getScreenWidth(mContext) <= 1080 ? sp.getInt(
				"read_setting_size", TEXT_SIZE_1080) : ScreenUtils
				.getScreenWidth(mContext) <= 1440 ? sp.getInt(
				"read_setting_size", TEXT_SIZE_1440) : sp.getInt(
				"read_setting_size", TEXT_SIZE_OHTER);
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

	/**
	 * Brightness defaults to 70 when never set.
	 */
	public int getLight() {
		return sp.getInt("read_setting_light", READ_LIGHT);
	}

	public void setSystemLight(boolean flag) {
		ed.putBoolean("read_system_light", flag);
		ed.commit();
	}

	public boolean getSystemLight() {
		// Defaults to true, so the system brightness is the default until it is turned off.
		return sp.getBoolean("read_system_light", true);
	}

	/**
	 * The book id and the suffix are joined into the key, so book 12 uses 12begin; BEGIN (1) is
	 * the default.
	 */
	public void setBegin(int bookid, int begin) {
		ed.putInt(bookid + "begin", begin);
		ed.commit();
	}

	public int getBegin(int bookid) {
		return sp.getInt(bookid + "begin", BEGIN);
	}

	/**
	 * Written under the id plus chp; remoeBook removes this key.
	 */
	public void setChp(int bookid, int chp) {
		ed.putInt(bookid + "chp", chp);
		ed.commit();
	}

	public void setChpOrder(int bookid, int chpOrder) {
		ed.putInt(bookid + "cpo", chpOrder);
		ed.commit();
	}

	/**
	 * With no stored order, the database's current chapter for the book supplies it, or CPO (1)
	 * when there is none. Java evaluates that fallback before getInt runs, so the database is
	 * queried on every call, even when a value is stored.
	 */
	public int getChpOrder(int bookid) {
		return sp.getInt(bookid + "cpo",
				bkChpInfo.getCurChp(bookid) != null ? bkChpInfo
						.getCurChp(bookid).getChiporder() : CPO);
	}

	public void setTempChpOrder(int bookid, int chpOrder) {
		ed.putInt(bookid + "temp_cpo", chpOrder);
		ed.commit();
	}

	/**
	 * Same database fallback as getChpOrder, but on the temp_cpo key, so a temporary position
	 * never overwrites the cpo entry.
	 */
	public int getTempChapOrder(int bookid) {
		return sp.getInt(bookid + "temp_cpo",
				bkChpInfo.getCurChp(bookid) != null ? bkChpInfo
						.getCurChp(bookid).getChiporder() : CPO);
	}

	/**
	 * The percent is kept as display text, and its default is the string 0.0%.
	 */
	public String getReadPercent(int bookid) {
		return sp.getString(bookid + "percent", "0.0%");
	}

	public void setReadPercent(int bookid, String percent) {
		ed.putString(bookid + "percent", percent);
		ed.commit();
	}

	public void setAutoOrderStatus(int bookid, int status) {
		ed.putInt(bookid + "auto.order", status);
		ed.commit();
	}

	public int getAutoOrderStatus(int bookid) {
		return sp.getInt(bookid + "auto.order", 0);
	}

	/**
	 * A per-book int flag that reads as 0 when unset.
	 */
	public int getFree(int bookid) {
		return sp.getInt(bookid + "free", 0);
	}

	public void setFree(int bookid, int isfree) {
		ed.putInt(bookid + "free", isfree);
		ed.commit();
	}

	public void setReadStyle(int readStyle) {
		ed.putInt("read_style", readStyle);
		ed.commit();
	}

	public int getReadStyle() {
		return sp.getInt("read_style", DEFAULT_STYLE);
	}

	public void setFlipPage(int flipPage) {
		ed.putInt("flip_page", flipPage);
		ed.commit();
	}

	public void setAsyncState(boolean state) {
		ed.putBoolean("async_state", state);
		ed.commit();
	}

	public boolean getAsyncState() {
		return sp.getBoolean("async_state", false);
	}

	/**
	 * Defaults to FLIP_PAGE_REAL; the stored int is returned as written, with no range check
	 * against the FLIP_PAGE constants.
	 */
	public int getFlipPage() {
		return sp.getInt("flip_page", FLIP_PAGE_REAL);
	}

	public void setLanguage(int language) {
		ed.putInt("read_language", language);
		ed.commit();
	}

	public int getLanguage() {
		return sp.getInt("read_language", LANGUAGE_SIMPLIFIED);
	}

	/**
	 * Removes the chp, free and begin keys for the book in one commit; its cpo, temp_cpo, percent
	 * and auto.order entries are left in the file.
	 */
	public void remoeBook(int bookid) {
		ed.remove(bookid + "chp");
		ed.remove(bookid + "free");
		ed.remove(bookid + "begin");
		ed.commit();
	}

	public static final boolean SOUND_SWITCH_ON = true;
	public static final boolean SOUND_SWITCH_OFF = false;

	public void setSoundSwitch(boolean soundSwitch) {
		ed.putBoolean("soundSwitch", soundSwitch);
		ed.commit();
	}

	public boolean getSoundSwtich() {
		return sp.getBoolean("soundSwitch", SOUND_SWITCH_ON);
	}

	public static final int INDENTATION_0 = 0;
	public static final int INDENTATION_1 = 1;
	public static final int INDENTATION_2 = 2;

	public void setLineIndentation(boolean indent) {
		ed.putBoolean("line_indentation", indent);
		ed.commit();
	}

	/**
	 * Defaults to true through the SOUND_SWITCH_ON constant.
	 */
	public boolean getLineIndentation() {
		return sp.getBoolean("line_indentation", SOUND_SWITCH_ON);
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

	/**
	 * Speech speed defaults to 50 and getVoicer defaults to index 0.
	 */
	public int getVoiceSpeed() {
		return sp.getInt("speech.voicer.speed", 50);
	}

	public void setFristLoginTime(long time) {
		ed.putLong("frist.login.time", time);
		ed.commit();
	}

	/**
	 * Returns 0 until setFristLoginTime has stored a value.
	 */
	public long getFristLoginTime() {
		return sp.getLong("frist.login.time", 0);
	}

}
