/*
 * Sets up process-wide state at startup and keeps it in static fields. onCreate starts crash
 * reporting and installs CrashHandler, then initPaths sets the ApiConfig folders, channel and user
 * agent and calls initStorage. initStorage extracts the bundled HTML on a first run, then creates
 * the update store, request queue and token manager. The static getters return null until that has
 * run. activities works as a stack whose last element is the top activity.
 */
package com.syralio.smalltaurus;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.b.a.g;
import com.tencent.bugly.crashreport.CrashReport;
import com.syralio.crossapp.util.file.FileDownloader;
import com.syralio.crossapp.util.file.ZipExtractor;
import com.syralio.crossapp.util.update.UpdateManager;
import com.syralio.smalltaurus.api.ApiConfig;
import com.syralio.smalltaurus.api.TokenManager;
import com.syralio.smalltaurus.util.ViewUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SmalltaurusApplication extends Application {

	public SmalltaurusApplication() {
	}

	public static List activities = new ArrayList();
	public static boolean loggedIn = false;
	public static boolean unlocked;
	
	public static int standaloneLogin = 0;
	public static int modifyGestureFailures = 0;
	public static int unlockFailures = 0;
	

	public static String baseUrl = ApiConfig.baseUrl;
	
	/**
	 * Computed once when the class loads, so a later change to baseUrl does not update it.
	 */
	public static String domainUrl = baseUrl+"/api/common/get_domain";

	/**
	 * context must be an Activity, because it is cast to reach the display metrics; the result
	 * rounds up, so 10 dp at density 2.625 gives ceil(26.25) = 27 px.
	 */
	public static int dpToPx(Context context, int dp) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		int px = (int) Math.ceil(dp * displayMetrics.density);
		return px;
	}
	public static Bitmap draftBitmap;
	public static Activity getTopActivity() {
			if(activities.size() > 0)
				return (Activity) activities.get(activities.size() - 1);
			return null;
	}
	
	public static void addActivity(Activity a) {
		activities.add(a);
	}

	public static void setRequestQueue(RequestQueue requestQueue) {
		SmalltaurusApplication.requestQueue = requestQueue;
	}

	public static void removeActivity(Activity a) {
		activities.remove(a);
	}

	public static RequestQueue getRequestQueue() {
		return SmalltaurusApplication.requestQueue;
	}

	public static UpdateManager getVersionStore() {
		return SmalltaurusApplication.versionStore;
	}

	public static TokenManager getTokenManager() {
		return SmalltaurusApplication.tokenManager;
	}

	public void finishAllActivities() {
		for (int i = 0; i < activities.size(); i++) {
			((Activity) activities.get(i)).finish();
		}
		activities.clear();
	}

	/**
	 * Finishes every tracked activity, then System.exit(0) ends the process, so nothing after this
	 * call runs.
	 */
	public void exitApp() {
		finishAllActivities();
		System.exit(0);
	}

	public static String htmlDir, fileRoot, tplDir;
	public static UpdateManager versionStore;
	public static RequestQueue requestQueue;
	public static TokenManager tokenManager;

	/**
	 * Uses the package folder on external storage when it is mounted, otherwise one under the data
	 * directory. setUserAgent must run after channel is set, because it appends that value.
	 */
	public void initPaths() {
		String root = "mounted".equals(Environment.getExternalStorageState()) ? Environment
				.getExternalStorageDirectory().getPath() + File.separator
				+ getPackageName()
				: Environment.getDataDirectory().getPath() + "/data/"
						+ getPackageName();
		ApiConfig.tmpDir = root + "/tmp";
		ApiConfig.picDir = root + "/pic";
		ApiConfig.updateDir = root + "/upd";
		ApiConfig.channel = ViewUtil.getMetaData(SmalltaurusApplication.this,
				"UMENG_CHANNEL");
		new File(ApiConfig.tmpDir).mkdirs();
		new File(ApiConfig.updateDir).mkdirs();
		setUserAgent();
		initStorage();
	}

	/**
	 * Derives the same root as initPaths and puts fileRoot at root/nfile, adding '/' only when
	 * root does not already end with one, with html and html/tpl under it.
	 */
	void initStorage() {
		String root = "mounted".equals(Environment.getExternalStorageState()) ? Environment
				.getExternalStorageDirectory().getPath() + File.separator
				+ getPackageName()
				: Environment.getDataDirectory().getPath() + "/data/"
						+ getPackageName();
		if (root.endsWith("/"))
			fileRoot = root + "nfile";
		else
			fileRoot = root + "/nfile";
		htmlDir = fileRoot + "/html";
		tplDir = htmlDir + "/tpl";
		new File(tplDir).mkdirs();
		initHtmlAssets();
		// The first unpacking empties fileRoot, the module folder with it.
		new File(tplDir).mkdirs();
		versionStore = new UpdateManager(fileRoot + "/version");
		setRequestQueue(Volley.newRequestQueue(this));
		tokenManager = new TokenManager(this);
	}

	/**
	 * Appends "|" + versionName + "|" + channel to the current http.agent property, so "A" with
	 * version "v" and channel "c" becomes "A|v|c"; String.valueOf turns an unset property into
	 * "null". If the package lookup fails, the property is left unchanged.
	 */
	void setUserAgent() {
		try {
			String version = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
			System.setProperty(
					"http.agent",
					new StringBuilder(String.valueOf(System.getProperty("http.agent")))
							.append("|").append(version).append("|")
							.append(ApiConfig.channel).toString());
		} catch (PackageManager.NameNotFoundException e) {
			CrashReport.postCatchedException(e);
		}
	}

	FileDownloader assetExtractor = new FileDownloader(this);

	/**
	 * Runs only while the is_first_time preference is absent. It deletes fileRoot, copies the
	 * version and html.zip assets into it, unzips html.zip into htmlDir, then stores "yes" so
	 * later starts skip this; commit() writes synchronously, so the flag is saved before startup
	 * continues.
	 */
	public void initHtmlAssets() {
		SharedPreferences h5Preferences = getSharedPreferences("H5_Params", 0);
		String isFirstTime = h5Preferences.getString("is_first_time", "");

		if (isFirstTime.equals("")) {
			FileDownloader.deleteRecursively(fileRoot);
			assetExtractor.copyAsset("version", fileRoot);
			assetExtractor.copyAsset("html.zip", fileRoot);
			ZipExtractor.unzip(fileRoot + "/html.zip", htmlDir);
			SharedPreferences.Editor params = h5Preferences.edit();
			params.clear();
			params.putString("is_first_time", "yes");
			params.commit();
		}
	}

	String buglyAppId = "YOUR_BUGLY_APP_ID";

	@Override
	public void onCreate() {
		super.onCreate();
		g.a(false);
		
		CrashReport.initCrashReport(this, buglyAppId, false);
		// Installed before initPaths, so an exception thrown during path and storage setup reaches
		// CrashHandler.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(SmalltaurusApplication.this));

		initPaths();
	}

}
