/*
 * Tests the start-up screen LoadingActivity against a StubServer: fetching settings and API
 * addresses, replacing the bundled common web module with the server's newer one, checking a saved
 * token, and offering an optional or a forced app update. Each test sets fields of the server
 * before building the activity to choose its path, then waits either for AppServer.waitForHome or
 * for the shown AlertDialog. Dialog buttons are pressed directly, and screens started from
 * anywhere in the app are read from the application's shadow.
 */
package com.syralio.smalltaurus;

import static com.syralio.smalltaurus.AppServer.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.syralio.smalltaurus.activity.LoadingActivity;
import com.syralio.smalltaurus.api.ApiConfig;
import com.syralio.smalltaurus.api.TokenManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

/** J2 start-up and J3 app update, from LoadingActivity against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

	StubServer server;
	Application app;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Taken from the application's shadow, which records starts from any context; each call
	 * removes the start it returns.
	 */
	Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	/**
	 * The latest AlertDialog stays set after it is dismissed, so the wait also requires it to be
	 * showing; a test that expects a second dialog calls ShadowAlertDialog.reset first.
	 */
	AlertDialog waitForDialog() {
		waitFor("a dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void startUpTakesSettingsAndTheNewCommonModuleThenGoesHome() throws Exception {
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		AppServer.waitForHome();

		assertTrue(loading.isFinishing());
		// Settings from the server end up in the COMMONINFO preferences and in ApiConfig.
		assertEquals(server.officialTel, app.getSharedPreferences("COMMONINFO", 0).getString("officialTel", ""));
		assertEquals("http://www.service.example/api/user", ApiConfig.userApiUrl);
		// common 2 replaced the bundled common 1 and is no longer due.
		String page = new String(Files.readAllBytes(new File(SmalltaurusApplication.htmlDir, "common/errorNet.html").toPath()), "UTF-8");
		assertTrue(page, page.contains("资源版本 2"));
		assertEquals("2", SmalltaurusApplication.getVersionStore().getEntries().get("common").versionCode);
		assertFalse(SmalltaurusApplication.getVersionStore().getEntries().get("common").needUpdate);
	}

	@Test
	public void startUpWithAnUnknownTokenEndsTheSession() {
		TokenManager session = new TokenManager(app);
		session.saveToken("no-such-key", "x");
		session.setLoggedIn(true);
		// Setting the server's common version to the bundled 1 leaves no module to download, so
		// this test follows only the token check.
		server.moduleVersions.put("common", "1");

		Robolectric.buildActivity(LoadingActivity.class).setup();
		AppServer.waitForHome();
		// The token check ends after the home screen appears; an unknown key clears the logged-in
		// flag and leaves the token empty.
		waitFor("the token check", () -> !session.isLoggedIn());
		assertEquals("", session.getToken());
	}

	@Test
	public void aFailedModuleDownloadOffersARetryThatGoesHome() {
		// With module downloads failing, start-up stops at the download_init_hint dialog and
		// starts no screen.
		server.failModuleDownloads = true;
		Robolectric.buildActivity(LoadingActivity.class).setup();
		AlertDialog dialog = waitForDialog();
		assertEquals(app.getString(R.string.download_init_hint), shadowOf(dialog).getTitle().toString());
		assertNull(nextStarted());

		// Failure is switched off before the negative button is pressed, so its retry succeeds and
		// start-up goes on to the home screen.
		server.failModuleDownloads = false;
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppServer.waitForHome();
		assertFalse(SmalltaurusApplication.getVersionStore().getEntries().get("common").needUpdate);
	}

	@Test
	public void anOptionalUpdateCanBeLeftForLater() {
		// Newer than the installed 2.0.0 while the lowest runnable version is left unchanged,
		// which makes the update optional: the message names the version and the negative button
		// defers it.
		server.androidAppVersion = "2.1.0";
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		AlertDialog dialog = waitForDialog();
		assertEquals("升级版本2.1.0", shadowOf(dialog).getMessage().toString());

		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppServer.waitForHome();
		assertTrue(loading.isFinishing());

		// 10.0.0 is newer than the installed 2.0.0, though "10" sorts before "2" as text.
		server.androidAppVersion = "10.0.0";
		// Clears the earlier dialog so waitForDialog returns the new one.
		ShadowAlertDialog.reset();
		Robolectric.buildActivity(LoadingActivity.class).setup();
		assertEquals("升级版本10.0.0", shadowOf(waitForDialog()).getMessage().toString());
	}

	@Test
	public void aForcedUpdateDownloadsThePackageAndRefusesOneNotSignedLikeTheApp() {
		// A lowest runnable version above the installed 2.0.0 forces the update, so the negative
		// button is hidden.
		server.lowestRunAndroidAppVersion = "3.0.0";
		server.androidAppVersion = "3.0.0";
		LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		AlertDialog dialog = waitForDialog();
		assertEquals("a forced update has no later button", View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs one task posted to the main looper by the click before the notification with id 4
		// is looked for.
		shadowOf(Looper.getMainLooper()).runOneTask();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull("download progress is shown", shadowOf(nm).getNotification(4));
		waitFor("the download", loading::isFinishing);

		// The package is written to ApiConfig.updateDir as update.apk and the progress
		// notification removed, but no ACTION_VIEW is started for a package not signed like the
		// app.
		assertTrue(new File(ApiConfig.updateDir, "update.apk").length() > 0);
		assertNull("the notification is gone", shadowOf(nm).getNotification(4));
		Intent next = nextStarted();
		assertTrue("no install of a foreign package", next == null || !Intent.ACTION_VIEW.equals(next.getAction()));
	}
}
