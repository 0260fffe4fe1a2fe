/*
 * Checks that when the server reports version 9.9.9, logging in brings up an offer naming that
 * version. Accepting it must request the package file and open it with a view intent.
 */
package com.miletec.juhuishops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** A higher version on the server is offered and fetched from its address. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
	/**
	 * The extra arguments make the test server report 9.9.9 as the current version.
	 */
	@Rule
	public StandInServer server = new StandInServer("--app-version", "9.9.9");

	@Test
	public void aNewerServerVersionIsOfferedAndDownloaded() throws Exception {
		final MainActivity main = Ui.logIn("lisi", "654321");
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(offer).getTitle().toString().contains("9.9.9"));

		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// peek leaves the intent queued, so getNextStartedActivity below returns this same
				// intent.
				Intent next = shadowOf(main).peekNextStartedActivity();
				return next != null && Intent.ACTION_VIEW.equals(next.getAction());
			}
		});
		Intent install = shadowOf(main).getNextStartedActivity();
		// The view intent must carry the Android package mime type.
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(server.log().contains("GET /files/juhuishops-9.9.9.apk"));
	}
}
