package com.miletec.juhuishops.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import com.ixviren.juhuishops.brokenline.FloatViewService;
import com.miletec.juhuishops.MainActivity;
import com.miletec.juhuishops.R;
import com.miletec.juhuishops.StandInServer;
import com.miletec.juhuishops.Ui;
import com.miletec.juhuishops.activity.user.LoginActivity;
import com.miletec.juhuishops.model.ShopInfoModel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import android.view.WindowManager;

/** Jobs 16-22: the goods list, shelf state, details, stock batches, catalogue, new goods, editing. */
@RunWith(RobolectricTestRunner.class)
public class GoodsJobsTest {
	@Rule
	public StandInServer server = new StandInServer();

	static MainActivity logIn() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Ui.type(login, R.id.login_username, "zhangsan");
		Ui.type(login, R.id.login_password_edit, "123456");
		Ui.tap(login, R.id.login_login_btn);
		Ui.waitForToast("登录成功");
		return Ui.next(login, MainActivity.class);
	}

	static ShopAdminActivity openGoods() throws Exception {
		MainActivity main = logIn();
		Ui.tap(main, R.id.text_main_shop);
		ShopAdminActivity admin = Ui.next(main, ShopAdminActivity.class);
		waitForList(admin, "农夫山泉", "海南香蕉", "红富士苹果", "鲜榨橙汁");
		return admin;
	}

	static List<String> names(ShopAdminActivity admin) {
		ListAdapter adapter = ((ListView) admin.findViewById(R.id.shop_admin_list)).getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			names.add(((ShopInfoModel) adapter.getItem(i)).goods_name);
		}
		return names;
	}

	static void waitForList(final ShopAdminActivity admin, String... expected) throws Exception {
		final List<String> want = Arrays.asList(expected);
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return want.equals(names(admin));
			}
		});
	}

	/** The bound row of the named goods item. */
	static View row(ShopAdminActivity admin, String name) {
		ListView list = (ListView) admin.findViewById(R.id.shop_admin_list);
		int position = names(admin).indexOf(name);
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void job16BrowseByTabSortAndKeyword() throws Exception {
		ShopAdminActivity admin = openGoods();
		AnimationDrawable lamp = (AnimationDrawable) row(admin, "海南香蕉").findViewById(R.id.shop_admin_listdeng).getBackground();
		assertTrue(lamp.isRunning());

		Ui.tap(admin, R.id.shop_admin_surplus_inventory);
		waitForList(admin, "红富士苹果", "鲜榨橙汁", "海南香蕉", "农夫山泉");
		Ui.tap(admin, R.id.shop_admin_addtime);
		waitForList(admin, "鲜榨橙汁", "海南香蕉", "红富士苹果", "农夫山泉");
		Ui.tap(admin, R.id.shop_admin_shelf);
		waitForList(admin, "洗衣液", "抽纸");

		Ui.tap(admin, R.id.shop_admin_btn_search);
		assertEquals("搜索内容不能为空！", ShadowToast.getTextOfLatestToast());
		Ui.type(admin, R.id.shop_admin_shopname, "纸");
		Ui.tap(admin, R.id.shop_admin_btn_search);
		waitForList(admin, "抽纸");
	}

	@Test
	public void job16TheFloatingButtonScrollsTheListToTheTop() throws Exception {
		ShopAdminActivity admin = openGoods();
		Intent started = shadowOf(admin).getNextStartedService();
		assertEquals(FloatViewService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(FloatViewService.class, started).create();
		WindowManager windows = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE);
		List<View> overlays = ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(windows)).getViews();
		View button = overlays.get(overlays.size() - 1).findViewById(R.id.alert_window_imagebtn);

		ScrollView scroll = (ScrollView) admin.findViewById(R.id.shop_admin_scrollview);
		scroll.scrollTo(0, 200);
		assertTrue(scroll.getScrollY() > 0);
		button.performClick();
		// the scroll is animated: let its time pass and draw a frame
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		scroll.computeScroll();
		assertEquals(0, scroll.getScrollY());
	}
	@Test
	public void job17ShelfOffOnAndDeleteFromTheSwipeMenu() throws Exception {
		ShopAdminActivity admin = openGoods();
		View onSale = row(admin, "海南香蕉");
		assertEquals(View.GONE, onSale.findViewById(R.id.item_right_txt).getVisibility());
		onSale.findViewById(R.id.item_right_txt2).performClick();// 下架
		Ui.waitForToast("操作成功");
		waitForList(admin, "农夫山泉", "红富士苹果", "鲜榨橙汁");

		Ui.tap(admin, R.id.shop_admin_shelf);
		waitForList(admin, "海南香蕉", "洗衣液", "抽纸");
		View offShelf = row(admin, "海南香蕉");
		assertEquals(View.GONE, offShelf.findViewById(R.id.item_right_txt2).getVisibility());
		offShelf.findViewById(R.id.item_right_txt).performClick();// 上架
		waitForList(admin, "洗衣液", "抽纸");
		row(admin, "抽纸").findViewById(R.id.item_right_txt3).performClick();// 删除
		waitForList(admin, "洗衣液");

		Ui.tap(admin, R.id.shop_admin_sell);
		waitForList(admin, "农夫山泉", "海南香蕉", "红富士苹果", "鲜榨橙汁");
	}
}
