/*
 * Drives the shop information screen under Robolectric. Each test logs in, opens personal settings
 * and then the shop screen, while the server rule records every request the app makes. Editors are
 * opened from the shop screen, and returnResult passes their finished result back to it before the
 * test waits for the shop screen's text to change. Picture uploads always run in a fixed order:
 * the popup menu, then the gallery pick, then the crop answer. Afterwards the server log is read
 * to see which uploaded files the screen fetched again.
 */
package com.miletec.juhuishops.activity.shop;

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
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miletec.juhuishops.MainActivity;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.StandInServer;
import com.miletec.juhuishops.Ui;
import com.miletec.juhuishops.activity.personal.PersonalSettingsActivity;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Rename the shop, view it, upload its cover and QR image, edit address and URL, read announcements. */
@RunWith(RobolectricTestRunner.class)
public class ShopSettingsJobsTest {
	/**
	 * JUnit builds a new test object for each test method, so every test gets its own rule object
	 * and its own log.
	 */
	@Rule
	public StandInServer server = new StandInServer();

	/**
	 * Kept so that reopen can start the shop screen again from the same settings screen after a
	 * test has changed something.
	 */
	private PersonalSettingsActivity settings;
	private ShopInfoActivity shop;

	/**
	 * Runs before every test, so each test starts on a shop screen whose data has already loaded.
	 */
	@Before
	public void openTheShop() throws Exception {
		MainActivity main = Ui.logIn("zhangsan", "123456");
		settings = Ui.open(main, R.id.text_main_individual, PersonalSettingsActivity.class);
		shop = reopen();
	}

	/**
	 * Returns only once the name row shows the shop name, which tells that the screen's load has
	 * come back. It waits for that one fixed name, so a test that renamed the shop cannot use it
	 * afterwards.
	 */
	private ShopInfoActivity reopen() throws Exception {
		ShopInfoActivity info = Ui.open(settings, R.id.shop_info, ShopInfoActivity.class);
		waitForText(info, R.id.shop_info_name_text, "聚惠西湖店");
		return info;
	}

