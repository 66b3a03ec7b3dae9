/*
 * Robolectric tests of the privatepolicy screen. It loads the bundled privacy page into its
 * WebView, and back steps through the WebView's history before it closes the activity. A load
 * error shows a dialog whose positive button starts the screen again and finishes the current one.
 */
package com.na.dlexamgujarati;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivatePolicyTest {
	private static void pressBack(privatepolicy activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void loadsTheBundledPageAndBackWalksItsHistoryThenCloses() throws Exception {
		privatepolicy activity = Robolectric.buildActivity(privatepolicy.class).setup().get();
		assertEquals("Privacy Policy", activity.getTitle().toString());
		WebView browser = activity.findViewById(R.id.webview);
		assertEquals("file:///android_asset/privacy_policy.html", shadowOf(browser).getLastLoadedUrl());
		// Reads the asset directly, to show that the loaded URL names a real file with the
		// expected heading.
		assertTrue(new String(activity.getAssets().open("privacy_policy.html").readAllBytes(), "UTF-8").contains("Privacy Policy"));
		// a link followed from the page
		shadowOf(browser).pushEntryToHistory("file:///android_asset/privacy_policy.html");
		// Two history entries make canGoBack true, so the first back calls goBack once and leaves
		// the activity open. goBack leaves a single entry, so the second back finishes the
		// activity.
		shadowOf(browser).pushEntryToHistory("file:///android_asset/second.html");
		pressBack(activity);
		assertEquals(1, shadowOf(browser).getGoBackInvocations());
		assertFalse(activity.isFinishing());
		pressBack(activity);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void loadErrorOffersToGoBack() {
		privatepolicy activity = Robolectric.buildActivity(privatepolicy.class).setup().get();
		WebView browser = activity.findViewById(R.id.webview);
		WebViewClient client = shadowOf(browser).getWebViewClient();
		// Calls the activity's own client as the WebView would after a failed host lookup.
		client.onReceivedError(browser, WebViewClient.ERROR_HOST_LOOKUP, "error", "file:///android_asset/privacy_policy.html");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Try Again Later!", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(privatepolicy.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
