/*
 * Covers login, automatic login after a fresh start, and logout under Robolectric. The server rule
 * answers login requests, and its log shows which requests were sent. Tests read and reset the
 * MyApplication statics user and userCache, either to act like a new process or to check that
 * logout cleared them.
 */
package com.miletec.juhuishops.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.miletec.juhuishops.MainActivity;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.StandInServer;
import com.miletec.juhuishops.Ui;
import com.miletec.juhuishops.cache.MyApplication;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, stay logged in, log out. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
	@Rule
	public StandInServer server = new StandInServer();

	/**
	 * Sets the checkbox directly instead of tapping it, so its final state never depends on the
	 * state it started in.
	 */
	private MainActivity logIn(String name, String password, boolean auto) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Ui.type(login, R.id.login_username, name);
		Ui.type(login, R.id.login_password_edit, password);
		((CheckBox) login.findViewById(R.id.login_auto_view)).setChecked(auto);
		Ui.tap(login, R.id.login_login_btn);
		Ui.waitForToast("登录成功");
		return Ui.next(login, MainActivity.class);
	}

	@Test
	public void logInShowsTheServersUserAndTheAlarmLamp() throws Exception {
		MainActivity main = logIn("zhangsan", "123456", false);

		assertEquals("zhangsan", Ui.text(main, R.id.main_persion_name));
		assertEquals("15", MyApplication.user.User_id);
		// The latest dialog after login is the alarm dialog; its lamp animation must already be
		// running.
		Dialog alarm = ShadowDialog.getLatestDialog();
		TextView text = (TextView) alarm.findViewById(R.id.callpolice_dialog_text);
		assertEquals("您有商品库存不足或接近保质期", text.getText().toString());
		AnimationDrawable lamp = (AnimationDrawable) alarm.findViewById(R.id.main_shops_deng).getBackground();
		assertTrue(lamp.isRunning());
	}

	@Test
	public void emptyNameSendsNothingAndWrongPasswordShowsTheServersMessage() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Ui.type(login, R.id.login_password_edit, "123456");
		Ui.tap(login, R.id.login_login_btn);
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		// The empty name is caught before any request, so the log has no login call.
		assertFalse(server.log().contains("user_login_url"));

		Ui.type(login, R.id.login_username, "zhangsan");
		Ui.type(login, R.id.login_password_edit, "wrong");
		Ui.tap(login, R.id.login_login_btn);
		Ui.waitForToast("密码错误");
		// A failed login starts no other activity.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void aFreshStartLogsInAgainWithTheCachedAccount() throws Exception {
		// Logging in with auto checked leaves a cached account behind for the restart below.
		logIn("lisi", "654321", true);

		// a new process: the statics are gone and the application starts again
		MyApplication.user = null;
		// Calling onCreate again lets the application read its cache afresh. The launcher then
		// moves on to MainActivity with no tap at all.
		RuntimeEnvironment.getApplication().onCreate();
		LoginActivity launcher = Robolectric.buildActivity(LoginActivity.class).setup().get();
		final MainActivity main = Ui.next(launcher, MainActivity.class);
		assertEquals("yes", main.getIntent().getStringExtra("NoZiDong"));
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Three or more pieces means at least two login requests in this test: the manual
				// one and at least one more after the restart.
				return server.log().split("user_login_url").length >= 3 && "lisi".equals(Ui.text(main, R.id.main_persion_name));
			}
		});
	}

	@Test
	public void logOutClearsTheUserAndFillsTheLoginForm() throws Exception {
		MainActivity main = logIn("lisi", "654321", false);
		Ui.tap(main, R.id.main_close);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The button's handler may post work, so the main looper is idled before the statics are
		// checked.
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(MyApplication.user);
		assertNull(MyApplication.userCache.getUserInfo());
		LoginActivity login = Ui.next(main, LoginActivity.class);
		assertEquals("lisi", Ui.text(login, R.id.login_username));
		assertEquals("654321", Ui.text(login, R.id.login_password_edit));
		// After logout the form is refilled with the last account and auto is checked, even though
		// this login had auto off.
		assertTrue(((CheckBox) login.findViewById(R.id.login_auto_view)).isChecked());
		Ui.tap(login, R.id.login_login_btn);
		Ui.waitForToast("登录成功");
		assertNotNull(Ui.next(login, MainActivity.class));
	}
}
