/*
 * Stores login data in SharedPreferences. The last account name and a login flag go in a fixed
 * file, and each user's profile goes in a file named after that account. getLoginUser builds that
 * per-user name from a static field set by saveLoginAccount; if the field is empty it reads the
 * account from the fixed file, which needs init() to have supplied a Context first. saveLoginInfo
 * and loadLoginInfo both go through getLoginUser, so they address the profile of the account saved
 * last.
 */
package com.pritafen.finance.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pritafen.finance.LuciferApplication;
import com.pritafen.finance.model.User;

public class LoginCacheUtil {

	/**
	 * Name of the fixed shared file, and also the prefix of every per-user file name.
	 */
	private static final String FILENAME = "LoginCacheUtil";

	private static Context mContext;
	/**
	 * Cached account name; it stays null until saveLoginAccount or getLoginUser fills it.
	 */
	private static String mUser;

	/**
	 * Must run before getLoginUser is first called with no cached account, because that path reads
	 * preferences through mContext.
	 */
	public static void init(Context context) {
		mContext = context;
	}

	/**
	 * 保存用户信息
	 */
	public static boolean saveLoginInfo(Context context, User info) {
		String filename = getLoginUser();
		SharedPreferences sp = context.getSharedPreferences(filename,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("user_id", info.getUser_id());
		edit.putString("user_code", info.getUser_code());
		edit.putString("user_name", info.getUser_name());
		edit.putString("user_nickname", info.getUser_nickname());
		edit.putString("user_sex", info.getUser_sex());
		edit.putString("user_brief", info.getUser_brief());
		edit.putString("user_phone", info.getUser_phone());
		edit.putString("user_email", info.getUser_email());
		edit.putString("user_address", info.getUser_address());
		// Any previously stored password is deleted rather than written.
		edit.remove("user_password");
		edit.putString("user_status", info.getUser_status());
		edit.putString("user_reg_ip", info.getUser_reg_ip());
		edit.putString("user_reg_time", info.getUser_reg_time());
		edit.putString("user_login_time", info.getUser_login_time());
		edit.putString("user_login_num", info.getUser_login_num());
		edit.putString("user_type", info.getUser_type());
		edit.putString("user_right", info.getUser_right());
		edit.putString("user_resource", info.getUser_resource());
		edit.putString("user_img_url", info.getUser_img_url());
		edit.putString("weixin_bind_status", String.valueOf(info.getWeixin_bind_status()));
		edit.putString("qq_bind_status", String.valueOf(info.getQq_bind_status()));
		LuciferApplication.saveUserCode(info.getUser_code());
		// commit writes synchronously and returns whether the write succeeded.
		return edit.commit();
	}

	/**
	 * 获取登录的用户信息
	 */
	public static User loadLoginInfo(Context context) {
		String filename = getLoginUser();
		SharedPreferences sp = context.getSharedPreferences(filename,
				Context.MODE_PRIVATE);
		User info = new User();
		info.setUser_id(sp.getString("user_id", ""));
		info.setUser_code(sp.getString("user_code", ""));
		info.setUser_name(sp.getString("user_name", ""));
		info.setUser_nickname(sp.getString("user_nickname", ""));
		info.setUser_sex(sp.getString("user_sex", ""));
		info.setUser_brief(sp.getString("user_brief", ""));
		info.setUser_phone(sp.getString("user_phone", ""));
		info.setUser_email(sp.getString("user_email", ""));
		info.setUser_address(sp.getString("user_address", ""));
		// saveLoginInfo deletes this key, so after a save it reads as an empty string.
		info.setUser_password(sp.getString("user_password", ""));
		info.setUser_status(sp.getString("user_status", ""));
		info.setUser_reg_ip(sp.getString("user_reg_ip", ""));
		info.setUser_reg_time(sp.getString("user_reg_time", ""));
		info.setUser_login_time(sp.getString("user_login_time", ""));
		info.setUser_login_num(sp.getString("user_login_num", ""));
		info.setUser_type(sp.getString("user_type", ""));
		info.setUser_right(sp.getString("user_right", ""));
		info.setUser_resource(sp.getString("user_resource", ""));
		info.setUser_img_url(sp.getString("user_img_url", ""));
		// Bind statuses are stored as strings and parsed back, and a missing key defaults to "0",
		// giving 0. A stored value that is not a number makes Integer.valueOf throw
		// NumberFormatException.
		info.setWeixin_bind_status(Integer.valueOf(sp.getString("weixin_bind_status", "0")));
		info.setQq_bind_status(Integer.valueOf(sp.getString("qq_bind_status", "0")));
		info.setUser_type(sp.getString("user_type", ""));
		return info;
	}

	public static boolean saveLoginAccount(Context context, String userNum,
			String userPwd) {
		// Caching the account here lets later getLoginUser calls skip the preference read.
		mUser = userNum;
		SharedPreferences sp = context.getSharedPreferences(FILENAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("LOGINACCOUNT", userNum);
		edit.remove("LOGINPASSWORD");
		return edit.commit();
	}

	/**
	 * 获取账号（密码不保存，取回为空）
	 */
	public static String[] loadLoginAccount(Context context) {
		SharedPreferences sp = context.getSharedPreferences(FILENAME,
				Context.MODE_PRIVATE);
		String account = sp.getString("LOGINACCOUNT", "");
		// saveLoginAccount removes LOGINPASSWORD, so after a save user[1] is an empty string.
		String password = sp.getString("LOGINPASSWORD", "");
		String[] user = new String[2];
		user[0] = account;
		user[1] = password;
		return user;
	}

	/**
	 * 获取当前用户
	 */
	public static String getLoginUser() {
		// The account is reloaded only when the cache is null or empty; an empty stored account
		// leaves mUser as "", so the reload repeats on the next call.
		if (mUser == null || mUser.equals("")) {
			String user[] = loadLoginAccount(mContext);
			if (null != user) {
				mUser = user[0];
			}
		}
		// For example, account u42 gives the file LoginCacheUtilu42; with no saved account the
		// name is just LoginCacheUtil, the same file that holds the account and the login flag.
		return FILENAME + mUser;
	}

	/**
	 * save the login status
	 */
	public static boolean saveHasLogin(Context context, boolean login_status) {
		SharedPreferences sp = context.getSharedPreferences(FILENAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		// The flag lives in the fixed file next to the account name, not in the per-user file.
		edit.putBoolean("status", login_status);
		return edit.commit();
	}

	/**
	 * get the login status
	 */
	public static boolean getHasLogin(Context context) {
		SharedPreferences sp = context.getSharedPreferences(FILENAME,
				Context.MODE_PRIVATE);
		return sp.getBoolean("status", false);
	}

}
