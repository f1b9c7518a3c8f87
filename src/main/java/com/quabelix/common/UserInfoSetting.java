/*
 * Keeps the signed-in user's account fields and some app-level flags in one private
 * SharedPreferences file, reached through a lazily created single instance. saveInfo copies a
 * LoginBack into user.* keys, getUserInfo rebuilds a LoginBack from them, and clearUserInfo
 * removes them as a group. The single-field accessors read and write the same keys. Every write
 * commits synchronously before returning.
 */
package com.quabelix.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.quabelix.bean.LoginBack;

public class UserInfoSetting {

	/**
	 * Created by the first getIntance call; the preferences of the first Context given are the
	 * ones used.
	 */
	private static UserInfoSetting instance;

	SharedPreferences sp;
	SharedPreferences.Editor ed;

	private static final String FILE_NAME = "quabelix_userinfo_setting_preferences";
	private static final boolean BKSTORE_GUIDE_SHOW = true;

	private UserInfoSetting(Context context) {
		sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		ed = sp.edit();
	}

	/**
	 * Later calls return the same object and ignore their context.
	 */
	public static UserInfoSetting getIntance(Context context) {
		if (instance == null) {
			instance = new UserInfoSetting(context);
		}
		return instance;
	}

	/**
	 * All thirteen fields go onto the shared editor and are written by one commit. A null field
	 * removes its key, because putString with a null value acts as remove.
	 */
	public void saveInfo(LoginBack user) {

		ed.putString("user.osmac", user.getOsmac());

		ed.putString("user.name", user.getUserName());
		ed.putString("user.pass", user.getUserpwd());
		ed.putString("user.nickname", user.getNickName());

		ed.putString("user.url", user.getUrl());
		ed.putString("user.egold", user.getEgold());
		ed.putString("user.purchased", user.getPurchased());
		ed.putString("user.notes", user.getNotes());
		ed.putString("user.friends", user.getFriends());
		ed.putString("user.sms", user.getSMS());
		ed.putString("user.isSignin", user.getIsSignin());
		ed.putString("user.vip", user.getVip());
		ed.putString("user.login.type", user.getLoginType());

		ed.commit();
	}

	/**
	 * Tests only whether the key exists, so a stored empty password still counts as present.
	 */
	public boolean getPassStauts() {

		return sp.contains("user.pass");

	}

	/**
	 * A missing key falls back to an empty string, to the login-type default, or to whatever a
	 * fresh LoginBack already holds for that field. The last case means those defaults come from
	 * LoginBack itself.
	 */
	public LoginBack getUserInfo() {
		LoginBack user = new LoginBack();
		user.setOsmac(sp.getString("user.osmac", ""));
		user.setUserName(sp.getString("user.name", ""));
		user.setUserpwd(sp.getString("user.pass", ""));
		user.setNickName(sp.getString("user.nickname", ""));

		user.setUrl(sp.getString("user.url", user.getUrl()));
		user.setEgold(sp.getString("user.egold", user.getEgold()));
		user.setPurchased(sp.getString("user.purchased", user.getPurchased()));

		user.setNotes(sp.getString("user.notes", user.getNotes()));
		user.setFriends(sp.getString("user.friends", user.getFriends()));
		user.setSMS(sp.getString("user.sms", user.getSMS()));
		user.setIsSignin(sp.getString("user.isSignin", user.getIsSignin()));
		user.setVip(sp.getString("user.vip", user.getVip()));
		user.setLoginType(sp.getString("user.login.type", "QUABELIX_QUABELIX"));
		return user;

	}

	public void setLoginType(String value) {
		ed.putString("user.login.type", value);
		ed.commit();
	}

	public String getLoginType() {
		// Same default as getUserInfo uses for the login type.
		return sp.getString("user.login.type", "QUABELIX_QUABELIX");
	}

	public String getIsSignin() {
		// getSignin reads this same key with the same string default 0.
		return sp.getString("user.isSignin", "0");
	}

