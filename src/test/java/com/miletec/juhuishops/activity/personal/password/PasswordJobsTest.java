/*
 * Drives the password flows end to end through the app's screens against the StandInServer rule:
 * the forgotten-password reset by SMS code, the checks that stop that reset early, and the in-app
 * change guarded by an image captcha. Codes are never read from the screen; logged pulls them out
 * of the server's log, so a test must trigger the send before it parses. tryLogIn and forgot build
 * a new LoginActivity on every call, so no screen from an earlier step is reused. Each test that
 * changes a password ends by logging in with the old and the new one, to prove the server stored
 * the change.
 */
package com.miletec.juhuishops.activity.personal.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.miletec.juhuishops.MainActivity;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.StandInServer;
import com.miletec.juhuishops.Ui;
import com.miletec.juhuishops.activity.personal.PersonalSettingsActivity;
import com.miletec.juhuishops.activity.user.LoginActivity;
import com.miletec.juhuishops.cache.MyApplication;

import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Reset a forgotten password, change the password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordJobsTest {
	/**
	 * JUnit makes a new test instance per test method, so every test gets its own StandInServer
	 * and its own log.
	 */
	@Rule
	public StandInServer server = new StandInServer();

	/** The last code the server logged for this pattern ("sms code (\d+) for ..." etc.). */
	private String logged(String pattern) {
		// Scans the whole log each call; the loop keeps the last match, so a code sent again
		// replaces an earlier one, and null comes back when nothing matched. The pattern needs a
		// capturing group, because group 1 is what is returned.
		Matcher m = Pattern.compile(pattern).matcher(server.log());
		String code = null;
		while (m.find()) {
			code = m.group(1);
		}
		return code;
	}

	private LoginActivity tryLogIn(String name, String password) {
		// Clears ShadowToast's record so a toast left over from an earlier attempt in the same
		// test is not the one checked next.
		ShadowToast.reset();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Ui.type(login, R.id.login_username, name);
		Ui.type(login, R.id.login_password_edit, password);
		Ui.tap(login, R.id.login_login_btn);
		return login;
	}

	private FileInVerificationCodeActivity forgot(String name) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		BackPasswordActivity back = Ui.open(login, R.id.login_forget_view, BackPasswordActivity.class);
		Ui.type(back, R.id.backpassword_bankname, name);
		return Ui.open(back, R.id.backpwssword_next, FileInVerificationCodeActivity.class);
	}

	@Test
	public void resetAForgottenPasswordBySms() throws Exception {
		FileInVerificationCodeActivity verify = forgot("zhangsan");
		// The phone number is shown masked; the full number appears only in the log pattern below.
		assertEquals("138*****8000", Ui.text(verify, R.id.file_verification_code_tel));
		Ui.tap(verify, R.id.file_verification_code_btnsend);
		Ui.waitForToast("发送成功，请查收短信验证码");
		// Type 2 and the full number tie the code to this reset request for zhangsan's phone.
		Ui.type(verify, R.id.file_verification_code_message, logged("sms code (\\d+) for 13800138000 type 2"));
		SetPasswordActivity set = Ui.open(verify, R.id.file_verification_code_next, SetPasswordActivity.class);
		Ui.type(set, R.id.new_backpassword_bankname, "new888");
		Ui.type(set, R.id.new_confirmpassword_bankname, "new888");
		Ui.tap(set, R.id.new_backpwssword_ok);
		Ui.waitForToast("新密码设置成功！");
		assertNotNull(Ui.next(set, LoginActivity.class));

		// The old password must now fail before the new one is tried.
		tryLogIn("zhangsan", "123456");
		Ui.waitForToast("密码错误");
		LoginActivity login = tryLogIn("zhangsan", "new888");
		Ui.waitForToast("登录成功");
		assertNotNull(Ui.next(login, MainActivity.class));
	}

	@Test
	public void unknownNameOrNoPhoneOrWrongCodeOrDifferentPasswordsStop() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		BackPasswordActivity back = Ui.open(login, R.id.login_forget_view, BackPasswordActivity.class);
		Ui.tap(back, R.id.backpwssword_next);
		// Checked right after the tap with no wait, so the empty name is refused before any
		// request.
		assertEquals("用户名不能为空！", ShadowToast.getTextOfLatestToast());
		Ui.type(back, R.id.backpassword_bankname, "nobody");
		Ui.tap(back, R.id.backpwssword_next);
		Ui.waitForToast("用户名不存在");
		Ui.type(back, R.id.backpassword_bankname, "wangwu");
		Ui.tap(back, R.id.backpwssword_next);
		// wangwu exists but has no bound phone, which is answered with a dialog rather than a
		// toast.
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您还没有绑定手机号，请联系客服！", shadowOf(dialog).getMessage().toString());
		// No next screen was started, so the reset stopped at the name step.
		assertNull(shadowOf(back).getNextStartedActivity());

		FileInVerificationCodeActivity verify = forgot("lisi");
		Ui.tap(verify, R.id.file_verification_code_btnsend);
		Ui.waitForToast("发送成功，请查收短信验证码");
		String code = logged("sms code (\\d+) for 13900139000 type 2");
		// Picks a code that always differs from the real one: if the server sent 000000, 111111 is
		// typed instead.
		Ui.type(verify, R.id.file_verification_code_message, "000000".equals(code) ? "111111" : "000000");
		Ui.tap(verify, R.id.file_verification_code_next);
		assertEquals("验证码不正确！", ShadowToast.getTextOfLatestToast());
		Ui.type(verify, R.id.file_verification_code_message, code);
		SetPasswordActivity set = Ui.open(verify, R.id.file_verification_code_next, SetPasswordActivity.class);
		Ui.type(set, R.id.new_backpassword_bankname, "new888");
		Ui.type(set, R.id.new_confirmpassword_bankname, "new889");
		Ui.tap(set, R.id.new_backpwssword_ok);
		assertEquals("两次输入的密码不一致！", ShadowToast.getTextOfLatestToast());
		// Neither refused step reached the server's reset call, which would log
		// pay_loginpassword_url.
		assertFalse(server.log().contains("pay_loginpassword_url"));
	}

	@Test
	public void changeThePasswordWithTheCaptcha() throws Exception {
		LoginActivity login = tryLogIn("zhangsan", "123456");
		Ui.waitForToast("登录成功");
		MainActivity main = Ui.next(login, MainActivity.class);
		PersonalSettingsActivity settings = Ui.open(main, R.id.text_main_individual, PersonalSettingsActivity.class);
		final ChangePasswordActivity change = Ui.open(settings, R.id.change_password, ChangePasswordActivity.class);
		// The captcha is logged against the device id, so the pattern only matches this device's
		// image.
		final String captcha = "captcha (\\d+) for key " + MyApplication.getDeviceID();
		// Both the logged code and the loaded image are needed before typing, since the code alone
		// does not show the screen is ready.
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return logged(captcha) != null
						&& ((ImageView) change.findViewById(R.id.verification_codeImageView)).getDrawable() != null;
			}
		});
		Ui.type(change, R.id.current_change_password, "123456");
		Ui.type(change, R.id.new_change_password, "pw7777");
		Ui.type(change, R.id.confirm_new_change_password, "pw7778");
		Ui.type(change, R.id.verification_change_password, logged(captcha));
		Ui.tap(change, R.id.change_password_btnsave);
		assertEquals("两次输入的新密码不一致！", ShadowToast.getTextOfLatestToast());
		// The mismatch is caught on the device: update_password_url never reaches the server log.
		assertFalse(server.log().contains("update_password_url"));

		Ui.type(change, R.id.confirm_new_change_password, "pw7777");
		// The leading x makes the entry wrong whatever the logged digits are.
		Ui.type(change, R.id.verification_change_password, "x" + logged(captcha));
		Ui.tap(change, R.id.change_password_btnsave);
		Ui.waitForToast("验证码错误");
		Ui.type(change, R.id.verification_change_password, logged(captcha));
		// The correct captcha, with matching new passwords, leads to the success screen.
		ChangePasswordOkActivity ok = Ui.open(change, R.id.change_password_btnsave, ChangePasswordOkActivity.class);
		assertEquals("重新登录", ((TextView) ok.findViewById(R.id.change_password_btnlogin)).getText().toString());

		tryLogIn("zhangsan", "123456");
		Ui.waitForToast("密码错误");
		tryLogIn("zhangsan", "pw7777");
		Ui.waitForToast("登录成功");
	}
}
