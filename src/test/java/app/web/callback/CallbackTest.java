/*
 * Robolectric tests for the callback classes as MainActivity wires them up. Each test starts the
 * activity with consent already stored, then drives the WebView client, the chrome client, the
 * back key or the no-network dialog, and checks the visible outcome. The click helper acts on
 * whichever alert dialog was created last, so a test must trigger a dialog before clicking.
 */
package app.web.callback;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import com.example.hydcdapp.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static com.example.hydcdapp.MainActivityTest.HOME;
import static com.example.hydcdapp.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class CallbackTest {
	/**
	 * Presses one button on the most recently created alert dialog and returns that dialog so the
	 * caller can check whether it still shows; an alert dialog must already have been created.
	 */
	static AlertDialog click(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		// Lets work that the click posted to the main thread run before the caller checks the
		// result.
		idleMainLooper();
		return dialog;
	}

	@Test
	public void linksStayInTheWebView() {
		MainActivity activity = start(true).get();
		String link = "http://m.dictapp.example/word/1";
		// True means the client took the link itself; the next assertion proves it was loaded into
		// the same WebView.
		assertTrue(shadowOf(activity.webView).getWebViewClient().shouldOverrideUrlLoading(activity.webView, link));
		assertEquals(link, shadowOf(activity.webView).getLastLoadedUrl());
	}

	@Test
	public void progressShownWhileLoadingAndHiddenAtTheEnd() {
		MainActivity activity = start(true).get();
		// Finds the window's built-in progress indicator by its platform id name, because showing
		// and hiding progress changes that view's visibility.
		View progressBar = activity.getWindow().getDecorView().findViewById(activity.getResources().getIdentifier("progress_circular", "id", "android"));
		// 50 is below 100, so the value is stored and the indicator shown; the later 100 must hide
		// it.
		shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 50);
		assertEquals(50, activity.progress);
		assertEquals(View.VISIBLE, progressBar.getVisibility());
		shadowOf(activity.webView).getWebChromeClient().onProgressChanged(activity.webView, 100);
		assertEquals(100, activity.progress);
		assertEquals(View.GONE, progressBar.getVisibility());
	}

	@Test
	public void backKeyAsksBeforeExit() {
		MainActivity activity = start(true).get();
		// With no history, the back key opens the exit confirmation, and its negative button must
		// only close it and leave the activity alive.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("确定要退出吗", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(click(DialogInterface.BUTTON_NEGATIVE).isShowing());
		assertFalse(activity.isFinishing());
		// A second back press creates a fresh dialog, and its positive button finishes the
		// activity.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		click(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backKeyWithHistoryGoesBack() {
		MainActivity activity = start(true).get();
		// Two history entries give the WebView somewhere to go back to, so back must call goBack
		// once instead of asking to exit.
		shadowOf(activity.webView).pushEntryToHistory(HOME);
		shadowOf(activity.webView).pushEntryToHistory("http://m.dictapp.example/word/1");
		// Hiding the action bar first lets the test show that going back makes it visible again
		// once the looper runs.
		activity.getSupportActionBar().hide();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
		idleMainLooper();
		assertTrue(activity.getSupportActionBar().isShowing());
		// No exit dialog may appear when back is used for navigation.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void noNetworkDialogOpensSettingsOrCloses() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Marks both mobile and Wi-Fi disconnected before start, so the activity finds no network
		// and shows its system prompt dialog.
		for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI})
			shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
		MainActivity activity = start(true).get();
		assertEquals("系统提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
		// Loading a page again without a network brings the dialog back; this time the negative
		// button must close it and start nothing.
		activity.loadPage(HOME);
		assertFalse(click(DialogInterface.BUTTON_NEGATIVE).isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