	public void setIsSignin(String sign) {
		ed.putString("user.isSignin", sign);
		ed.commit();
	}

	public void updateEgold(String egold) {
		ed.putString("user.egold", egold);
		ed.commit();
	}

	public String getEgold() {
		return sp.getString("user.egold", "0");
	}

	/**
	 * Sets the bound flag; in this class only clearUserInfo removes it.
	 */
	public void bingUser() {
		ed.putBoolean("user.bing", true);
		ed.commit();
	}

	public boolean checkUserBing() {
		return sp.getBoolean("user.bing", false);
	}

	public void saveOsmac(String osmac) {
		ed.putString("user.osmac", osmac);
		ed.commit();
	}

	public String getOsmac() {
		return sp.getString("user.osmac", "");
	}

	public String getSignin() {
		return sp.getString("user.isSignin", "0");
	}

	public void setUserName(String userName) {

		ed.putString("user.name", userName);
		ed.commit();
	}

	public String getUserName() {

		return sp.getString("user.name", "");
	}

	public void setPassward(String pass) {

		ed.putString("user.pass", pass);
		ed.commit();
	}

	public String getPassward() {

		return sp.getString("user.pass", "");
	}

	public void setNickName(String nickName) {

		ed.putString("user.nickname", nickName);
		ed.commit();
	}

	public String getNickName() {
		return sp.getString("user.nickname", "");
	}

	/**
	 * Removes every key saveInfo writes plus user.bing. The notice, recommend, lead, channel,
	 * push, shelf and guide keys are not touched by this call.
	 */
	public void clearUserInfo() {
		ed.remove("user.name");
		ed.remove("user.pass");
		ed.remove("user.url");
		ed.remove("user.egold");
		ed.remove("user.purchased");
		ed.remove("user.notes");
		ed.remove("user.friends");
		ed.remove("user.sms");
		ed.remove("user.osmac");
		ed.remove("user.bing");
		ed.remove("user.nickname");
		ed.remove("user.isSignin");
		ed.remove("user.vip");
		ed.remove("user.login.type");
		ed.commit();
	}

	public int getNoticeId() {
		// Returns -1 when no notice id has been stored.
		return sp.getInt("user.notice", -1);
	}

	public void setNoticeId(int noticeId) {
		ed.putInt("user.notice", noticeId);
		ed.commit();
	}

	public void setIsShowRecommed(boolean b) {
		ed.putBoolean("app.isshow.recommed", b);
		ed.commit();
	}

	public boolean getIsShowRecommed() {
		return sp.getBoolean("app.isshow.recommed", true);
	}

	public void setISShowLead(int versionCode, boolean b) {
		ed.putBoolean(versionCode + "app.isshow.lead", b);
		ed.commit();
	}

	/**
	 * The flag is keyed by version code, so version 7 reads 7app.isshow.lead, and each version
	 * code starts at the default true.
	 */
	public boolean getISShowLead(int versionCode) {
		return sp.getBoolean(versionCode + "app.isshow.lead", true);
	}

	public void setChannel(String channel) {
		ed.putString("app.channel.name", channel);
		ed.commit();
	}

	public String getChannel() {
		return sp.getString("app.channel.name", "quabelix");
	}

	public void setNewPushBookId(int id) {
		ed.putInt("app.newpush.bookid", id);
		ed.commit();
	}

	public int getNewPushBookId() {
		return sp.getInt("app.newpush.bookid", 0);
	}

	public void setShelfMode(int id) {
		ed.putInt("shelf.mode", id);
		ed.commit();
	}

	public int getShelfMode() {
		// Shelf mode defaults to 3.
		return sp.getInt("shelf.mode", 3);
	}

	public void setBkStoreGuideShow(boolean isRun) {
		ed.putBoolean("bkstore.guide", isRun);
		ed.commit();
	}

	public boolean getBkStoreGuideShow() {
		return sp.getBoolean("bkstore.guide", BKSTORE_GUIDE_SHOW);
	}

}
