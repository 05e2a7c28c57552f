/*
 * Diagnostic Robolectric run that starts MainActivity with whatever preferences exist and prints
 * what it finds, asserting nothing. It prints the title, whether the action bar shows, the texts
 * of any dialog still on screen and the URL the WebView last loaded.
 */
package com.example.hydcdapp;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

// The start: Robolectric starts MainActivity as Android does; this prints what the screen then shows.
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("Title: " + activity.getTitle());
		System.out.println("Action bar showing: " + activity.getSupportActionBar().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only a dialog that is still showing is walked; otherwise a single placeholder line is
		// printed.
		if (dialog != null && dialog.isShowing())
			printTexts(dialog.getWindow().getDecorView());
		else
			System.out.println("No dialog");
		System.out.println("WebView loaded: " + shadowOf(activity.webView).getLastLoadedUrl());
	}

	/**
	 * Walks the view tree depth first and prints each text view that is shown and not empty, so
	 * hidden or blank labels in the dialog layout are skipped.
	 */
	private void printTexts(View view) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0)
			System.out.println("Dialog: " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
