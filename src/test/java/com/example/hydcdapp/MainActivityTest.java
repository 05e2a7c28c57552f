/*
 * Robolectric tests of MainActivity's start-up, consent flow, menu, download handling and
 * teardown. The start helper can write the stored consent flag and then runs the activity
 * lifecycle through setup. Each test therefore picks a first start, which must show only the
 * consent dialog and load nothing, or a later start, which loads the home page at once.
 * CallbackTest reuses both the helper and HOME.
 */
package com.example.hydcdapp;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.webkit.CookieManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import app.web.callback.PageViewClient;
import app.web.callback.ProgressChromeClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Page loaded on a later start and after refresh; the first-start URL is this one with a flag
	 * appended.
	 */
	public static final String HOME = "http://m.dictapp.example/?app=30";

	/**
	 * With agreed true, writes false under the consent key before the activity exists, so its
	 * creation sees consent already given; commit stores the value synchronously before setup
	 * runs. With false, preferences are left as the fresh test environment has them, which is a
	 * first start.
	 */
	public static ActivityController<MainActivity> start(boolean agreed) {
		if (agreed)
			RuntimeEnvironment.getApplication().getSharedPreferences("NB_FIRST_START", Context.MODE_PRIVATE)
					.edit().putBoolean("FIRST_START3.0", false).commit();
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	@Test
	public void firstStartShowsConsentDialogOnly() {
		// A first start must block the app: the action bar stays hidden and nothing may load until
		// the user agrees.
		MainActivity activity = start(false).get();
		assertFalse(activity.getSupportActionBar().isShowing());
		assertTrue(activity.consentDialog.isShowing());
		assertEquals("隐私政策", ((TextView) activity.consentDialog.findViewById(R.id.title)).getText().toString());
		assertTrue(((TextView) activity.consentDialog.findViewById(R.id.textView2)).getText().toString().contains("本APP尊重并保护所有用户的个人隐私"));
		assertNull(shadowOf(activity.webView).getLastLoadedUrl());
	}

	@Test
	public void agreeStoresConsentAndLoadsFirstPage() {
		MainActivity activity = start(false).get();
		// Agreeing must close the dialog, store false under the consent key, show the action bar
		// and load HOME with isfirst=true appended.
		activity.consentDialog.findViewById(R.id.agree).performClick();
		assertFalse(activity.consentDialog.isShowing());
		assertFalse(activity.preferences.getBoolean("FIRST_START3.0", true));
		assertTrue(activity.getSupportActionBar().isShowing());
		assertEquals("http://m.dictapp.example/?app=30&isfirst=true", shadowOf(activity.webView).getLastLoadedUrl());
	}

	@Test
	public void disagreeFinishes() {
		MainActivity activity = start(false).get();
		// Disagreeing ends the activity outright.
		activity.consentDialog.findViewById(R.id.disagree).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void userAgreementFromConsentDialogReturnsToIt() {
		MainActivity activity = start(false).get();
		// The agreement link swaps dialogs: consent hides while the agreement shows, and the
		// agreement's ok button brings consent back so the user returns to the choice.
		activity.consentDialog.findViewById(R.id.xieyi_link).performClick();
		assertFalse(activity.consentDialog.isShowing());
		assertTrue(activity.userAgreementDialog.isShowing());
		assertTrue(((TextView) activity.userAgreementDialog.findViewById(R.id.xieyi)).getText().toString().startsWith("用户服务协议"));
		activity.userAgreementDialog.findViewById(R.id.ok).performClick();
		assertFalse(activity.userAgreementDialog.isShowing());
		assertTrue(activity.consentDialog.isShowing());
	}

	@Test
	public void privacyPolicyFromConsentDialogReturnsToIt() {
		MainActivity activity = start(false).get();
		// Same round trip for the privacy policy link and its dialog.
		activity.consentDialog.findViewById(R.id.yinsi_link).performClick();
		assertFalse(activity.consentDialog.isShowing());
		assertTrue(activity.privacyPolicyDialog.isShowing());
		assertTrue(((TextView) activity.privacyPolicyDialog.findViewById(R.id.yinsi)).getText().toString().startsWith("隐私政策"));
		activity.privacyPolicyDialog.findViewById(R.id.ok).performClick();
		assertFalse(activity.privacyPolicyDialog.isShowing());
		assertTrue(activity.consentDialog.isShowing());
	}

	@Test
	public void laterStartLoadsHomeWithClients() {
		// A later start shows no dialog and sets up the WebView with JavaScript, DOM storage and
		// both callback clients.
		MainActivity activity = start(true).get();
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(activity.getSupportActionBar().isShowing());
		ShadowWebView webView = shadowOf(activity.webView);
		assertEquals(HOME, webView.getLastLoadedUrl());
		assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
		assertTrue(activity.webView.getSettings().getDomStorageEnabled());
		assertTrue(webView.getWebViewClient() instanceof PageViewClient);
		assertTrue(webView.getWebChromeClient() instanceof ProgressChromeClient);
	}

	@Test
	public void menuItems() {
		MainActivity activity = start(true).get();
		// Lets posted main-thread work run so the toolbar menu exists before its items are used.
		idleMainLooper();
		Menu menu = ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
		// Loading another page first shows that refresh returns to HOME rather than reloading the
		// current URL.
		activity.webView.loadUrl("http://m.dictapp.example/word");
		menu.performIdentifierAction(R.id.action_refresh, 0);
		assertEquals(HOME, shadowOf(activity.webView).getLastLoadedUrl());
		menu.performIdentifierAction(R.id.action_xieyi, 0);
		assertTrue(activity.userAgreementDialog.isShowing());
		activity.userAgreementDialog.findViewById(R.id.ok).performClick();
		menu.performIdentifierAction(R.id.action_yinsi, 0);
		assertTrue(activity.privacyPolicyDialog.isShowing());
		activity.privacyPolicyDialog.findViewById(R.id.ok).performClick();
		// On a later start consentDialog stays null, so opening the agreement or policy from the
		// menu does not create it.
		assertNull(activity.consentDialog);
		assertFalse(activity.isFinishing());
		// Unlike the dialog items before it, the settings item finishes the activity.
		menu.performIdentifierAction(R.id.action_settings, 0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void downloadIsHandedToAnotherApp() {
		MainActivity activity = start(true).get();
		// An apk download must be passed out as an ACTION_VIEW intent carrying the same URL.
		shadowOf(activity.webView).getDownloadListener().onDownloadStart("http://m.dictapp.example/a.apk", "", "", "application/vnd.android.package-archive", 1);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://m.dictapp.example/a.apk", intent.getDataString());
	}

	@Test
	public void destroyRemovesCookiesAndCache() {
		ActivityController<MainActivity> controller = start(true);
		// A cookie set for HOME must be gone after pause, stop and destroy, and the WebView cache
		// cleared, so neither outlives the activity.
		CookieManager.getInstance().setCookie(HOME, "word=1");
		controller.pause().stop().destroy();
		assertNull(CookieManager.getInstance().getCookie(HOME));
		assertTrue(shadowOf(controller.get().webView).wasClearCacheCalled());
	}
}