	/**
	 * The condition reads the view's text again on every check, so the wait ends as soon as the
	 * background load writes the expected string.
	 */
	private static void waitForText(final Activity activity, final int id, final String text) throws Exception {
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return Ui.text(activity, id).equals(text);
			}
		});
	}

	/**
	 * Does by hand what the framework does when an editor finishes: it delivers the editor's start
	 * intent, result code and result data to the caller. The assert makes sure the editor really
	 * finished first. Idling the main looper then runs any work the caller posted while handling
	 * the result, before the test checks the caller's views.
	 */
	private static void returnResult(Activity caller, Activity editor) {
		assertTrue(editor.isFinishing());
		shadowOf(caller).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(),
				shadowOf(editor).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the picture menu of a row, picks from the phone's gallery and crops, as Android answers. */
	private void uploadFromGallery(int row) throws Exception {
		Ui.tap(shop, row);
		// The latest popup the application has shown is the menu that the row tap opened. It is
		// kept so the end of the method can check that it closed.
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		menu.getContentView().findViewById(R.id.shop_upload_xc_takepholayout).performClick();
		IntentForResult pick = shadowOf(shop).getNextStartedActivityForResult();
		// The gallery answers with a content URI, and the screen then starts a second activity for
		// result, the crop.
		shadowOf(shop).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/9")));
		IntentForResult crop = shadowOf(shop).getNextStartedActivityForResult();
		// The crop answer carries a solid blue 340 by 340 bitmap in the "data" extra.
		Bitmap photo = Bitmap.createBitmap(340, 340, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		// This method runs twice in one test, so toasts are cleared first; otherwise waitForToast
		// could match the success toast left by the earlier upload.
		ShadowToast.reset();
		shadowOf(shop).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		Ui.waitForToast("修改成功");
		assertFalse(menu.isShowing());
	}

	@Test
	public void viewTheShopAndUploadItsCoverAndQrImage() throws Exception {
		assertEquals("文三路100号", Ui.text(shop, R.id.shop_info_address_text));
		assertEquals("http://shop2.example.com", Ui.text(shop, R.id.shop_info_url_text));
		assertEquals("社区生鲜便利店", Ui.text(shop, R.id.shop_info_announcement_text));

		uploadFromGallery(R.id.shop_info_cover_relay);
		uploadFromGallery(R.id.shop_info_two_dimen_relay);
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// After the QR upload, the latest popup is the menu that the QR row opened, and the view
		// with this id must be hidden in it.
		assertEquals(View.GONE, menu.getContentView().findViewById(R.id.shop_upload_twodimensional_takepholayout).getVisibility());

		// on re-entry the screen loads both uploaded pictures (cover and QR) from the server
		reopen();
		// Waiting is needed because the pictures are fetched in the background after the screen
		// opens.
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// A set counts distinct file names, so one picture fetched twice counts once. For
				// example, log lines for upload1.png twice and upload2.png once give a set of size
				// 2.
				Set<String> served = new HashSet<String>();
				Matcher m = Pattern.compile("GET /files/(upload\\d+\\.png) HTTP/1.1\" 200").matcher(server.log());
				while (m.find()) {
					served.add(m.group(1));
				}
				// The check asks for exactly two distinct files, the cover and the QR image, so a
				// third distinct upload served would keep the wait from ending.
				return served.size() == 2;
			}
		});
	}

	@Test
	public void renameTheShop() throws Exception {
		ShopNameActivity name = Ui.open(shop, R.id.shop_info_shopname_relay, ShopNameActivity.class);
		// The editor opens with the current name already filled in.
		assertEquals("聚惠西湖店", Ui.text(name, R.id.shop_name_editinfo));
		Ui.type(name, R.id.shop_name_editinfo, "聚惠文三路店");
		Ui.tap(name, R.id.shop_name_btnsave);
		Ui.waitForToast("修改成功");
		// The result code is read before returnResult, while the finished editor still holds it.
		assertEquals(2004, shadowOf(name).getResultCode());
		returnResult(shop, name);
		// Only after returnResult does the shop screen show the new name.
		waitForText(shop, R.id.shop_info_name_text, "聚惠文三路店");
	}

	@Test
	public void editTheShopAddressAndUrl() throws Exception {
		ShopAddressActivity address = Ui.open(shop, R.id.shop_info_address_go, ShopAddressActivity.class);
		assertEquals("文三路100号", Ui.text(address, R.id.shop_address_shopurl));
		Ui.type(address, R.id.shop_address_shopurl, "");
		Ui.tap(address, R.id.shop_address_btnsave);
		// The toast is checked without waiting, which shows that an empty field is refused on the
		// tap itself.
		assertEquals("输入的信息不能为空！", ShadowToast.getTextOfLatestToast());
		Ui.type(address, R.id.shop_address_shopurl, "文三路200号");
		Ui.tap(address, R.id.shop_address_btnsave);
		Ui.waitForToast("修改成功！");
		returnResult(shop, address);
		waitForText(shop, R.id.shop_info_address_text, "文三路200号");

		ShopAddressActivity url = Ui.open(shop, R.id.shop_info_url_btn_relay, ShopAddressActivity.class);
		// The same activity class, opened from the URL row, shows a different title.
		assertEquals("店铺网址", Ui.text(url, R.id.shop_topinfo));
		Ui.type(url, R.id.shop_address_shopurl, "www.shop2.example.com");
		Ui.tap(url, R.id.shop_address_btnsave);
		// A URL without a scheme is refused locally: the screen stays open and no URL-update
		// request reaches the server log.
		assertEquals("请输入正确的网址!", ShadowToast.getTextOfLatestToast());
		assertFalse(url.isFinishing());
		assertFalse(server.log().contains("update_personalupShopurl"));
		Ui.type(url, R.id.shop_address_shopurl, "http://xihu.example.com");
		// The address save already showed a success toast with the same text, so toasts are reset
		// before this save is awaited.
		ShadowToast.reset();
		Ui.tap(url, R.id.shop_address_btnsave);
		Ui.waitForToast("修改成功！");
		returnResult(shop, url);
		waitForText(shop, R.id.shop_info_url_text, "http://xihu.example.com");
	}

	@Test
	public void readTheShopAnnouncements() throws Exception {
		final ShopAnnouncementActivity notices = Ui.open(shop, R.id.shop_info_announcement_relay, ShopAnnouncementActivity.class);
		final ListView list = (ListView) notices.findViewById(R.id.shop_announcement_list);
		// The list has no adapter until the announcements arrive, so a non-null adapter marks the
		// end of the load.
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return list.getAdapter() != null;
			}
		});
		assertEquals(2, list.getAdapter().getCount());
		// Builds the row for position 1, the second announcement, straight from the adapter,
		// without laying out the list.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("水果八折  2026-01-12", ((TextView) row.findViewById(R.id.shop_announcement_list_text1)).getText().toString());
		assertEquals("本周所有水果八折，会员再享积分", ((TextView) row.findViewById(R.id.shop_announcement_list_text2)).getText().toString());
	}
}
