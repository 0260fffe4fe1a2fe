package com.miletec.juhuishops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.miletec.juhuishops.activity.user.LoginActivity;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives screens in tests as a user would: types, taps, and waits for the background calls to the
 * stand-in server to come back.
 */
public final class Ui {
	private Ui() {
	}

	/** Runs the main looper until the condition holds (at most 10 s). */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		// Background calls run in real time, while main-looper tasks run only on idle(). The loop
		// does both: idle, check, sleep.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				// Failures usually show a toast, so the latest one is the first clue.
				throw new AssertionError("timed out; latest toast: " + ShadowToast.getTextOfLatestToast());
			}
			Thread.sleep(20);
		}
	}

	/** Waits for a toast with this text. */
	public static void waitForToast(final String text) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowToast.showedToast(text);
			}
		});
	}

	/** Waits for the activity to start another one and builds that one from the intent, as Android would. */
	public static <T extends Activity> T next(final Activity from, Class<T> expected) throws Exception {
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Only a peek; getNextStartedActivity below takes the intent.
				return shadowOf(from).peekNextStartedActivity() != null;
			}
		});
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// Building from the intent hands the new screen its extras.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Starts the launcher, logs in and gives the home screen. */
	public static MainActivity logIn(String name, String password) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_username, name);
		type(login, R.id.login_password_edit, password);
		tap(login, R.id.login_login_btn);
		return next(login, MainActivity.class);
	}

	/** Taps a control and builds the screen it starts. */
	public static <T extends Activity> T open(Activity from, int id, Class<T> expected) throws Exception {
		tap(from, id);
		return next(from, expected);
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) view(activity, id)).setText(text);
	}

	public static void tap(Activity activity, int id) {
		view(activity, id).performClick();
		// Work the click posts to the main thread has run by the time tap returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) view(activity, id)).getText().toString();
	}

	private static android.view.View view(Activity activity, int id) {
		android.view.View view = activity.findViewById(id);
		// The message names the id by its resource entry name.
		assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
		return view;
	}
}
