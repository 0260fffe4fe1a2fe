/*
 * Robolectric tests for the profile screen: reading the record, changing the avatar through
 * gallery and crop results fed in by hand, the one-time ID card and the address, rebinding the
 * phone with SMS codes read from the server log, and setting name, duty and store. profile logs in
 * and keeps the home screen in the main field; reopen uses it to open a fresh profile screen, so
 * profile must run first in each test. Editors that finish with a result are passed to
 * returnResult, which hands that result back to the profile screen.
 */
package com.miletec.juhuishops.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.PopupWindow;

import com.miletec.juhuishops.MainActivity;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.StandInServer;
import com.miletec.juhuishops.Ui;
import com.miletec.juhuishops.activity.shop.ShopNameActivity;

import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** View the profile, change the avatar, ID card and address, phone, name, duty and store. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
	@Rule
	public StandInServer server = new StandInServer();

	/**
	 * Set by profile and read by reopen; it is null until a test has logged in.
	 */
	private MainActivity main;

	private PersonalInfoActivity profile(String name, String password) throws Exception {
		main = Ui.logIn(name, password);
		return reopen();
	}

	/** Opens the profile from home (the avatar) and waits for the server's record. */
	private PersonalInfoActivity reopen() throws Exception {
		final PersonalInfoActivity info = Ui.open(main, R.id.main_persion_img, PersonalInfoActivity.class);
		// Every account used here has a duty containing 店, so that text appearing shows the
		// server's record has filled the screen.
		waitForText(info, R.id.personal_info_duty_text, "店");
		return info;
	}

	private static void waitForText(final Activity activity, final int id, final String part) throws Exception {
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Ui.text(activity, id).contains(part);
			}
		});
	}

	/** Hands the finished editor's result to the screen that started it, as Android does. */
	private static void returnResult(Activity caller, Activity editor) {
		// The editor must already have finished itself; its request intent, result code and result
		// data then go to the caller exactly as it set them.
		assertTrue(editor.isFinishing());
		shadowOf(caller).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(),
				shadowOf(editor).getResultIntent());
		// Idling lets the caller's result handling, including any request it posts, run before the
		// test checks the screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String smsCode(String phone) {
		// The loop keeps the last match, so with several codes sent to one phone the newest wins;
		// with none, the result is null.
		Matcher m = Pattern.compile("sms code (\\d+) for " + phone + " type 3").matcher(server.log());
		String code = null;
		while (m.find()) {
			code = m.group(1);
		}
		return code;
	}

	@Test
	public void viewMyProfile() throws Exception {
		PersonalInfoActivity info = profile("zhangsan", "123456");
		assertEquals("张三", Ui.text(info, R.id.personal_info_name_text));
		assertEquals("店长", Ui.text(info, R.id.personal_info_duty_text));
		assertEquals("聚惠西湖店", Ui.text(info, R.id.personal_info_store_text));
		assertEquals("13800138000", Ui.text(info, R.id.personal_info_tel_text));
		// zhangsan starts with no ID card, which is why the card can still be set once in a later
		// test.
		assertEquals("", Ui.text(info, R.id.personal_info_card_text));
		assertEquals("杭州市西湖区文三路100号", Ui.text(info, R.id.personal_info_address_text));
	}

	@Test
	public void changeMyAvatarFromTheGallery() throws Exception {
		PersonalInfoActivity info = profile("zhangsan", "123456");
		Ui.tap(info, R.id.personal_header);
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		menu.getContentView().findViewById(R.id.shop_upload_xc_takepholayout).performClick();
		// the phone's gallery, then its crop screen, answer
		IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
		// The gallery item asks for an image from external media; the test answers with a content
		// URI, as a picker would.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
		shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop answer carries a 340x340 bitmap as the "data" extra, and the screen uploads
		// that bitmap and not the picked URI.
		Bitmap photo = Bitmap.createBitmap(340, 340, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		Ui.waitForToast("修改成功");
		// The upload closes the photo menu after the success toast.
		assertFalse(menu.isShowing());

		// the next read gives the uploaded picture's address, and the server serves it
		reopen();
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// (?s) lets .* span the log's lines; the GET of an upload*.png file with status
				// 200 shows the new avatar address was read and fetched.
				return server.log().matches("(?s).*GET /files/upload\\d+\\.png HTTP/1.1\" 200.*");
			}
		});
	}

	@Test
	public void fillInTheIdCardOnceAndEditTheAddress() throws Exception {
		PersonalInfoActivity info = profile("zhangsan", "123456");
		UpdateIdCardActivity idCard = Ui.open(info, R.id.personal_header_idcard_lay, UpdateIdCardActivity.class);
		Ui.tap(idCard, R.id.idCard_name_btnsave);
		assertEquals("您输入的身份证号不能为空！", ShadowToast.getTextOfLatestToast());
		Ui.type(idCard, R.id.idCard_name_editinfo, "33010619850615431");
		Ui.tap(idCard, R.id.idCard_name_btnsave);
		// Seventeen digits fail the length rule, which allows only 15 or 18, and no update request
		// reaches the server.
		assertEquals("身份证号码长度应该为15位或18位。", ShadowToast.getTextOfLatestToast());
		assertFalse(server.log().contains("update_idcard_url"));
		Ui.type(idCard, R.id.idCard_name_editinfo, "330106198506154311");
		Ui.tap(idCard, R.id.idCard_name_btnsave);
		returnResult(info, idCard);
		waitForText(info, R.id.personal_info_card_text, "330106198506154311");
		Ui.waitForToast("修改成功");
		Ui.tap(info, R.id.personal_header_idcard_lay);
		// Once a card number is set, tapping its row again only shows a toast and opens no editor.
		assertEquals("身份证不可修改", ShadowToast.getTextOfLatestToast());

		UpdatePersonalAddressActivity address = Ui.open(info, R.id.personal_header_address_lay, UpdatePersonalAddressActivity.class);
		// The editor starts with the current address, so clearing it is needed to test the empty
		// case.
		assertEquals("杭州市西湖区文三路100号", Ui.text(address, R.id.personal_address_editinfo));
		Ui.type(address, R.id.personal_address_editinfo, "");
		Ui.tap(address, R.id.personal_address_btnsave);
		assertEquals("地址不能为空", ShadowToast.getTextOfLatestToast());
		Ui.type(address, R.id.personal_address_editinfo, "杭州市滨江区江南大道1号");
		Ui.tap(address, R.id.personal_address_btnsave);
		returnResult(info, address);
		waitForText(info, R.id.personal_info_address_text, "滨江区");
	}

	@Test
	public void changeTheBoundPhoneBySmsCodes() throws Exception {
		PersonalInfoActivity info = profile("zhangsan", "123456");
		TelDinVerficationActivity unbind = Ui.open(info, R.id.personal_header_tel_lay, TelDinVerficationActivity.class);
		Ui.tap(unbind, R.id.file_verification_code_btnsend2);
		Ui.waitForToast("发送成功，请查收短信验证码");
		String code = smsCode("13800138000");
		// Types a code that always differs from the one sent: 111111 when the real code is 000000,
		// otherwise 000000.
		Ui.type(unbind, R.id.file_verification_code_message2, "000000".equals(code) ? "111111" : "000000");
		Ui.tap(unbind, R.id.file_verification_code_next2);
		assertEquals("验证码不正确！", ShadowToast.getTextOfLatestToast());
		Ui.type(unbind, R.id.file_verification_code_message2, code);
		UpdateTelPhoneActivity phone = Ui.open(unbind, R.id.file_verification_code_next2, UpdateTelPhoneActivity.class);
		// Ten digits are rejected as a malformed phone number; eleven pass and open the second
		// verification screen, now for the new number.
		Ui.type(phone, R.id.update_tel_numbers, "1370000111");
		Ui.tap(phone, R.id.update_tel_btnsave);
		assertEquals("手机号格式不正确！", ShadowToast.getTextOfLatestToast());
		Ui.type(phone, R.id.update_tel_numbers, "13700001111");
		TelDinVerficationActivity bind = Ui.open(phone, R.id.update_tel_btnsave, TelDinVerficationActivity.class);
		// Clearing the toasts removes the first send's identical 发送成功 text before the second send.
		ShadowToast.reset();
		Ui.tap(bind, R.id.file_verification_code_btnsend2);
		Ui.waitForToast("发送成功，请查收短信验证码");
		Ui.type(bind, R.id.file_verification_code_message2, smsCode("13700001111"));
		Ui.tap(bind, R.id.file_verification_code_next2);
		Ui.waitForToast("修改成功");
		// After the new number is confirmed, a new profile screen opens and shows it once the
		// server's record arrives.
		PersonalInfoActivity again = Ui.next(bind, PersonalInfoActivity.class);
		waitForText(again, R.id.personal_info_tel_text, "13700001111");
	}

	@Test
	public void setRealNameDutyAndStoreName() throws Exception {
		// wangwu is used so that zhangsan's record stays as the other tests expect; the empty-name
		// save sends no request.
		PersonalInfoActivity info = profile("wangwu", "111111");
		ShopNameActivity name = Ui.open(info, R.id.personal_header_name_lay, ShopNameActivity.class);
		Ui.tap(name, R.id.shop_name_btnsave);
		assertEquals("输入的信息不能为空！", ShadowToast.getTextOfLatestToast());
		assertFalse(server.log().contains("update_personalinfo_username_url"));
		Ui.type(name, R.id.shop_name_editinfo, "王五");
		Ui.tap(name, R.id.shop_name_btnsave);
		Ui.waitForToast("修改成功");
		returnResult(info, name);
		// The name shows straight after the result is handed back, with no wait for a server read.
		assertEquals("王五", Ui.text(info, R.id.personal_info_name_text));

		Ui.tap(info, R.id.personal_header_duty_lay);
		PopupWindow duty = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// An earlier 修改成功 toast is cleared, so the next one can only come from the duty change.
		ShadowToast.reset();
		duty.getContentView().findViewById(R.id.shop_mangager).performClick();
		Ui.waitForToast("修改成功");
		assertEquals("店长", Ui.text(info, R.id.personal_info_duty_text));

		ShopNameActivity store = Ui.open(info, R.id.personal_header_store_lay, ShopNameActivity.class);
		// The store editor reuses ShopNameActivity, opened with the current store name filled in.
		assertEquals("聚惠西湖店", Ui.text(store, R.id.shop_name_editinfo));
		Ui.type(store, R.id.shop_name_editinfo, "聚惠西湖旗舰店");
		ShadowToast.reset();
		Ui.tap(store, R.id.shop_name_btnsave);
		Ui.waitForToast("修改成功");
		returnResult(info, store);
		assertEquals("聚惠西湖旗舰店", Ui.text(info, R.id.personal_info_store_text));

		// the next read shows all three
		PersonalInfoActivity again = reopen();
		// The wait uses the full 店长 so it can tell the updated duty apart from the first-read
		// check on 店.
		waitForText(again, R.id.personal_info_duty_text, "店长");
		assertEquals("王五", Ui.text(again, R.id.personal_info_name_text));
		assertEquals("聚惠西湖旗舰店", Ui.text(again, R.id.personal_info_store_text));
	}
}
