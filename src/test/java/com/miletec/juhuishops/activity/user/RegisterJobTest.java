/*
 * Tests merchant registration under Robolectric. It covers the validation that blocks requests,
 * reading the SMS code back from the server rule's log, and passing the result back to the login
 * screen.
 */
package com.miletec.juhuishops.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.miletec.juhuishops.R;
import com.miletec.juhuishops.StandInServer;
import com.miletec.juhuishops.Ui;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Register a merchant account. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {
	@Rule
	public StandInServer server = new StandInServer();

	/**
	 * Scans the whole log and keeps the last match, so the newest code wins if several were sent.
	 * It returns null when no code was sent for that phone.
	 */
	private String smsCode(String phone) {
		Matcher m = Pattern.compile("sms code (\\d+) for " + phone + " type 1").matcher(server.log());
		String code = null;
		while (m.find()) {
			code = m.group(1);
		}
		return code;
	}

	/**
	 * Fills every field except the code. Calling it again overwrites them, which the validation
	 * test uses to change one input at a time.
	 */
	private void fill(RegisterActivity register, String phone, String idcard) {
		Ui.type(register, R.id.register_username_edit, "zhaoliu");
		Ui.type(register, R.id.register_password_edit, "abc123");
		Ui.type(register, R.id.register_password_edit_agin, "abc123");
		Ui.type(register, R.id.register_realname_edit, "赵六");
		Ui.type(register, R.id.register_phone_edit, phone);
		Ui.type(register, R.id.register_user_idcard_edit, idcard);
		Ui.type(register, R.id.register_address_edit, "杭州市西湖区文一路1号");
	}

	@Test
	public void registerWaitsForApprovalAndFillsTheLoginForm() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		RegisterActivity register = Ui.open(login, R.id.login_registered, RegisterActivity.class);
		fill(register, "13700137000", "330106198506154311");
		Ui.tap(register, R.id.register_code_btn);
		// The code is read from the log only after this toast, once the send has come back.
		Ui.waitForToast("发送成功，请查收短信验证码");
		Ui.type(register, R.id.register_verifycode_edit, smsCode("13700137000"));
		Ui.tap(register, R.id.register_login_btn);
		Ui.waitForToast("注册成功，请等待审核！");

		assertTrue(register.isFinishing());
		assertEquals(1002, shadowOf(register).getResultCode());
		// The result data is null here, so whatever the login form shows next does not come from
		// result extras.
		shadowOf(login).receiveResult(register.getIntent(), 1002, null);
		assertEquals("zhaoliu", Ui.text(login, R.id.login_username));
		assertEquals("abc123", Ui.text(login, R.id.login_password_edit));
		// the server kept the account, pending its approval
		Ui.tap(login, R.id.login_login_btn);
		// This message comes only after a login request, which shows the server kept the new
		// account.
		Ui.waitForToast("账号正在审核中");
	}

	@Test
	public void malformedInputSendsNothingAndAWrongSmsCodeIsRefused() throws Exception {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		Ui.tap(register, R.id.register_code_btn);
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		// The ten-digit phone fails the format check.
		fill(register, "1370013700", "330106198506154311");
		Ui.type(register, R.id.register_verifycode_edit, "123456");
		Ui.tap(register, R.id.register_code_btn);
		assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
		// The same format check runs on both the code button and the register button.
		Ui.tap(register, R.id.register_login_btn);
		assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
		fill(register, "13700137000", "330106198506154312");
		Ui.tap(register, R.id.register_login_btn);
		// With the phone fixed, an ID number that differs from the accepted one only in its last
		// digit is refused.
		assertEquals("身份证无效，不是合法的身份证号码!", ShadowToast.getTextOfLatestToast());
		// None of the refusals above sent a request.
		assertFalse(server.log().contains("send_msg_url"));
		assertFalse(server.log().contains("user_mechant_reg"));

		fill(register, "13700137000", "330106198506154311");
		// The code typed earlier is still in its field, because fill never touches it, and the
		// server refuses it; the screen stays open.
		Ui.tap(register, R.id.register_login_btn);
		Ui.waitForToast("验证码错误");
		assertFalse(register.isFinishing());
	}
}
