/*
 * Holds the process-wide application object and the in-memory state that screens read and replace
 * through getters and setters: contact lists, two HxImInFo maps, the LoginStep1Code0 result, one
 * window layout-params object and an image-visibility flag. onCreate publishes the instance in the
 * static field and sets up Bugly crash reporting with a channel and a user id. It then initialises
 * the Baidu map SDK and registers the local CrashHandler. getInstance returns null until onCreate
 * has run, so every caller depends on that order.
 */
package com.jm.jy.application;

import android.view.WindowManager;

import com.android.packagelib.shareprefrence.SharePreferceTool;
import com.android.packagelib.utils.AppInfoUtil;
import com.baidu.mapapi.SDKInitializer;
import com.easemob.chatuidemo.DemoApplication;
import com.jm.jy.R;
import com.jm.jy.bean.Contact;
import com.jm.jy.bean.ContactInfo;
import com.jm.jy.bean.HxImInFo;
import com.jm.jy.bean.LoginStep1Code0;
import com.jm.jy.utils.CrashHandler;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NtsApplication extends DemoApplication {
	/**
	 * Static handle set in onCreate and read through getInstance by code that holds no Context,
	 * such as ContactFragment.
	 */
	public static NtsApplication instance = null;
	private SharePreferceTool sharePreferceTool = null;
	/**
	 * Two lookups of the same HxImInFo type, one keyed by phone and one by hxid; the setters
	 * replace a whole map object rather than merging into it.
	 */
	private HashMap<String, HxImInFo> phone_hximinfo = new HashMap<String, HxImInFo>();
	private HashMap<String, HxImInFo> hxid_hximinfo = new HashMap<String, HxImInFo>();
	private List<Contact> contacts = new ArrayList<Contact>();// 通讯录联系人
	private LoginStep1Code0 loginStep1Code0;
	/**
	 * Created once and handed out by getMywmParams, so every caller shares and mutates this same
	 * instance.
	 */
	private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
	public boolean isVisableImage = false;

	private List<ContactInfo> defineContact = new ArrayList<ContactInfo>();// 自定义联系人

	private void CrashHandlerInit() {
		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(getApplicationContext());
	}

	public static NtsApplication getInstance() {
		return instance;
	}

	public List<Contact> getContacts() {
		return contacts;
	}

	public List<ContactInfo> getDefineContact() {
		return defineContact;
	}

	public HashMap<String, HxImInFo> getHxid_hximinfo() {
		return hxid_hximinfo;
	}

	public LoginStep1Code0 getLoginStep1Code0() {
		return loginStep1Code0;
	}

	public WindowManager.LayoutParams getMywmParams() {
		return wmParams;
	}

	public HashMap<String, HxImInFo> getPhone_hximinfo() {
		return phone_hximinfo;
	}

	@Override
	public synchronized SharePreferceTool getSpUtil() {
		if (sharePreferceTool == null) {
			sharePreferceTool = SharePreferceTool.getInstance(instance);
		}
		return sharePreferceTool;

	}

	public boolean getisVisableImage() {

		return isVisableImage;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned first: getSpUtil below builds its tool on the instance, and getInstance()
		// returns null until this line runs.
		instance = this;
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(
				getApplicationContext());
		// The channel is the package name, app name and app id joined by underscores, for example
		// com.jm.jy_AppName_123.
		strategy.setAppChannel(getPackageName() + "_"
				+ getResources().getString(R.string.app_name) + "_"
				+ AppInfoUtil.getInstance().getAppId());
		CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", true, strategy);
		// Reads the saved username through getSpUtil, which creates the preference tool here for
		// the first time; the user id is that name plus "_" and the app id.
		CrashReport.setUserId(getSpUtil().getString("username") + "_"
				+ AppInfoUtil.getInstance().getAppId());
		SDKInitializer.initialize(this);

		// Rebuilds the tool with the assigned instance.
		sharePreferceTool = SharePreferceTool.getInstance(instance);

		CrashHandlerInit();
	}

	public void setContacts(List<Contact> contacts) {
		this.contacts = contacts;
	}

	public void setDefineContact(List<ContactInfo> defineContact) {
		this.defineContact = defineContact;
	}

	public void setHxid_hximinfo(HashMap<String, HxImInFo> hxid_hximinfo) {
		this.hxid_hximinfo = hxid_hximinfo;
	}

	public void setIsVisableImage(boolean isVisableImage) {
		this.isVisableImage = isVisableImage;
	}

	public void setLoginStep1Code0(LoginStep1Code0 loginStep1Code0) {
		this.loginStep1Code0 = loginStep1Code0;
	}

	public void setPhone_hximinfo(HashMap<String, HxImInFo> phone_hximinfo) {
		this.phone_hximinfo = phone_hximinfo;
	}
}
