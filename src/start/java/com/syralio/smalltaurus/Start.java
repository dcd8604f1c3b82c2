/*
 * Starts a local StubServer, runs the app from its launcher under Robolectric and prints the text
 * and web pages the home screen shows; it asserts nothing.
 */
package com.syralio.smalltaurus;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.syralio.smalltaurus.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The app's start: the server stand-in, then LoadingActivity in Robolectric until HomeActivity
 * shows, and what that screen shows. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		StubServer server = AppServer.start();
		System.out.println("server stand-in on 127.0.0.1:" + server.port());
		HomeActivity home = AppServer.launch();
		// Gives the home screen half a second of looper time and real time, so that late answers
		// can land.
		AppServer.settle(500);
		System.out.println("HomeActivity shows:");
		print(home.getWindow().getDecorView());
		server.stop();
	}

	static void print(View view) {
		// isShown is false for a hidden view and for any view under a hidden parent, so returning
		// here skips the whole hidden subtree.
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof WebView)
			System.out.println("  [page " + shadowOf((WebView) view).getLastLoadedUrl() + "]");
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}
